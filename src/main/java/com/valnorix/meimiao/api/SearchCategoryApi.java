/*
 * Fetches the search category list by POST with no parameters, after clearing the shared list.
 */
package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

/**
 * SearchCategoryApi
 *
 */
public final class SearchCategoryApi extends ApiBase {

    public static void getSearchCategories(ResultCallback resultCallBack) {
        params.clear();
        ApiClient.request(params, "search_category/get_search_category_list", "post",
                resultCallBack) ;
    }
}
