/*
 * Shows one review, chosen by the "show_id" intent extra. It fills in the header title, the shop
 * and goods panels (price display depends on the goods type), the content items, the applied tags,
 * the buyer name, a grid of likers and a bottom bar with up to two comments. onCreate wires the
 * views, then requests the review info through ReviewApi and the comment list through loadDetail,
 * each with its own callback object. Static helpers such as bindDetail, bindComments,
 * showLikeCount and the like-request resets take the activity as an argument and write its
 * package-private fields. Likes go from onClick to toggleLike, which refuses a second request
 * while requestInFlight is set until a reset helper clears it. bindDetail dereferences
 * contentView, likeButton, gridView and loadingView, so it only works after onCreate has assigned
 * them.
 */
package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.ImageGridAdapter;
import com.valnorix.meimiao.api.CommentApi;
import com.valnorix.meimiao.api.MessageApi;
import com.valnorix.meimiao.api.ReviewApi;
import com.valnorix.meimiao.dialog.ShareConfirmDialog;
import com.valnorix.meimiao.dialog.DialogStyle;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.home.LocationFormatter;
import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.model.LikeInfo;
import com.valnorix.meimiao.model.Message;
import com.valnorix.meimiao.model.MessageList;
import com.valnorix.meimiao.model.MessageUser;
import com.valnorix.meimiao.model.ReviewAttr;
import com.valnorix.meimiao.model.ReviewDetail;
import com.valnorix.meimiao.model.ReviewResponse;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.FilterConfig;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageSize;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ParamUtils;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.views.RoundImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Handles its own back, share and like clicks; other clicks go to separate listener objects that
 * receive this activity.
 */
public class ReviewDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null until the first successful bindDetail, which creates it once and reuses it on
     * every later bind.
     */
    ImageGridAdapter gridAdapter;
    private ReviewTagFactory tagViewFactory;

    /**
     * Starts as the intent extra and is overwritten with detail.id after a successful bind;
     * loadDetail and the comment reload in onActivityResult both use it.
     */
    String showId;
    /**
     * Null until a response with code 0 and data arrives; onClick and updateLikeIcon check for
     * that before reading it.
     */
    ReviewDetail detail;
    /**
     * Sent as the comment page number; nothing in this class changes it, so every loadDetail asks
     * for page 0.
     */
    private int page = 0;

    private LinearLayout attrContainer;

    ViewGroup gridContainer;
    GridView gridView;
    TextView countText;

    View bottomBar;
    View contentView, loadingView;

    ImageView likeButton;

    JsonParser jsonParser = new JsonParser();

    /**
     * The count is formatted into the R.string.like_count template and shown in the bottom bar's
     * star count text.
     */
    static void showLikeCount(ReviewDetailActivity activity, int count) {
        activity.countText.setText(activity.getString(R.string.like_count, Integer.valueOf(count)));
    }

    /**
     * Gives static code a way to reach the private toggleLike with an explicit activity.
     */
    static void requestToggleLike(ReviewDetailActivity activity, int type, String showId) {
        activity.toggleLike(type, showId);
    }

    // shows at most two comments in the bottom bar
    static void bindComments(ReviewDetailActivity activity, MessageList commentList) {
        activity.initHeader();
        // List index i matches loop index i: 0 is the first row, 1 the second. Both rows and the
        // divider are hidden first, so rows from an earlier bind don't stay visible when fewer
        // comments come back.
        List<ViewGroup> itemViews = new LinkedList<>();
        ViewGroup firstItem = (ViewGroup) activity.bottomBar.findViewById(R.id.comment_item_first);
        firstItem.setVisibility(View.GONE);
        itemViews.add(firstItem);
        ViewGroup secondItem = (ViewGroup) activity.bottomBar.findViewById(R.id.comment_item_second);
        secondItem.setVisibility(View.GONE);
        itemViews.add(secondItem);
        activity.bottomBar.findViewById(R.id.comment_divider).setVisibility(View.GONE);
        // More than two comments shows the "more" text, otherwise the "add" text; for example 5
        // comments gives comment_more_text and 2 gives comment_add_text.
        int moreTextId = commentList != null && commentList.body != null && commentList.body.size() > 2
                ? R.string.comment_more_text : R.string.comment_add_text;
        TextView moreView = (TextView) activity.bottomBar.findViewById(R.id.comment_more);
        moreView.setVisibility(View.VISIBLE);
        moreView.setText(moreTextId);
        moreView.setOnClickListener(new ReviewMoreCommentsClickListener(activity));
        if (commentList != null && commentList.body != null && commentList.body.size() > 0) {
            activity.bottomBar.findViewById(R.id.comment_empty).setVisibility(View.GONE);
            // Caps the rows at two: 1 comment fills only the first row and leaves the divider
            // hidden; 3 comments fill both rows and show the divider.
            int count = commentList.body.size() > 2 ? 2 : commentList.body.size();
            for (int i = 0; i < count; i++) {
                Message comment = commentList.body.get(i);
                ViewGroup itemView = itemViews.get(i);
                itemView.setVisibility(View.VISIBLE);
                if (1 == i) {
                    activity.bottomBar.findViewById(R.id.comment_divider).setVisibility(View.VISIBLE);
                }
                RoundImageView avatarView = (RoundImageView) itemView.findViewById(R.id.comment_avatar);
                TextView nameText = (TextView) itemView.findViewById(R.id.comment_name);
                TextView contentText = (TextView) itemView.findViewById(R.id.comment_content);
                TextView timeText = (TextView) itemView.findViewById(R.id.comment_time);
                TextView deleteText = (TextView) itemView.findViewById(R.id.comment_delete);
                if (comment.sender != null && !TextUtils.isEmpty(comment.sender.avatar)) {
                    avatarView.loadUrl(comment.sender.avatar);
                } else {
                    avatarView.setImageResource(R.drawable.default_avatar);
                }
                avatarView.setOnClickListener(new CommentUserClickListener(activity, comment));
                nameText.setText(comment.sender != null ? comment.sender.nickname : "");
                timeText.setText(TextFormatUtils.formatTime(comment.createTime));
                MessageUser replyTo = comment.receiver;
                String content = comment.content;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The reply prefix and coloured nickname are added only when a receiver exists,
                // its userId is not "0" and its nickname is non-empty, giving "prefix + nickname +
                // : + content".
                if (replyTo != null && !replyTo.userId.equals("0") && !TextUtils.isEmpty(replyTo.nickname)) {
                    builder.append(activity.getResources().getString(R.string.reply_prefix));
                    int start = builder.length();
                    builder.append(replyTo.nickname);
                    int end = builder.length();
                    // The span covers only the nickname, from the length after the prefix to the
                    // length after the name; being exclusive at both ends, the ":" and the content
                    // appended later stay uncoloured.
                    builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.reply_name)),
                            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(":");
                }
                if (!TextUtils.isEmpty(content)) {
                    builder.append(content);
                }
                contentText.setText(builder);
                if (comment.sender != null) {
                    // The session is refreshed before the ownership check. The delete action
                    // appears only on comments the current user sent, and continue skips the hide
                    // step below for them.
                    UserSession.refreshSession();
                    if (UserSession.isCurrentUser(comment.sender.userId)) {
                        deleteText.setVisibility(View.VISIBLE);
                        deleteText.setOnClickListener(new CommentDeleteClickListener(activity, comment));
                        continue;
                    }
                }
                // Reached for comments by other users or with no sender, so their delete action
                // stays hidden.
                deleteText.setVisibility(View.GONE);
            }
        } else {
            // With no comments the empty view shows, while the more view stays visible with the
            // "add" text.
            activity.bottomBar.findViewById(R.id.comment_empty).setVisibility(View.VISIBLE);
        }
    }

    static void deleteComment(ReviewDetailActivity activity, String commentId) {
        MessageApi.deleteComment(commentId, new CommentDeleteCallback(activity));
    }

    /**
     * loadDetail fetches the comment list, so this reloads the comments, not the review itself.
     */
    static void reloadDetail(ReviewDetailActivity activity, String showId) {
        activity.loadDetail(showId);
    }

    // parses the review detail response and fills in the views
    static void bindDetail(ReviewDetailActivity activity, String json) {
        // A null parse result leaves every view as it is, including the loading view. A non-zero
        // code or missing data only shows the server message as a toast.
        ReviewResponse response = activity.jsonParser.fromJson(json, ReviewResponse.class);
        if (response != null) {
            if (response.code == 0 && response.data != null) {
                activity.detail = response.data;
                // The id from the response replaces the intent's id for later reloads and sharing.
                activity.showId = activity.detail.id;
                // The header title becomes the shop name followed by the review_title_suffix
                // string, only when the name is non-empty.
                if (activity.detail.shop != null && activity.detail.shop.info != null
                        && !TextUtils.isEmpty(activity.detail.shop.info.name)) {
                    ((TextView) activity.findViewById(R.id.header_title))
                            .setText(activity.detail.shop.info.name
                                    + activity.getResources().getString(R.string.review_title_suffix));
                }
                // Must run after detail is assigned, because the icon is chosen from detail.like.
                activity.updateLikeIcon();
                if (activity.detail.shop != null && activity.detail.shop.info != null) {
                    TextView shopName = (TextView) activity.contentView.findViewById(R.id.shop_name);
                    if (!TextUtils.isEmpty(activity.detail.shop.info.name)) {
                        shopName.setText(activity.detail.shop.info.name);
                    }
                    ImageView shopLogo = (ImageView) activity.contentView.findViewById(R.id.shop_logo);
                    if (activity.detail.shop.info.logo != null && !TextUtils.isEmpty(activity.detail.shop.info.logo.url)) {
                        ImageLoader.getInstance(activity)
                                .displayWithAnimation(activity.detail.shop.info.logo.url, shopLogo,
                                        R.drawable.default_avatar, R.drawable.default_avatar,
                                        ImageLoader.getInstance(activity).circleTransformation(), null);
                    } else {
                        shopLogo.setImageResource(R.drawable.default_avatar);
                    }
                    // The logo click listener is set even when the default avatar is shown in
                    // place of a loaded logo.
                    shopLogo.setOnClickListener(new ShopLogoClickListener(activity));
                }
                ImageView goodsImage = (ImageView) activity.contentView.findViewById(R.id.goods_image);
                TextView goodsTitle = (TextView) activity.contentView.findViewById(R.id.fit_text);
                TextView labelText = (TextView) activity.contentView.findViewById(R.id.bottom_text);
                TextView locationText = (TextView) activity.contentView.findViewById(R.id.location_text);
                // Without goods, only the goods image gets the default drawable; the goods panel's
                // visibility is not touched here.
                if (activity.detail != null && activity.detail.goods != null) {
                    activity.findViewById(R.id.goods_panel).setVisibility(View.VISIBLE);
                    if (activity.detail.goods.image != null && !TextUtils.isEmpty(activity.detail.goods.image.url)) {
                        goodsImage.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance(activity).displayWithPlaceholder(activity.detail.goods.image.url, goodsImage,
                                R.drawable.img_default, R.drawable.img_default);
                    }
                    if (!TextUtils.isEmpty(activity.detail.goods.title)) {
                        goodsTitle.setVisibility(View.VISIBLE);
                        goodsTitle.setText(activity.detail.goods.title);
                    }
                    if (activity.detail.goods.price != null && !TextUtils.isEmpty(activity.detail.goods.price.label)) {
                        labelText.setVisibility(View.VISIBLE);
                        labelText.setText(activity.detail.goods.price.label);
                    }
                    TextView originalPriceText = (TextView) activity.contentView.findViewById(R.id.wx_share_view);
                    TextView priceText = (TextView) activity.contentView.findViewById(R.id.ai_tataba_view);
                    // Both price views are hidden first, then the goods type decides. A normal
                    // type shows price in priceText. A special type shows the order count view,
                    // "original_price + price" struck through, and specialPrice in priceText.
                    originalPriceText.setVisibility(View.GONE);
                    priceText.setVisibility(View.GONE);
                    if (activity.detail != null && activity.detail.goods != null && activity.detail.goods.price != null) {
                        int type = activity.detail.goods.type;
                        if (FilterConfig.TYPE_NORMAL == type) {
                            if (!TextUtils.isEmpty(activity.detail.goods.price.price)) {
                                priceText.setText(activity.detail.goods.price.price);
                                priceText.setVisibility(View.VISIBLE);
                            }
                        } else if (FilterConfig.TYPE_SPECIAL == type) {
                            activity.contentView.findViewById(R.id.order_count_view).setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(activity.detail.goods.price.price)) {
                                originalPriceText.setText(activity.getString(R.string.original_price)
                                        + activity.detail.goods.price.price);
                                // setFlags replaces every paint flag with strike-through alone, so
                                // anti-aliasing is switched back on right after.
                                originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                originalPriceText.getPaint().setAntiAlias(true);
                                originalPriceText.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(activity.detail.goods.price.specialPrice)) {
                                priceText.setText(activity.detail.goods.price.specialPrice);
                                priceText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The goods panel becomes clickable only when the buyer has a non-empty id.
                    if (activity.detail.buyer != null && !TextUtils.isEmpty(activity.detail.buyer.id)) {
                        activity.contentView.findViewById(R.id.goods_panel)
                                .setOnClickListener(new GoodsClickListener(activity));
                    }
                } else {
                    goodsImage.setImageResource(R.drawable.goods_default);
                }
                if (activity.detail != null && activity.detail.shop != null && activity.detail.shop.location != null) {
                    // The location row shows and becomes clickable only when the formatter returns
                    // non-empty text.
                    String location = LocationFormatter.format(activity.detail.shop.location);
                    if (!TextUtils.isEmpty(location)) {
                        locationText.setVisibility(View.VISIBLE);
                        locationText.setText(location);
                        locationText.setOnClickListener(new LocationClickListener(activity));
                    }
                }
                TextView descriptionText = (TextView) activity.contentView.findViewById(R.id.description_text);
                TextView introText = (TextView) activity.contentView.findViewById(R.id.intro_text);
                if (activity.detail != null && activity.detail.buyer != null
                        && !TextUtils.isEmpty(activity.detail.buyer.intro)) {
                    introText.setText(activity.detail.buyer.intro);
                    introText.setVisibility(View.VISIBLE);
                } else {
                    introText.setVisibility(View.GONE);
                }
                if (activity.detail != null && !TextUtils.isEmpty(activity.detail.description)) {
                    descriptionText.setText(activity.detail.description);
                    descriptionText.setVisibility(View.VISIBLE);
                } else {
                    descriptionText.setVisibility(View.GONE);
                }
                // bindInfoLists reads detail.content without a null check, so it must be
                // present.
                activity.bindInfoLists();
                LikeInfo like = activity.detail.like;
                // The grid is hidden before the liker check, so it stays hidden when there are no
                // likers.
                activity.hideGrid();
                if (activity.gridAdapter == null) {
                    // The adapter width is the screen width minus the grid_padding dimension.
                    // Column count and spacing are read back from the adapter and applied before
                    // it is attached, once per activity.
                    activity.gridAdapter = new ImageGridAdapter(activity,
                            ScreenInfo.getInstance().getWidth()
                            - (int) activity.getResources().getDimension(R.dimen.grid_padding));
                    activity.gridView.setNumColumns(activity.gridAdapter.getColumnCount());
                    activity.gridView.setHorizontalSpacing(activity.gridAdapter.getHorizontalSpacing());
                    activity.gridView.setAdapter(activity.gridAdapter);
                    activity.gridView.setOnItemClickListener(new LikerItemClickListener(activity));
                }
                if (like != null && like.userInfos != null && like.userInfos.size() > 0) {
                    activity.findViewById(R.id.grid_container).setVisibility(View.VISIBLE);
                    // Passes the liker list along with the total like count and the current user's
                    // isLike value.
                    activity.gridAdapter.setItems(like.userInfos, like.count, like.isLike);
                }
                // The loading view is hidden only on this success path.
                activity.loadingView.setVisibility(View.GONE);
            } else {
                ToastUtil.showToast(response.message);
            }
        }
    }

    /**
     * Clears the in-flight flag so the next like tap can send a request; the return value is false
     * in every case.
     */
    static boolean releaseLikeRequest(ReviewDetailActivity activity) {
        activity.requestInFlight = false;
        return false;
    }

    /**
     * Does the same as releaseLikeRequest: clears the flag and returns false.
     */
    static boolean resetLikeRequest(ReviewDetailActivity activity) {
        activity.requestInFlight = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_detail);

        showId = getIntent().getStringExtra("show_id");
        boolean needShare = getIntent().getBooleanExtra("show_share", false);
        // When "show_share" is true, the share dialog opens at once, and the same flag also makes
        // the dialog set its headline; start() always passes true.
        if (needShare) {
            showShareDialog(showId, needShare);
        }

        // 初始化header
        View view = findViewById(R.id.button_back);
        TextView backText = (TextView) view;
        backText.setText(R.string.review_detail);
        backText.setOnClickListener(this);

        ImageView shareButton = (ImageView) findViewById(R.id.img_operate);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.share_icon);
        shareButton.setOnClickListener(this);

        // grid view
        gridContainer = (ViewGroup) findViewById(R.id.grid_container);
        gridView = (GridView) findViewById(R.id.grid_view);
        // The likers grid stays hidden until bindDetail finds at least one liker.
        hideGrid();

        // bottom bar
        bottomBar = findViewById(R.id.bottom_bar);
        countText = (TextView) bottomBar.findViewById(R.id.star_count);

        initHeader();

        // The goods texts and price views start hidden; bindDetail shows only the ones it has data
        // for.
        View noticeView = findViewById(R.id.fit_text);
        noticeView.setVisibility(View.GONE);

        noticeView = findViewById(R.id.bottom_text);
        noticeView.setVisibility(View.GONE);

        noticeView = findViewById(R.id.ai_tataba_view);
        noticeView.setVisibility(View.GONE);

        noticeView = findViewById(R.id.order_count_view);
        noticeView.setVisibility(View.GONE);

        noticeView = findViewById(R.id.wx_share_view);
        noticeView.setVisibility(View.GONE);

        loadingView = findViewById(R.id.loading_container);
        contentView = findViewById(R.id.content_container);

        attrContainer = (LinearLayout) findViewById(R.id.attr_container);

        likeButton = (ImageView) findViewById(R.id.imgLike);
        likeButton.setOnClickListener(this);
        likeButton.setVisibility(View.VISIBLE);

        tagViewFactory = new ReviewTagFactory(this);

        View personView = findViewById(R.id.bottom_user_view);
        personView.setVisibility(View.VISIBLE);
        // View.setRotation exists from Honeycomb on, so older devices skip it. The rotation is
        // also skipped when the manufacturer string contains the listed substring.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            String name = android.os.Build.MANUFACTURER;
            Logger.d("device name:" + name);
            boolean special = false;
            if (!TextUtils.isEmpty(name) && name.indexOf("vivo") >= 0) {
                special = true;
            }
            if (!special) {
                personView.setRotation(-23f);
            }
        }

        // Review data and comments come from two separate requests, each handled by its own
        // callback.
        ReviewApi.getInfo(showId, new ReviewInfoCallback(this));

        loadDetail(showId);

    }

    final void initHeader() {
        ViewGroup headerView = (ViewGroup) findViewById(R.id.header_view);
        TypefaceUtils.applyTypeface(headerView);
    }

    final void hideGrid() {
        gridContainer.setVisibility(View.GONE);
    }

    // page begin from 0
    private void loadDetail(final String showId) {
        CommentApi.getCommentList(showId, String.valueOf(page), new ReviewListCallback(this));
    }

    /**
     * Requires detail to be set. Inflates one review_detail_item per content attr and appends it
     * to attrContainer, applying the typeface to each row.
     */
    final void bindInfoLists() {
        List<ReviewAttr> attrs = detail.content.items;
        if (attrs != null && attrs.size() > 0) {
            attrContainer.setVisibility(View.VISIBLE);
            // 因为 步骤图和 衣服图样 可能看起来一样，所以使用同一个view
            for (int i=0; i<attrs.size(); ++i) {
                View itemView = getLayoutInflater().inflate(R.layout.review_detail_item, null);
                bindReviewItem(attrs.get(i), itemView);
                TypefaceUtils.applyTypeface(itemView);
                attrContainer.addView(itemView);
            }
        } else {
            // With no content items, the container and the note view are both hidden.
            attrContainer.setVisibility(View.GONE);
            View v = contentView.findViewById(R.id.note_view);
            v.setVisibility(View.GONE);
        }

        // set tags
        LinearLayout tagLayout = (LinearLayout) findViewById(R.id.apply_content_container);
        // Tags show only when applyInfo.count is positive: first a tag view for a non-empty title,
        // then one item row per apply item.
        if (detail.applyInfo != null && detail.applyInfo.count > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(detail.applyInfo.title)) {
                View tagView = tagViewFactory.createTagView(detail.applyInfo.title);
                tagLayout.addView(tagView);
            }
            if (detail.applyInfo.items != null && detail.applyInfo.items.size() > 0) {
                for (ReviewAttr attr: detail.applyInfo.items) {
                    View itemView = getLayoutInflater().inflate(R.layout.review_detail_item, null);
                    bindReviewItem(attr, itemView);
                    TypefaceUtils.applyTypeface(itemView);
                    tagLayout.addView(itemView);
                }
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // 买手
        String name = detail.buyer != null ? detail.buyer.name : null;
        // The buyer name is set only when non-empty; the user view was already made visible in
        // onCreate.
        if (!TextUtils.isEmpty(name)) {
            View userView = findViewById(R.id.bottom_user_view);
            userView.setVisibility(View.VISIBLE);

            TextView userName = (TextView) userView.findViewById(R.id.nameTxt);
            userName.setText(name);
        }
    }

    /**
     * isLike equal to 0 selects the liked drawable; any other value, or a missing detail or like,
     * selects the unlike drawable.
     */
    final void updateLikeIcon() {
        int id = R.drawable.unlike;
        if (detail != null && detail.like != null && detail.like.isLike == 0) {
            // no like, click to like
            id = R.drawable.liked;
        }
        likeButton.setImageResource(id);
    }
    /**
     * Type 0 posts to "like/like_delete" and any other type to "like/like_add", sending show_id.
     * While requestInFlight is true, a tap only shows the loading indicator and returns without a
     * new request.
     */
    private void toggleLike(final int type, String showId) {
        if (requestInFlight) {
            showDefaultLoading();
            return;
        }

        requestInFlight = true;
        showDefaultLoading();
        String op = type == 0 ? "like/like_delete" : "like/like_add";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("show_id", showId));
        ApiClient.request(params, op, "post", new LikeRequestCallback(this, type));
    }

    /**
     * The image is hidden when attr, its image or its originalUrl is missing. Otherwise its height
     * comes from computeFitSize for the image's width and height at screen width, and the loaded
     * URL is built for screen-width dimensions.
     */
    private static void bindReviewItem(final ReviewAttr attr, View item) {
        ImageView imageView = (ImageView) item.findViewById(R.id.image_view);
        if (attr == null || attr.image == null || TextUtils.isEmpty(attr.image.originalUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            ImageInfo image = attr.image;
            ImageSize displaySize = new ImageSize(0,0);
            if (image != null) {
                int width = ScreenInfo.getInstance().getWidth();
                displaySize = ImageUrlUtils.computeFitSize(image.imageWidth, image.imageHeight, width);
            }

            // The cast requires the image view's parent in review_detail_item to be a
            // LinearLayout.
            android.widget.LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)imageView.getLayoutParams();
            param.height = displaySize.height;
            imageView.setLayoutParams(param);
            ImageLoader.getInstance(imageView.getContext())
                    .displayWithPlaceholder(ImageUrlUtils.buildImageUrl(attr.image.originalUrl, ScreenInfo.getInstance().getWidth(),
                                    ScreenInfo.getInstance().getWidth()),
                            imageView, R.drawable.img_default, R.drawable.img_default);

            imageView.setVisibility(View.VISIBLE);
        }

        TextView textView = (TextView) item.findViewById(R.id.text_view);
        // Defaults to "", so a null attr or empty text hides the text view.
        String text = "";
        if (attr != null && !TextUtils.isEmpty(attr.text)) {
            text = attr.text;
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.imgLike:
                StatisticsManager.getInstance().logEvent(this, "like_click");
                // Logged-out users are sent to the login screen and no like request is made.
                if (!UserSession.isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                // (likeStatus + 1) % 2 flips the status: 0 gives 1 (like_add) and 1 gives 0
                // (like_delete). A tap before detail or its like info is available does nothing.
                if (detail == null || detail.like == null) {
                    break;
                }
                int type = (detail.like.isLike + 1) % 2;
                // The selected state is set before the request is sent, not after its result.
                v.setSelected(type != 0);
                toggleLike(type, detail.id);
                break;
            case R.id.img_operate:
                StatisticsManager.getInstance().logEvent(this, "share_click");
                // Sharing works only after a detail with a non-empty id has been bound.
                if (detail != null && !TextUtils.isEmpty(detail.id)) {
                    showShareDialog(detail.id, false);
                }
                break;

        }

    }

    private void showShareDialog(String showId, boolean needDelete) {
        // An empty id opens no dialog.
        if (TextUtils.isEmpty(showId)) {
            return ;
        }

        ShareConfirmDialog dialog2 = new ShareConfirmDialog(this);
        dialog2.setListener(new ShareDialogListener(this));
        dialog2.setShowId(showId);
        dialog2.setStyle(DialogStyle.DEFAULT);
        // Only this flag adds the share headline; the dialog style is always DEFAULT.
        if (needDelete) {
            dialog2.setHeadline(getString(R.string.share_headline));
        }
        dialog2.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Comments reload only when request 99 comes back with OK.
        if (99 == requestCode && RESULT_OK == resultCode) {
            loadDetail(showId);
        }
    }

    /**
     * Returns the intent's id until a bind replaces it with detail.id.
     */
    public final String getShowId() {
        return showId;
    }

    /**
     * A null context is ignored. Every activity started this way opens the share dialog on
     * creation.
     */
    public static void start(Activity context, String showId) {
        if (context != null) {
            Intent intent = new Intent(context, ReviewDetailActivity.class);
            intent.putExtra("show_id", showId);
            intent.putExtra("show_share", true);

            context.startActivity(intent);
        }
    }

}
