/*
 * OrmLite helper for the local SQLite database utme.db, which holds a single table of bookmarked
 * questions and hands out a cached DAO for it.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import pojos.BookmarkedQuestion;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "utme.db";
    /**
     * Raising this makes the helper call onUpgrade, which leaves the tables as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private Dao<BookmarkedQuestion, Integer> bookmarkedQuestionsDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Runs only when the database file is first created.
            TableUtils.createTable(connectionSource, BookmarkedQuestion.class);
        } catch (SQLException e) {
            // Wrapped unchecked because the overridden onCreate cannot declare SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Version 1 is the only version so far.
    }

    public Dao<BookmarkedQuestion, Integer> getBookmarkedQuestionsDao() throws SQLException {
        // Created on first use and reused by later calls.
        if (bookmarkedQuestionsDao == null) {
            bookmarkedQuestionsDao = getDao(BookmarkedQuestion.class);
        }
        return bookmarkedQuestionsDao;
    }
}
