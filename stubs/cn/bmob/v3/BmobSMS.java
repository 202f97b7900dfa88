// Stand-in for the Bmob SDK (a sign-in backend this build can't reach): only what the app calls.
package cn.bmob.v3;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

/**
 * Sends no SMS: each requested code is random, kept for its phone and written to the log
 * (tag "BmobSMS"), where a person or a test reads it.
 */
public class BmobSMS {
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Random RANDOM = new SecureRandom();
    private static int smsCount;

    public static void requestSMSCode(String phone, String template, QueryListener<Integer> listener) {
        if (phone == null || phone.isEmpty()) {
            listener.done(null, new BmobException("phone number is empty"));
            return;
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        Log.i("BmobSMS", "SMS code for " + phone + ": " + code);
        // The SDK hands back an SMS id from its server; here the value is a count of requests.
        listener.done(++smsCount, null);
    }

    static boolean verify(String phone, String code) {
        return code != null && code.equals(CODES.get(phone));
    }

    static String phoneOf(String code) {
        for (Map.Entry<String, String> entry : CODES.entrySet()) {
            if (entry.getValue().equals(code)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
