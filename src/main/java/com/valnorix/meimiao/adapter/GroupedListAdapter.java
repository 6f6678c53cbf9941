/*
 * Binds Brand groups and their Brand children for an expandable list and marks one selected
 * position. A group with children uses type 0. A group with a null or empty list uses type 1, or
 * type 2 while it is the selected group. A child uses type 1 only when both its group and its
 * child index match the stored selection. Each type inflates its own layout, and the reported type
 * counts tell the list which recycled views it may pass back. setSelectedPosition stores the
 * selection and invalidates the list so the types are worked out again.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.meimiao.model.Brand;
import com.valnorix.meimiao.utils.TypefaceUtils;

public final class GroupedListAdapter extends BaseGroupedAdapter<Brand, Brand> {
    /**
     * -1 means nothing is selected, since list positions start at 0.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;
    Activity activity;

    public GroupedListAdapter(Activity paramActivity) {
        super(paramActivity);
        this.activity = paramActivity;
    }

    @Override
    public final int getGroupTypeCount() {
        return 3;
    }

    @Override
    public final int getGroupType(int groupPosition) {
        // A null group falls through to type 0, and a group with children is never type 2 even
        // when it is selected.
        if ((getGroup(groupPosition) != null)
                && ((((Brand) getGroup(groupPosition)).list == null)
                || (((Brand) getGroup(groupPosition)).list.size() == 0))) {
            if (this.selectedGroup == groupPosition) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public final int getChildTypeCount() {
        return 2;
    }

    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        if ((groupPosition == this.selectedGroup) && (childPosition == this.selectedChild)) {
            return 1;
        }
        return 0;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        View view;
        TitleHolder holder;
        if (convertView == null) {
            if (getChildType(groupPosition, childPosition) == 1) {
                // The selected child gets its own layout; convertView reuse is safe because the
                // list only hands back a view of the same child type.
                view = this.inflater.inflate(2130903159, null);
            } else {
                view = this.inflater.inflate(2130903158, null);
            }
            TypefaceUtils.applyToView(view);
            // The light grey background is set only at inflation; recycled views keep it.
            view.setBackgroundColor(Color.parseColor("#f8f7f7"));
            holder = new TitleHolder((byte) 0);
            view.setTag(holder);
            holder.titleView = ((TextView) view.findViewById(2131296671));
        } else {
            view = convertView;
            holder = (TitleHolder) convertView.getTag();
        }
        // The name comes from the children list at the group and child index, so children must
        // hold an entry for every position the list asks for.
        holder.titleView.setText(this.children.get(groupPosition).get(childPosition).brandName);
        return view;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        View view;
        TitleHolder holder;
        if (convertView == null) {
            if (getGroupType(groupPosition) == 0) {
                // Type 0 groups keep their inflated background, while types 1 and 2 get the grey
                // one set for children.
                view = this.inflater.inflate(2130903135, null);
            } else if (getGroupType(groupPosition) == 1) {
                view = this.inflater.inflate(2130903158, null);
                view.setBackgroundColor(Color.parseColor("#f8f7f7"));
            } else {
                view = this.inflater.inflate(2130903159, null);
                view.setBackgroundColor(Color.parseColor("#f8f7f7"));
            }
            TypefaceUtils.applyToView(view);
            holder = new TitleHolder((byte) 0);
            view.setTag(holder);
            holder.titleView = ((TextView) view.findViewById(2131296671));
        } else {
            view = convertView;
            holder = (TitleHolder) convertView.getTag();
        }
        holder.titleView.setText(this.groups.get(groupPosition).brandName);
        return view;
    }

    public final void setSelectedPosition(int groupPosition, int childPosition) {
        this.selectedGroup = groupPosition;
        this.selectedChild = childPosition;
        // After invalidation the list binds its rows again, so the old and new selected rows
        // switch layouts.
        notifyDataSetInvalidated();
    }
}
