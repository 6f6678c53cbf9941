/*
 * Handles the reply to saving the InformationActivity profile form, and both paths first hide the
 * progress view. An exception with error code -1 shows the network error hint. Any other code
 * tries to read a message from the error body and falls back to the server busy text. A reply with
 * code 0 either sets RESULT_OK for type 1 or opens MainActivity with a toast. It then copies a
 * non-empty name into MyApplication.userInfo, refreshes user info and finishes.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class InformationSaveCallback
  extends ResponseCallback
{
  final InformationActivity activity;

  InformationSaveCallback(InformationActivity paramInformationActivity)
  {
    this.activity = paramInformationActivity;
  }

  @Override
  public final void onException(ApiException paramApiException)
  {
    this.activity.hideProgress();
    if (paramApiException.getErrorCode() != -1)
    {
      // With a code other than -1 and an empty error body, no toast is shown.
      if (!TextUtils.isEmpty(paramApiException.getErrorMessage()))
      {
        SimpleResponse localSimpleResponse = this.activity.gson.fromJsonWithNoException(paramApiException.getErrorMessage(), SimpleResponse.class);
        if ((localSimpleResponse != null) && (!TextUtils.isEmpty(localSimpleResponse.message))) {
          ToastUtil.showToastWithText(this.activity.getApplicationContext(), localSimpleResponse.message, Toast.LENGTH_SHORT).show();
        } else {
          ToastUtil.showToastWithResId(this.activity.getApplicationContext(), R.string.serverbusy).show();
        }
      }
    }
    else
    {
      ToastUtil.showToastWithText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.network_error_hint), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void onComplete(String response)
  {
    this.activity.hideProgress();
    // An empty or unparsable body leaves the activity open with no message.
    if (!TextUtils.isEmpty(response))
    {
      SimpleResponse localSimpleResponse = this.activity.gson.fromJsonWithNoException(response, SimpleResponse.class);
      if (localSimpleResponse != null)
      {
        if (localSimpleResponse.code == 0)
        {
          // For type 1 the caller receives RESULT_OK when finish runs below. Any other type starts
          // MainActivity and toasts the server message instead.
          if (this.activity.type == 1)
          {
            this.activity.setResult(Activity.RESULT_OK);
          }
          else
          {
            Intent localIntent = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(localIntent);
            ToastUtil.showToastWithText(this.activity.getApplicationContext(), localSimpleResponse.message, Toast.LENGTH_SHORT).show();
          }
          // An empty name field leaves the cached userName unchanged.
          if (!TextUtils.isEmpty(this.activity.nameInput.getText().toString())) {
            MyApplication.userInfo.userName = this.activity.nameInput.getText().toString();
          }
          // Refreshing and finishing run for both types, after the result or the new activity is
          // set up.
          MyApplication.getInstance().refreshUserInfo();
          this.activity.finish();
        }
        else
        {
          // A nonzero code only shows the server message, and the activity stays open.
          ToastUtil.showToastWithText(this.activity.getApplicationContext(), localSimpleResponse.message, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
}
