/*
 * Handles the config reply fetched for IndexActivity and does nothing on an exception. A reply
 * that parses with code 0 and non-null data becomes MyApplication.currentUserModel, and its raw
 * text is stored through AppConfig.save. A reply with code 400001, 400002 or 400003 clears the
 * access token and the stored user info. No activity state is touched.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.config.AppConfig;
import com.valnorix.meimiao.model.VersionResponse;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class IndexConfigCallback
  extends ResultCallback
{
  final IndexActivity activity;

  IndexConfigCallback(IndexActivity paramIndexActivity)
  {
    this.activity = paramIndexActivity;
  }

  /**
   * Failures are dropped without a log or message.
   */
  @Override
  public final void onException(ApiException paramApiException) {}

  @Override
  public final void onComplete(String response)
  {
    Logger.d("getConfigData" + response);
    if (!TextUtils.isEmpty(response))
    {
      VersionResponse localVersionResponse = new Gson().fromJsonWithNoException(response, VersionResponse.class);
      if ((localVersionResponse != null) && (localVersionResponse.data != null) && (localVersionResponse.code == 0))
      {
        MyApplication.currentUserModel = localVersionResponse;
        // The raw response string, not the parsed object, is what gets stored.
        AppConfig.save(response);
      }
      else if ((localVersionResponse != null) && ((localVersionResponse.code == 400001) || (localVersionResponse.code == 400002) || (localVersionResponse.code == 400003)))
      {
        ApiClient.clearAccessToken();
        MyApplication.clearUserInfo();
      }
    }
  }
}
