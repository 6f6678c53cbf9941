/*
 * Builds chat and group message requests on the parameter list shared by every BaseApi subclass.
 * Each method first clears that list, so fields left by whichever request ran before are not sent
 * again. It then adds its own fields through addParam, which drops null or empty values, and
 * finally passes the list with an endpoint path and "post" to ApiClient, which reports back
 * through the callback. Endpoints sit under "im/", "group/" and, for getMsg, "push/".
 */
package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

public final class ImApi extends BaseApi {

	public static void createMsg(String touid,String msgtype,String msgcontent,ResponseCallback callback){
		params.clear();
		addParam("user_id",touid);
		addParam("type",msgtype);
		addParam("content",msgcontent);
		ApiClient.sendRequest(params, "im/create_msg", "post", callback);
	}
	
	public static void getUnreadMsg(String userId,String pagesize,ResponseCallback callback){
		DebugLogger.error("getUnreadMsg");
		params.clear();
		addParam("user_id",userId);
		addParam("pagesize",pagesize);
		ApiClient.sendRequest(params, "im/get_unread_msg", "post", callback);
	}
	
	public static void getHistoryMsg(String userid,String pagesize,String msgid,ResponseCallback callback){
		params.clear();
		addParam("user_id",userid);
		addParam("pagesize",pagesize);
		// A null or empty msgid is dropped by addParam, so the request then goes out without a
		// msg_id key at all.
		addParam("msg_id",msgid);
		ApiClient.sendRequest(params, "im/get_history_msg", "post", callback);
	}
	public static void getUnreadMsgCount(ResponseCallback callback){
		params.clear();
		// No fields are added, so only the cleared, empty list is posted.
		ApiClient.sendRequest(params, "im/get_unread_msg_count", "post", callback);
	}
	public static void getContactsList(long timestamp,int page,ResponseCallback callback){
		params.clear();
		// String.valueOf never yields an empty string, so timestamp and page are always sent; for
		// example page 2 becomes "2" and timestamp 0 becomes "0".
		addParam("timestamp",String.valueOf(timestamp));
		addParam("page",String.valueOf(page));
		addParam("pagesize","20");
		ApiClient.sendRequest(params, "im/get_contacts_list", "post", callback);
	}
	public static void getMsg(long timestamp,ResponseCallback callback){
		params.clear();
		addParam("timestamp",String.valueOf(timestamp));
		ApiClient.sendRequest(params, "push/get_msg", "post", callback);
	}
	
	/**
	 * 获取群历史消息
	 * @param groupid
	 * @param pagesize
	 * @param msgid
	 * @param callback
	 */
	public static void getGroupHistoryMsg(String groupid,String pagesize,String msgid,ResponseCallback callback){
		params.clear();
		addParam("group_id",groupid);
		addParam("pagesize",pagesize);
		addParam("msg_id",msgid);
		ApiClient.sendRequest(params, "group/get_group_history_msg", "post", callback);
	}
	
	/**
	 * 创建群消息
	 * @param groupid
	 */
	public static void createGroupMsg(String groupid,String msgtype,String msgcontent,ResponseCallback callback){
		params.clear();
		addParam("group_id",groupid);
		addParam("type",msgtype);
		// An empty msgcontent is skipped, so the message then posts with only group_id and type.
		addParam("content",msgcontent);
		ApiClient.sendRequest(params, "group/create_group_msg", "post", callback);
	}
	
	/**
	 * 获取群的详情
	 * @param groupid
	 * @param callback
	 */
	public static void getGroupById(String groupid,ResponseCallback callback){
		params.clear();
		addParam("group_id",groupid);
		ApiClient.sendRequest(params, "group/get_by_id", "post", callback);
	}
	
	/**
	 * 加入群
	 * @param groupid
	 * @param callback
	 */
	public static void joinGroup(String groupid,ResponseCallback callback){
		params.clear();
		addParam("group_id",groupid);
		ApiClient.sendRequest(params, "group/join_group", "post", callback);
	}
	
	/**
	 * 是否已加入群
	 * @param groupid
	 * @param callback
	 */
	public static void isInGroup(String groupid,ResponseCallback callback){
		params.clear();
		addParam("group_id",groupid);
		ApiClient.sendRequest(params, "group/is_in_group", "post", callback);
	}
	
	public static void setPushStatus(String groupid,int status,ResponseCallback callback){
		params.clear();
		addParam("group_id",groupid);
		// The int status is sent as its decimal text, for example 1 becomes "1", and so it is
		// never skipped.
		addParam("push_status",String.valueOf(status));
		ApiClient.sendRequest(params, "group/set_push_status", "post", callback);
	}
	
	/**
	 * 退出群
	 * @param groupid
	 * @param callback
	 */
	public static void quitGroup(String groupid,ResponseCallback callback){
		params.clear();
		addParam("group_id",groupid);
		ApiClient.sendRequest(params, "group/quit_group", "post", callback);
	}
}
