package com.app.utme;

// The list screen of SummaryChaptersActivity, for its own entries.
public class NovelSelectActivity extends SummaryChaptersActivity {
}
