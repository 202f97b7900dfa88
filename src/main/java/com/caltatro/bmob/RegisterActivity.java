/*
 * Sign-up screen: it requests an SMS code for the entered number, then submits number, password
 * and code through BaseActivity.registerUser, which caches the resulting user. The number and code
 * fields are locked during the request and unlocked on failure. On success the screen stays open.
 * The back icon finishes it, and the login link starts LoginActivity on top.
 */
package com.caltatro.bmob;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltatro.MyApplication;
import com.caltatro.R;
import com.caltatro.data.FileCache;
import com.caltatro.data.ToastUtil;
import com.caltatro.dao.User;

public class RegisterActivity extends BaseActivity {

	@BindView(R.id.mTitleTv) TextView   mTitleTv;
	@BindView(R.id.phoneNumberEt) EditText phoneNumberEt;
	@BindView(R.id.verifyCodeEt) EditText   verifyCodeEt;
	@BindView(R.id.passwordEt) EditText passwordEt;
	@BindView(R.id.mVerifyCodeBtn) Button mVerifyCodeBtn;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);

	}

	@OnClick({R.id.backIv, R.id.registerBtn, R.id.loginTv, R.id.mVerifyCodeBtn})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.backIv:
				finish();
				break;
			case R.id.registerBtn:
				// Both fields are locked before the asynchronous request, so the submitted values
				// cannot change while it runs, and only onFailure unlocks them.
				phoneNumberEt.setEnabled(false);
				verifyCodeEt.setEnabled(false);
				registerUser(phoneNumberEt.getText().toString(), passwordEt.getText().toString(), verifyCodeEt.getText().toString(), new RegisterCallback() {
					@Override
					public void onSuccess(User user) {
						// registerUser has already written this user to USER_BEAN before this
						// callback runs, so this put rewrites the same entry.
						FileCache.getInstance(getApplicationContext()).put("USER_BEAN", user);
					}

					@Override
					public void onFailure() {
						phoneNumberEt.setEnabled(true);
						verifyCodeEt.setEnabled(true);
					}
				});

				break;
			case R.id.loginTv:
				startActivity(new Intent(getApplicationContext(), LoginActivity.class));
				break;
			case R.id.mVerifyCodeBtn:
				requestSmsCode(phoneNumberEt.getText().toString(), new SmsCallback() {
					@Override
					public void onSuccess() {
						ToastUtil.showToast(MyApplication.appContext, "短信发送成功：");
						// Only the number is locked after a code is sent. The code field stays
						// editable so the received code can be typed in.
						phoneNumberEt.setEnabled(false);
					}

					@Override
					public void onFailure() {
						ToastUtil.showToast(MyApplication.appContext, "短信发送失败：");
					}
				});
				break;
		}
	}
}
