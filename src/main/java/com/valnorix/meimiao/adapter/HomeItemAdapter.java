/*
 * Adapter for the home list, where each ShowListByType row is either a two-column row of show
 * cards (types 0 and 1) or a section header (types 2 and 3). getItemViewType returns the row's
 * type, so a recycled view is handed back only for a row of the same type, and the HomeItemHolder
 * in its tag matches its layout. Card rows are built by adding columnCount BAHomeItemView children
 * to the row layout. Each bind then fills or hides every column from the row's shows list. The
 * constructor sets the static columnCount, which HomeItemHolder reads to size its arrays when
 * getView creates one.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.GoodsShow;
import com.valnorix.meimiao.model.ShowListByType;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ScreenMetrics;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.BAHomeItemView;

import java.util.List;

public final class HomeItemAdapter extends BaseListAdapter<ShowListByType> {

	private Context context;
	/**
	 * Card width in pixels: half the screen width left after 30dp of gutters. For example, a
	 * 1080px screen at 3x density gives (1080 - 90) / 2 = 495.
	 */
	private final int itemWidth;
	/**
	 * Static so HomeItemHolder's field initializers can read it; every constructor call sets it to
	 * 2.
	 */
	static int columnCount;
	private View.OnClickListener itemClickListener;

	public HomeItemAdapter(Context context) {
		super(context);
		this.context = context;
		this.itemWidth = (ScreenMetrics.getInstance().getWidth() - DensityUtils
				.dpToPx(10 + 10 + 10)) / 2;
		columnCount = 2;
	}

	@Override
	public final int getViewTypeCount() {
		// getItemViewType must stay within 0 to 3 for the list's view recycling to work.
		return 4;
	}

	@Override
	public final int getItemViewType(int position) {
		ShowListByType showListByType = getItem(position);
		// A null item reports type 0.
		return showListByType != null ? showListByType.type : 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShowListByType showListByType = getItem(position);
		HomeItemHolder holder;
		if (convertView == null) {
			holder = new HomeItemHolder();
			// Types 0 and 1 share the card-row layout; types 2 and 3 share the header layout.
			switch (showListByType.type) {
			case 0:
			case 1:
				convertView = inflater.inflate(R.layout.item_home_image_with_text, null);
				holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row);
				for (int i = 0; i < columnCount; i++) {
					// Each column's card is created in code and appended to the row, so the row
					// ends up holding columnCount cards in column order.
					holder.items[i] = new BAHomeItemView(convertView.getContext());
					holder.items[i].setId(R.id.homeItem);
					holder.icons[i] = (ImageView) holder.items[i].findViewById(R.id.itemImage);
					holder.covers[i] = holder.items[i].findViewById(R.id.coverImage);
					holder.titles[i] = (TextView) holder.items[i].findViewById(R.id.homeItemTitle);
					holder.subtitles[i] = (TextView) holder.items[i].findViewById(R.id.homeItemSubTitle);
					// Capping the subtitle and description at itemWidth keeps long text inside its
					// own column.
					holder.subtitles[i].setMaxWidth(itemWidth);
					holder.descriptions[i] = (TextView) holder.items[i].findViewById(R.id.itemText);
					holder.descriptions[i].setMaxWidth(itemWidth);
					holder.rowLayout.addView(holder.items[i]);
				}
				break;
			case 2:
			case 3:
				convertView = inflater.inflate(R.layout.item_home_header, null);
				holder.headerText = (TextView) convertView.findViewById(R.id.headerText);
				break;
			default:
				break;
			}
			TypefaceUtils.applyToView(convertView);
			convertView.setTag(holder);
		} else
			holder = (HomeItemHolder) convertView.getTag();

		// Binding runs for fresh and recycled views alike, so every field a row can show is set or
		// cleared here.
		switch (showListByType.type) {
		case 0:
		case 1:
			if (showListByType != null && showListByType.shows != null) {
				List<GoodsShow> showList = showListByType.shows;
				// Columns past the end of the shows list are made INVISIBLE, not GONE, so they
				// keep their space. For example, a row with one show fills column 0 and hides
				// column 1.
				for (int i = 0; i < columnCount; i++)
					if (showList.size() <= i)
						holder.items[i].setVisibility(View.INVISIBLE);
					else {
						holder.items[i].setVisibility(View.VISIBLE);
						// The description view is hidden on every card, though its text is still
						// set below.
						holder.descriptions[i].setVisibility(View.GONE);
						LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) holder.covers[i]
								.getLayoutParams();
						// The cover is forced to a square of itemWidth by itemWidth.
						itemParams.height = itemWidth;
						itemParams.width = itemWidth;
						holder.covers[i].setLayoutParams(itemParams);
						// The image is loaded only when the whole content, cover, image and url
						// chain is present. Otherwise the icon keeps whatever the recycled card
						// last showed.
						if (showList.get(i).content != null && showList.get(i).content.cover != null
								&& showList.get(i).content.cover.image != null
								&& !TextUtils.isEmpty(showList.get(i).content.cover.image.url))
							ImageLoader
									.getInstance(context)
									.loadWithPlaceholder(showList.get(i).content.cover.image.url,
											holder.icons[i], R.drawable.default_image,
											R.drawable.default_image);
						if (showList.get(i).goodsInfo != null) {
							// A tag is shown over the words_bg background. Without one, the
							// background is set to color 0 and the text emptied, so a recycled
							// card drops its old tag.
							if (!TextUtils.isEmpty(showList.get(i).goodsInfo.tag)) {
								holder.titles[i].setText(showList.get(i).goodsInfo.tag);
								holder.titles[i].setBackgroundResource(R.drawable.words_bg);
							} else {
								holder.titles[i].setBackgroundColor(0);
								holder.titles[i].setText("");
							}
							if (!TextUtils.isEmpty(showList.get(i).goodsInfo.name))
								holder.subtitles[i].setText(showList.get(i).goodsInfo.name);
							else
								holder.subtitles[i].setText("");
						} else {
							holder.titles[i].setBackgroundColor(0);
							holder.titles[i].setText("");
							holder.subtitles[i].setText("");
						}
						if (showList.get(i).shopInfo != null) {
							// Shop name and area are joined with a space and trimmed. A name
							// alone, an area alone, or both all give text with no stray space; if
							// both are empty the text is "".
							StringBuilder shopInfo = new StringBuilder();
							if (!TextUtils.isEmpty(showList.get(i).shopInfo.name))
								shopInfo.append(showList.get(i).shopInfo.name);
							if (!TextUtils.isEmpty(showList.get(i).shopInfo.area))
								shopInfo.append(" ").append(showList.get(i).shopInfo.area);

							if (!TextUtils.isEmpty(shopInfo.toString().trim()))
								holder.descriptions[i].setText(shopInfo.toString().trim());
							else
								holder.descriptions[i].setText("");
						} else
							holder.descriptions[i].setText("");
						// The card's tag is the show id and position / 10 joined by a comma; for
						// example, show id "s1" at position 23 gives "s1,2".
						holder.items[i].setTag(showList.get(i).showId + "," + position / 10);

						// The listener is attached at bind time, so rows bound before
						// setOnItemClickListener get it only when they are bound again.
						if (itemClickListener != null)
							holder.items[i].setOnClickListener(itemClickListener);
					}
			}
			break;
		case 2:
			// Header rows only set their title; types 2 and 3 differ only in which string resource
			// they use.
			setHeaderText(holder, context.getResources().getString(R.string.top_custom));
			break;
		case 3:
			setHeaderText(holder, context.getResources().getString(R.string.top_poplar_smart));
			break;
		default:
			break;
		}
		return convertView;
	}

	private static void setHeaderText(HomeItemHolder holder, String title) {
		// An empty title, or a holder without a headerText, leaves the header text unchanged.
		if (holder != null && holder.headerText != null && !TextUtils.isEmpty(title))
			holder.headerText.setText(title);
	}

	public final void setOnItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
