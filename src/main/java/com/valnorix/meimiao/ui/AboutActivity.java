/*
 * Shows an about screen whose text line joins a string resource with the app version, plus a
 * build-info line revealed only when debug logging is on. Three clickable views are routed through
 * onClick: one opens SplashActivity with a "model" extra of 1, one starts a version check through
 * VersionChecker, and one closes the screen with the base class's exit animation. The back key is
 * ignored while a version check is running.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ParamUtils;
import com.valnorix.meimiao.utils.VersionChecker;

public class AboutActivity extends BaseActivity
  implements View.OnClickListener
{
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903040);
    ((TextView)findViewById(2131296280)).setText(getResources().getString(2131427330) + ParamUtils.getAppVersion());
    // debug builds show an extra info line
    if (Logger.debug)
    {
      TextView localTextView = (TextView)findViewById(2131296281);
      // 0 is View.VISIBLE, so the build-info line appears only on this debug path.
      localTextView.setVisibility(0);
      localTextView.setText(ParamUtils.getBuildInfo());
    }
    // This activity is the single listener for all three views, and onClick tells them apart by
    // view id.
    findViewById(2131296283).setOnClickListener(this);
    findViewById(2131296284).setOnClickListener(this);
    findViewById(2131296534).setOnClickListener(this);
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    Logger.d("onDestroy");
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131296283:
    {
      Intent localIntent = new Intent(this, SplashActivity.class);
      localIntent.putExtra("model", 1);
      startActivity(localIntent);
      break;
    }
    case 2131296284:
      VersionChecker.check(this, true);
      break;
    case 2131296534:
      finishWithAnimation();
      break;
    default:
      break;
    }
  }

  @Override
  public void onBackPressed()
  {
    // While VersionChecker reports a running check, the back press is dropped, not queued, so the
    // key does nothing until the check ends.
    if (!VersionChecker.isChecking())
      super.onBackPressed();
  }
}
