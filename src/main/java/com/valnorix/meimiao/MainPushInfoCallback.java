/*
 * Parses the push info reply as UrlResponse and passes it to MainActivity.handlePushInfo.
 * Exceptions and empty replies are only logged, and handlePushInfo receives the parse result as
 * is, including any null.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.UrlResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class MainPushInfoCallback
  extends ResultCallback
{
  final MainActivity activity;

  MainPushInfoCallback(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onException(ApiException paramApiException)
  {
    Logger.d("get_push_info exception");
  }

  @Override
  public final void onComplete(String response)
  {
    Logger.d("response : " + response);
    if (!TextUtils.isEmpty(response))
    {
      UrlResponse localUrlResponse = this.activity.gson.fromJsonWithNoException(response, UrlResponse.class);
      this.activity.handlePushInfo(localUrlResponse);
    }
  }
}
