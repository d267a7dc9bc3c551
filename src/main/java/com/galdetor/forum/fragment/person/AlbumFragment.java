/*
 * Shows a user's photo albums in a paged list, and checks the viewer's permissions before each
 * load. newInstance packs the uid and four permission values into arguments, and init reads them
 * back, builds the list headers and adapter, and wires two load-more paths. requestAlbums first
 * asks getEmptyMessage whether a visitor may see anything, then fetches a page; its callback
 * replaces or appends rows, or shows a tip or an error. Bus events carrying WindowState and
 * RangeState overwrite the permission values and restart from offset 0. The loading flag is shared
 * by the scroll listener and the callback, and keeps scroll-triggered loads from overlapping.
 */
package com.galdetor.forum.fragment.person;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.CompanyEditAlbumActivity;
import com.galdetor.forum.base.BaseScrollFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.pai.UserAlbumEntity;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import lib.common.account.session.UserSession;
import app.common.log.Logger;
import app.forum.api.ForumApiRepository;
import app.state.WindowState;
import app.state.RangeState;
import app.core.base.ui.adapter.AdapterBase;
import app.core.base.ui.adapter.AlbumAdapter;
import app.forum.core.util.StringUtils;

import retrofit2.Call;

import java.util.List;

import scrollable.layout.page.PageContent;

public class AlbumFragment extends BaseScrollFragment implements PageContent {
    /**
     * Starting offset used by loadData and the event reloads. It is only ever reset to 0 here;
     * later pages take their offset from adapter.getNextOffset().
     */
    public int offset = 0;
    public int uid = 0;
    public ListView mListView;
    public ForumApiRepository<UserAlbumEntity> albumRequest;
    public AlbumAdapter adapter;
    /**
     * who, howLong, isFollow and isFan hold the viewing rules read by getEmptyMessage and onSuc.
     * -1 is the default when no argument or event has set them.
     */
    public int who = -1;
    public int howLong = -1;
    public int isFollow = -1;
    public int isFan = -1;
    public Context context;
    /**
     * Set by the scroll listener before a fetch and cleared in onSuc and onOtherRet. While it is
     * true, an idle scroll at the list end starts no new request.
     */
    public boolean loading = false;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    /**
     * @param uid 用户uid
     */
    public static AlbumFragment newInstance(int uid, int who, int howLong, int isFollow, int isFan) {
        // The five keys written here are read back in init. The four permission keys default to -1
        // there if absent.
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("user_list_who", who);
        args.putInt("user_list_how_long", howLong);
        args.putInt("user_list_is_follow", isFollow);
        args.putInt("user_list_is_fan", isFan);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public View getScrollableView() {
        return mListView;
    }

    @Override
    public void setModule(Module module) {

    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Delegates to the bound list, so mListView must already be set by the view binding.
        return mListView.canScrollVertically(direction);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setupView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in init, so the bus stops delivering events to a
        // destroyed fragment.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Only active events act. The four getters fill isFan, isFollow, howLong and who in that
     * order; then the adapter is cleared and page 0 is fetched again under the new rules.
     */
    public void onEvent(WindowState activationChangeEvent) {

        if ( activationChangeEvent.isActive()) {

            isFan = activationChangeEvent.getCurrent();
            isFollow = activationChangeEvent.getLow();
            howLong = activationChangeEvent.getNext() ;
            who = activationChangeEvent.getPrevious();
            offset = 0;
            adapter.reset();
            requestAlbums(uid, offset);
        }
    }

    /**
     * Same reload as the WindowState handler, fed by a selected RangeState. Its offset, begin, max
     * index and min index map onto isFan, isFollow, howLong and who.
     */
    public void onEvent(RangeState selectionChangeEvent) {

        if (selectionChangeEvent.isSelected()) {
            isFan = selectionChangeEvent.getOffset();
            isFollow = selectionChangeEvent.getBegin();
            howLong = selectionChangeEvent.getMaxIndex() ;
            who = selectionChangeEvent.getMinIndex();
            offset = 0;
            adapter.reset();
            requestAlbums(uid, offset);
        }

    }

    @Override
    public void init() {
        // The guard keeps a repeated init from registering twice on the bus.
        if ( !MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        context = getContext();
        if (this.getArguments() != null) {
            uid = this.getArguments().getInt("uid");
        }
        albumRequest = new ForumApiRepository<>();

        if (this.getArguments() != null) {
            who = getArguments().getInt("user_list_who", -1);
            howLong = getArguments().getInt("user_list_how_long", -1);
            isFollow = getArguments().getInt("user_list_is_follow", -1);
            isFan = getArguments().getInt("user_list_is_fan", -1);
        }

        // Inflated with the list as parent but not attached, so that ListView can add it as its
        // first header row.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_placeholder, mListView, false);
        mListView.addHeaderView(view);
        // Only a user viewing their own albums gets the extra header from
        // CompanyEditAlbumActivity.opener, placed after the placeholder.
        if (uid == UserSession.getInstance().getUid()) {
            mListView.addHeaderView(CompanyEditAlbumActivity.opener(getActivity()));
        }
        adapter = new AlbumAdapter(context, uid);
        mListView.setAdapter(adapter);
        if (loadingView != null) {
            loadingView.showLoadingLogo(false);
        }

        // Two load-more paths follow. The scroll listener sets loading; the adapter's own
        // LoadMoreListener calls requestAlbums directly without touching that flag.
        mListView.setOnScrollListener(new ScrollLoadListener());
        adapter.setLoadMoreListener(new AdapterBase.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestAlbums(uid, adapter.getNextOffset());
            }
        });

    }

    /**
     * Returns the message to show instead of albums, or null when the viewer may see them. Logged
     * out: who 1, 2, 3 or 4 each yields a refusal string, and other values give null. Logged in:
     * who 4 always refuses, who 2 passes if isFollow or isFan is 1, and who 3 passes only if isFan
     * is 1. Example: logged in, who 3 and isFan 0 gives the no-permission string, while isFan 1
     * gives null.
     */
    public final String getEmptyMessage() {
        String result = null;
        if ( !UserSession.getInstance().isLogin()) {
            if (who == 1) {
                result = context.getResources().getString(R.string.check_no_login);
            } else if (who == 3 || who == 4) {
                result = context.getResources().getString(R.string.check_no_permission);
            } else if (who == 2) {
                result = context.getResources().getString(R.string.check_no_follow);
            }
        } else {
            if (who == 4) {
                //  查看权限
                result = context.getResources().getString(R.string.check_no_permission);
            } else if (who == 2) {
                if (isFollow == 1 || isFan == 1) {
                    return null;
                } else {
                    result = context.getResources().getString(R.string.check_no_follow);
                }
            } else if (who == 3) {
                //我的粉丝有查看权限
                if (isFan == 1) {
                    return null;
                }
                result = context.getResources().getString(R.string.check_no_permission);
            }
        }
        return result;
    }

    @Override
    public void loadData() {
        requestAlbums(uid, offset);
    }

    public final void requestAlbums(final int uid, final int offset) {
        try {
            // Only other users' albums are gated; a non-empty message replaces the list and no
            // request is sent. Any exception while building the message is printed, and the fetch
            // goes ahead.
            if (this.uid != UserSession.getInstance().getUid()) {
                String permissionEmptyMessage = getEmptyMessage();
                if (!StringUtils.isEmpty(permissionEmptyMessage)) {
                    loadingView.showPermissionMessage(permissionEmptyMessage);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The permission check above reads the field this.uid, while the request uses the uid
        // parameter. Every caller here passes the field's value.
        albumRequest.getUserAlbums(uid, offset, new QfCallback<BaseEntity<List<UserAlbumEntity.DataEntity>>>() {
            @Override
            public void onFail(Call<BaseEntity<List<UserAlbumEntity.DataEntity>>> call, Throwable t, int code) {
                // Only a failed first page shows the error view, and its retry click reloads from
                // offset 0. A failed later page leaves the list as it is.
                if(offset == 0) {
                    loadingView.showFailedCode(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadingView.showLoadingLogo(false);
                            requestAlbums(AlbumFragment.this.uid, 0);
                        }
                    });
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<UserAlbumEntity.DataEntity>> data, int ret) {
                // Handles a response with a non-success ret: clears the loading view, puts the
                // adapter in state 3, toasts the server text and frees the scroll loader.
                loadingView.reset();
                adapter.setState(3);
                Toast.makeText(context, data.getText(), Toast.LENGTH_SHORT).show();
                loading = false;
            }

            @Override
            public void onSuc(BaseEntity<List<UserAlbumEntity.DataEntity>> listBaseEntity) {
                loadingView.reset();
                try {
                    // A response whose ret is not 0 skips every branch but still clears loading
                    // below.
                    if (listBaseEntity.getRet() == 0) {
                        String tip = null;
                        // An adapter count of at most one is treated as the first page, so data
                        // replaces the items; a larger count means the data is appended.
                        if (adapter.getCount() <= 1) {
                            if (listBaseEntity.getData() != null) {
                                if (listBaseEntity.getData().size() == 0) {
                                    // Empty first page for another user: a logged-out viewer sees
                                    // the login tip only when who is 0. A logged-in viewer gets a
                                    // time-limited tip for howLong 3, 2 or 1, and the plain empty
                                    // view for 0 or -1. An empty list for the viewer's own albums
                                    // always shows the empty view.
                                    if (AlbumFragment.this.uid != UserSession.getInstance().getUid()) {
                                        if (!UserSession.getInstance().isLogin()) {
                                            if (who == 0) {
                                                tip = (context.getResources().getString(R.string.check_no_login_dynamic));
                                                loadingView.showPermissionMessage(tip);
                                            }
                                        } else {
                                            if (howLong == 3) {
                                                tip = context.getResources().getString(R.string.check_time_daynamic, "十天");
                                            } else if (howLong == 2) {
                                                tip = context.getResources().getString(R.string.check_time_daynamic, "一个月");
                                            } else if (howLong == 1) {
                                                tip = context.getResources().getString(R.string.check_time_daynamic, "半年");
                                            }
                                            if (howLong == 0 || howLong == -1) {
                                                loadingView.showEmptyTopDrawable(ConfigHelper.getEmptyDrawable(context), "并没有发表过动态哦");
                                            } else {
                                                loadingView.showPermissionMessage(tip);
                                            }
                                        }
                                    } else {
                                        loadingView.showEmptyTopDrawable(ConfigHelper.getEmptyDrawable(context), "并没有发表过动态哦");
                                    }
                                } else {
                                    // Non-empty first page: the same tip is worked out and, if
                                    // set, shown as footer text under the items. Example: a
                                    // logged-in viewer, another user, howLong 2 and five albums
                                    // give five rows, state 2 and a footer tip built with the
                                    // howLong 2 period label.
                                    if (AlbumFragment.this.uid != UserSession.getInstance().getUid()) {
                                        if (!UserSession.getInstance().isLogin()) {
                                            if (who == 0) {
                                                tip = (context.getResources().getString(R.string.check_no_login_dynamic));
                                            }
                                        } else {
                                            if (howLong == 3) {
                                                tip = context.getResources().getString(R.string.check_time_daynamic, "十天");
                                            } else if (howLong == 2) {
                                                tip = context.getResources().getString(R.string.check_time_daynamic, "一个月");
                                            } else if (howLong == 1) {
                                                tip = context.getResources().getString(R.string.check_time_daynamic, "半年");
                                            }
                                        }
                                    }
                                    adapter.setItems(listBaseEntity.getData());
                                    adapter.setState(2);
                                    if (!StringUtils.isEmpty(tip)) {
                                        adapter.setFooterText(tip);
                                    }
                                }
                            } else {
                                // A null data list on the first page leaves the adapter in state
                                // 3.
                                adapter.setState(3);
                            }
                        } else {
                            // Later pages: null or empty data ends in state 2 with nothing added;
                            // otherwise the rows are appended and the state becomes 4.
                            if (listBaseEntity.getData() == null || listBaseEntity.getData().size() == 0) {
                                adapter.setState(2);
                            } else {
                                adapter.appendItems(listBaseEntity.getData());
                                adapter.setState(4);
                            }
                        }
                    }
                } catch (Resources.NotFoundException e1) {
                    // Only a missing string resource is caught here; loading is still cleared
                    // after it.
                    e1.printStackTrace();
                }
                loading = false;
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Fetches the next page when scrolling stops at the list end. ListView positions count the
     * header views added in init while adapter.getCount() does not, so the end test passes once
     * the last visible position reaches count - 1.
     */
    public class ScrollLoadListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int lastPosition = mListView.getLastVisiblePosition();
            int count = adapter.getCount();
            Logger.log("lastposition:" + lastPosition + "____count:" + count);
            // Example: with two headers and getCount() returning 10, the bottom row has position
            // 11. Since 11 >= 9, an idle stop there fetches more if nothing is loading.
            if (scrollState == SCROLL_STATE_IDLE && lastPosition >= count - 1) {
                if (!loading) {
                    // loading is raised before the request so that a second idle event cannot
                    // start another one. State 1 is set after requestAlbums returns.
                    loading = true;
                    requestAlbums(uid, adapter.getNextOffset());
                    adapter.setState(1);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
