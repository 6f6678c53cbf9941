package com.valnorix.meimiao.feature.question;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.valnorix.meimiao.model.QuestionItem;

/**
 * The user's own questions, or the questions he answered with his answer under each; a tapped row
 * opens the question (request 19 when a list fragment asks, so it hears of a change).
 */
public final class AnswerAdapter extends QuestionListAdapter {
    private Fragment fragment;

    public AnswerAdapter(Context context) {
        super(context);
    }

    public AnswerAdapter(Fragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionItem item = getItem(position);
                if (item.question == null) {
                    return;
                }
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("question_id", item.question.id);
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 19);
                } else {
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }
}
