/*
 * Pages through the show lists. Each method clears the shared parameter list, adds its values and
 * POSTs to a fixed showlist path, except getShowListByUrl, which posts to a path the caller gives.
 * Most methods send like_num from AppCache.maxImageCount and the fixed version 1.7.0.
 * getShowListByUrl sends the installed app's version name instead and no like_num. Paging uses
 * page and pagesize, plus a timestamp cursor on the hot, URL, follow, activity and BA lists.
 */
package com.valnorix.meimiao.api;

import android.content.Context;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.AppCache;
import com.valnorix.meimiao.stat.DeviceInfo;
import com.valnorix.meimiao.utils.ResultCallback;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * ShowListApi
 *
 */
public final class ShowListApi extends ApiBase{

    public static void getHotShows(String lastTimestamp, String page, String pageSize, String city,
                                   String longitude, String latitude, ResultCallback resultCallback) {

        params.clear() ;
        // like_num is a number string, so it is always sent; a blank timestamp, city or coordinate
        // is left out.
        addParam("like_num", AppCache.maxImageCount+"");
        addParam("version", "1.7.0");
        addParam("timestamp", lastTimestamp);
        addParam("page", page);
        addParam("pagesize", pageSize);
        addParam("city", city);
        addParam("longitude", longitude);
        addParam("latitude", latitude);
        ApiClient.request(params, "showlist/hot_list", "post",
                resultCallback);
    }

    /**
     * 根据URL获取h5Bar的显示列表
     * @param context
     * @param url
     * @param lastTimestamp
     * @param page
     * @param pageSize
     * @param par
     * @param resultCallback
     * 
     */
    public static void getShowListByUrl(Context context,String url,String lastTimestamp, String page, String pageSize, List<NameValuePair> par,
    		ResultCallback resultCallback) {

        params.clear() ;
        // DeviceInfo reads the version name through the context, which is why this method takes a
        // Context.
        addParam("version", DeviceInfo.getVersionName(context));
        addParam("timestamp", lastTimestamp);
        addParam("page", page);
        addParam("pagesize", pageSize);
        // The caller's extra pairs go after the standard ones. A pair with the same name as a
        // standard one is kept too, so the list then holds both.
        if(par!= null && !par.isEmpty()){
            params.addAll(par);
        }
        ApiClient.request(params, url, "post",
                resultCallback);
    }

    public static void getFollowShows(String lastTimestamp, String page, String pageSize,
                                      String longitude, String latitude, ResultCallback resultCallback) {

        params.clear() ;
        // Same as the hot list, but without the city.
        addParam("like_num", AppCache.maxImageCount + "") ;
        addParam("version", "1.7.0") ;
        addParam("timestamp", lastTimestamp) ;
        addParam("page", page) ;
        addParam("pagesize", pageSize) ;
        addParam("longitude", longitude) ;
        addParam("latitude", latitude) ;
        ApiClient.request(params, "showlist/follow_show_list", "post",
                resultCallback);
    }

    public static void getShopBaShows(String specId, String page, String pageSize,
                                      ResultCallback resultCallback) {

        // The shop BA list and the shop makeup list below take only the shop id and paging, with
        // no timestamp or location.
        params.clear() ;
        addParam("like_num", AppCache.maxImageCount + "") ;
        addParam("version", "1.7.0") ;
        addParam("shop_id", specId) ;
        addParam("page", page) ;
        addParam("pagesize", pageSize) ;
        ApiClient.request(params, "showlist/shop_ba_show_list", "post",
                resultCallback);
    }

    public static void getShopMakeupShows(String specId, String page, String pageSize,
                                          ResultCallback resultCallback) {

        params.clear() ;
        addParam("like_num", AppCache.maxImageCount + "") ;
        addParam("version", "1.7.0") ;
        addParam("shop_id", specId) ;
        addParam("page", page) ;
        addParam("pagesize", pageSize) ;
        ApiClient.request(params, "showlist/shop_makeup_show_list", "post",
                resultCallback);
    }

    public static void getUserShows(String specId, String page, String pageSize,
                                    String longitude, String latitude, ResultCallback resultCallback) {

        params.clear() ;
        addParam("like_num", AppCache.maxImageCount + "") ;
        addParam("version", "1.7.0") ;
        // The user's shows carry a location but no timestamp cursor.
        addParam("user_id", specId) ;
        addParam("page", page) ;
        addParam("pagesize", pageSize) ;
        addParam("longitude", longitude) ;
        addParam("latitude", latitude) ;
        ApiClient.request(params, "showlist/user_show_list", "post",
                resultCallback);
    }

    public static void getActivityShows(String lastTimestamp, String page, String pageSize, String city,
                                        String longitude, String latitude, ResultCallback resultCallback) {

        params.clear();

        // Sends the same parameters as getHotShows, to the activity list path.
        addParam("like_num", AppCache.maxImageCount + "");
        addParam("version", "1.7.0");
        addParam("timestamp", lastTimestamp);
        addParam("page", page);
        addParam("pagesize", pageSize);
        addParam("city", city);
        addParam("longitude", longitude);
        addParam("latitude", latitude);

        ApiClient.request(params, "showlist/activity_list", "post",
                resultCallback);
    }

    /**
     * 获取美妆潮品
     *
     * @param topicId
     * @param lastTimestamp
     * @param page
     * @param pageSize
     * @param longitude
     * @param latitude
     * @param resultCallback
     */
    public static void getBaShows(String topicId, String lastTimestamp, String page, String pageSize,
                                  String longitude, String latitude, ResultCallback resultCallback) {

        params.clear();
        addParam("like_num", AppCache.maxImageCount + "");
        addParam("version", "1.7.0");
        addParam("timestamp", lastTimestamp);
        // topicId is sent under the key user_id.
        addParam("user_id", topicId);
        addParam("page", page);
        addParam("pagesize", pageSize);
        addParam("longitude", longitude);
        addParam("latitude", latitude);

        ApiClient.request(params, "showlist/ba_show_list", "post",
                resultCallback);
    }
}
