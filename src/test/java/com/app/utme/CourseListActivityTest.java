/*
 * Exercises the course list opened from MainActivity's practice slabs. It covers which subject
 * starts checked, each row's year, topic and question-count controls, the limit of five subjects,
 * how a locked app rejects later choices and how the topic dialog reports its selection. Each test
 * opens the list through a real click and the Intent it started. It then forces the RecyclerView
 * to lay out, so that every row exists as a child view.
 */
package com.app.utme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.SelectSubjectAdapter;

import java.util.HashMap;

import models.Exam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {

    // Opens the course list from the main screen's slab, with every row laid out.
    private CourseListActivity open(int slab) {
        // The explicit 480 by 5000 pixel measure and layout make the RecyclerView create a view
        // for every row; with fewer children, getChildAt(5) would return null. The final idle runs
        // work posted during layout.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(slab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list.rvCourses.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.rvCourses.layout(0, 0, 480, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static HashMap<Integer, Exam> selected(CourseListActivity list) {
        // Returns the adapter's map of selected subjects; in these tests key 1 belongs to the
        // first row and key 2 to the second.
        return ((SelectSubjectAdapter) list.rvCourses.getAdapter()).getSelectedSubjects();
    }

    private static <T extends View> T find(CourseListActivity list, int row, int id) {
        // row is a child index, and it matches the adapter position only because open lays out
        // every row without scrolling.
        return list.rvCourses.getChildAt(row).findViewById(id);
    }

    @Test
    public void subjectsAreSelectedUpToFive() {
        CourseListActivity list = open(R.id.utme_practice);
        assertTrue(((CheckBox) find(list, 0, R.id.subjectCB)).isChecked());
        assertEquals("2010", selected(list).get(1).getCourse_year().getYear());
        Spinner years = find(list, 0, R.id.spinner_select_year);
        assertEquals(3, years.getCount());
        // Index 2 of the year spinner reads Random, so the real years come before it.
        assertEquals("Random", years.getAdapter().getItem(2).toString());
        assertEquals(View.VISIBLE, find(list, 0, R.id.select_topic_container).getVisibility());

        find(list, 1, R.id.subjectCB).performClick();
        assertEquals(View.VISIBLE, find(list, 1, R.id.year_container).getVisibility());
        assertEquals("2015", selected(list).get(2).getCourse_year().getYear());
        // Rows 0 and 1 are already selected, so rows 2, 3 and 4 bring the total to five and the
        // click on row 5 is refused. That leaves five selected and row 5's count controls hidden.
        for (int row = 2; row < 6; row++) find(list, row, R.id.subjectCB).performClick();
        assertEquals("You cannot select more than 5 subjects", ShadowToast.getTextOfLatestToast());
        assertEquals(5, selected(list).size());
        assertEquals(View.GONE, find(list, 5, R.id.num_of_questions_container).getVisibility());

        // A recycled unchecked row bound to a selected course keeps its Exam and shows no limit toast.
        ShadowToast.reset();
        Exam english = selected(list).get(1);
        SelectSubjectAdapter adapter = (SelectSubjectAdapter) list.rvCourses.getAdapter();
        // A holder created fresh with the RecyclerView as parent has never been bound; binding it
        // to position 0 replays the first course while five subjects are already selected.
        RecyclerView.ViewHolder recycled = adapter.onCreateViewHolder(list.rvCourses, 0);
        adapter.onBindViewHolder(recycled, 0);
        assertEquals(0, ShadowToast.shownToastCount());
        assertSame(english, selected(list).get(1));

        // A list opened from the literature slab has one course. Its row shows only the
        // question-count control, with no year or topic choice.
        list = open(R.id.literature_practice);
        find(list, 0, R.id.subjectCB).performClick();
        assertEquals(View.GONE, find(list, 0, R.id.year_container).getVisibility());
        assertEquals(View.GONE, find(list, 0, R.id.select_topic_container).getVisibility());
        assertEquals(View.VISIBLE, find(list, 0, R.id.num_of_questions_container).getVisibility());
    }

    @Test
    public void lockedAppIgnoresLaterYearAndCount() {
        CourseListActivity list = open(R.id.utme_practice);
        Spinner years = find(list, 0, R.id.spinner_select_year);
        years.setSelection(1);
        // Idling lets the new selection reach the spinner's listener before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("App not activated, selection is ignored", ShadowToast.getTextOfLatestToast());
        assertEquals("2010", selected(list).get(1).getCourse_year().getYear());

        ShadowToast.reset();
        Spinner counts = find(list, 0, R.id.spinner_select_question);
        // The listener is called directly with position 1, so this part does not depend on layout;
        // the Exam keeps the count of 3 it held before.
        counts.getOnItemSelectedListener().onItemSelected(counts, null, 1, 1);
        assertEquals("App not activated, selection is ignored", ShadowToast.getTextOfLatestToast());
        assertEquals(3, selected(list).get(1).getSelectedNumOfQuestion());
    }

    /**
     * Opens the first row's topic dialog, unticks every topic, ticks only the given rows and
     * presses done. Clearing first stops earlier choices from carrying into the next call.
     */
    private void chooseTopics(CourseListActivity list, int... rows) {
        find(list, 0, R.id.select_topic_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView topics = dialog.findViewById(R.id.topic_list);
        for (int i = 0; i < topics.getCount(); i++) topics.setItemChecked(i, false);
        for (int row : rows) topics.setItemChecked(row, true);
        dialog.findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void topicDialogSetsTheCountOfTopics() {
        CourseListActivity list = open(R.id.utme_practice);
        TextView text = find(list, 0, R.id.select_topic_text);
        chooseTopics(list, 0, 2);
        assertEquals("2 topics selected", text.getText().toString());
        // Ticking rows 0, 1 and 2 covers every topic in this dialog, so the label switches from a
        // count to the "All" wording.
        chooseTopics(list, 0, 1, 2);
        assertEquals("All topics selected", text.getText().toString());
        // The dialog writes into the Exam's Topic objects as well as the label.
        assertTrue(selected(list).get(1).getTopicList().get(1).isSelected());
    }
}
