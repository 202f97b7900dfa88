/*
 * Screen for resetting a password by SMS. One button requests a code for the entered number, and
 * the submit button sends the code and the new password through BaseActivity.resetPassword. The
 * inputs are locked while the reset is in flight and unlocked if it fails. A successful reset
 * opens LoginActivity, and the back icon closes this screen.
 */
package com.caltatro.bmob;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltatro.MyApplication;
import com.caltatro.R;
import com.caltatro.data.ToastUtil;

public class ForgetPassworActivity extends BaseActivity {

	@BindView(R.id.mTitleTv) TextView   mTitleTv;
	@BindView(R.id.phoneNumberEt) EditText phoneNumberEt;
	@BindView(R.id.verifyCodeEt) EditText verifyCodeEt;
	@BindView(R.id.newPasswordEt) EditText newPasswordEt;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// BaseActivity.onCreate skips its own layout for subclasses, so this screen sets its
		// layout here and then binds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpsw);
		ButterKnife.bind(this);
	}

	@OnClick({R.id.backIv, R.id.mVerifyCodeBtn, R.id.submitBtn})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.backIv:
				finish();
				break;
			case R.id.mVerifyCodeBtn:
				requestSmsCode(phoneNumberEt.getText().toString(), new SmsCallback() {
					@Override
					public void onSuccess() {
						ToastUtil.showToast(MyApplication.appContext, "短信发送成功：");
						// After a code is sent, the number is locked so the code stays tied to the
						// number on screen.
						phoneNumberEt.setEnabled(false);
					}

					@Override
					public void onFailure() {
						ToastUtil.showToast(MyApplication.appContext, "短信发送失败：");
					}
				});
				break;
			case R.id.submitBtn:
				// Both fields are locked before the asynchronous call, and only the failure path
				// unlocks them again.
				phoneNumberEt.setEnabled(false);
				verifyCodeEt.setEnabled(false);
				// The phone number itself is not passed, so only the code and the new password
				// reach resetPassword.
				resetPassword(verifyCodeEt.getText().toString(),
				newPasswordEt.getText().toString(), new PasswordResetCallback() {
					@Override
					public void onSuccess() {
						// finish is not called, so this screen stays in the back stack under
						// LoginActivity.
						startActivity(new Intent(getApplicationContext(), LoginActivity.class));
					}

					@Override
					public void onFailure() {
						phoneNumberEt.setEnabled(true);
						verifyCodeEt.setEnabled(true);
					}
				});
				break;
		}
	}
}
