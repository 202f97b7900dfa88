// Stand-in for the Bmob SDK (a sign-in backend this build can't reach): only what the app calls.
package cn.bmob.v3;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * A user of the backend. The user table lives in this process's memory, keyed by objectId;
 * passwords are kept beside it, never in the objects handed out.
 */
public class BmobUser implements Serializable {
    /**
     * The table starts empty in each process and nothing outlives the process, unlike the SDK's
     * server-side user table.
     */
    private static final Map<String, BmobUser> USERS = new HashMap<>();
    private static final Map<String, String> PASSWORDS = new HashMap<>();

    private String objectId;
    private String updatedAt;
    private String username;
    private String mobilePhoneNumber;
    private transient String password;

    public String getObjectId() {
        return objectId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /**
     * Signs up with the phone number and its SMS code, or logs in when the number has an account.
     */
    @SuppressWarnings("unchecked")
    public <T> void signOrLogin(String smsCode, SaveListener<T> listener) {
        BmobUser user = findByAccount(mobilePhoneNumber);
        // Checked only against this process's codes; the SDK checks the code on its server.
        if (!BmobSMS.verify(mobilePhoneNumber, smsCode)) {
            listener.done(null, new BmobException("invalid sms code"));
        } else if (user == null && (password == null || password.isEmpty())) {
            listener.done(null, new BmobException("password is empty"));
        } else {
            if (user == null) {
                objectId = UUID.randomUUID().toString().substring(0, 10);
                updatedAt = now();
                USERS.put(objectId, this);
                PASSWORDS.put(objectId, password);
                user = this;
            }
            listener.done((T) user, null);
        }
    }

    /**
     * Stores this object as the user with that objectId.
     */
    public void update(String objectId, UpdateListener listener) {
        if (!USERS.containsKey(objectId)) {
            listener.done(new BmobException("no user with objectId " + objectId));
            return;
        }
        this.objectId = objectId;
        updatedAt = now();
        USERS.put(objectId, this);
        listener.done(null);
    }

    /**
     * Logs in by user name or phone number.
     */
    @SuppressWarnings("unchecked")
    public static <T> void loginByAccount(String account, String password, LogInListener<T> listener) {
        BmobUser user = findByAccount(account);
        if (user == null || !PASSWORDS.get(user.objectId).equals(password)) {
            listener.done(null, new BmobException("username or password incorrect"));
        } else {
            listener.done((T) user, null);
        }
    }

    /**
     * Sets a new password for the user whose phone the SMS code was sent to.
     */
    public static void resetPasswordBySMSCode(String smsCode, String newPassword, UpdateListener listener) {
        BmobUser user = findByAccount(BmobSMS.phoneOf(smsCode));
        if (user == null || newPassword == null || newPassword.isEmpty()) {
            listener.done(new BmobException("invalid sms code or password"));
            return;
        }
        PASSWORDS.put(user.objectId, newPassword);
        user.updatedAt = now();
        listener.done(null);
    }

    static BmobUser find(String objectId) {
        return USERS.get(objectId);
    }

    private static BmobUser findByAccount(String account) {
        for (BmobUser user : USERS.values()) {
            if (account != null && (account.equals(user.username) || account.equals(user.mobilePhoneNumber))) {
                return user;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
