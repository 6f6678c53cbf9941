/*
 * Sends the reply typed in the box. Text that is empty after trimming shows qa_reply_empty and
 * sends nothing. Otherwise sendReply gets the answer id, the addressee's user id, the trimmed text
 * and the group position.
 */
package com.valnorix.meimiao.feature.question;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The reply box's send button: the words go to the answer, addressed to the user replied to.
 */
final class SendReplyClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    final EditText editText;
    final UserInfo userInfo;
    final String answerId;
    final int groupPos;

    SendReplyClickListener(QuestionDetailActivity activity, EditText editText, UserInfo userInfo, String answerId,
                           int groupPos) {
        this.activity = activity;
        this.editText = editText;
        this.userInfo = userInfo;
        this.answerId = answerId;
        this.groupPos = groupPos;
    }

    @Override
    public final void onClick(View v) {
        // Trimmed, so text of only spaces counts as empty: "  " becomes "".
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastResId(R.string.qa_reply_empty);
            return;
        }
        // A null userInfo passes null as the addressee id rather than failing.
        activity.sendReply(answerId, userInfo == null ? null : userInfo.userId, content, groupPos);
    }
}
