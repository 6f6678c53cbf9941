/*
 * Collects static text helpers: short time stamps, a phone-number check, resource labels for age,
 * skin, gender and order status, unread-count badges, and a URL rewriter that inserts session,
 * token and wid parameters. The helpers share no state; the label lookups read resources from a
 * passed Context or from the application instance.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.stat.StatisticsManager;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextFormatUtils {
	
	/**
	 * mTime is in seconds and is multiplied by 1000. The same day gives "HH:mm", one day earlier
	 * in the same month gives "昨天 HH:mm", and anything else gives "MM月dd日 HH:mm" with no year.
	 * E.g. on the 1st, a time from the last day of the previous month takes the month format;
	 * future times do too.
	 */
	public static String formatTime(long mTime) {
		String mFormatTime = "";
		
		try {
			Calendar oldTime = Calendar.getInstance();
			Calendar currentTime = Calendar.getInstance();
			oldTime.setTimeInMillis(mTime*1000);
			//当前时间
			long timeInMillis = currentTime.getTimeInMillis();
			if(currentTime.get(Calendar.YEAR)==oldTime.get(Calendar.YEAR)
					&& currentTime.get(Calendar.MONTH)==oldTime.get(Calendar.MONTH)){//同年同月
				if(currentTime.get(Calendar.DAY_OF_MONTH)==oldTime.get(Calendar.DAY_OF_MONTH)){
					Date date = new Date(mTime*1000);
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
					mFormatTime = simpleDateFormat.format(date);					
				}else if(currentTime.get(Calendar.DAY_OF_MONTH)-oldTime.get(Calendar.DAY_OF_MONTH)==1){
					Date date = new Date(mTime*1000);
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("昨天 HH:mm");
					mFormatTime = simpleDateFormat.format(date);					
				}else{
					Date date = new Date(mTime*1000);
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
					mFormatTime = simpleDateFormat.format(date);				
				}
			}else{
				Date date = new Date(mTime*1000);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
				mFormatTime = simpleDateFormat.format(date);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception yields an empty string instead of propagating.
			mFormatTime = "";
		}
		
		return mFormatTime;
	}
	
	/** 检查是否为手机号码 */
	public static boolean isPhoneNumber(String text) {
		// Matches exactly 11 digits starting with 1, e.g. "12345678901" passes and "+112345678901"
		// fails; a null text throws from matcher.
		Pattern p = Pattern.compile("^1\\d{10}$");
		Matcher m = p.matcher(text);
		return m.matches();
	}

	/** 返回年龄文本 */
	public static String getAgeText(Context context, int age) {
		String text = "";
		String[] list = context.getResources().getStringArray(R.array.age_cn);
		// Values are 1-based: age 1 maps to list[0]. Zero, negative values and values past the
		// array length give an empty string.
		if (age > 0 && age <= list.length) {
			text = list[age - 1];
		}
		return text;
	}

	/** 返回装修风格文本 */
	public static String getSkinText(Context context, int skin) {
		String text = "";
		String[] list = context.getResources().getStringArray(R.array.skin_cn);
		// The same 1-based lookup as getAgeText, e.g. skin 3 gives skin_cn[2].
		if (skin > 0 && skin <= list.length) {
			text = list[skin - 1];
		}
		return text;
	}

	/** 返回性别文本 */
	public static String getGenderText(Context context, int gender) {
		String text = "";
		// Only 1 and 2 have labels; any other value, including the logged-out 0, gives an empty
		// string.
		if (gender == 1) {
			text = context.getResources().getString(R.string.mine);
		} else if (gender == 2) {
			text = context.getResources().getString(R.string.woman);
		}
		return text;
	}

	/**
	 * 转换订单状态，未列出的状态原样返回。
	 * 
	 * @param status
	 */
	public static int mapStatus(int status) {
		// Folds statuses 0 to 3 onto two values: 0 and 3 become 1, while 1 and 2 become 2; any
		// other status, e.g. 5, is returned as is.
		int text = status;
		switch (status) {
		case 0:
			text = 1;
			break;
		case 1:
			text = 2;
			break;
		case 2:
			text = 2;
			break;
		case 3:
			text = 1;
			break;
		}
		return text;
	}

	/**
	 * 获取订单状态文本
	 * 
	 * @param status 订单状态
	 * @return
	 */
	public static String getOrderStatusText(int status) {
		String text = "";
		// Statuses 0 and 3 share the evaluate label; any status outside 0 to 3 returns an empty
		// string.
		switch (status) {
		case 0:
			text = MyApplication.getInstance().getString(R.string.evaluate);
			break;
		case 1:
			text = MyApplication.getInstance().getString(R.string.appendless);
			break;
		case 2:
			text = MyApplication.getInstance().getString(R.string.evaluated);
			break;
		case 3:
			text = MyApplication.getInstance().getString(R.string.evaluate);
			break;
		}
		return text;
	}

	/** 解析未读消息数量 */
	public static String parseUnreadCount(String text) {
		String count = "0";
		if (!TextUtils.isEmpty(text)) {
			// Null or empty text gives "0"; text that is not an integer, such as "abc", makes
			// Integer.valueOf throw NumberFormatException.
			int num = Integer.valueOf(text);
			count = formatUnreadCount(num);
		}
		return count;
	}
	
	/** 或取未读消息 */
	public static String formatUnreadCount(int num) {
		String count = "0";
		// Counts above 99 collapse to "99+", e.g. 150 gives "99+" and 99 gives "99"; negative
		// numbers are printed as they are.
		if (num > 99) {
			count = CHAR_MORE_UNREAD_COUNT;
		} else {
			count = String.valueOf(num);
		}
		return count;
	}
	
	private static final String CHAR_MORE_UNREAD_COUNT = "99+";

	/**
	 * 在链接中追加si、at、wid参数。
	 * @param url 链接
	 * @param widUrl wid参数值
	 * @return 返回新的链接；若链接或wid为空，返回原始链接。
	 */
	public static String appendWidToUrl(String url, String widUrl) {
		DebugLogger.info("convertToWidUrl url:" + url + "  wid:" + widUrl);
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(widUrl)) {
			final String si = StatisticsManager.getInstance().getSessionId();
			final String at = ApiClient.getAccessToken();
			String wid = "si=" + si + "&at=" + at + "&wid=" + widUrl;
			// Three placements: after an existing '?', the new block comes first and is joined to
			// the old parameters by '&', e.g. "a/b?x=1" becomes "a/b?si=S&at=A&wid=W&x=1". Without
			// '?', it goes before a '#' fragment, e.g. "a#top" becomes "a?si=S&at=A&wid=W#top";
			// otherwise it is appended. A '?' or '#' at index 0 counts as absent because the
			// checks use > 0.
			int paramStarter = url.indexOf("?");
			if (paramStarter > 0) {
				int len = paramStarter + 1;
				// 以一段已存在的参数结束
				url = url.substring(0, len) + wid + "&" + url.substring(len);
			} else {
				String postfix = "?" + wid;
				int jumpStarter = url.indexOf("#");
				if (jumpStarter > 0) {
					url = url.substring(0, jumpStarter) + postfix + url.substring(jumpStarter);
				} else {
					url += postfix;
				}
			}
		}
		DebugLogger.info("convertToWidUrl wid url:" + url);
		return url;
	}
	
}
