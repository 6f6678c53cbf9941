/*
 * Handles the reply to a HomepageActivity request. An exception hides progress and posts message
 * 10001 to the activity's handler. A completed reply hides progress and toasts the server's
 * message when one parses.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class HomepageLogoutCallback
  extends ResponseCallback
{
  final HomepageActivity activity;

  HomepageLogoutCallback(HomepageActivity paramHomepageActivity)
  {
    this.activity = paramHomepageActivity;
  }

  @Override
  public final void onException(ApiException paramApiException)
  {
    this.activity.hideProgress();
    this.activity.handler.sendEmptyMessage(10001);
  }

  @Override
  public final void onComplete(String response)
  {
    this.activity.hideProgress();
    if (!TextUtils.isEmpty(response))
    {
      SimpleResponse localSimpleResponse = this.activity.gson.fromJsonWithNoException(response, SimpleResponse.class);
      // The code field is not checked, so any non-empty message is shown. An empty, unparsable or
      // message-less body shows nothing.
      if ((localSimpleResponse != null) && (!TextUtils.isEmpty(localSimpleResponse.message))) {
        ToastUtil.showToast(localSimpleResponse.message);
      }
    }
  }
}
