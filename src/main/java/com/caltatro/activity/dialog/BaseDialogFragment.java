/*
 * Base class for dialog fragments whose subclasses supply a layout id, a close-button view id, a
 * position string and a hook that binds the inflated view. onCreateView removes the title bar,
 * inflates the layout and passes it to initView. onStart then wires the close button and sizes and
 * places the window. The framework calls onCreateView before onStart, so the close view exists by
 * the time it is looked up.
 */
package com.caltatro.activity.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * A value of 0 or less makes onCreateView fall back to the superclass view instead of
     * inflating.
     */
    public abstract int getLayoutResId();

    /**
     * Only "TOP" and "CENTER" are matched; any other value, including null, places the dialog at
     * the bottom.
     */
    public abstract String getPosition();

    /**
     * A value of 0 or less skips the close button; otherwise the id must name a view in the
     * dialog's content.
     */
    public abstract int getDismissId();

    /**
     * Receives the freshly inflated layout; whatever it returns becomes the dialog's content view.
     */
    public abstract View initView(View inflate);


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this cannot wait until
        // onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutId = getLayoutResId();
        if (layoutId > 0) {
            View view = inflater.inflate(layoutId, container, false);
            return initView(view);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDismissId() > 0) {
            getDialog().findViewById(getDismissId()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().dismiss();
                }
            });
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // Clearing decor padding and the default background lets a MATCH_PARENT width reach
            // the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams param = window.getAttributes();
            param.width = WindowManager.LayoutParams.MATCH_PARENT;
            param.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if ("TOP".equals(getPosition())) {
                param.gravity = Gravity.TOP;
            } else if ("CENTER".equals(getPosition())) {
                // Only the centered case shrinks the width to the content; top and bottom dialogs
                // span the full width.
                param.width = WindowManager.LayoutParams.WRAP_CONTENT;
                param.gravity = Gravity.CENTER;
            } else {
                param.gravity = Gravity.BOTTOM;
            }
            // Reuses a platform animation style for showing and hiding the window.
            param.windowAnimations = android.R.style.Animation_InputMethod;
            window.setAttributes(param);
        }
    }
}
