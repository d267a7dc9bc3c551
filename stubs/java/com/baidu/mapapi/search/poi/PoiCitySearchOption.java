// Stand-in for the Baidu search SDK, which needs Baidu's servers: what to search for in a city.
package com.baidu.mapapi.search.poi;

/** A keyword search in a city, one page of results. */
public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageCapacity = 10;
    boolean cityLimit = true;
    int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
