/*
 * Runs the app under Robolectric with native graphics, with TestUtil pointing the server setting
 * at a local StubServer first. The splash intent is captured and reused to build MainActivity, and
 * the stub's request log shows when the main screen's fetch has gone out. The finally block
 * restores the server setting even when an assertion fails.
 */
package com.app.utme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.StubServer;

/**
 * The start: does the host's part and no more. Starts the stand-in server, launches the launcher,
 * follows it to the main screen, prints what the main screen shows and writes
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer stub = TestUtil.startStub();
        try {
            SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
            // Advances the main looper's virtual clock by two seconds, without real sleeping, so
            // that tasks posted within that window run; the asserts below need the hand-off to
            // MainActivity to have happened by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());

            // Building from the captured intent passes on whatever extras the splash set; setup
            // runs the lifecycle through resume and makes the activity visible.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
            MainActivity main = controller.get();
            // await idles the looper while it polls; the extra idle afterwards runs callbacks
            // posted once the answer has arrived.
            TestUtil.await(() -> stub.getRequests().size() > 0);
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Title: " + main.getTitle());
            TextView quote = main.vf.getCurrentView().findViewById(R.id.tv_news_desc);
            TextView source = main.vf.getCurrentView().findViewById(R.id.tv_news_title);
            System.out.println("Quote: " + quote.getText() + " (" + source.getText() + ")");
            int[] slabs = {R.id.utme_practice, R.id.literature_practice, R.id.tlc_materials,
                    R.id.literature_materials, R.id.study_materials, R.id.syllabus};
            for (int slab : slabs) {
                ViewGroup group = main.findViewById(slab);
                // The label is read as the second child of each slab, so a slab whose child at
                // index 1 is not a TextView throws ClassCastException.
                System.out.println("Slab: " + ((TextView) group.getChildAt(1)).getText());
            }
            assertEquals(View.VISIBLE, main.btnActivate.getVisibility());

            View root = main.getWindow().getDecorView();
            // Uses the decor view's laid-out size; a zero width or height makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/main-screen.png");
        } finally {
            TestUtil.stopStub(stub);
        }
    }
}
