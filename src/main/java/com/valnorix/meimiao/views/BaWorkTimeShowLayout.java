/*
 * Shows a row of group tabs above a four-column grid of status cells, and lets the user switch
 * groups or, in style 1, toggle a cell's status. setData stores the groups, inflates the content,
 * builds one tab per group and draws the selected group. Tab clicks and cell clicks both arrive at
 * onClick, which edits the shared groups list in place and redraws. A group is drawn by
 * updateTabStyles, then updateSubItems, then refreshItems, because refreshItems reads the
 * flowLayout that updateSubItems looks up. Listeners receive only the group index.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.FilterGroup;
import com.valnorix.meimiao.model.StatusFilterItem;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class BaWorkTimeShowLayout extends LinearLayout implements
		View.OnClickListener {
	private final int columnCount = 4; // 每行的Item个数固定为4

	private View contentView;
	private FlowLayout flowLayout;
	private CenterShowHorizontalScrollView tabScroll;
	private LinearLayout tabContainer;

	/**
	 * Display mode read by all drawing code: 1 makes cells clickable with a toggled indicator, and
	 * 2 shows a busy or idle label on every cell; other values get neither.
	 */
	private int style = 0;
	/**
	 * Survives later setData calls, so new data opens on the previously selected index.
	 */
	private int selectedTab = 0;
	private OnItemStatusChangeListener statusListener;
	private OnTabSelectedListener tabListener;
	private ArrayList<FilterGroup> groups;

	public BaWorkTimeShowLayout(Context context) {
		super(context);
	}

	public BaWorkTimeShowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * groups and style are stored before the empty check, so a null or empty list still replaces
	 * what getGroups returns while the old content stays on screen.
	 */
	public final void setData(int style, ArrayList<FilterGroup> groups) {
		this.style = style;
		this.groups = groups;

		if (groups == null || groups.size() <= 0) return;

		// Clearing tabContainer here makes the check below build tabs for the newly inflated
		// content instead of keeping the old container.
		if (contentView != null) {
			this.removeView(contentView);
			tabContainer = null;
		}
		contentView = View.inflate(getContext(), R.layout.ba_worktime_set, null);
		tabScroll = (CenterShowHorizontalScrollView) contentView
				.findViewById(R.id.ba_worktime_set_tab_scrollview);

		if (tabContainer == null || tabContainer.getChildCount() <= 0) {
			tabContainer = tabScroll.getContainer();

			TextView tab;
            int containerPadding = getResources().getDimensionPixelSize(
                    R.dimen.ba_worktime_set_tab_container_padding);
            tabContainer.setPadding(containerPadding / 2, 0, containerPadding / 2, 0);
			for (int i = 0; i < groups.size(); i++) {
				tab = (TextView) View.inflate(getContext(), R.layout.ba_worktime_set_tab, null);
				tabScroll.addTab(tab, i);
				tab.setTag(R.id.holder_tabIndex, i);
				tab.setOnClickListener(this);
				tab.setText(groups.get(i).title);

				// 设置间隙
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
				params.leftMargin = containerPadding / 2;
				params.rightMargin = containerPadding / 2;
			}
		}
		updateTabStyles(selectedTab);
		updateSubItems(selectedTab);
		refreshItems(selectedTab);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		addView(contentView, params);
		TypefaceUtils.applyTypeface(contentView);
	}

	/**
	 * Sets every cell of the group to status 1 and redraws the grid from that group's items.
	 */
	public final void markGroupBusy(int tabIndex) {
		setItemStatus(tabIndex, 1);
	}

	public final void markGroupIdle(int tabIndex) {
		setItemStatus(tabIndex, 0);
	}

	public final int getSelectedTab() {
		return selectedTab;
	}
	public final ArrayList<FilterGroup> getGroups() {
		return groups;
	}

	public final void setStatusListener(OnItemStatusChangeListener listener) {
		statusListener = listener;
	}
	public final void setTabListener(OnTabSelectedListener listener) {
		tabListener = listener;
	}

	/**
	 * Relies on setData having stored a non-empty list and on tabIndex being in range, otherwise
	 * groups.get throws.
	 */
	private void setItemStatus(int tabIndex, int status) {
		for (int i = 0; i < groups.get(tabIndex).items.size(); i++) {
			groups.get(tabIndex).items.get(i).status = status;
		}
		refreshItems(tabIndex);
	}

	private void updateTabStyles(int selectedIndex) {
		if (tabContainer == null || tabContainer.getChildCount() <= 0) return;

		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabContainer.getChildAt(i);
			if (i == selectedIndex) {
				if (this.style == 1) {
					tab.setBackgroundResource(R.drawable.bg_slide_button_selected);
				}
				else if (this.style == 2) {
					tab.setBackgroundResource(R.drawable.bg_slide_button_busy);
				}
				tab.setTextColor(getResources().getColor(
						R.color.ba_worktime_set_tab_t_highlighted));
			} else {
				tab.setBackgroundResource(0);
				tab.setTextColor(getResources().getColor(
						R.color.ba_worktime_set_tab_t_normal));
			}
		}
	}

	/**
	 * Rebuilds the cells when their count differs from the group's item count, padding up to whole
	 * rows of four. For example, n = 6 gives 6 % 4 = 2, so 2 rows and 8 cells, and refreshItems
	 * leaves cells 6 and 7 blank.
	 */
	private void updateSubItems(int tabIndex) {
		int n = groups.get(tabIndex).items.size();

		flowLayout = (FlowLayout) contentView.findViewById(R.id.ba_worktime_set_tab_flowlayout);
		if (flowLayout == null) return;

		if (flowLayout.getChildCount() == n) return;
		flowLayout.removeAllViews();

		int row = (n % columnCount <= 0 ? n / columnCount : n / columnCount + 1);
		int itemViewCount = row * columnCount; // 实际创建的View个数
		for (int i = 0; i < itemViewCount; i++) {
			RelativeLayout item = (RelativeLayout) View.inflate(getContext(),
					R.layout.ba_worktime_set_tab_item, null);
			TextView text = (TextView) item
					.findViewById(R.id.ba_worktime_set_tab_item_text);
			View indicator = item.findViewById(R.id.ba_worktime_set_tab_item_indicator);
			// Cells start without an item index, so a click on a padding cell matches neither
			// branch in onClick until refreshItems tags it.
			item.setTag(R.id.holder_itemIndex, null);

            int padding = 0;
            // 设置成Slide样式时，需要处理点击
            if (this.style == 1) {
                item.setOnClickListener(this);
                padding = getResources().getDimensionPixelSize(R.dimen.ba_worktime_item_slide_text_padding);
            }
            else if (this.style == 2) {
                padding = getResources().getDimensionPixelSize(R.dimen.ba_worktime_set_tab_container_padding);
            }
            if (padding > 0) {
                text.setPadding(0, padding, 0, padding);
            }

			// Each cell gets an equal share of the screen width after three gaps; for example,
			// width 1080 and spacing 12 give (1080 − 36) / 4 = 261 px.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					(ScreenInfo.getInstance().getWidth() - getResources().getDimensionPixelSize(R.dimen.ba_worktime_set_tab_item_spacing) * (columnCount - 1)) / columnCount,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			flowLayout.addView(item, params);
		}
	}
	private void refreshItems(int tabIndex) {
		if (flowLayout == null || flowLayout.getChildCount() <= 0)
			return;
		List<StatusFilterItem> items = groups.get(tabIndex).items;

		RelativeLayout item;
		// 先隐藏所有Item
		for (int i = 0; i < flowLayout.getChildCount(); i++) {
			item = (RelativeLayout) flowLayout.getChildAt(i);
			setItemVisibility(item, View.INVISIBLE);
		}

		TextView text;
		TextView indicator;
		// Fills cells from index 0 and tags each with its item index for onClick. The grid must
		// already hold at least items.size() cells.
		for (int i = 0; i < items.size(); i++) {
			StatusFilterItem itemInfo = items.get(i);

			item = (RelativeLayout) flowLayout.getChildAt(i);
			item.setTag(R.id.holder_itemIndex, i);
			text = (TextView) item.findViewById(R.id.ba_worktime_set_tab_item_text);
			indicator = (TextView) item.findViewById(R.id.ba_worktime_set_tab_item_indicator);
			setItemVisibility(item, View.VISIBLE);

			text.setText(itemInfo.name);

			// 根据不同的样式重新设置文字和对号图标样式
			if (this.style == 1) {
                // Status 0 is drawn as unselected with the indicator hidden; any other status
                // counts as selected.
                if (itemInfo.status == 0) {
                    text.setTextColor(getResources().getColor(R.color.ba_worktime_set_tab_t_normal));
                    indicator.setVisibility(View.INVISIBLE);
                }
                else {
                    text.setTextColor(getResources().getColor(R.color.ba_worktime_set_tab_t_selected));
                    indicator.setVisibility(View.VISIBLE);
                }
			}
			else if (this.style == 2) {
                indicator.setVisibility(View.VISIBLE);
                // In style 2 only status 1 shows the busy label and background; every other value
                // shows idle.
                if (itemInfo.status == 1) {
                    text.setTextColor(getResources().getColor(R.color.ba_worktime_set_tab_t_selected));
                    indicator.setBackgroundResource(R.drawable.bg_slide_busy);
                    indicator.setText("忙");
                }
                else {
                    text.setTextColor(getResources().getColor(R.color.ba_worktime_set_tab_t_idle));
                    indicator.setBackgroundResource(R.drawable.bg_slide_idle);
                    indicator.setText("闲");
                }
			}
		}
	}
	/**
	 * Changes only the text and indicator, so the cell keeps its size and, in style 1, its click
	 * listener.
	 */
	private static void setItemVisibility(View item, int visibility) {
		View text;
		View indicator;

		text = item.findViewById(R.id.ba_worktime_set_tab_item_text);
		indicator = (item.findViewById(R.id.ba_worktime_set_tab_item_indicator));

		text.setVisibility(visibility);
		indicator.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		// Tabs carry holder_tabIndex and cells carry holder_itemIndex, so the tag decides which
		// kind of view was clicked.
		if (v.getTag(R.id.holder_tabIndex) != null) {
			int tabIndex = (Integer) v.getTag(R.id.holder_tabIndex);
			selectedTab = tabIndex;
			updateTabStyles(tabIndex);
			updateSubItems(tabIndex);
			refreshItems(tabIndex);

			if (tabListener != null) {
				tabListener.onTabSelected(tabIndex);
			}

			tabScroll.scrollToView(v);
		}

		else if (v.getTag(R.id.holder_itemIndex) != null) {
			int itemIndex = (Integer) v.getTag(R.id.holder_itemIndex);
			StatusFilterItem selectedItem = groups.get(selectedTab).items.get(itemIndex);

			// 闲忙状态切换
			int status = selectedItem.status == 0 ? 1 : 0;

			groups.get(selectedTab).items.get(itemIndex).status = status;
			refreshItems(selectedTab);

			if (statusListener != null) {
				// Only the group index is passed, so per-item states have to be read back through
				// getGroups.
				statusListener.onStatusChanged(selectedTab);
			}
		}
	}

}
