/*
 * Handles the reply to a profile image upload from HomepageActivity, where infoType selects the
 * image that changed. A reply with code 0 and a non-empty originalUrl is passed to
 * updateFollowState. When MyApplication.userInfo exists, the image data then replaces its portrait
 * for type 1 or its cover for any other type. Every other reply, like an exception, posts message
 * 2 to the activity's handler and hides the progress view.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResultCallback;

final class HomepageImageUploadCallback
  extends ResultCallback
{
  final HomepageActivity activity;
  final int infoType;

  HomepageImageUploadCallback(HomepageActivity paramHomepageActivity, int imageType)
  {
    this.activity = paramHomepageActivity;
    this.infoType = imageType;
  }

  @Override
  public final void onException(ApiException paramApiException)
  {
    this.activity.hideProgress();
    this.activity.handler.sendEmptyMessage(2);
  }

  @Override
  public final void onComplete(String response)
  {
    if (!TextUtils.isEmpty(response))
    {
      ImageResponse localImageResponse = this.activity.gson.fromJsonWithNoException(response, ImageResponse.class);
      if ((localImageResponse != null) && (localImageResponse.code == 0) && (localImageResponse.data != null) && (!TextUtils.isEmpty(localImageResponse.data.originalUrl)))
      {
        this.activity.updateFollowState(localImageResponse.data.originalUrl, this.infoType);
        if (MyApplication.userInfo != null)
        {
          if (this.infoType == 1)
          {
            MyApplication.userInfo.portrait = localImageResponse.data;
            return;
          }
          MyApplication.userInfo.cover = localImageResponse.data;
        }
        // The success path returns here, so the handler message and the progress hiding below run
        // only on failure.
        return;
      }
    }
    this.activity.handler.sendEmptyMessage(2);
    this.activity.hideProgress();
  }
}
