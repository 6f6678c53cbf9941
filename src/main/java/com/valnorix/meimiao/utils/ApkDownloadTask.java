/*
 * Runs the APK download off the main thread and drives its notification. onPreExecute posts
 * notification 0 with a progress layout. doInBackground reads the server's content length and
 * downloads when the file it checks is empty or shorter. onPostExecute opens the package installer
 * and finishes the activity once the saved file's length equals the expected size. Progress moves
 * in steps of 10 through the owner's handler.
 */
package com.valnorix.meimiao.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.RemoteViews;

import com.valnorix.meimiao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadTask extends AsyncTask<Void, Integer, Void> {
	
	final ApkDownloadNotification owner;
	
	ApkDownloadTask(ApkDownloadNotification owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	protected final void onPreExecute() {
		// The notification starts with a system icon and ticker text, then gets the launcher icon;
		// FLAG_AUTO_CANCEL removes it when tapped.
		owner.notification = new Notification(
				android.R.drawable.btn_dropdown,
				owner.activity.getString(R.string.device_install_msg),
				System.currentTimeMillis());
		owner.notification.icon = R.drawable.ic_launcher;
		owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent();
		owner.pendingIntent = PendingIntent.getActivity(owner.activity, 0, 
				intent, 0);
		owner.notification.contentIntent = owner.pendingIntent;
		// This layout holds the progress bar that DownloadProgressHandler later updates under the
		// same id 0.
		owner.remoteViews = new RemoteViews(
				owner.activity.getPackageName(), R.layout.download_progress_layout);
		owner.notification.contentView = owner.remoteViews;
		owner.notificationManager.notify(0, owner.notification);
		super.onPreExecute();
	}
	
	@Override
	protected final Void doInBackground(Void... params) {
		File file = new File(Environment.getExternalStorageDirectory().getPath() +  "/examplemall_speed.apk");
		try {
			URL url = new URL(owner.apkUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			
			// getContentLength gives -1 when the length is unknown; on a bad URL or IO error
			// totalSize keeps its earlier value.
			owner.totalSize = urlConnection.getContentLength();
			urlConnection.disconnect();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//文件为空，或比服务端文件小时删除后重新下载
		if (file.length() == 0) {
			// A missing file also has length 0, so it is downloaded too.
			downloadFile();
		} else if (file.length() < owner.totalSize && file.length() != 0) {
			// A file shorter than the server length is treated as partial, deleted and fetched
			// again; when totalSize is -1 or 0 this branch cannot run.
			file.delete();
			downloadFile();
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void params) {
		// The installer opens only when the saved file exists and its length equals totalSize,
		// last set from the entity; an unknown length of -1 never matches.
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/midian_" + MyApplication.clientCode + ".apk");
		if (file.exists() && file.length() == owner.totalSize) {
			String path = Environment.getExternalStorageDirectory().getPath() + "/midian_" + MyApplication.clientCode + ".apk";
			Intent intent = new Intent();
			// VIEW with the package-archive MIME type hands the file to the system installer, and
			// NEW_TASK lets it start as its own task.
			intent.setAction("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
			owner.activity.startActivity(intent);

			// cancelAll clears every notification this app has shown, not just the download one,
			// before the activity closes.
			owner.notificationManager.cancelAll();
			owner.activity.finish();
		}
	}
	
	/**
	 * 下载APK
	 */
	private void downloadFile() {
		HttpClient client = new DefaultHttpClient();
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try {
			HttpGet get = new HttpGet(owner.apkUrl);
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			// This length replaces the earlier one and sets both the progress step size and the
			// size checked in onPostExecute.
			owner.totalSize = entity.getContentLength();
			is = entity.getContent();
			if (is != null) {
				File file = new File(Environment.getExternalStorageDirectory().getPath(), "midian_" + MyApplication.clientCode + ".apk");
				fileOutputStream = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int ch;
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					owner.bytesSinceStep += ch;
					// Progress rises by 10 each time about a tenth has been read. For a
					// 1,000,000-byte file a step fires once 100,000 bytes have arrived since the
					// last one, and progress stops at 100. An unknown length of -1 or 0 sends no
					// steps.
					if (owner.totalSize > 0 && owner.bytesSinceStep >= owner.totalSize / 10) {
						owner.bytesSinceStep = 0;
						if (owner.progress < 100) {
							owner.progress += 10;
							// The handler was created with the owner, so it runs on that thread's
							// looper and not on this background thread.
							owner.progressHandler.sendEmptyMessage(1);
						}
					}
				}
				fileOutputStream.flush();
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the progress notification is removed; the finally block still closes
			// both streams and shuts down the client.
			owner.notificationManager.cancel(0);
		} finally {
			DeviceUtils.closeQuietly(fileOutputStream);
			DeviceUtils.closeQuietly(is);
			client.getConnectionManager().shutdown();
		}
	}
	
}
