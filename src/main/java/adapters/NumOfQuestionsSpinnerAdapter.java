/*
 * Spinner adapter of question counts whose list can be swapped in place by refreshData.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class NumOfQuestionsSpinnerAdapter extends ArrayAdapter<Integer> {

    public NumOfQuestionsSpinnerAdapter(Context context, Integer[] numbers) {
        // Copied into an ArrayList because the fixed-size Arrays.asList list would make clear and
        // addAll throw.
        super(context, android.R.layout.simple_spinner_item, new ArrayList<>(Arrays.asList(numbers)));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public void refreshData(Integer[] numbers) {
        clear();
        addAll(numbers);
    }
}
