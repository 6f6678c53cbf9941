/*
 * Runs a one-to-one chat with the user named by the intent, optionally tied to a goods card built
 * from "show_id" and "goods_info". onCreate resolves the target, builds the header and list, and
 * loads unread and history messages. It then registers messageListener under 1002 with
 * ConnectionServiceClient and sends an activating command, which onDestroy reverses. Outgoing
 * messages go through addMessage, which appends a SENDING placeholder to messageAdapter and then
 * either uploads an image or queues the adapter index in pendingQueue; sendNextImage sends one
 * message at a time, guarded by sending and currentIndex. The static helpers change the activity's
 * flags and adapter through an explicit activity argument, and onNewIntent either keeps the
 * conversation or resets this state for a new target.
 */
package com.valnorix.meimiao.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.ImageTextAdapter;
import com.valnorix.meimiao.adapter.MessageAdapter;
import com.valnorix.meimiao.api.ImApi;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.model.ChatListResponse;
import com.valnorix.meimiao.model.ChatMessage;
import com.valnorix.meimiao.model.Goods;
import com.valnorix.meimiao.model.GoodsInfo;
import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.model.IntTriple;
import com.valnorix.meimiao.model.MessageStatus;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.AppStateListener;
import com.valnorix.meimiao.utils.ConnectionServiceClient;
import com.valnorix.meimiao.utils.DeviceUtils;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.MessageListener;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.apache.http.NameValuePair;

public class IMo2oActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Joined with the goods id as "showId,goodsId" to form the content of a goods-card message.
     */
    private String showId;
    /**
     * Raw JSON from the "goods_info" extra, parsed into goodsModel.
     */
    private String goodsInfo;
    /**
     * Raw JSON from the "user_info" extra; it is empty when the target came only from "user_id".
     */
    private String userInfo;

    // Parses a message list response and appends its messages to the chat.
    static void onMessagesLoaded(IMo2oActivity activity, String response) {

        // A null parse result is ignored without feedback, and a non-zero code shows the server
        // message only when that message is non-empty.
        ChatListResponse result = activity.jsonParser.fromJson(response, ChatListResponse.class);
        if (result != null) {
            if (result.code == 0) {
                // Messages are appended only when count is positive and the list has items; the
                // first such batch also moves loadState from LOADING to LOADED.
                if (result.data != null && result.data.count > 0 && result.data.list != null
                    && result.data.list.size() > 0) {
                    if (activity.loadState == LoadState.LOADING) {
                        activity.loadState = LoadState.LOADED;
                    }
                    activity.messageAdapter.addAll(result.data.list);
                    activity.messageAdapter.notifyDataSetChanged();
                    activity.chatList.post(new ScrollListRunnable(activity));
                } else if (activity.loadState == LoadState.LOADING) {
                    activity.loadState = LoadState.LOADED;
                    activity.sendTextMessage("");
                }
            } else if (!TextUtils.isEmpty(result.message)) {
                ToastUtil.showToast(result.message);
            }
        }
    }

    static boolean isAppInactive() {

        // True when AppStateListener.count is zero or negative.
        return AppStateListener.count <= 0;
    }

    static void requestMessages(IMo2oActivity activity, String msgId) {

        // Forwards msgId to sendTextMessage, which ignores it while an earlier history request
        // still holds textSending.
        activity.sendTextMessage(msgId);
    }

    static boolean resetSending(IMo2oActivity activity) {

        // Clearing sending lets the next sendNextImage call start a request; while it stays true,
        // every later call returns without sending. Like the other reset helpers, this always
        // returns false.
        activity.sending = false;
        return false;
    }

    // Adds a local message of type 5 to the chat.
    static void addHintMessage(IMo2oActivity activity) {

        // The hint has only its type set, with no sender, receiver, time or content, and it is
        // always appended at the end.
        ChatMessage hint = new ChatMessage();
        hint.type = 5;
        activity.messageAdapter.add(hint);
        activity.messageAdapter.notifyDataSetChanged();
    }

    static boolean resetFirstVisit(IMo2oActivity activity) {

        // Clears firstVisit; always returns false.
        activity.firstVisit = false;
        return false;
    }

    static boolean resetTextSending(IMo2oActivity activity) {

        // Releases the textSending gate so sendTextMessage can issue another history request;
        // always returns false.
        activity.textSending = false;
        return false;
    }

    static boolean resetFirstLoad(IMo2oActivity activity) {

        // Clears firstLoad; always returns false.
        activity.firstLoad = false;
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // The return value is ignored here; handleIntent may already have called finish(), which
        // the isFinishing check then honours.
        handleIntent(getIntent());

        if (!isFinishing()) {

            initHeader();
            // initViews must run before addListener because it creates messageListener; initHeader
            // and loadData dereference user, which handleIntent has set unless it finished the
            // activity.
            initViews();
            loadData();

            // Registration and the true command pair with removeListener and the false command in
            // onDestroy and onNewIntent, each keyed by the target user's id.
            ConnectionServiceClient.getInstance().addListener(1002, messageListener);

            if (user != null) {
                ConnectionServiceClient.getInstance().sendCommand(1002, true, user.userId);
            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        ConnectionServiceClient.getInstance().removeListener(1002, messageListener);

        if (user != null) {
            ConnectionServiceClient.getInstance().sendCommand(1002, false, user.userId);
        }
    }

    /**
     * Returns true only when a target is already set and the intent names the same userId, either
     * in "user_info" JSON or as "user_id", and the caller then keeps the conversation. For
     * example, with user.userId "42" and an intent carrying user_id "42", it returns true after
     * updating showId and goodsModel, leaving user untouched.
     */
    private boolean handleIntent(Intent intent) {

        if (intent != null) {
            showId = intent.getStringExtra("show_id");
            goodsInfo = intent.getStringExtra("goods_info");

            // showId and goodsModel are replaced before the comparison, so even a same-user intent
            // can bring a new goods card.
            if (!TextUtils.isEmpty(goodsInfo)) {
                goodsModel = jsonParser.fromJson(goodsInfo, GoodsInfo.class);
            } else {
                goodsModel = null;
            }

            if (user != null) {
                final UserInfo targetUser;
                if (!TextUtils.isEmpty(intent.getStringExtra("user_info"))) {
                    targetUser = jsonParser.fromJson(intent.getStringExtra("user_info"), UserInfo.class);
                } else if (!TextUtils.isEmpty(intent.getStringExtra("user_id"))) {
                    targetUser = new UserInfo();
                    targetUser.userId = intent.getStringExtra("user_id");
                } else {
                    targetUser = null;
                }

                if (targetUser != null && user.userId != null && user.userId.equals(targetUser.userId)) {
                    return true;
                }
            }

            // Any other case replaces user, and full JSON takes priority over a bare id. A bare id
            // gets a UserInfo holding only userId, and its details are requested through UserApi
            // with ShopInfoCallback. With neither extra, a toast is shown, the activity finishes
            // and false is returned.
            userInfo = intent.getStringExtra("user_info");
            if (!TextUtils.isEmpty(userInfo)) {
                user = jsonParser.fromJson(userInfo, UserInfo.class);
            } else if (!TextUtils.isEmpty(intent.getStringExtra("user_id"))) {
                user = new UserInfo();
                user.userId = intent.getStringExtra("user_id");

                UserApi.getUserInfoById(user.userId, new ShopInfoCallback(this));
            } else {
                ToastUtil.showToastResId(R.string.invalid_account_info);
                finish();
            }
        }

        return false;
    }

    private void initHeader() {

        // Needs user non-null. The call button is made visible only when the target has a phone;
        // otherwise it keeps the layout's visibility.
        final TextView backView = (TextView)findViewById(R.id.back);
        backView.setText(R.string.back);
        backView.setOnClickListener(new FinishClickListener(this));

        final TextView titleView = (TextView)findViewById(R.id.nick_name);
        if (!TextUtils.isEmpty(user.userName)) {
            titleView.setText(user.userName);
        }

        callButton = (ImageView)findViewById(R.id.add_btn);
        callButton.setImageResource(R.drawable.btn_call);
        callButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(user.phone)) {
            callButton.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {

        // Shows the loading indicator and starts two independent requests: unread messages for the
        // target with an empty second argument, and the config load through DeviceUtils.
        showDefaultLoading();
        ImApi.getUnreadMsg(user.userId, "", new UnreadCallback(this));
        DeviceUtils.loadConfig(new ChatQueryCallback(this));
    }

    private void sendGoodsCard() {

        // Does nothing without a goods id. With showId "7" and goodsId "99" the content is "7,99",
        // and passing getCount as the index makes addMessage append a new item.
        if (goodsModel != null && !TextUtils.isEmpty(goodsModel.goodsId)) {
            final StringBuilder sb = new StringBuilder();
            sb.append(showId).append(",").append(goodsModel.goodsId);
            addMessage(3, sb.toString(), messageAdapter.getCount());
        }
    }

    // Content types: 1 text, 2 image, 3 goods card.
    public final void addMessage(final int contentType, final String content, final int index) {

        // All work is skipped while no target user is set.
        if (user != null) {

            // An index past the last item means a new message, so a placeholder is built and
            // appended; otherwise the existing item is only marked SENDING again for a resend.
            // With 4 items, index 4 appends while index 2 resends item 2.
            if (index > messageAdapter.getCount() - 1) {

                final ChatMessage cache = new ChatMessage();
                cache.type = contentType;
                cache.from = MyApplication.userInfo.userId;
                cache.to = user.userId;
                cache.viewType = MessageStatus.SENDING;
                // ctime is stored in seconds since the epoch, and that value is what formatTime
                // receives.
                cache.ctime = Calendar.getInstance().getTimeInMillis() / 1000;
                cache.ctimeWord = TextFormatUtils.formatTime(cache.ctime);

                if (contentType == 3) {
                    cache.goodsInfo = new Goods();
                    cache.goodsInfo.goodsTitle = goodsModel.goodsTitle;
                    cache.goodsInfo.goodsImage = goodsModel.goodsImage;
                    cache.goodsId = goodsModel.goodsId;
                    cache.showId = showId;
                } else if (contentType == 2) {
                    // imageCache holds image info by adapter index; when an entry exists it is
                    // reused, and the upload further down is skipped.
                    if (imageCache.get(index) == null) {
                        if (cache.image == null || TextUtils.isEmpty(cache.image.localPath)) {
                            cache.image = new ImageInfo();
                            cache.image.localPath = content;
                        }
                    } else {
                        cache.image = imageCache.get(index);
                    }
                } else {
                    cache.text = content;
                }

                messageAdapter.add(cache);
                messageAdapter.notifyDataSetChanged();

                chatList.post(new ScrollToEndRunnable(this));
            } else {
                messageAdapter.getItem(index).viewType = MessageStatus.SENDING;
                messageAdapter.notifyDataSetChanged();
            }

            // An image without a cached entry is uploaded to "image/upload" from the message's
            // localPath with an empty parameter list, and an ItemSendCallback is bound to its
            // index.
            if (contentType == 2 && imageCache.get(index) == null) {
                List<NameValuePair> file = new ArrayList<NameValuePair>();

                // The first outgoing image also triggers the goods card, once, as onClick does for
                // text; here the card is appended after the image placeholder and enters the queue
                // while the upload runs.
                if (sendState == LoadState.LOADING) {

                    sendState = LoadState.LOADED;

                    if (goodsModel != null && !TextUtils.isEmpty(goodsModel.goodsId)) {
                        sendGoodsCard();
                    }
                }

                // send image
                ApiClient.uploadFile(file, messageAdapter.getItem(index).image.localPath, "image/upload",
                    new ItemSendCallback(this, index));
            } else {

                // Text, goods cards and cached images join the queue, and the contains check keeps
                // a resent index from being queued twice.
                if (!pendingQueue.contains(index)) {
                    pendingQueue.offer(index);
                }

                sendNextImage();
            }
        }
    }

    final void sendNextImage() {

        // Sends one message per call, whatever its type, and only when no send is in flight. A
        // currentIndex of -1 takes the next index from pendingQueue, while any other value sends
        // that same item again. Content depends on type: 3 gives "showId,goodsId", 2 gives the
        // image's originalUrl and anything else the text. The type goes out as its decimal string,
        // e.g. "1".
        if (!sending) {
            sending = true;

            if (currentIndex == -1) {
                currentIndex = pendingQueue.poll();
            }

            final ChatMessage message = messageAdapter.getItem(currentIndex);

            String content = "";

            if (message.type == 3) {
                content = message.showId + "," + message.goodsId;
            } else if (message.type == 2) {
                content = message.image.originalUrl;
            } else {
                content = message.text;
            }

            ImApi.createMsg(user.userId, message.type + "", content, new SendQueueCallback(this));
        }
    }

    private void sendTextMessage(String content) {

        // Despite its name, this requests history: content is passed as the message id to
        // getHistoryMsg with "10" as its second value. textSending blocks further requests until
        // resetTextSending clears it.
        if (user != null && !textSending) {
            textSending = true;
            Logger.debug(content + "-----msgId");

            ImApi.getHistoryMsg(user.userId, "10", content, new ChatMessageCallback(this));
        }
    }

    /**
     * Parsed from "goods_info"; it is null when the extra is empty, which makes sendGoodsCard do
     * nothing.
     */
    private GoodsInfo goodsModel = null;

    /**
     * Stays LOADING until onMessagesLoaded handles the first history response.
     */
    int loadState = LoadState.LOADING;
    int historyState = LoadState.LOADING;
    /**
     * Stays LOADING until the first outgoing text or image; that switch is what sends the goods
     * card at most once per conversation.
     */
    private int sendState = LoadState.LOADING;

    private View sendButton;
    private View emojiToggleButton;

    ListView chatList;

    private InputMethodManager inputMethodManager;
    private ImageTextAdapter emojiAdapter;
    MessageAdapter messageAdapter;

    private EditText inputEditText;
    GridView emojiGrid;
    View headerView;
    ImageView callButton;

    View rootView;

    JsonParser jsonParser = new JsonParser();

    UserInfo user = null;

    boolean firstLoad = true;
    /**
     * Adapter index of the message being sent by sendNextImage, or -1 when the next one should
     * come from pendingQueue.
     */
    int currentIndex = -1;
    /**
     * Set by sendNextImage and cleared by resetSending; it allows one send at a time.
     */
    boolean sending = false;
    /**
     * Set by sendTextMessage and cleared by resetTextSending; it allows one history request at a
     * time.
     */
    boolean textSending = false;
    boolean firstVisit = true;

    int uploadCount = 0;

    /**
     * Adapter indexes waiting to be sent, in FIFO order.
     */
    Queue<Integer> pendingQueue = new LinkedList<Integer>();
    /**
     * Uploaded image info keyed by adapter index, so a resend can skip the upload.
     */
    SparseArray<ImageInfo> imageCache = new SparseArray<ImageInfo>();

    private MessageListener messageListener;
    /**
     * initViews runs again from onNewIntent, and this flag keeps the layout listener on rootView
     * from being added twice.
     */
    private boolean keyboardListenerAdded = false;

    private void initViews() {

        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        rootView = findViewById(R.id.layout_chat);
        chatList = (ListView)findViewById(R.id.chat_list);
        View tempView = LayoutInflater.from(this).inflate(R.layout.chat_header, null);
        // headerView keeps the inner load-more view, and the whole inflated header is added before
        // setAdapter.
        headerView = tempView.findViewById(R.id.chat_load_more);
        chatList.addHeaderView(tempView);

        // A new adapter is created on each call, so a rerun from onNewIntent starts with an empty
        // message list.
        messageAdapter = new MessageAdapter(this, user);
        chatList.setAdapter(messageAdapter);
        chatList.setOnScrollListener(new HistoryScrollListener(this));

        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        emojiToggleButton = findViewById(R.id.emoji_toggle_btn);
        emojiToggleButton.setOnClickListener(this);

        inputEditText = (EditText)findViewById(R.id.et_sendmesssage);
        inputEditText.setOnTouchListener(new InputTouchListener(this));

        emojiGrid = (GridView)findViewById(R.id.emoji_grid);
        emojiGrid.setVisibility(View.GONE);
        emojiGrid.setOnItemClickListener(new EmojiItemClickListener(this));

        emojiAdapter = new ImageTextAdapter(this);
        emojiGrid.setAdapter(emojiAdapter);

        // The panel gets a single cell, a picture entry with the emoji_100000 icon and the
        // chat_picture label.
        IntTriple item = new IntTriple();
        item.first = R.drawable.emoji_100000;
        item.second = R.string.chat_picture;
        emojiAdapter.setItems(new ArrayList<IntTriple>());
        emojiAdapter.getItems().add(item);
        emojiAdapter.notifyDataSetChanged();

        if (!keyboardListenerAdded) {
            keyboardListenerAdded = true;
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        }

        // Created last, so callers can register it with ConnectionServiceClient only after
        // initViews returns.
        messageListener = new MessageCountListener(this);
    }

    /** The panel's picture cell: the camera's picture is sent (request 200). */
    final void choosePhoto() {
        startActivityForResult(new Intent(this, CameraActivity.class), 200);
    }

    private void toggleEmojiPanel() {

        // Both branches hide the soft keyboard; they differ only in the window's soft input mode
        // and in whether the grid is shown.
        if (emojiGrid.getVisibility() == View.VISIBLE) {

            getWindow().setSoftInputMode(19);
            emojiGrid.setVisibility(View.GONE);
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        } else {
            getWindow().setSoftInputMode(32);
            emojiGrid.setVisibility(View.VISIBLE);
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {

        final int viewId = v.getId();

        switch (viewId) {
            case R.id.emoji_toggle_btn:
                toggleEmojiPanel();
                break;
            case R.id.btn_send:
                // Input that is empty after trimming is rejected with a toast; accepted text is
                // sent untrimmed and the field is cleared.
                if (!TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                    // The first accepted message sends the goods card before the text, so the card
                    // appears first in the list.
                    if (sendState == LoadState.LOADING) {
                        sendState = LoadState.LOADED;
                        if (goodsModel != null && !TextUtils.isEmpty(goodsModel.goodsId)) {
                            sendGoodsCard();
                        }
                    }

                    addMessage(1, inputEditText.getText().toString(), messageAdapter.getCount());
                    inputEditText.setText("");
                } else {
                    inputEditText.setText("");
                    ToastUtil.showToastResId(R.string.input_must_not_empty);
                }
                // Scrolling is posted whether or not anything was sent.
                chatList.post(new ChatEndScrollTask(this));

                break;
            case R.id.add_btn:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.phone)));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request 200 returning without data closes the panel.
        if (requestCode == 200 && data == null) {
            toggleEmojiPanel();
        }

        // Result 500 or RESULT_OK for request 200 reads the "path" extra, closes the panel and
        // sends that file as an image message.
        if ((resultCode == 500 || resultCode == RESULT_OK) && requestCode == 200) {
            final String path = data.getStringExtra("path");
            toggleEmojiPanel();
            addMessage(2, path, messageAdapter.getCount());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean consumed;

        // Any key pressed while the panel is visible closes it and is consumed; otherwise normal
        // key handling applies.
        if (emojiGrid.getVisibility() == View.VISIBLE) {
            toggleEmojiPanel();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // handleIntent replaces user, so the old one is kept for the deactivate call.
        UserInfo oldUser = user;
        // Same target: the list and queue are kept and only sendState resets, so a goods card from
        // the new intent goes out with the next message.
        if (handleIntent(intent)) {
            sendState = LoadState.LOADING;
        } else {
            // New target: the old registration is removed and deactivated, and the load states,
            // queue and image cache are reset. The header and views are then rebuilt with a fresh
            // adapter, and the new target is registered and loaded in the same order as in
            // onCreate.
            ConnectionServiceClient.getInstance().removeListener(1002, messageListener);
            ConnectionServiceClient.getInstance().sendCommand(1002, false, oldUser.userId);

            loadState = LoadState.LOADING;
            historyState = LoadState.LOADING;
            sendState = LoadState.LOADING;

            pendingQueue.clear();
            imageCache.clear();

            initHeader();
            initViews();
            ConnectionServiceClient.getInstance().addListener(1002, messageListener);
            ConnectionServiceClient.getInstance().sendCommand(1002, true, user.userId);
            loadData();
        }
    }
}
