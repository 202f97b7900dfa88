/*
 * Privacy consent dialog that can't be cancelled with back or an outside touch. Pressing agree
 * with the checkbox ticked stores "privacy_policy_agree" as true in SettingsHelper and closes the
 * dialog. Pressing agree unticked shows a toast through the activity given to setActivity.
 * Pressing exit ends the process. setActivity must be called before the toast can appear, because
 * the click handler reads activityRef without a null check.
 */
package com.caltatro.activity.dialog;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltatro.R;
import com.caltatro.data.SettingsHelper;
import com.caltatro.data.ToastUtil;

import java.lang.ref.WeakReference;

public class PrivacyDialog extends BaseDialogFragment {

    private CheckBox agreeCheckBox;
    private TextView agreeButton;
    private ImageView exitButton;

    /**
     * A weak reference does not keep the activity from being collected, so get() may return null
     * once it is gone.
     */
    private WeakReference<AppCompatActivity> activityRef;

    public PrivacyDialog() {
    }


    @Override
    public View initView(View view) {
        // With cancel disabled, only the two buttons bound below can close the dialog.
        setCancelable(false);
        agreeCheckBox = view.findViewById(R.id.dialog_privacy_agree_checkbox);
        agreeButton = view.findViewById(R.id.dialog_privacy_agree_btn);
        exitButton = view.findViewById(R.id.dialog_privacy_exit_btn);

        agreeButton.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public void setActivity(AppCompatActivity activity) {
        this.activityRef = new WeakReference<AppCompatActivity>(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getDismissId() {
        // Returning -1 keeps BaseDialogFragment.onStart from wiring a close button.
        return -1;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_privacy;
    }

    @Override
    public String getPosition() {
        return "CENTER";
    }

    /**
     * Shared by both buttons and dispatched on the clicked view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_privacy_agree_btn:
                    if (agreeCheckBox.isChecked()) {
                        // Stored before dismissing, so the flag is saved even if the dialog is
                        // torn down right after.
                        SettingsHelper.putBoolean("privacy_policy_agree", true);
                        dismiss();
                    } else {
                        ToastUtil.showToast(activityRef.get(), "请先勾选同意该隐私政策！");
                    }
                    break;
                case R.id.dialog_privacy_exit_btn:
                    dismiss();
                    // Kills the current process after dismissing, so the agreement flag is not
                    // written on this path.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
            }
        }
    };
}
