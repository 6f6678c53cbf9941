package com.valnorix.meimiao.api;

import android.os.Handler;
import android.os.Looper;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.utils.ResultCallback;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 *
 * 美店相关功能API
 *
 *
 */
public final class ShopApi extends ApiBase {

    /**
     * 根据美店名称搜索美店列表
     * @param name 美店名称
     * @param page 页码
     * @param pageSize
     * @param resultCallBack
     */
	public static void searchShopByName(String name, String page, String pageSize, ResultCallback resultCallBack) {
		// This endpoint uses the keys "keyString" and "pageSize", not the "pagesize" used
		// elsewhere.
		params.clear();

        addParam("keyString", name);
        addParam("page", page);
        addParam("pageSize", pageSize);

		ApiClient.request(params, "shop/shop_search_by_name", "post", resultCallBack);
	}

    /**
     * 上传美店图片
     * @param imgDatas
     *            图片数据
     * @param type
     *            图片类型
     * @param shopId
     *            美店Id
     * @param resultCallBack
     */
    public static void uploadShopPics(String imgDatas, String type, String shopId, ResultCallback resultCallBack){
        params.clear();
        addParam("images", imgDatas);
        addParam("type", type);
        addParam("shop_id", shopId);
        ApiClient.request(params, "shop/shop_upload_pic", "post", resultCallBack);
    }

    /**
     * get shopInfo by shopId
     * @param shopId
     * @param latidude
     * @param longitude
     * @param resultCallBack
     */
    public static void getShopById(String shopId, String latidude, String longitude, ResultCallback resultCallBack) {
        // latitude and longitude are sent only when given, so the request can go out without a
        // location.
        params.clear();
        addParam("shop_id", shopId);
        addParam("latitude", latidude);
        addParam("longitude", longitude);
        ApiClient.request(params, "shop/shop_get_by_id", "post", resultCallBack);
    }

    /**
     * 根据用户ID获取美店详情
     *
     * @param userId
     * @param resultCallBack
     */
    public static void getShopBaById(String userId, ResultCallback resultCallBack) {
        // user_id is the only parameter; it is left out when the id is empty.
        params.clear();
        String userIdString = userId;
        addParam("user_id", userIdString);
        ApiClient.request(params, "shop/shop_ba_get_by_id", "post", resultCallBack);
    }


    /**
     * The BAs of the city's VIP shops (the VIP tab's BA list); the caller builds the parameters.
     */
    public static void getVipBaList(List<NameValuePair> params, ResultCallback resultCallBack) {
        ApiClient.request(params, "vip/ba_list", "post", resultCallBack);
    }

    /**
     * The BAs of one VIP shop (vip_shop_id) or of a brand's VIP shops (vip_brand_id).
     */
    public static void queryVipList(List<NameValuePair> params, ResultCallback resultCallBack) {
        ApiClient.request(params, "vip/shop_ba_list", "post", resultCallBack);
    }

    /**
     * The shops near a point (the map's list).
     */
    public static void requestShops(List<NameValuePair> params, ResultCallback resultCallBack) {
        ApiClient.request(params, "map/shop_list", "post", resultCallBack);
    }

    /**
     * The cards of some users, ids separated by commas.
     */
    public static void getUsers(String userIds, ResultCallback resultCallBack) {
        params.clear();
        addParam("user_ids", userIds);
        ApiClient.request(params, "map/users", "post", resultCallBack);
    }

    /**
     * The cards of the BAs recommended to the user.
     */
    public static void getRecommendUsers(ResultCallback resultCallBack) {
        params.clear();
        ApiClient.request(params, "user/recommend_ba_list", "post", resultCallBack);
    }

    /**
     * The filters of the shop and BA lists (sort, the current city's business areas, categories).
     * Asked from the main thread, as the background load tasks call it.
     */
    public static void getShopFilter(final ResultCallback resultCallBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                params.clear();
                addParam("city", CityManager.getInstance().getCityCode());
                ApiClient.request(params, "vip/filter", "get", resultCallBack);
            }
        });
    }
}
