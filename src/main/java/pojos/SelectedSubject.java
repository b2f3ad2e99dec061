/*
 * Bundles a year label, a short and a full course name, a question count and a year id. It has no
 * getters, so these constructor values cannot be read from outside the class.
 */
package pojos;

public class SelectedSubject {
    private String year;
    private String courseName;
    private String courseFullname;
    private int numOfQuestions;
    private int yearId;

    public SelectedSubject(String year, String courseName, String courseFullname, int numOfQuestions, int yearId) {
        this.year = year;
        this.courseName = courseName;
        this.courseFullname = courseFullname;
        this.numOfQuestions = numOfQuestions;
        this.yearId = yearId;
    }
}
