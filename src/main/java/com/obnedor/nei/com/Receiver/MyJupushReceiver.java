/*
 * Handles JPush broadcasts by action. A registration broadcast only logs the id. A custom message
 * or a received notification is posted again as a local notification. An opened notification is
 * parsed into a MessageNoti and routed to an activity chosen by its type. The local notification's
 * tap intent is a broadcast back to this receiver with the opened action and the original extras,
 * so a tap comes back through onReceive and reaches the routing branch. Any routing failure is
 * caught and printed, and no activity starts.
 */
package com.obnedor.nei.com.Receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.Moldle.MessageNoti;
import com.obnedor.nei.com.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MyJupushReceiver extends BroadcastReceiver {
	private String TAG = "MyJupushReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		System.out.println("消息type =" + bundle.getString(JPushInterface.EXTRA_EXTRA));
		// The action checks run in order, and any action not matched falls to the last branch,
		// which only logs it.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收 Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "收到了自定义消息。消息内容是：" +
					bundle.getString(JPushInterface.EXTRA_MESSAGE));

			processCustomMessages(context, intent.getExtras());
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "收到了通知");

			processCustomMessages(context, intent.getExtras());
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");
			processCustomMessage(context, intent.getExtras());
			intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}


	private synchronized void onjump(Context context, String msg) {
	}


	/**
	 *   点击打开通知
	 */
	private void processCustomMessage(Context context, Bundle bundle) {

		//在这里进行跳转
		Log.e(TAG, "[onNotifyMessageOpened] " + bundle);


		Intent intent = null;
		try {

			// The payload JSON in EXTRA_EXTRA is parsed as MessageNoti; a parse failure lands in the
			// catch below.
			String value = bundle.getString(JPushInterface.EXTRA_EXTRA);
			MessageNoti mnoti = new Gson().fromJson(value, MessageNoti.class);
			Map<String, String> map = new HashMap<>();
			// Type codes map to fully qualified activity names that are loaded by reflection; a
			// name with no class throws ClassNotFoundException, which the catch absorbs.
			map.put("1", "com.obnedor.nei.com.Activity.MessageNotiActivity");
			map.put("2", "com.obnedor.nei.com.Activity.SchduleNotiActivity");
			map.put("3", "com.obnedor.nei.com.Activity.StageDetailActivity");
			map.put("4", "com.obnedor.nei.com.Activity.MileNotiActivity");
			map.put("5", "com.obnedor.nei.com.Activity.OtherHolActivity");
			map.put("6", "com.obnedor.nei.com.Activity.DetaiPartDetailActivity");

			// An empty type, or a value outside 1 to 6, leaves intent null, so the putExtra below
			// throws and the catch prints it instead of starting anything.
			if (!TextUtils.isEmpty(mnoti.getType())){
				switch (mnoti.getType()) {
					case "1":
						Class inv = null;
						inv = Class.forName(map.get("1"));
						intent = new Intent(Myapplication.mcontext, inv);
						break;
					case "5":
						Class ivn5 = null;
						ivn5 = Class.forName(map.get("5"));
						intent = new Intent(Myapplication.mcontext, ivn5);
						break;
					case "6":
						Class ivn6 = null;
						ivn6 = Class.forName(map.get("6"));
						intent = new Intent(Myapplication.mcontext, ivn6);
						break;
					case "4":
						Class ivn4 = null;
						ivn4 = Class.forName(map.get("4"));
						intent = new Intent(Myapplication.mcontext, ivn4);
						break;
					case "3":
						Class ivn3 = null;
						ivn3 = Class.forName(map.get("3"));
						intent = new Intent(Myapplication.mcontext, ivn3);
						break;
					case "2":
						Class ivn2 = null;
						ivn2 = Class.forName(map.get("2"));
						intent = new Intent(Myapplication.mcontext, ivn2);
						break;
				}
			}

			// Types 3, 5 and 6 pass id as an int and the others pass it as a String; for example
			// type "5" with id "42" gives an int extra of 42, while a non-numeric id throws
			// NumberFormatException into the catch.
			if ("3".equals(mnoti.getType()) || "5".equals(mnoti.getType()) || "6".equals(mnoti.getType())) intent.putExtra("id", Integer.parseInt(mnoti.getId()));
			else intent.putExtra("id", mnoti.getId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// setFlags replaces the flags rather than adding to them, so the result is NEW_TASK
			// plus CLEAR_TOP; NEW_TASK is needed because a receiver's context is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			// Runs only after startActivity returned without throwing, so a failed route leaves
			// local notifications in place.
			JPushInterface.clearLocalNotifications(context);

		} catch (Throwable throwable) {
			System.out.println(throwable.toString());
		}

	}


	private void processCustomMessages(Context context, Bundle bundle) {
		//往通知栏发送
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setAutoCancel(true)
				.setSmallIcon(R.mipmap.icon);
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		// Falls back from the custom-message title and content to the notification title and
		// alert, so both kinds of broadcast fill in the text.
		if (TextUtils.isEmpty(title)) title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		if (TextUtils.isEmpty(content)) content = bundle.getString(JPushInterface.EXTRA_ALERT);
		Intent openIntent = new Intent(context, MyJupushReceiver.class);
		openIntent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
		// replaced by the latest bundle each time.
		openIntent.putExtras(bundle);
		mBuilder.setContentTitle(title).setContentText(content)
				.setContentIntent(PendingIntent.getBroadcast(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		// Vibration pattern in milliseconds: wait 10, then vibrate for 5.
		long[] patter = {10, 5};//设置震动频率
		mBuilder.setVibrate(patter);


		mBuilder.setLights(1, 0, 1);

		String exinfo = bundle.getString(JPushInterface.EXTRA_ALERT);
		// The custom sound is attached only when the alert text is non-empty.
		if (exinfo != null && !exinfo.equals("")) {
			mBuilder.setSound(Uri.parse("android.resource://"
					+ context.getPackageName() + "/" + R.raw.message));
		}


		NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 1 makes each new notification replace the previous one rather than stack
		// with it.
		mNotificationManager.notify(1, mBuilder.build());
	}


}
