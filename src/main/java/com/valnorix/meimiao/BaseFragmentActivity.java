/*
 * Fragment-hosting screens extend this instead of BaseActivity. A handler built in the constructor
 * exists before onCreate, and handleMessage is a no-op default for subclasses. There is no
 * showLoading here, so progress text must be passed to showProgress. The touch handler has no
 * exception catch, so anything thrown there propagates to the caller.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valnorix.meimiao.utils.AppStateListener;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentActivity version of BaseActivity with the same keyboard hiding, progress dialog, typeface
 * on resume and app enter and exit on start and stop, but without stats.
 */
public class BaseFragmentActivity extends FragmentActivity {

    protected boolean isLoading = false;
    protected boolean isRefreshing = false;
    protected boolean isSubmitting = false;
    protected boolean isPaused = false;
    private boolean hideKeyboardOnTouch = false;
    private ProgressDialog progressDialog;
    private String requestId;
    private String pageId;
    private static List<Activity> activities = new ArrayList<Activity>();
    protected Handler handler;
    
    public BaseFragmentActivity(){
        handler = new BaseFragmentActivityHandler(this); 
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    protected void handleMessage(Message msg) {} 

    /**
     * Opt-in, as in BaseActivity; without this call dispatchTouchEvent never hides the keyboard.
     */
    protected final void enableHideKeyboardOnTouch(){
        hideKeyboardOnTouch = true;
    }

    @Override
    protected void onStart() {
        // onEnter comes before super.onStart and onExit before super.onStop, the same order as in
        // BaseActivity.
        AppStateListener.onEnter(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        AppStateListener.onExit();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here because hideProgress skips the dialog once the activity is finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
    
    /**
     * The super dispatch runs first, so views handle the touch before the keyboard check. Example:
     * a MOVE more than 100 ms after the press, or any UP, counts; a DOWN or MOVE at 50 ms does
     * not. Inside a focused EditText's screen bounds the keyboard stays; outside it, or with any
     * other view focused, it is hidden.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // hide soft keyboard when user touch outside of edit text field
        boolean ret = super.dispatchTouchEvent(ev);
        if(hideKeyboardOnTouch && getCurrentFocus() != null){
            boolean touched = false;
            // getAction is compared as a whole value, so pointer actions from a second finger
            // match no case and count as no touch.
            switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(ev.getEventTime()-ev.getDownTime()>100)touched=true; 
                break;  
            case MotionEvent.ACTION_MOVE:  
                if(ev.getEventTime()-ev.getDownTime()>100)touched=true; 
                break;  
            case MotionEvent.ACTION_UP:  
                touched=true;
             }
            if(touched){
                View view = getCurrentFocus();  
                if (view instanceof EditText) {  
                    boolean hide = true;  
                    int[] location = new int[2];  
                    view.getLocationOnScreen(location);  
                    // Bounds are exclusive, so a touch on the exact edge hides the keyboard.
                    if (ev.getRawX() > location[0] && ev.getRawY() > location[1]  
                            && ev.getRawX() < (location[0] + view.getWidth())  
                            && ev.getRawY() < (location[1] + view.getHeight())) hide = false;  
                    
                    if (hide) {  
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(  
                                Context.INPUT_METHOD_SERVICE);  
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  
                                InputMethodManager.HIDE_NOT_ALWAYS);  
                    }  

                } else {  
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(  
                            Context.INPUT_METHOD_SERVICE);  
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  
                            InputMethodManager.HIDE_NOT_ALWAYS);  
                }  
            }
        }  
        return ret;  
    }
    
    /**
     * Creates one dialog lazily; after that, each call just updates the message and shows the
     * dialog if it is hidden. Back cancels it, a touch outside does not, and the cancel listener
     * is replaced on each call.
     */
    public final void showProgress(String text){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(text);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(text);
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
        progressDialog.setOnCancelListener(new BaseFragmentActivityCancelListener(this));
    }

    public final void hideProgress(){
        // Skipped once the activity is finishing; onDestroy dismisses it then.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, not once at creation.
        TypefaceUtils.applyTypefaceToActivity(this);
    }

    /**
     * Id reported with this page's stats as its widget id; null while none was given.
     */
    public final String getRequestId(){
        return requestId;
    }

    /**
     * The page's own stats name; while it is empty the stats look the class up in the page map.
     */
    public final String getPageId(){
        return pageId;
    }
}
