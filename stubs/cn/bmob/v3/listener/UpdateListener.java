// Stand-in for the Bmob SDK (a sign-in backend this build can't reach): only what the app calls.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Answers a request: the exception is null on success.
 */
public interface UpdateListener {
    void done(BmobException e);
}
