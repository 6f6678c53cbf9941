/*
 * Routes a URI string to an in-app screen. parse limits calls to one per second and picks a branch
 * by the upper-cased scheme. For meimiao URIs it takes the host text before the first dot as an
 * ActivityTarget, looks up its activity in the shared activityTargets map, and copies fields from
 * the URL-decoded json_params query value into intent extras. The map is filled only when
 * getInstance first builds the singleton, so getInstance must have run before parse can open any
 * meimiao target. Unknown schemes or targets and malformed URIs end in the catch block and return
 * false.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.CategoryListActivity;
import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.MainActivity;
import com.valnorix.meimiao.MessageActivity;
import com.valnorix.meimiao.SearchListActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.WebActivity;
import com.valnorix.meimiao.ui.IMGroupActivity;
import com.valnorix.meimiao.ui.IMo2oActivity;
import com.valnorix.meimiao.ui.ShopShowListActivity;
import lib.json.parser.JsonHelper;
import lib.json.parser.JsonObject;

import java.net.URLDecoder;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 解析内部schema
 * a.解析内部跳转
 * b.处理解析后的业务逻辑
 * c.其他schema处理
 * <p/>
 * 例: meimiao://open_url.com?json_params=[http://www...]
 */
public final class WebInternalProtocolParser {
    private static WebInternalProtocolParser instance = null;
    /**
     * Target-to-activity table read by the static parse; CATEGORY, BRAND and AREA all open
     * CategoryListActivity and differ only in the extras set.
     */
    private final static EnumMap<ActivityTarget, Class<?>> activityTargets = new EnumMap<ActivityTarget, Class<?>>(ActivityTarget.class);
    /**
     * elapsedRealtime of the last call that passed the one-second check; -1 means parse has not
     * run yet.
     */
    private static long lastParseTime = -1;

    private WebInternalProtocolParser() {
        activityTargets.put(ActivityTarget.OPEN, MainActivity.class);
        activityTargets.put(ActivityTarget.SHOW_DETAIL, CommentActivity.class);
        activityTargets.put(ActivityTarget.SHOP, ShopShowListActivity.class);
        activityTargets.put(ActivityTarget.BA_HOMEPAGE, BAHomepageActivity.class);
        activityTargets.put(ActivityTarget.DAREN_HOMEPAGE, UserHomepageActivity.class);
        activityTargets.put(ActivityTarget.OPEN_URL, WebActivity.class);
        activityTargets.put(ActivityTarget.CATEGORY, CategoryListActivity.class);
        activityTargets.put(ActivityTarget.BRAND, CategoryListActivity.class);
        activityTargets.put(ActivityTarget.AREA, CategoryListActivity.class);
        activityTargets.put(ActivityTarget.SEARCH, SearchListActivity.class);
        activityTargets.put(ActivityTarget.MY_MESSAGE, MessageActivity.class);
        activityTargets.put(ActivityTarget.CHAT_1V1, IMo2oActivity.class);
        activityTargets.put(ActivityTarget.CHAT_GROUP, IMGroupActivity.class);
    }

    /**
     * 获得单例
     */
    public static WebInternalProtocolParser getInstance() {
        if (WebInternalProtocolParser.instance == null) {
            WebInternalProtocolParser.instance = new WebInternalProtocolParser();
        }

        return WebInternalProtocolParser.instance;
    }

    /**
     * 解析schema
     *
     * @return true 表示已经处理, false表示不是内部schema, 请开发者自行解析
     */
    public static boolean parse(String uri, Context context) {
        // A call within 1000 ms of the last accepted one returns false without reading the URI;
        // calls at 5000 ms and 5600 ms leave the second one unparsed.
        if (SystemClock.elapsedRealtime() - lastParseTime < 1000) {
            DebugLogger.trace(WebInternalProtocolParser.class.getSimpleName(), "WebInternalProtocolParser : return ");
            return false;
        }
        // The time is stamped before validation, so even an empty or malformed URI starts a new
        // one-second window.
        lastParseTime = SystemClock.elapsedRealtime();
        try {
            if (TextUtils.isEmpty(uri)) {
                return false;
            }
            Uri parsedUri = Uri.parse(uri);

            // getScheme is null for a URI without a scheme, and valueOf throws for a scheme
            // UriScheme does not have; both exceptions reach the catch below and return false.
            UriScheme scheme = UriScheme.valueOf(parsedUri.getScheme().toUpperCase(Locale.US));

            switch (scheme) {
                case MEIMIAO:
                    String authority = parsedUri.getAuthority();
                    //parse queries
                    String query = parsedUri.getEncodedQuery();
                    // The encoded query keeps its percent escapes, so an escaped & or = inside a
                    // value does not split it; 'a=1&json_params=%7B%7D' yields a=1 and
                    // json_params=%7B%7D.
                    String[] queries = query == null ? new String[0] : query.split("&");
                    Map<String, String> parseQueries = new HashMap<String, String>();
                    for (int i = 0; i < queries.length; i++) {
                        String temp = queries[i];
                        String[] keyvaluePairs = temp.split("=");
                        // Only exact key=value pairs are kept: 'flag' and 'k=' give one part and
                        // 'k=a=b' gives three, so all three are dropped; a repeated key keeps its
                        // last value.
                        if (keyvaluePairs.length == 2) {
                            parseQueries.put(keyvaluePairs[0], keyvaluePairs[1]);
                        }
                    }
                    String json_params = parseQueries.get("json_params");

                    String decode_json_param = "";
                    // If decoding throws, the error is logged and decode_json_param keeps its
                    // initial value.
                    if (!TextUtils.isEmpty(json_params)) {
                        try {
                            decode_json_param = URLDecoder.decode(json_params, "utf-8");
                        } catch (Exception e) {
                            DebugLogger.error("web activity url decode error" + e.getMessage());
                        }
                    }
                    // params is null when json_params is absent; otherwise the decoded text is
                    // parsed and cast to JsonObject, and a result of another type throws into the
                    // catch.
                    JsonObject params = json_params == null ? null : (JsonObject) JsonHelper.parse(decode_json_param);

                    String target = null;

                    if (authority != null) {
                        // The target is the host up to its first dot, so 'show_detail.com' gives
                        // 'show_detail'. A host with no dot makes indexOf return -1 and substring
                        // throw, which returns false.
                        target = authority.substring(0, authority.indexOf("."));
                    }
//              本地跳转activity
                    if (target != null) {
                        // 'show_detail' upper-cases to SHOW_DETAIL; a name that is not in
                        // ActivityTarget makes valueOf throw and is caught.
                        ActivityTarget activityTarget = ActivityTarget.valueOf(target.toUpperCase(Locale.US));

                        Intent intent = null;

                        Class<?> activityClass = WebInternalProtocolParser.activityTargets.get(activityTarget);

                        // A null lookup, as when the map has not been filled yet, leaves intent
                        // null, so nothing starts but true is still returned.
                        if (activityClass != null) {
                            intent = new Intent(context, activityClass);

                            // Each case copies the values MapUtils.getString reads from params
                            // into extras. For SHOW_DETAIL with json_params {"show_id":"12"}, the
                            // extra show_id gets that value and CommentActivity opens.
                            switch (activityTarget) {
                                // The page link comes in params as 'url' and is passed on as extra
                                // 'uri', the key the HTTP branch also uses; 'title' becomes
                                // 'webtitle'.
                                case OPEN_URL:
                                    intent.putExtra("banner_id", MapUtils.getString(params, "banner_id"));
                                    intent.putExtra("webtitle", MapUtils.getString(params, "title"));
                                    intent.putExtra("uri", MapUtils.getString(params, "url"));
                                    intent.putExtra("hide_header", MapUtils.getString(params, "hide_header"));
                                    break;
                                case OPEN:
                                    intent.putExtra("tab_id", MapUtils.getString(params, "tab_id"));
                                    break;
                                case SHOW_DETAIL:
                                    intent.putExtra("show_id", MapUtils.getString(params, "show_id"));
                                    break;
                                case SHOP:
                                    intent.putExtra("shop_id", MapUtils.getString(params, "shop_id"));
                                    break;
                                case AREA:
                                    intent.putExtra(CategoryListActivity.areaIdExtra, MapUtils.getString(params, CategoryListActivity.areaIdExtra));
                                    intent.putExtra(CategoryListActivity.areaNameExtra, MapUtils.getString(params, CategoryListActivity.areaNameExtra));
                                    intent.putExtra(CategoryListActivity.cityIdExtra, MapUtils.getString(params, CategoryListActivity.cityIdExtra));
                                    break;
                                case BRAND:
                                    intent.putExtra(CategoryListActivity.brandIdExtra, MapUtils.getString(params, CategoryListActivity.brandIdExtra));
                                    intent.putExtra(CategoryListActivity.brandNameExtra, MapUtils.getString(params, CategoryListActivity.brandNameExtra));
                                    break;
                                case CATEGORY:
                                    intent.putExtra(CategoryListActivity.categoryIdExtra, MapUtils.getString(params, CategoryListActivity.categoryIdExtra));
                                    intent.putExtra(CategoryListActivity.categoryNameExtra, MapUtils.getString(params, CategoryListActivity.categoryNameExtra));
                                    break;
                                case MY_MESSAGE:
                                    intent.putExtra("tab_id", MapUtils.getString(params, "tab_id"));
                                    break;
                                // Search reuses CategoryListActivity's extra keys to pass
                                // category, brand, area and sort filters along with the keyword.
                                case SEARCH:
                                    intent.putExtra(SearchListActivity.EXTRA_KEYWORD, MapUtils.getString(params, SearchListActivity.EXTRA_KEYWORD));
                                    intent.putExtra(CategoryListActivity.categoryIdExtra, MapUtils.getString(params, CategoryListActivity.categoryIdExtra));
                                    intent.putExtra(CategoryListActivity.brandIdExtra, MapUtils.getString(params, CategoryListActivity.brandIdExtra));
                                    intent.putExtra(CategoryListActivity.areaIdExtra, MapUtils.getString(params, CategoryListActivity.areaIdExtra));
                                    intent.putExtra(CategoryListActivity.sortIdExtra, MapUtils.getString(params, CategoryListActivity.sortIdExtra));
                                    break;
                                case CHAT_1V1:
                                    intent.putExtra("user_id", MapUtils.getString(params, "user_id"));
                                    break;
                                case CHAT_GROUP:
                                    intent.putExtra("group_id", MapUtils.getString(params, "group_id"));
                                    break;
                                case BA_HOMEPAGE:
                                    intent.putExtra("user_id", MapUtils.getString(params, "user_id"));
                                    intent.putExtra("user_name", MapUtils.getString(params, "user_name"));
                                    break;
                                case DAREN_HOMEPAGE:
                                    intent.putExtra("user_id", MapUtils.getString(params, "user_id"));
                                    intent.putExtra("user_name", MapUtils.getString(params, "user_name"));
                                    break;
                                default:
                                    break;
                            }
                        }

                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }

                    // Any meimiao URI that gets this far counts as handled, including one with no
                    // authority, for which nothing is started.
                    return true;
                // A scheme that upper-cases to HTTP opens the whole URI string in WebActivity,
                // then breaks out of the switch and still returns false.
                case HTTP:
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("uri", parsedUri.toString());
                    context.startActivity(intent);
                    break;
                // WEIXIN and SMSTO are recognized, but nothing is done for them and false is
                // returned.
                case WEIXIN:
                    break;
                case SMSTO:
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Catches every failure above and logs it under this class's name when logging is
            // enabled, then falls through to false.
            DebugLogger.error("WebInternalProtocolParser", "WebInternalProtocolParser exception : " + e.getMessage());
        }

        return false;
    }
}
