/*
 * Base for the app's plain activities: each lifecycle step reports to shared services, and a few
 * helpers are offered to subclasses. onStart and onStop call AppStateListener.onEnter and onExit
 * before the super call, onResume and onPause report the page to StatisticsManager, and each
 * resume reapplies the typeface. One ProgressDialog per activity is created on first use and
 * reused. A static list filled through addActivity lets finishAllActivities close every listed
 * activity at once.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.AppStateListener;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity{

    /**
     * Built from this activity in the constructor, so it exists before onCreate; subclasses
     * override handleMessage for their own message codes.
     */
    protected Handler handler;
    protected int pageState;
    /**
     * Busy flags left to subclasses; AboutActivity sets isLoading to guard its request.
     */
    protected boolean isLoading = false;
    protected boolean isRefreshing = false;
    protected boolean isSubmitting = false;
    protected boolean isPaused = false;
    /**
     * Off by default; dispatchTouchEvent hides the keyboard only after enableHideKeyboardOnTouch
     * has been called.
     */
    private boolean hideKeyboardOnTouch = false;
    private ProgressDialog progressDialog;
    private String requestId;
    
    /**
     * Static, so it is shared by every activity; an activity stays listed until removeActivity or
     * finishAllActivities takes it out.
     */
    private static List<Activity> activityStack = new ArrayList<Activity>();
    
    public BaseActivity(){
        handler = new BaseActivityHandler(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onStart() {
        AppStateListener.onEnter(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().onPageResume(this);
        // Runs on every resume, not just once, so the typeface is applied again each time the page
        // comes back.
        TypefaceUtils.applyTypefaceToActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().onPagePause(this);
    }

    @Override
    protected void onStop() {
        AppStateListener.onExit();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A dialog that is still showing is dismissed before the window goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
    
    protected void handleMessage(Message msg) {}
    
    protected final void enableHideKeyboardOnTouch(){
        hideKeyboardOnTouch = true;
    }
    
    /**
     * Dispatches first so views still get the touch, then may hide the keyboard. A DOWN or MOVE
     * counts only when it comes more than 100 ms after the press began, so a move at 150 ms counts
     * and one at 50 ms does not; every UP counts. With an EditText focused, the keyboard is hidden
     * only when the touch is outside its screen bounds; with any other view focused, it is always
     * hidden.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try{
            // hide soft keyboard when user touch outside of edit text field
            boolean ret = super.dispatchTouchEvent(ev);  
            if(hideKeyboardOnTouch && getCurrentFocus() != null){
                boolean touched = false;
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
                        // Edges are exclusive: a touch exactly on the field's border counts as
                        // outside and hides the keyboard.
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
        }catch(Exception e){
            // Any exception reports the event as not consumed.
            return false;
        }    
    }
    
    public final void showLoading(){
        String str = getResources().getString(R.string.loading);
        showProgress(str);
    }
    
    /**
     * Creates the dialog once and reuses it; each call only sets the message and shows the dialog
     * if it is hidden. Back cancels it but a touch outside does not, and the cancel listener is
     * replaced on every call.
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
        progressDialog.setOnCancelListener(new BaseActivityCancelListener(this));
    }

    public final void hideProgress(){
        // Does nothing once the activity is finishing; onDestroy dismisses it then.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    public static void addActivity(Activity activity){
        if(activityStack == null)
            activityStack = new ArrayList<Activity>();
        activityStack.add(activity);
    }
    
    public static void removeActivity(Activity activity){
        if(activityStack != null)
            activityStack.remove(activity);
    }
    
    /**
     * Takes from index 0, so activities finish in the order they were added, and the list ends up
     * empty.
     */
    public static void finishAllActivities(){
        if(activityStack != null){
            while(activityStack.size() > 0){
                Activity activity = activityStack.remove(0);
                if(activity != null)
                    activity.finish();
            }
        }
    }

    /**
     * 关闭activity并播放切换动画
     */
    protected final void finishWithTransition(){
        finish();
        // Called right after finish so the pop animations replace the default exit transition.
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }

    /**
     * Id reported with this page's stats as its widget id; null while none was given, and then
     * the page event goes out without one.
     */
    public final String getRequestId(){
        return requestId;
    }
}
