package com.valnorix.meidian.feature.BaCover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.gson.Gson;
import com.valnorix.meidian.model.CoverItem;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.PathUtils;
import com.valnorix.meimiao.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The showcase page's photo work: the empty hint, the 16:9 crop of a chosen picture (answered as the
 * crop screen answers, request 300, result 500, "path"), its upload and the question on leaving
 * with unsaved changes.
 */
final class CoverPhotoHelper {

    final AddBaCoverActivity activity;

    CoverPhotoHelper(AddBaCoverActivity activity) {
        this.activity = activity;
    }

    /** Whether the path is a picture file that can be read. */
    static boolean isValidImage(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    final void showEmptyView() {
        activity.findViewById(R.id.cover_empty).setVisibility(View.VISIBLE);
    }

    final void hideEmptyView() {
        activity.findViewById(R.id.cover_empty).setVisibility(View.GONE);
    }

    /** The chosen picture has been handed on: none is pending any more. */
    final void dismissPhotoMenu() {
        activity.photoPath = null;
    }

    /** Cuts the middle 16:9 of the picture into a new file and hands it on as the crop's answer. */
    final void cropPhoto(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            ToastUtil.showToastResId(R.string.cover_photo_unreadable);
            return;
        }
        int width = source.getWidth();
        int height = Math.min(source.getHeight(), width * 9 / 16);
        width = Math.min(width, height * 16 / 9);
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        String croppedPath = PathUtils.newCropPath();
        try {
            FileOutputStream out = new FileOutputStream(croppedPath);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            ToastUtil.showToastResId(R.string.cover_photo_unreadable);
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", croppedPath);
        activity.onActivityResult(300, 500, data);
    }

    final void uploadPhoto(String path) {
        activity.showLoadingDialog(activity.getString(R.string.uploading));
        ApiClient.uploadFile(new ArrayList<NameValuePair>(), path, "image/upload", activity.uploadCallback);
    }

    /** Leaving with unsaved changes asks first. */
    final void showExitDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(R.string.cover_exit_confirm);
        dialog.setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(activity.getString(R.string.dialog_button_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.setButtonStyle(2);
        dialog.show();
    }

    final String toJson(List<CoverItem> covers) {
        return new Gson().toJson(covers);
    }
}
