/*
 * Runs share feedback on the thread of the dialog's handler, chosen by the message code. Codes 0
 * and 1 toast save success or failure. Code 2 toasts the message field of a JSON reply. Codes 3
 * and 5 toast the share-failure string. Code 4 checks a link status and may prompt the user to
 * bind an account. Codes 6 and 7 show or hide loading when the activity is a BaseActivity. Code 8
 * reports an unsupported Weibo client.
 */
package com.valnorix.meimiao.dialog;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.valnorix.meimiao.BaseActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.JsonUtils;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.HashMap;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

final class ShareHandler extends Handler
{
    final ShareDialog dialog;

    ShareHandler(ShareDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message)
    {
        JSONObject jsonObject;
        String response;
        switch (message.what)
        {
            case 0:
                ToastUtil.showToastWithText(this.dialog.activity, "保存成功!", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                ToastUtil.showToastWithText(this.dialog.activity, "保存失败! ", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Expects message.obj to be non-null and to read as a JSON object with a message
                // key, whose value is shown in the toast.
                String messageText = message.obj.toString();
                if (!TextUtils.isEmpty(messageText)){
                    jsonObject = (JSONObject)JSONValue.parse(messageText);
                    if (jsonObject.get("message").equals("分享成功")){

                    }
                    ToastUtil.showToastWithText(this.dialog.activity, jsonObject.get("message").toString(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                ToastUtil.showToastWithText(this.dialog.activity, this.dialog.activity.getResources().getString(R.string.text_share_fail), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // Code 4 carries a HashMap with a JSON string under "response" and, under "type",
                // the key to look up in that JSON's status object.
                HashMap result = (HashMap)message.obj;
                if (result.containsKey("response"))
                    response = (String)result.get("response");
                else
                    response = null;
                String type = result.containsKey("type") ? (String)result.get("type") : null;
                // An empty or missing response ends here without a prompt.
                if (TextUtils.isEmpty(response))
                    break;
                jsonObject = JsonUtils.getJsonObject((JSONObject)JSONValue.parse(response), "status");
                // Example: status {"qq":"1"} with type "qq" ends here, while any other value, such
                // as "0", opens the bind prompt.
                if (jsonObject.get(type).toString().equals("1"))
                    break;
                AlertDialog.Builder builder = new AlertDialog.Builder(this.dialog.activity);
                builder.setMessage("你还没有互联，现在去设置吗？");
                builder.setNegativeButton("取消", new CancelListener(this.dialog));
                // Confirming opens WebActivity in bind mode, and cancelling only closes the
                // prompt.
                builder.setPositiveButton("确定", new BindClickListener(this.dialog));
                builder.create().show();
                break;
            case 5:
                ToastUtil.showToastWithText(this.dialog.activity, this.dialog.activity.getResources().getString(R.string.text_share_fail), Toast.LENGTH_SHORT).show();
                break;
            case 7:
                // The loading UI exists only on BaseActivity, so other activities show no
                // indicator.
                if (!(this.dialog.activity instanceof BaseActivity))
                    break;
                ((BaseActivity)this.dialog.activity).hideProgress();
                break;
            case 6:
                if (!(this.dialog.activity instanceof BaseActivity))
                    break;
                ((BaseActivity)this.dialog.activity).showLoading();
                break;
            case 8:
                ToastUtil.showToast(this.dialog.activity.getString(R.string.weibosdk_demo_not_support_api_hint));
                break;
        }
    }
}
