/*
 * Checks how exam content is shown and stored. It covers review rows that
 * ExamReviewFragmentAdapter builds from the real content files, bookmarking a question only once
 * through the database, and the bookmarked-question screen before and after recreation and without
 * its extra. exam assembles an Exam through ContentFileReader, so the adapters get the same
 * content the reader supplies to the app, and bookmarkSecondQuestion supplies the bookmark for the
 * screen test.
 */
package com.app.utme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adapters.ExamReviewFragmentAdapter;

import core.ContentFileReader;

import db.DatabaseHelper;

import di.component.ApplicationComponent;

import fragments.BookmarkedQuestionsFragment;

import java.util.List;

import models.Exam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pojos.BookmarkedQuestion;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ApplicationComponent app = MainApplication.getInstance().getComponent();

    /**
     * Sets only the course, year, questions and topics, so both counts and the current index stay
     * 0.
     */
    private Exam exam(int courseId, int yearId) {
        ContentFileReader reader = app.contentFileReader();
        Exam exam = new Exam();
        exam.setCourse(reader.getCourse(courseId));
        exam.setCourse_year(reader.getCourseYear(courseId, yearId));
        exam.setQuestionList(reader.readQuestionsFile(courseId, yearId));
        exam.setTopicList(reader.readCourseTopicFile(courseId));
        return exam;
    }

    /**
     * Uses a throwaway FrameLayout as parent so a single row can be bound and inspected without a
     * RecyclerView.
     */
    private ExamReviewFragmentAdapter.ViewHolder row(ExamReviewFragmentAdapter adapter, int position) {
        ExamReviewFragmentAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static TextView optionText(View option) {
        return option.findViewById(R.id.tv_option_text);
    }

    @Test
    public void reviewRowsMarkRightAndWrongAnswers() {
        Exam exam = exam(1, 1);
        // The first question gets B, which the assertions treat as its right answer. The second
        // gets A, a wrong answer whose right one is also B. The third stays unanswered.
        exam.getQuestionList().get(0).setSelectedOption("B");
        exam.getQuestionList().get(1).setSelectedOption("A");
        ExamReviewFragmentAdapter adapter = new ExamReviewFragmentAdapter(context, exam, app.examSession(), app.contentFileReader());
        int green = context.getResources().getColor(android.R.color.holo_green_light);

        ExamReviewFragmentAdapter.ViewHolder right = row(adapter, 0);
        // The zero-based adapter position becomes a one-based label.
        assertEquals("Question 1 of 3", right.tvQuestionNo.getText().toString());
        assertEquals("Ade woke early, for the examination began at eight.", right.tvPassage.getText().toString());
        assertEquals(View.VISIBLE, right.tvPerQuestionInstruction.getVisibility());
        assertEquals(View.VISIBLE, right.incOptionsE.getVisibility());
        // A right answer tints the container bgCorrect and turns the chosen option green. A wrong
        // one uses bgWrong, turns the chosen option red and turns the right option green.
        assertEquals(context.getResources().getColor(R.color.bgCorrect), ((ColorDrawable) right.questions_container.getBackground()).getColor());
        assertEquals(green, optionText(right.incOptionsB).getCurrentTextColor());
        assertEquals("Comprehension", right.tvTopic.getText().toString());

        ExamReviewFragmentAdapter.ViewHolder wrong = row(adapter, 1);
        assertEquals(View.GONE, wrong.incOptionsD.getVisibility());
        assertEquals(View.GONE, wrong.tvExplanation.getVisibility());
        assertEquals(context.getResources().getColor(R.color.bgWrong), ((ColorDrawable) wrong.questions_container.getBackground()).getColor());
        assertEquals(context.getResources().getColor(android.R.color.holo_red_light), optionText(wrong.incOptionsA).getCurrentTextColor());
        assertEquals(green, optionText(wrong.incOptionsB).getCurrentTextColor());
        // The third question has no passage, so its passage view is hidden rather than left empty.
        assertEquals(View.GONE, row(adapter, 2).tvPassage.getVisibility());

        Exam physics = exam(3, 1);
        // Course 3's first question embeds an image that is drawn inline as an ImageSpan; an
        // intrinsic width of 80 shows that a drawable was loaded for it.
        ExamReviewFragmentAdapter.ViewHolder picture = row(new ExamReviewFragmentAdapter(context, physics, app.examSession(), app.contentFileReader()), 0);
        ImageSpan[] images = ((Spanned) picture.tvQuestion.getText()).getSpans(0, picture.tvQuestion.length(), ImageSpan.class);
        assertEquals(80, images[0].getDrawable().getIntrinsicWidth());
    }

    private BookmarkedQuestion bookmarkSecondQuestion() {
        Exam exam = exam(1, 1);
        // Index 1 selects the second question, which the screen test later shows as "Question 2 of
        // 3".
        exam.setCurrentQuestionIndex(1);
        DatabaseHelper helper = new DatabaseHelper(context);
        BookmarkedQuestion.addToBookmark(context, exam, helper);
        assertEquals("Question bookmarked successfully", ShadowToast.getTextOfLatestToast());
        // The second attempt must be refused, and the read-back below must still find only one
        // stored row.
        BookmarkedQuestion.addToBookmark(context, exam, helper);
        assertEquals("This question has already been bookmarked", ShadowToast.getTextOfLatestToast());
        List<BookmarkedQuestion> stored = BookmarkedQuestion.getBookmark(context, "English", 2, 1, helper);
        assertEquals(1, stored.size());
        return stored.get(0);
    }

    @Test
    public void questionIsBookmarkedOnce() {
        BookmarkedQuestion bookmark = bookmarkSecondQuestion();
        assertEquals(1, bookmark.getCourseId());
        assertEquals("2010", bookmark.getYear());
    }

    @Test
    public void bookmarkedQuestionScreenShowsTheQuestionAndSurvivesRotation() {
        Intent intent = new Intent(context, BookmarkedQuestionsActivity.class)
                .putExtra(BookmarkedQuestion.TAG, Parcels.wrap(bookmarkSecondQuestion()));
        ActivityController<BookmarkedQuestionsActivity> controller = Robolectric.buildActivity(BookmarkedQuestionsActivity.class, intent).setup();
        // The first pass checks the fresh screen. recreate then rebuilds the activity and
        // fragment, and the second pass checks that the title, the label and the green right
        // option all survive.
        for (int pass = 0; pass < 2; pass++) {
            BookmarkedQuestionsActivity activity = controller.get();
            assertEquals("English 2010", activity.getTitle());
            BookmarkedQuestionsFragment fragment = (BookmarkedQuestionsFragment)
                    activity.getSupportFragmentManager().findFragmentById(R.id.display_bookedmarked_questions);
            assertEquals("Question 2 of 3", fragment.tvQuestionNo.getText().toString());
            assertEquals(context.getResources().getColor(R.color.LightGreen), ((ColorDrawable) fragment.incOptionsB.getBackground()).getColor());
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Started without the extra, the screen shows a toast and finishes instead of showing an
        // empty question.
        BookmarkedQuestionsActivity missing = Robolectric.setupActivity(BookmarkedQuestionsActivity.class);
        assertEquals("Bookmarked question not found", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }
}
