/*
 * Shows small BaseDialogFragment subclasses in a RegistTestActivity host and reads back the
 * gravity and width of the dialog window. Placed reuses the loading layout and returns whatever
 * position the test sets. show() returns the window attributes after the looper has run the show
 * transaction. LoadingDialogFm is checked for hiding its divider on an empty message and for
 * dismissing when that view is tapped.
 */
package com.caltatro.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.caltatro.R;
import com.caltatro.bmob.RegistTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * BaseDialogFragment's placement and close view, and LoadingDialogFm's message.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {

    /**
     * getDismissId returns -1, which is View.NO_ID and matches no view in the layout. initView
     * hands back the inflated view unchanged.
     */
    public static class Placed extends BaseDialogFragment {
        String position;

        @Override
        public int getLayoutResId() {
            return R.layout.dialog_loading;
        }

        @Override
        public String getPosition() {
            return position;
        }

        @Override
        public int getDismissId() {
            return -1;
        }

        @Override
        public View initView(View inflate) {
            return inflate;
        }
    }

    private static FragmentActivity host() {
        return Robolectric.buildActivity(RegistTestActivity.class).setup().get();
    }

    private static WindowManager.LayoutParams show(FragmentActivity host, String position) {
        Placed dialog = new Placed();
        dialog.position = position;
        // String.valueOf turns a null position into the tag "null", so the three calls in one host
        // get distinct tags.
        dialog.show(host.getSupportFragmentManager(), String.valueOf(position));
        // show() only commits a transaction, and the window does not exist until the looper runs
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog().getWindow().getAttributes();
    }

    @Test
    public void topAndCenterAreTheirsAndAnyOtherPositionDocksAtTheBottom() {
        FragmentActivity host = host();
        WindowManager.LayoutParams top = show(host, "TOP");
        assertEquals(Gravity.TOP, top.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, top.width);
        WindowManager.LayoutParams center = show(host, "CENTER");
        assertEquals(Gravity.CENTER, center.gravity);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, center.width);
        // Null stands for any position other than TOP or CENTER, and it gets the bottom-docked,
        // full-width placement.
        WindowManager.LayoutParams other = show(host, null);
        assertEquals(Gravity.BOTTOM, other.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, other.width);
    }

    @Test
    public void loadingDialogHidesAnEmptyMessageAndClosesOnATapOfIt() {
        FragmentActivity host = host();
        LoadingDialogFm empty = new LoadingDialogFm("");
        empty.show(host.getSupportFragmentManager(), "empty");
        shadowOf(Looper.getMainLooper()).idle();
        // An empty message hides the divider view.
        assertEquals(View.GONE, empty.getView().findViewById(R.id.loading_divider).getVisibility());

        LoadingDialogFm loading = new LoadingDialogFm("正在提交");
        loading.show(host.getSupportFragmentManager(), "loading");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.getDialog().isShowing());
        // Tapping the divider dismisses the dialog at once, without running the looper.
        loading.getDialog().findViewById(R.id.loading_divider).performClick();
        assertFalse(loading.getDialog().isShowing());
    }
}
