/*
 * Shows a contact list in one of three modes chosen by the "func_type" extra. Mode 0 lists the
 * contacts of the user in "user_id" for the "type" extra, mode 1 picks among the signed-in user's
 * contacts using a search header, and mode 2 confirms a selection through a header row. onCreate
 * builds the header and wires listeners for the mode, then starts the first load. handleMessage
 * receives response JSON as message objects, parses it, updates contacts and searchResults and
 * hands both to the adapter. The isSearching flag is shared by handleMessage and onClick and
 * records whether the shown list comes from a search, so that clearing the keyword reloads the
 * full list.
 */
package com.valnorix.meimiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.UiThread;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.base.MyApplication;
import com.valnorix.meimiao.model.ApiStatusResponse;
import com.valnorix.meimiao.model.ContactListData;
import com.valnorix.meimiao.model.ContactListResponse;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.model.UserSearchResponse;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.utils.ViewHelper;
import com.valnorix.meimiao.views.DeletableEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContactListActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set true by message 2000 when the result's code equals "0" ignoring case; nothing in this
	 * class sets it back to false.
	 */
	public boolean isSuccess = false;
	public JsonParser gson = new JsonParser();
	/**
	 * Both lists go to the adapter together after each successful load. Message 1988 replaces both
	 * lists, while message 1977 replaces only searchResults.
	 */
	public List<UserInfo> contacts= null;
	public List<UserInfo> searchResults= null;
	public TabEventListener adapter = null;
	public ListView listView = null;
	RelativeLayout headerView = null;
	private DeletableEditText searchInput = null;
	TextView clearButton = null;
	TextView headerTitle = null;
	public TextView backButton;
	Timer timer;
	public String searchKeyword = null;
	/**
	 * True when the "user_id" extra matches the current account, and forced true for func_type 1
	 * and 2. The header, the save button listener and the search listeners are set up only while
	 * it is true.
	 */
	boolean isSelf = false;
	boolean isSearching = false;
	/**
	 * Comma-separated names collected by message 1977, pinned entries first; a click on
	 * header_title sends this string to confirmSelection.
	 */
	private String selectedNames = "";
	private String userId;
	private int type;
	private int funcType;
    /**
     * Opens selection mode (func_type 1) from any context; a null context does nothing.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ContactListActivity.class);
            intent.putExtra("func_type", 1);
            context.startActivity(intent);
        }
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactlist);
		listView = (ListView) findViewById(R.id.listView);
		
		adapter =new TabEventListener(this,this);
		// isSelf starts from comparing this id with the current account; a missing account or an
		// empty account id leaves it false.
		userId = getIntent().getStringExtra("user_id");
		if (MyApplication.currentAccount != null && !TextUtils.isEmpty(MyApplication.currentAccount.userId) && 
				MyApplication.currentAccount.userId.equals(userId)) {
			isSelf = true;
		}
		// type only picks the title; for func_type 1 or 2 the title is replaced again further
		// down.
		type = getIntent().getIntExtra("type",0);
		funcType = getIntent().getIntExtra("func_type", 0);
		
		if (funcType == 1 || funcType == 2) {
			isSelf = true;
		}
		backButton = (TextView) findViewById(R.id.back_button);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		switch (type) {
		case 0:
			titleText.setText(R.string.msg_multi_wbs);
			break;
		case 1:
			titleText.setText(R.string.msg_multi_fans);
			break;
		case 2:
			titleText.setText(R.string.msg_multi_favouriters);
			break;
		default:
			break;
		}
		ImageView contentImage = (ImageView) findViewById(R.id.contentImage);
		// The search icon appears only in mode 0, where a tap opens a new instance in selection
		// mode.
		if (funcType == 0) {
			contentImage.setImageResource(R.drawable.search);
			contentImage.setVisibility(View.VISIBLE);
			contentImage.setOnClickListener(this);
		} else {
			contentImage.setVisibility(View.GONE);
		}
		
        if (isSelf) {
			if (funcType == 1 || funcType == 0) {
				// Modes 0 and 1 get a search header, and searchInput and clearButton exist only
				// then; they stay null in other modes, which is why the listener wiring below
				// repeats the same mode check.
				headerView = (RelativeLayout) View.inflate(listView.getContext(), R.layout.search_view, null);
				ViewHelper.applyTheme(headerView);
				searchInput = (DeletableEditText)headerView.findViewById(R.id.searchInput);
				if (funcType == 1) {
					titleText.setText(getString(R.string.contact_select_title));
					TextView saveText = (TextView) findViewById(R.id.saveText);
					saveText.setText(getString(R.string.msg_select_help));
					searchInput.setHint(getString(R.string.contact_search));
					// In mode 1 the save text is filled but kept hidden.
					saveText.setVisibility(View.GONE);
				} else {
					searchInput.setHint(getString(R.string.contact_search));
				}
				searchInput.setFocusableInTouchMode(true);
				clearButton = (TextView)headerView.findViewById(R.id.clearButton);
				headerView.setBackgroundColor(getResources().getColor(R.color.common_white));
				headerView.setPadding(10, 8, 10, 8);
				// Headers are added before setAdapter, because ListView on older Android versions
				// rejects addHeaderView once an adapter is set.
				listView.addHeaderView(headerView);
			} else if (funcType == 2) {
		         TextView saveText = (TextView) findViewById(R.id.saveText);
		         titleText.setText(getString(R.string.contact_confirm_title));
		         saveText.setText(getString(R.string.contact_confirm));
		         // Mode 2 uses a plain header whose title row, when clicked, submits
		         // selectedNames.
		         headerView = (RelativeLayout) View.inflate(listView.getContext(), R.layout.header_list_view, null);
		         headerTitle = (TextView)headerView.findViewById(R.id.header_title);
		         listView.addHeaderView(headerView);
			}
		}
		
		listView.setAdapter(adapter);
		
		backButton.setOnClickListener(this);
		if (isSelf) {
			findViewById(R.id.saveText).setOnClickListener(this);
			if (funcType == 1 || funcType == 0) {
				searchInput.setOnClickListener(this);
				clearButton.setOnClickListener(this);
				searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
				searchInput.addTextChangedListener(new SearchTextWatcher(this));
			} else if (funcType == 2) {
		        headerTitle.setOnClickListener(this);
			}
		}
		// Mode 0 loads the given user's list. Modes 1 and 2 load the signed-in user's own
		// contacts, which does nothing when no user is logged in.
		if (funcType == 0) {
			loadContactsByUser(userId,type);
		} else if (funcType == 1 || funcType == 2) {
			loadContacts();
		}
	}

	 /**
	  * Every case reads msg.obj through toString, so each message handled here must carry a
	  * non-null object, normally response JSON.
	  */
	 @Override
	    protected final void handleMessage(Message msg) {
	        switch (msg.what) {
	            // search input changed
	            case 1966:
	                String keyword = msg.obj.toString();
	                // An empty keyword sends no search request, reloads the full list only when a
	                // search was active, and always leaves isSearching false.
	                if (TextUtils.isEmpty(keyword)) {
	                    if (isSearching) {
	                        if (funcType == 0) {
	                            loadContactsByUser(userId,type);
	                        } else if (funcType == 1 || funcType == 2) {
	                            loadContacts();
	                        }
	                    }
	                    isSearching = false;
	                    break;
	                }
	                List<NameValuePair> extraParams = new ArrayList<NameValuePair>();
	                NameValuePair pair = new BasicNameValuePair("name_str", keyword);
	                extraParams.add(pair);
	                // Mode 1 searches users and the other modes search contacts. isSearching
	                // becomes true as soon as the request is sent, before any result arrives.
	                if (funcType == 1) {
	                    UiThread.searchUsers(keyword,new CommentCountCallback(this));
	                } else {
	                    UiThread.searchContacts(keyword, new CommentRefreshCallback(this));
	                }
	                isSearching = true;
	                break;
	            case 1977:
	                String contactListJson = msg.obj.toString();
	                // A response that fails to parse comes back null and falls to the else branch,
	                // where no toast appears because there is no message to show.
	                ContactListResponse response = gson.fromJson(contactListJson, ContactListResponse.class);
	                if (response != null && response.code == 0 && response.data != null) {
	                    ContactListData data = response.data;
	                    List<UserInfo> list = new ArrayList<UserInfo>();
	                    if(data != null){
	                      // Example: pinned [A, B] and others [C], with selectedNames empty, give
	                      // "A,B,C". Each list gets its own group title, and the first entry of
	                      // each non-empty list is marked selected as the start of its group.
	                      if (data.pinned != null && data.pinned.size() >0) {
	                        for (UserInfo userInfo : data.pinned) {
	                          userInfo.groupTitle = getString(R.string.contact_pinned);
	                          if(!TextUtils.isEmpty(selectedNames)){
	                            selectedNames +=",";
	                          }
	                          selectedNames +=userInfo.name;
	                        }
	                        data.pinned.get(0).selected = true;
	                      }
	                      
	                      if (data.others != null && data.others.size()>0) {
	                        for (UserInfo userInfo : data.others) {
	                          userInfo.groupTitle = getString(R.string.contact_others);
	                          if(!TextUtils.isEmpty(selectedNames)){
	                            selectedNames +=",";
	                          }
	                          selectedNames +=userInfo.name;
	                        }
	                        data.others.get(0).selected = true;
	                      }
	                      // Pinned entries come first in the combined list, then the others.
	                      if (data.pinned != null) list.addAll(data.pinned);
	                      if (data.others != null) list.addAll(data.others);
	                    }
	                    
	                    searchResults = list;
	                    // contacts is passed on with whatever value it last had, so only the
	                    // search results change here.
	                    adapter.contacts =contacts;
	                    adapter.searchResults = searchResults;
	                    adapter.notifyDataSetChanged();
	                    
	                  } else {
	        
	                    if (response != null &&! TextUtils.isEmpty(response.message) ) {
	                      ToastUtil.showToast(response.message);
	                    }
	                  }
	                // Puts focus back on the search input while a search is active.
	                if (isSearching) {
	                  searchInput.requestFocus();
	                }
	              break;
	            case 2000:
	              String addResultJson = msg.obj.toString();
	              ApiStatusResponse addResult = gson.fromJson(addResultJson, ApiStatusResponse.class);
	              // In this response the code is a string, which is matched against "0" ignoring
	              // case.
	              if(addResult != null && addResult.code.equalsIgnoreCase("0")){
	                isSuccess = true;
	              }
	              break;
	            case 1988:
	              String contactJson = msg.obj.toString();
	                UserSearchResponse userSearchResponse = gson.fromJson(contactJson,UserSearchResponse.class);
	                if (userSearchResponse != null&& userSearchResponse.code == 0 && userSearchResponse.data != null) {
	                    contacts = userSearchResponse.data.contacts;
	                    searchResults = userSearchResponse.data.searchResults;
	                    List<UserInfo> infos = searchResults;
	                    // mark the first entry of each group
	                    String lastGroupTitle = "";
	                    if (infos != null) {
	                        for (int i = 0; i < infos.size(); i++) {
	                          // Example: group titles [X, X, Y, Y] mark indices 0 and 2. If an
	                          // entry has a null title, it is marked and lastGroupTitle becomes
	                          // null, so no later entry is marked.
	                          if(i == 0 || lastGroupTitle != null && !lastGroupTitle.equals(infos.get(i).groupTitle)){
	                            infos.get(i).selected = true;
	                            lastGroupTitle = infos.get(i).groupTitle;
	                          }
	                        }
	                    }
	                    adapter.contacts =contacts;
	                    adapter.searchResults = searchResults;
	                    adapter.notifyDataSetChanged();
	                    // Once the first page is shown, the following page is requested using
	                    // data.nextPage from this response.
	                    UiThread.loadContactPage( userSearchResponse.data.nextPage,new TabPageListener(this));
	                    
	                  } else {
	                    if (userSearchResponse != null && !TextUtils.isEmpty(userSearchResponse.message)) {
	                      ToastUtil.showToast(userSearchResponse.message);
	                    }
	                  }
	                if (isSearching) {
	                  searchInput.requestFocus();
	                }
	                break;
	        }
	}
	 
	/**
	 * Sends nothing unless the session reports a logged-in user.
	 */
	private void loadContacts(){
		if (UserSession.getInstance().isLoggedIn()) {
			UiThread.loadMyContacts(new CommentEventListener(this));
		}
	}

	@Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.back_button:
    		onBackPressed();
    		break;
		case R.id.clearButton:
			// Clearing drops focus and text, hides the clear button, resets isSearching and
			// reloads the full list for the current mode.
			searchInput.clearFocus();
			searchInput.setText("");
			clearButton.setVisibility(View.GONE);
			isSearching = false;
			if (funcType == 0) {
				loadContactsByUser(userId,type);
			} else if (funcType == 1 || funcType == 2) {
				loadContacts();
			}
			break;
		case R.id.saveText:
			// Only mode 2 acts on the save text: it clears the session's selection and closes the
			// screen.
			if (funcType == 2) {
				UserSession.getInstance().clearSelection();
				finish();
			}
			break;
		case R.id.contentImage:
			if (funcType == 0) {
				// Opens another instance of this activity in selection mode and expects a result
				// under request code 1.
				Intent intent = new Intent(ContactListActivity.this, ContactListActivity.class);
     		   intent.putExtra("func_type", 1);
     		   startActivityForResult(intent, 1);
			}
			break;
			case R.id.header_title:
	            // Sends the comma-joined names built by message 1977 and shows a submitting dialog
	            // while the request runs.
	            String contacts = selectedNames;
	            showLoadingDialog(getResources().getString(R.string.notice_submitting_topic));
	            UiThread.confirmSelection(contacts, new TabRefreshListener(this));
	            break;
		default:
			break;
		}
    }
    /**
     * type is the same value that picked the title in onCreate.
     */
    private void loadContactsByUser(String userId,int type){
        UiThread.loadContactsByUser(userId, type,new TabPageChangeListener(this));
      }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}  
	
}
