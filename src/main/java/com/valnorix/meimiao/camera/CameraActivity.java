/*
 * Runs a camera capture screen on the legacy Camera API. onCreate reads an optional file Uri and
 * save type, wires the controls and registers a SurfaceCallback, whose surfaceCreated opens the
 * back camera through openCamera. openCamera sets the parameters, sizes the preview to the screen
 * width and builds a matrix from view pixels to focus-area coordinates. Focus starts from a tap
 * (onTouch) or from device movement (onSensorChanged, delayed through cameraHandler), and the
 * shared focusReady flag lets only one focus run at a time. The shutter sets the JPEG rotation and
 * passes the data to TakePictureCallback; saveImage crops, scales, turns and writes the result,
 * and the onXxxReceived methods report it to CameraManager and finish.
 */
package com.valnorix.meimiao.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.photo.PublishPhotoActivity;
import com.valnorix.meimiao.photo.ProfileImageKind;
import com.valnorix.meimiao.utils.ScreenInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

// 采用加速度感应器检测画面变化后进行自动对焦

@SuppressLint("NewApi")
public class CameraActivity extends PublishPhotoActivity implements
		SensorEventListener, View.OnClickListener, View.OnTouchListener {
	/**
	 * Cleared when a focus starts or the shutter is pressed, and set back by setFocusReady or a
	 * successful startPreview; onTouch, onSensorChanged and focusOnRect all check it first.
	 */
	boolean focusReady = true;// 是否完成对焦
	/**
	 * Cleared on the first shutter press, so later presses skip takePicture.
	 */
	private boolean canCapture = true;// 避免多次点击出现重复执行的问题
	Camera camera;// 系统相机对象
	Camera.Parameters cameraParams;// 系统相机设置
	/**
	 * Blocks re-entry into openCamera; every exit path from openCamera clears it again.
	 */
	private boolean cameraOpening = false;// 是否正在打开相机
	/**
	 * -1 means no camera is open; releaseCamera resets it to -1 so that openCamera's same-id check
	 * lets a camera be reopened.
	 */
	int cameraId = -1;// 当前打开的是哪个相机
	/**
	 * Starts in dp and is converted to pixels in onCreate.
	 */
	private int focusSize = 50;// 手动对焦区大小
	private int defaultFocusSize = 50;// 自动对焦区大小
	/**
	 * Maps preview-view pixels into the camera's -1000..1000 focus-area space; it is the inverse
	 * of the matrix built in openCamera.
	 */
	private Matrix touchToFocusMatrix;// 用于对焦的矩阵转换
	private int displayOrientation;// 根据旋转对图片进行正向摆正，数值为顺时针转动的角度
	/**
	 * Compared with ORIENTATION_UNKNOWN (-1) on the shutter press, so while it stays -1 the photo
	 * is given rotation 0.
	 */
	int captureRotation = -1;// 拍照时的方向
	private SensorManager sensorManager;// 加速度传感器相关对象
	private Sensor accelerometer;// 加速度传感器相关对象
	private OrientationListener orientationHelper;// 方向检测对象
	CameraHandler cameraHandler;// 异步线程与主线程通信桥梁
	private Uri imageUri;// 图片预览Uri
	private SurfaceView previewSurface;// 相机预览画面
	AbsoluteLayout focusLayer;// 相机对焦框父对象
	View focusView;// 相机对焦框
	View topMask;// 相机遮罩
	View bottomMask;// 相机遮罩
	View topPanel;// 顶部面板
	View bottomPanel;// 底部面板
	View previewContainer;// 相机拍摄界面
	private View shutterButton;// 快门按钮
	private View closeButton;// 关闭按钮
	private View flashButton;// 闪关灯按钮
	private View switchCameraButton;// 切换摄像头按钮
	ImageView saveTypeButton;// 选择图片
	private TextView flashLabel;// 闪光灯模式显示
	private SurfaceHolder surfaceHolder;// 相机预览 Surface.Holder
	/**
	 * The previous accelerometer reading; each new reading is compared against it to detect
	 * movement.
	 */
	private float lastX, lastY, lastZ;// 加速传感器相关的监听坐标值
	private boolean sensorReady;// 加速传感器是否准备好
	/**
	 * Holds the last mode that applyFlashMode saw the camera accept, starting at auto.
	 */
	private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;// 闪光灯模式
	/**
	 * Set from a file Uri in onCreate, or else from createImagePath; TakePictureCallback deletes
	 * any existing file here before saving.
	 */
	String savePath = "";// 图片保存路径，理论上是由调用方传入
	/**
	 * Read from the "save_type" extra; it selects cropTarget and is passed on to pickPhoto.
	 */
	private int saveType = 0;// 保存类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before anything else, because the loader thread and openCamera post messages to
		// it.
		cameraHandler = new CameraHandler(this);

		setContentView(R.layout.layout_camera);

		// For example, 50 dp at a density of 3.0 becomes 150 px.
		focusSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, focusSize, getResources()
						.getDisplayMetrics());
		defaultFocusSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, defaultFocusSize, getResources()
						.getDisplayMetrics());
		if (getIntent() != null && getIntent().getData() != null) {
			imageUri = getIntent().getData();
			// Only a file Uri supplies a save path; any other scheme leaves savePath empty, so a
			// generated path is used instead.
			if (imageUri.getScheme().equals("file")) {
				savePath = imageUri.getPath();
			}
			saveType = getIntent().getIntExtra("save_type", 0);
			cropTarget = ProfileImageKind.fromIndex(saveType);
		}

		if (TextUtils.isEmpty(savePath)) {
			savePath = createImagePath();
		}

		previewContainer = findViewById(R.id.previewContainer);
		shutterButton = findViewById(R.id.btnCamera);
		shutterButton.setOnClickListener(this);
		switchCameraButton = findViewById(R.id.switchBtn);
		switchCameraButton.setOnClickListener(this);
		closeButton = findViewById(R.id.closeBtn);
		closeButton.setOnClickListener(this);
		flashButton = findViewById(R.id.flashBtn);
		flashButton.setOnClickListener(this);
		saveTypeButton = (ImageView) findViewById(R.id.select_bg_btn);
		saveTypeButton.setOnClickListener(this);

		topPanel = findViewById(R.id.topPanel);
		bottomPanel = findViewById(R.id.bottomPanel);
		topMask = findViewById(R.id.topMask);
		bottomMask = findViewById(R.id.bottomMask);
		focusLayer = (AbsoluteLayout) findViewById(R.id.focusLayer);
		focusView = findViewById(R.id.focusView);
		flashLabel = (TextView) findViewById(R.id.flashLabel);
		flashLabel.setOnClickListener(this);
		switchCameraButton.setOnClickListener(this);

		// The switch button is shown only when the device has both a front and a back camera.
		boolean hasFront = findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT) != -1;
		boolean hasBack = findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK) != -1;
		if (!hasFront || !hasBack) {
			switchCameraButton.setVisibility(View.GONE);
		}

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		orientationHelper = new OrientationListener(this, this);
		previewSurface = (SurfaceView) findViewById(R.id.previewView);
		previewSurface.setOnTouchListener(this);
		surfaceHolder = previewSurface.getHolder();
		// Push buffers were required for camera preview on early platform versions; later versions
		// ignore the setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setKeepScreenOn(true);

		previewSurface.setFocusable(true);
		previewSurface.setBackgroundColor(40);

		// The camera is opened only after this callback reports that the surface exists.
		surfaceHolder.addCallback(new SurfaceCallback(this));

		// Finds the latest gallery image off the main thread; the result returns as message 2.
		new Thread(new LastImageLoader(this)).start();
	}

	private static Camera.Size chooseSize(List<Camera.Size> sizes, int width,
			int height) {
		// Picks the size whose short side is closest to width, preferring an exact long/short
		// ratio equal to height/width. For example, on a 1080x1920 screen, 1920x1080 matches the
		// ratio with a gap of 0 and is returned at once, while 1280x720 is skipped because 720 is
		// more than 100 px below 1080. Returns null only when sizes is empty.
		Camera.Size result = null;

		float idealRatio = (float) height / width;
		int minGap = -1;
		for (Camera.Size size : sizes) {
			int realWidth = Math.min(size.width, size.height);
			float realHeight = Math.max(size.width, size.height);

			int sizeGap = Math.abs(realWidth - width);

			// Short sides up to 100 px below width are still considered; larger short sides are
			// allowed at any gap.
			if (realWidth < width) {
				if (width - realWidth > 100)
					continue;
			}

			if (realHeight / realWidth == idealRatio) {
				if (sizeGap == 0) {
					return size;
				}
				if (minGap == -1 || minGap > sizeGap) {
					minGap = sizeGap;
					result = size;
				}
			}
		}
		// No size matched the ratio, so the closest short side wins regardless of aspect ratio.
		if (result == null) {
			minGap = -1;
			for (Camera.Size size : sizes) {
				int sizeGap = Math.abs(Math.min(size.width, size.height) - width);

				if (minGap == -1 || minGap > sizeGap) {
					minGap = sizeGap;
					result = size;
				}
			}
		}
		return result;
	}

	private void applyFlashMode(Camera.Parameters params, String flashMode,
			boolean apply) {
		// The mode is set only if the camera lists it. The label, the flashMode field and, when
		// apply is true, the camera are updated only if the parameters then report that mode.
		List<String> flashModeList = params.getSupportedFlashModes();
		if (flashModeList != null && !flashModeList.isEmpty()) {
			for (String mode : flashModeList) {
				if (flashMode.equals(mode)) {
					params.setFlashMode(flashMode);
					break;
				}
			}
		}
		if (params.getFlashMode() != null
				&& params.getFlashMode().equals(flashMode)) {
			if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)) {
				flashLabel.setText(R.string.camera_flash_auto);
			} else if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
				flashLabel.setText(R.string.camera_flash_off);
			} else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
				flashLabel.setText(R.string.camera_flash_on);
			}
			this.flashMode = flashMode;
			if (apply)
				camera.setParameters(params);
		}
	}

	/**
	 * 闪光灯切换，点击闪关灯按钮为切换为：自动->开启->关闭->自动，循环切换
	 */
	@SuppressLint("InlinedApi")
	private void toggleFlash() {
		String newMode = Camera.Parameters.FLASH_MODE_AUTO;
		if (flashMode == Camera.Parameters.FLASH_MODE_AUTO)
			newMode = Camera.Parameters.FLASH_MODE_ON;
		else if (flashMode == Camera.Parameters.FLASH_MODE_ON)
			newMode = Camera.Parameters.FLASH_MODE_OFF;
		else if (flashMode == Camera.Parameters.FLASH_MODE_OFF)
			newMode = Camera.Parameters.FLASH_MODE_AUTO;

		// If the next mode is unsupported, flashMode stays the same, so the next press tries the
		// same step again.
		applyFlashMode(cameraParams, newMode, true);
	}

	/**
	 * 打开相机
	 * 
	 * @param id 传入摄像头ID
	 */
	@SuppressWarnings("deprecation")
	private void openCamera(int id) {
		// After releaseCamera both cameraId and a failed lookup are -1, so a switch with no camera
		// of the other facing returns here and opens nothing.
		if (id == cameraId || cameraOpening)
			return;

		try {
			cameraOpening = true;
			camera = Camera.open(id);
			cameraId = id;
			cameraParams = camera.getParameters();
			Camera.Parameters params = cameraParams;
			params.setPictureFormat(PixelFormat.JPEG);
			params.setJpegQuality(100);
			if (cameraParams.isZoomSupported()) {
				// This sets zoom index 2, or the maximum index if that is lower.
				int zoom = Math.min(2, params.getMaxZoom());
				params.setZoom(zoom);
			}
			List<String> scenes = params.getSupportedSceneModes();
			if (scenes != null && !scenes.isEmpty()) {
				for (String mode : scenes) {// 场景模式
					if (Camera.Parameters.SCENE_MODE_AUTO.equals(mode)) {
						params.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
						break;
					}
				}
			}
			List<String> focuses = params.getSupportedFocusModes();
			if (focuses != null && !focuses.isEmpty()) {
				for (String mode : focuses) {// 聚焦模式
					if ("auto".equals(mode)) {
						params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
						break;
					}
				}
			}
			List<String> balances = params.getSupportedWhiteBalance();
			if (balances != null && !balances.isEmpty()) {
				for (String mode : balances) {// 白平衡
					if (Camera.Parameters.WHITE_BALANCE_AUTO
							.equals(mode)) {
						params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
						break;
					}
				}
			}
			// apply is false because all parameters are pushed together further down, before the
			// preview starts.
			applyFlashMode(cameraParams, flashMode, false);
			Camera.Size previewSize = chooseSize(
					cameraParams.getSupportedPreviewSizes(), ScreenInfo
							.getInstance().getWidth(), ScreenInfo
							.getInstance().getHeight());
			cameraParams.setPreviewSize(previewSize.width,
					previewSize.height);
			Camera.Size photoSize = chooseSize(
					cameraParams.getSupportedPictureSizes(), ScreenInfo
							.getInstance().getWidth(), ScreenInfo
							.getInstance().getHeight());
			cameraParams.setPictureSize(photoSize.width, photoSize.height);
			// Read back from the parameters so the layout uses the size the camera holds. The
			// surface is scaled to the screen width while keeping the preview's aspect ratio; for
			// example, a 1920x1080 preview on a 720-wide screen gives a height of 1920*720/1080 =
			// 1280.
			previewSize = cameraParams.getPreviewSize();
			int w = Math.min(previewSize.width, previewSize.height);
			int h = Math.max(previewSize.width, previewSize.height);
			int realWidth = ScreenInfo.getInstance().getWidth();
			int realHeight = h * realWidth / w;
			previewSurface.getLayoutParams().width = realWidth;
			previewSurface.getLayoutParams().height = realHeight;
			previewSurface.requestLayout();
			int tmp = 0;
			switch (getWindowManager().getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_0:
				tmp = 0;
				break;
			case Surface.ROTATION_90:
				tmp = 90;
				break;
			case Surface.ROTATION_180:
				tmp = 180;
				break;
			case Surface.ROTATION_270:
				tmp = 270;
				break;
			}
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(id, cameraInfo);
			// The front camera is mirrored, so its angle is negated. For example, a front sensor
			// at 270 with display rotation 0 gives 270 and then 90; a back sensor at 90 with
			// rotation 0 gives 90.
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				displayOrientation = (cameraInfo.orientation + tmp) % 360;
				displayOrientation = (360 - displayOrientation) % 360;
			} else {
				displayOrientation = (cameraInfo.orientation - tmp + 360) % 360;
			}

			camera.setDisplayOrientation(displayOrientation);

			int mFacing = displayOrientation;
			boolean mIsFrontFacing = isFrontCamera();

			// The forward matrix mirrors for the front camera, rotates by the display angle,
			// scales the 2000-unit area range to the view size and moves the origin to the view
			// centre. Inverting it maps view rects back to areas; for example, on a 1080x1920 view
			// the centre (540,960) maps to (0,0).
			touchToFocusMatrix = new Matrix();
			Matrix matrix = new Matrix();
			matrix.setScale(mIsFrontFacing ? -1f : 1f, 1f);
			matrix.postRotate(mFacing);
			matrix.postScale(realWidth / 2000f, realHeight / 2000f);
			matrix.postTranslate(realWidth / 2f, realHeight / 2f);
			matrix.invert(touchToFocusMatrix);

			// Parameters are committed before the preview display is attached and started.
			camera.setParameters(cameraParams);

			camera.setPreviewDisplay(surfaceHolder);

			try {
				camera.startPreview();
				focusReady = true;
				cameraOpening = false;
			} catch (Exception e) {
				cameraOpening = false;
				// 3: 打开相机失败
				cameraHandler.sendMessage(cameraHandler.obtainMessage(3, e));
			}

		} catch (Exception e) {
			cameraOpening = false;
			cameraHandler.sendMessage(cameraHandler.obtainMessage(3, e));
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		switch (sensorEvent.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			float x = sensorEvent.values[0];
			float y = sensorEvent.values[1];
			float z = sensorEvent.values[2];
			// The first reading after onResume only sets the baseline.
			if (!sensorReady) {
				lastX = x;
				lastY = y;
				lastZ = z;
				sensorReady = true;
				return;
			}

			// Equals 1.0 in the sensor's units (m/s²) on any axis.
			float noiseThreshold = 0.5F * 2;

			float deltaX = Math.abs(lastX - x);
			float deltaY = Math.abs(lastY - y);
			float deltaZ = Math.abs(lastZ - z);
			// For example, x moving from 0.2 to 1.5 (a change of 1.3) schedules a refocus.
			// Removing the earlier message 1 means continuous motion keeps pushing the refocus
			// back until the device has been still for one second.
			if (focusReady && (deltaX > noiseThreshold || deltaY > noiseThreshold || deltaZ > noiseThreshold)) {
				int x1 = previewSurface.getWidth() >> 1;
				int y1 = previewSurface.getHeight() >> 1;
				// A square of defaultFocusSize centred on the preview.
				Rect rect = new Rect(x1 - defaultFocusSize / 2, y1 - defaultFocusSize / 2,
								x1 + defaultFocusSize / 2, y1 + defaultFocusSize / 2);

				// 1: 延时后对画面中心重新对焦
				cameraHandler.removeMessages(1);
				cameraHandler.sendMessageDelayed(cameraHandler.obtainMessage(1, rect), 1000);
			}
			// The baseline is updated on every reading, so changes are measured between
			// consecutive readings.
			lastX = x;
			lastY = y;
			lastZ = z;
			break;
		}
	}
	
	private boolean isFrontCamera() {
		// True only when the open camera is the first front-facing one.
		return cameraId == findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}
	
	private static int findCameraId(int facing) {
		// Returns the index of the first camera with the given facing, or -1 if there is none.
		int n = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < n; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				return i;
			}
		}
		return -1;
	}

	protected void onPause() {
		// Only the sensor and orientation updates stop here; the camera is released in
		// SurfaceCallback.surfaceDestroyed.
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		if (orientationHelper != null) {
			orientationHelper.disable();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The baseline is reset so that a stale reading from before the pause cannot trigger a
		// refocus.
		sensorReady = false;
		if (sensorManager != null) {
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		if (orientationHelper != null && orientationHelper.canDetectOrientation())
			orientationHelper.enable();
	}

	/**
	 * 保存图片方法
	 * 
	 * @param buffer 照片byte[]
	 * @param path 输出文件
	 * @param rotation 输出文件旋转方向，是相对于正向拍摄的旋转角度
	 */
	public final boolean saveImage(byte[] buffer, File path, int rotation) {
		// 开始加工图片
		try {
			// Steps in order: centre-crop to a square of the short side, scale until the target
			// size is covered, centre-crop to the target size, then turn and mirror. For example,
			// HOMEBG with a 3000x4000 JPEG gives a 3000x3000 square, then 400x400 (scale
			// 400/3000), then a crop of 400x200 taken at (0,100).
			Bitmap pendingBitmap = BitmapFactory.decodeByteArray(buffer, 0,
					buffer.length);
			int edge;
			if (pendingBitmap.getWidth() < pendingBitmap.getHeight()) {
				edge = pendingBitmap.getWidth();
			} else {
				edge = pendingBitmap.getHeight();
			}
			Bitmap resultBitmap = Bitmap.createBitmap(pendingBitmap,
					(pendingBitmap.getWidth() - edge) / 2,
					(pendingBitmap.getHeight() - edge) / 2, edge, edge);
			pendingBitmap.recycle();

			// Kinds without a case below keep 640x640.
			Point outSize = new Point(640, 640);
			switch (cropTarget) {
			case TWITER:
				outSize.x = 640;
				outSize.y = 640;
				break;
			case HEADER:
				outSize.x = 150;
				outSize.y = 150;
				break;
			case HOMEBG:
				outSize.x = 400;
				outSize.y = 200;
				break;
			}

			Matrix scaleM = new Matrix();
			int outWidth = outSize.x;
			int outHeight = outSize.y;
			
			float inWidth = resultBitmap.getWidth();
			float inHeight = resultBitmap.getHeight();

			// When the input is relatively wider than the output, the heights are matched;
			// otherwise the widths are matched, so both sides end up at least the target size.
			if (inWidth / inHeight > (float) outWidth / outHeight) {
				float scale = (float) outHeight / inHeight;
				scaleM.postScale(scale, scale);
			} else {
				float scale = (float) outWidth / inWidth;
				scaleM.postScale(scale, scale);
			}

			Bitmap tempBitmap = Bitmap.createBitmap(resultBitmap, 0, 0,
					resultBitmap.getWidth(), resultBitmap.getHeight(), scaleM,
					true);
			if (tempBitmap != resultBitmap) {
				resultBitmap.recycle();
			}

			// Half of each excess is trimmed from each side, which keeps the crop centred.
			edge = Math.max(0, tempBitmap.getWidth() - outWidth);
			int edge1 = Math.max(0, tempBitmap.getHeight() - outHeight);

			Bitmap tempBitmap1 = Bitmap.createBitmap(tempBitmap, edge / 2,
					edge1 / 2, outWidth, outHeight);

			if (tempBitmap1 != tempBitmap && tempBitmap != resultBitmap) {
				tempBitmap.recycle();
			}
			if (tempBitmap != resultBitmap && tempBitmap != tempBitmap1) {
				tempBitmap.recycle();
				System.gc();
			}
			if (resultBitmap != null && resultBitmap != tempBitmap1
					&& !resultBitmap.isRecycled()) {
				resultBitmap.recycle();
				System.gc();
			}

			resultBitmap = tempBitmap1;

			Bitmap saveBitmap = null;
			Matrix cropMatrix = new Matrix();
			int tt = rotation;
			// The turn is made about the output's centre, and the front camera is then mirrored
			// horizontally about that same centre.
			if (tt != 0) {
				cropMatrix.setRotate(tt, outSize.x / 2, outSize.y / 2);
			}

			if (isFrontCamera()) {
				cropMatrix.postScale(-1, 1, outSize.x / 2, outSize.y / 2);
			}

			// With no turn and no mirror, the crop is saved as it is, without an extra copy.
			if (!cropMatrix.isIdentity()) {
				saveBitmap = Bitmap.createBitmap(outSize.x, outSize.y,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(saveBitmap);
				canvas.drawBitmap(resultBitmap, cropMatrix, new Paint(
						Paint.ANTI_ALIAS_FLAG));
				resultBitmap.recycle();
			} else {
				saveBitmap = resultBitmap;
			}

			// The stream is closed even if compress throws. PNG is lossless, so the quality value
			// 100 has no effect.
			FileOutputStream out = new FileOutputStream(path);
			try {
				saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// A decode, crop or write failure is reported to the caller.
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeBtn:// 取消
			// CameraManager is told of the cancel before the screen closes.
			CameraManager.getInstance().onCancel();
			finish();
			break;
		case R.id.btnCamera:// 拍照
			if (canCapture) {
				canCapture = false;
				// Clearing focusReady stops tap and motion refocus from changing the camera during
				// capture.
				focusReady = false;

				Camera.Parameters param = cameraParams;
				int cameraId_1 = cameraId;
				int r = captureRotation;
				int rotation = 0;
				// Back camera: (sensor + device) % 360, so 90 + 90 gives 180. Front camera:
				// (sensor - device + 360) % 360, so 270 - 90 gives 180.
				if (r != OrientationEventListener.ORIENTATION_UNKNOWN) {
					Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
					Camera.getCameraInfo(cameraId_1, cameraInfo);
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						rotation = (cameraInfo.orientation - r + 360) % 360;
					} else { // back-facing camera
						rotation = (cameraInfo.orientation + r) % 360;
					}
				}
				// The camera may write this angle into the JPEG's EXIF; TakePictureCallback reads
				// the EXIF rotation back for the save step.
				param.setRotation(rotation);
				camera.setParameters(cameraParams);
				camera.takePicture(null, null, new TakePictureCallback(this));
			}
			break;
		case R.id.switchBtn:// 切换摄像头
			int id = -1;
			// Back swaps to front and front swaps to back. The camera is released first so that
			// openCamera's same-id check does not stop the reopen.
			if (cameraId == findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)) {// 如果和Back Camera一致，则切换到Front
				id = findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
			} else if (cameraId == findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)) {// 反过来也如此
				id = findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
			}
			releaseCamera();
			openCamera(id);
			break;
		case R.id.flashBtn:// 闪光灯
		case R.id.flashLabel:// 闪光灯模式显示
			toggleFlash();
			break;
		case R.id.select_bg_btn:// 选择图片
			pickPhoto(saveType);
			break;
		}
	}

	/**
	 * 自动对焦
	 * 
	 * @param rect 对焦框指定部位，该部位即为对焦部位
	 * @param shutter 该参数会在autoFocus回调中可以灵活调用
	 */
	final void focusOnRect(Rect rect, boolean shutter) {
		// rect is in preview-view pixels. Any pending refocus and hide messages are cancelled, the
		// focus frame shrinks from 2x to 1x over 250 ms, and on API 14+ the rect is mapped through
		// touchToFocusMatrix into one focus and metering area with the maximum weight of 1000. The
		// shutter flag is passed on to the autofocus callback: taps pass true and motion refocus
		// passes false.
		if (camera != null && focusReady) {
			focusReady = false;
			// 1: 重新对焦, 0: 隐藏对焦框
			cameraHandler.removeMessages(1);
			focusView.clearAnimation();
			cameraHandler.removeMessages(0);

			AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) focusView.getLayoutParams();
			params.x = rect.left;
			params.y = rect.top;
			params.width = rect.width();
			params.height = rect.height();
			focusView.requestLayout();

			ScaleAnimation scale = new ScaleAnimation(2f, 1f, 2f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setDuration(250);
			scale.setInterpolator(new AccelerateInterpolator());
			scale.setAnimationListener(new FocusAnimationListener(this));
			focusView.setVisibility(View.VISIBLE);
			focusView.startAnimation(scale);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				RectF rectF = new RectF(rect);
				touchToFocusMatrix.mapRect(rectF);
				List<Camera.Area> areas = new ArrayList<Camera.Area>();
				areas.add(new Camera.Area(new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom), 1000));
				if (cameraParams.getMaxNumFocusAreas() > 0)
					cameraParams.setFocusAreas(areas);
				if (cameraParams.getMaxNumMeteringAreas() > 0)
					cameraParams.setMeteringAreas(areas);
			}

			camera.setParameters(cameraParams);
			camera.autoFocus(new ShutterFocusCallback(this, shutter));
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Every event other than ACTION_UP is consumed; ACTION_UP returns false when the tap is
		// ignored.
		boolean result = true;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float x = event.getX();
			float y = event.getY();
			// Taps count only in the band between the top and bottom panels.
			Rect rect = new Rect(0, topPanel.getHeight(), previewContainer.getWidth(), previewContainer.getHeight() - bottomPanel.getHeight());

			if (focusReady && y >= rect.top && y <= rect.bottom) {
				// The square is clamped inside the band; for example, with focusSize 150 a tap at
				// x=20 gives x1 = -55, which is raised to 0.
				int x1 = (int) (x - focusSize / 2);
				x1 = Math.max(rect.left, x1);
				x1 = Math.min(rect.right - focusSize, x1);
				int y1 = (int) (y - focusSize / 2);
				y1 = Math.max(rect.top, y1);
				y1 = Math.min(rect.bottom - focusSize, y1);
				focusOnRect(new Rect(x1, y1, x1 + focusSize, y1 + focusSize), true);
			} else {
				result = false;
			}
		}
		return result;
	}
	
	@Override
	protected final void onBitmapReceived(Bitmap bitmap) {
		Intent intent = new Intent();
		intent.putExtra("bitmap", bitmap);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected final void onPathsReceived(String[] paths) {
		// Each path is reported to CameraManager before the whole array is returned as the result.
		for (String path : paths) {
			CameraManager.getInstance().onTakePhotoSuccess(path);
		}
		Intent intent = new Intent();
		intent.putExtra("paths", paths);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected final void onPathReceived(String path) {
		// The superclass handler runs first, then CameraManager is told of the single path.
		super.onPathReceived(path);
		CameraManager.getInstance().onTakePhotoSuccess(path);
		Intent intent = new Intent();
		intent.putExtra("path", path);
		setResult(RESULT_OK, intent);
		finish();
	}

	final void releaseCamera() {
		if (camera != null) {
			// The preview callback is cleared and the preview stopped before the camera is
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
			cameraId = -1;
		}
	}

	/**
	 * 将方向取整到90度的倍数，与上次方向相差不足50度时保持上次方向
	 */
	static int roundOrientation(int orientation, int orientationHistory) {
		// Snaps to the nearest multiple of 90 unless the new angle is within 50 degrees of the
		// last one (measured the short way round). For example, a last angle of 90 with a new
		// angle of 130 (40 apart) keeps 90, and 150 gives (150+45)/90*90 = 180. With no history
		// (-1), 350 becomes 360 % 360 = 0; a last angle of 0 with a new angle of 340 is 20 apart,
		// so it stays 0.
		boolean changeOrientation = true;
		if (orientationHistory != -1) {
			int dist = Math.abs(orientation - orientationHistory);
			dist = Math.min(dist, 360 - dist);
			if (dist < 50) {
				changeOrientation = false;
			}
		}
		return changeOrientation ? (orientation + 45) / 90 * 90 % 360 : orientationHistory;
	}

	static void repeatFocus(CameraActivity activity, Rect rect) {
		// Focuses without the shutter flag; used for motion-triggered refocus.
		activity.focusOnRect(rect, false);
	}

	/**
	 * 通知媒体库扫描新文件
	 */
	static void scanFile(CameraActivity activity, String path) {
		// Asks the media scanner to index the saved file; nothing is sent for an empty path.
		if (!TextUtils.isEmpty(path)) {
			Uri uri = Uri.parse("file:///" + path);
			activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
		}
	}

	static void startCamera(CameraActivity activity, int id) {
		activity.openCamera(id);
	}

	static int findBackCameraId() {
		return findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	static boolean setFocusReady(CameraActivity activity) {
		// Always returns true.
		activity.focusReady = true;
		return true;
	}
}
