/*
 * Paged comment list for the show id given to start(), which opens it for result with request code
 * 99. loadComments fetches one page at a time through CommentApi using pageIndex. A refresh resets
 * pageIndex to 0 and empties the adapter, and a negative index blocks loading. The input sends a
 * plain comment or, once setReplyTarget stores an ItemTag, a reply to it. sendComment allows one
 * request at a time through requestInFlight, which the static clear and reset helpers set back to
 * false. finish reports RESULT_OK whenever resultOk has been set.
 */
package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.CommentAdapter;
import com.valnorix.meimiao.api.CommentApi;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.ItemTag;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.UserSession;

public class CommentListActivity extends BaseActivity
  implements View.OnClickListener
{
  /**
   * 0 is the first page, and any negative value stops loadComments from sending requests.
   */
  int pageIndex = 0;
  CommentAdapter commentAdapter;
  ListView commentList;
  JsonParser gson = new JsonParser();
  private String showId;
  ViewGroup footerLoading;
  EditText commentInput;
  private View footerView;
  private TextView sendView;
  /**
   * A null value means the input posts a plain comment rather than a reply.
   */
  ItemTag replyTo = null;
  /**
   * Once this is true, every path through finish reports RESULT_OK.
   */
  private boolean resultOk = false;

  // a null target switches the input back to a plain comment
  static void setReplyTarget(CommentListActivity paramActivity, ItemTag paramItemTag)
  {
    paramActivity.replyTo = paramItemTag;
    // The typed text is cleared whenever the reply target changes, including when it is reset to
    // null.
    paramActivity.commentInput.setText("");
    if (paramItemTag == null)
    {
      paramActivity.commentInput.setHint(paramActivity.getString(R.string.comment_input_hint));
      paramActivity.commentInput.clearFocus();
      paramActivity.toggleKeyboard(false);
    }
    else
    {
      String str = paramActivity.getString(R.string.comment_reply_prefix) + paramActivity.replyTo.nickname + "\uff1a";
      SpannableStringBuilder localBuilder = new SpannableStringBuilder(str);
      // Colours from the third character to the end of the hint, which ends with a full-width
      // colon.
      localBuilder.setSpan(new ForegroundColorSpan(paramActivity.getResources().getColor(R.color.reply_name)), 2, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      paramActivity.commentInput.setHint(localBuilder);
      paramActivity.commentInput.requestFocus();
      paramActivity.toggleKeyboard(true);
    }
  }

  static void showInputPanel(CommentListActivity paramActivity)
  {
    paramActivity.findViewById(R.id.comment_input_layout).setVisibility(View.VISIBLE);
  }

  static void showKeyboard(CommentListActivity paramActivity)
  {
    paramActivity.toggleKeyboard(true);
  }

  /**
   * Like resetRequestFlag, this only clears requestInFlight and always returns false.
   */
  static boolean clearRequestFlag(CommentListActivity paramActivity)
  {
    paramActivity.requestInFlight = false;
    return false;
  }

  static boolean resetRequestFlag(CommentListActivity paramActivity)
  {
    paramActivity.requestInFlight = false;
    return false;
  }

  static void reloadComments(CommentListActivity paramActivity)
  {
    paramActivity.loadComments(true);
  }

  static void displayInputPanel(CommentListActivity paramActivity)
  {
    paramActivity.findViewById(R.id.comment_input_layout).setVisibility(View.VISIBLE);
  }

  public static void start(Activity paramActivity, String targetShowId)
  {
    Intent localIntent = new Intent(paramActivity, CommentListActivity.class);
    localIntent.putExtra("show_id", targetShowId);
    // Request code 99 lets the caller recognise this screen's result.
    paramActivity.startActivityForResult(localIntent, 99);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_comment_list);
    findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
    ((TextView)findViewById(R.id.title_bar_title_tv)).setText(getString(R.string.comment_title));
    this.showId = getIntent().getStringExtra("show_id");
    this.commentList = ((ListView)findViewById(R.id.comment_list));
    this.commentList.setDivider(null);
    this.footerView = LayoutInflater.from(this).inflate(R.layout.comment_list_footer, null);
    TypefaceUtils.applyTypeface(this.footerView);
    this.footerLoading = ((ViewGroup)this.footerView.findViewById(R.id.footer_loading));
    // The footer is added before setAdapter, which older ListView versions required for footers.
    this.commentList.addFooterView(this.footerView);
    this.footerLoading.setVisibility(View.GONE);
    this.footerView.setOnClickListener(this);
    this.commentAdapter = new CommentAdapter(this);
    this.commentList.setAdapter(this.commentAdapter);
    this.commentList.setOnItemClickListener(new CommentItemClickListener(this));
    this.commentList.setSmoothScrollbarEnabled(true);
    this.sendView = ((TextView)findViewById(R.id.comment_send));
    this.sendView.setOnClickListener(this);
    this.commentInput = ((EditText)findViewById(R.id.comment_input));
    this.commentInput.addTextChangedListener(new InputWatcher(this));
    this.commentInput.setOnFocusChangeListener(new FocusChangeListener(this));
    this.commentInput.setOnEditorActionListener(new EditorActionListener(this));
    // The first load runs after the adapter exists, so the refresh path can clear it.
    loadComments(true);
  }

  private void loadComments(boolean refresh)
  {
    if (refresh)
    {
      this.pageIndex = 0;
      if (this.commentAdapter != null)
      {
        // Passing null empties the list so a refresh does not show stale comments while the first
        // page loads.
        this.commentAdapter.setItems(null);
        this.commentAdapter.notifyDataSetChanged();
      }
    }
    String str = this.showId;
    // No request is sent without a show id or with a negative page index.
    if ((!TextUtils.isEmpty(str)) && (this.pageIndex >= 0))
      CommentApi.getCommentList(str, String.valueOf(this.pageIndex), new CommentLoadCallback(this));
  }

  private void toggleKeyboard(boolean show)
  {
    InputMethodManager localInputMethodManager = (InputMethodManager)getSystemService("input_method");
    if (show)
      localInputMethodManager.showSoftInput(this.commentInput, 1);
    else
      localInputMethodManager.hideSoftInputFromWindow(this.commentInput.getWindowToken(), 0);
  }

  public final void sendComment()
  {
    // An empty reply id tells CommentApi the text is a plain comment.
    String replyId = "";
    if ((this.replyTo != null) && (!TextUtils.isEmpty(this.replyTo.id)))
      replyId = this.replyTo.id;
    String commentText = this.commentInput.getText().toString().trim();
    // Trimmed whitespace-only input sends nothing, but the keyboard is still hidden below.
    if ((commentText != null) && (!TextUtils.isEmpty(commentText)))
    {
      // While a send is in flight, another tap only shows the loading indicator again, and no
      // second request is made.
      if (this.requestInFlight)
      {
        showDefaultLoading();
      }
      else
      {
        this.requestInFlight = true;
        showDefaultLoading();
        CommentApi.addComment(this.showId, commentText, replyId, new CommentSendCallback(this));
      }
    }
    ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(this.commentInput.getWindowToken(), 0);
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.comment_input:
      if (UserSession.isLoggedIn())
      {
        this.commentInput.requestFocus();
        break;
      }
      startActivity(new Intent(this, LoginActivity.class));
      break;
    case R.id.comment_send:
      // resultOk is set before the text is checked, so even a tap with empty input makes finish
      // report RESULT_OK.
      this.resultOk = true;
      sendComment();
      break;
    case R.id.back:
      // The back view always returns RESULT_OK, whether or not anything was sent.
      setResult(RESULT_OK);
      finish();
      break;
    case R.id.footer_more:
      // Load-more does nothing while pageIndex is 0 or negative.
      if (this.pageIndex > 0)
        loadComments(false);
      break;
    default:
      break;
    }
  }

  public final void setResultOk()
  {
    this.resultOk = true;
  }

  @Override
  public void finish()
  {
    // Without resultOk the result is left as it is, so a system back press returns RESULT_OK only
    // after a send or setResultOk.
    if (this.resultOk)
      setResult(RESULT_OK);
    super.finish();
  }
}
