/*
 * Lists the courses in the folder chosen by the exam session's content mode, titled with that
 * mode, so exam subjects can be picked; the adapter gets the reader, the session and whether the
 * app is activated.
 */
package com.app.utme;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SelectSubjectAdapter;

import butterknife.BindView;

import core.ContentFileReader;
import core.exam.ExamSession;

import javax.inject.Inject;

// The courses of the current content mode, to pick the subjects of an exam.
public class CourseListActivity extends ParentActivity {

    @BindView(R.id.course_list) public RecyclerView rvCourses;

    @Inject ContentFileReader contentFileReader;
    @Inject ExamSession examSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        init();
        // Must come before initComplete, which registers the injected bus, and before the code
        // below that uses the injected reader and session.
        component.inject(this);
        initComplete();

        setTitle(examSession.getContentMode());
        rvCourses.setLayoutManager(new LinearLayoutManager(this));
        rvCourses.setAdapter(new SelectSubjectAdapter(this, contentFileReader.readCoursesFile(),
                contentFileReader, examSession, activationUtil.isActivated()));
    }
}
