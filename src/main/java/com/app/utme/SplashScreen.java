/*
 * Launch screen that shows the splash layout for 1.5 seconds and then opens MainActivity.
 */
package com.app.utme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

// The launcher. Its views are bound by the checked-in SplashScreen_ViewBinding.
public class SplashScreen extends Activity {
    private static final long SPLASH_DELAY = 1500;

    TextView tvTitle1;
    TextView tvTitle2;
    RelativeLayout rl_logo_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // The Handler posts to the main thread's looper, where onCreate runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        }, SPLASH_DELAY);
    }
}
