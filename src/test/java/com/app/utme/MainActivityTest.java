/*
 * Checks MainActivity's home screen end to end: the flipping banner, a slab's icon colour, the
 * activate button, and the screen each slab starts with its title and first list entry. It also
 * covers the retry from the permission dialog, and how the menu key, the drawer toggle and back
 * work together before the activity finishes. Each slab click is followed by a looper idle, and
 * the started Intent is built into its activity for inspection.
 */
package com.app.utme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.utme.atv.ActivationActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void idle() {
        // ButterKnife re-arms its click debounce on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(MainActivity main, int slab) {
        main.findViewById(slab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when nothing was started, so a slab that starts
        // nothing fails the caller with a NullPointerException.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void screenAndSlabsOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(3, main.vf.getChildCount());
        assertTrue(main.vf.isFlipping());
        TextView icon = main.findViewById(R.id.syllabus).findViewById(R.id.icon);
        assertEquals(main.getResources().getColor(R.color.slabColor6), icon.getCurrentTextColor());
        assertEquals(View.VISIBLE, main.btnActivate.getVisibility());

        Intent intent = click(main, R.id.utme_practice);
        assertEquals(CourseListActivity.class.getName(), intent.getComponent().getClassName());
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        assertEquals("JAMB", courses.getTitle());
        // The same CourseListActivity class lists six courses from the practice slab and one from
        // the literature slab, so its contents depend on the launching Intent.
        assertEquals(6, courses.rvCourses.getAdapter().getItemCount());
        intent = click(main, R.id.literature_practice);
        courses = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        assertEquals(1, courses.rvCourses.getAdapter().getItemCount());

        // Each row holds a slab id, the expected activity class, the title extra and the first
        // list entry. The cast below only works if NovelSelectActivity and ContentSelectActivity
        // extend SummaryChaptersActivity, so that lvContent can be read.
        Object[][] lists = {
                {R.id.tlc_materials, SummaryChaptersActivity.class, "The Life Changer", "Chapter 1"},
                {R.id.literature_materials, NovelSelectActivity.class, "UTME Literatures", "Drama"},
                {R.id.study_materials, ContentSelectActivity.class, "Study Materials", "Lexis and Structure"},
                {R.id.syllabus, SummaryChaptersActivity.class, "UTME Syllabus", "English"}};
        for (Object[] list : lists) {
            intent = click(main, (Integer) list[0]);
            assertEquals(((Class<?>) list[1]).getName(), intent.getComponent().getClassName());
            assertEquals(list[2], intent.getStringExtra("title"));
            SummaryChaptersActivity screen = (SummaryChaptersActivity) Robolectric.buildActivity((Class<? extends SummaryChaptersActivity>) list[1], intent).setup().get();
            ListView lv = screen.lvContent;
            assertEquals(list[2], screen.getTitle());
            assertEquals(2, lv.getAdapter().getCount());
            assertEquals(list[3], lv.getAdapter().getItem(0));
        }

        intent = click(main, R.id.activate);
        assertEquals(ActivationActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void permissionsAreAskedAgainFromTheDialog() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        // Empty arrays are what Android delivers when a permission request is interrupted; the
        // activity answers with the Permission dialog.
        main.onRequestPermissionsResult(329, new String[0], new int[0]);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission", shadowOf(dialog).getTitle());
        // Comparing the recorded request before and after the neutral button shows that a new
        // request was made, not just that one exists.
        Object firstRequest = shadowOf(main).getLastRequestedPermission();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(firstRequest, shadowOf(main).getLastRequestedPermission());
    }

    /**
     * Runs the drawer animation: each of the 100 passes runs computeScroll and 16 ms of looper
     * time, about 1.6 s in all, and then reports whether the left drawer is open.
     */
    private boolean settle(MainActivity main) {
        for (int i = 0; i < 100; i++) {
            main.dl.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return main.dl.isDrawerOpen(Gravity.LEFT);
    }

    @Test
    public void drawerOpensAndClosesBeforeBackLeaves() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.toggle_drawer);
        assertTrue(settle(main));
        shadowOf(main).clickMenuItem(R.id.toggle_drawer);
        assertFalse(settle(main));

        // The menu key opens the drawer as well. After that, the first back only closes the drawer
        // and the second finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(settle(main));
        main.onBackPressed();
        assertFalse(settle(main));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
