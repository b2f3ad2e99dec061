/*
 * Spinner adapter over the given CourseYear list, drawn with the platform's one-line item layouts.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import models.CourseYear;

// Shows each year by its CourseYear.toString(), the year.
public class CourseYearsSpinnerAdapter extends ArrayAdapter<CourseYear> {

    public CourseYearsSpinnerAdapter(Context context, List<CourseYear> courseYears) {
        super(context, android.R.layout.simple_spinner_item, courseYears);
        // The open list uses the taller drop-down row layout.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
