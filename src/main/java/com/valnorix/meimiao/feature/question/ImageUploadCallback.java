/*
 * Handles the picture-upload reply. A failed request sends message 10001 to the activity's
 * handler. A reply that cannot be read, has a non-zero code or has no data sends 10002. Otherwise
 * the original URL goes into activity.imageUrls, and fromWhere picks the next step: 1 publishes a
 * question, and any other value submits an answer.
 */
package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The picture is uploaded: the question or answer goes out with its address.
 */
final class ImageUploadCallback extends ResponseCallback {
    final PublishQuestionActivity activity;

    ImageUploadCallback(PublishQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        ImageResponse result = activity.loader.fromJson(response, ImageResponse.class);
        if (result == null || result.code != 0 || result.data == null) {
            activity.handler.sendEmptyMessage(10002);
            return;
        }
        activity.imageUrls = result.data.originalUrl;
        if (activity.fromWhere == 1) {
            activity.publishQuestion();
        } else {
            activity.submitAnswer();
        }
    }
}
