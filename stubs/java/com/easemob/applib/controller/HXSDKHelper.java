// Stand-in for the Easemob app library's HXSDKHelper: sets up the settings model and signs out;
// no chat server is reached.
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMChatManager;

public class HXSDKHelper {
    private static final HXSDKHelper INSTANCE = new HXSDKHelper();

    private HXSDKModel model;

    public static HXSDKHelper getInstance() {
        return INSTANCE;
    }

    // Called once by the app's Application.
    public void onInit(Context context) {
        model = new HXSDKModel(context);
    }

    public HXSDKModel getModel() {
        return model;
    }

    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
