/*
 * Edits a description, starting from the caller's "create_desc" extra and returning the current
 * text under the same key when Done is tapped. The counter starts out showing the 140 limit, and a
 * DescTextWatcher built on this activity follows the edits. The hint depends on the logged-in
 * user's userType; with no user, the login screen opens and this activity finishes.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.meimiao.utils.MyApplication;

public class AddDescActivity extends BaseActivity {

    /**
     * Put into the counter text through the max_length_text format before any typing.
     */
    private final int maxLength = 140;
    EditText descInput;//描述编辑框
    String initialDesc;//描述初始值
    TextView counterView;//字数统计
    private TextView saveButton;
    private int userType;//用户类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_add_desc);
        
        
        // Null when the caller passes no extra; the check below turns both null and empty into an
        // empty field.
        initialDesc = getIntent().getStringExtra("create_desc");
        
        //Setup title layout
        ((TextView)findViewById(R.id.common_ab_title_text)).setText(R.string.desc);
        ((TextView)findViewById(R.id.common_ab_title_text)).setVisibility(View.VISIBLE);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        
        saveButton = (TextView)findViewById(R.id.common_ab_action1);
        saveButton.setText(R.string.complete_text);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Returns the current text under "create_desc", which may be an empty string.
                intent.putExtra("create_desc", descInput.getText().toString());
                setResult(RESULT_OK, intent);
                finishWithTransition();
            }
        });

        //字数统计控件
        counterView = (TextView) findViewById(R.id.text_counter);
        counterView.setText(getString(R.string.max_length_text, maxLength));

        //描述编辑框
        descInput = (EditText) findViewById(R.id.desc_input);
        if (!TextUtils.isEmpty(initialDesc)) {
            descInput.setText(initialDesc);
        } else {
            descInput.setText("");
        }
        // Added after the initial setText, so filling in the starting text does not call the
        // watcher.
        descInput.addTextChangedListener(new DescTextWatcher(this));
        
        if(MyApplication.userInfo != null){
            userType = MyApplication.userInfo.userType;
            // userType 1 gets desc_hint; any other value, including 0, gets desc_hint_normal.
            if (userType == 1) {
                descInput.setHint(R.string.desc_hint);
            } else {
                descInput.setHint(R.string.desc_hint_normal);
            }
        }else{// not logged in
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
