package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ChatMessage;
import com.valnorix.meimiao.model.GroupInfo;
import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.model.MessageStatus;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of a chat, oldest first: the logged-in user's on one side with their sending state,
 * the others' on the other side with their sender, and lines of their own for the hint (type 5) and
 * the mark between the history and what came after (types 4 and 10). Text is type 1, a picture 2,
 * goods 3.
 */
public class ChatMessageAdapter extends BaseArrayAdapter<ChatMessage> {
    /** Two messages further apart than this (seconds) each show their time. */
    private static final long TIME_GAP = 60;

    protected final Context context;
    private UserInfo user = MyApplication.userInfo;
    private final Map<String, UserInfo> senders = new HashMap<String, UserInfo>();
    private String cursor;

    public ChatMessageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /** The logged-in user, whose messages are his own. */
    public final void setUser(UserInfo user) {
        this.user = user;
        notifyDataSetChanged();
    }

    /** A sender the messages show with his name and avatar. */
    public final void setUserInfo(UserInfo sender) {
        if (sender != null && !TextUtils.isEmpty(sender.userId)) {
            senders.put(sender.userId, sender);
            notifyDataSetChanged();
        }
    }

    /** A group's messages show its owner. */
    public final void setGroupInfo(GroupInfo group) {
        if (group != null) {
            setUserInfo(group.baInfo);
        }
    }

    /** Where the next page of the history starts, as the server gave it. */
    public final void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public final String getCursor() {
        return cursor;
    }

    public final void addMessage(ChatMessage message) {
        addItem(message);
    }

    /** A page of the history goes above what is shown. */
    public final void addMessages(List<ChatMessage> history) {
        items.addAll(0, history);
    }

    public final void addItem(int index, ChatMessage message) {
        items.add(Math.min(index, items.size()), message);
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    /** 0 the user's own, 1 another's, 2 a line of its own. */
    @Override
    public final int getItemViewType(int position) {
        ChatMessage message = getItem(position);
        if (message.type == 4 || message.type == 5 || message.type == 10) {
            return 2;
        }
        return user != null && !TextUtils.isEmpty(user.userId) && user.userId.equals(message.from) ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ChatMessage message = getItem(position);
        if (convertView == null) {
            int layout = viewType == 0 ? R.layout.chat_message_self
                    : viewType == 1 ? R.layout.chat_message_other : R.layout.chat_message_hint;
            convertView = inflater.inflate(layout, parent, false);
            TypefaceUtils.applyTypeface(convertView);
        }
        TextView content = (TextView) convertView.findViewById(R.id.content);
        if (viewType == 2) {
            content.setText(message.type == 5 ? R.string.chat_hint : R.string.chat_history_above);
            return convertView;
        }
        TextView time = (TextView) convertView.findViewById(R.id.timestamp_label);
        boolean showTime = position == 0 || message.ctime - getItem(position - 1).ctime > TIME_GAP;
        time.setText(message.ctimeWord);
        time.setVisibility(showTime && !TextUtils.isEmpty(message.ctimeWord) ? View.VISIBLE : View.GONE);

        UserInfo sender = viewType == 0 ? user : senders.get(message.from);
        RoundImageView avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
        if (sender != null && sender.portrait != null && !TextUtils.isEmpty(sender.portrait.thumbUrl)) {
            avatar.loadUrl(sender.portrait.thumbUrl);
        } else {
            avatar.setImageResource(R.drawable.default_avatar);
        }
        if (viewType == 1) {
            ((TextView) convertView.findViewById(R.id.name)).setText(sender == null ? "" : sender.userName);
        }

        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        View card = convertView.findViewById(R.id.card_layout);
        content.setVisibility(message.type == 2 ? View.GONE : View.VISIBLE);
        image.setVisibility(message.type == 2 ? View.VISIBLE : View.GONE);
        card.setVisibility(message.type == 3 ? View.VISIBLE : View.GONE);
        if (message.type == 2) {
            showImage(message.image, image);
        } else if (message.type == 3) {
            content.setText(R.string.chat_goods);
            String title = message.goodsInfo != null ? message.goodsInfo.goodsTitle : message.goodsTitle;
            ((TextView) convertView.findViewById(R.id.album_name)).setText(title);
            showImage(message.goodsInfo == null ? null : message.goodsInfo.goodsImage,
                    (ImageView) convertView.findViewById(R.id.goods_image));
        } else {
            content.setText(message.text);
        }

        if (viewType == 0) {
            convertView.findViewById(R.id.status_progress)
                    .setVisibility(message.viewType == MessageStatus.SENDING ? View.VISIBLE : View.GONE);
            convertView.findViewById(R.id.status_view)
                    .setVisibility(message.viewType == MessageStatus.FAILED ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /** A picture of this device until it is uploaded, then the server's. */
    private void showImage(ImageInfo info, ImageView view) {
        String path = info == null ? null
                : !TextUtils.isEmpty(info.thumbUrl) ? info.thumbUrl
                : !TextUtils.isEmpty(info.originalUrl) ? info.originalUrl : info.localPath;
        if (TextUtils.isEmpty(path)) {
            view.setImageResource(R.drawable.default_image);
        } else {
            ImageLoader.getInstance(context).displayWithPlaceholder(path, view, R.drawable.default_image,
                    R.drawable.default_image);
        }
    }
}
