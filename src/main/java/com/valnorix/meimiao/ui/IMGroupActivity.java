/*
 * Runs one group chat screen. It takes the group id from the intent, builds the header with its
 * popup menu and the message list, then requests the group info and the unread messages, registers
 * a listener under key 1008 and sends an activate command for the group. onDestroy undoes the
 * listener and the command. addItem appends each outgoing text, goods or image message to the
 * adapter and uploads images first. Each adapter position to send is queued in pendingQueue, and
 * uploadNext sends one at a time under the loading flag and currentIndex. Results from the
 * settings screen and the goods and picture pickers arrive in onActivityResult under request codes
 * 32, 31 and 200.
 */
package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.SelectGoodListActivity;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.adapter.ChatMessageAdapter;
import com.valnorix.meimiao.adapter.ImageTextAdapter;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.model.ChatMessage;
import com.valnorix.meimiao.model.EmojiType;
import com.valnorix.meimiao.model.GoodsShow;
import com.valnorix.meimiao.model.ShowList;
import com.valnorix.meimiao.model.GroupInfo;
import com.valnorix.meimiao.model.GroupMessageResponse;
import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.model.IntTriple;
import com.valnorix.meimiao.model.MessageStatus;
import com.valnorix.meimiao.model.PopupMenuAction;
import com.valnorix.meimiao.api.GroupApi;
import com.valnorix.meimiao.api.ImApi;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ConnectionServiceClient;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.MessageListener;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.RoundImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Queue;

/**
 * 群聊页面
 */
public class IMGroupActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Goes from NOT_LOADED to LOADED on the first history response, and onHistoryLoaded uses it so
     * the empty-first-page request runs only once per group.
     */
    int loadState = LoadState.NOT_LOADED;
    int pageState = LoadState.NOT_LOADED;
    private InputMethodManager inputMethodManager;
    /**
     * loading makes uploadNext start no createGroupMsg while one is marked in flight, and sending
     * makes sendText ignore calls while it is true.
     */
    boolean loading = false, sending = false;
    boolean firstLoad = true; // 默认第一次加载
    int pendingCount = 0;
    /**
     * Adapter position of the message being sent, where -1 means none, so uploadNext takes the
     * next position from pendingQueue.
     */
    int currentIndex = -1;
    /**
     * Adapter positions waiting to be sent; addItem skips a position already queued, so a retried
     * row is not queued twice.
     */
    Queue<Integer> pendingQueue = new LinkedList<Integer>();
    /**
     * Keyed by adapter position; when an entry exists, addItem reuses that ImageInfo and skips the
     * file upload.
     */
    SparseArray<ImageInfo> imageCache = new SparseArray<ImageInfo>();

    private MessageListener messageListener;
    private boolean keyboardListenerAdded = false;

    RelativeLayout rootLayout;
    private View headerContainerView;
    RoundImageView avatarView;
    TextView titleView;
    TextView subtitleView;
    ListView messageList;
    private View sendButton;
    private View emojiButton;
    View overlayView;
    ImageView menuButton;
    View listHeaderView;
    ListView menuList;
    private EditText inputEdit;

    GridView emojiGrid;
    ImageTextAdapter gridAdapter;
    ChatMessageAdapter messageAdapter;
    ImageTextAdapter menuAdapter;

    GroupInfo groupInfo;
    JsonParser jsonParser = new JsonParser();
    private String groupId;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // isSameGroup must run before the other steps because it sets groupId, which loadGroupData
        // and the 1008 command use; initViews creates messageListener, so addListener has to come
        // after it.
        setContentView(R.layout.activity_mail_conversation);
        isSameGroup(getIntent());
        initHeader();
        initViews();
        loadGroupData();
        ConnectionServiceClient.getInstance().addListener(1008, this.messageListener);
        ConnectionServiceClient.getInstance().sendCommand(1008, true, this.groupId);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Mirrors onCreate: it removes the same listener and sends the 1008 command with false for
        // the current group id.
        ConnectionServiceClient.getInstance().removeListener(1008, this.messageListener);
        ConnectionServiceClient.getInstance().sendCommand(1008, false, this.groupId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only touches that no child view consumes reach the activity; each one closes the popup
        // menu.
        this.menuList.setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }

    /**
     * 加载群数据
     */
    private void loadGroupData()
    {
        // Group info comes back through GroupInfoCallback, and the unread request starts from "0";
        // the user is handed to the adapter only when one is logged in.
        ImApi.getGroupById(groupId, new GroupInfoCallback(this));

        if (MyApplication.userInfo != null) {
            messageAdapter.setUser(MyApplication.userInfo);
        }

        GroupApi.getUnreadMsg(groupId, "0", new GroupUnreadCallback(this));
    }

    /**
     * 显示错误信息并结束activity
     * @param errMsg
     */
    final void showErrorAndFinish(String errMsg)
    {
        // With an empty message the page closes without a toast.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showLongToast(errMsg);
        }
        finish();
    }

    /** 处理历史消息的返回结果 */
    final void onHistoryLoaded(String response)
    {
        // A response that fails to parse is ignored; code 450001 closes the page with the server
        // message, code 450002 is silent, and any other nonzero code shows its message as a toast
        // when there is one.
        GroupMessageResponse result = this.jsonParser.fromJson(response, GroupMessageResponse.class);
        if (result != null) {
            if (result.code == 0) {
                if (result.data != null && result.data.total > 0 && result.data.list != null
                        && result.data.list.size() > 0) {
                    // Only the first non-empty page changes the state; later pages leave LOADED as
                    // it is.
                    if (this.loadState == LoadState.NOT_LOADED) {
                        this.loadState = LoadState.LOADED;
                    }
                    this.messageAdapter.setGroupInfo(result.data.groupInfo);
                    this.messageAdapter.addAll((Collection) result.data.list);
                    this.messageAdapter.notifyDataSetChanged();
                    this.messageList.clearFocus();
                    // Posting defers the scroll until the list has laid out the rows just added.
                    this.messageList.post(new GroupScrollRunnable(this));
                } else if (this.loadState == LoadState.NOT_LOADED) {
                    this.loadState = LoadState.LOADED;
                    sendText("");
                }
            } else if (result.code == 450001) {
                showErrorAndFinish(result.message);
            } else if (result.code != 450002 && !TextUtils.isEmpty(result.message)) {
                ToastUtil.showToast(result.message);
            }
        }
    }

    /** 打开商品选择页 */
    final void openGoodsSelector()
    {
        // Like the other open methods, this does nothing until the group info has loaded with a
        // non-empty host userId; the result returns under request code 31.
        if (this.groupInfo != null && this.groupInfo.baInfo != null
                && !TextUtils.isEmpty(this.groupInfo.baInfo.userId)) {
            Intent intent = new Intent(this, SelectGoodListActivity.class);
            intent.putExtra("user_id", this.groupInfo.baInfo.userId);
            startActivityForResult(intent, 31);
        }
    }

    /** 打开与群主的单聊 */
    final void openPrivateChat()
    {
        if (this.groupInfo != null && this.groupInfo.baInfo != null
                && !TextUtils.isEmpty(this.groupInfo.baInfo.userId)) {
            // A click event carrying the host's uid and utype is logged before the chat opens.
            Properties properties = new Properties();
            properties.put("uid", this.groupInfo.baInfo.userId);
            properties.put("utype", String.valueOf(this.groupInfo.baInfo.userType));
            StatisticsManager.getInstance().logValueEvent(this, "oneonone_chat_click", -1.0F, properties);
            Intent intent = new Intent(this, IMo2oActivity.class);
            intent.putExtra("user_id", this.groupInfo.baInfo.userId);
            startActivity(intent);
        }
    }

    /** 打开群设置 */
    final void openGroupSettings()
    {
        if (this.groupInfo != null && this.groupInfo.baInfo != null
                && !TextUtils.isEmpty(this.groupInfo.baInfo.userId)) {
            // The current pushStatus is passed so the settings switch starts in the right state,
            // and the updated value returns under request code 32.
            Intent intent = new Intent(this, IMGroupSettingActivity.class);
            intent.putExtra("group_id", this.groupInfo.groupId);
            intent.putExtra("group_push_status", this.groupInfo.pushStatus);
            startActivityForResult(intent, 32);
        }
    }

    /** 打开群主主页 */
    final void openHomepage()
    {
        if (this.groupInfo != null && this.groupInfo.baInfo != null
                && !TextUtils.isEmpty(this.groupInfo.baInfo.userId)) {
            Intent intent = new Intent(this, BAHomepageActivity.class);
            intent.putExtra("user_id", this.groupInfo.baInfo.userId);
            intent.putExtra("user_name", this.groupInfo.baInfo.userName);
            startActivity(intent);
        }
    }

    /** 拉取历史消息 */
    final void sendText(String msg)
    {
        // Requests a history page of size "10" with msg as the third argument; calls made while
        // sending is true are ignored.
        if (!sending) {
            sending = true;
            ImApi.getGroupHistoryMsg(groupId, "10", msg, new HistoryCallback(this));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch handles only RESULT_OK results; the image picker checks below also run for
        // other result codes.
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case 32:
                    // A settings result with quit set closes the page; pushStatus is still
                    // updated, and it keeps its current value when the extra is missing.
                    if (data.getBooleanExtra("quit", false)) {
                        finish();
                    }

                    groupInfo.pushStatus = data.getIntExtra("group_push_status", groupInfo.pushStatus);
                    break;

                case 31:
                    toggleEmojiPanel();
                    String goodsStr = data.getStringExtra("selected_goods");
                    Logger.debug("goodsStr: \uff0d\uff0d\uff0d\uff0d" + goodsStr);
                    if (!TextUtils.isEmpty(goodsStr)
                            && jsonParser.fromJson(goodsStr, ShowList.class) != null) {
                        // The selection JSON is parsed again here to read its shows list; a null
                        // list ends the handling.
                        List<?> shows = jsonParser.fromJson(goodsStr, ShowList.class).shows;
                        if (shows == null) {
                            return;
                        }
                        Logger.debug("shows  size: \uff0d\uff0d\uff0d\uff0d" + shows.size());
                        // At most three shows are sent, each as a type-3 message at the end of the
                        // list; for example, choosing 5 sends the first 3.
                        for (int i = 0; i < (shows.size() < 3 ? shows.size() : 3); i ++) {
                            addItem(3, jsonParser.toJson(shows.get(i)), messageAdapter.getCount());
                        }
                    }
                    break;
            }
        }

        // Request 200 is the picture picker, and a null data means it was closed without a pick,
        // so the emoji panel is toggled back.
        if (requestCode == 200 && data == null) { // 关闭返回
            toggleEmojiPanel();
        }
        // A picked picture's path becomes a type-2 message appended at the end, which addItem
        // uploads before sending.
        if ((resultCode == 500 || resultCode == RESULT_OK) && requestCode == 200) { // 图片选择
            toggleEmojiPanel();
            addItem(2, data.getStringExtra("path"), messageAdapter.getCount());
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // isSameGroup replaces groupId with the intent's id, so the old id is kept for the
        // deactivate call and the activate call uses the new id. If the intent has no group_id,
        // the old id is kept and the page still reloads.
        String oldGroupId = this.groupId;
        if (!isSameGroup(intent)) {
            // The old listener must be removed here, because initViews below replaces the
            // messageListener field with a new object.
            ConnectionServiceClient.getInstance().removeListener(1008, this.messageListener);
            ConnectionServiceClient.getInstance().sendCommand(1008, false, oldGroupId);
            // The states go back to NOT_LOADED so the empty-first-page rule runs for the new
            // group; the queue and image cache are cleared because their positions belong to the
            // old adapter.
            loadState = LoadState.NOT_LOADED;
            pageState = LoadState.NOT_LOADED;
            pendingQueue.clear();
            imageCache.clear();
            initHeader();
            initViews();
            ConnectionServiceClient.getInstance().addListener(1008, this.messageListener);
            ConnectionServiceClient.getInstance().sendCommand(1008, true, this.groupId);
            loadGroupData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret;
        // While the emoji panel is open, any key closes it and is consumed, and a back key also
        // closes the popup menu.
        if (emojiGrid.getVisibility() == View.VISIBLE) {
            toggleEmojiPanel();
            if (keyCode == KeyEvent.KEYCODE_BACK && menuList.getVisibility() == View.VISIBLE) {
                menuList.setVisibility(View.GONE);
            }
            ret = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && menuList.getVisibility() == View.VISIBLE) {
            menuList.setVisibility(View.GONE);
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    private void initViews()
    {
        this.inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        this.messageList = (ListView) findViewById(R.id.conversation_list);
        // The header row is added only once, because listHeaderView survives the re-init in
        // onNewIntent, and each addHeaderView call adds another header.
        if (this.listHeaderView == null) {
            // 加一个headerView
            View dummyView = LayoutInflater.from(this).inflate(R.layout.adapter_conversation_customer, null);
            this.listHeaderView = dummyView.findViewById(R.id.custom_invisible);
            this.messageList.addHeaderView(dummyView);
        }

        // A new adapter is made on each call, so a group switch starts with an empty list.
        this.messageAdapter = new ChatMessageAdapter(this);
        this.messageList.setAdapter(this.messageAdapter);

        this.messageList.setOnScrollListener(new ScrollListener(this));
        this.messageList.setOnItemClickListener(new ItemClickListener(this));

        this.overlayView = findViewById(R.id.conversation_overlay);

        this.sendButton = findViewById(R.id.img_send);
        this.sendButton.setOnClickListener(this);
        this.emojiButton = findViewById(R.id.img_emoji);
        this.emojiButton.setOnClickListener(this);
        this.inputEdit = (EditText) findViewById(R.id.conversation_edit_input);
        this.inputEdit.setOnTouchListener(new TouchListener(this));

        this.emojiGrid = (GridView) findViewById(R.id.emoji_grid);
        this.emojiGrid.setVisibility(View.GONE);
        this.emojiGrid.setOnItemClickListener(new GroupEmojiClickListener(this));

        this.gridAdapter = new ImageTextAdapter(this);
        this.gridAdapter.setItems(new ArrayList<IntTriple>());
        this.emojiGrid.setAdapter(this.gridAdapter);

        // Each grid entry holds a drawable, a label string and an EmojiType value, giving two
        // entries: purchase and picture.
        IntTriple item1 = new IntTriple();
        item1.first = R.drawable.btn_emoji_purchase;
        item1.second = R.string.emoji_purchase;
        item1.third = EmojiType.PURCHASE;
        this.gridAdapter.getItems().add(item1);
        this.gridAdapter.notifyDataSetChanged();


        IntTriple item2 = new IntTriple();
        item2.first = R.drawable.btn_emoji_picture;
        item2.second = R.string.emoji_picture;
        item2.third = EmojiType.PICTURE;
        this.gridAdapter.getItems().add(item2);
        this.gridAdapter.notifyDataSetChanged();

        // 监听布局变化
        if (!this.keyboardListenerAdded) {
            // The layout listener is added only once, since repeated initViews calls would
            // otherwise attach more than one listener to the same overlay view.
            this.keyboardListenerAdded = true;
            this.overlayView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHeightListener(this));
        }
        this.overlayView.setOnClickListener(this);

        // Created here, so registering it with the connection service must happen after initViews.
        this.messageListener = new GroupMessageCountListener(this);
    }

    /**
     * 初始化top，群组信息
     */
    private void initHeader()
    {
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.header_container);
        // Removing the previously inflated header keeps the re-init in onNewIntent from leaving
        // two headers centered in the container.
        if (this.headerContainerView != null) {
            this.rootLayout.removeView(this.headerContainerView);
        }
        this.headerContainerView = LayoutInflater.from(this).inflate(R.layout.activity_mail_conversation_top, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.rootLayout.addView(this.headerContainerView, lp);

        this.avatarView = (RoundImageView) this.headerContainerView.findViewById(R.id.avatar);
        this.titleView = (TextView) this.headerContainerView.findViewById(R.id.text_title);
        this.subtitleView = (TextView) this.headerContainerView.findViewById(R.id.text_subtitle);

        this.menuButton = (ImageView) this.findViewById(R.id.right_button);
        this.menuButton.setImageResource(R.drawable.btn_comments_set);
        this.menuButton.setOnClickListener(this);

        TextView backButton = (TextView) this.findViewById(R.id.left_button);
        backButton.setText("");
        this.findViewById(R.id.left_button).setOnClickListener(this);

        this.menuList = (ListView) this.findViewById(R.id.popup_menu);
        this.menuAdapter = new ImageTextAdapter(this);
        this.menuAdapter.setItems(new ArrayList<IntTriple>());

        // Each menu entry holds a drawable, a label and a PopupMenuAction value: new message,
        // homepage and settings; the menu opens only after the group info has loaded.
        IntTriple item1 = new IntTriple();
        item1.first = R.drawable.btn_comment_new;
        item1.second = R.string.comment_menu_new_message;
        item1.third = PopupMenuAction.NEW_MESSAGE;
        this.menuAdapter.getItems().add(item1);
        this.menuAdapter.notifyDataSetChanged();

        IntTriple item2 = new IntTriple();
        item2.first = R.drawable.btn_comment_homepage;
        item2.second = R.string.comment_menu_homepage;
        item2.third = PopupMenuAction.HOMEPAGE;
        this.menuAdapter.getItems().add(item2);
        this.menuAdapter.notifyDataSetChanged();

        IntTriple item3 = new IntTriple();
        item3.first = R.drawable.btn_comment_settings;
        item3.second = R.string.comment_menu_settings;
        item3.third = PopupMenuAction.SETTINGS;
        this.menuAdapter.getItems().add(item3);
        this.menuAdapter.notifyDataSetChanged();

        this.menuList.setAdapter(this.menuAdapter);
        this.menuList.setOnItemClickListener(new PopupMenuClickListener(this));

        this.headerContainerView.setOnClickListener(new HeaderClickListener(this));
    }

    /**
     * 是否相同的group信息
     *
     * @param intent
     * @return
     */
    private boolean isSameGroup(Intent intent)
    {
        // Returns true only when the intent has a non-empty group_id equal to the previous
        // non-empty id. It also replaces groupId whenever the intent has one, so the first call
        // from onCreate returns false but sets the id, and an intent without group_id returns
        // false and leaves the id as it was.
        boolean ret = false;
        if (intent != null) {
            String orig = this.groupId;
            if (!TextUtils.isEmpty(intent.getStringExtra("group_id"))) {
                this.groupId = intent.getStringExtra("group_id");
                if (!TextUtils.isEmpty(orig) && this.groupId.equals(orig)) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    public final void addItem(int type, String content, int index)
    {
        // An index past the last position means a new message; for example, with 4 rows, index 4
        // builds a new row, while index 2 only sets row 2 back to SENDING for a resend.
        if (index > this.messageAdapter.getCount() - 1) {
            ChatMessage messageModel = new ChatMessage();
            messageModel.type = type;
            // Requires a logged-in user, since userInfo is read without a null check.
            messageModel.from = MyApplication.userInfo.userId;
            messageModel.to = this.groupId;

            messageModel.viewType = MessageStatus.SENDING;
            // ctime is stored in seconds since the epoch, as the millisecond time divided by 1000.
            messageModel.ctime = Calendar.getInstance().getTimeInMillis() / 1000;
            messageModel.ctimeWord = TextFormatUtils.formatTime(messageModel.ctime);

            if (type == 3) {// 商品
                // content is the JSON of a show from the goods chooser, whose goods_info must be
                // non-null, since its ids are read here.
                GoodsShow goodsModel = this.jsonParser.fromJson(content, GoodsShow.class);
                messageModel.goodsInfo = goodsModel.goodsInfo;
                messageModel.showId = goodsModel.showId;
                messageModel.goodsId = goodsModel.goodsInfo.goodsId;
                messageModel.goodsTitle = goodsModel.goodsInfo.goodsTitle;
            } else if (type == 2) {
                // A cached ImageInfo for this position is reused as it is; otherwise the picked
                // local path goes into a new ImageInfo.
                if (this.imageCache.get(index) == null) {
                    if (messageModel.image == null|| TextUtils.isEmpty(messageModel.image.localPath)) {
                        messageModel.image = new ImageInfo();
                        messageModel.image.localPath = content;
                    }
                } else {
                    messageModel.image = this.imageCache.get(index);
                }
            } else {
                messageModel.text = content;
            }

            this.messageAdapter.addMessage(messageModel);
            this.messageAdapter.notifyDataSetChanged();

            // The scroll is posted so it runs after the list has laid out the new row.
            this.messageList.post(new GroupListScrollRunnable(this));
        } else {
            (this.messageAdapter.getItem(index)).viewType = MessageStatus.SENDING;
            this.messageAdapter.notifyDataSetChanged();
        }

        // 如果是图片内容，先传图，再传消息
        if (type == 2 && this.imageCache.get(index) == null) {
            ApiClient.uploadFile(new ArrayList(), (this.messageAdapter.getItem(index)).image.localPath,
                    "image/upload", new GroupSendCallback(this, index));
        } else {
            if (!this.pendingQueue.contains(index)) {
                this.pendingQueue.offer(index);
            }
            uploadNext();
        }
    }

    final void uploadNext()
    {
        // If a send is already marked in flight, the queued position waits; otherwise currentIndex
        // keeps the row in progress, or the queue head is taken when it is -1.
        if (!this.loading) {
            this.loading = true;
            if (currentIndex == -1) {
                currentIndex = this.pendingQueue.poll();
            }
            ChatMessage messageModel = this.messageAdapter.getItem(currentIndex);
            String content;
            // Content depends on the type: goods send "goodsId,showId" (goodsId 12 and showId 7
            // give "12,7"), images send originalUrl, and text is sent as entered.
            if (messageModel.type == 3) {
                content = messageModel.goodsId + "," + messageModel.showId;
            } else if (messageModel.type == 2) {
                content = messageModel.image.originalUrl;
            } else {
                content = messageModel.text;
            }

            // The type goes as a string, for example "1" for text; GroupMessageCallback handles
            // the reply.
            ImApi.createGroupMsg(groupId, messageModel.type + "", content,
                    new GroupMessageCallback(this));
        }
    }

    /** 显示/隐藏表情面板 */
    private void toggleEmojiPanel()
    {
        // Closing hides the keyboard and restores resize mode; opening switches to pan mode and
        // hides the keyboard so the grid takes its place.
        if (this.emojiGrid.getVisibility() == View.VISIBLE) {
            // 关闭
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams
                    .SOFT_INPUT_ADJUST_RESIZE);
            this.emojiGrid.setVisibility(View.GONE);
        } else {
            //显示
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_ADJUST_PAN);
            this.emojiGrid.setVisibility(View.VISIBLE);
            this.inputMethodManager.hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.img_send:
                hideMenu();
                // The input is trimmed only for the empty check; a text with content is sent
                // untrimmed as type 1 at the end of the list, and blank input is cleared with a
                // toast.
                if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    addItem(1, inputEdit.getText().toString(), messageAdapter.getCount());
                    inputEdit.setText("");
                } else {
                    inputEdit.setText("");
                    ToastUtil.showToastResId(R.string.alert_empty_chat_msg);
                }
                messageList.post(new ScrollToBottomTask(this));
                break;
            case R.id.right_button:
                // The popup menu toggles only after the group info has loaded; before that the
                // button does nothing.
                if (this.groupInfo != null) {
                    if (this.menuList.getVisibility() != View.VISIBLE) {
                        this.menuList.setVisibility(View.VISIBLE);
                    } else {
                        this.menuList.setVisibility(View.GONE);
                    }

                    this.rootLayout.invalidate();
                }
                break;
            case R.id.img_emoji:
                toggleEmojiPanel();
                hideMenu();
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.conversation_overlay:
                hideMenu();
                this.menuList.setVisibility(View.GONE);
                break;
        }
    }

    final void hideMenu()
    {
        if (this.menuList.getVisibility() == View.VISIBLE) {
            this.menuList.setVisibility(View.GONE);
        }
    }
}
