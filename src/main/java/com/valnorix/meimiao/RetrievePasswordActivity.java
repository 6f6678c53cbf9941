/*
 * Resets a forgotten password in two steps, each shown as its own layout. In step one, the code
 * button and Next both go through requestSmsCode, which calls VerifyCodeApi.sendVerifyCode with a
 * callback that holds this activity and the code passed in. The code button passes an empty code,
 * and Next passes the entered one. In step two, Confirm compares the two new passwords and sends
 * the encrypted password to UserApi.findPassword, together with the phone and code saved when Next
 * was pressed. Both the back key and the title back button return from step two to step one, and
 * they only leave the activity from step one.
 */
package com.valnorix.meimiao;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.api.VerifyCodeApi;
import com.valnorix.meimiao.utils.EncryptUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.DeletableEditText;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener{
    Gson gson=new Gson();
    LinearLayout stepOneLayout,stepTwoLayout;
    private TextView nextButton,confirmButton;
    TextView getCodeButton;
    boolean counting=false;
    /**
     * Null until the first countdown; onDestroy cancels it when it is set.
     */
    CountDownTimer countDownTimer;
    /**
     * These are captured when Next is pressed and reused by Confirm. Edits made to the inputs
     * after Next do not reach findPassword.
     */
    String phone,code;
    
    private DeletableEditText phoneEdit,newPasswordEdit,confirmPasswordEdit,codeEdit;

    /**
     * Disables the code button and starts the resend countdown.
     */
    static void startCountDown(RetrievePasswordActivity activity) {
        activity.counting = true;
        activity.getCodeButton.setEnabled(false);
        // Each call replaces the field, so only the latest timer is reachable for cancelling.
        activity.countDownTimer = new RetrievePasswordCountDownTimer(activity);
        activity.countDownTimer.start();
    }

    /**
     * Clears the counting flag; always returns false.
     */
    static boolean stopCounting(RetrievePasswordActivity activity) {
        activity.counting = false;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        
        stepOneLayout=(LinearLayout)findViewById(R.id.layout_retrieve_pwd_step1);
        stepTwoLayout=(LinearLayout)findViewById(R.id.layout_retrieve_pwd_step2);
        
        phoneEdit=(DeletableEditText)findViewById(R.id.et_phone_number);
        newPasswordEdit=(DeletableEditText)findViewById(R.id.et_new_password);
        confirmPasswordEdit=(DeletableEditText)findViewById(R.id.et_confirm_password);
        codeEdit=(DeletableEditText)findViewById(R.id.et_code);
        
        getCodeButton = (TextView) findViewById(R.id.tv_get_code);
        nextButton=(TextView)findViewById(R.id.tv_next_button);
        confirmButton=(TextView)findViewById(R.id.tv_confirm_button);
        
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.retrieve_password);
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // No receiver is registered on this screen, so the timer is the only thing stopped here.
        super.onDestroy();
    }

	@Override
	public void onBackPressed(){
		// When step one is visible, the default back behaviour finishes the activity; otherwise
		// step two is hidden and step one is shown again, and the activity stays open.
		if(stepOneLayout.getVisibility()==View.VISIBLE)
		{
			super.onBackPressed();
		}
		else
		{
			stepOneLayout.setVisibility(View.VISIBLE);
			stepTwoLayout.setVisibility(View.GONE);
		}
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_get_code://获取验证短信
        	// Unlike Next, this reads the phone without trimming, and an empty phone is ignored
        	// without any message.
        	final String codePhone = phoneEdit.getText().toString();
            if (!TextUtils.isEmpty(codePhone)) {
                // Passes an empty code to both the API call and the step callback, whereas Next
                // passes the entered code.
                requestSmsCode(codePhone,"");
            }
        	break;
        case R.id.tv_next_button://next button
        	phone=phoneEdit.getText().toString();
        	code=codeEdit.getText().toString();
        	// If either field is empty, the tap returns without showing a message or sending a
        	// request.
        	if(TextUtils.isEmpty(code)||TextUtils.isEmpty(phone)){
        		return;
        	}
        	// Next reuses sendVerifyCode with the entered code, and the callback also receives that
        	// code.
        	requestSmsCode(phone,code);
        	break;
        case R.id.tv_confirm_button:
        	String password=newPasswordEdit.getText().toString();
        	String confirmPassword=confirmPasswordEdit.getText().toString();
        	// Two matching empty passwords are not sent; that tap does nothing and shows no message.
        	if(!password.equals(confirmPassword)){
        		ToastUtil.showLongToast(getString(R.string.password_not_match));
        		return;
        	}
        	if(TextUtils.isEmpty(password)){
        		return;
        	}
        	// phone and code are still null if Next was never pressed in this activity instance.
        	UserApi.findPassword(phone,code, EncryptUtils.encrypt(password), new RetrievePasswordResultCallback(this));
        	break;
        case R.id.btn_back://back
        	// Routes the title back button through onBackPressed, so it follows the same step rule
        	// as the back key.
        	onBackPressed();
        	break;
        }
    }
    
    

    //-----请求获取验证码短信-----        
    private void requestSmsCode(String phone,String code) {
		// The type argument "1" is the same value RegistActivity passes when requesting a code.
		VerifyCodeApi.sendVerifyCode(phone,"1",code, 
				new RetrievePasswordStepCallback(this,code));
    }
    
}
