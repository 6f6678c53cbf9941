/*
 * Opens the system picker over external images for a result. The page's onActivityResult has to
 * match request code 1087 to receive the chosen picture.
 */
package com.valnorix.meidian.feature.BaCover;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * "From the album": the phone's picture picker opens (request 1087).
 */
final class AlbumClickListener implements View.OnClickListener {

    final AddBaCoverActivity activity;

    AlbumClickListener(AddBaCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1087);
    }
}
