/*
 * Checks that the manifest's launcher entry resolves to SplashActivity, and that SplashActivity
 * shows the app name and finishes itself during setup. It also checks that the MainActivity intent
 * it starts opens on the all-poems tab, with that title and fragment visible.
 */
package com.caltatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caltatro.R;
import com.caltatro.data.SettingsHelper;
import com.caltatro.fragment.AllPoemFgt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1, and the README's start command: the manifest's launcher, SplashActivity, hands off to
 * MainActivity, which opens on the all-poems tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashThenStartsMainOnTheAllPoemsTab() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.caltatro");
        // Resolves through the package manager, so this reads the launcher intent filter declared
        // in the manifest.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The first child of the content frame is a TextView holding the app name.
        assertEquals(splash.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
        // The splash finishes within setup itself, with no delay for the test to advance.
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Set only after the splash ran but before MainActivity is built, so the consent dialog
        // does not cover the tabs.
        SettingsHelper.putBoolean("privacy_policy_agree", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.tab_all)).isChecked());
        assertEquals(main.getString(R.string.all_poem), ((TextView) main.findViewById(R.id.title_main)).getText().toString());
        assertTrue(MainActivityTest.fragment(main, AllPoemFgt.class).isVisible());
    }
}
