// Stand-in for the Easemob chat SDK's EMChat: a plain local version so the app's code runs;
// no chat server is reached.
package com.easemob.chat;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    private boolean autoLogin;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
