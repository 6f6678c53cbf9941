/*
 * Base list adapter that draws one row, chosen by position, with a highlight layout and every
 * other row with the default layout, each row showing a single text filled in by a subclass.
 * getView inflates by view type, caches a TextHolder in the view's tag, and hands the item and
 * holder to bindView. Subclasses may override either layout id.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

/**
 * 带高亮条目的ListView适配器
 */
public abstract class HighlightListAdapter<T> extends BaseListAdapter {
    /**
     * -1 matches no position, so no row is highlighted until setHighlightPosition is called.
     */
    private int highlightPosition = -1;
    /**
     * Read only when a row view is first inflated.
     */
    private boolean grayBackground = false;

    public HighlightListAdapter(Context context) {
        super(context);
    }

    /**
     * 返回条目数据
     *
     * @param position 条目序号
     * @return 条目数据
     */
    @Override
    public T getItem(int position) {
        return (T) super.getItem(position);
    }

    /**
     * 获取列表条目视图类别总数
     *
     * @return 条目视图类别总数
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 获取条目视图的类别
     *
     * @param position 条目序号
     * @return 条目类别
     */
    @Override
    public int getItemViewType(int position) {
        // The type lets ListView hand a recycled highlight view only to the highlight row, and a
        // default view only to the others.
        return (position == highlightPosition) ? 1 : 0;
    }

    /**
     * 获取ListView中序号为position的条目需要显示的视图
     *
     * @param position    需要显示的条目的索引号
     * @param convertView 可以在条目视图变化时重用的已有视图
     * @param parent      放置视图的容器
     * @return 返回需要显示的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextHolder holder;
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                view = inflater.inflate(getItemLayoutId(), null);
            } else {
                view = inflater.inflate(getHighlightLayoutId(), null);
            }
            if (grayBackground) {
                // Applied only at inflation; recycled views keep the background they were created
                // with.
                view.setBackgroundColor(Color.parseColor("#f8f7f7"));
            }
            holder = new TextHolder();
            // Both layouts need a prompt_text view, because the same lookup serves either view
            // type.
            holder.text = (TextView) view.findViewById(R.id.prompt_text);

            view.setTag(holder);
            TypefaceUtils.applyTypeface(view);
        } else {
            view = convertView;
            holder = (TextHolder) view.getTag();
        }
        bindView(getItem(position), holder);
        return view;
    }

    protected int getItemLayoutId() {
        return R.layout.item_default;
    }

    protected int getHighlightLayoutId() {
        return R.layout.item_highlight;
    }

    /**
     * 绑定条目的显示内容和交互行为
     *
     * @param item 条目数据
     * @param holder 条目布局的容器
     */
    protected abstract void bindView(T item, TextHolder holder);

    public final void setHighlightPosition(int position) {
        highlightPosition = position;
        // Notifies the list that its data is invalid, so rows are rebuilt with the new view types.
        notifyDataSetInvalidated();
    }

    public final void enableGrayBackground() {
        // Affects only rows inflated after this call, so it must run before the list first draws.
        grayBackground = true;
    }
}
