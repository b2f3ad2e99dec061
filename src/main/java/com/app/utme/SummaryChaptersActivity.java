package com.app.utme;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import models.ContentFile;

/**
 * Lists the names of the entries given as the JSON list of ContentFile under "content", with the
 * title under "title". NovelSelectActivity and ContentSelectActivity are the same screen.
 */
public class SummaryChaptersActivity extends ParentActivity {

    @BindView(R.id.content_list) public ListView lvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_list);
        init();
        component.inject(this);
        initComplete();

        setTitle(getIntent().getStringExtra("title"));
        List<ContentFile> contentFiles = gson.fromJson(getIntent().getStringExtra("content"),
                new TypeToken<List<ContentFile>>(){}.getType());
        List<String> names = new ArrayList<>();
        for (ContentFile contentFile : contentFiles) names.add(contentFile.getName());
        lvContent.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
