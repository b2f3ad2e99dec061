/*
 * Parceler-serializable topic with an id, a name and a selected flag, which the course list's
 * topic dialog sets.
 */
package models;

import org.parceler.Parcel;

@Parcel
public class Topic {
    int id;
    String name;
    boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
