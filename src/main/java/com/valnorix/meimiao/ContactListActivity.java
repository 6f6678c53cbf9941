/*
 * Lists a user's contacts and, depending on the "func_type" extra, also searches for people and
 * invites them. func_type 0 browses the followers, friends or following of the "user_id" extra,
 * chosen by "type", and loads them with UserApi.getContacts. Types 1 and 2 load a recommendation
 * list instead; 1 adds a search header and 2 adds an invite header. Replies and search text reach
 * handleMessage by message code, which parses the JSON, marks group heads through the selected
 * flag and rebinds contactAdapter. isSearching and searchNames are shared between handleMessage
 * and the click handler.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.DarenData;
import com.valnorix.meimiao.model.DarenListResponse;
import com.valnorix.meimiao.model.FriendsResponse;
import com.valnorix.meimiao.model.StringCodeResponse;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.DeletableEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;

public class ContactListActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set only when a 2000 reply has code "0"; nothing here resets it.
	 */
	public boolean isSubmitted = false;
	public Gson gson = new Gson();
	/**
	 * Rows passed to setFriends, taken from newFriends in a 1988 reply; a 1977 reply keeps the
	 * previous value.
	 */
	public List<UserInfo> contacts = null;
	/**
	 * Rows passed to setOthers: after a 1988 reply, the contacts with group heads marked; after a
	 * 1977 reply, the daren rows followed by the ba rows.
	 */
	public List<UserInfo> groupedContacts = null;
	public ContactListAdapter contactAdapter = null;
	public ListView listView = null;
	RelativeLayout headerView = null;
	private DeletableEditText searchEdit = null;
	TextView clearButton = null;
	TextView inviteButton = null;
	public TextView backButton;
	Timer searchTimer;
	public String pendingName = null;
	/**
	 * True when user_id matches the signed-in user or func_type is 1 or 2; only then are the right
	 * button and the header views created and wired.
	 */
	boolean isOwnList = false;
	boolean isSearching = false; // 搜索时不拉关系列表
	/**
	 * Comma-separated user ids appended by each 1977 reply, so ids "a" then "b" give "a,b"; the
	 * invite button sends the whole string.
	 */
	private String searchNames = "";
	private String userId;
	private int type;
	private int funcType = 0; // 0:浏览 1:添加 2:邀请

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_activity);
		listView = (ListView) findViewById(R.id.friendList);
		contactAdapter = new ContactListAdapter(this, this);
		userId = getIntent().getStringExtra("user_id");
		if (MyApplication.userInfo != null
				&& !TextUtils.isEmpty(MyApplication.userInfo.userId)
				&& MyApplication.userInfo.userId.equals(userId)) {
			isOwnList = true;
		}
		// type selects the title: 0 followers, 1 friends, 2 following; any other value leaves the
		// title as laid out.
		type = getIntent().getIntExtra("type", 0);
		funcType = getIntent().getIntExtra("func_type", 0);
		// Add and invite modes always act on the signed-in user's own list, whatever user_id says.
		if (funcType == 1 || funcType == 2) {
			isOwnList = true;
		}
		backButton = (TextView) findViewById(R.id.btn_left);
		switch (type) {
		case 0:
			((TextView) findViewById(R.id.title_textview))
					.setText(R.string.menu_followers);
			break;
		case 1:
			((TextView) findViewById(R.id.title_textview))
					.setText(R.string.menu_friends);
			break;
		case 2:
			((TextView) findViewById(R.id.title_textview))
					.setText(R.string.menu_following);
			break;

		default:
			break;
		}
		if (isOwnList) {
			((TextView) findViewById(R.id.btn_right_text))
					.setText(getString(R.string.store_contact_add));
			// Modes 0 and 1 share the search header, and mode 1 retitles the screen as an add
			// screen and hides the right button; mode 2 gets the invite header instead.
			if (funcType == 1 || funcType == 0) {
				headerView = (RelativeLayout) View.inflate(
						listView.getContext(),
						R.layout.store_contact_headerview, null);
				TypefaceUtils.applyTypeface(headerView);
				this.searchEdit = (DeletableEditText) headerView
						.findViewById(R.id.text);
				if (funcType == 1) {
					((TextView) findViewById(R.id.title_textview))
							.setText(getString(R.string.store_contact_add));
					((TextView) findViewById(R.id.btn_right_text))
							.setText(getString(R.string.brand_searchok));
					searchEdit.setHint(getString(R.string.brand_searchhint));
					findViewById(R.id.btn_right_text).setVisibility(View.GONE);
				} else {
					searchEdit.setHint(getString(R.string.store_contact_search_name));
				}
				searchEdit.setFocusableInTouchMode(true);
				this.clearButton = (TextView) headerView
						.findViewById(R.id.btn_clear);
				headerView.setBackgroundColor(getResources().getColor(
						R.color.searchbar));
				headerView.setPadding(10, 8, 10, 8);
				// The header is added here, before handleMessage sets the adapter; older Android
				// versions require headers to be added before setAdapter.
				this.listView.addHeaderView(headerView);
			} else if (funcType == 2) {
				((TextView) findViewById(R.id.title_textview))
						.setText(getString(R.string.store_contact_ok));
				((TextView) findViewById(R.id.btn_right_text))
						.setText(getString(R.string.store_contact_invite));
				headerView = (RelativeLayout) View.inflate(
						listView.getContext(),
						R.layout.store_contact_headerview_b, null);
				this.inviteButton = (TextView) headerView
						.findViewById(R.id.btn_invite);
				this.listView.addHeaderView(headerView);
			}

		}

		backButton.setOnClickListener(this);
		// These listeners rely on the headers built above: searchEdit and clearButton exist only
		// for func_type 0 or 1 on an own list, and inviteButton only for 2.
		if (isOwnList) {
			findViewById(R.id.btn_right_text).setOnClickListener(this);
			if (funcType == 1 || funcType == 0) {
				this.searchEdit.setOnClickListener(this);
				this.clearButton.setOnClickListener(this);
				searchEdit.setOnFocusChangeListener(new SearchFocusListener(
						this));
				searchEdit.addTextChangedListener(new SearchTextWatcher(this));
			} else if (funcType == 2) {
				this.inviteButton.setOnClickListener(this);
			}
		}
		// Only func_type 0, 1 and 2 start a load; any other value leaves the list without an
		// adapter.
		if (funcType == 0) {
			loadContactsByUser(userId, type);
		} else if (funcType == 1 || funcType == 2) {
			loadContacts();
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		// 1988 parses a FriendsResponse into the two adapter lists.
		case 1988: {
			String str = msg.obj.toString();
			FriendsResponse friendsResponse = gson.fromJsonWithNoException(str,
					FriendsResponse.class);
			if (friendsResponse != null && friendsResponse.code == 0
					&& friendsResponse.data != null) {
				this.contacts = friendsResponse.data.newFriends;
				this.groupedContacts = friendsResponse.data.contacts;
				List<UserInfo> items = this.groupedContacts;
				if (items != null) {
					String firstName = "";
					for (int i = 0; i < items.size(); i++) {
						UserInfo item = items.get(i);
						// 如果是第一个组 或者不属于同一个字母分组
						if (i == 0 || firstName != null
								&& !firstName.equals(item.firstChar)) {
							items.get(i).selected = true;
							firstName = items.get(i).firstChar;
						}
					}
				}
				contactAdapter.setFriends(this.contacts);
				contactAdapter.setOthers(this.groupedContacts);
				listView.setAdapter(contactAdapter);
				// After the list is shown, unreadTime from the reply is passed back through
				// readContactsConfirm.
				UserApi.readContactsConfirm(friendsResponse.data.unreadTime,
						new ContactSearchCallback(this));
			} else if (friendsResponse != null
					&& !TextUtils.isEmpty(friendsResponse.message)) {
				ToastUtil.showToast(friendsResponse.message);
			}
			// Focus goes back to the search box while a search is active, so typing continues
			// after the list is rebound.
			if (isSearching) {
				searchEdit.requestFocus();
			}
		}
			break;
		// 1966 carries the search text. Empty text reloads the full list only when a search was
		// active, then leaves search mode.
		case 1966: {
			String str = msg.obj.toString();
			if (TextUtils.isEmpty(str)) {
				if (isSearching) {
					if (funcType == 0) {
						loadContactsByUser(userId, type);
					} else if (funcType == 1 || funcType == 2) {
						loadContacts();
					}
				}
				isSearching = false;
				break;
			}
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("name_str", str));
			// func_type 1 uses searchUser and every other mode uses searchFriend. In both cases
			// the search flag is set right after the request is sent, not when its reply arrives.
			if (funcType == 1) {
				UserApi.searchUser(str, new ContactNameSearchCallback(this));
			} else {
				UserApi.searchFriend(str, new ContactPhoneSearchCallback(this));
			}

			isSearching = true;
		}
			break;
		// 1977 parses a DarenListResponse, labels daren and ba rows with their group names through
		// firstChar, marks the first row of each group as its head and adds their ids to
		// searchNames.
		case 1977: {
			String str = msg.obj.toString();
			DarenListResponse response = gson.fromJsonWithNoException(str,
					DarenListResponse.class);
			if (response != null && response.code == 0 && response.data != null) {
				DarenData data = response.data;
				List<UserInfo> array = new ArrayList<UserInfo>();
				if (data != null) {
					if (data.darenInfo != null && data.darenInfo.size() > 0) {
						for (UserInfo item : data.darenInfo) {
							item.firstChar = getString(R.string.store_daren);
							if (!TextUtils.isEmpty(searchNames)) {
								searchNames += ",";
							}
							searchNames += item.userId;
						}
						data.darenInfo.get(0).selected = true;
					}
					if (data.baInfo != null && data.baInfo.size() > 0) {
						for (UserInfo item : data.baInfo) {
							item.firstChar = getString(R.string.store_ba);
							if (!TextUtils.isEmpty(searchNames)) {
								searchNames += ",";
							}
							searchNames += item.userId;
						}
						data.baInfo.get(0).selected = true;
					}
					if (data.darenInfo != null) {
						array.addAll(data.darenInfo);
					}
					if (data.baInfo != null) {
						array.addAll(data.baInfo);
					}
				}
				// Replaces groupedContacts but keeps contacts from the last 1988 reply, which is
				// still null if none has arrived.
				this.groupedContacts = array;
				contactAdapter.setFriends(this.contacts);
				contactAdapter.setOthers(this.groupedContacts);
				listView.setAdapter(contactAdapter);
			} else if (response != null
					&& !TextUtils.isEmpty(response.message)) {
				ToastUtil.showToast(response.message);
			}

			if (isSearching) {
				searchEdit.requestFocus();
			}
		}
			break;
		case 2000: {
			String str = msg.obj.toString();
			StringCodeResponse response = gson.fromJsonWithNoException(str,
					StringCodeResponse.class);
			if (response != null) {
				if (response.code.equalsIgnoreCase("0")) {
					isSubmitted = true;
				}
			}
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Modes 1 and 2 load the recommendation list rather than a given user's contacts.
	 */
	private void loadContacts() {
		UserApi.getRecommendList(new ContactFriendSearchCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text: {
			break;
		}
		// Clearing empties the box, leaves search mode and reloads the unfiltered list the same
		// way onCreate chose it.
		case R.id.btn_clear: {
			searchEdit.clearFocus();
			searchEdit.setText("");
			clearButton.setVisibility(View.GONE);
			isSearching = false;
			if (funcType == 0) {
				loadContactsByUser(userId, type);
			} else if (funcType == 1 || funcType == 2) {
				loadContacts();
			}
			break;
		}
		case R.id.btn_left: {
			onBackPressed();
			break;
		}
		case R.id.btn_right_text: {
			// In browse mode this reopens the same screen in add mode for a result with request
			// code 1. In invite mode it refreshes the signed-in user's info and closes.
			if (funcType == 0) {
				Intent intent = new Intent(this, ContactListActivity.class);
				intent.putExtra("func_type", 1);
				this.startActivityForResult(intent, 1);
			} else if (funcType == 2) {
				MyApplication.getInstance().refreshUserInfo();
				this.finish();
			}

			break;
		}
		case R.id.btn_invite: {
			// Sends every id gathered from 1977 replies as one batch follow request, with a
			// progress dialog shown meanwhile.
			String names = searchNames;
			showProgress(getResources().getString(R.string.store_invite_prompt));
			UserApi.followBatch(names, new ContactRefreshCallback(this));
			break;
		}
		default:
			break;
		}
	}

	private void loadContactsByUser(String userId, int type) {
		UserApi.getContacts(userId, type, new ContactKeywordCallback(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
