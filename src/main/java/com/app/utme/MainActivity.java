/*
 * Runs the home screen. It shows the activation button only while the app is not activated, fills
 * a ViewFlipper with shuffled quotes and tints six menu tiles. On a fresh start it also asks the
 * server for announcements. Each tile click first sets a content mode on the injected ExamSession,
 * then opens the next screen, passing file lists as JSON extras. Replies arrive as EventMessages
 * on the bus: code 4 re-checks activation and code 52 carries the announcements response. The left
 * drawer is toggled by the toolbar item and the hardware menu key, and closed by Back.
 */
package com.app.utme;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.utme.atv.ActivationActivity;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import core.ContentFileReader;
import core.K;
import core.exam.ExamSession;
import core.messages.EventMessage;
import core.util.AnnouncementHandler;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import models.BaseResponse;
import models.ContentFile;

public class MainActivity extends ParentActivity {


    /**
     * Filled by ButterKnife from the layout, so these ids must exist in activity_main.
     */
    @BindView(R.id.news_flipper) public ViewFlipper vf;
    @BindView(R.id.activate) public View btnActivate;
    @BindView(R.id.drawer) public DrawerLayout dl;

    @Inject ContentFileReader contentFileReader;
    @Inject ExamSession examSession;
    /**
     * Request code for the permission prompt; onRequestPermissionsResult acts only on this value.
     */
    private static final int REQUIRED_PERMISSIONS = 329;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_name);
        init();
        component.inject(this);
        initComplete();

        checkPermissions();

        // The same check runs again on event 4, so the button also updates without recreating the
        // screen.
        if(!activationUtil.isActivated()){
            btnActivate.setVisibility(View.VISIBLE);
        }else{
            btnActivate.setVisibility(View.GONE);
        }

        loadNewsFlipperViews();

        setColors(R.id.utme_practice, R.color.slabColor1);
        setColors(R.id.literature_practice, R.color.slabColor2);
        setColors(R.id.tlc_materials, R.color.slabColor3);
        setColors(R.id.literature_materials, R.color.slabColor4);
        setColors(R.id.study_materials, R.color.slabColor5);
        setColors(R.id.syllabus, R.color.slabColor6);

        // Limited to a fresh start, so rotating the screen does not send the announcement request
        // again.
        if(savedInstanceState == null){
            //get announcement if any
            handleAnnouncement();
        }

    }


    private void loadNewsFlipperViews(){
        // Each entry is expected as description, two asterisks, then title.
        String quotes[] = getResources().getStringArray(R.array.quotes);
        // Shuffled in place, so the display order changes between launches.
        K.shuffleArray(quotes);
        LayoutInflater inflater = (LayoutInflater) getSystemService (Activity.LAYOUT_INFLATER_SERVICE);

        // Without an inflater no quote views are added and flipping never starts.
        if(inflater == null) return;

        for(int i = 0; i < quotes.length; i++){
            View layout = inflater.inflate (R.layout.news_flip_layout, null, false);

            // For example, "Work hard ** Author" splits into "Work hard " and " Author", shown
            // after trimming as description and title. Any pieces after the second are ignored.
            String quoteParts[] = quotes[i].split("\\*\\*");
            if(quoteParts.length < 2){
                util.log("This quote '"+quotes[i]+"' not in the right format");
                continue;
            }
            TextView tvDesc = layout.findViewById(R.id.tv_news_desc);
            TextView tvTitle = layout.findViewById(R.id.tv_news_title);

            tvTitle.setText(quoteParts[1].trim());
            tvDesc.setText(quoteParts[0].trim());

            vf.addView(layout);
        }

        // The test is on the array length, not on how many views were actually added.
        if(quotes.length > 0) vf.startFlipping();
    }


    /**
     * Looks up the tile by id, then its child with id icon, and colours that text. The tile must
     * contain such a child for findViewById to return a view.
     */
    private void setColors(int id, int colorID){
        View ly = findViewById(id);
        TextView tv = ly.findViewById(R.id.icon);
        tv.setTextColor(getResources().getColor(colorID));
    }


    @OnClick(R.id.utme_practice)
    public void utmePractice(View v){

        // The mode is set before the next screen starts, so that screen sees it through
        // ExamSession. Both practice tiles open CourseListActivity and differ only in the mode
        // string.
        examSession.setContentMode("JAMB", contentFileReader);

        Intent intent = new Intent(this, CourseListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.literature_practice)
    public void literaturePractice(View v){
        examSession.setContentMode("JAMB Literature", contentFileReader);
        Intent intent = new Intent(this, CourseListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tlc_materials)
    public void tlcMaterials(View v){

        examSession.setContentMode("Other Content", contentFileReader);

        Intent intent = new Intent(this, SummaryChaptersActivity.class);
        // The list is serialised with gson and sent with a title, so the receiving screen must
        // read the "content" and "title" extras. This tile passes false as the second argument,
        // while the other three list tiles pass true.
        List<ContentFile> contentFiles = contentFileReader.getContentList("content/others/The Life Changer", false);
        intent.putExtra("content", gson.toJson(contentFiles));
        intent.putExtra("title", "The Life Changer");
        startActivity(intent);
    }

    @OnClick(R.id.literature_materials)
    public void literatureMaterials(View v){

        examSession.setContentMode("Other Content", contentFileReader);

        // Same pattern as tlcMaterials, but the list comes from a different folder and opens
        // NovelSelectActivity.
        Intent intent = new Intent(this, NovelSelectActivity.class);
        List<ContentFile> contentFiles = contentFileReader.getContentList("content/others/Literature Content", true);
        intent.putExtra("content", gson.toJson(contentFiles));
        intent.putExtra("title", "UTME Literatures");
        startActivity(intent);
    }


    @OnClick(R.id.study_materials)
    public void studyMaterials(View v){

        examSession.setContentMode("Other Content", contentFileReader);

        // Same pattern again, opening ContentSelectActivity for the study materials folder.
        Intent intent = new Intent(this, ContentSelectActivity.class);
        List<ContentFile> contentFiles = contentFileReader.getContentList("content/others/study materials", true);
        intent.putExtra("content", gson.toJson(contentFiles));
        intent.putExtra("title", "Study Materials");
        startActivity(intent);
    }


    @OnClick(R.id.syllabus)
    public void syllabus(View v){

        examSession.setContentMode("Other Content", contentFileReader);

        // The syllabus reuses SummaryChaptersActivity, the same screen as tlcMaterials, with its
        // own folder and title.
        Intent intent = new Intent(this, SummaryChaptersActivity.class);
        List<ContentFile> contentFiles = contentFileReader.getContentList("content/others/Jamb Syllabus", true);
        intent.putExtra("content", gson.toJson(contentFiles));
        intent.putExtra("title", "UTME Syllabus");
        startActivity(intent);
    }

    @Override
    public void onBackPressed(){
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if(dl.isDrawerOpen(Gravity.LEFT)){
            dl.closeDrawer(Gravity.LEFT);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.activate)
    public void activate(View v){
        Intent atvIntent = new Intent(this, ActivationActivity.class);
        startActivity(atvIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Same open-or-close toggle as the hardware menu key in onKeyDown. Returning true marks
        // the item as handled.
        if(item.getItemId() == R.id.toggle_drawer){
            if(dl.isDrawerOpen(Gravity.LEFT)){
                dl.closeDrawer(Gravity.LEFT);
            }else{
                dl.openDrawer(Gravity.LEFT);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the menu key is consumed; every other key goes to the default handling.
        if((keyCode == KeyEvent.KEYCODE_MENU)){
            if(dl.isDrawerOpen(Gravity.LEFT)){
                dl.closeDrawer(Gravity.LEFT);
            }else{
                dl.openDrawer(Gravity.LEFT);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike the toggles, this always closes the left drawer without checking its state.
     */
    public void closeDrawer(){
        dl.closeDrawer(Gravity.LEFT);
    }

    private void handleAnnouncement(){

        // canCheck decides from the stored preferences whether a request is due. When it returns
        // false, nothing is sent.
        AnnouncementHandler announcementHandler = new AnnouncementHandler(prefs);
        if(!announcementHandler.canCheck()){
            return;
        }

        String url;
        // A positive id selects the endpoint with that id appended, so id 12 ends the path in
        // /announcements/12. Zero or a negative id fetches the plain list.
        long id = announcementHandler.getLastUpdateId();
        if(id > 0){
            url = "https://api-host.example/api/announcements/"+id;
        }else{
            url = "https://api-host.example/api/announcements";
        }

        // The same code, 52, is matched in genericEvent, where the response is parsed.
        networkRequest.executeRequest(util.getAPIPostParams(), url, 52);

    }


    @Subscribe
    public void genericEvent(EventMessage eventMessage){

        // Event codes other than 4 and 52 match no case and are ignored.
        switch (eventMessage.getEvent()) {
            case 4:
                if(!activationUtil.isActivated()){
                    btnActivate.setVisibility(View.VISIBLE);
                }else{
                    btnActivate.setVisibility(View.GONE);
                }
                break;
            case 52:
                // The JSON object is turned back into a string and parsed into BaseResponse. A
                // fresh AnnouncementHandler over the same prefs then shows the announcements with
                // this activity as context.
                String jsonAsString = eventMessage.getJsonObject().toString();
                Type type = new TypeToken<BaseResponse>(){}.getType();
                BaseResponse baseResponse = gson.fromJson(jsonAsString, type);
                AnnouncementHandler helper = new AnnouncementHandler(prefs);
                helper.displayAnnouncements(this, baseResponse.getAnnouncements(), util);
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case REQUIRED_PERMISSIONS:
                // An empty grantResults, which the platform returns when the prompt is
                // interrupted, leads to a dialog whose OK button asks again.
                if(grantResults.length > 0){
                    for(int i = 0; i < grantResults.length; i++){
                        if(Manifest.permission.CALL_PHONE.equals(permissions[i])){
                            int result = grantResults[i];
                        }
                    }

                }else{
                    util.createDialog(this, "Permission", "You need to accept all permissions for app to work perfectly")
                            .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkPermissions();
                                }
                            })
                            .show();

                }


                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*
     * Check permissions and request them if required
     */

    private void checkPermissions() {

        // Both permissions are requested together if either is not granted. The answer comes back
        // in onRequestPermissionsResult with code 329.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET}, REQUIRED_PERMISSIONS);
        }
    }
}
