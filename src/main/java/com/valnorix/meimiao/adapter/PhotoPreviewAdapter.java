/*
 * Lists photos for preview, each with a square image, a caption field, and separate tap and delete
 * targets. The paths list runs parallel to the items, and the add, remove and clear overrides keep
 * both the same length. Images load from paths, which hold each item's edited path if it has one
 * and its original path otherwise. Taps go through small listener classes that capture the row
 * position and call whichever ImageClickListener, DeleteListener or TextChangeListener the host
 * has set.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.photo.PreviewAdapter.PreviewItem;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.Collection;

public final class PhotoPreviewAdapter extends BaseArrayAdapter<PreviewItem> {
	Context context;
	ImageClickListener imageClickListener;
	DeleteListener deleteListener;
	TextChangeListener textListener;
	/**
	 * Index i holds the image path shown for item i; updatePath changes it together with the
	 * item's editedPath.
	 */
	public ArrayList<String> paths = new ArrayList<String>();
	/**
	 * This is static and shared by all instances; each constructor recomputes it.
	 */
	private static int thumbSize;

	public PhotoPreviewAdapter(Context context) {
		super(context);
		this.context = context;
		// Screen width minus 80dp: for example, 1080px minus 240px gives 840px. A negative result
		// falls back to 480dp.
		thumbSize = ScreenInfo.getInstance().getWidth() - DensityUtils.dpToPx(80.0F);
		if (thumbSize < 0) {
			thumbSize = DensityUtils.dpToPx(480.0F);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreviewViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_preview, null);
			TypefaceUtils.applyTypeface(convertView);
			holder = new PreviewViewHolder();
			holder.editText = (EditText) convertView.findViewById(R.id.edit_text);
			holder.contentView = convertView.findViewById(R.id.preview_content);
			holder.coverView = convertView.findViewById(R.id.preview_cover);
			holder.coverBadge = (ImageView) convertView.findViewById(R.id.cover_badge);
			holder.imageView = (ImageView) convertView.findViewById(R.id.preview_image);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
			layoutParams.height = thumbSize;
			layoutParams.width = thumbSize;
			holder.imageView.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (PreviewViewHolder) convertView.getTag();
			// The size is applied again on reuse because the shared thumbSize can change after the
			// view was created.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
			layoutParams.height = thumbSize;
			layoutParams.width = thumbSize;
			holder.imageView.setLayoutParams(layoutParams);
		}
		holder.coverBadge.setVisibility(View.GONE);
		// Only the first photo shows the cover badge; the badge is hidden first so recycled rows
		// drop it.
		if (position == 0) {
			holder.coverBadge.setVisibility(View.VISIBLE);
		}
		// The image loads from paths rather than the item, so an edited image replaces the
		// original. resize and centerInside fit it inside the square without cropping.
		ImageLoader.getInstance(context).createRequest(paths.get(position), -1, -1, null).resize(thumbSize, thumbSize).centerInside().into(holder.imageView);
		// The caption is captured at bind time; updateCaption refreshes the list, so the next bind
		// passes the new text.
		holder.editText.setOnClickListener(new PreviewEditClickListener(this, position, getItem(position).desc));
		holder.contentView.setOnClickListener(new PreviewClickListener(this, position));
		holder.coverView.setOnClickListener(new PreviewDeleteClickListener(this, position));
		if (!TextUtils.isEmpty(items.get(position).desc)) {
			holder.editText.setText(items.get(position).desc.trim());
		} else {
			holder.editText.setText("");
		}
		return convertView;
	}

	@Override
	public void addItem(PreviewItem item) {
		super.addItem(item);
		// An empty editedPath falls back to the original path.
		String path = TextUtils.isEmpty(item.editedPath) ? item.path : item.editedPath;
		paths.add(path);
	}

	@Override
	public void addAll(Collection<? extends PreviewItem> collection) {
		super.addAll(collection);
		for (PreviewItem item : collection) {
			String path = TextUtils.isEmpty(item.editedPath) ? item.path : item.editedPath;
			paths.add(path);
		}
	}

	@Override
	public void removeItem(int position) {
		super.removeItem(position);
		// Removing by the same index keeps paths aligned with items. The refresh rebinds rows so
		// listeners capture the shifted positions.
		paths.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public void clear() {
		super.clear();
		paths.clear();
	}

	public void setImageClickListener(ImageClickListener imageClickListener) {
		this.imageClickListener = imageClickListener;
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setTextListener(TextChangeListener textListener) {
		this.textListener = textListener;
	}

	public void updatePath(int position, String path) {
		// Positions at or past the item count are ignored.
		if (paths == null || position >= getCount()) {
			return;
		}
		paths.set(position, path);
		// The item's editedPath is updated too, so a later addAll or rebind agrees with paths.
		items.get(position).editedPath = path;
		notifyDataSetChanged();
	}

	/**
	 * Stores the caption on the item and rebinds rows so the caption field and its edit listener
	 * see the new text.
	 */
	public void updateCaption(int position, String value) {
		getItem(position).desc = value;
		notifyDataSetChanged();
	}
}
