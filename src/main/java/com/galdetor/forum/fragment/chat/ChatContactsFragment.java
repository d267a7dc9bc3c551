/*
 * Shows the signed-in user's contact list, with a search panel that filters it by nickname as the
 * user types. init registers the fragment on the application bus and builds both adapters. It then
 * either loads contacts from the server or reuses the contacts entity cached in MyApplication.
 * loadContacts stores each successful result in that cache and redraws the list through
 * updateContactList. Search runs over allContacts, a snapshot copied from the contacts adapter
 * when search opens, and writes matches into searchResults for the search adapter.
 */
package com.galdetor.forum.fragment.chat;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.adapter.ChatContactsAdapter;
import com.galdetor.forum.activity.Chat.adapter.ChatContactsSearchAdapter;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.entity.chat.AllContactsEntity;
import com.galdetor.forum.entity.chat.ContactsDetailEntity;
import com.galdetor.forum.entity.chat.ResultContactsEntity;
import com.galdetor.forum.wedgit.IndexableRecyclerView;

import lib.common.account.session.UserSession;
import app.common.log.Logger;
import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.state.LoginStateEvent;
import app.state.RefreshEvent2;
import app.forum.core.event.user.RemarkNameEvent;
import app.forum.core.util.StringUtils;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class ChatContactsFragment extends BaseFragment {
    public SwipeRefreshLayout swiperefreshlayout;

    public LinearLayout ll_search_contacts;
    public RelativeLayout rlSearch;
    public EditText edit_contacts_name;
    public RecyclerView recyclerView;

    public TextView cancel;
    public IndexableRecyclerView listView;


    /**
     * Snapshot of the contacts adapter's rows, taken on each search click. filterContacts reads
     * only this list, so rows loaded while search is open are searched only after the next click.
     */
    public List<AllContactsEntity> allContacts = new ArrayList<>();
    public ChatContactsAdapter contactsAdapter;//通讯录列表
    public BlacklistApi<ResultContactsEntity> contactsLoader;//通讯录列表

    public LinearLayoutManager layoutManager;
    public InputMethodManager inputMethodManager;
    public ChatContactsSearchAdapter searchAdapter;

    /**
     * A single reused list: filterContacts clears and refills it on every text change, and this
     * same instance is handed to the search adapter.
     */
    public List<ContactsDetailEntity> searchResults = new ArrayList<>();


    /**
     * Order matters here. contactsLoader must exist before any loadContacts call, and
     * initRecyclerViews must create both adapters before setListeners attaches listeners to them.
     */
    @Override
    public void init() {
        contactsLoader = new BlacklistApi<>();
        MyApplication.getBus().register(this);
        initRecyclerViews();
        if (UserSession.getInstance().isLogin()) {
            // A cached entity from an earlier load is shown directly, without a network request.
            if (MyApplication.getContactsDataEntity() == null) {
                loadingView.showLoading(false);
                loadContacts();
            } else {
                updateContactList();
            }
        } else {
            // 未登录时显示失败状态，点击后重新加载
            loadingView.showFailedCode(1122);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadContacts();
                }
            });
        }
        setListeners();
    }

    public boolean isSearchVisible() {
        return ll_search_contacts.getVisibility() == View.VISIBLE;
    }

    /**
     * The hide call needs the focused view's window token, so nothing happens when no view has
     * focus or no activity is attached.
     */
    public final void hideKeyboard() {
        if (getActivity() != null) {
            if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {//软键盘没有被关闭
                if (getActivity().getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Converts the cached entity into indexed rows with the index list's toContactsList, then
     * passes them to the contacts adapter along with the entity's fixed entries. With no cache,
     * the list is left unchanged.
     */
    public final void updateContactList() {

        if (MyApplication.getContactsDataEntity() != null) {
            List<AllContactsEntity> dataList = listView.toContactsList(MyApplication.getContactsDataEntity());
            contactsAdapter.setData(MyApplication.getContactsDataEntity().getFixed(), dataList);

        }
    }


    /**
     * Requires initRecyclerViews to have run first, because it uses contactsAdapter and
     * searchAdapter.
     */
    public final void setListeners() {

        swiperefreshlayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContacts();
            }

        });

        contactsAdapter.setOnSearchClickListener(new ChatContactsAdapter.OnSearchClickListener() {
            @Override
            public void onSearchClick() {
                // Copies the adapter's current contacts, so the search runs over exactly what the
                // list shows at this moment.
                allContacts.clear();
                allContacts.addAll(contactsAdapter.getContacts());
                ll_search_contacts.setVisibility(View.VISIBLE);
                // Focus moves to the name field before the keyboard is toggled, so the typed text
                // lands in it.
                edit_contacts_name.requestFocus();
                toggleSoftInput();
            }
        });

        // A tap on the panel itself closes search. Unlike cancel, it leaves the loading view as it
        // is.
        ll_search_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("ll_search_contacts", "onClick");
                hideKeyboard();
                ll_search_contacts.setVisibility(View.GONE);
            }
        });

        edit_contacts_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString(); // 返回String类型
                // An empty query hides the results instead of filtering, since every nickname
                // contains the empty string and would match.
                if (StringUtils.isEmpty(content)) {
                    searchAdapter.clearData();
                    recyclerView.setVisibility(View.GONE);
                } else {
                    filterContacts(content);
                    // Results are shown only when at least one nickname matched. Otherwise an
                    // empty-state view is shown in the loading view, given rlSearch's current
                    // height.
                    if (searchResults.size() > 0) {
                        searchAdapter.setData(searchResults);
                        recyclerView.setVisibility(View.VISIBLE);
                        loadingView.reset();
                    } else {
                        searchAdapter.clearData();
                        recyclerView.setVisibility(View.GONE);
                        loadingView.showEmptyIconWithTitleHeight(R.mipmap.icon_empty, "没有搜索结果", rlSearch.getHeight());
                    }

                }
            }
        });
        // Cancel clears any empty-state view left by the search before it hides the panel and the
        // keyboard.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.reset();
                ll_search_contacts.setVisibility(View.GONE);
                hideKeyboard();
            }
        });
    }

    /**
     * The search list gets a vertical linear layout and the search adapter. The contacts adapter
     * goes into the indexable list, which is also handed the swipe layout.
     */
    public final void initRecyclerViews() {
        inputMethodManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        searchAdapter = new ChatContactsSearchAdapter(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(searchAdapter);

        contactsAdapter = new ChatContactsAdapter(context);
        listView.setAdapter(contactsAdapter);
        listView.setSwipeRefreshLayout(swiperefreshlayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_contacts;
    }


    /**
     * Handles RefreshEvent2 with the same load-or-reuse rule as init, but does nothing while
     * signed out.
     */
    public void onEvent(RefreshEvent2 event) {
        if (UserSession.getInstance().isLogin()) {
            if (MyApplication.getContactsDataEntity() == null) {
                loadingView.showLoading(false);
                loadContacts();
            } else {
                updateContactList();
            }
        }
    }


    /**
     * A login state change clears the contact rows. The cached entity in MyApplication is not
     * touched here.
     */
    public void onEventMainThread(LoginStateEvent event) {
        Logger.log("onEventMainThread", "收到了LoginOutEvent");

        contactsAdapter.clearData();
    }


    /**
     * Unlike cancel, this leaves the keyboard and the loading view unchanged.
     */
    public void hideSearchBar() {
        if (ll_search_contacts.getVisibility() == View.VISIBLE) {
            ll_search_contacts.setVisibility(View.GONE);
        }

    }


    /**
     * Each call sends a new request, and the callback sets the view state once the server answers.
     */
    public final void loadContacts() {
        contactsLoader.requestContacts(new BaseResultCallback<ResultContactsEntity>() {


            @Override
            public void onSuccess(ResultContactsEntity response) {
                super.onSuccess(response);
                loadingView.reset();
                // A ret of 0 means success: the data replaces the application-wide cache before
                // the list is rebuilt from it. Any other ret is shown as a failure code, and a
                // click on it repeats the request.
                if (response.getRet() == 0) {
                    MyApplication.setContactsDataEntity(response.getData());
                    updateContactList();
                } else {
                    loadingView.showFailedCode(response.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadContacts();
                        }
                    });
                }
            }

            // Runs after the request whatever the outcome and stops the pull-to-refresh spinner.
            // The null check covers views already cleared by the view binding's unbind.
            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    if (null != swiperefreshlayout && swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);

            }

            // A transport error shows its id as the failure code, with a retry on click. Any
            // exception thrown by the loading view is caught and printed.
            @Override
            public void onError(HttpRequest call, Exception e, int id) {
                try {
                    loadingView.showFailedCode(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadContacts();
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    /**
     * Scrolls the search result list back to its top. It then shows the refresh spinner and, one
     * second later, sends the contacts request and turns the spinner off as soon as the request is
     * sent.
     */
    public void scrollToTopAndRefresh() {
        if (recyclerView == null)
            return;
        // This holds a position, not a count. When the first visible row is past 20, jumping to
        // row 20 first keeps the smooth scroll short: at position 150 it jumps to 20 and animates
        // only the last 20 rows.
        int visibleItemCount = layoutManager.findFirstVisibleItemPosition();
        if (visibleItemCount > 20) {
            recyclerView.scrollToPosition(20);
        }
        recyclerView.smoothScrollToPosition(0);

        // Skips the delayed reload while a refresh is already showing, so repeated calls do not
        // stack requests.
        if (swiperefreshlayout != null && !swiperefreshlayout.isRefreshing()) {
            swiperefreshlayout.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadContacts();
                    swiperefreshlayout.setRefreshing(false);
                }
            }, 1000);
        }
    }



    /**
     * Toggling shows the keyboard when it is hidden. Here it runs right after the search field
     * takes focus.
     */
    public final void toggleSoftInput() {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Matching is a case-sensitive substring test on the nickname: the query "an" keeps "Dan" but
     * not "ANDY".
     */
    public final void filterContacts(final String content) {
        searchResults.clear();

        for (AllContactsEntity contactsEntity : allContacts) {
            if (contactsEntity.getContactsDetailEntity().getNickname().contains(content)) {
                searchResults.add(contactsEntity.getContactsDetailEntity());
            }
        }
    }

    /**
     * Also handles RefreshEvent2, but always shows the loading state and reloads from the server,
     * even when a cached entity exists.
     */
    public void onEventMainThread(RefreshEvent2 event) {

        Logger.log("onEventMainThread", "收到了LoginOutEvent");

        if (loadingView != null)
            loadingView.showLoading(false);
        loadContacts();

    }


    /**
     * A remark name change reloads the contact list so the new name appears. Any exception from
     * starting the request is printed.
     */
    public void onEvent(RemarkNameEvent event) {
        try {
            loadContacts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
