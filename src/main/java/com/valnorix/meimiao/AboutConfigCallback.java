/*
 * Handles the reply to a config request made from AboutActivity. Both outcomes clear the
 * activity's isLoading flag and hide its progress view. A reply that parses with code 0 and
 * non-null data becomes MyApplication.currentUserModel, and message 1 goes to the activity's
 * handler. A reply with code 400001, 400002 or 400003 drops the access token and the stored user
 * info.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.VersionResponse;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class AboutConfigCallback
  extends ResultCallback
{
  final AboutActivity activity;

  AboutConfigCallback(AboutActivity paramAboutActivity)
  {
    this.activity = paramAboutActivity;
  }

  @Override
  public final void onException(ApiException paramApiException)
  {
    this.activity.hideProgress();
    this.activity.isLoading = false;
  }

  @Override
  public final void onComplete(String response)
  {
    Logger.d("getConfigData" + response);
    this.activity.isLoading = false;
    this.activity.hideProgress();
    // An empty or null body changes nothing beyond the flag and progress reset above.
    if (!TextUtils.isEmpty(response))
    {
      VersionResponse localVersionResponse = new Gson().fromJsonWithNoException(response, VersionResponse.class);
      // A null parse result matches neither branch and is ignored.
      if ((localVersionResponse != null) && (localVersionResponse.data != null) && (localVersionResponse.code == 0))
      {
        MyApplication.currentUserModel = localVersionResponse;
        this.activity.handler.sendEmptyMessage(1);
      }
      else if ((localVersionResponse != null) && ((localVersionResponse.code == 400001) || (localVersionResponse.code == 400002) || (localVersionResponse.code == 400003)))
      {
        ApiClient.clearAccessToken();
        MyApplication.clearUserInfo();
      }
    }
  }
}
