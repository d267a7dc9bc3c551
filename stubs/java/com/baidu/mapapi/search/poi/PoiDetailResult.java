// Stand-in for the Baidu search SDK, which needs Baidu's servers: result of a search for details of one place (old form).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Result of a search for details of one place (old form); the stand-in never runs such a search. */
public class PoiDetailResult extends SearchResult {
}
