package com.valnorix.meidian;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meidian.model.ServiceMode;

/**
 * A service type was tapped: it is handed back (its name and id) and the page closes.
 */
final class ServiceTypeItemClickListener implements AdapterView.OnItemClickListener {

    final ServiceTypeActivity activity;

    ServiceTypeItemClickListener(ServiceTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceMode mode = (ServiceMode) parent.getItemAtPosition(position);
        Intent data = new Intent();
        data.putExtra("service_mode_str", mode.name);
        data.putExtra("service_mode_id", mode.id);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
