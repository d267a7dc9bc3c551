// Stand-in for the Baidu search SDK, which needs Baidu's servers: outcome of a search.
package com.baidu.mapapi.search.core;

/** Outcome of a search: error says whether it found anything. */
public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
