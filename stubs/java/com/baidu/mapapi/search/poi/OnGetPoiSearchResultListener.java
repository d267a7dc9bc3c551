// Stand-in for the Baidu search SDK, which needs Baidu's servers: search result listener.
package com.baidu.mapapi.search.poi;

/** Hears the results of a PoiSearch. */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
