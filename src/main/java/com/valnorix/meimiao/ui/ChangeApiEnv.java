/*
 * Debug screen that lists the environment names from a string array, marks the one stored under
 * "moburl" in ConfigStore, and lets EnvItemClickListener change the choice. The stored value
 * defaults to "devlab" when debug logging is on and "mobapi" otherwise, and it is written back as
 * soon as the screen opens. Leaving with back sets result -1 (RESULT_OK) only when currentEnv
 * differs from the value at entry.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnorix.meimiao.config.ConfigStore;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.Logger;

import java.util.ArrayList;

public class ChangeApiEnv extends BaseActivity
{
  EnvAdapter adapter;
  private ListView envList;
  String currentEnv;
  private String originalEnv;
  private AdapterView.OnItemClickListener itemClickListener = new EnvItemClickListener(this);

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903124);
    this.envList = ((ListView)findViewById(2131296693));
    if (Logger.debug)
      this.currentEnv = ConfigStore.getInstance().getString("moburl", "devlab");
    else
      this.currentEnv = ConfigStore.getInstance().getString("moburl", "mobapi");
    // This runs before originalEnv is captured, so an empty stored value is replaced by the
    // default first and the later comparison never sees an empty string.
    persistApiEnv();
    this.originalEnv = this.currentEnv;
    String[] arrayOfString = getResources().getStringArray(2131165191);
    ArrayList localArrayList = new ArrayList();
    int i = arrayOfString.length;
    for (int j = 0; j < i; j++)
    {
      String str = arrayOfString[j];
      // An item is marked selected only if its name exactly equals the current environment.
      EnvItem localEnvItem = new EnvItem(this, str, this.currentEnv.equals(str));
      localArrayList.add(localEnvItem);
    }
    this.adapter = new EnvAdapter(this, (byte)0);
    this.adapter.items = localArrayList;
    this.envList.setAdapter(this.adapter);
    this.envList.setOnItemClickListener(this.itemClickListener);
  }

  // falls back to the build's default environment before storing it
  final void persistApiEnv()
  {
    // An empty value is replaced by the build's default, so "moburl" is never stored empty.
    if (TextUtils.isEmpty(this.currentEnv))
    {
      if (Logger.debug)
        this.currentEnv = "devlab";
      else
        this.currentEnv = "mobapi";
    }
    ConfigStore.getInstance().putString("moburl", this.currentEnv);
  }

  @Override
  public void onBackPressed()
  {
    if (!this.currentEnv.equals(this.originalEnv))
      setResult(-1);
    super.onBackPressed();
  }
}
