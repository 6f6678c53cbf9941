package com.valnorix.meidian.feature.BaCover;

/**
 * The upload of a cropped photo: it joins the showcase as any uploaded picture does.
 */
final class CropPhotoCallback extends UploadCoverCallback {

    CropPhotoCallback(AddBaCoverActivity activity) {
        super(activity);
    }
}
