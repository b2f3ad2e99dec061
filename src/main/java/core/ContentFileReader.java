/*
 * Reads the exam content JSON from the app's assets with Gson, relative to a content folder that
 * ExamSession switches per mode. Course and year ids are resolved by rereading courses.json and
 * years.json on each call, and the names found build the question file path. Missing files yield
 * empty lists instead of errors.
 */
package core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import models.ContentFile;
import models.Course;
import models.CourseYear;
import models.Question;
import models.Topic;

/**
 * Reads the content in assets: content/<mode>/courses.json, and for each course
 * <course_name>/years.json, <course_name>/topics.json and <course_name>/<year>.json (its questions).
 */
@Singleton
public class ContentFileReader {
    private Context context;
    private Gson gson;
    /**
     * Ends with a slash because file names are appended directly; ExamSession sets content/<mode>/
     * in the same form.
     */
    private String contentFolder = "content/JAMB/";

    @Inject
    public ContentFileReader(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    public void setContentFolder(String contentFolder) {
        this.contentFolder = contentFolder;
    }

    public String getContentFolder() {
        return contentFolder;
    }

    public List<Course> readCoursesFile() {
        return read("courses.json", new TypeToken<ArrayList<Course>>(){}.getType());
    }

    /**
     * Linear search over a fresh read of courses.json; null when no course has the id.
     */
    public Course getCourse(int courseId) {
        for (Course course : readCoursesFile()) {
            if (course.getId() == courseId) return course;
        }
        return null;
    }

    public List<Topic> readCourseTopicFile(int courseId) {
        return read(getCourse(courseId).getCourse_name() + "/topics.json", new TypeToken<ArrayList<Topic>>(){}.getType());
    }

    public List<CourseYear> readCourseYearsFile(int courseId) {
        return read(getCourse(courseId).getCourse_name() + "/years.json", new TypeToken<ArrayList<CourseYear>>(){}.getType());
    }

    public CourseYear getCourseYear(int courseId, int yearId) {
        for (CourseYear courseYear : readCourseYearsFile(courseId)) {
            if (courseYear.getYear_id() == yearId) return courseYear;
        }
        return null;
    }

    public ArrayList<Question> readQuestionsFile(int courseId, int yearId) {
        return readQuestions(getCourse(courseId).getCourse_name(), getCourseYear(courseId, yearId).getYear());
    }

    public int getNumOfQuestions(String courseName, String year) {
        // Parses the whole question file just to count it; an absent file counts 0.
        return readQuestions(courseName, year).size();
    }

    /**
     * Takes a full asset path, not one under the content folder.
     */
    public List<ContentFile> getContentList(String folder, boolean sortByName) {
        List<ContentFile> contentFiles = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            if (sortByName) Arrays.sort(names);
            for (String name : names) {
                // Only the last extension is cut from the shown name: "Chapter 1.html" gives
                // "Chapter 1", "a.b.json" gives "a.b", and a name without a dot stays whole; the
                // path keeps the full file name.
                contentFiles.add(new ContentFile(name.replaceFirst("\\.[^.]*$", ""), folder + "/" + name));
            }
        } catch (IOException e) {
            // No such folder: no entries.
        }
        return contentFiles;
    }

    private ArrayList<Question> readQuestions(String courseName, String year) {
        return read(courseName + "/" + year + ".json", new TypeToken<ArrayList<Question>>(){}.getType());
    }

    private <T> ArrayList<T> read(String file, Type type) {
        // The reader is closed by try-with-resources, and text is decoded as UTF-8.
        try (Reader reader = new InputStreamReader(context.getAssets().open(contentFolder + file), "UTF-8")) {
            return gson.fromJson(reader, type);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
