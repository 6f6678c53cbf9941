/*
 * Inflates the review_tag layout as a TextView, sets the given title on it and returns it.
 */
package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.R;

/** The heading tag of a review's appended part. */
final class ReviewTagFactory {
    private final Activity activity;

    ReviewTagFactory(Activity activity) {
        this.activity = activity;
    }

    View createTagView(String title) {
        // No parent is passed, so the layout root's own layout attributes are dropped and the
        // container that adds the tag sets its size.
        TextView tag = (TextView) activity.getLayoutInflater().inflate(R.layout.review_tag, null);
        tag.setText(title);
        return tag;
    }
}
