/*
 * Registers a new account from a phone number, a verification code, a name, a password and an
 * optional invite code. onClick checks the inputs in a fixed order, encrypts the password and
 * passes everything to UserApi.register with a callback bound to this activity. The code button
 * sends the trimmed phone to VerifyCodeApi.sendVerifyCode. The static helpers startCountDown and
 * stopCounting let other classes drive the resend countdown through the package-visible counting,
 * getCodeButton and countDownTimer fields. A receiver for "broadcast_userinfo_update" is
 * registered in onCreate, and onDestroy unregisters it after cancelling any running timer.
 */
package com.valnorix.meimiao;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.api.VerifyCodeApi;
import com.valnorix.meimiao.utils.CommonUtils;
import com.valnorix.meimiao.utils.EncryptUtils;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener{
    Gson gson=new Gson();
    private EditText phoneEdit,passwordEdit,codeEdit,inviteEdit;
    EditText nameEdit;
    TextView getCodeButton;
    /**
     * True while the resend countdown runs; startCountDown sets it and stopCounting clears it.
     */
    boolean counting=false;
    /**
     * Stays null until the first countdown starts, which is why onDestroy checks it before
     * cancelling.
     */
    CountDownTimer countDownTimer;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        enableHideKeyboardOnTouch();
        setContentView(R.layout.activity_regist);
        
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.regist_title);
        
        nameEdit=(EditText)findViewById(R.id.regist_name_input);
        passwordEdit=(EditText)findViewById(R.id.regist_password_input);
        phoneEdit = ((EditText)findViewById(R.id.regist_phone_input));
        inviteEdit=(EditText)findViewById(R.id.regist_invite_input);
        codeEdit = ((EditText)findViewById(R.id.regist_code_input));
        getCodeButton = (TextView) findViewById(R.id.regist_code_button);
        // The code button starts disabled, and the watcher attached to the phone input then
        // receives every edit of that field.
        getCodeButton.setEnabled(false);
        phoneEdit.addTextChangedListener(new RegistPhoneWatcher(this));
        
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_regist).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_userinfo_update");
        // The receiver field is initialised when the object is constructed, before onCreate runs,
        // so it is non-null here and in onDestroy.
        registerReceiver(userInfoReceiver, intentFilter);
    }
	/**
	 * Clears the counting flag; always returns false.
	 */
	static boolean stopCounting(RegistActivity activity) {
		activity.counting = false;
		return false;
	}
	/**
	 * Disables the code button and starts the resend countdown.
	 */
	static void startCountDown(RegistActivity activity) {
		activity.counting = true;
		activity.getCodeButton.setEnabled(false);
		// Each call replaces the field with a new timer, so onDestroy cancels only the latest one.
		activity.countDownTimer = new RegistCountDownTimer(activity);
		activity.countDownTimer.start();
	}
	@Override
	public void onDestroy(){
		// Cancelling before teardown stops the countdown from ticking on after the activity is
		// destroyed.
		if(countDownTimer!=null)
			countDownTimer.cancel();
		super.onDestroy();
		if(userInfoReceiver!=null)
			unregisterReceiver(userInfoReceiver);
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_regist:
        	// The password is not trimmed, so leading or trailing spaces count toward its length
        	// and are encrypted with it; the other inputs are trimmed.
        	final String password=passwordEdit.getText().toString();
            final String phone = phoneEdit.getText().toString().trim();
            final String name = nameEdit.getText().toString().trim();
            final String code = codeEdit.getText().toString().trim();
            // The checks run in the order phone, phone format, code, name, password, length. The
            // first one that fails shows its toast and returns without sending any request.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToastWithResId(getApplicationContext(), R.string.regist_phone_input_hint).show();
                return;
            }
            if (!CommonUtils.isValidPhone(phone)) {
                ToastUtil.showToastWithResId(getApplicationContext(), R.string.phone_format_error).show();
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToastWithResId(getApplicationContext(), R.string.regist_code_input_hint).show();
                return;
            }
            if (TextUtils.isEmpty(name)) {
            	ToastUtil.showToastWithResId(getApplicationContext(), R.string.input_name_hint).show();
            	return;
            }

            if(TextUtils.isEmpty(password)){
            	ToastUtil.showToastWithResId(getApplicationContext(),R.string.password_input_hint).show();
            	return;
            }
            // Example: "abc12" has length 5 and is rejected, while "abc123" passes.
            if(password.length()<6){
            	ToastUtil.showToastWithResId(getApplicationContext(), R.string.password_length_hint).show();
            	return;
            }
            // Only the encrypted password reaches UserApi.
            final String encrptPassword=EncryptUtils.encrypt(password);
            // The progress indicator is shown before the request, and the callback built below
            // holds this activity.
            showProgress(getString(R.string.submiting));
            // The invite code is sent untrimmed and may be empty; the two empty strings fill the
            // remaining positional arguments.
            UserApi.register(phone,name,encrptPassword,code,inviteEdit.getText().toString(),"","",new RegistResponseCallback(this));
            break;
        case R.id.regist_code_button:
	            final String codePhone = phoneEdit.getText().toString().trim();
	            // This path only checks that the phone is non-empty; it does not run isValidPhone
	            // as registration does.
	            if (TextUtils.isEmpty(codePhone)) {
	                ToastUtil.showToastWithResId(getApplicationContext(), R.string.regist_phone_input_hint).show();
	                return;
	            }
	            VerifyCodeApi.sendVerifyCode(codePhone,"1",null, new RegistSubmitCallback(this));
	            break;
        case R.id.btn_back:
        	finish();
        	break;
        }
    }

    /**
     * Created at construction, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver userInfoReceiver =new RegistUserInfoReceiver(this);
}
