/*
 * Keeps bookmarked exam questions in the "bookmarked_questions" table through ORMLite, one row per
 * bookmark, and marks the class for Parceler. addToBookmark takes the exam's current question and
 * asks getBookmark for rows with the same course name, question number and year id. It inserts a
 * new row only when that lookup finds nothing, and reports each outcome with a Toast. Both static
 * methods get the DAO from the DatabaseHelper passed in.
 */
package pojos;

import android.content.Context;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import db.DatabaseHelper;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import models.Exam;
import models.Question;

import org.parceler.Parcel;

@DatabaseTable(tableName = "bookmarked_questions")
@Parcel
public class BookmarkedQuestion {

	public final static String TAG = "Bookmaked Question";

	/**
	 * Filled in by the database when the row is created, so it stays 0 on an object that has not
	 * been inserted.
	 */
	@DatabaseField(columnName = "_id", generatedId = true)
	public int id;
	
	  @DatabaseField(columnName = "course_name")
	  public String courseName;
	  
	  @DatabaseField(columnName = "course_fullname")
	  public String courseFullname;
	  
	  @DatabaseField(columnName = "year" )
	  public String year;
	  
	  @DatabaseField(columnName = "year_id")
	  public int yearID;
	  
	  @DatabaseField(columnName = "question_no")
	  public int questionNo;
	  
	  /**
	   * Holds the exam's current question index at bookmark time, which can differ from
	   * questionNo, the question's own number.
	   */
	  @DatabaseField(columnName = "question_position_index")
	  public int questionPositionIndex;
	  
	  @DatabaseField(columnName = "date")
	  public Date date;
	  
	  /**
	   * Not set by either constructor; addToBookmark sets it through setCourseId before inserting.
	   */
	  @DatabaseField(columnName = "course_id")
	  public int courseId;

	  /**
	   * ORMLite needs this no-argument constructor to build objects from query rows.
	   */
	  public BookmarkedQuestion() {
	    // don't do any work here ...
	  }

	  public BookmarkedQuestion(String courseName, String courseFullname, String year, int yearID, int q_no, int q_position) {
	        this.courseName = courseName;
	        this.courseFullname = courseFullname;
	        this.year = year;
	        this.yearID = yearID;
	        this.questionNo = q_no;
	        this.questionPositionIndex = q_position;
	        // Records when the object was built, which addToBookmark does just before inserting.
	        this.date = new Date(System.currentTimeMillis()) ;
	  }
	  
	  public int getId() {
		return id;
	  }

	  public String getCourseName() {
		return courseName;
	  }

	 
	  public String getCourseFullname() {
		return courseFullname;
	  }
	 
	  public String getYear() {
		return year;
	  }
	  public int getYearID() {
			return yearID;
	  }
	  public int getQuestionNo() {
			return questionNo;
	  }
	  public int getQuestionPositionIndex() {
			return questionPositionIndex;
	  }
	  public Date getDate() {
		return date;
	  }

	  public int getCourseId() {
		return courseId;
	  }

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	@Override
	public String toString() {
		return "SavedResult [id=" + id + ", courseName=" + courseName
				+ ", courseFullname=" + courseFullname + ", year=" + year
				+ ", yearID =" + yearID 
				+", questionPosition =" + questionPositionIndex 
				+ ", questionNo=" + questionNo + ", date=" + date + "]";
	}


    /**
     * Returns every row matching all three of course name, question number and year id, an empty
     * list when none match, or null when the query throws SQLException.
     */
    public static List<BookmarkedQuestion> getBookmark(Context context, String courseName, int question_no, int year_id, DatabaseHelper databaseHelper) {
        List<BookmarkedQuestion> booked_q = null;
        try {
            Dao<BookmarkedQuestion, Integer> bookmarked_dao = databaseHelper.getBookmarkedQuestionsDao();
            QueryBuilder<BookmarkedQuestion, Integer> builder = bookmarked_dao.queryBuilder();
            builder.where().eq("course_name", courseName).and().eq("question_no", question_no).and().eq("year_id",year_id);
            // Clearing the DAO's object cache first keeps the query from handing back previously
            // cached instances.
            bookmarked_dao.clearObjectCache();
            booked_q = bookmarked_dao.query(builder.prepare());
        } catch (SQLException ex) {
        }
        return booked_q;
    }

    public static void addToBookmark(Context context, Exam exam, DatabaseHelper databaseHelper) {

        try {
            Question question = exam.getQuestionList().get(exam.getCurrentQuestionIndex());
            Dao<BookmarkedQuestion, Integer> bookmark_dao = databaseHelper.getBookmarkedQuestionsDao();
            List<BookmarkedQuestion> booked_q = getBookmark(context,exam.getCourse().getCourse_name(), question.getQuestionNo(), exam.getCourse_year().getYear_id(),databaseHelper);
            // A null result from a failed lookup counts as "not bookmarked", so the insert still
            // goes ahead.
            if (booked_q != null && booked_q.size() > 0) {
                Toast.makeText(context, "This question has already been bookmarked", Toast.LENGTH_LONG).show();
                return;
            }
            BookmarkedQuestion bookmarkedQuestion = new BookmarkedQuestion(exam.getCourse().getCourse_name(), exam.getCourse().getCourse_fullname(), exam.getCourse_year().getYear(), exam.getCourse_year().getYear_id(), question.getQuestionNo(),exam.getCurrentQuestionIndex());
            bookmarkedQuestion.setCourseId(exam.getCourse().getId());
            // Inserts the row, and ORMLite sets the generated id on the object.
            bookmark_dao.create(bookmarkedQuestion);

            Toast.makeText(context, "Question bookmarked successfully", Toast.LENGTH_SHORT).show();
        } catch (SQLException ex) {
            // Reached only by SQLException from the DAO lookup or the insert, because getBookmark
            // catches its own query failures.
            Toast.makeText(context, "Bookmark failed", Toast.LENGTH_LONG).show();
        }
    }
	  

}
