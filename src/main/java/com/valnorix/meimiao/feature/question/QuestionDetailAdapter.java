/*
 * Backs an expandable list: each AnswerGroup is a group row for its answer, and the answer's
 * replies are its child rows. Rows call back into QuestionDetailActivity. The accept button calls
 * acceptAnswer; the reply button and each reply row call showReplyBox with the answer id, the user
 * being replied to and the group position. The list in data is held here; addData appends to it
 * and clear empties it, and neither one notifies the list.
 */
package com.valnorix.meimiao.feature.question;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.AnswerGroup;
import com.valnorix.meimiao.model.Reply;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A question's answers, each with its replies below it. The asker may accept one answer while his
 * question is open; anyone logged in may reply to an answer or to one of its repliers.
 */
public final class QuestionDetailAdapter extends BaseExpandableListAdapter {
    private final QuestionDetailActivity activity;
    private final LayoutInflater inflater;
    /**
     * Group position n is data.get(n). getData returns this same list, so changes made through it
     * show after a notify.
     */
    private final List<AnswerGroup> data = new ArrayList<AnswerGroup>();

    public QuestionDetailAdapter(QuestionDetailActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public final List<AnswerGroup> getData() {
        return data;
    }

    public final void addData(List<AnswerGroup> groups) {
        data.addAll(groups);
    }

    public final void clear() {
        data.clear();
    }

    @Override
    public final int getGroupCount() {
        return data.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // A null replies list counts as zero children, so an answer with no replies still shows as
        // a group with nothing below it.
        List<Reply> replies = data.get(groupPosition).replies;
        return replies == null ? 0 : replies.size();
    }

    @Override
    public final AnswerGroup getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public final Reply getChild(int groupPosition, int childPosition) {
        // Called only for child positions below getChildrenCount, which is 0 when replies is null,
        // so a null list is not read here.
        return data.get(groupPosition).replies.get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Positions serve as ids, so an id moves when groups are added or removed. hasStableIds
        // returns false to match.
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.question_detail_item_answer, parent, false);
            TypefaceUtils.applyTypeface(convertView);
        }
        final AnswerGroup group = getGroup(groupPosition);
        RoundImageView avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
        // Falls back to the default avatar when there is no user, no portrait or no thumbnail URL.
        // Because one of the two is set on every bind, a recycled view does not keep an earlier
        // avatar.
        if (group.answer.user != null && group.answer.user.portrait != null
                && !TextUtils.isEmpty(group.answer.user.portrait.thumbUrl)) {
            avatar.loadUrl(group.answer.user.portrait.thumbUrl);
        } else {
            avatar.setImageResource(R.drawable.default_avatar);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(group.answer.user == null ? "" : group.answer.user.userName);
        ((TextView) convertView.findViewById(R.id.text)).setText(group.answer.content);
        ((TextView) convertView.findViewById(R.id.time)).setText(group.answer.time);
        // Answer status 1 shows the accepted mark.
        convertView.findViewById(R.id.answer_accepted).setVisibility(group.answer.status == 1 ? View.VISIBLE : View.GONE);
        View accept = convertView.findViewById(R.id.btn_accept);
        accept.setVisibility(activity.isOwner() && !activity.answered ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind, capturing this row's group and position, so a
        // recycled view acts on the answer it now shows.
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.acceptAnswer(group.answer.id, groupPosition);
            }
        });
        convertView.findViewById(R.id.btn_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replying from the answer row addresses the answer's author.
                activity.showReplyBox(group.answer.id, group.answer.user, groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                   ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.question_detail_item_reply, parent, false);
            TypefaceUtils.applyTypeface(convertView);
        }
        final Reply reply = getChild(groupPosition, childPosition);
        String from = reply.user == null ? "" : reply.user.userName;
        // A reply to a named user is built from qa_reply_format with the sender, the addressee and
        // the text. Otherwise it is the sender, a full-width colon and the text, e.g.
        // "Ann：Thanks".
        String text = reply.replyUser == null ? from + "：" + reply.content
                : activity.getString(R.string.qa_reply_format, from, reply.replyUser.userName, reply.content);
        ((TextView) convertView.findViewById(R.id.text)).setText(text);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a reply opens the box for the same answer, this time addressed to that
                // reply's author.
                activity.showReplyBox(getGroup(groupPosition).answer.id, reply.user, groupPosition);
            }
        });
        return convertView;
    }
}
