/*
 * Password login screen built on BaseActivity.loginByAccount, with links to the register and
 * forgot-password screens. The login result arrives asynchronously. BaseActivity caches or clears
 * USER_BEAN and shows its own toast, then the callback here shows a second toast. The back icon
 * finishes the activity, while the links start other screens and leave this one open.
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

public class LoginActivity extends BaseActivity {

	@BindView(R.id.mTitleTv) TextView   mTitleTv;
	@BindView(R.id.phoneNumberEt) EditText phoneNumberEt;
	@BindView(R.id.passwordEt) EditText passwordEt;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The layout is set and bound after super.onCreate, because BaseActivity returns early for
		// subclasses without loading any layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);

	}

	@OnClick({R.id.backIv, R.id.loginBtn, R.id.registerTv, R.id.forgetTv})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.backIv:
				finish();
				break;
			case R.id.loginBtn:
				// A successful login is already cached by loginByAccount, and this screen stays
				// open afterward because nothing navigates away.
				loginByAccount(phoneNumberEt.getText().toString(), passwordEt.getText().toString(), new LoginCallback() {
					@Override
					public void onSuccess() {
						ToastUtil.showToast(MyApplication.appContext, "登录成功");
					}

					@Override
					public void onFailure() {
						ToastUtil.showToast(MyApplication.appContext, "登录失败");
					}
				});
				break;
			case R.id.registerTv:
				// The application context is used to start the activity. The new screen opens on
				// top, and this one is not finished.
				startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
				break;
			case R.id.forgetTv:
				startActivity(new Intent(getApplicationContext(), ForgetPassworActivity.class));
				break;
		}
	}
}
