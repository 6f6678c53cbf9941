/*
 * Binds QuestionItem rows for a question list. Each field falls back when its part of the item is
 * null: the default avatar, an empty name, no tag, no time, a count of 0 and a hidden answer line.
 * context is protected, so subclasses can read it.
 */
package com.valnorix.meimiao.feature.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.BaseArrayAdapter;
import com.valnorix.meimiao.model.QuestionItem;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.RoundImageView;

/**
 * Rows of questions: the asker, the category and the question, when it was asked, and its answers
 * or that it is resolved.
 */
public class QuestionListAdapter extends BaseArrayAdapter<QuestionItem> {
    protected final Context context;

    public QuestionListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.question_list_item, parent, false);
            TypefaceUtils.applyTypeface(convertView);
        }
        QuestionItem item = getItem(position);
        RoundImageView avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
        // The avatar is set in both branches, so a recycled row does not keep another asker's
        // picture.
        if (item.user != null && item.user.portrait != null && !TextUtils.isEmpty(item.user.portrait.thumbUrl)) {
            avatar.loadUrl(item.user.portrait.thumbUrl);
        } else {
            avatar.setImageResource(R.drawable.default_avatar);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(item.user == null ? "" : item.user.userName);
        // A category shows as a hashtag before the question, e.g. "#Skin " followed by the
        // content. With no category name, the text is just the question.
        String tag = item.tag == null || TextUtils.isEmpty(item.tag.categoryName) ? "" : "#" + item.tag.categoryName + " ";
        ((TextView) convertView.findViewById(R.id.content))
                .setText(item.question == null ? tag : tag + item.question.content);
        ((TextView) convertView.findViewById(R.id.time)).setText(item.question == null ? "" : item.question.time);
        TextView count = (TextView) convertView.findViewById(R.id.answer_count);
        // Status 2 replaces the answer count with the resolved text.
        if (item.question != null && item.question.status == 2) {
            count.setText(R.string.qa_resolved);
        } else {
            // Every "%" in the format string is replaced by the answer count, e.g. 3. A null
            // question counts as 0.
            count.setText(context.getString(R.string.answer_count_format)
                    .replace("%", "" + (item.question == null ? 0 : item.question.answerCount)));
        }
        TextView answer = (TextView) convertView.findViewById(R.id.reply);
        // When item.answer is null the line is hidden and its text cleared, so a reused row shows
        // no earlier answer.
        answer.setVisibility(item.answer == null ? View.GONE : View.VISIBLE);
        answer.setText(item.answer == null ? "" : item.answer.content);
        return convertView;
    }
}
