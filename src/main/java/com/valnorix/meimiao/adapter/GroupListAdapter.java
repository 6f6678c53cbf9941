/*
 * Binds groups into a HeaderGridView and keeps the paging state that the grid's owner checks
 * before it asks for another page. Only the owner sets hasMore and loadState: setHasMore after
 * each page, and setLoadState, showLoadMore or stopLoading for loadState, while canLoadMore
 * combines the two. addData changes the items without notifying the grid.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.GroupInfo;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.HeaderGridView;
import com.valnorix.meimiao.views.LoadMoreState;

import java.util.List;

/**
 * The hot groups, a cell each: the owner's picture, the group's name and its members; with the
 * state of the next page.
 */
public final class GroupListAdapter extends BaseArrayAdapter<GroupInfo> {
    private final Context context;
    private AdapterView.OnItemClickListener itemListener;
    /**
     * Paging starts hidden and hasMore starts false, so canLoadMore is false until
     * setHasMore(true).
     */
    private LoadMoreState loadState = LoadMoreState.HIDE;
    private boolean hasMore;

    public GroupListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /** Told of a tapped cell, at its position in the grid (its header cells counted). */
    public final void setItemListener(AdapterView.OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public final void setLoadState(LoadMoreState loadState) {
        this.loadState = loadState;
    }

    /** A page is in, and the grid may ask for the next. */
    public final void stopLoading() {
        loadState = LoadMoreState.HIDE;
    }

    public final void showLoadMore() {
        loadState = LoadMoreState.MORE;
    }

    /** Another page may be asked for: there may be more, and none is loading. */
    public final boolean canLoadMore() {
        // Both HIDE and MORE allow a request. For example, hasMore true with LOADING gives false,
        // and hasMore true with HIDE gives true.
        return hasMore && loadState != LoadMoreState.LOADING;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final void clearData() {
        clear();
    }

    public final void addData(List<GroupInfo> groups) {
        // A null page is ignored and leaves the items unchanged.
        if (groups != null) {
            items.addAll(groups);
        }
    }

    public final List<GroupInfo> getData() {
        // This returns the adapter's own list, so changes made through it change what the grid
        // shows.
        return items;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_grid_item, parent, false);
            TypefaceUtils.applyTypeface(convertView);
        }
        GroupInfo group = getItem(position);
        ImageView picture = (ImageView) convertView.findViewById(R.id.image);
        if (group.ownerPic != null && !TextUtils.isEmpty(group.ownerPic.thumbUrl)) {
            ImageLoader.getInstance(context).display(group.ownerPic.thumbUrl, picture);
        } else {
            picture.setImageResource(R.drawable.default_avatar);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(group.groupName);
        ((TextView) convertView.findViewById(R.id.content))
                .setText(context.getString(R.string.group_members, group.userCount));
        // The listener is made on each bind because a recycled cell gets a new position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The cast means this adapter works only inside a HeaderGridView, and any
                    // other parent makes a tap fail.
                    HeaderGridView grid = (HeaderGridView) parent;
                    // Header rows take getHeaderCount() times getNumColumns() positions before the
                    // items. With one header and three columns, item 2 is reported at position 5,
                    // while the id stays 2.
                    itemListener.onItemClick(grid, v, position + grid.getHeaderCount() * grid.getNumColumns(), position);
                }
            }
        });
        return convertView;
    }
}
