/*
 * Builds group requests: each method clears the parameter list shared by all BaseApi subclasses,
 * adds its non-empty fields, then hands the list, an endpoint path and "post" to ApiClient.
 */
package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * 群相关接口
 *
 */
public final class GroupApi extends BaseApi {
	
	public static void getHotGroupList(String pi,String page,ResponseCallback callback) {
		params.clear();
		addParam("pi",pi);
		addParam("page",page);
		// Page size is fixed at 20 here, while getUnreadMsg takes it from the caller.
		addParam("pagesize", "20");
		ApiClient.sendRequest(params, "group/hot_group_list", "post", callback);
	}
	
	public static void getUnreadMsg(String groupId,String pagesize,ResponseCallback callback) {
		DebugLogger.error("getUnreadMsg");
		params.clear();
		addParam("group_id",groupId);
		addParam("pagesize",pagesize);
		ApiClient.sendRequest(params, "group/get_group_unread_msg", "post", callback);
	}
}
