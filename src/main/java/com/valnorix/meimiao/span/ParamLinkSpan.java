/*
 * Clickable span drawn in R.color.text_green. On click, it logs a "catagory_click" event with
 * position, and with page when page is zero or more. It then opens targetClass with polyId under
 * "poly_id", plus any extras set through setExtras.
 */
package com.valnorix.meimiao.span;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.stat.StatisticsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class ParamLinkSpan extends BaseLinkSpan {
    
    private String polyId;
    private int position;
    private int page;
    private Class<?> targetClass;
    private SpanCallback listener;
    private Activity context;
    
    private Map<String, String> extras = new HashMap<String, String>();
    
    public ParamLinkSpan(String polyId, Activity context, Class<?> targetClass) {
        super(context.getResources().getColor(R.color.text_green));
        this.polyId = polyId;
        this.context = context;
        this.targetClass = targetClass;
    }

    @Override
    public final void onClick(View widget) {
        Properties events = new Properties();
        events.put("pos", String.valueOf(position));
        // A negative page is left out of the event, but position is always sent.
        if (page >= 0) {
            events.put("pg", String.valueOf(page));
        }
        StatisticsManager.getInstance().logValueEvent(context, "catagory_click",
                -1.0F, events);
        
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("poly_id", polyId);
        // Extras are added after poly_id, so an extra keyed "poly_id" replaces it in the intent.
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.startActivity(intent);
        if (null != listener) {
            SpanCallback callback = listener;
        }
    }

    /**
     * Replaces rather than merges: earlier extras are cleared before the new map is copied in.
     */
    public final void setExtras(Map<String, String> map) {
        extras.clear();
        extras.putAll(map);
    }
}
