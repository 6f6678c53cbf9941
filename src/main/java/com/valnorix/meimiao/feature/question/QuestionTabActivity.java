/*
 * Hosts QuestionTabFragment full-screen and passes on the scheme name it was started with. A null
 * context in start is ignored.
 */
package com.valnorix.meimiao.feature.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;

public class QuestionTabActivity extends BaseFragmentActivity {

    public static void start(Context context, String schemeName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, QuestionTabActivity.class);
        intent.putExtra("scheme_name", schemeName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_answer_activity);

        String schemeName = getIntent().getStringExtra("scheme_name");
        // replace puts a new tab fragment in the container each time onCreate runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, QuestionTabFragment.newInstance(schemeName)).commit();
    }
}
