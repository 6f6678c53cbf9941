/*
 * Feed rows built on ShowAdapter. After the base row is bound, it adds a follow label on other
 * users' shows and places the goods title relative to the image. getView reads the holder from the
 * row tag, so it relies on ShowAdapter's getView having created and tagged the view.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.Show;
import com.valnorix.meimiao.utils.CommonUtils;
import com.valnorix.meimiao.utils.DensityUtils;

public final class FeedListAdapter extends ShowAdapter {

	public FeedListAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		ShowViewHolder holder = (ShowViewHolder) convertView.getTag();
		Show item = getItem(position);
		// isMe == 0 marks another user's show. The user's own shows, and items with no user info,
		// hide the label with GONE so a recycled row does not keep it.
		if (item != null && item.userInfo != null && item.userInfo.isMe == 0) {
			holder.extraText.setVisibility(View.VISIBLE);
			holder.extraText.setText(CommonUtils.getTypeLabel(item.userInfo.isFollow));
			// isFollow 1 or 2 gives the selected state with no icon; any other value shows the add
			// icon with 5dp padding.
			if (1 == item.userInfo.isFollow || 2 == item.userInfo.isFollow) {
				holder.extraText.setCompoundDrawables(null, null, null, null);
				holder.extraText.setSelected(true);
			} else {
				holder.extraText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);
				holder.extraText.setCompoundDrawablePadding(DensityUtils.dpToPx(5.0F));
				holder.extraText.setSelected(false);
			}
			// A new listener per bind ties the label to this row's current item.
			holder.extraText.setOnClickListener(new LikeClickListener(this, item));
		} else {
			holder.extraText.setVisibility(View.GONE);
		}
		bindUser(holder, item);
		bindTitle(holder, item);
		return convertView;
	}

	@Override
	protected void bindTitle(ShowViewHolder holder, Show item) {
		if (item != null && item.goodsInfo != null && !TextUtils.isEmpty(item.goodsInfo.goodsTitle)) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(item.goodsInfo.goodsTitle);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
			// Image height plus 45dp minus 51dp minus the title height. For example, height 600
			// with 45dp as 90px, 51dp as 102px and a 40px title gives 548.
			layoutParams.topMargin = computeImageSize(item).height + DensityUtils.dpToPx(45.0F) - DensityUtils.dpToPx(51.0F) - layoutParams.height;
			holder.title.setLayoutParams(layoutParams);
		} else {
			holder.title.setVisibility(View.GONE);
		}
	}
}
