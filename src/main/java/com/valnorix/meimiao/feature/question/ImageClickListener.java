/*
 * Opens the image detail screen from the question screen when clicked, passing the original URL of
 * the question's first image under the "url" extra.
 */
package com.valnorix.meimiao.feature.question;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.ImageDetailActivity;
import com.valnorix.meimiao.model.QuestionDetail;

/**
 * The question's picture opens large.
 */
final class ImageClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    final QuestionDetail detail;

    ImageClickListener(QuestionDetailActivity activity, QuestionDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ImageDetailActivity.class);
        // Only the first image is sent, so the list must hold at least one entry; on an empty list
        // get(0) throws.
        intent.putExtra("url", detail.question.images.get(0).originalUrl);
        // The question activity is the context used to launch the screen.
        activity.startActivity(intent);
    }
}
