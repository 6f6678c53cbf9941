/*
 * Builds the rows of a message feed, choosing each row's layout by the message type: 1, 2 and 4
 * each have their own layout, and any other value gets the empty layout. getView reuses a recycled
 * row through the FeedViewHolder kept in its tag. It fills the shared avatar, badge and name
 * views, then the parts specific to the type. Rows of every type except 4 get a UserClickListener
 * on avatar and name and a FeedCommentClickListener on the cover. Type 4 rows may instead turn a
 * trailing link in their text into a LinkClickListener.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.Message;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TimeFormatter;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.RoundImageView;

public final class FeedAdapter extends BaseArrayAdapter<Message> {
	/**
	 * Used for image loading and resource lookups, and by the listeners to start activities.
	 */
	Context context;
	
	public FeedAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type decides both which layout is inflated and which binding branch runs. ListView
		// only passes back a convertView built for the same type, so the recycled holder always
		// matches the layout.
		final int type = getItemViewType(position);
		final Message message = getItem(position);
		View resultView;
		FeedViewHolder holder;
		if (convertView == null) {
			holder = new FeedViewHolder();
			switch (type) {
			case 1:
				resultView = inflater.inflate(R.layout.feed_decoration_item, null);
				break;
			case 2:
				resultView = inflater.inflate(R.layout.feed_reply_item, null);
				break;
			case 4:
				resultView = inflater.inflate(R.layout.feed_like_item, null);
				break;
			default:
				resultView = inflater.inflate(R.layout.feed_empty_item, null);
				break;
			}
			// Every layout is searched for all nine ids, and a view a layout lacks leaves its
			// field null; avatar, badge and userName are bound for every type below.
			holder.avatar = (RoundImageView) resultView.findViewById(R.id.feed_avatar);
			holder.badge = (ImageView) resultView.findViewById(R.id.feed_badge);
			holder.userName = (TextView) resultView.findViewById(R.id.feed_user_name);
			holder.time = (TextView) resultView.findViewById(R.id.feed_time);
			holder.replyText = (TextView) resultView.findViewById(R.id.feed_reply_text);
			holder.cover = (ImageView) resultView.findViewById(R.id.feed_cover);
			holder.content = (TextView) resultView.findViewById(R.id.feed_content);
			holder.commentPanel = resultView.findViewById(R.id.feed_comment_panel);
			holder.footerTime = (TextView) resultView.findViewById(R.id.feed_time_footer);
			
			// The typeface is applied once, at inflation, and recycled rows keep it.
			TypefaceUtils.applyTypeface(resultView);
			
			// The holder is stored as the tag so the else branch can recover it from a recycled
			// row without new lookups.
			resultView.setTag(holder);
		} else {
			resultView = convertView;
			holder = (FeedViewHolder) convertView.getTag();
		}
		
		// Only a non-empty avatar URL is loaded here; for types 1, 2 and 4 an empty one is
		// replaced by a default drawable in the switch below, so a recycled row does not keep the
		// previous avatar.
		if (message.sender != null && !TextUtils.isEmpty(message.sender.avatar)) {
			holder.avatar.loadUrl(message.sender.avatar);
		}
		// The badge is reset to GONE for any sender type other than 1, because a recycled row may
		// still show it from its last message.
		if (message.sender != null && message.sender.type == 1) {
			holder.badge.setVisibility(View.VISIBLE);
		} else {
			holder.badge.setVisibility(View.GONE);
		}
		
		holder.userName.setText(message.sender != null ? message.sender.nickname : "");
		
		switch (type) {
		case 1:
			if (message.sender == null || TextUtils.isEmpty(message.sender.avatar)) {
				holder.avatar.setImageResource(R.drawable.default_circle_avatar_boy);
			}
			// The long literal makes the product a long, so a value such as 1500000000 becomes
			// 1500000000000 without int overflow.
			holder.time.setText(TimeFormatter.formatRelativeTime(message.createTime * 1000L));
			// The cover is made visible again whenever an image exists, since the row may have
			// hidden it for an earlier message.
			if (message.show == null || TextUtils.isEmpty(message.show.showImage)) {
				holder.cover.setVisibility(View.GONE);
			} else {
				holder.cover.setVisibility(View.VISIBLE);
				ImageLoader.getInstance(context).display(message.show.showImage, holder.cover);
			}
			break;
		case 2:
			if (message.sender == null || TextUtils.isEmpty(message.sender.avatar)) {
				holder.avatar.setImageResource(R.drawable.default_avatar_boy);
			}
			holder.time.setText(TimeFormatter.formatRelativeTime(message.createTime * 1000L));
			if (message.show == null || TextUtils.isEmpty(message.show.showImage)) {
				holder.cover.setVisibility(View.GONE);
			} else {
				holder.cover.setVisibility(View.VISIBLE);
				ImageLoader.getInstance(context).display(message.show.showImage, holder.cover);
			}
			// The reply panel shows only for a receiver whose userId is not "0" and whose nickname
			// is non-empty; every other case hides it.
			if (message.receiver == null || message.receiver.userId.equals("0")) {
				holder.commentPanel.setVisibility(View.GONE);
			} else if (!TextUtils.isEmpty(message.receiver.nickname)) {
				holder.commentPanel.setVisibility(View.VISIBLE);
				holder.replyText.setText(message.receiver.nickname);
			} else {
				holder.commentPanel.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(message.content)) {
				holder.content.setText(message.content);
			} else {
				holder.content.setText("");
			}
			break;
		case 4:
			if (message.sender == null || TextUtils.isEmpty(message.sender.avatar)) {
				holder.avatar.setImageResource(R.drawable.system_msg_avatar);
			}
			// Type 4 rows write their time into the footer view instead of holder.time.
			holder.footerTime.setText(TimeFormatter.formatRelativeTime(message.createTime * 1000L));
			if (!TextUtils.isEmpty(message.content)) {
				final String label = "链接：";
				// lastIndexOf splits at the final label, so earlier labels stay in the visible
				// text; for example, "abc 链接：x/y" gives the content "abc " and the link "x/y".
				int labelIndex = message.content.lastIndexOf(label);
				if (labelIndex != -1) {
					// 末尾的链接不显示，改为可点击的查看详情
					String content = message.content.substring(0, labelIndex);
					String link = message.content.substring(labelIndex + label.length(), message.content.length());
					String color = String.valueOf(context.getResources().getColor(R.color.darkgrey));
					String detailText = context.getResources().getString(R.string.look_details);
					// Only the message part is HTML-escaped, so markup in the message shows
					// literally while the appended details label keeps its font color.
					StringBuffer sb = new StringBuffer(TextUtils.htmlEncode(content.trim())).append(" ")
							.append("<font color=\"").append(color).append("\">").append(detailText).append("</font>");
					holder.content.setText(Html.fromHtml(sb.toString()));
					// A new listener carries the extracted link, and the else branches clear it so
					// a recycled row cannot open a previous message's link.
					holder.content.setOnClickListener(new LinkClickListener(this, link));
				} else {
					holder.content.setText(message.content);
					holder.content.setOnClickListener(null);
				}
			} else {
				holder.content.setText("");
				holder.content.setOnClickListener(null);
			}
			break;
		default:
			break;
		}
		
		// Type 4 rows get no user or cover listeners; other types get new ones at each bind, bound
		// to the current message.
		if (4 != type) {
			View.OnClickListener userListener = new UserClickListener(this, message);
			holder.avatar.setOnClickListener(userListener);
			holder.userName.setOnClickListener(userListener);
			holder.cover.setOnClickListener(new FeedCommentClickListener(this, message));
		}
		
		return resultView;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The message type is used directly as the view type, so it must lie within 0 to 4 to
		// satisfy getViewTypeCount.
		return getItem(position).type;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}
}
