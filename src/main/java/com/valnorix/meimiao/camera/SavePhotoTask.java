package com.valnorix.meimiao.camera;

import android.os.AsyncTask;

import java.io.File;

/**
 * Writes the captured image bytes to a file off the UI thread, then reports the path on the UI
 * thread.
 */
public final class SavePhotoTask extends AsyncTask
{
    final CameraActivity activity;
    private File file;
    private int rotation;

    public SavePhotoTask(CameraActivity activity, int rotation, File file)
    {
        super();
        this.activity = activity;
        this.file = file;
        this.rotation = rotation;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // params[0] is the picture's byte[]; only it is written. The result says if it was.
        return this.activity.saveImage((byte[]) params[0], this.file, this.rotation);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // A picture that could not be saved is reported as a failure and the camera closes.
        if (!Boolean.TRUE.equals(result)) {
            CameraManager.getInstance().onTakePhotoFailed();
            this.activity.finish();
            return;
        }
        CameraActivity tempActiviy = this.activity;
        this.activity.getApplicationContext();
        // The media scanner is told about the file before onPathReceived is called.
        CameraActivity.scanFile(tempActiviy, file.getAbsolutePath());
        this.activity.onPathReceived(this.file.getAbsolutePath());
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
