/*
 * Holds a list of Announcement objects and returns it as stored, possibly null.
 */
package models;

import java.util.List;

public class BaseResponse {
    List<Announcement> announcements;

    public List<Announcement> getAnnouncements() {
        return announcements;
    }
}
