/*
 * Shows a user card as a dialog, built from a JSON string passed in the arguments under "user". It
 * shows the name, signature, avatar, location, follower and like counts, the rating, badges and up
 * to three goods thumbnails. The view tree is inflated and filled only once and reused afterwards.
 * Taps on a thumbnail slot open that good's detail screen, and the more button opens the user's
 * goods grid when the user has more than three goods.
 */
package com.valnorix.meimiao.feature.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.UserCard;
import com.valnorix.meimiao.ui.GoodsDetailActivity;
import com.valnorix.meimiao.ui.GoodsGridActivity;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.MyRatingBar;
import com.valnorix.meimiao.views.UserBadgeBar;
import com.valnorix.json.JsonParser;

public class MapUserCardFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Stays null when the "user" argument is empty, and the card then keeps its layout defaults.
     */
    private UserCard userInfo;
    private View cardView;

    private TextView nameView;
    private TextView signatureView;
    private TextView locationView;
    private TextView followersView;
    private TextView likesView;
	private TextView scoreView;
	private MyRatingBar ratingBar;
    private ImageView avatarView;
    private TextView descriptionView;
    private ImageView emptyPhotoView;

    /**
     * Three parallel arrays; index i in each refers to the same goods slot.
     */
    private ImageView[] photoViews = new ImageView[3];
    private TextView[] photoTitleViews = new TextView[3];
    private TextView[] photoPriceViews = new TextView[3];
	private UserBadgeBar badgeBar;
    private TextView moreButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: arguments were set, since getArguments is dereferenced directly.
        String user = getArguments().getString("user");
        if (!TextUtils.isEmpty(user)) {
            userInfo = new JsonParser().fromJson(user, UserCard.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 避免重复加载布局
        if (cardView == null) {
            cardView = inflater.inflate(R.layout.fragment_map_user_card, container, false);
            TypefaceUtils.applyTypeface(cardView);

            nameView = (TextView) cardView.findViewById(R.id.name_view);
            signatureView = (TextView) cardView.findViewById(R.id.signature_view);
            locationView = (TextView) cardView.findViewById(R.id.location_view);
            followersView = (TextView) cardView.findViewById(R.id.followers_view);
            likesView = (TextView) cardView.findViewById(R.id.likes_view);
            avatarView = (ImageView) cardView.findViewById(R.id.avatar_view);
            descriptionView = (TextView) cardView.findViewById(R.id.description_view);
            emptyPhotoView = (ImageView) cardView.findViewById(R.id.empty_photo_view);

			scoreView = (TextView) cardView.findViewById(R.id.score_view);
			ratingBar = (MyRatingBar) cardView.findViewById(R.id.rating);
			ratingBar.setMode(2, null);
            // The score string must parse as a float. Without a score, both the rating bar and the
            // number are hidden.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.score)) {
                ratingBar.setVisibility(View.VISIBLE);
                float ratio = Float.parseFloat(userInfo.score);
                ratingBar.setScore(ratio);
                scoreView.setText(String.valueOf(ratio));
            } else {
                scoreView.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
            }

            photoViews[0] = (ImageView) cardView.findViewById(R.id.photo1);
            photoViews[1] = (ImageView) cardView.findViewById(R.id.photo2);
            photoViews[2] = (ImageView) cardView.findViewById(R.id.photo3);
            photoPriceViews[0] = (TextView) cardView.findViewById(R.id.price1);
            photoPriceViews[1] = (TextView) cardView.findViewById(R.id.price2);
            photoPriceViews[2] = (TextView) cardView.findViewById(R.id.price3);
            photoTitleViews[0] = (TextView) cardView.findViewById(R.id.title1);
            photoTitleViews[1] = (TextView) cardView.findViewById(R.id.title2);
            photoTitleViews[2] = (TextView) cardView.findViewById(R.id.title3);
            badgeBar = (UserBadgeBar) cardView.findViewById(R.id.badge_bar);
            badgeBar.init();
            moreButton = (TextView) cardView.findViewById(R.id.more_button);
            // Hidden by default and shown below only when goodsCount exceeds 3.
            moreButton.setVisibility(View.INVISIBLE);

            if (userInfo != null) {
                nameView.setText(userInfo.nickname);
                if (!TextUtils.isEmpty(userInfo.signature)) {
                    signatureView.setText(userInfo.signature);
                    signatureView.setVisibility(View.VISIBLE);
                } else {
                    signatureView.setVisibility(View.GONE);
                }

                if (null != userInfo.avatar) {
                    ImageLoader.getInstance(getActivity()).displayWithPlaceholder(userInfo.avatar.originalUrl, avatarView,
                            R.drawable.default_avatar, R.drawable.default_avatar);
                } else {
                    avatarView.setImageResource(R.drawable.default_avatar);
                }
                if (!TextUtils.isEmpty(userInfo.location)) {
                    locationView.setText(userInfo.location);
                } else {
                    // Falls back to a string resource when the location is empty.
                    locationView.setText(R.string.test_location);
                }

                if (!TextUtils.isEmpty(userInfo.followerCount)) {
                    // An empty count shows as "0" in the same format string.
                    followersView.setText(getString(R.string.follower, userInfo.followerCount));
                } else {
                    followersView.setText(getString(R.string.follower, "0"));
                }

                if (!TextUtils.isEmpty(userInfo.likeCount)) {
                    likesView.setText(getString(R.string.like, userInfo.likeCount));
                } else {
                    likesView.setText(getString(R.string.like, "0"));
                }

                descriptionView.setText(userInfo.description);

                // 为每个卡片默认加载占位图
                for (int i = 0; i < photoViews.length; i++) {
                    photoViews[i].setVisibility(View.INVISIBLE);
                    photoViews[i].setImageResource(R.drawable.hint_preset_loading);
                    photoTitleViews[i].setText("");
                    photoPriceViews[i].setText("");
                }

                if (userInfo.goods != null && userInfo.goods.size() > 0) {
                    emptyPhotoView.setVisibility(View.GONE);
                } else {
                    emptyPhotoView.setVisibility(View.VISIBLE);
                }

                // Only the first three goods fill slots: with five goods, indices 0 to 2 are shown
                // and 3 and 4 are skipped.
                if (userInfo.goods != null && userInfo.goods.size() > 0) {
                    for (int i = 0; i < userInfo.goods.size(); i++) {
                        //最多显示 3 张图片
                        if (i <= 2) {
                            photoViews[i].setVisibility(View.VISIBLE);
                            String url = userInfo.goods.get(i).image.originalUrl;
                            ImageLoader.getInstance(getActivity()).displayWithPlaceholder(url, photoViews[i],
                                    R.drawable.hint_preset_loading,
                                    R.drawable.hint_preset_loading);
                            photoTitleViews[i].setText(userInfo.goods.get(i).info.goodsTitle);
                            photoPriceViews[i].setText(userInfo.goods.get(i).price);
                        }
                    }
                }

                // Only the value 1 turns a badge on; any other value turns it off.
                if (1 == userInfo.verified) {
                    badgeBar.setVerified(true);
                } else {
                    badgeBar.setVerified(false);
                }

                if (1 == userInfo.certified) {
                    badgeBar.setCertified(true);
                } else {
                    badgeBar.setCertified(false);
                }

                // Uses the total goodsCount, not the size of the goods list, so a count of 4 shows
                // the button even if only three goods were sent.
                if (userInfo.goodsCount > 3) {
                    moreButton.setVisibility(View.VISIBLE);
                    moreButton.setOnClickListener(this);
                }
            }

            // Both the image and its surrounding layout route to the same slot index in onClick.
            photoViews[0].setOnClickListener(this);
            photoViews[1].setOnClickListener(this);
            photoViews[2].setOnClickListener(this);
            cardView.findViewById(R.id.photo_layout1).setOnClickListener(this);
            cardView.findViewById(R.id.photo_layout2).setOnClickListener(this);
            cardView.findViewById(R.id.photo_layout3).setOnClickListener(this);

        } else {
            // A reused view may still be attached to the previous container; it must be detached
            // before it is returned, or adding it again would fail.
            ViewGroup parent = (ViewGroup) cardView.getParent();
            if (parent != null) {
                parent.removeView(cardView);
            }
        }

        // Set on every call, whether or not the view was just inflated.
        cardView.setOnClickListener(new CardClickListener(this));

        return cardView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo1:
            case R.id.photo_layout1:
                openGoodsDetail(userInfo, 0);
                break;

            case R.id.photo2:
            case R.id.photo_layout2:
                openGoodsDetail(userInfo, 1);
                break;

            case R.id.photo3:
            case R.id.photo_layout3:
                openGoodsDetail(userInfo, 2);
                break;

            case R.id.more_button:
                // Reachable only when userInfo is non-null, because the listener is attached only
                // inside the userInfo branch.
                GoodsGridActivity.startGoodsOfAdviser(getActivity(), userInfo.userId,"smart");

                break;
        }
    }

    private void openGoodsDetail(UserCard user, int pos) {
        // A tap on a slot with no good is ignored: with one good, slot index 2 fails pos < size
        // and nothing opens.
        if (user != null && user.goods != null && pos < user.goods.size()) {
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("show_id", user.goods.get(pos).showId);
            startActivity(intent);
        }
    }

}
