/*
 * Runs the settings screen for one group chat. The group id and push status come from the
 * launching intent, and the push switch shows as on when the status is 0. Leaving through the back
 * key or the left button returns the current pushStatus with RESULT_OK. Changing the switch sends
 * the opposite of the stored status to the server, and clearing the history first asks for
 * confirmation in a dialog.
 */
package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.api.ConfigApi;
import com.valnorix.meimiao.api.ImApi;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.views.OnToggleChangedListener;
import com.valnorix.meimiao.views.WiperSwitch;

public class IMGroupSettingActivity extends BaseActivity
        implements View.OnClickListener, OnToggleChangedListener
{
    WiperSwitch pushSwitch;
    /**
     * 0 means push is on, matching setChecked(pushStatus == 0); this value goes back to the caller
     * on exit.
     */
    int pushStatus;
    String groupId;
    private TextView clearHistoryButton;
    JsonParser jsonParser = new JsonParser();

    /** 清空聊天记录 */
    final void clearHistory()
    {
        // Nothing happens without a group id; the loading indicator is shown before the request
        // starts and ClearHistoryCallback receives the result.
        if (!TextUtils.isEmpty(this.groupId)) {
            showDefaultLoading();
            ConfigApi.clearHistory(this.groupId, new ClearHistoryCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_conversation_setting);
        if (getIntent() != null) {
            pushStatus = getIntent().getIntExtra("group_push_status", 0);
            groupId = getIntent().getStringExtra("group_id");
        }

        ((TextView) findViewById(R.id.title)).setText(R.string.chat_group_opts);
        ((TextView) findViewById(R.id.left_button)).setText("");
        findViewById(R.id.left_button).setOnClickListener(this);

        this.pushSwitch = (WiperSwitch) findViewById(R.id.switch_message_set);
        this.pushSwitch.setChecked(this.pushStatus == 0);
        this.pushSwitch.setOnChangedListener(this);

        this.clearHistoryButton = (TextView) findViewById(R.id.clear_history_button);
        this.clearHistoryButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret;
        // The back key returns the same result as the left button, so the group chat always gets
        // its request 32 result with the current status.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("group_push_status", this.pushStatus);
            setResult(Activity.RESULT_OK, resultIntent);
            this.finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onClick(View view)
    {
        Intent resultIntent = null;
        switch (view.getId()) {
            case R.id.left_button:
                resultIntent = new Intent();
                resultIntent.putExtra("group_push_status", this.pushStatus);
                setResult(Activity.RESULT_OK, resultIntent);
                this.finish();
                break;
            case R.id.clear_history_button:
                final ConfirmDialog dialog = new ConfirmDialog(IMGroupSettingActivity.this);
                dialog.setTitle(R.string.chat_title_clear_history);
                dialog.setMessage(R.string.chat_clear_history_desc);
                dialog.setPositiveButton(getString(R.string.chat_btn_ok), new ClearHistoryConfirmListener(this, dialog));
                dialog.setNegativeButton(getString(R.string.cancel), new ClearHistoryCancelListener(this, dialog));
                dialog.setButtonStyle(2);
                dialog.show();
                break;
        }
    }

    @Override
    public final void onSwitchChanged(boolean isOn)
    {
        // Without a group id a switch change sends nothing.
        if (!TextUtils.isEmpty(this.groupId)) {
            showDefaultLoading();
            // The value sent is the inverse of the stored pushStatus rather than isOn, so a stored
            // 0 sends 1 and a stored 1 sends 0.
            ImApi.setPushStatus(groupId, this.pushStatus == 1 ? 0 : 1, new SettingCallback(this));
        }
    }
}
