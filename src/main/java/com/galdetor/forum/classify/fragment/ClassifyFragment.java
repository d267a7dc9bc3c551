/*
 * Builds the page by hand from two LinearLayouts: init finds them and calls loadCategories, which
 * fills the category bar and then selects the first category and calls loadInfos. loadInfos
 * fetches page 1 for categoryId and rebuilds the info list as text rows. Tapping a category
 * changes categoryId and reloads, and both refresh hooks reload only the infos. categoryId is the
 * one piece of state the two loads share, and row builds every tab and item view. A failure of
 * either request is handed to loadingView as a failure code.
 */
package com.galdetor.forum.classify.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.classify.activity.ClassifyInfoActivity;
import com.qianfanyun.skinlibrary.bean.config.Module;

import java.util.List;

import app.config.BaseResultCallback;
import app.forum.api.ForumApiClient;
import app.js.upload.AppUtils;
import app.net.http.HttpRequest;

/**
 * The page of the category_message tab: the categories of classified infos (fenlei/categories)
 * and the infos of the chosen one (fenlei/info-list); a tapped info opens its page.
 */
public class ClassifyFragment extends BaseHomeFragment {

    /**
     * Holds one TextView per category; it is cleared and rebuilt on every successful category
     * load.
     */
    public LinearLayout categoryBar;
    /**
     * Holds one row per info of the current category, or a single empty-list row.
     */
    public LinearLayout infoList;
    /**
     * The category loadInfos asks for. It stays 0 until the first category load or a tab tap sets
     * it, and loadInfos sends whatever it holds.
     */
    public int categoryId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void init() {
        categoryBar = rootView.findViewById(R.id.ll_categories);
        infoList = rootView.findViewById(R.id.ll_infos);
        // Loading starts here while onFirstUserVisible does nothing, so the requests go out when
        // init runs, not when the page is first shown.
        loadCategories();
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    public void applySkin(Module module) {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Reloads only the current category's info list; the category bar is not fetched again and
        // nothing is scrolled here.
        loadInfos();
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        loadInfos();
    }

    public final void loadCategories() {
        // The reply's data is parsed as a list of raw JSON objects, read below by the keys "id"
        // and "name".
        new ForumApiClient<BaseEntity<List<JSONObject>>>().requestCategories(new BaseResultCallback<BaseEntity<List<JSONObject>>>() {
            @Override
            public void onSuccess(BaseEntity<List<JSONObject>> response) {
                // A non-zero ret or missing data shows a failure with ret as the code, and the bar
                // keeps its old tabs.
                if (response.getRet() != 0 || response.getData() == null) {
                    loadingView.showFailedCode(response.getRet());
                    return;
                }
                // Clearing first keeps tabs from piling up when the categories load again.
                categoryBar.removeAllViews();
                // Declared final so that each click listener captures its own category.
                for (final JSONObject category : response.getData()) {
                    TextView tab = row(category.getString("name"));
                    tab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getIntValue gives 0 for a missing key, so such a tab would ask for
                            // category 0.
                            categoryId = category.getIntValue("id");
                            loadInfos();
                        }
                    });
                    categoryBar.addView(tab);
                }
                // An empty list leaves categoryId and the info list as they were. Otherwise the
                // first category is chosen: ids [7, 9] load the infos of 7.
                if (!response.getData().isEmpty()) {
                    categoryId = response.getData().get(0).getIntValue("id");
                    loadInfos();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                // On the error path the callback's id is shown as the failure code, where the
                // success path shows ret.
                loadingView.showFailedCode(id);
            }
        });
    }

    /** Lists the chosen category's infos, newest first. */
    public final void loadInfos() {
        // Asks for page 1 only, so every reload shows just the first page.
        new ForumApiClient<BaseEntity<List<JSONObject>>>().requestInfoList(categoryId, 1, new BaseResultCallback<BaseEntity<List<JSONObject>>>() {
            @Override
            public void onSuccess(BaseEntity<List<JSONObject>> response) {
                // On failure the list keeps its previous rows.
                if (response.getRet() != 0 || response.getData() == null) {
                    loadingView.showFailedCode(response.getRet());
                    return;
                }
                infoList.removeAllViews();
                for (final JSONObject info : response.getData()) {
                    // Each row is the title, a line break, then classify_seller filled with the
                    // nickname and time. A missing title shows as the text "null".
                    TextView item = row(info.getString("title") + "\n"
                            + getString(R.string.classify_seller, info.getString("nickname"), info.getString("time")));
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ClassifyInfoActivity.class);
                            // The whole info goes to ClassifyInfoActivity as one JSON string extra
                            // named "info".
                            intent.putExtra("info", info.toJSONString());
                            startActivity(intent);
                        }
                    });
                    infoList.addView(item);
                }
                // An empty page gets a single classify_empty row, which has no click listener.
                if (response.getData().isEmpty()) {
                    infoList.addView(row(getString(R.string.classify_empty)));
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                loadingView.showFailedCode(id);
            }
        });
    }

    private TextView row(String text) {
        TextView row = new TextView(context);
        // 15dp of padding on every side, converted to pixels for the screen's density.
        int padding = AppUtils.dp2px(context, 15);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        return row;
    }
}
