// Stand-in for the Baidu search SDK, which needs Baidu's servers: searches a few sample places
// instead of Baidu's place database.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches places by keyword: the sample places whose name or address holds the keyword, those of
 * the option's city only when cityLimit is set, one page of them, reported to the listener on the
 * main thread (RESULT_NOT_FOUND when none matches).
 */
public class PoiSearch {
    /** Sample data: the places the stand-in knows (name, address, city, latitude, longitude), in the city the location stand-in reports. */
    private static final Object[][] SAMPLE_PLACES = {
            {"天安门广场", "北京市东城区长安街", "Beijing", 39.9055, 116.3976},
            {"故宫博物院", "北京市东城区景山前街4号", "Beijing", 39.9163, 116.3972},
            {"北京站", "北京市东城区毛家湾胡同甲13号", "Beijing", 39.9029, 116.4271},
    };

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

    public boolean searchInCity(final PoiCitySearchOption option) {
        final List<PoiInfo> found = new ArrayList<>();
        for (Object[] place : SAMPLE_PLACES) {
            String name = (String) place[0];
            String address = (String) place[1];
            boolean inCity = !option.cityLimit || String.valueOf(option.city).equals(place[2]);
            if (inCity && option.keyword != null && (name.contains(option.keyword) || address.contains(option.keyword))) {
                PoiInfo info = new PoiInfo();
                info.name = name;
                info.address = address;
                info.city = (String) place[2];
                info.location = new LatLng((Double) place[3], (Double) place[4]);
                found.add(info);
            }
        }
        final int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        final int to = Math.min(found.size(), from + option.pageCapacity);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGetPoiSearchResultListener current = listener;
                if (current != null) {
                    PoiResult result = new PoiResult();
                    if (from == to) {
                        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    } else {
                        result.setAllPoi(new ArrayList<>(found.subList(from, to)));
                    }
                    current.onGetPoiResult(result);
                }
            }
        });
        // Always true; the real method returns whether the request could be sent.
        return true;
    }

    /** Drops the listener, so a search still in flight is not reported. */
    public void destroy() {
        listener = null;
    }
}
