/*
 * Banner item for one Banner of the activity list fragment. getTitle returns the banner's image
 * URL. refresh logs a "banner_click" event with the banner's sort position, then navigates. A
 * gotoUrl starting with "meimiao" goes to WebProtocolParser, and any other banner, including one
 * with an empty gotoUrl, opens WebActivity.
 */
package com.valnorix.meimiao.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.WebActivity;
import com.valnorix.meimiao.model.Banner;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.WebProtocolParser;
import com.valnorix.meimiao.views.BaseItemView;

import java.util.Properties;

final class ActivityBannerClickAction extends BaseItemView
{

	ActivityBannerClickAction(ActivityListFrament activitylistframent, Banner banner1)
	{
		fragment = activitylistframent;
		banner = banner1;
	}

	@Override
	protected final String getTitle()
	{
		return banner.imageUrl;
	}

	@Override
	protected final void refresh()
	{
		// The "pos" property is the sort value as a string, so a banner with sort 2 logs
		// "pos"="2".
		Properties properties = new Properties();
		properties.put("pos", String.valueOf(banner.sort));
		StatisticsManager.getInstance().logValueEvent(fragment.activity2, "banner_click", -1F, properties);
		// in-app links are handled by the protocol parser, everything else opens in a web page
		if(TextUtils.isEmpty(banner.gotoUrl) || !banner.gotoUrl.startsWith("meimiao"))
		{
			// This branch loads banner.url, not gotoUrl, and passes the banner title and id as
			// extras.
			Intent intent = new Intent(fragment.activity2, WebActivity.class);
			intent.putExtra("uri", banner.url);
			intent.putExtra("webtitle", banner.title);
			intent.putExtra("banner_id", banner.bannerId);
			fragment.startActivity(intent);
			return;
		} else
		{
			WebProtocolParser.getInstance();
			WebProtocolParser.parse(banner.gotoUrl, fragment.getActivity());
			return;
		}
	}

	final Banner banner;
	final ActivityListFrament fragment;
}
