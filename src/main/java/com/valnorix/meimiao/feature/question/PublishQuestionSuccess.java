/*
 * Confirms a published question and shows how many users it was pushed to. It then leads to the
 * question's detail page, either when the user taps the detail button or through
 * RedirectCountDownTimer, started in onCreate. goToDetail opens QuestionDetailActivity with the
 * same question_id, finishes this screen and stops the timer, and onDestroy stops it too.
 */
package com.valnorix.meimiao.feature.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;

/***
 * 发布问题成功页面
 */
public class PublishQuestionSuccess extends BaseActivity {

    /**
     * Built at construction with this activity; it only starts counting in onCreate.
     */
    CountDownTimer redirectTimer = new RedirectCountDownTimer(this);
    private TextView pushCountView;

    /**
     * 跳转到问题详情并关闭当前页面
     */
    void goToDetail() {
        Intent intent = new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("question_id", getIntent().getStringExtra("question_id"));
        startActivity(intent);
        finish();
        // goToDetail and onDestroy both cancel and null the timer, so whichever runs second sees
        // null and skips.
        if (redirectTimer != null) {
            redirectTimer.cancel();
            redirectTimer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_question_success);

        findViewById(R.id.btn_left_text).setOnClickListener(new CloseClickListener(this));
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.msg_ask_question_success);
        // The close button gets a listener but is then set GONE, so it cannot be tapped.
        findViewById(R.id.btn_left_text).setVisibility(View.GONE);

        pushCountView = (TextView) findViewById(R.id.txt_push_count);
        TextView viewDetail = (TextView) findViewById(R.id.btn_view_detail);

        String pushCount = getIntent().getStringExtra("push_count");
        // Each literal X in msg_push_count is replaced by the push_count extra; for example, a
        // count of "12" puts 12 wherever X appears.
        pushCountView.setText(getString(R.string.msg_push_count).replace("X", pushCount));

        viewDetail.setOnClickListener(new ViewDetailListener(this));

        redirectTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (redirectTimer != null) {
            redirectTimer.cancel();
            redirectTimer = null;
        }
    }

}
