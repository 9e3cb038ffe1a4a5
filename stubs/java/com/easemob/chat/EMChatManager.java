// Stand-in for the Easemob chat SDK's EMChatManager: a plain local version so the app's code
// runs; no chat server is reached.
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
    // Code passed to onError when the name or password is missing.
    private static final int ERROR_INVALID_USER = 1;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private EMChatOptions chatOptions = new EMChatOptions();
    private boolean loggedIn;
    private String nick;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    // Answers at once, on the caller's thread.
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(ERROR_INVALID_USER, "username or password is empty");
            return;
        }
        loggedIn = true;
        callback.onSuccess();
    }

    // No conversations are stored locally, so there is nothing to load.
    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nick) {
        this.nick = nick;
        return true;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    public void logout() {
        loggedIn = false;
    }
}
