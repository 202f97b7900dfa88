// Stand-in for the Bmob SDK (a sign-in backend this build can't reach): only what the app calls.
package cn.bmob.v3.exception;

/**
 * A failed request, handed to the request's listener.
 */
public class BmobException extends Exception {

    /**
     * Carries only a message; the SDK's exception also carries an error code.
     */
    public BmobException(String message) {
        super(message);
    }
}
