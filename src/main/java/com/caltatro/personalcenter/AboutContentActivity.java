/*
 * Shows one of five fixed info screens, picked by the integer "model" extra that start puts in the
 * launching intent. onCreate inflates the layout and binds views through ButterKnife. setupContent
 * then reads the extra to set the title and body text, and to choose which of the version row,
 * body text and feedback form are visible. In the feedback mode the done button checks that the
 * feedback text is not empty, shows a loading dialog and posts a delayed message. FeedbackHandler
 * then shows a confirmation toast, dismisses that dialog and closes the screen, while the back
 * button just finishes the activity.
 */
package com.caltatro.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltatro.R;
import com.caltatro.activity.dialog.LoadingDialogFm;
import com.caltatro.data.ToastUtil;

import java.lang.ref.WeakReference;

public class AboutContentActivity extends AppCompatActivity {
    @BindView(R.id.center_title_tv)
    TextView centerTitleTv;

    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.cur_version_tv)
    TextView curVersionTv;
    @BindView(R.id.version_info_layout)
    RelativeLayout versionInfoLayout;
    @BindView(R.id.feed_back_content_et)
    EditText feedBackContentEt;
    @BindView(R.id.feed_back_contact_et)
    EditText feedBackContactEt;
    @BindView(R.id.feed_back_ll)
    LinearLayout feedBackLl;
    /**
     * Created anew on each valid submit and read later by FeedbackHandler, so the handler sees the
     * dialog from the latest submit.
     */
    private LoadingDialogFm loadingDialog;

    /**
     * Reads the mode from the launch intent's extras; start is the shown way to put it there.
     */
    private int getModel() {
        return getIntent().getExtras().getInt("model");
    }

    /**
     * Builds the label from the version prefix, "v" and the installed package's versionName. If
     * the package lookup throws NameNotFoundException, it prints the trace and returns the empty
     * string, which leaves the version text blank.
     */
    private String getVersionInfo() {
        String lastVersionInfo = "";
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            lastVersionInfo = "当前版本：v" + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return lastVersionInfo;
    }

    /**
     * Each case sets the same three visibilities, so every mode fully decides the layout. A model
     * outside 1 to 5 matches no case, so the title is set to the empty initial value and the views
     * keep their inflated state. Only mode 3 fills the version text.
     */
    private void setupContent() {
        String title = "";
        Resources res = getResources();
        int model = getModel();
        switch (model) {
            case 1://隐私政策
                title = "隐私政策";
                contentTv.setText(res.getString(R.string.label_about_privacy_policy));
                versionInfoLayout.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                feedBackLl.setVisibility(View.GONE);
                break;
            case 2://用户协议
                title = "用户协议";
                contentTv.setText(res.getString(R.string.label_about_user_agreement));
                versionInfoLayout.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                feedBackLl.setVisibility(View.GONE);
                break;
            case 3://关于我们
                title = "关于我们";
                contentTv.setText(res.getString(R.string.label_about_us));
                versionInfoLayout.setVisibility(View.VISIBLE);
                contentTv.setVisibility(View.VISIBLE);
                feedBackLl.setVisibility(View.GONE);
                curVersionTv.setText(getVersionInfo());
                break;
            case 4://联系我们
                title = "联系我们";
                contentTv.setText(res.getString(R.string.label_about_feed_back));
                versionInfoLayout.setVisibility(View.VISIBLE);
                contentTv.setVisibility(View.VISIBLE);
                feedBackLl.setVisibility(View.GONE);
                break;
            case 5://意见反馈
                title = "意见反馈";
                contentTv.setText(res.getString(R.string.label_about_feed_back));
                versionInfoLayout.setVisibility(View.GONE);
                contentTv.setVisibility(View.GONE);
                feedBackLl.setVisibility(View.VISIBLE);
                break;
        }
        centerTitleTv.setText(title);
    }

    /**
     * The new-task flag lets callers pass any Context, including a non-Activity one, because
     * starting an activity from outside an Activity requires it. The mode should be 1 to 5 to
     * match setupContent.
     */
    public static void start(Context context, int model) {
        Intent intent = new Intent(context, AboutContentActivity.class);
        intent.putExtra("model", model);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick({R.id.back_iv, R.id.done_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.done_tv:
                // Only the feedback text is checked; input of spaces alone passes, because isEmpty
                // tests length only.
                if (TextUtils.isEmpty(feedBackContentEt.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "意见反馈内容不能为空，请先输入您的意见与反馈！");
                } else {
                    loadingDialog = new LoadingDialogFm("正在提交");
                    loadingDialog.show(getSupportFragmentManager(), "");
                    // After 1500 ms the message reaches FeedbackHandler, which ends the screen;
                    // the loading dialog stays up during that wait.
                    new FeedbackHandler(this).sendEmptyMessageDelayed(0, 1500);
                }
                break;
        }
    }

    /**
     * An inner class, so it reads the activity's loadingDialog field and calls the activity's
     * finish; the weak reference serves only as the toast context.
     */
    private class FeedbackHandler extends Handler {
        private WeakReference<AppCompatActivity> activityRef;

        public FeedbackHandler(AppCompatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ToastUtil.showToast(activityRef.get(), "我们已收到您提交的反馈！");
            // loadingDialog is assigned just before the message is posted, so it is set by the
            // time this runs. It is no longer added once the screen was recreated meanwhile.
            if (loadingDialog.isAdded()) {
                loadingDialog.dismissAllowingStateLoss();
            }
            finish();
        }
    }

    /**
     * setContentView must come before bind so the bound views exist, and bind must come before
     * setupContent, which writes to those fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about_content_fgt);
        ButterKnife.bind(this);
        setupContent();
    }

}
