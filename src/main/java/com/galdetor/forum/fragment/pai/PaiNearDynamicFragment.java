/*
 * Sets up the list only when the tab is first shown. It builds the adapter with a retry handler,
 * adds a trigger that fires when scrolling stops at the end of the list, asks for one location fix
 * and loads page 1 with it. requestData is the only loader. page, latitude, longitude and
 * noMoreData are shared by requestData, the scroll trigger, the retry handler and the failure
 * view. page counts up after each successful page, and it decides whether a failure takes over the
 * whole view or only the footer.
 */
package com.galdetor.forum.fragment.pai;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.Pai_NearDynamicActivity;
import com.galdetor.forum.activity.Pai.adapter.Pai_NearDynamicAdapter;
import com.galdetor.forum.base.BaseLazyFragment;
import com.galdetor.forum.entity.BaiduEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.galdetor.forum.entity.pai.Pai_NearDynamicEntity;

import app.config.BaseResultCallback;
import app.forum.api.PageLoader;
import app.net.http.HttpRequest;
import lib.app.base.location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby screen's 附近动态 page (PaiNearActivity): the pai posts nearest the device's location,
 * as Pai_NearDynamicActivity lists them (side/get-sides-by-position). Later pages load when the
 * list is scrolled to its end.
 */
public class PaiNearDynamicFragment extends BaseLazyFragment {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public Pai_NearDynamicAdapter adapter;
    public PageLoader<Pai_NearDynamicEntity> dynamicLoader;
    /**
     * Set as text from the location fix; null until the first fix arrives.
     */
    public String latitude;
    public String longitude;
    /**
     * Next page to ask for, starting at 1; it only advances on success, so a retry asks again for
     * the page that failed.
     */
    public int page = 1;
    /**
     * True while a page loads and after an empty one, so scrolling asks for no other.
     */
    public boolean noMoreData = true;

    /**
     * Message TRYAGAIN from the adapter's failed footer loads the page again.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message is ignored.
            if (msg.what == Pai_NearDynamicActivity.TRYAGAIN) {
                requestData();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_near_dynamic;
    }

    @Override
    public void init() {
    }

    @Override
    public void onFirstUserVisible() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Pai_NearDynamicAdapter(getActivity(), new ArrayList<InfoFlowPaiEntity>(), handler, getChildFragmentManager());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling stops with the last item visible and no
                // load running; e.g. with an item count of 11, last visible position 10 gives 10 +
                // 1 == 11 and triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    requestData();
                }
            }
        });
        dynamicLoader = new PageLoader<>();
        // The loading view covers the page until the first response resets it.
        loadingView.showLoading(false);
        // One location fix, as Pai_NearDynamicActivity gets it, then the first page.
        final LocationClient locationClient = new LocationClient(context);
        new LocationHelper().startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                // Stopping after the first fix keeps later location updates from starting more
                // page loads.
                locationClient.stop();
                latitude = "" + baiduEntity.getLatitude();
                longitude = "" + baiduEntity.getLongitude();
                requestData();
            }
        });
    }

    public final void requestData() {
        // Set before the call so scrolling during the request starts no second one; onSuccess sets
        // it again from the result.
        noMoreData = true;
        dynamicLoader.requestNearDynamic(0, page, latitude, longitude, new BaseResultCallback<Pai_NearDynamicEntity>() {
            @Override
            public void onSuccess(Pai_NearDynamicEntity response) {
                super.onSuccess(response);
                // Resets the loading view on every response, including one with an error code.
                loadingView.reset();
                if (response.getRet() != 0) {
                    showFailure(response.getRet());
                    return;
                }
                List<InfoFlowPaiEntity> data = response.getData();
                // Only an empty first page shows the empty view; an empty later page just ends
                // loading.
                if (page == 1 && data.isEmpty()) {
                    loadingView.showEmptyDefault(false);
                }
                adapter.addData(data, adapter.getItemCount());
                // As on Pai_NearDynamicActivity, a page of fewer than 5 shows the end footer.
                adapter.setFooterState(data.size() < 5 ? 2 : 1);
                // Only an empty page stops the scroll trigger; a short page of 3 shows the end
                // footer but still allows one more request, which returns empty and stops it.
                noMoreData = data.isEmpty();
                // Advances only on success.
                page++;
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                showFailure(errorCode);
            }
        });
    }

    /**
     * A failed first page fills the page with the code and a retry; a later one shows the failed
     * footer.
     */
    public final void showFailure(int code) {
        // page > 1 means at least one page arrived and the list is on screen, so only its footer
        // changes.
        if (page > 1) {
            adapter.setFooterState(3);
            return;
        }
        loadingView.showFailedCode(code);
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the failure view shows loading again and asks for the same page.
                loadingView.showLoading(false);
                requestData();
            }
        });
    }
}
