/*
 * Opens a ConfirmDialog with three fixed labels and the third one preselected, and passes the
 * choice to TabRefreshListener.
 */
package com.valnorix.meimiao.camera;

import android.app.Activity;
import android.os.Bundle;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ConfirmDialog;

public class TestActivity extends Activity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        String[] items = new String[]{"苹果地图", "百度地图", "谷歌地图"};
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setItems(items, new TabRefreshListener(this));
        // Index 2 preselects the third label.
        dialog.setCheckedItem(2);
        dialog.show();
    }
}
