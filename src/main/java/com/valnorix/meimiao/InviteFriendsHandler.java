/*
 * Handler, bound to the looper of the thread that creates it, that turns invite screen message
 * codes into UI effects. These are toasts for save success, save failure and share failure, and a
 * toast of the server message from a share reply. It also opens a connect dialog when a status
 * flag is not "1" and shows or hides the loading view. InviteQrCallback and
 * InviteShareImageCallback post codes 6 and 7 around image loading. Codes outside 0 to 8 are
 * ignored.
 */
package com.valnorix.meimiao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.valnorix.meimiao.utils.JsonUtils;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

final class InviteFriendsHandler
  extends Handler
{
  final InviteFriendsActivity activity;

  InviteFriendsHandler(InviteFriendsActivity paramInviteFriendsActivity)
  {
    this.activity = paramInviteFriendsActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    String defaultType = null;
    switch (paramMessage.what)
    {
    case 0:
      ToastUtil.showToastWithText(this.activity, "保存成功!", Toast.LENGTH_SHORT).show();
      break;
    case 1:
      ToastUtil.showToastWithText(this.activity, "保存失败! ", Toast.LENGTH_SHORT).show();
      break;
    case 2:
      {
        // Case 2 expects a non-null obj whose string form is a JSON object; its "message" field is
        // what gets toasted.
        String str = paramMessage.obj.toString();
        if (!TextUtils.isEmpty(str))
        {
          JSONObject localJSONObject = (JSONObject) JSONValue.parse(str);
          localJSONObject.get("message").equals("分享成功");
          ToastUtil.showToastWithText(this.activity, localJSONObject.get("message").toString(), Toast.LENGTH_SHORT).show();
        }
        break;
      }
    case 3:
      ToastUtil.showToastWithText(this.activity, this.activity.getResources().getString(R.string.text_share_fail), Toast.LENGTH_SHORT).show();
      break;
    case 4:
      {
        // Case 4 expects obj to be a HashMap with optional "response" and "type" keys; a missing
        // key leaves that value null.
        Map params = (HashMap) paramMessage.obj;
        String response;
        if (params.containsKey("response")) {
          response = (String) params.get("response");
        } else {
          response = null;
        }
        String type = params.containsKey("type") ? (String) params.get("type") : defaultType;
        // The "status" object of the response is looked up by type. Any value whose text is not
        // "1" opens the connect dialog: with type "x" and status {"x":0}, "0" differs from "1", so
        // the dialog shows.
        if (!TextUtils.isEmpty(response) && !JsonUtils.getJsonObject((JSONObject) JSONValue.parse(response), "status").get(type).toString().equals("1")) {
          InviteFriendsActivity.showConnectDialog(this.activity);
        }
        break;
      }
    case 5:
      ToastUtil.showToastWithText(this.activity, this.activity.getResources().getString(R.string.text_share_fail), Toast.LENGTH_SHORT).show();
      break;
    case 6:
      // Code 6 shows the loading view and code 7 hides it.
      InviteFriendsActivity.setLoadingVisible(this.activity, true);
      break;
    case 7:
      InviteFriendsActivity.setLoadingVisible(this.activity, false);
      break;
    case 8:
      ToastUtil.showToast(this.activity.getString(R.string.weibosdk_demo_not_support_api_hint));
      break;
    default:
      break;
    }
  }
}
