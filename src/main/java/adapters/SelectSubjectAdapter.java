/*
 * Lists the available courses as checkable rows, used to assemble the subjects of an exam.
 * Checking a row creates an Exam for that course and stores it in SelectedSubjectHandler's map,
 * keyed by course id. The row's year spinner, question-count spinner and topic dialog then write
 * into that same Exam, so the map is the adapter's whole selection state. Each time the selection
 * is cleared, including at construction, the course at index 0 is re-added when its name contains
 * "English". At most five subjects can be held. Unless the app is activated, spinner choices other
 * than the first entry are refused with a toast.
 */
package adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.utme.R;

import core.ContentFileReader;
import core.K;
import core.exam.ExamSession;

import dialogs.SelectTopicDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import models.Course;
import models.CourseYear;
import models.Exam;
import models.Topic;

public class SelectSubjectAdapter extends RecyclerView.Adapter {

    /**
     * The course at this index is only preselected when its name contains "English"; otherwise
     * nothing is preselected.
     */
    private static final int ENGLISH_COURSE_INDEX = 0;
    private Context context;
    private LayoutInflater inflater;
    private List<Course> coursesArr;
    private SelectedSubjectHandler selectedSubjectHandler;
    private ContentFileReader contentFileReader;
    /**
     * A single shared entry, appended to every year list that has more than one real year; the
     * year listener recognises its "Random" year text and swaps it for a real year.
     */
    private CourseYear randomCourseYear;
    private ExamSession examSession;
    /**
     * When false, both spinner listeners ignore any pick except position 0.
     */
    private boolean isAppActivated;

    public SelectSubjectAdapter(Context context,  List<Course> coursesArr, ContentFileReader contentFileReader, ExamSession examSession, boolean isAppActivated) {
        this.context = context;
        this.coursesArr = coursesArr;
        this.inflater = LayoutInflater.from(context);
        this.contentFileReader = contentFileReader;
        this.examSession = examSession;
        this.isAppActivated = isAppActivated;
        // Starts with the handler's own empty map; setSelectedSubjects can later swap in a
        // caller's map.
        selectedSubjectHandler = new SelectedSubjectHandler(null);
        // Runs after contentFileReader and context are assigned, since re-adding English reads its
        // topic file and may show a toast.
        clearSelectedSubjects();

        randomCourseYear = new CourseYear();
        randomCourseYear.setYear("Random");
    }

    /**
     * Returns the handler's map itself, so a caller that edits it changes what the rows show on
     * their next bind.
     */
    public HashMap<Integer, Exam> getSelectedSubjects() {
        return selectedSubjectHandler.get();
    }

    /**
     * Stores the given map by reference and rebinds all rows so their checkboxes match it.
     */
    public void setSelectedSubjects(HashMap<Integer, Exam> selectedSubjects) {
        selectedSubjectHandler.set(selectedSubjects);
        notifyDataSetChanged();
    }

    /**
     * Empties the selection and then re-adds English, so after a clear the map holds either the
     * English exam alone or nothing.
     */
    public void clearSelectedSubjects() {
        selectedSubjectHandler.clear();

        //add english
        if(coursesArr != null && coursesArr.size() > 0) {
            Course course = coursesArr.get(ENGLISH_COURSE_INDEX);
            if(course != null && course.getCourse_name().contains("English")) {
                addToSelectedCourses(course);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.select_subject_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return coursesArr.size();
    }

    /**
     * Builds a new Exam with the course and its topic list and adds it to the map. It refuses when
     * five subjects are already held: a sixth is rejected with a toast, and the caller sees the
     * refusal because a later lookup returns null.
     */
    private void addToSelectedCourses(Course course) {
        if(course == null) return;
        if(selectedSubjectHandler.get().values().size() > 4) {
            Toast.makeText(context, "You cannot select more than 5 subjects", Toast.LENGTH_LONG).show();
            return;
        }

        Exam exam = new Exam();
        exam.setCourse(course);
        exam.setTopicList(contentFileReader.readCourseTopicFile(course.getId()));
        selectedSubjectHandler.addSelectedSubject(exam);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbSubject;
        private Spinner spSelectYear;
        private Spinner spSelectQuestion;
        private View year_container;
        private View num_of_questions_container;
        private View select_topic_container;
        private TextView select_topic_text;

        public ViewHolder(View itemView) {
            super(itemView);
            cbSubject = itemView.findViewById(R.id.subjectCB);
            spSelectYear = itemView.findViewById(R.id.spinner_select_year);
            spSelectQuestion = itemView.findViewById(R.id.spinner_select_question);
            year_container = itemView.findViewById(R.id.year_container);
            num_of_questions_container = itemView.findViewById(R.id.num_of_questions_container);

            select_topic_container = itemView.findViewById(R.id.select_topic_container);
            select_topic_text = itemView.findViewById(R.id.select_topic_text);
        }

        /**
         * Every bind reads the course's year file again and builds new spinner adapters, so no
         * spinner state carries over from a recycled row.
         */
        public void setData(final int position) {
            final Course course = coursesArr.get(position);
            cbSubject.setText(course.getCourse_fullname());

            final List<CourseYear> courseYears = contentFileReader.readCourseYearsFile(course.getId());
            //offer a random year when more than one year is available
            if(courseYears.size() > 1) {
                // The list read from the file is extended in place, so Random is always the last
                // entry and index 0 stays a real year.
                courseYears.add(randomCourseYear);
            }
            final CourseYearsSpinnerAdapter cyAdp = new CourseYearsSpinnerAdapter(context, courseYears);
            spSelectYear.setAdapter(cyAdp);

            // The question-count choices come from the first year's question count, and
            // questionsArr[0] serves as the default count for a newly checked subject.
            final Integer[] questionsArr = K.splitNumber(contentFileReader.getNumOfQuestions(course.getCourse_name(), courseYears.get(0).getYear()), 10);
            final NumOfQuestionsSpinnerAdapter qAdp = new NumOfQuestionsSpinnerAdapter(context, questionsArr);
            spSelectQuestion.setAdapter(qAdp);

            // The listener is attached before the setChecked calls at the end of setData, so
            // binding a row whose checkbox state changes also runs this code. For a selected
            // course it re-applies the default year and count; for an unselected one the removal
            // does nothing.
            cbSubject.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Course course = coursesArr.get(position);
                    if (isChecked) {
                        // If the add was refused by the five-subject limit, the lookup returns
                        // null and the box is unchecked. That re-enters this listener with false,
                        // and the removal then finds nothing to remove.
                        if(!selectedSubjectHandler.isSubjectAdded(course.getId())) addToSelectedCourses(course);
                        Exam exam = selectedSubjectHandler.getSelectedSubject(course.getId());
                        if(exam != null) {
                            exam.setCourse_year(courseYears.get(0));
                            exam.setSelectedNumOfQuestion(questionsArr[0]);
                        } else buttonView.setChecked(false);
                    } else {
                        selectedSubjectHandler.removeSelectedSubject(course.getId());
                    }
                    // The exam lookup decides the layout, so a refused check collapses the
                    // containers again.
                    handleViewContainers(isChecked, selectedSubjectHandler.getSelectedSubject(course.getId()));
                }
            });

            spSelectYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is always the first real year, so it is the only choice allowed
                    // while the app is not activated.
                    if(position != 0 && !isAppActivated) {
                        Toast.makeText(context, "App not activated, selection is ignored", Toast.LENGTH_LONG).show();
                        return;
                    }

                    CourseYear courseYear = cyAdp.getItem(position);

                    boolean isRandomYear = false;
                    // The flag is stored on the exam, so later code can tell a random year from
                    // one the user picked.
                    if("Random".equals(courseYear.getYear())) {
                        isRandomYear = true;
                        // Picks from every real year, indices 0 to size-2; Random itself is the
                        // last entry and is never taken.
                        int index = new Random().nextInt(courseYears.size() - 1);
                        courseYear = courseYears.get(index);
                    }

                    Exam selectedSubject = selectedSubjectHandler.getSelectedSubject(course.getId());
                    // Selection events can fire for unchecked courses, for example when a new
                    // adapter is set; with no exam in the map there is nothing to update.
                    if(selectedSubject == null) return;

                    // The exam's count is set to the full number of questions for the chosen year,
                    // and the count spinner is refilled to match. The year listener therefore
                    // overrides an earlier count choice.
                    int numOfQuestion = contentFileReader.getNumOfQuestions(course.getCourse_name(), courseYear.getYear());
                    selectedSubject.setCourse_year(courseYear);
                    selectedSubject.setSelectedNumOfQuestion(numOfQuestion);
                    selectedSubject.setRandomYearSelected(isRandomYear);
                    Integer[] questionsArr = K.splitNumber(numOfQuestion, 10);
                    qAdp.refreshData(questionsArr);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            spSelectQuestion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Uses the same activation rule as the year spinner: only the first count can
                    // be chosen without activation.
                    if(position != 0 && !isAppActivated) {
                        Toast.makeText(context, "App not activated, selection is ignored", Toast.LENGTH_LONG).show();
                        return;
                    }

                    Exam selectedSubject = selectedSubjectHandler.getSelectedSubject(course.getId());
                    if(selectedSubject == null) return;
                    selectedSubject.setSelectedNumOfQuestion(qAdp.getItem(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            //for select topic
            select_topic_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The topic container is only visible for a checked course whose exam has
                    // topics, so the lookup below finds an exam when this is clicked.
                    final Course course = coursesArr.get(position);

                    final List<Topic> topicList = selectedSubjectHandler.getSelectedSubject(course.getId())
                            .getTopicList();
                    if(topicList == null || topicList.isEmpty()) {
                        Toast.makeText(context, "Topic not available", Toast.LENGTH_LONG).show();
                        return;
                    }

                    final SelectTopicDialog selectTopicDialog = new SelectTopicDialog(context, topicList);
                    selectTopicDialog.show();
                    selectTopicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //show how many topics were selected
                            if(!selectTopicDialog.isResultSet()) {
                                // A dialog closed without a result leaves the previous summary
                                // text unchanged.
                                return;
                            }
                            int numOfTopics =  selectTopicDialog.getNumOfTopicsSelected();
                            // -1 is shown as all topics, 0 and 1 use the singular form, and any
                            // other count uses the plural.
                            if(numOfTopics == -1)select_topic_text.setText("All topics selected");
                            else if(numOfTopics == 1 || numOfTopics == 0)
                                select_topic_text.setText(numOfTopics + " topic selected");
                            else select_topic_text.setText(numOfTopics + " topics selected");
                        }
                    });

                }
            });

            // Restores the row from the map and resets the exam's year and count to the defaults,
            // matching the fresh spinners that start on their first entries.
            Exam selectedSubject = selectedSubjectHandler.getSelectedSubject(course.getId());
            if(selectedSubject != null) {
                cbSubject.setChecked(true);
                handleViewContainers(true, selectedSubjectHandler.getSelectedSubject(course.getId()));
                selectedSubject.setCourse_year(courseYears.get(0));
                selectedSubject.setSelectedNumOfQuestion(questionsArr[0]);
            } else {
                cbSubject.setChecked(false);
                handleViewContainers(false, null);
            }
        }


        /**
         * Chooses one of three layouts. All three containers are hidden when there is no exam.
         * When the content mode is "JAMB Literature" or the course is "The Life Changer", only the
         * count container is shown. Otherwise year and count are shown, with topics only when the
         * exam has at least one.
         */
        private void handleViewContainers(boolean isChecked, Exam exam) {
            if(!isChecked || exam == null) {
                year_container.setVisibility(View.GONE);
                num_of_questions_container.setVisibility(View.GONE);
                select_topic_container.setVisibility(View.GONE);
            } else if("JAMB Literature".equalsIgnoreCase(examSession.getContentMode())
                    || "The Life Changer".equalsIgnoreCase(exam.getCourse().getCourse_name())
                ) {
                year_container.setVisibility(View.GONE);
                select_topic_container.setVisibility(View.GONE);
                num_of_questions_container.setVisibility(View.VISIBLE);
            } else {
                year_container.setVisibility(View.VISIBLE);
                num_of_questions_container.setVisibility(View.VISIBLE);
                if(exam.getTopicList() != null && exam.getTopicList().size() > 0)
                    select_topic_container.setVisibility(View.VISIBLE);
                else select_topic_container.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Holds one Exam per course id; adding a second exam for the same course replaces the first.
     */
    static class SelectedSubjectHandler {
        private HashMap<Integer, Exam> selectedSubjectHM;

        public SelectedSubjectHandler(HashMap<Integer, Exam> selectedSubjects) {
            // A null argument gets a new empty map; any other map is used directly, not copied.
            this.selectedSubjectHM = selectedSubjects == null ?
                    new HashMap<Integer, Exam>(4) :  selectedSubjects;
        }

        public void clear() { selectedSubjectHM.clear();  }

        public HashMap<Integer, Exam> get() { return selectedSubjectHM;  }

        /**
         * Replaces the map by reference, so later adds and removals change the caller's map.
         */
        public void set(HashMap<Integer, Exam> examHashMap) {
            this.selectedSubjectHM = examHashMap;
        }

        public boolean isSubjectAdded(int courseId) {
            return selectedSubjectHM.containsKey(courseId);
        }

        public Exam getSelectedSubject(int courseId) {
            return selectedSubjectHM.get(courseId);
        }

        public void addSelectedSubject(Exam exam) {
            selectedSubjectHM.put(exam.getCourse().getId(), exam);
        }

        public void removeSelectedSubject(int courseId) {
            selectedSubjectHM.remove(courseId);
        }

    }
}
