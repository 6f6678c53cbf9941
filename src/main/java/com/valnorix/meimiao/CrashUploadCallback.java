/*
 * Logs the result of uploading stored crash info for IndexActivity. Only a successful upload
 * overwrites the "crash" preference with an empty string, so after a failure the stored text is
 * kept.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.stats.ReportCallback;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.PrefsManager;

final class CrashUploadCallback
  implements ReportCallback
{
  final IndexActivity activity;

  CrashUploadCallback(IndexActivity paramIndexActivity)
  {
    this.activity = paramIndexActivity;
  }

  @Override
  public final void onSuccess(int statusCode, String responseBody)
  {
    Logger.d("upload crash info Success statusCode:" + statusCode + " responseBody:" + responseBody);
    PrefsManager.getInstance().putString("crash", "");
  }

  @Override
  public final void onFailure(int statusCode)
  {
    Logger.d("upload crash info Fail statusCode:" + statusCode);
  }
}
