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
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.WebActivity;
import com.valnorix.meimiao.ui.ShopShowListActivity;

import java.net.URLDecoder;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class WebProtocolParser {

	private static WebProtocolParser instance = null;
	private static final EnumMap<PageType, Class<?>> pageRoutes = new EnumMap<>(
			PageType.class);
	private static long lastParseTime = -1;

	private WebProtocolParser() {
		// 唤起页面，参数tab_id
		pageRoutes.put(PageType.OPEN, MainActivity.class);
		// 查看秀详情页面，参数show_id
		pageRoutes.put(PageType.SHOW_DETAIL, CommentActivity.class);
		// 查看店铺页面，参数shop_id
		pageRoutes.put(PageType.SHOP, ShopShowListActivity.class);
		// 查看BA专区页面，参数分别为user_id和user_name
		pageRoutes.put(PageType.BA_HOMEPAGE, BAHomepageActivity.class);
		// 查看达人专区页面，参数分别为user_id和user_name
		pageRoutes.put(PageType.DAREN_HOMEPAGE, UserHomepageActivity.class);
		// 查看H5活动页面，参数分别为活动或者广告位的banner_id，活动页面的标题和H5页面地址title和url
		pageRoutes.put(PageType.OPEN_URL, WebActivity.class);
		// 查看分类的列表参数为category_id和category_name
		pageRoutes.put(PageType.CATEGORY, CategoryListActivity.class);
	}

	public static WebProtocolParser getInstance() {
		if (instance == null) {
			instance = new WebProtocolParser();
		}
		return instance;
	}

	public static boolean parse(String uri, Context context) {
		if (SystemClock.elapsedRealtime() - lastParseTime < 1000) {
			Logger.debug("WebInternalProtocolParser",
					"WebInternalProtocolParser : return ");
			return false;
		}
		lastParseTime = SystemClock.elapsedRealtime();

		if (TextUtils.isEmpty(uri)) {
			return false;
		}
		try {
			Uri parsedUri = Uri.parse(uri);
			UriScheme scheme = Enum.valueOf(UriScheme.class, parsedUri
					.getScheme().toUpperCase(Locale.US));
			switch (scheme) {
			case MEIMIAO:
				String host = parsedUri.getAuthority();

				String query = parsedUri.getEncodedQuery();
				String[] queryParams = query == null ? new String[0] : query
						.split("&");
				Map<String, String> params = new HashMap<>();
				for (String keyValue : queryParams) {
					String[] kv = keyValue.split("=");
					if (kv.length == 2)
						params.put(kv[0], kv[1]);
				}
				String jsonStr = params.get("json_params");
				if (!TextUtils.isEmpty(jsonStr)) {
					try {
						jsonStr = URLDecoder.decode(jsonStr, "utf-8");
					} catch (Exception e) {
						jsonStr = "";
						Logger.error("web activity url decode error"
								+ e.getMessage());
					}
				} else {
					jsonStr = "";
				}
				JSONObject json = null;
				if (params.get("json_params") != null)
					json = (JSONObject) JSONValue.parse(jsonStr);

				String actionStr = null;
				if (host != null) {
					actionStr = host.substring(0, host.indexOf("."));
				}
				if (actionStr != null) {
					PageType page = Enum.valueOf(PageType.class,
							actionStr.toUpperCase(Locale.US));
					Intent intent = null;
					getInstance();
					Class<?> cls = pageRoutes.get(page);
					if (cls != null) {
						intent = new Intent(context, cls);
						switch (page) {
						case OPEN:
							intent.putExtra("tab_id",
									JsonUtils.getString(json, "tab_id"));
							break;
						case SHOW_DETAIL:
							intent.putExtra("show_id",
									JsonUtils.getString(json, "show_id"));
							break;
						case OPEN_URL:
							intent.putExtra("banner_id",
									JsonUtils.getString(json, "banner_id"));
							intent.putExtra("webtitle",
									JsonUtils.getString(json, "title"));
							intent.putExtra("uri",
									JsonUtils.getString(json, "url"));
							break;
						case SHOP:
							intent.putExtra("shop_id",
									JsonUtils.getString(json, "shop_id"));
							break;
						case BA_HOMEPAGE:
							intent.putExtra("user_id",
									JsonUtils.getString(json, "user_id"));
							intent.putExtra("user_name",
									JsonUtils.getString(json, "user_name"));
							break;
						case DAREN_HOMEPAGE:
							intent.putExtra("user_id",
									JsonUtils.getString(json, "user_id"));
							intent.putExtra("user_name",
									JsonUtils.getString(json, "user_name"));
							break;
						case CATEGORY:
							intent.putExtra("category_id",
									JsonUtils.getString(json, "category_id"));
							intent.putExtra("category_name",
									JsonUtils.getString(json, "category_name"));
							break;
						}
					}
					if (intent != null) {
						context.startActivity(intent);
					}
				}
				return true;
			case HTTP:
				final Intent httpIntent = new Intent(context, WebActivity.class);
				httpIntent.putExtra("uri", parsedUri.toString());
				context.startActivity(httpIntent);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Logger.error("WebInternalProtocolParser",
					"WebInternalProtocolParser exception : " + e.getMessage());
		}
		return false;
	}

}
