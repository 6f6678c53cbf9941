/*
 * Lets the user write a question (from_where 1, with a category) or an answer to question_id
 * (from_where 2), optionally with one camera image. Publishing first requires non-empty trimmed
 * text. With no image it posts at once; otherwise uploadImageThenPublish sends the file and
 * ImageUploadCallback takes over. publishQuestion and submitAnswer build form fields from the text
 * box, categoryPicker and imageUrls, and hand the reply to QuestionPublishCallback or
 * AnswerSubmitCallback. Categories are fetched by PublishBackgroundTask when the category row is
 * tapped while category is null, and back asks for confirmation whenever anything has been
 * entered.
 */
package com.valnorix.meimiao.feature.question;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.ApiClient;
import com.valnorix.meimiao.api.BackgroundExecutor;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.Category;
import com.valnorix.meimiao.utils.DeviceUtils;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ParamUtils;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 发布问题界面
 */
public class PublishQuestionActivity extends BaseActivity implements View.OnClickListener {

    CategoryPicker categoryPicker;
    private EditText contentEdit;
    private View categoryView;

    public CategorySelectedCallback imagePicker = null;

    JsonParser loader = new JsonParser();

    int fromWhere = -1;
    private String questionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "from_where" defaults to 1, the ask-a-question mode, in which question_id may
        // be null.
        fromWhere = getIntent().getIntExtra("from_where", 1);
        questionId = getIntent().getStringExtra("question_id");

        setContentView(R.layout.activity_publish_question);
        categoryView = findViewById(R.id.category_view);
        categoryView.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_text);
        findViewById(R.id.btn_left_text).setOnClickListener(this);
        findViewById(R.id.image_view).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);

        contentEdit = (EditText) findViewById(R.id.txt_content);

        TextView tipTxt = (TextView) findViewById(R.id.tip_txt);
        // Values other than 1 or 2 match neither branch, leaving the layout's default title and
        // category row, and the publish button then does nothing.
        if (fromWhere == 1) {
            title.setText(R.string.ask_question_title);
            categoryView.setVisibility(View.VISIBLE);
            tipTxt.setText(R.string.msg_want_ask_question);
        } else if (fromWhere == 2) {
            categoryView.setVisibility(View.GONE);
            title.setText(R.string.answer_question_title);
            tipTxt.setText(R.string.msg_want_answer_question);
        }

        categoryPicker = new CategoryPicker(this);
        imagePicker = new CategorySelectedCallback(this);
    }

    /**
     * While null, a tap on the category row starts the background fetch instead of opening the
     * picker.
     */
    public Category category;
    /**
     * Local file path from the camera result; non-empty means publishing must upload it first.
     */
    public String imagePath;
    /**
     * Sent as the "images" field; on the upload path it has to hold the uploaded image's reference
     * before publishQuestion or submitAnswer runs.
     */
    public String imageUrls;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_text:
                onBackPressed();
                break;

            case R.id.category_view:
                DeviceUtils.hideKeyboard(this, contentEdit);
                if (category == null) {
                    // The in-flight flag and loading indicator are set before the task is queued,
                    // so they are already in place when it runs.
                    requestInFlight = true;
                    showDefaultLoading();
                    BackgroundExecutor.execute(new PublishBackgroundTask(this));
                } else categoryPicker.show();
                break;

            case R.id.btn_publish:
                // 提问
                if (fromWhere == 1) {

                    // Whitespace-only text counts as empty: "   " trims to "" and shows the
                    // missing-content toast without sending any request.
                    if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                        ToastUtil.showToastResId(R.string.msg_must_question_content);
                        return;
                    }

                    // Without an image the loading dialog is shown here; uploadImageThenPublish
                    // shows its own.
                    if (TextUtils.isEmpty(imagePath)) {
                        showLoadingDialog(getString(R.string.common_loading_tip));
                        publishQuestion();
                    } else {
                        uploadImageThenPublish();
                    }
                } else if (fromWhere == 2) {
                    if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                        ToastUtil.showToastResId(R.string.msg_must_answer_content);
                        return;
                    }

                    if (TextUtils.isEmpty(imagePath)) {
                        showLoadingDialog(getString(R.string.common_loading_tip));
                        submitAnswer();
                    } else {
                        uploadImageThenPublish();
                    }
                }
                break;

            case R.id.image_view:
                // aspectX and aspectY of 1 ask CameraActivity for a square image; 300 is the
                // request code that onActivityResult checks.
                Intent camera = new Intent();
                camera.putExtra("aspectX", 1);
                camera.putExtra("aspectY", 1);
                camera.setClass(this, CameraActivity.class);
                startActivityForResult(camera, 300);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both RESULT_OK and result code 500 are accepted for request 300, and either must come
        // back with an intent carrying "path".
        if ((resultCode == 500 || resultCode == RESULT_OK) && requestCode == 300) {
            imagePath = data.getStringExtra("path");
            // The picker is given the same path.
            categoryPicker.setImagePath(imagePath);
        }
    }

    private void uploadImageThenPublish() {
        requestInFlight = true;
        Logger.debug("tag_1", "开始上传");
        showLoadingDialog(getString(R.string.common_loading_tip));
        // This upload goes through the utils ApiClient, not the api one, with no extra form
        // fields, the local path and the "image/upload" endpoint.
        com.valnorix.meimiao.utils.ApiClient.uploadFile(new ArrayList<NameValuePair>(), imagePath, "image/upload",
                new ImageUploadCallback(this));
    }

    final void publishQuestion() {
        requestInFlight = true;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("content", contentEdit.getText().toString().trim()));
        // The category id comes from the picker, not from the category field.
        ParamUtils.addParam(params, "category_id", categoryPicker.getCategoryId());
        ParamUtils.addParam(params, "images", imageUrls);
        ApiClient.publishQuestion(params, new QuestionPublishCallback(this));
    }

    final void submitAnswer() {
        requestInFlight = true;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("content", contentEdit.getText().toString().trim()));
        ParamUtils.addParam(params, "images", imageUrls);
        // Ties the answer to the question_id from the launching intent.
        ParamUtils.addParam(params, "question_id", questionId);
        ApiClient.publishAnswer(params, new AnswerSubmitCallback(this));
    }


    @Override
    public void onBackPressed() {
        // Trimmed text, an image path or a picked category id each count as unsaved input worth
        // confirming.
        boolean content = (!TextUtils.isEmpty(contentEdit.getText().toString().trim()))
                || !TextUtils.isEmpty(imagePath)
                || !TextUtils.isEmpty(categoryPicker.getCategoryId());

        if (content) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(R.string.publish_question_dialog_title);
            int message = R.string.publish_question_dialog_message;
            // The test reduces to fromWhere == 2, so only answer mode swaps in the answer message.
            if (fromWhere != 1 && fromWhere == 2) {
                message = R.string.publish_answer_dialog_message;
            }
            dialog.setMessage(message);
            dialog.setPositiveButton(getString(R.string.common_ok), new DiscardConfirmListener(this, dialog));
            dialog.setNegativeButton(getString(R.string.common_cancel), new DiscardCancelListener(this, dialog));
            dialog.setButtonStyle(2);
            dialog.show();
        } else {
            // With nothing entered the activity closes without asking.
            super.onBackPressed();
        }
    }

}
