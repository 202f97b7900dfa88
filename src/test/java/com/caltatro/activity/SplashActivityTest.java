package com.caltatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltatro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashThenStartsMainAndFinishes() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.caltatro");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(splash.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
