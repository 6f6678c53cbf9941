/*
 * Drives the question-and-answer screens under Robolectric against the in-process backend in
 * server.store(), acting as an ordinary user and as a user whose type is set to 3. Each test logs
 * in, then opens screens either by intent or by following the intent the previous screen started
 * (nextStarted, waitForStart). It clicks views and checks both the screen text and what
 * QuestionRoutes recorded in the store. Updates that depend on backend replies are waited for with
 * Run.until instead of being asserted at once.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valnorix.meimiao.feature.question.MyQuestionActivity;
import com.valnorix.meimiao.feature.question.PublishQuestionActivity;
import com.valnorix.meimiao.feature.question.PublishQuestionSuccess;
import com.valnorix.meimiao.feature.question.QuestionDetailActivity;
import com.valnorix.meimiao.feature.question.QuestionTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.QuestionRoutes;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Questions and answers, as a new user and an adviser meet them.
 */
public class QuestionTest extends AppTest {

    @Test
    public void aQuestionIsAskedWithAPictureAfterAnEmptyOneIsRefusedAndReachesTheAdvisers() throws Exception {
        loginAs(addUser("13900000001", "secret1", "小雨"));
        // Two more users, of types 3 and 1, are added before asking; the success page below
        // expects the question to have been pushed to 2 advisers.
        addUser("丽丽", 3);
        addUser("阿美", 1);
        Activity tabs = open(new Intent(RuntimeEnvironment.getApplication(), QuestionTabActivity.class));
        tabs.findViewById(R.id.btn_ask).performClick();
        PublishQuestionActivity ask = open(nextStarted());

        // Publishing before any text is typed must be refused with the msg_must_question_content
        // toast.
        ask.findViewById(R.id.btn_publish).performClick();
        assertEquals(getString(R.string.msg_must_question_content), ShadowToast.getTextOfLatestToast());
        type(ask, R.id.txt_content, "敏感肌用什么面霜？");
        // No login screen kept the categories: the first tap asks for them, the next one shows them.
        ask.findViewById(R.id.category_view).performClick();
        // The first tap only starts loading: wait for the loading toast, then let
        // Run.untilAnswered drain the pending backend replies before tapping again.
        Run.until(() -> getString(R.string.qa_category_loading).equals(ShadowToast.getTextOfLatestToast()));
        Run.untilAnswered();
        ask.findViewById(R.id.category_view).performClick();
        Run.until(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        // Position 1 is the second category; in this data it shows as 化妆水 and is stored with
        // categoryId "2".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("化妆水", text(ask, R.id.category_name));
        ask.findViewById(R.id.image_view).performClick();
        // ChatTest's camera helper supplies the picture to the camera screen that the image view
        // started.
        ChatTest.takePicture(ask);
        ask.findViewById(R.id.btn_publish).performClick();

        // waitForStart returns only once the publish request has led to the next screen, so the
        // store can be read afterwards.
        Intent success = waitForStart();
        assertEquals(PublishQuestionSuccess.class.getName(), success.getComponent().getClassName());
        // get(0) is this test's single question.
        QuestionRoutes.Question asked = QuestionRoutes.questions(server.store()).get(0);
        assertEquals("敏感肌用什么面霜？", asked.content);
        assertEquals("2", asked.categoryId);
        // The question's image field holds the upload's URL, which must resolve to a stored
        // upload.
        assertNotNull("the picture was uploaded", server.store().uploadByUrl(asked.image));
        PublishQuestionSuccess page = open(success);
        assertEquals("你的问题已推送给2位美容顾问", text(page, R.id.txt_push_count));
        page.findViewById(R.id.btn_view_detail).performClick();
        QuestionDetailActivity detail = open(nextStarted());
        // The detail text arrives asynchronously, so poll until it contains the question.
        Run.until(() -> text(detail, R.id.text).contains("敏感肌用什么面霜？"));
    }

    @Test
    public void anAdviserAnswersTheAskerAcceptsAndTheTabsAndMyListsFollow() throws Exception {
        Store.User asker = loginAs(addUser("13900000001", "secret1", "小雨"));
        Store.User ba = addUser("13900000002", "secret1", "丽丽");
        // The type is set before ba logs in, so the detail screen is opened as an adviser and
        // offers the answer button.
        ba.type = 3;
        String id = askFromTheTabs("油皮怎么控油？");

        loginAs(ba);
        QuestionDetailActivity detail = openDetail(id);
        detail.findViewById(R.id.btn_publish).performClick();
        ShadowActivity.IntentForResult answering = shadowOf(detail).getNextStartedActivityForResult();
        PublishQuestionActivity answer = open(answering.intent);
        type(answer, R.id.txt_content, "用清爽的乳液");
        answer.findViewById(R.id.btn_publish).performClick();
        Run.until(answer::isFinishing);
        // Only the result code is passed back, with no data, so the detail screen has to reload
        // the answers itself.
        shadowOf(detail).receiveResult(answering.intent, shadowOf(answer).getResultCode(), null);
        ExpandableListView answers = detail.findViewById(R.id.list_view);
        Run.until(() -> rows(answers) == 1 && text(row(answers, 0), R.id.text).equals("用清爽的乳液"));

        MyQuestionActivity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyQuestionActivity.class));
        // For the adviser, page 0 of the "my" screen lists answered questions, with the answer in
        // the reply view.
        ListView answered = page(mine, 0);
        Run.until(() -> rows(answered) == 1);
        assertEquals("用清爽的乳液", text(row(answered, 0), R.id.reply));

        loginAs(asker);
        QuestionDetailActivity own = openDetail(id);
        ExpandableListView ownAnswers = own.findViewById(R.id.list_view);
        Run.until(() -> rows(ownAnswers) == 1);
        // Back as the asker, the detail uses the "mine" title and each answer row carries an
        // accept button.
        assertEquals(getString(R.string.question_detail_title_mine), text(own, R.id.title));
        row(ownAnswers, 0).findViewById(R.id.btn_accept).performClick();
        // Accepting is checked in the store: the question's status becomes RESOLVED.
        Run.until(() -> QuestionRoutes.questions(server.store()).get(0).status == QuestionRoutes.RESOLVED);

        Activity browse = open(new Intent(RuntimeEnvironment.getApplication(), QuestionTabActivity.class));
        ListView resolved = tab(browse, 0);
        Run.until(() -> rows(resolved) == 1);
        // A zero height would mean the list was laid out under or behind the tab strip.
        assertTrue("the lists show below the tab strip", resolved.getHeight() > 0);
        assertTrue(text(row(resolved, 0), R.id.content).contains("油皮怎么控油？"));
        // Once the question is resolved, it appears under tab 0 and tab 1 is left empty.
        assertEquals(0, rows(tab(browse, 1)));
        ListView myQuestions = page(open(new Intent(RuntimeEnvironment.getApplication(), MyQuestionActivity.class)), 0);
        Run.until(() -> rows(myQuestions) == 1);
        // For a resolved question, the answer_count view shows the qa_resolved text instead of a
        // count.
        assertEquals(getString(R.string.qa_resolved), text(row(myQuestions, 0), R.id.answer_count));
    }

    /** The logged-in user asks a question from the question tabs; returns the first stored question's id. */
    private String askFromTheTabs(String words) throws Exception {
        Activity tabs = open(new Intent(RuntimeEnvironment.getApplication(), QuestionTabActivity.class));
        tabs.findViewById(R.id.btn_ask).performClick();
        PublishQuestionActivity ask = open(nextStarted());
        type(ask, R.id.txt_content, words);
        ask.findViewById(R.id.btn_publish).performClick();
        // Waiting for the success screen ensures that the question is stored before its id is
        // read.
        waitForStart();
        return String.valueOf(QuestionRoutes.questions(server.store()).get(0).id);
    }

    /**
     * setup() takes the screen through create, start and resume, with the id passed as a String
     * extra, without going through the tabs.
     */
    private static QuestionDetailActivity openDetail(String id) throws Exception {
        return Robolectric.buildActivity(QuestionDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                QuestionDetailActivity.class).putExtra("question_id", id)).setup().get();
    }

    /** A list of the question tabs. */
    private static ListView tab(Activity tabs, int index) {
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // instantiateItem returns the fragment the adapter holds for that position; its view
        // exists only once the pager has attached it.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView().findViewById(R.id.list_view);
    }

    /** A list of my questions and answers. */
    private static ListView page(MyQuestionActivity mine, int index) {
        // This screen's pager id is view_pager, unlike the viewpager id used on the tabs screen.
        ViewPager pager = mine.findViewById(R.id.view_pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView().findViewById(R.id.list_view);
    }

    @Test
    public void aQuestionsWordsShowAsTheyWereWritten() throws Exception {
        loginAs(addUser("13900000001", "secret1", "小雨"));
        QuestionDetailActivity detail = openDetail(askFromTheTabs("敏感肌能用<理肤泉>的面霜吗？"));
        // The angle brackets must come back literally, neither stripped nor treated as markup.
        Run.until(() -> text(detail, R.id.text).contains("敏感肌能用<理肤泉>的面霜吗？"));
    }

    @Test
    public void anAdviserWhoHasAnsweredNothingIsAskedToAnswer() throws Exception {
        Store.User ba = addUser("13900000002", "secret1", "丽丽");
        // An adviser with no answers at all gets a prompt header instead of rows.
        ba.type = 3;
        loginAs(ba);
        ListView answered = page(open(new Intent(RuntimeEnvironment.getApplication(), MyQuestionActivity.class)), 0);
        // The header is added to the list after loading, so findViewById can return null until
        // then.
        Run.until(() -> answered.findViewById(R.id.layout_header) != null
                && answered.findViewById(R.id.layout_header).getVisibility() == View.VISIBLE);
        assertEquals(getString(R.string.msg_answer_question), text(answered, R.id.ask_title));
        answered.findViewById(R.id.publish_btn).performClick();
        // The header's button sends the adviser to the question tabs to find questions.
        assertEquals(QuestionTabActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
