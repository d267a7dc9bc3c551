// Stand-in for the Baidu search SDK, which needs Baidu's servers: every search answers that nothing
// was found.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/** Searches places; each search reports RESULT_NOT_FOUND to the listener on the main thread. */
public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGetPoiSearchResultListener current = listener;
                if (current != null) {
                    PoiResult result = new PoiResult();
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    current.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** Drops the listener, so a search still in flight is not reported. */
    public void destroy() {
        listener = null;
    }
}
