/*
 * Binds each MessageItem to a comment row showing the sender's avatar and nickname, a relative
 * time and the content. When the message answers another user, the content is prefixed with that
 * user's coloured nickname. Row views are looked up once and kept in a CommentHolder on the row's
 * tag. The avatar and the nickname share one click listener built from the row's item. When
 * setShowDivider(false) has been called, the last row gets a rounded bottom background and no
 * divider.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.MessageItem;
import com.valnorix.meimiao.model.UserSummary;
import com.valnorix.meimiao.utils.TimeFormatter;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.RoundImageView;

public final class CommentAdapter extends BaseListAdapter<MessageItem> {
    Context context;
    /**
     * Defaults to true, so every row shows its divider until setShowDivider(false) is called.
     */
    private boolean showDivider = true;

    public CommentAdapter(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
    }

    public final void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public final View getView(int position, View paramView, ViewGroup paramViewGroup) {
        getItemViewType(position);
        MessageItem localMessageItem = getItem(position);
        CommentHolder localCommentHolder;
        if (paramView == null) {
            localCommentHolder = new CommentHolder();
            paramView = this.inflater.inflate(R.layout.comment_list_item, null);
            TypefaceUtils.applyTypeface(paramView);
            localCommentHolder.avatarView = ((RoundImageView) paramView.findViewById(R.id.reply_icon));
            localCommentHolder.containerView = paramView.findViewById(R.id.main_region);
            localCommentHolder.dividerView = paramView.findViewById(R.id.line);
            localCommentHolder.nameView = ((TextView) paramView.findViewById(R.id.reply_nickname));
            localCommentHolder.contentView = ((TextView) paramView.findViewById(R.id.text_reply));
            localCommentHolder.timeView = ((TextView) paramView.findViewById(R.id.comment_time));
            paramView.setTag(localCommentHolder);
        } else {
            localCommentHolder = (CommentHolder) paramView.getTag();
        }
        // A URL is loaded only when the sender has a non-empty avatar.
        if (localMessageItem.sender != null && !TextUtils.isEmpty(localMessageItem.sender.avatar)) {
            localCommentHolder.avatarView.loadUrl(localMessageItem.sender.avatar);
        }
        localCommentHolder.nameView.setText(
                localMessageItem.sender != null ? localMessageItem.sender.nickname : "");
        // Without a sender or avatar, type 2 gets the VIP placeholder and every other case gets
        // the plain one, including a null sender. This also replaces whatever a recycled row
        // showed before.
        if (localMessageItem.sender == null || TextUtils.isEmpty(localMessageItem.sender.avatar)) {
            if (localMessageItem.sender != null && 2 == localMessageItem.sender.type) {
                localCommentHolder.avatarView.setImageResource(R.drawable.bg_vip_headpic);
            } else {
                localCommentHolder.avatarView.setImageResource(R.drawable.headpic);
            }
        }
        // ctime is in seconds. The 1000L factor makes the product a long, so large second counts
        // do not overflow int; for example, 90 becomes 90000 ms.
        localCommentHolder.timeView.setText(TimeFormatter.formatRelativeTime(localMessageItem.ctime * 1000L));
        TextView localTextView = localCommentHolder.contentView;
        UserSummary replyReceiver = localMessageItem.receiver;
        String replyComment = localMessageItem.content;
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder();
        // prefix the comment with the highlighted name of the user replied to
        if ((replyReceiver != null) && (!replyReceiver.uid.equals("0"))
                && (!TextUtils.isEmpty(replyReceiver.nickname))) {
            localSpannableStringBuilder.append(
                    this.context.getResources().getString(R.string.reply_to));
            // i and nameEnd bracket the nickname alone, and the span is exclusive at both ends, so the ":"
            // and the comment appended after it are not coloured.
            int i = localSpannableStringBuilder.length();
            localSpannableStringBuilder.append(replyReceiver.nickname);
            int nameEnd = localSpannableStringBuilder.length();
            localSpannableStringBuilder.setSpan(new ForegroundColorSpan(
                            this.context.getResources().getColor(R.color.message_receiver_name)), i, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            localSpannableStringBuilder.append(":");
        }
        // An empty comment leaves only the prefix, and with no prefix the text view is cleared.
        if (!TextUtils.isEmpty(replyComment)) {
            localSpannableStringBuilder.append(replyComment);
        }
        localTextView.setText(localSpannableStringBuilder);
        // A new listener is built on every bind, so a recycled row always opens the user of its
        // current item.
        CommentUserClickListener localUserClickListener = new CommentUserClickListener(this, localMessageItem);
        localCommentHolder.avatarView.setOnClickListener(localUserClickListener);
        localCommentHolder.nameView.setOnClickListener(localUserClickListener);
        // Both branches set the background and the divider, so a recycled row never keeps the
        // last-row look at another position.
        if ((position == -1 + getCount()) && (!this.showDivider)) {
            localCommentHolder.containerView.setBackgroundResource(R.drawable.bottom_round_corner_bg);
            localCommentHolder.dividerView.setVisibility(View.GONE);
        } else {
            localCommentHolder.containerView.setBackgroundResource(R.drawable.item_layout_background);
            localCommentHolder.dividerView.setVisibility(View.VISIBLE);
        }
        return paramView;
    }
}
