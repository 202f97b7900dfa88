/*
 * Centered loading dialog that starts a frame animation and shows an optional message under it.
 * The message travels through the fragment arguments under "message", and initView reads it back
 * from there when the layout is bound. The message view is also the dismiss target, so tapping the
 * text closes the dialog.
 */
package com.caltatro.activity.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltatro.R;

/**
 * Fragments are recreated through the no-argument constructor; the message comes back from the
 * arguments.
 */
public class LoadingDialogFm extends BaseDialogFragment {

    /**
     * Replaced from the arguments in initView; null or empty hides the message view.
     */
    public String message = "";
    private TextView messageView;
    private ImageView image;
    private AnimationDrawable animation;

    public LoadingDialogFm() {
    }

    /**
     * The argument copy is what initView reads.
     */
    public LoadingDialogFm(String message) {
        this.message = message;
        Bundle args = new Bundle();
        args.putString("message", message);
        setArguments(args);
    }

    @Override
    public View initView(View view) {
        if (getArguments() != null) {
            message = getArguments().getString("message");
        }
        messageView = view.findViewById(R.id.loading_divider);
        image = view.findViewById(R.id.loading_image);
        image.setImageResource(R.drawable.loading_line);
        // The cast requires the loading_line drawable to be an AnimationDrawable, or a
        // ClassCastException is thrown here.
        animation = (AnimationDrawable) image.getDrawable();
        animation.start();

        // A null message can come from getString when the arguments lack the key.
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
        // The message view serves as the close button, so BaseDialogFragment.onStart makes a tap
        // on the text dismiss the dialog.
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
