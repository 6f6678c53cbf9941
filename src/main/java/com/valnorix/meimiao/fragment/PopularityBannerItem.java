/*
 * Item view for one banner in the popularity list. getTitle supplies the banner's image URL, and
 * refresh logs a banner_click event with the banner's sort position, then routes the tap: a
 * gotoUrl starting with meimiao goes to WebProtocolParser, and any other banner opens WebActivity
 * with its url, title and id.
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

final class PopularityBannerItem extends BaseItemView {

	final PopularityListFrament popularityListFragment;
	final Banner banner;

	PopularityBannerItem(PopularityListFrament popularityListFragment, Banner banner) {
		this.popularityListFragment = popularityListFragment;
		this.banner = banner;
	}

	@Override
	protected final String getTitle() {
		return this.banner.imageUrl;
	}

	@Override
	protected final void refresh() {
		Properties p = new Properties();
		p.put("pos", String.valueOf(this.banner.sort));
		StatisticsManager.getInstance().logValueEvent(this.popularityListFragment.activity8, "banner_click", -1.0f, p);
		// Only a non-empty gotoUrl with the meimiao prefix reaches the parser; a null, empty or
		// other gotoUrl falls through to the web page.
		if (!TextUtils.isEmpty(this.banner.gotoUrl) && this.banner.gotoUrl.startsWith("meimiao")) {
			WebProtocolParser.getInstance();
			WebProtocolParser.parse(this.banner.gotoUrl, this.popularityListFragment.getActivity());
			return;
		}
		Intent intent = new Intent(this.popularityListFragment.activity8, WebActivity.class);
		intent.putExtra("uri", this.banner.url);
		intent.putExtra("webtitle", this.banner.title);
		intent.putExtra("banner_id", this.banner.bannerId);
		this.popularityListFragment.startActivity(intent);
	}
}
