/*
 * Holds one multiple-choice question with up to five option texts, the expected answer, an
 * answer_meta text, a topic id, the chosen option and a visited flag. isCorrect compares the
 * choice with the answer. The instruction and passage lookups pass to CourseYear's range search.
 */
package models;

import org.parceler.Parcel;

@Parcel
public class Question {
    int question_no;
    String question;
    String option_a;
    String option_b;
    String option_c;
    String option_d;
    String option_e;
    String answer;
    String answer_meta;
    int topic;
    String selectedOption;
    boolean visited;

    public int getQuestionNo() {
        return question_no;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption_a() {
        return option_a;
    }

    public String getOption_b() {
        return option_b;
    }

    public String getOption_c() {
        return option_c;
    }

    public String getOption_d() {
        return option_d;
    }

    public String getOption_e() {
        return option_e;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswer_meta() {
        return answer_meta;
    }

    public int getTopic() {
        return topic;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    /**
     * Exact, case-sensitive comparison: with answer "B", selection "B" is correct and "b" is
     * wrong. A null answer or an unanswered question counts as wrong.
     */
    public boolean isCorrect() {
        return answer != null && answer.equals(selectedOption);
    }

    /**
     * Looks up by the questionNo argument, not by question_no. A null courseYear throws
     * NullPointerException.
     */
    public String getInstruction(CourseYear courseYear, int questionNo) {
        return CourseYear.findText(courseYear.instructions, questionNo);
    }

    public String getPassage(CourseYear courseYear, int questionNo) {
        return CourseYear.findText(courseYear.passages, questionNo);
    }
}
