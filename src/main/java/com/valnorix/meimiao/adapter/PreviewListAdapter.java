/*
 * Shows picked photos for preview. Each row has a square image, a trimmed title and tap targets on
 * the title, header and delete footer. A parallel paths list holds each item's display path: the
 * edited path when set, otherwise the original. The add, addAll, remove, clear and updatePath
 * overrides change both lists together, so paths index i matches item i. getView loads paths[i]
 * into a square sized from the screen width and attaches listeners that are bound to the position.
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
import com.valnorix.meimiao.utils.ScreenMetrics;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.Collection;

public final class PreviewListAdapter extends BaseListAdapter<PreviewItem>
{
    /**
     * This value is static, so it is shared by all instances and recomputed by each constructor.
     */
    private static int imageSize;
    OnItemActionListener itemClickListener;
    OnItemCheckListener checkListener;
    OnTagClickListener longClickListener;

    // Display path of each item: the edited path if present, else the original one
    public ArrayList<String> paths = new ArrayList<String>();
    Context context;

    public PreviewListAdapter(Context context)
    {
        super(context);
        this.context = context;
        // Screen width minus 80dp. For example, a 1080px screen where 80dp is 240px gives 840px
        // squares. A negative result falls back to 480dp.
        imageSize = ScreenMetrics.getInstance().getWidth() - DensityUtils.dpToPx(80.0F);
        if (imageSize < 0)
            imageSize = DensityUtils.dpToPx(480.0F);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ItemViews views = null;
        // A new row inflates the layout, applies the typeface and caches its views in an ItemViews
        // tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_preview, null);
            TypefaceUtils.applyToView(convertView);
            views = new ItemViews();
            views.titleEdit = ((EditText) convertView.findViewById(R.id.title));
            views.headerView = convertView.findViewById(R.id.header);
            views.footerView = convertView.findViewById(R.id.footer);
            views.rightImage = ((ImageView) convertView.findViewById(R.id.stroke));
            views.leftImage = ((ImageView) convertView.findViewById(R.id.photo));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) views.leftImage.getLayoutParams();
            params.height = imageSize;
            params.width = imageSize;
            views.leftImage.setLayoutParams(params);
            convertView.setTag(views);
        } else
        {
            views = (ItemViews) convertView.getTag();
            // Recycled rows apply the size again, because the static imageSize may have changed
            // since the row was first built.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) views.leftImage.getLayoutParams();
            params.height = imageSize;
            params.width = imageSize;
            views.leftImage.setLayoutParams(params);
        }
        // The stroke image is hidden on every row (8 is GONE) and shown (0 is VISIBLE) only at
        // position 0, so a recycled row never keeps it.
        views.rightImage.setVisibility(8);
        if (position == 0)
        {
            views.rightImage.setVisibility(0);
        }
        // The image is loaded from paths rather than from the item, so an edited image replaces
        // the original. centerInside fits it within the square without cropping.
        ImageLoader.getInstance(context).createRequest(paths.get(position), -1, -1, null).resize(imageSize, imageSize, false).centerInside().into(views.leftImage);
        views.titleEdit.setOnClickListener(new TagClickListener(this, position, getItem(position).text));
        views.headerView.setOnClickListener(new ItemClickListener(this, position));
        views.footerView.setOnClickListener(new DeleteClickListener(this, position));
        // Null or empty text clears the field, so a recycled row never shows an old title.
        if (!TextUtils.isEmpty(this.items.get(position).text))
        {
            views.titleEdit.setText(this.items.get(position).text.trim());
        } else
        {
            views.titleEdit.setText("");
        }
        return convertView;
    }

    @Override
    public final void addItem(PreviewItem paramType)
    {
        super.addItem(paramType);
        // An empty or null editedPath falls back to originalPath.
        String path = TextUtils.isEmpty(paramType.editedPath) ? paramType.originalPath : paramType.editedPath;
        this.paths.add(path);
    }

    @Override
    public final void addAll(Collection<? extends PreviewItem> items)
    {
        super.addAll(items);
        for (PreviewItem item : items)
        {
            String path = TextUtils.isEmpty(item.editedPath) ? item.originalPath : item.editedPath;
            this.paths.add(path);
        }

    }

    @Override
    public final void removeItem(int position)
    {
        super.removeItem(position);
        // remove(int) drops the path at the same index as the item the superclass removed. The
        // list is then refreshed so later rows re-bind with their new positions.
        this.paths.remove(position);
        this.notifyDataSetChanged();
    }

    @Override
    public final void clearItems()
    {
        super.clearItems();
        this.paths.clear();
    }

    public final void setItemClickListener(OnItemActionListener listener)
    {
        this.itemClickListener = listener;
    }

    public final void setCheckListener(OnItemCheckListener listener)
    {
        this.checkListener = listener;
    }

    public final void setLongClickListener(
            OnTagClickListener paramOnTagClickListener)
    {
        this.longClickListener = paramOnTagClickListener;
    }

    public final void updatePath(int position, String path)
    {
        // Positions at or past the item count are ignored. Callers must pass a position of 0 or
        // more.
        if (paths == null || position >= this.getCount())
        {
            return;
        }
        // The item's editedPath is updated too, so the item and its display path stay in step.
        this.paths.set(position, path);
        ((PreviewItem) items.get(position)).editedPath = path;
        notifyDataSetChanged();
    }
}
