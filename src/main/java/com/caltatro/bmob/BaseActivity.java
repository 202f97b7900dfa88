/*
 * Provides an account screen and the shared account operations on the Bmob backend: requesting an
 * SMS code, sign-up with a code, password login, SMS password reset, user update and user fetch.
 * Each operation starts an asynchronous Bmob call. Its listener shows a toast and passes the
 * result to an optional callback from the caller, and subclasses reuse these methods from their
 * own click handlers. Login state is shared through a FileCache entry under the key USER_BEAN:
 * successful login, sign-up and fetch write it, failures remove it, and the update and fetch
 * buttons need it to be present.
 */
package com.caltatro.bmob;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.caltatro.MyApplication;
import com.caltatro.R;
import com.caltatro.data.FileCache;
import com.caltatro.data.ToastUtil;
import com.caltatro.dao.User;

public class BaseActivity extends AppCompatActivity {

	/**
	 * These fields are filled by BaseActivity_ViewBinding, which subclass bindings also run first.
	 * They stay null before binding and are set to null again by unbind.
	 */
	@BindView(R.id.phone) EditText   phone;
	@BindView(R.id.getSms) TextView     getSms;
	@BindView(R.id.password) EditText   password;
	@BindView(R.id.confirmPwd) EditText   confirmPwd;
	@BindView(R.id.commit) Button     commit;
	/**
	 * phoneNo and inputPwd feed the login button, while phone, password and verifyCode feed the
	 * SMS and register buttons.
	 */
	@BindView(R.id.phoneNo) EditText   phoneNo;
	@BindView(R.id.inputPwd) EditText   inputPwd;
	@BindView(R.id.login) Button     login;
	@BindView(R.id.updateUser) Button     updateUser;
	@BindView(R.id.getUser) Button     getUser;
	@BindView(R.id.verifyCode) EditText   verifyCode;

	/**
	 * Every method below reaches one of these callbacks from inside its Bmob listener and skips it
	 * when it is null. Only RegisterCallback receives the user object.
	 */
	public interface SmsCallback {
		void onSuccess();

		void onFailure();
	}

	public interface RegisterCallback {
		void onSuccess(User user);

		void onFailure();
	}

	public interface LoginCallback {
		void onSuccess();

		void onFailure();
	}

	public interface PasswordResetCallback {
		void onSuccess();

		void onFailure();
	}

	public interface UserFetchCallback {
		void onSuccess();

		void onFailure();
	}

	public interface UserUpdateCallback {
		void onSuccess();

		void onFailure();
	}


	/**
	 * Dispatches on the id of the clicked view. Subclasses override this method and list their own
	 * ids, so these cases run only on the BaseActivity screen.
	 */
	@OnClick({R.id.commit,
	R.id.getSms,
	R.id.updateUser,
	R.id.getUser,
	R.id.login})
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.getSms:
				requestSmsCode(phone.getText().toString(), new SmsCallback() {
					@Override
					public void onSuccess() {
						ToastUtil.showToast(MyApplication.appContext, "短信发送成功：");
					}

					@Override
					public void onFailure() {
						ToastUtil.showToast(MyApplication.appContext, "短信发送失败：");
					}
				});
				break;
			case R.id.commit:
				registerUser(phone.getText().toString(), password.getText().toString(), verifyCode.getText().toString(), new RegisterCallback() {
					@Override
					public void onSuccess(User user) {
						// registerUser has already cached this user before this callback runs, and
						// this put stores the same object under the same key again.
						FileCache.getInstance(getApplicationContext()).put("USER_BEAN", user);
					}

					@Override
					public void onFailure() {}
				});
				break;
			case R.id.login:
				loginByAccount(phoneNo.getText().toString(), inputPwd.getText().toString(), new LoginCallback() {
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
			case R.id.updateUser:
				// A null result means no login or sign-up has cached a user yet, so the handler
				// shows a toast and stops before any network call.
				User user = (User) FileCache.getInstance(getApplicationContext()).get("USER_BEAN");
				if (user == null) {
					ToastUtil.showToast(MyApplication.appContext, "请先登录");
					break;
				}
				// Sets the field on the user read from the cache, then sends that object to
				// updateUser, which targets its objectId.
				user.setVipCountDown(100000);
				updateUser(user, new UserUpdateCallback() {
					@Override
					public void onSuccess() {}

					@Override
					public void onFailure() {}

				});
				break;
			case R.id.getUser:
				// Reuses the user variable declared in the previous case, because all cases of a
				// switch share one scope.
				user = (User) FileCache.getInstance(getApplicationContext()).get("USER_BEAN");
				if (user == null) {
					ToastUtil.showToast(MyApplication.appContext, "请先登录");
					break;
				}
				// On success fetchUser replaces USER_BEAN with the server copy, and on failure it
				// removes the entry.
				fetchUser(user.getObjectId(), new UserFetchCallback() {
					@Override
					public void onSuccess() {}

					@Override
					public void onFailure() {}
				});
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each subclass sets and binds its own layout: this one is the account test screen's.
		if (getClass() != BaseActivity.class) {
			return;
		}
		setContentView(R.layout.activity_bmob_test);

		// Binding must come after setContentView, because the lookups search the content view just
		// set and throw if a required id is missing.
		ButterKnife.bind(this);
	}

	//获取短信验证码
	public void requestSmsCode(String phone, SmsCallback callback) {
		// The returned smsId is discarded. The toast shows only when a callback is given, since
		// both toasts sit inside the null checks.
		BmobSMS.requestSMSCode(phone, "", new QueryListener<Integer>() {
			@Override
			public void done(Integer smsId, BmobException ex) {
				if (ex == null) {
					if (null != callback) {
						ToastUtil.showToast(MyApplication.appContext, R.string.sms_send_success);
						callback.onSuccess();
					}
				} else {
					if (null != callback) {
						ToastUtil.showToast(MyApplication.appContext, R.string.sms_send_failure);
						callback.onFailure();
					}
				}
			}
		});
	}


	//注册
	public void registerUser(String phone, String psw, String verifyCode, RegisterCallback callback) {
		// The phone string becomes the mobile number, the username and the nickname, and the
		// avatar URL starts empty. The code is then submitted through signOrLogin.
		User user = new User();
		user.setMobilePhoneNumber(phone);
		user.setUsername(phone);
		user.setPassword(psw);
		user.setNickname(phone);
		user.setAvatarUrl("");
		// Only exceptions thrown while the request is being started land here and get printed.
		// Errors reported later arrive in done and take its else branch.
		try {
			user.signOrLogin(verifyCode, new SaveListener<User>() {
				@Override
				public void done(User myUser, BmobException e) {
					// Success needs both no exception and a non-null user. Any other outcome
					// removes USER_BEAN, so a previously cached user does not outlive a failed
					// attempt.
					if (e == null && myUser != null) {
						cacheUser(myUser);
						ToastUtil.showToast(MyApplication.appContext, R.string.login_success);
						if (null != callback) {
							callback.onSuccess(myUser);
						}
						ToastUtil.showToast(MyApplication.appContext, "注册登录成功：");
					} else {
						clearUserCache();
						ToastUtil.showToast(MyApplication.appContext, R.string.login_failure);
						if (null != callback) {
							callback.onFailure();
						}
						ToastUtil.showToast(MyApplication.appContext, "注册登录失败：");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//登陆
	public void loginByAccount(String phone, String password, LoginCallback callback) {
		// The phone string is used as the account name, matching registerUser, which stores the
		// phone as the username.
		BmobUser.loginByAccount(phone, password, new LogInListener<User>() {
			@Override
			public void done(User user, BmobException e) {
				if (e == null && user != null) {
					cacheUser(user);
					ToastUtil.showToast(MyApplication.appContext, R.string.login_success);
					if (null != callback) {
						callback.onSuccess();
					}
				} else {
					clearUserCache();
					ToastUtil.showToast(MyApplication.appContext, getString(R.string.login_failure) + e);
					if (null != callback) {
						callback.onFailure();
					}
				}
			}
		});
	}

	//重置密码
	public void resetPassword(String verifyCode, String newPassWord, PasswordResetCallback callback) {
		// Only the code and the new password are sent. The cache is left untouched whatever the
		// outcome.
		BmobUser.resetPasswordBySMSCode(verifyCode, newPassWord, new UpdateListener() {
			@Override
			public void done(BmobException ex) {
				if (ex == null) {
					if (null != callback) {
						ToastUtil.showToast(MyApplication.appContext, R.string.reset_password_success);
						callback.onSuccess();
					}
				} else {
					if (null != callback) {
						ToastUtil.showToast(MyApplication.appContext, R.string.reset_password_failure);
						callback.onFailure();
					}
				}
			}
		});
	}

	//更新用户信息
	public void updateUser(User user, UserUpdateCallback callback) {
		// The update is addressed by the user's own objectId. After success the toast reads
		// getUpdatedAt from the same object.
		user.update(user.getObjectId(), new UpdateListener() {

			@Override
			public void done(BmobException e) {
				if (e == null) {
					if (null != callback) {
						callback.onSuccess();
					}
					ToastUtil.showToast(MyApplication.appContext, "更新成功:" + user.getUpdatedAt());
				} else {
					if (null != callback) {
						callback.onFailure();
					}
					ToastUtil.showToast(MyApplication.appContext, "更新失败：" + e.getMessage());
				}
			}
		});
	}

	//获取最新用户信息
	public void fetchUser(String id, UserFetchCallback callback) {
		// Loads the user by objectId. Success rewrites USER_BEAN and failure removes it, so a
		// failed fetch also drops the local login.
		BmobQuery<User> query = new BmobQuery<>();

		query.getObject(id, new QueryListener<User>() {

			@Override
			public void done(User user, BmobException e) {
				if (e == null && user != null) {
					cacheUser(user);

					if (null != callback) {
						callback.onSuccess();
					}
					//更新缓存
					FileCache.getInstance(getApplicationContext()).put("USER_BEAN", user);
				} else {
					clearUserCache();
					if (null != callback) {
						callback.onFailure();
					}
				}
			}

		});
	}

	/**
	 * USER_BEAN is the single key holding the current user, and put replaces whatever user was
	 * stored there before.
	 */
	private void cacheUser(User user) {
		FileCache.getInstance(MyApplication.appContext).put("USER_BEAN", user);
	}

	private void clearUserCache() {
		FileCache.getInstance(MyApplication.appContext).remove("USER_BEAN");
	}

}
