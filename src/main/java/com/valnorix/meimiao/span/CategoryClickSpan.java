/*
 * A clickable span for a category label, drawn in the semi-transparent button color. A tap first
 * logs a "catagory_click" value event with the position and page. It then opens the target class
 * with the category's id and name, plus any caller-supplied extras, as string intent extras.
 */
package com.valnorix.meimiao.span;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.CategoryItem;
import com.valnorix.meimiao.stat.StatisticsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

public final class CategoryClickSpan extends ColoredClickSpan {

    private Activity activity;

    private String categoryId;

    private String categoryName;

    private int position;
    private int page;

    /**
     * These extras are added to each launch Intent after category_id and category_name, so an
     * extra with either of those keys replaces the category value.
     */
    private Map<String, String> extras = new HashMap<String, String>();

    @SuppressWarnings("rawtypes")
    private Class<?> targetClass;

    public CategoryClickSpan(CategoryItem category, Activity activity,
            @SuppressWarnings("rawtypes") Class<?> targetClass) {
        super(activity.getResources().getColor(R.color.btn_semi_transparent));
        this.categoryId = category.categoryId;
        this.categoryName = category.name;
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public final void onClick(View widget) {
        Properties props = new Properties();
        props.put("pos", String.valueOf(position));
        // pos is always sent, but page is sent as pg only when it is non-negative.
        if (page >= 0) {
            props.put("pg", String.valueOf(page));
        }
        StatisticsManager.getInstance().logValueEvent(activity,
                "catagory_click", -1.0F, props);
        Intent intent = new Intent(activity, targetClass);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        Iterator<Entry<String, String>> it = extras.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        activity.startActivity(intent);
    }

    /**
     * This replaces rather than merges: earlier extras are dropped, then the given map's entries
     * are copied in, so later changes to the caller's map do not reach the span.
     */
    public final void setExtras(Map<String, String> extras) {
        this.extras.clear();
        this.extras.putAll(extras);
    }
}
