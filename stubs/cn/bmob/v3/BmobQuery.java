// Stand-in for the Bmob SDK (a sign-in backend this build can't reach): only what the app calls.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

/**
 * Fetches a user of the in-memory user table by objectId.
 */
public class BmobQuery<T> {

    @SuppressWarnings("unchecked")
    public void getObject(String objectId, QueryListener<T> listener) {
        // Answers at once from memory; the real SDK queries its server.
        BmobUser user = BmobUser.find(objectId);
        if (user == null) {
            listener.done(null, new BmobException("no user with objectId " + objectId));
        } else {
            listener.done((T) user, null);
        }
    }
}
