/*
 * Read-only holder for one announcement: a numeric id, a title and a description.
 */
package models;

public class Announcement {
    long id;
    String title;
    String description;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
