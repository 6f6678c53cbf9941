package com.valnorix.meimiao.feature.question;

import android.os.CountDownTimer;

/**
 * A few seconds on the success page, then the question opens.
 */
final class RedirectCountDownTimer extends CountDownTimer {
    final PublishQuestionSuccess activity;

    RedirectCountDownTimer(PublishQuestionSuccess activity) {
        super(3000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        activity.goToDetail();
    }
}
