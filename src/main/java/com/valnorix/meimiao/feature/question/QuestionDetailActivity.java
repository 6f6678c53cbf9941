/*
 * Shows one question with its answers and lets the viewer act on them. onCreate builds a list with
 * a question header and starts loadData, and onDetailLoaded then fills the header, the title and
 * the answer groups from the JSON reply. The fields ownerId and answered, set from that reply,
 * drive isOwner and updateBottomBar, which decide which buttons appear. Replies go through a
 * full-screen panel that showReplyBox adds to rootLayout; hideReplyBox closes the keyboard and
 * message 2005 removes the panel later. Publishing an answer opens PublishQuestionActivity for
 * result 19, and a RESULT_OK reply reloads the detail.
 */
package com.valnorix.meimiao.feature.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.model.AnswerGroup;
import com.valnorix.meimiao.model.QuestionDetail;
import com.valnorix.meimiao.model.QuestionDetailResponse;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.api.ApiClient;
import com.valnorix.meimiao.utils.DeviceUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ParamUtils;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.UserSession;

import java.util.List;

/**
 * The fields without a modifier are package-visible, so other classes in this package can read and
 * change them.
 */
public class QuestionDetailActivity extends BaseActivity implements View.OnClickListener {
    ExpandableListView listView;
    View headerView;
    View footerView;
    QuestionDetailAdapter adapter;
    JsonParser jsonParser = new JsonParser();

    private View publishButton;
    /**
     * Set once the question has status 2 or an answer is accepted; while it is true,
     * updateBottomBar keeps the publish layout hidden.
     */
    boolean answered = false;
    private RelativeLayout rootLayout;
    /**
     * Non-null only while the reply overlay is attached; onBackPressed and message 2005 check it
     * to know whether the overlay is showing.
     */
    private View replyPanel = null;

    /**
     * Comes from the loaded detail and stays null until a reply names a user, so isOwner is false
     * before the first successful load.
     */
    String ownerId;
    private String questionId;
    /**
     * When true, finish reports RESULT_OK so the caller can tell that the answers changed.
     */
    boolean answerChanged = false;

    /**
     * A null activity is ignored, so callers may pass getActivity() without checking it first.
     */
    public static void start(Activity ctx, String questionId) {
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, QuestionDetailActivity.class);
        intent.putExtra("question_id", questionId);
        ctx.startActivity(intent);
    }

    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
            // Sent with a delay from hideReplyBox; the null check means that a second delayed
            // message after the panel is gone does nothing.
            case 2005:
                if (replyPanel != null) {
                    rootLayout.removeView(replyPanel);
                    replyPanel = null;
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read before any view is built; if it is missing, loadData sends no request.
        questionId = getIntent().getStringExtra("question_id");
        setContentView(R.layout.question_detail_activity);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        listView = (ExpandableListView) findViewById(R.id.list_view);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new GroupClickListener(this));
        // The header is inflated with no parent, so the layout parameters from its XML root are
        // not applied.
        headerView = LayoutInflater.from(this).inflate(R.layout.question_detail_item_question, null);
        TypefaceUtils.applyTypeface(headerView);
        // The footer reuses the section layout as an "answers" heading without its "more" button;
        // onDetailLoaded adds it only when there are no answers.
        footerView = LayoutInflater.from(this).inflate(R.layout.question_detail_item_section, null);
        ((TextView) footerView.findViewById(R.id.section_title)).setText(R.string.qa_answer);
        footerView.findViewById(R.id.btn_section_more).setVisibility(View.GONE);
        TypefaceUtils.applyTypeface(footerView);
        adapter = new QuestionDetailAdapter(this);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        publishButton = findViewById(R.id.publish_layout);
        publishButton.setVisibility(View.GONE);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        showDefaultLoading();
        loadData();
    }

    @Override
    public void finish() {
        if (answerChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button: {
                onBackPressed();
                break;
            }

            case R.id.btn_publish: {
                Intent intent = new Intent();
                intent.setClass(QuestionDetailActivity.this, PublishQuestionActivity.class);
                intent.putExtra("from_where", 2);
                intent.putExtra("question_id", questionId);
                startActivityForResult(intent, 19);
                break;
            }

            default: {
                break;
            }
        }
    }

    private void showMessage(String msg) {
        TextView tv = (TextView) headerView.findViewById(R.id.text);
        tv.setGravity(Gravity.CENTER);
        tv.setText(msg);
    }

    private void loadData() {
        // requestInFlight is also checked by sendReply, so a detail load and a reply never start
        // at the same time.
        if (requestInFlight) {
            return;
        }
        requestInFlight = true;
        // hasPendingResult makes the next successful onDetailLoaded clear the adapter, so a reload
        // replaces the answers instead of adding to them.
        hasPendingResult = true;
        retryCount = 0;
        if (TextUtils.isEmpty(questionId)) {
            dismissLoadingDialog();
        } else {
            ApiClient.getQuestionDetail(questionId, new DetailCallback(this));
        }
    }

    /**
     * Receives the raw JSON of the detail request. A reply with code 0 fills the screen; a
     * non-zero code shows the server's message in the header text, and a reply that can't be
     * parsed shows a fixed load-failed string there.
     */
    final void onDetailLoaded(String json) {
        QuestionDetailResponse response = jsonParser.fromJson(json, QuestionDetailResponse.class);
        if (response != null && response.code == 0) {
            if (adapter == null) {
                adapter = new QuestionDetailAdapter(this);
                listView.setAdapter(adapter);
            }
            if (hasPendingResult) {
                adapter.clear();
            }
            if (response.data != null) {
                if (response.data.user != null && !TextUtils.isEmpty(response.data.user.userId)) {
                    UserInfo user = response.data.user;
                    headerView.findViewById(R.id.avatar).setOnClickListener(new AvatarClickListener(this, user));
                    ownerId = response.data.user.userId;
                    UserInfo owner = response.data.user;
                    // The title depends on whether the current user asked this question
                    if (isOwner()) {
                        ((TextView) findViewById(R.id.title)).setText(R.string.question_detail_title_mine);
                    } else if (!TextUtils.isEmpty(owner.userName)) {
                        ((TextView) findViewById(R.id.title))
                                .setText(owner.userName + getResources().getString(R.string.question_detail_title_suffix));
                    }
                    View answerButton = findViewById(R.id.btn_publish);
                    // The answer button is shown only to viewers whose user type is 3 and who did
                    // not ask the question.
                    if (3 == UserSession.getInstance().getUserType() && !isOwner()) {
                        answerButton.setVisibility(View.VISIBLE);
                    } else {
                        answerButton.setVisibility(View.GONE);
                    }
                }
                QuestionDetail detail = response.data;
                ImageView avatarView = (ImageView) headerView.findViewById(R.id.avatar);
                TextView timeView = (TextView) headerView.findViewById(R.id.time);
                TextView answerCountView = (TextView) headerView.findViewById(R.id.answer_count);
                TextView contentView = (TextView) headerView.findViewById(R.id.text);
                ImageView imageView = (ImageView) headerView.findViewById(R.id.image);
                if (detail != null) {
                    if (detail.user != null && detail.user.portrait != null && !TextUtils.isEmpty(detail.user.portrait.originalUrl)) {
                        ImageLoader.getInstance(this).displayWithPlaceholder(detail.user.portrait.originalUrl, avatarView,
                                R.drawable.default_avatar, R.drawable.default_avatar);
                    } else {
                        avatarView.setImageResource(R.drawable.default_avatar);
                    }
                    String tagName = "";
                    String content = "";
                    if (detail.tag != null && !TextUtils.isEmpty(detail.tag.categoryName)) {
                        tagName = detail.tag.categoryName;
                    }
                    if (detail.question != null && !TextUtils.isEmpty(detail.question.content)) {
                        content = detail.question.content;
                    }
                    // The tag is shown in its own color in front of the question text
                    StringBuilder builder = new StringBuilder();
                    // The tag color's integer value is written into the font tag as text.
                    String tagColor = String.valueOf(MyApplication.getInstance().getResources().getColor(R.color.tag_color));
                    if (!TextUtils.isEmpty(tagName)) {
                        builder.append(" <font color=\"");
                        builder.append(tagColor);
                        builder.append("\">#");
                        // Both the tag and the question text are HTML-escaped, so markup typed by
                        // users shows as plain characters. For example, tag "skin" and content
                        // "a<b" give " <font ...>#skin</font>  a&lt;b".
                        builder.append(TextUtils.htmlEncode(tagName));
                        builder.append("</font>");
                    }
                    if (!TextUtils.isEmpty(content)) {
                        builder.append("  ");
                        builder.append(TextUtils.htmlEncode(content));
                    }
                    contentView.setText(Html.fromHtml(builder.toString()));
                    if (detail.question != null) {
                        if (detail.question.images != null && detail.question.images.size() > 0) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setOnClickListener(new ImageClickListener(this, detail));
                            ImageLoader.getInstance(this).displayWithPlaceholder(detail.question.images.get(0).originalUrl, imageView,
                                    R.drawable.default_image, R.drawable.default_image);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(detail.question.time)) {
                            timeView.setText(detail.question.time);
                        }
                        if (detail.answers != null) {
                            // Every % in the format string is replaced by the answer count, so 3
                            // answers turn "%" into "3".
                            answerCountView.setText(getResources().getString(R.string.answer_count_format)
                                    .replace("%", "" + detail.answers.size()));
                        }
                    }
                }
                // Status 2 marks a question that already has an accepted answer, which hides the
                // publish layout for the owner.
                if (response.data.question != null && 2 == response.data.question.status) {
                    answered = true;
                }
                if (response.data.answers != null && response.data.answers.size() > 0) {
                    adapter.addData(response.data.answers);
                    // Every group is expanded so the replies under each answer show without a tap.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.expandGroup(i);
                    }
                }
            }
            // The footer is removed when answers exist. When none exist it is added, and the owner
            // sees a different empty-state heading.
            if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
                listView.removeFooterView(footerView);
            } else {
                if (isOwner()) {
                    ((TextView) footerView.findViewById(R.id.section_title)).setText(R.string.qa_no_answer_owner);
                }
                listView.addFooterView(footerView);
            }
            adapter.notifyDataSetChanged();
            // Runs after the adapter is refilled because the bottom bar depends on the group
            // count.
            updateBottomBar();
        } else if (response != null) {
            showMessage(response.message);
        } else {
            showMessage(getString(R.string.question_detail_load_failed));
        }
    }

    final void acceptAnswer(String answerId, int position) {
        ApiClient.acceptAnswer(answerId, new AcceptAnswerCallback(this, position));
    }

    // Marks the answer as accepted and moves it to the top of the list
    final void onAnswerAccepted(int position) {
        answered = true;
        List<AnswerGroup> groups = adapter.getData();
        AnswerGroup group = groups.get(position);
        group.answer.status = 1;
        answered = true;
        groups.remove(position);
        groups.add(0, group);
        adapter.notifyDataSetChanged();
        updateBottomBar();
    }

    /**
     * Ignored while another request is running; the loading indicator is shown until the reply
     * request ends.
     */
    final void sendReply(String answerId, String replyUserId, String content, int position) {
        if (requestInFlight) {
            return;
        }
        requestInFlight = true;
        showDefaultLoading();
        ApiClient.replyAnswer(answerId, replyUserId, content, new ReplyCallback(this, position));
    }

    final void updateBottomBar() {
        // The publish layout is shown only to the owner, only when at least one answer exists and
        // only while no answer is accepted.
        if (adapter.getGroupCount() > 0 && !answered && isOwner()) {
            publishButton.setVisibility(View.VISIBLE);
        } else {
            publishButton.setVisibility(View.GONE);
        }
    }

    public final boolean isOwner() {
        if (UserSession.getInstance().isLoggedIn()) {
            String ownerUserId = this.ownerId;
            String viewerId = UserSession.getInstance().getUserId();
            // Ids are compared without regard to case; a logged-out viewer, or a missing id on
            // either side, gives false.
            if (!TextUtils.isEmpty(ownerUserId) && !TextUtils.isEmpty(viewerId) && ownerUserId.equalsIgnoreCase(viewerId)) {
                return true;
            }
        }
        return false;
    }

    public final void showReplyBox(String answerId, final UserInfo userInfo, final int groupPos) {
        // Logged-out viewers go to the login screen and no panel is built.
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(QuestionDetailActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        // The panel is stored in replyPanel before it is attached, so back presses and message
        // 2005 can find it.
        replyPanel = View.inflate(this, R.layout.question_detail_reply_panel, null);
        TypefaceUtils.applyTypeface(replyPanel);
        final EditText editText = (EditText) replyPanel.findViewById(R.id.reply);
        Button sendButton = (Button) replyPanel.findViewById(R.id.send_reply);
        ParamUtils.showKeyboard(this, editText);

        if (userInfo == null) {
            editText.setHint(R.string.qa_reply_default_hint);
        } else {
            editText.setHint("回复 " + userInfo.userName + "：");
        }
        // Tapping the mask outside the input closes the panel the same way as the back key.
        replyPanel.findViewById(R.id.mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideReplyBox();
            }
        });
        sendButton.setOnClickListener(new SendReplyClickListener(this, editText, userInfo, answerId, groupPos));
        // The overlay fills rootLayout, so it covers the list until it is removed.
        rootLayout.addView(replyPanel, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBackPressed() {
        // The back key closes an open reply panel first and leaves the screen only when no panel
        // is open.
        if (replyPanel != null) {
            hideReplyBox();
        } else {
            super.onBackPressed();
        }
    }

    final void hideReplyBox() {
        if (replyPanel != null) {
            EditText editText = (EditText) replyPanel.findViewById(R.id.reply);
            DeviceUtils.hideKeyboard(this, editText);
            // 要等到软键盘完全收缩后, 才能收起全屏遮罩
            handler.sendEmptyMessageDelayed(2005, 330L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发布回答成功.
        if (19 == requestCode && RESULT_OK == resultCode) {
            loadData();
        }
    }


}
