/*
 * Opens a bookmarked question inside its full question set. It unwraps the bookmark from the
 * launching Intent, loads that course-year's questions through the injected ContentFileReader, and
 * builds an Exam positioned at the bookmarked question. That Exam is then handed to
 * BookmarkedQuestionsFragment. The Exam is the only state kept across recreation: it is written as
 * JSON with the inherited gson under the key "Exam", and read back instead of reloading the files.
 */
package com.app.utme;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;

import core.ContentFileReader;

import fragments.BookmarkedQuestionsFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.inject.Inject;

import models.Course;
import models.CourseYear;
import models.Exam;
import models.Question;

import org.parceler.Parcels;

import pojos.BookmarkedQuestion;
import pojos.SelectedSubject;

public class BookmarkedQuestionsActivity extends ParentActivity {

    @Inject
    public ContentFileReader examUtil;
    private Exam exam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_bookmarked_questions);
        init();
        // This call fills examUtil and the inherited util and gson, so those fields are used only
        // after it.
        component.inject(this);
        initComplete();

        // The sending screen must put the bookmark under the same extra key, BookmarkedQuestion.TAG.
        BookmarkedQuestion bookmarkedQuestion = Parcels.unwrap(getIntent().getParcelableExtra(BookmarkedQuestion.TAG));

        // A missing bookmark shows a toast and closes the screen before any content file is read.
        if(bookmarkedQuestion == null){
            util.toastLong("Bookmarked question not found");
            finish();
            return;
        }

        setTitle(bookmarkedQuestion.getCourseName() + " "+ bookmarkedQuestion.getYear());
        //check if rotated
        if(savedInstanceState == null) {
            CourseYear courseYear = examUtil.getCourseYear(bookmarkedQuestion.getCourseId(), bookmarkedQuestion.getYearID());
            Course course = examUtil.getCourse(bookmarkedQuestion.getCourseId());
            ArrayList<Question> questions = examUtil.readQuestionsFile(bookmarkedQuestion.getCourseId(), bookmarkedQuestion.getYearID());
            SelectedSubject selectedSubject = new SelectedSubject(
                    bookmarkedQuestion.getYear(),
                    bookmarkedQuestion.getCourseName(),
                    bookmarkedQuestion.getCourseFullname(),
                    questions.size(),
                    bookmarkedQuestion.getYearID());

            exam = new Exam();
            exam.setCourse(course);
            exam.setCourse_year(courseYear);
            exam.setQuestionList(questions);
            exam.setSelectedNumOfQuestion(questions.size());
            exam.setTotalNumOfQuestion(questions.size());

            // Finds the list position whose question number equals the bookmarked one. For
            // example, with questions numbered 1 to 40 in order, bookmark 7 gives index 6. With no
            // match the index keeps whatever the Exam held by default.
            for(int i = 0; i < questions.size(); i++){
                if(questions.get(i).getQuestionNo() == bookmarkedQuestion.getQuestionNo()){
                    exam.setCurrentQuestionIndex(i);
                    break;
                }
            }
        }else{
            Type examType = new TypeToken<Exam>(){}.getType();
            exam = gson.fromJson(savedInstanceState.getString("Exam"), examType);
        }

        // The fragment is created and put into the container on every onCreate, including after
        // rotation.
        BookmarkedQuestionsFragment bookmarkedQuestionsFragment = BookmarkedQuestionsFragment.newInstance(exam);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.display_bookedmarked_questions, bookmarkedQuestionsFragment);
        ft.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the whole Exam, question list included, as one JSON string so the current index
        // survives recreation.
        outState.putString("Exam", gson.toJson(exam));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The framework calls this after onCreate, so it only reassigns exam from the same JSON.
        // The fragment created in onCreate keeps the Exam it was given there.
        super.onRestoreInstanceState(savedInstanceState);
        Type examType = new TypeToken<Exam>(){}.getType();
        exam = gson.fromJson(savedInstanceState.getString("Exam"), examType);
    }
}
