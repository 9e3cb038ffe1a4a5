/*
 * Handles push messages. It reads contentType from the extra JSON and, unless the preferences hold
 * is_open_<type> as false, rebroadcasts the extras under NoticeFragment's notice action.
 */
package com.solririo.mcmore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.solririo.mcmore.fragment.NoticeFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送的自定义消息：该类型的通知开着（is_open_类型，默认开）时转给通知页
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		int contentType = 0;
		try {
			contentType = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getInt("contentType");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (StaticData.sp.getBoolean("is_open_" + contentType, true)) {
			context.sendBroadcast(new Intent(NoticeFragment.NOTICE_BROADCAST_ACTION).putExtras(bundle));
		}
	}
}
