/*
 * Shows toasts centered on screen, using the short duration unless one is given.
 */
package com.caltatro.data;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, int res) {
        // Resolves the string resource through the given context before showing it.
        showToast(context, context.getResources().getText(res), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence cs) {
        showToast(context, cs, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence cs, int duration) {
        Toast t = Toast.makeText(context, cs, duration);
        // Overrides the default placement with a centered toast at zero offset.
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }
}
