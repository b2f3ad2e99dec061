/*
 * Keeps in shared preferences when announcements were last checked and the newest id shown, and
 * opens a dialog for each newer announcement.
 */
package core.util;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.List;

import models.Announcement;

public class AnnouncementHandler {
    public static final String PREFS_LAST_CHECK = "announcement last check";
    public static final String PREFS_LAST_ID = "announcement last id";
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;
    private SharedPreferences prefs;

    public AnnouncementHandler(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    // At most one check a day.
    public boolean canCheck() {
        // With no stored time, the default 0 makes the first check always allowed.
        return System.currentTimeMillis() - prefs.getLong(PREFS_LAST_CHECK, 0) >= ONE_DAY;
    }

    // The newest announcement id already shown, 0 at first.
    public long getLastUpdateId() {
        return prefs.getLong(PREFS_LAST_ID, 0);
    }

    public void displayAnnouncements(Activity activity, List<Announcement> announcements, Util util) {
        long lastId = getLastUpdateId();
        long newestId = lastId;
        if (announcements != null) {
            for (Announcement announcement : announcements) {
                // Ids at or below the stored one were shown before; the rest are shown in list
                // order, each in its own dialog.
                if (announcement.getId() <= lastId) continue;
                util.createDialog(activity, announcement.getTitle(), announcement.getDescription())
                        .setPositiveButton("OK", null)
                        .show();
                newestId = Math.max(newestId, announcement.getId());
            }
        }
        // Saved even when the list is null or holds nothing new, so the next check waits a day.
        prefs.edit().putLong(PREFS_LAST_ID, newestId).putLong(PREFS_LAST_CHECK, System.currentTimeMillis()).apply();
    }
}
