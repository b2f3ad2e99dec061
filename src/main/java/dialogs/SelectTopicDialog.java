/*
 * Dialog with a multiple-choice list of the topics' names, pre-ticked from each Topic's selected
 * flag. OK writes the ticks back onto the same Topic objects the caller passed in, records the
 * count and dismisses; closing it any other way leaves the topics untouched and isResultSet false.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.utme.R;

import java.util.ArrayList;
import java.util.List;

import models.Topic;

// Ticks topics of the given list; OK keeps the ticks on the topics and closes the dialog.
public class SelectTopicDialog extends Dialog {
    private List<Topic> topicList;
    private boolean resultSet;
    private int numOfTopicsSelected;

    public SelectTopicDialog(Context context, List<Topic> topicList) {
        super(context);
        this.topicList = topicList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Select topics");
        setContentView(R.layout.dialog_select_topic);
        final ListView lvTopics = findViewById(R.id.topic_list);
        List<String> names = new ArrayList<>();
        for (Topic topic : topicList) names.add(topic.getName());
        lvTopics.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        // Positions match topicList indexes because the names were added in the same order.
        for (int i = 0; i < topicList.size(); i++) lvTopics.setItemChecked(i, topicList.get(i).isSelected());

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = 0;
                for (int i = 0; i < topicList.size(); i++) {
                    topicList.get(i).setSelected(lvTopics.isItemChecked(i));
                    if (lvTopics.isItemChecked(i)) count++;
                }
                // e.g. 3 of 5 ticked gives 3 and 5 of 5 gives -1; an empty list also gives -1,
                // since 0 equals its size.
                numOfTopicsSelected = count == topicList.size() ? -1 : count;
                // Lets the caller tell OK apart from a cancel, since both end in dismiss.
                resultSet = true;
                dismiss();
            }
        });
    }

    public boolean isResultSet() {
        return resultSet;
    }

    // The number of topics ticked, or -1 when all are.
    public int getNumOfTopicsSelected() {
        return numOfTopicsSelected;
    }
}
