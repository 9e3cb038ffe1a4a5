// Stand-in for the Easemob chat SDK's EMChatOptions: keeps the notification options set;
// nothing acts on them.
package com.easemob.chat;

public class EMChatOptions {
    private boolean notificationEnable = true;
    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;

    public void setNotificationEnable(boolean enable) {
        notificationEnable = enable;
    }

    public void setNoticeBySound(boolean bySound) {
        noticeBySound = bySound;
    }

    public void setNoticedByVibrate(boolean byVibrate) {
        noticedByVibrate = byVibrate;
    }
}
