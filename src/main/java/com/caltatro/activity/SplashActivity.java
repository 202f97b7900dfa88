/*
 * Shows the splash layout, then immediately starts MainActivity and finishes itself, so back from
 * the main screen does not return here.
 */
package com.caltatro.activity;

import android.content.Intent;
import android.os.Bundle;

import com.caltatro.R;
import com.caltatro.bmob.BaseActivity;

public class SplashActivity extends BaseActivity {
    private void startMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startMain();
    }
}
