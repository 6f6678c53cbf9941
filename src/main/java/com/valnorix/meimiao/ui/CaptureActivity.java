/*
 * Scanning screen built on zxing's CameraManager and CaptureDecodeHandler. The camera opens in
 * onResume when the preview surface already exists, or otherwise in surfaceCreated. onPause stops
 * the decode handler and closes the camera driver, so every resume reopens it. Decoded results
 * arrive in handleDecode, which may beep and then either returns the raw text to the caller
 * (scanType 2) or sorts the text by prefix into coupon collection, order completion or generic
 * handling by WebProtocolParser. The coupon and order paths require a logged-in session and
 * otherwise show a login dialog.
 */
package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.OrderApi;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.order.CouponListActivity;
import com.valnorix.meimiao.utils.WebProtocolParser;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.utils.Logger;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureDecodeHandler;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity
  implements SurfaceHolder.Callback, View.OnClickListener
{
  private CaptureDecodeHandler captureHandler;
  private String characterSet;
  private ViewfinderView viewfinderView;
  private boolean hasSurface;
  private Vector<BarcodeFormat> decodeFormats;
  private InactivityTimer inactivityTimer;
  private MediaPlayer mediaPlayer;
  private boolean playBeep;
  /**
   * 4 is the generic parser path, used when no "scanType" extra is given.
   */
  private int scanType = 4;
  private ActivityRef activityRef;
  /**
   * One completion listener is shared by every beep played by this activity.
   */
  private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

  static void openLogin(CaptureActivity paramActivity)
  {
    paramActivity.startActivity(new Intent(paramActivity, LoginActivity.class));
  }

  /**
   * Both plain launchers put an empty "tips" extra, and onCreate tests only hasExtra, so these
   * scans show an empty tip instead of the default hint.
   */
  public static void startScan(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, CaptureActivity.class);
    localIntent.putExtra("tips", "");
    paramActivity.startActivity(localIntent);
  }

  /**
   * The result-returning variant uses request code 1000.
   */
  public static void startScanForResult(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, CaptureActivity.class);
    localIntent.putExtra("tips", "");
    paramActivity.startActivityForResult(localIntent, 1000);
  }

  /**
   * scanType 2 makes handleDecode skip prefix classification and return the raw text under "data",
   * with request code 0. No "tips" extra is set, so the barcode hint resource is shown.
   */
  @Deprecated
  public static void startBarCodeScan(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, CaptureActivity.class);
    localIntent.putExtra("code_type", "BarCode");
    localIntent.putExtra("scanType", 2);
    paramActivity.startActivityForResult(localIntent, 0);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_capture);
    this.activityRef = new ActivityRef(this);
    this.scanType = getIntent().getIntExtra("scanType", 4);
    int i = R.string.scan_qr_hint;
    String str = getIntent().getStringExtra("code_type");
    // The hint switches only for a "BarCode" code type, compared case-insensitively, and it is
    // used only when no "tips" extra was passed.
    if ((!TextUtils.isEmpty(str)) && ("BarCode".equalsIgnoreCase(str)))
    {
      i = R.string.scan_barcode_hint;
    }
    // CameraManager is initialised here, before getInstance is called in onPause or initCamera.
    CameraManager.init(getApplication());
    this.viewfinderView = ((ViewfinderView)findViewById(R.id.viewfinder_view));
    findViewById(R.id.back_btn).setOnClickListener(this);
    ((TextView)findViewById(R.id.common_ab_title_text)).setText(R.string.scan_name);
    // This stays false until surfaceCreated, so onResume defers opening the camera to that
    // callback.
    this.hasSurface = false;
    this.inactivityTimer = new InactivityTimer(this);
    if (getIntent().hasExtra("tips"))
      this.viewfinderView.setTips(getIntent().getStringExtra("tips"));
    else
      this.viewfinderView.setTips(getResources().getString(i));
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    SurfaceView localSurfaceView = (SurfaceView)findViewById(R.id.preview_view);
    SurfaceHolder localSurfaceHolder = localSurfaceView.getHolder();
    // A surface that survived the pause can be used at once. Otherwise this activity registers as
    // the holder callback and the camera opens in surfaceCreated.
    if (this.hasSurface)
    {
      initCamera(localSurfaceHolder);
    }
    else
    {
      localSurfaceHolder.addCallback(this);
      // SURFACE_TYPE_PUSH_BUFFERS is the type that older Android versions required for camera
      // previews, and newer versions ignore it.
      localSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    // These null values are what initCamera passes to a new CaptureDecodeHandler.
    this.decodeFormats = null;
    this.characterSet = null;
    this.playBeep = true;
    // only beep when the ringer is in normal mode
    if (((AudioManager)getSystemService("audio")).getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
      this.playBeep = false;
    // The player is built once, reused across resumes and released only in onDestroy.
    if ((this.playBeep) && (this.mediaPlayer == null))
    {
      // The volume keys adjust the stream the beep plays on.
      setVolumeControlStream(AudioManager.STREAM_MUSIC);
      this.mediaPlayer = new MediaPlayer();
      this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      this.mediaPlayer.setOnCompletionListener(this.beepListener);
      // A raw resource descriptor points into the package file, so the offset and length below are
      // needed to play just the beep.
      AssetFileDescriptor localAssetFileDescriptor = getResources().openRawResourceFd(R.raw.beep);
      try
      {
        this.mediaPlayer.setDataSource(localAssetFileDescriptor.getFileDescriptor(), localAssetFileDescriptor.getStartOffset(), localAssetFileDescriptor.getLength());
        localAssetFileDescriptor.close();
        // The beep plays at 0.1 volume on both channels.
        this.mediaPlayer.setVolume(0.1F, 0.1F);
        this.mediaPlayer.prepare();
      }
      catch (IOException localIOException)
      {
        // With the player set to null, handleDecode skips the beep on this path.
        this.mediaPlayer = null;
      }
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // The handler is stopped before the driver closes, and nulling it lets initCamera create a new
    // one after the next resume.
    if (this.captureHandler != null)
    {
      this.captureHandler.quit();
      this.captureHandler = null;
    }
    CameraManager.getInstance().closeDriver();
  }

  @Override
  protected void onDestroy()
  {
    this.inactivityTimer.shutdown();
    if (this.mediaPlayer != null)
    {
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
    super.onDestroy();
  }

  public final void handleDecode(Result paramp)
  {
    // Each decode resets the inactivity timer.
    this.inactivityTimer.onActivity();
    if ((this.playBeep) && (this.mediaPlayer != null))
      this.mediaPlayer.start();
    // classify the scanned text by its prefix unless a raw result was requested
    if (this.scanType != 2)
    {
      String str = paramp.getText();
      if (TextUtils.isEmpty(str))
        this.scanType = -1;
      else if (str.startsWith("order_finish:"))
        this.scanType = 3;
      else if (str.startsWith("coupon_collect:"))
        this.scanType = 1;
      else
        this.scanType = 4;
    }
    switch (this.scanType)
    {
    case 1:
    {
      UserSession.getInstance();
      if (!UserSession.isLoggedIn())
      {
        showLoginPrompt();
        break;
      }
      ActivityRef localActivityRef3 = this.activityRef;
      String scanText = paramp.getText();
      Intent localIntent3 = new Intent(localActivityRef3.activity, CouponListActivity.class);
      // Only the part after the first colon is passed on, so "coupon_collect:ABC" sends "ABC".
      localIntent3.putExtra("result", scanText.substring(scanText.indexOf(":") + 1));
      localActivityRef3.activity.startActivity(localIntent3);
      localActivityRef3.activity.finish();
      break;
    }
    case 2:
    {
      ActivityRef localActivityRef1 = this.activityRef;
      String scanText = paramp.getText();
      Intent localIntent1 = new Intent();
      localIntent1.putExtra("data", scanText);
      // The unmodified scan text goes back under "data".
      localActivityRef1.activity.setResult(Activity.RESULT_OK, localIntent1);
      localActivityRef1.activity.finish();
      break;
    }
    case 3:
    {
      UserSession.getInstance();
      if (!UserSession.isLoggedIn())
      {
        showLoginPrompt();
        break;
      }
      ActivityRef localActivityRef2 = this.activityRef;
      // The full text, prefix included, goes to OrderApi.finishOrder. The activity is not finished
      // here, and OrderCallback holds the ActivityRef.
      OrderApi.finishOrder(paramp.getText(), new OrderCallback(localActivityRef2));
      break;
    }
    case 4:
      // The parser gets this activity along with the text before the activity is finished.
      WebProtocolParser.getInstance().parse(paramp.getText(), this);
      finish();
      break;
    default:
      // The default branch only logs, and the activity stays open.
      Logger.log("tag_5", "default resultString = " + (TextUtils.isEmpty(paramp.getText()) ? "resultString is empty" : paramp.getText()));
      break;
    }
  }

  private void showLoginPrompt()
  {
    // The dialog's two buttons get listeners that receive both this activity and the dialog.
    ConfirmDialog localConfirmDialog = new ConfirmDialog(this);
    localConfirmDialog.setTitle(getString(R.string.hint_title));
    localConfirmDialog.setMessage(R.string.scan_login_tip);
    String loginText = getString(R.string.scan_go_login);
    LoginConfirmListener localConfirmClickListener = new LoginConfirmListener(this, localConfirmDialog);
    localConfirmDialog.setPositiveButton(loginText, localConfirmClickListener);
    String cancelText = getString(R.string.cancel);
    LoginCancelListener localCancelClickListener = new LoginCancelListener(this, localConfirmDialog);
    localConfirmDialog.setNegativeButton(cancelText, localCancelClickListener);
    localConfirmDialog.setButtonStyle(1);
    localConfirmDialog.show();
  }

  private void initCamera(SurfaceHolder paramSurfaceHolder)
  {
    try
    {
      // If opening the camera throws an IOException or RuntimeException, the method returns
      // silently and no decode handler is created.
      CameraManager.getInstance().openDriver(paramSurfaceHolder);
    }
    catch (IOException localIOException)
    {
      return;
    }
    catch (RuntimeException localRuntimeException)
    {
      return;
    }
    // A handler is created only when none exists, so a repeated open does not start a second
    // decoder.
    if (this.captureHandler == null)
      this.captureHandler = new CaptureDecodeHandler(this, this.decodeFormats, this.characterSet);
  }

  @Override
  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int format, int width, int height)
  {
  }

  @Override
  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    // The guard ignores a repeated surfaceCreated while a surface is already recorded.
    if (!this.hasSurface)
    {
      this.hasSurface = true;
      initCamera(paramSurfaceHolder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    // Clearing the flag makes the next onResume wait for a new surface.
    this.hasSurface = false;
  }

  public final ViewfinderView getViewfinderView()
  {
    return this.viewfinderView;
  }

  public final Handler getHandler()
  {
    // Returns null whenever the camera is not running, such as before the surface exists or after
    // onPause.
    return this.captureHandler;
  }

  public final void drawViewfinder()
  {
    this.viewfinderView.drawViewfinder();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.back_btn:
      finish();
      break;
    default:
      break;
    }
  }
}
