/*
 * Binds Goods items into check-list rows that show a picture, text fields and a details section,
 * reusing recycled rows through a CheckItemHolder stored in each row's tag. Each call to getView
 * copies the item's fields into the holder's views and then decides whether the details are
 * visible. In mode 0 the details stay open and the toggle icon is hidden. In any other mode the
 * details follow goods.selected, and a ToggleClickListener built from the adapter, the item and
 * the two views is attached to the row.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.Goods;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

public final class CheckListAdapter extends BaseModelAdapter<Goods> {

	// 0: details always shown; otherwise each item toggles its details on click
	private int mode = 1;

	public CheckListAdapter(Activity context) {
        super(context);
    }

    /**
     * A new row is inflated and its holder filled only when convertView is null; a recycled row
     * reuses the holder from its tag, so each field below must be set on every call to clear the
     * previous item's values.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        Goods goods = (Goods) getItems().get(position);
        View itemView;
        CheckItemHolder holder;
        if(convertView == null) {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.dialog_template_item, (ViewGroup)null);
            (holder = new CheckItemHolder()).picture = (ImageView)itemView.findViewById(R.id.templatePicture);
            holder.toggleIcon = (ImageView)itemView.findViewById(R.id.vDetail);
            holder.placeText = (TextView)itemView.findViewById(R.id.goodsPlace);
            holder.wordText = (TextView)itemView.findViewById(R.id.goodsWord);
            holder.priceText = (TextView)itemView.findViewById(R.id.goodsPrice);
            holder.categoryText = (TextView)itemView.findViewById(R.id.goodsCategoryName);
            holder.effectText = (TextView)itemView.findViewById(R.id.goodsEffect);
            holder.descText = (TextView)itemView.findViewById(R.id.goodsDesc);
            holder.skinText = (TextView)itemView.findViewById(R.id.goodsSkin);
            holder.ageText = (TextView)itemView.findViewById(R.id.GoodsAge);
            holder.detailContainer = itemView.findViewById(R.id.detailContainer);
            itemView.setTag(holder);
            // The typeface is applied only to newly inflated rows, since recycled rows already
            // carry it.
            TypefaceUtils.applyToView(itemView);
        } else {
            itemView = convertView;
            holder = (CheckItemHolder)convertView.getTag();
        }

        holder.wordText.setText(goods.goodsWord);
        holder.priceText.setText(goods.goodsPrice);
        holder.placeText.setText(goods.goodsPlace);
        holder.categoryText.setText(goods.goodsCategoryName);
        holder.effectText.setText(goods.goodsEffect);
        holder.descText.setText(goods.goodsDesc);
        holder.skinText.setText(goods.goodsSkin);
        holder.ageText.setText(goods.goodsAge);
        View detailContainer = holder.detailContainer;
        ImageView toggleIcon = holder.toggleIcon;
        // The icon shows the state: upspread when details are open, downspread when closed.
        // Because the row may be recycled, both visibility and image are set on every bind.
        if(this.mode == 0) {
            detailContainer.setVisibility(View.VISIBLE);
            toggleIcon.setVisibility(View.GONE);
        } else if(goods.selected) {
            detailContainer.setVisibility(View.VISIBLE);
            toggleIcon.setImageResource(R.drawable.upspread_button);
        } else {
            detailContainer.setVisibility(View.GONE);
            toggleIcon.setImageResource(R.drawable.downspread_button);
        }

        // Without an image the default drawable is set directly, so a recycled row does not keep
        // the previous item's picture. With an image, the same drawable serves as both placeholder
        // and error image.
        if(goods.goodsImage != null) {
        	
            ImageLoader.getInstance(this.context).loadWithPlaceholder(goods.goodsImage.imageUrl, holder.picture, R.drawable.good_default, R.drawable.good_default);
        } else {
            holder.picture.setImageResource(R.drawable.good_default);
        }

        // The listener is replaced on every bind so it refers to the item now in the row rather
        // than the one the recycled row last showed.
        if(this.mode != 0) {
            itemView.setOnClickListener(new ToggleClickListener(this, goods, detailContainer, toggleIcon));
        }

        return itemView;
    }


}
