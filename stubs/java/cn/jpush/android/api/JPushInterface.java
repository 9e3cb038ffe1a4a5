// Stand-in for the JPush push SDK's JPushInterface: a plain local version so the app's code runs;
// no push server is reached.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    // Intent extra holding a custom message's extra JSON.
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    // Broadcast action of a custom message.
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    // Nothing to connect to.
    public static void init(Context context) {
    }

    // Always succeeds (code 0), at once.
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
            TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
