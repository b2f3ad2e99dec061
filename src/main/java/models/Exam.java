/*
 * Carries one exam's state between screens: the course and year, the loaded questions and topics,
 * two question counts, the index of the question on show and a random-year flag. @Parcel lets
 * Parcels.wrap put it in Intents and Bundles. Each field has a plain getter and setter, except
 * randomYearSelected, which has only a setter. The list setters keep the caller's list object
 * rather than a copy, so later changes to that list show through the Exam.
 */
package models;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Exam {
    Course course;
    CourseYear course_year;
    List<Question> questionList;
    List<Topic> topicList;
    /**
     * Nothing here checks either count against the size of questionList, so callers must keep them
     * consistent.
     */
    int selectedNumOfQuestion;
    int totalNumOfQuestion;
    int currentQuestionIndex;
    boolean randomYearSelected;

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public CourseYear getCourse_year() {
        return course_year;
    }

    public void setCourse_year(CourseYear course_year) {
        this.course_year = course_year;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<Topic> topicList) {
        this.topicList = topicList;
    }

    public int getSelectedNumOfQuestion() {
        return selectedNumOfQuestion;
    }

    public void setSelectedNumOfQuestion(int selectedNumOfQuestion) {
        this.selectedNumOfQuestion = selectedNumOfQuestion;
    }

    public int getTotalNumOfQuestion() {
        return totalNumOfQuestion;
    }

    public void setTotalNumOfQuestion(int totalNumOfQuestion) {
        this.totalNumOfQuestion = totalNumOfQuestion;
    }

    public int getCurrentQuestionIndex() {
        return currentQuestionIndex;
    }

    public void setCurrentQuestionIndex(int currentQuestionIndex) {
        this.currentQuestionIndex = currentQuestionIndex;
    }

    public void setRandomYearSelected(boolean randomYearSelected) {
        this.randomYearSelected = randomYearSelected;
    }
}
