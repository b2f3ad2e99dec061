/*
 * Describes one year of a course: its id, its label and the instruction and passage texts that
 * each cover a range of question numbers. Parceler serializes it, and Question reads its texts
 * through findText.
 */
package models;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class CourseYear {
    int year_id;
    String year;
    // Each entry covers the questions numbered from question_from to question_to.
    List<Section> instructions;
    List<Section> passages;

    public int getYear_id() {
        return year_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    // The spinner of years shows this text.
    @Override
    public String toString() {
        return year;
    }

    @Parcel
    public static class Section {
        int question_from;
        int question_to;
        String text;
    }

    /**
     * Scans in list order and returns the first section whose inclusive range holds questionNo, so
     * with ranges 1–5 and 6–10 question 7 gets the second text. A null list or no match gives an
     * empty string.
     */
    static String findText(List<Section> sections, int questionNo) {
        if (sections != null) {
            for (Section section : sections) {
                if (questionNo >= section.question_from && questionNo <= section.question_to) return section.text;
            }
        }
        return "";
    }
}
