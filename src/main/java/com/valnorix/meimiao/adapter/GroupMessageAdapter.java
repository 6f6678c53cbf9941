/*
 * Builds the rows of a group chat list from ChatMessage items, using nine row layouts.
 * getItemViewType picks the layout from the message type and from whether the sender matches
 * currentUser. getView then fills the row: text, image, goods card, system text, send status,
 * avatar and name, read mark and a time label. Sender details come from userMap, which putUsers
 * fills. Helper listeners share this adapter's activity, popupWindow and popupText. Text rows
 * share one long-press listener that opens a copy popup. A runnable posted from getView sets each
 * text bubble once the text is laid out.
 */
package com.valnorix.meimiao.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ChatMessage;
import com.valnorix.meimiao.model.MessageStatus;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.ui.IMGroupActivity;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GroupMessageAdapter extends BaseListAdapter<ChatMessage> {
    /**
     * Used in two ways: converted from dp to pixels for the thumbnail mask, and passed unconverted
     * as the resize size for local images.
     */
    private static int thumbSize = 215;
    /**
     * Keyed by userId and filled by putUsers; a later entry with the same id replaces the earlier
     * one. getView reads it for the avatar and name of other people's messages.
     */
    Map<String, UserInfo> userMap = new HashMap<String, UserInfo>();
    IMGroupActivity activity;
    /**
     * Decides which rows count as "self" in getItemViewType. While it is null, or its userId is
     * null, every ordinary message uses an "other" layout.
     */
    private UserInfo currentUser;
    /**
     * One shared instance serves the text bubbles of every row, so it keeps no per-row state.
     */
    private PopupLongClickListener longClickListener = new PopupLongClickListener(this, (byte) 0);
    /**
     * Created lazily by PopupLongClickListener on the first long press and reused after that.
     * CopyClickListener dismisses it.
     */
    PopupWindow popupWindow;
    /**
     * Rows whose sender id equals this user's id show the read_status icon.
     */
    private UserInfo highlightedUser;
    /**
     * The label inside popupWindow. It is set in the same step that creates the popup.
     */
    TextView popupText;

    public GroupMessageAdapter(IMGroupActivity activity) {
        super(activity);
        this.activity = activity;
    }

    // 0 文字自己 1 图片自己 2 文字其他 3 图片其他 4 type为10 5 商品自己 6 商品其他 7 type为4 8 type为5
    @Override
    public final int getViewTypeCount() {
        // Must cover every value getItemViewType can return (0 to 8), or ListView recycling
        // breaks.
        return 9;
    }

    @Override
    public final int getItemViewType(int position) {

        // Types 10, 4 and 5 map to 4, 7 and 8 whoever sent them. Otherwise a message from
        // currentUser maps goods (3) to 5, image (2) to 1 and anything else to 0. Other senders
        // get 6, 3 and 2. Example: a type 2 message whose from equals currentUser.userId gives 1,
        // the self image layout.
        return getItem(position).type == 10 ? 4 : getItem(position).type == 4 ? 7 : getItem(position).type == 5 ? 8
                : currentUser != null && currentUser.userId != null && currentUser.userId.equals(getItem(position).from) ? getItem(
                        position).type == 3 ? 5 : getItem(position).type == 2 ? 1 : 0 : getItem(position).type == 3 ? 6 : getItem(
                                position).type == 2 ? 3 : 2;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // previous starts as the item itself and becomes the row above when one exists. The
        // time-gap check below uses it only for positions after 0.
        ChatMessage item = getItem(position), previous;
        ViewHolder2 holder;
        int type = getItemViewType(position);
        previous = getItem(position);
        previous = position > 0 ? getItem(position - 1) : previous;
        // Inflation happens only for a fresh view. ListView passes back a recycled view only
        // within the same view type, so a reused holder always matches its layout.
        if (view == null) {
            holder = new ViewHolder2((byte) 0);

            switch (type) {
            case 0:
                view = inflater.inflate(R.layout.chat_msg_layout_text_self, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.chat_msg_layout_image_self, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.chat_msg_layout_text_other, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.chat_msg_layout_image_other, null);
                break;
            case 4:
                view = inflater.inflate(R.layout.chat_msg_layout_sys, null);
                break;
            case 5:
                view = inflater.inflate(R.layout.chat_msg_layout_goods_self, null);
                break;
            case 6:
                view = inflater.inflate(R.layout.chat_msg_layout_goods_other, null);
                break;
            // View types 7 and 8 share one layout.
            case 7:
                view = inflater.inflate(R.layout.fragment_kuaishu_msg_item_self, null);
                break;
            case 8:
                view = inflater.inflate(R.layout.fragment_kuaishu_msg_item_self, null);
                break;
            default:
                break;
            }

            // Each layout holds only some of these ids; findViewById gives null for the rest.
            // Later code must only touch fields that the current layout has.
            holder.timeLabel = (TextView) view.findViewById(R.id.timestamp_label);
            holder.contentView = (TextView) view.findViewById(R.id.content);
            holder.goodsSubtitleView = (TextView) view.findViewById(R.id.album_name);
            holder.goodsPriceView = (TextView) view.findViewById(R.id.price);
            holder.avatarView = (RoundImageView) view.findViewById(R.id.avatar);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.statusView = (ImageView) view.findViewById(R.id.status_view);
            holder.readStatusView = (ImageView) view.findViewById(R.id.read_status);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.status_progress);
            holder.bubbleView = view.findViewById(R.id.bubble);
            holder.goodsCardView = view.findViewById(R.id.card_layout);
            view.setTag(holder);
            TypefaceUtils.applyToView(view);
        }
        else
            holder = (ViewHolder2) view.getTag();

        // Switches on the message's own type, not on the view type computed above.
        switch (item.type) {
        case 1: {
            // Empty text is set explicitly so that a recycled row never keeps the previous
            // message's text.
            if (!TextUtils.isEmpty(item.text))
                holder.contentView.setText(item.text);
            else
                holder.contentView.setText("");
            // Only the self text layout has the progress bar and status icon. SENDING shows
            // progress, FAILED shows the status icon, and any other state hides both.
            if (type == 0) {
                if (item.viewType == MessageStatus.SENDING) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.GONE);
                }
                else if (item.viewType == MessageStatus.FAILED) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                }
                else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                }
            }
            // Posted rather than run at once, so that the TextView's line count is known when the
            // runnable decides the padding.
            holder.contentView.post(new TextBackgroundRunnable(this, type, holder));
            if (holder.contentView != null)
                holder.contentView.setOnLongClickListener(longClickListener);
        }
            break;
        case 2:
            // Three sources are tried in turn: a remote thumbnail, a local file path, or neither.
            if (item.image != null && !TextUtils.isEmpty(item.image.thumb)) {
                int mark = 0;
                int png = 0;
                if (type == 1) {
                    // The image's parent is a FrameLayout in the self layout and a RelativeLayout
                    // in the other layout. The LayoutParams cast must match that parent.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
                    params.width = DensityUtils.dpToPx(215);
                    // The height keeps the image's aspect ratio at the fixed width. Example: if
                    // the width comes to 430 px and the image is 600x900, the height is
                    // 430/600*900 = 645 px.
                    params.height = (int) (((float) params.width / item.image.width) * item.image.height);
                    params.width = DensityUtils.dpToPx(215);
                    holder.imageView.setLayoutParams(params);
                    // The self layout gets mark 1 with the left mask and the other layout gets
                    // mark 0 with the right mask. Both values go to maskTransformation.
                    mark = 1;
                    png = R.drawable.ic_shape_mask_left;

                }
                else if (type == 3) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                    params.width = DensityUtils.dpToPx(215);
                    params.height = (int) (((float) params.width / item.image.width) * item.image.height);
                    params.width = DensityUtils.dpToPx(215);
                    holder.imageView.setLayoutParams(params);
                    mark = 0;
                    png = R.drawable.ic_shape_mask_right;
                }
                else {
                    mark = 1;
                    png = R.drawable.ic_shape_mask_left;

                }
                holder.imageView.setBackgroundResource(0);// 设置没有背景图片
                ImageLoader.getInstance(activity).loadInto(item.image.thumb, holder.imageView,
                        ImageLoader.getInstance(activity).maskTransformation(DensityUtils.dpToPx(thumbSize), 0, png, mark));

                holder.imageView.setBackgroundResource(0);

            }
            else if (item.image != null && !TextUtils.isEmpty(item.image.imagePath)) {
                if (type == 1) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
                    params.width = DensityUtils.dpToPx(215);
                    params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    holder.imageView.setLayoutParams(params);
                    holder.imageView.setBackgroundResource(R.drawable.ic_shape_mask_left);

                }
                else if (type == 3) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                    params.width = DensityUtils.dpToPx(215);
                    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.imageView.setLayoutParams(params);
                    holder.imageView.setBackgroundResource(R.drawable.ic_shape_mask_right);

                }
                ImageLoader.getInstance(activity).createRequest(item.image.imagePath, -1, -1, null)
                        .resize(thumbSize, thumbSize, false).centerInside().into(holder.imageView);
            }
            else {
                // Clearing the drawable stops a recycled row from showing the previous picture. A
                // plain bubble background is used instead.
                holder.imageView.setImageDrawable(null);
                if (type == 1)
                    holder.imageView.setBackgroundResource(R.drawable.bg_bubble_left);
                else if (type == 3)
                    holder.imageView.setBackgroundResource(R.drawable.bg_bubble_right);
            }

            if (type == 1) {
                if (item.viewType == MessageStatus.SENDING) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.GONE);
                }
                else if (item.viewType == MessageStatus.FAILED) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                }
                else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                }
            }
            // The image object is tagged onto the view so the click listener can read it.
            if (holder.imageView != null) {
                holder.imageView.setTag(item.image);
                holder.imageView.setOnClickListener(new ImageClickListener(this));
            }
            break;
        case 3: {
            int mark = 0;
            int goodBackground = 0;
            int image = 0;
            // Goods from self get the progress and status handling, a FrameLayout-parented 160 dp
            // image, and the left card background and mask. Goods from others get LinearLayout
            // params and the right-side resources.
            if (type == 5) {
                if (item.viewType == MessageStatus.SENDING) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.GONE);
                }
                else if (item.viewType == MessageStatus.FAILED) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                }
                else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
                params.width = DensityUtils.dpToPx(160);
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                holder.imageView.setLayoutParams(params);
                mark = 1;
                goodBackground = R.drawable.card_bg_left;
                image = R.drawable.ic_shape_mask_left;
            }
            else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
                params.width = DensityUtils.dpToPx(160);
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                holder.imageView.setLayoutParams(params);
                mark = 0;
                goodBackground = R.drawable.card_bg_right;
                image = R.drawable.ic_shape_mask_right;
            }

            // Reads goodsInfo without a null check, so every type 3 message needs it. A missing
            // title also removes the card background.
            if (!TextUtils.isEmpty(item.goodsInfo.title)) {
                holder.contentView.setText(item.goodsInfo.title);
                holder.contentView.setVisibility(View.VISIBLE);
            }
            else {
                holder.contentView.setText("");
                holder.contentView.setVisibility(View.GONE);
                holder.goodsCardView.setBackgroundResource(0);
            }
            if (!TextUtils.isEmpty(item.goodsInfo.subtitle)) {
                holder.goodsSubtitleView.setText(item.goodsInfo.subtitle);

            }
            else
                holder.goodsSubtitleView.setText("");
            if (!TextUtils.isEmpty(item.goodsInfo.price))
                holder.goodsPriceView.setText(item.goodsInfo.price);
            else
                holder.goodsPriceView.setText("");

            // With a thumbnail, the card background shows and the bubble background is removed.
            // Any padding saved in the bubble's tag is restored.
            if (item.goodsInfo.image != null && !TextUtils.isEmpty(item.goodsInfo.image.thumb)) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance(activity).loadInto(item.goodsInfo.image.thumb, holder.imageView,
                        ImageLoader.getInstance(activity).maskTransformation(DensityUtils.dpToPx(160), 50, image, mark));
                holder.bubbleView.setBackgroundResource(0);
                int[] padding = (int[]) holder.bubbleView.getTag(R.id.bubble);
                if (padding != null)
                    holder.bubbleView.setPadding(padding[0], padding[1], padding[2], padding[3]);
                holder.goodsCardView.setBackgroundResource(goodBackground);
            }
            else {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.imageView.setImageResource(R.drawable.loading);
                // The bubble's original padding is saved once, before it is zeroed below. A later
                // row with a thumbnail can then restore it, and repeat visits never save the
                // zeros.
                if (holder.bubbleView.getTag(R.id.bubble) == null)
                    holder.bubbleView.setTag(R.id.bubble, new int[] { holder.bubbleView.getPaddingLeft(),
                            holder.bubbleView.getPaddingTop(), holder.bubbleView.getPaddingRight(),
                            holder.bubbleView.getPaddingBottom() });
                holder.bubbleView.setBackgroundResource(image);
                holder.bubbleView.setPadding(0, 0, 0, 0);
                holder.goodsCardView.setBackgroundResource(0);
            }
            holder.imageView.setOnClickListener(new CommentClickListener(this, item));

        }
            break;
        case 4: {
            if (!TextUtils.isEmpty(item.text)) {
                holder.contentView.setText(item.text);
                holder.contentView.setVisibility(View.VISIBLE);
            }
            else
                holder.contentView.setVisibility(View.GONE);
        }
            break;
        case 5: {
            if (!TextUtils.isEmpty(item.text)) {
                holder.contentView.setText(item.text);
                holder.contentView.setVisibility(View.VISIBLE);
            }
            else
                holder.contentView.setVisibility(View.GONE);

        }
            break;
        // System messages (view type 4) return early, with no avatar, status or time label.
        case 10:
            return view;

        }
        // Only layouts that have both an avatar and a name view take part.
        if (holder.avatarView != null && holder.nameView != null) {
            // View types 2, 3 and 6 are other people's rows and use userMap. All other types use
            // MyApplication.currentUser, not the currentUser field. If data is missing, the
            // default avatar shows and the name is hidden.
            if (type == 3 || type == 2 || type == 6) {
                if (!TextUtils.isEmpty(item.from) && userMap.get(item.from) != null
                        && userMap.get(item.from).portrait != null && !TextUtils.isEmpty(userMap.get(item.from).portrait.thumb))
                    holder.avatarView.setImageUrl(userMap.get(item.from).portrait.thumb);
                else
                    holder.avatarView.setImageResource(R.drawable.default_small);
                if (!TextUtils.isEmpty(item.from) && userMap.get(item.from) != null && userMap.get(item.from).userName != null) {
                    holder.nameView.setText(userMap.get(item.from).userName);
                    holder.nameView.setVisibility(View.VISIBLE);

                }
                else
                    holder.nameView.setVisibility(View.GONE);

            }

            else {
                if (MyApplication.currentUser != null && MyApplication.currentUser.portrait != null
                        && !TextUtils.isEmpty(MyApplication.currentUser.portrait.thumb))
                    holder.avatarView.setImageUrl(MyApplication.currentUser.portrait.thumb);
                else
                    holder.avatarView.setImageResource(R.drawable.default_small);
                if (MyApplication.currentUser != null && !TextUtils.isEmpty(MyApplication.currentUser.userName)) {
                    holder.nameView.setText(MyApplication.currentUser.userName);
                    holder.nameView.setVisibility(View.VISIBLE);
                }
                else
                    holder.nameView.setVisibility(View.GONE);
            }
            if (highlightedUser != null && !TextUtils.isEmpty(highlightedUser.userId) && highlightedUser.userId.equals(item.from))
                holder.readStatusView.setVisibility(View.VISIBLE);
            else
                holder.readStatusView.setVisibility(View.GONE);
            // The tag holds the sender id, which NotificationUserClickListener uses as the userMap key.
            holder.avatarView.setTag(item.from);
            holder.avatarView.setOnClickListener(new NotificationUserClickListener(this));
        }
        // Only self layouts 0, 1 and 5 have a clickable status icon. The row position in its tag
        // lets ItemClickListener find the message again.
        if (getItemViewType(position) == 0 || getItemViewType(position) == 1 || getItemViewType(position) == 5) {
            holder.statusView.setTag(position);
            holder.statusView.setOnClickListener(new ItemClickListener(this));
        }
        // The first row always shows its time. Later rows show it only when more than 60 ctime
        // units have passed since the row above. Example: 1000 then 1061 shows the label, while
        // 1000 then 1060 hides it.
        if (position == 0) {
            holder.timeLabel.setText(item.ctimeWord);
            holder.timeLabel.setVisibility(View.VISIBLE);
        }
        else {

            if (item.ctime - previous.ctime > 60) {
                holder.timeLabel.setText(item.ctimeWord);
                holder.timeLabel.setVisibility(View.VISIBLE);
            }
            else
                holder.timeLabel.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * A null list is ignored. No refresh is triggered, so rows already drawn keep their old names
     * until the next notifyDataSetChanged.
     */
    public final void putUsers(List<UserInfo> users) {
        if (users != null)
            for (UserInfo userInfo : users)
                userMap.put(userInfo.userId, userInfo);
    }

    /**
     * Changing the user can change every row's view type, so the whole list is refreshed.
     */
    public final void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
        notifyDataSetChanged();
    }

    public final void setHighlightedUser(UserInfo highlightedUser) {
        this.highlightedUser = highlightedUser;
        notifyDataSetChanged();
    }
}
