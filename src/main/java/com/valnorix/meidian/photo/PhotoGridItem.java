/*
 * Photo grid cell whose checked state lives entirely in its CheckBox. setChecked, isChecked and
 * toggle all delegate to that box, so the Checkable state follows it even while it is hidden.
 */
package com.valnorix.meidian.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valnorix.meimiao.R;

public class PhotoGridItem extends RelativeLayout implements Checkable {
    private Context context;
    private ImageView thumbnail;
    private CheckBox checkBox;

    public PhotoGridItem(Context context) {
        this(context, null, 0);
    }

    public PhotoGridItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoGridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Passing this as root attaches the layout's views directly under this RelativeLayout,
        // which is why the two lookups below find them.
        LayoutInflater.from(this.context).inflate(R.layout.photo_grid_item, this);
        this.thumbnail = (ImageView) this.findViewById(R.id.iv_photo_grid_item_thumbnail);
        this.checkBox = (CheckBox) this.findViewById(R.id.cb_photo_grid_item_checkbox);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checkBox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return this.checkBox.isChecked();
    }

    @Override
    public void toggle() {
        this.setChecked(!this.isChecked());
    }

    public final void showCheckBox() {
        this.checkBox.setVisibility(VISIBLE);
    }

    /**
     * GONE also takes the box out of layout; its checked state is kept and is still returned by
     * isChecked.
     */
    public final void hideCheckBox() {
        this.checkBox.setVisibility(GONE);
    }
}
