/*
 * A standalone activity that only shows the activity_main layout, with no view binding or click
 * handling.
 */
package com.caltatro.bmob;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.caltatro.R;

public class RegistTestActivity extends AppCompatActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
}
