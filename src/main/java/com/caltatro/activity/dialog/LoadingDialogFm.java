package com.caltatro.activity.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltatro.R;

import java.util.Calendar;

/**
 * Fragments are recreated through a no-argument constructor, which this class lacks; the lint
 * check for that is suppressed.
 */
@SuppressLint("ValidFragment")
public class LoadingDialogFm extends BaseDialogFragment {

    public String message = "";
    private TextView messageView;
    private ImageView image;
    private AnimationDrawable animation;

    public LoadingDialogFm(String message) {
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();

        this.message = message;
    }

    @Override
    public View initView(View view) {
        // This view is also the dismiss target from getDismissId, so tapping the message closes
        // the dialog.
        messageView = view.findViewById(R.id.loading_divider);
        image = view.findViewById(R.id.loading_image);
        image.setImageResource(R.drawable.loading_line);
        // The cast holds only while loading_line is an animation-list drawable.
        animation = (AnimationDrawable) image.getDrawable();
        animation.start();

        // A null or empty message hides the text view entirely.
        if (message == null || message.length() == 0) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        return view;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getDismissId() {
        return R.id.loading_divider;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_loading;
    }

    @Override
    public String getPosition() {
        return "CENTER";
    }
}
