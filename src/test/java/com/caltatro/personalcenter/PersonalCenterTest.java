/*
 * Drives MainActivity's personal tab and AboutContentActivity under Robolectric's paused main
 * looper, where posted work runs only when a test idles the looper. The model extra picks the
 * page: 1 to 4 are privacy policy, user agreement, about us and contact, and 5 is feedback.
 * Feedback submission is checked through its loading dialog and through the toast and finish that
 * follow after 1.5 s of looper time, including when the activity is stopped or recreated before
 * that delay ends.
 */
package com.caltatro.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltatro.R;
import com.caltatro.activity.MainActivity;
import com.caltatro.activity.dialog.LoadingDialogFm;
import com.caltatro.data.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Jobs 10 to 12: the personal center tab, the about pages and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    private static void idle() {
        // Runs the main-looper tasks that are due now; delayed ones wait until the clock is
        // advanced with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ButterKnife takes the next click only once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static MainActivity personalTab() {
        SettingsHelper.putBoolean("privacy_policy_agree", true);
        // setup() takes the activity through create, start and resume, and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_personal).performClick();
        idle();
        return activity;
    }

    private static AboutContentActivity about(int model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutContentActivity.class).putExtra("model", model);
        return Robolectric.buildActivity(AboutContentActivity.class, intent).setup().get();
    }

    private static String text(AboutContentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void personalTabHidesSearchRatesInTheMarketAndOpensTheFivePages() {
        MainActivity activity = personalTab();
        assertEquals(View.GONE, activity.findViewById(R.id.search_view).getVisibility());

        click(activity.findViewById(R.id.rate_layout));
        // getNextStartedActivity removes the intent it returns, so each later call sees only what
        // the next click started.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.caltatro", rate.getDataString());

        int[] entries = {R.id.privacy_policy_layout, R.id.user_agreement_layout, R.id.about_us_layout, R.id.contact_layout, R.id.feed_back_layout};
        for (int i = 0; i < entries.length; i++) {
            click(activity.findViewById(entries[i]));
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AboutContentActivity.class.getName(), page.getComponent().getClassName());
            // The entries are listed in page order, so the i-th entry opens model i + 1, from 1
            // through 5.
            assertEquals(i + 1, page.getIntExtra("model", 0));
        }
    }

    @Test
    public void rateWithoutAMarketToasts() {
        MainActivity activity = personalTab();
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; no market app is installed here, so rating falls back to its
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity.findViewById(R.id.rate_layout));
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutPagesShowTheirTitleTextAndVersion() {
        String[] titles = {"隐私政策", "用户协议", "关于我们", "联系我们"};
        int[] texts = {R.string.label_about_privacy_policy, R.string.label_about_user_agreement, R.string.label_about_us, R.string.label_about_feed_back};
        for (int model = 1; model <= 4; model++) {
            AboutContentActivity activity = about(model);
            assertEquals(titles[model - 1], text(activity, R.id.center_title_tv));
            assertEquals(activity.getString(texts[model - 1]), text(activity, R.id.content_tv));
            assertEquals(View.GONE, activity.findViewById(R.id.feed_back_ll).getVisibility());
            // Only 3 and 4 show the version block: for model 2, 2 >= 3 is false, so the layout
            // must not be visible.
            assertEquals(model >= 3, activity.findViewById(R.id.version_info_layout).getVisibility() == View.VISIBLE);
        }
        AboutContentActivity aboutUs = about(3);
        assertEquals("当前版本：v1.0", text(aboutUs, R.id.cur_version_tv));
        click(aboutUs.findViewById(R.id.back_iv));
        assertTrue(aboutUs.isFinishing());
    }

    @Test
    public void feedbackNeedsContentThenSubmitsBehindALoadingDialogAndCloses() {
        AboutContentActivity activity = about(5);
        assertEquals("意见反馈", text(activity, R.id.center_title_tv));
        // Model 5 shows the feedback form, which the other four pages hide.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feed_back_ll).getVisibility());
        // With the field empty, done only shows a toast and the page stays open.
        click(activity.findViewById(R.id.done_tv));
        assertEquals("意见反馈内容不能为空，请先输入您的意见与反馈！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.feed_back_content_et)).setText("希望多收录宋词");
        click(activity.findViewById(R.id.done_tv));
        // The loading dialog is the only fragment the click added, so it is at index 0.
        LoadingDialogFm loading = (LoadingDialogFm) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(loading.getDialog().isShowing());
        assertEquals("正在提交", ((TextView) loading.getView().findViewById(R.id.loading_divider)).getText().toString());
        // The loading image holds an AnimationDrawable, which must already be running while the
        // submit waits.
        AnimationDrawable line = (AnimationDrawable) ((ImageView) loading.getView().findViewById(R.id.loading_image)).getDrawable();
        assertTrue(line.isRunning());
        assertFalse(activity.isFinishing());

        // Moving the clock 1.5 s runs the delayed completion: it shows a toast, removes the dialog
        // fragment and finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("我们已收到您提交的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackFinishesAfterTheAppIsLeftOrTheScreenRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutContentActivity.class).putExtra("model", 5);
        ActivityController<AboutContentActivity> left = Robolectric.buildActivity(AboutContentActivity.class, intent).setup();
        ((EditText) left.get().findViewById(R.id.feed_back_content_et)).setText("希望多收录宋词");
        click(left.get().findViewById(R.id.done_tv));
        // The delay then ends with the state saved and the activity stopped. A fragment
        // transaction committed normally at that point throws IllegalStateException, yet the toast
        // and the finish must still happen.
        left.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("我们已收到您提交的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(left.get().isFinishing());

        ActivityController<AboutContentActivity> rotated = Robolectric.buildActivity(AboutContentActivity.class, intent).setup();
        ((EditText) rotated.get().findViewById(R.id.feed_back_content_et)).setText("希望多收录宋词");
        click(rotated.get().findViewById(R.id.done_tv));
        // recreate destroys the activity and builds a new one; the fragment manager restores the
        // loading dialog into it, text included.
        LoadingDialogFm loading = (LoadingDialogFm) rotated.recreate().get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("正在提交", ((TextView) loading.getView().findViewById(R.id.loading_divider)).getText().toString());
        // The first half of this test already showed the same toast, so clearing the record means
        // the next assertion needs a toast shown after recreation.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("我们已收到您提交的反馈！", ShadowToast.getTextOfLatestToast());
    }
}
