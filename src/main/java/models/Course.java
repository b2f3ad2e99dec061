/*
 * Parceler-serializable course record with a numeric id, a short name and a full name, read
 * through plain getters.
 */
package models;

import org.parceler.Parcel;

@Parcel
public class Course {
    int id;
    String course_name;
    String course_fullname;

    public int getId() {
        return id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCourse_fullname() {
        return course_fullname;
    }
}
