package com.valnorix.meidian.feature.BaCover;

/**
 * The upload of a picked photo: it joins the showcase as any uploaded picture does.
 */
final class PickPhotoCallback extends UploadCoverCallback {

    PickPhotoCallback(AddBaCoverActivity activity) {
        super(activity);
    }
}
