/*
 * Edit screen for a description that starts from the "create_desc" intent extra, with a counter
 * sized by maxLength of 1000. The back action, the confirm action and live text changes are
 * handled by DescBackListener, DescConfirmListener and DescTextWatcher, which receive this
 * activity and can reach the package-visible fields.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.meimiao.feature.base.BaseActivity;

public class AddDescActivity extends BaseActivity
{
  TextView countView;
  EditText descInput;
  private final int maxLength = 1000;
  private TextView confirmView;
  String initialDesc;

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903041);
    enableTouchKeyboardHide();
    this.initialDesc = getIntent().getStringExtra("create_desc");
    ((TextView)findViewById(2131297029)).setText(2131428049);
    findViewById(2131297029).setVisibility(0);
    findViewById(2131296534).setOnClickListener(new DescBackListener(this));
    this.confirmView = ((TextView)findViewById(2131297030));
    this.confirmView.setText(2131427843);
    this.confirmView.setVisibility(0);
    this.confirmView.setOnClickListener(new DescConfirmListener(this));
    this.countView = ((TextView)findViewById(2131296286));
    // The counter starts with the full 1000 formatted into the string resource, matching
    // maxLength.
    this.countView.setText(getString(2131427461, 1000));
    this.descInput = ((EditText)findViewById(2131296285));
    // A null or empty extra leaves the field blank.
    if (!TextUtils.isEmpty(this.initialDesc))
      this.descInput.setText(this.initialDesc);
    else
      this.descInput.setText("");
    // The watcher is attached after the prefill, so setting the initial text does not trigger it.
    this.descInput.addTextChangedListener(new DescTextWatcher(this));
  }
}
