/*
 * Handles the login reply for LoginActivity. Code 0 starts refreshUserInfo and loadCategoryInfo
 * and returns with the progress view still shown. LoginReceiver hides it and finishes the activity
 * when a "broadcast_userinfo_update" broadcast arrives. Other codes toast the server message, and
 * any reply without code 0 hides the progress view. An exception hides progress, then shows the
 * network hint for code -1 or else a message from the error body, falling back to the server busy
 * text.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.widget.Toast;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.model.StatusResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class LoginCallback
  extends ResponseCallback
{
  final LoginActivity activity;

  LoginCallback(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  @Override
  public final void onException(ApiException paramApiException)
  {
    this.activity.hideProgress();
    if (paramApiException.getErrorCode() != -1)
    {
      // A code other than -1 with an empty error body shows no toast.
      if (!TextUtils.isEmpty(paramApiException.getErrorMessage()))
      {
        // Error bodies are read as StatusResponse, while normal replies below are read as
        // SimpleResponse.
        StatusResponse localStatusResponse = this.activity.gson.fromJsonWithNoException(paramApiException.getErrorMessage(), StatusResponse.class);
        if ((localStatusResponse != null) && (!TextUtils.isEmpty(localStatusResponse.message))) {
          ToastUtil.showToastWithText(this.activity.getApplicationContext(), localStatusResponse.message, Toast.LENGTH_SHORT).show();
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
    if (!TextUtils.isEmpty(response))
    {
      SimpleResponse localSimpleResponse = this.activity.gson.fromJsonWithNoException(response, SimpleResponse.class);
      if (localSimpleResponse != null)
      {
        if (localSimpleResponse.code == 0)
        {
          MyApplication.getInstance().refreshUserInfo();
          MyApplication.getInstance().loadCategoryInfo();
          // Returning here skips the hideProgress call at the end.
          return;
        }
        ToastUtil.showToastWithText(this.activity.getApplicationContext(), localSimpleResponse.message, Toast.LENGTH_SHORT).show();
      }
    }
    this.activity.hideProgress();
  }
}
