/*
 * Binds the message rows: the sender's avatar and nickname, a relative time, and the content. The
 * content gets a coloured reply-to nickname in front when the message names a receiver. Taps on
 * the avatar or name go through NotificationUserClickListener, which reads this adapter's context.
 * The footer flag, set through setShowFooter, decides whether the last row is drawn as the rounded
 * bottom of the list.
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
import com.valnorix.meimiao.model.Message;
import com.valnorix.meimiao.model.MessageUser;
import com.valnorix.meimiao.utils.TimeFormatter;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.RoundImageView;

/**
 * 用户消息adapter
 * 
 */
public final class UserCommentAdapter extends BaseArrayAdapter<Message> {

    /**
     * When false, the last row takes the rounded-bottom background and hides its divider.
     */
    private boolean showFooter = true;

    /**
     * Package-private so that NotificationUserClickListener can start activities with it.
     */
    Context context;

    public UserCommentAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        final Message item = getItem(position);

        UserViewHolder holder = null;
        if (convertView == null) {
            holder = new UserViewHolder();
            convertView = inflater.inflate(R.layout.list_item_user_message, null);
            TypefaceUtils.applyTypeface(convertView);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.image_avatar);
            holder.itemBackground = convertView.findViewById(R.id.layout_background);
            holder.divider = convertView.findViewById(R.id.view_divider);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            holder.contentText = (TextView) convertView.findViewById(R.id.text_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        // A non-empty avatar URL is loaded. Otherwise the block below sets a placeholder, with
        // type 2 senders getting the VIP one.
        if (item.sender != null && !TextUtils.isEmpty(item.sender.avatar)) {
            holder.avatar.loadUrl(item.sender.avatar);
        }
        holder.nameText.setText(item.sender != null ? item.sender.nickname : "");
        
        if (item.sender == null || TextUtils.isEmpty(item.sender.avatar)) {
            // 无头像
            if (item.sender != null && 2 == item.sender.type) {
                // vip用户
                holder.avatar.setImageResource(R.drawable.bg_vip_headpic);
            } else {
                // 普通用户
                holder.avatar.setImageResource(R.drawable.headpic);
            }
        }


        // Multiplying by 1000L is done in long arithmetic, so a value such as 1,500,000,000 times
        // 1000 does not overflow int.
        holder.timeText.setText(TimeFormatter.formatRelativeTime(item.createTime * 1000L));

        TextView contentText = holder.contentText;
        MessageUser receiver = item.receiver;
        String content = item.content;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 有接收者时，在内容前加上前缀和高亮的接收者昵称
        if (receiver != null && !receiver.userId.equals("0") && !TextUtils.isEmpty(receiver.nickname)) {
            builder.append(context.getResources().getString(R.string.reply_to));
            // start and end bracket only the nickname. With SPAN_EXCLUSIVE_EXCLUSIVE the colour
            // covers it but not the colon appended next. For example, a prefix of length 4
            // followed by "abc" colours indices 4 to 7.
            int start = builder.length();
            builder.append(receiver.nickname);
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.message_receiver_name)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(":");
        }
        // Empty content leaves just the prefix, or an empty text when there is no receiver.
        if (!TextUtils.isEmpty(content)) {
            builder.append(content);
        }
        contentText.setText(builder);

        // A new listener is made on each bind, so a recycled row opens the sender of the message
        // it now shows.
        final NotificationUserClickListener listener = new NotificationUserClickListener(this, item);
        holder.avatar.setOnClickListener(listener);
        holder.nameText.setOnClickListener(listener);

        // Both branches set the background and the divider, because a recycled view may still
        // carry the last-row look.
        if (position == getCount() - 1 && !showFooter) {
            holder.itemBackground.setBackgroundResource(R.drawable.bottom_round_corner_bg);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.itemBackground.setBackgroundResource(R.drawable.item_layout_background);
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
