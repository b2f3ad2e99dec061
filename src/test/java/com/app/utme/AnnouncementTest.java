/*
 * Tests the announcement check that MainActivity runs on launch. The first launch fetches and
 * shows two dialogs, and a second launch makes no new request. After the last check time is
 * cleared and a last id is stored, the next launch asks only for items after that id. A second
 * test launches without starting the stub server and expects no dialog, a check still allowed and
 * an unchanged screen.
 */
package com.app.utme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import core.util.AnnouncementHandler;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @Test
    public void announcementsShowOnceADayAndThenOnlyNewerOnes() throws Exception {
        StubServer stub = TestUtil.startStub();
        try {
            Robolectric.setupActivity(MainActivity.class);
            assertTrue(TestUtil.await(() -> ShadowDialog.getShownDialogs().size() == 2));

            Robolectric.setupActivity(MainActivity.class);
            // The sleep gives any background request time to finish before idling, so a missing
            // request is truly absent rather than late.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("/api/announcements"), stub.getRequests());

            SharedPreferences prefs = MainApplication.getInstance().getComponent().prefs();
            // Storing last id 1 and removing the check timestamp makes the next launch check
            // again, this time with the id in the request path.
            prefs.edit().putLong(AnnouncementHandler.PREFS_LAST_ID, 1).remove(AnnouncementHandler.PREFS_LAST_CHECK).apply();
            Robolectric.setupActivity(MainActivity.class);
            assertTrue(TestUtil.await(() -> ShadowDialog.getShownDialogs().size() == 3));
            assertEquals("/api/announcements/1", stub.getRequests().get(1));
            assertEquals("New content", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            // A new handler reads the same preferences and finds 2 stored after the third launch.
            assertEquals(2, new AnnouncementHandler(prefs).getLastUpdateId());
        } finally {
            TestUtil.stopStub(stub);
        }
    }

    @Test
    public void failedRequestLeavesTheScreenAsItWas() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // canCheck stays true after the failure, so a later launch may try again.
        assertTrue(new AnnouncementHandler(main.prefs).canCheck());
        assertEquals(3, main.vf.getChildCount());
    }
}
