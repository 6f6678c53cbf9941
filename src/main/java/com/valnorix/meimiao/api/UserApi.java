/*
 * Builds user account, profile, contact and address requests. Each method clears the parameter
 * list shared by all BaseApi subclasses, adds its fields through addParam, which drops null or
 * empty values, and passes the list with an endpoint path and HTTP method to ApiClient. Three
 * methods post to "user/user_update": updateUser with fixed keys, and updateUserFromItems and
 * submitItems with keys taken from item titles. getAddress is the only request sent with "get".
 */
package com.valnorix.meimiao.api;

import java.util.List;

import com.valnorix.meimiao.model.BaseItemView;
import com.valnorix.meimiao.model.ClickableItem;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResponseCallback;

public final class UserApi extends BaseApi {
	
	public static void getContacts(String user_id,int type,ResponseCallback callback){
		params.clear();
		addParam("user_id", user_id);
		addParam("contacts_type", String.valueOf(type));
		ApiClient.sendRequest(params, "user/user_get_contacts", "post", callback);
	}
	
	public static void readContactsConfirm(String unreadTime,ResponseCallback callback){
		params.clear();
		addParam("unread_time", unreadTime);
		ApiClient.sendRequest(params, "user/user_read_contacts_confirm", "post", callback);
	}
	
	public static void getRecommendList(ResponseCallback callback){
		params.clear();
		ApiClient.sendRequest(params, "user/user_recommend_list", "post", callback);
	}
	
	/**
	 * searchFriend and searchUser send the same name_str key and differ only in endpoint.
	 */
	public static void searchFriend(String query,ResponseCallback callback){
		params.clear();
		addParam("name_str", query);
		ApiClient.sendRequest(params, "user/user_search_friend", "post", callback);
	}
	
	public static void searchUser(String query, ResponseCallback callback) {
		params.clear();
		addParam("name_str",query);
		ApiClient.sendRequest(params, "user/user_search_user", "post", callback);
	}
	
	public static void register(String phone,String name,String password_md5, String verifycode, String invite_code,String shop_id, String shop_name, ResponseCallback callback){
		params.clear();
		addParam("phone",phone);
		addParam("username",name);
		addParam("password_md5",password_md5);
		addParam("verifycode",verifycode);
		// user_type is fixed at "2" for every registration; empty invite_code, shop_id or
		// shop_name values are left out of the request.
		addParam("user_type", "2");
		addParam("invite_code",invite_code);
		addParam("shop_id", shop_id);
		addParam("shop_name", shop_name);
		ApiClient.sendRequest(params, "user/user_register", "post", callback);
	}
	
	public static void login(String phone,String md5psd, ResponseCallback callback ) {
		params.clear();
		addParam("phone", phone);
		addParam("password_md5", md5psd);
		ApiClient.sendRequest(params, "user/user_login", "post", callback);
	}
	
	public static void loginWithVerifyCode(String phone,String verifyCode,ResponseCallback callback ) {
		params.clear();
		addParam("phone", phone);
		addParam("verifycode", verifyCode);
		// ret_user_into is always sent as "1" alongside the phone and code.
		addParam("ret_user_into", "1");
		ApiClient.sendRequest(params, "user/login_with_verifycode", "post", callback);
	}
	
	/**
	 * Empty arguments are not sent, so passing null or "" for a field leaves that key out of the
	 * request.
	 */
	public static void updateUser(String age, String gender, String nick_name, String skin, String shop_id, String shop_name,ResponseCallback callback) {
		params.clear();
		addParam("age",age);
		addParam("gender",gender);
		addParam("username",nick_name);
		addParam("skin", skin);
		addParam("shop_id",shop_id);
		addParam("shop_name",shop_name);
		ApiClient.sendRequest(params, "user/user_update", "post", callback);
	}
	
	public static void updateUserFromItems(List<ClickableItem> items, ResponseCallback callback) {
		params.clear();
		// Each item's title becomes the key and its value the value, in list order; an item with
		// an empty value adds nothing, two items with the same title both add a pair, and a null
		// list throws NullPointerException in the loop.
		for (ClickableItem item: items) {
			addParam(item.getTitle(), item.getValue());
		}
		ApiClient.sendRequest(params, "user/user_update", "post", callback);
	}
	
	/**
	 * The same request for BaseItemView rows: each item's title is the key and its subtitle the
	 * value. Items with an empty subtitle are skipped.
	 */
	public static void submitItems(List<BaseItemView> items, ResponseCallback callback) {
		params.clear();
		for (BaseItemView item: items) {
			addParam(item.getTitle(), item.getSubtitle());
		}
		ApiClient.sendRequest(params, "user/user_update", "post", callback);
	}
	
	public static void uploadUserPic(String images,int type,ResponseCallback callback){
		params.clear();
		addParam("images", images);
		// type is sent as text, for example 3 becomes "3", so it is always present even when
		// images is empty.
		addParam("type", String.valueOf(type));
		ApiClient.sendRequest(params, "user/user_upload_pic", "post", callback);
	}
	
	public static void getUserInfoById(String user_id,ResponseCallback callback){
		params.clear();
		addParam("user_id", user_id);
		ApiClient.sendRequest(params, "user/user_get_info_by_id", "post", callback);
	}
	
	public static void getActiveInfo(ResponseCallback callback){
		params.clear();
		ApiClient.sendRequest(params, "user/user_get_active_info", "post", callback);
	}
	
	/**
	 * follow is passed through as given, and an empty follow leaves that key out.
	 */
	public static void follow(String user_id,String follow,ResponseCallback callback){
		params.clear();
		addParam("user_id", user_id);
		addParam("follow", follow);
		ApiClient.sendRequest(params, "user/user_follow", "post", callback);
	}
	
	public static void logout(ResponseCallback callback){
		params.clear();
		ApiClient.sendRequest(params, "user/user_logout", "post", callback);
	}
	
	public static void findPassword(String phone,String verifycode,String password,ResponseCallback callback){
		params.clear();
		addParam("phone", phone);
		addParam("verifycode", verifycode);
		// Unlike login and register, which send password_md5, this sends the value under the key
		// "password".
		addParam("password", password);
		ApiClient.sendRequest(params, "user/user_find_password", "post", callback);
	}
	
	public static void followBatch(String id_str,ResponseCallback callback){
		params.clear();
		addParam("id_str", id_str);
		ApiClient.sendRequest(params, "user/user_follow_batch", "post", callback);
	}
	
	public static void getAddress(ResponseCallback callback){
		params.clear();
		ApiClient.sendRequest(params, "user/get_address", "get", callback);
	}
	
	public static void saveAddress(String address, String name, String phone, String address_id, String express_type, ResponseCallback callback){
		params.clear();
		// receiver_address is included only when express_type is "0", the same rule as in
		// OrderPayApi.createOrder; a null express_type also leaves it out, and then express_type
		// itself is not sent either.
		if ("0".equals(express_type)) {
			addParam("receiver_address", address);
		}
		addParam("receiver_name", name);
		addParam("receiver_phone", phone);
		addParam("address_id", address_id);
		addParam("express_type", express_type);
		ApiClient.sendRequest(params, "user/save_address", "post", callback);
	}
}
