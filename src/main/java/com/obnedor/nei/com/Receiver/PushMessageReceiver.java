/*
 * Receives JPush callbacks through the SDK's message receiver. Custom messages and arriving
 * notifications post a local notification. An opened notification is parsed from its JSON extras
 * into a MessageNoti and routed to an activity by type. Button clicks, dismissals, registration,
 * connection and command results are only logged. The two processCustomMessage overloads do
 * different jobs: the String one builds and posts a notification, and the CustomMessage one routes
 * to an activity. Each routing path catches Throwable and prints it, so bad JSON, an unknown type
 * or a missing class ends without starting an activity.
 */
package com.obnedor.nei.com.Receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.Moldle.MessageNoti;
import com.obnedor.nei.com.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    /**
     * Carries API level 23 because it calls the String overload, which declares the same
     * requirement.
     */
    @RequiresApi(api = 23)
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);

        // customMessage.extra is a String, so this call resolves to the overload that posts a
        // notification, not the routing one that takes a CustomMessage.
        processCustomMessage(context,customMessage.extra);

    }

    /**
     * 点击打开后
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);

        Intent intent = null;

        try {

            String value = message.notificationExtras;
            // Parsing happens inside the try, so a null or malformed payload surfaces as an
            // exception that is caught below.
            MessageNoti mnoti = new Gson().fromJson(value, MessageNoti.class);
            Map<String, String> map = new HashMap<>();
            map.put("1", "com.obnedor.nei.com.Activity.MessageNotiActivity");
            map.put("2", "com.obnedor.nei.com.Activity.SchduleNotiActivity");
            // Type 3 opens StageNotiActivity here, while the CustomMessage overload and
            // MyJupushReceiver send type 3 to StageDetailActivity.
            map.put("3", "com.obnedor.nei.com.Activity.StageNotiActivity");
            map.put("4", "com.obnedor.nei.com.Activity.MileNotiActivity");
            map.put("5", "com.obnedor.nei.com.Activity.OtherHolActivity");
            map.put("6", "com.obnedor.nei.com.Activity.DetaiPartDetailActivity");


            if (!TextUtils.isEmpty(mnoti.getType())) {
                // Each case sets the id extra in the type its target reads: a String for 1, 2 and
                // 4, and an int for 3, 5 and 6. For example {"type":"6","id":"7"} opens
                // DetaiPartDetailActivity with int id 7. A non-numeric id in an int case throws
                // NumberFormatException into the catch.
                switch (mnoti.getType()) {
                    case "1":
                        Class inv = null;
                        inv = Class.forName(map.get("1"));
                        intent = new Intent(Myapplication.mcontext, inv);
                        intent.putExtra("id", mnoti.getId());
                        break;
                    case "6":
                        Class ivn6 = null;
                        ivn6 = Class.forName(map.get("6"));
                        intent = new Intent(Myapplication.mcontext, ivn6);
                        intent.putExtra("id", Integer.parseInt(mnoti.getId()));
                        break;
                    case "5":
                        Class ivn5 = null;
                        ivn5 = Class.forName(map.get("5"));
                        intent = new Intent(Myapplication.mcontext, ivn5);
                        intent.putExtra("id", Integer.parseInt(mnoti.getId()));
                        break;
                    case "4":
                        Class ivn4 = null;
                        ivn4 = Class.forName(map.get("4"));
                        intent = new Intent(Myapplication.mcontext, ivn4);
                        intent.putExtra("id", mnoti.getId());
                        break;
                    case "3":
                        Class ivn3 = null;
                        ivn3 = Class.forName(map.get("3"));
                        intent = new Intent(Myapplication.mcontext, ivn3);
                        intent.putExtra("id", Integer.parseInt(mnoti.getId()));
                        break;
                    case "2":
                        Class ivn2 = null;
                        ivn2 = Class.forName(map.get("2"));
                        intent = new Intent(Myapplication.mcontext, ivn2);
                        intent.putExtra("id", mnoti.getId());
                        break;
                }

            }

            // If the type was empty or unmatched, intent is still null here and this call throws,
            // which the catch prints. The second setFlags overwrites the first, leaving NEW_TASK
            // plus CLEAR_TOP, and NEW_TASK is needed to start an activity from a non-activity
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

        } catch (Throwable throwable) {
            System.out.println(throwable.toString());
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // The action extra holds the value attached to the tapped notification button; if it is
        // null, the handler logs that and returns.
        String nActionExtra = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_ACTION_EXTRA);

        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Only the three known extras get their own log line; any other value gets the
        // undefined-button log and nothing more happens.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * Posts a local notification for each arriving push; the notification extras only decide
     * whether the custom sound is attached.
     */
    @RequiresApi(api = 23)
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);

        processCustomMessage(context,message.notificationExtras);

    }


    /**
     * Dismissal, registration, connection and command results are logged with no further handling.
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * The tag, tag-check, alias and mobile-number results are passed unchanged to the base class.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }


    /**
     * 自定义消息
     */
    private void processCustomMessage(Context context, CustomMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);

        Intent intent = null;

        try {

            // Uses the custom message's extra JSON as the payload, which has the same shape as
            // notification extras.
            String value = message.extra;
            MessageNoti mnoti = new Gson().fromJson(value, MessageNoti.class);
            // Unlike the opened-notification map, this one has no entry for 6, so type 6 matches
            // no case and leaves intent null.
            Map<String, String> map = new HashMap<>();
            map.put("1", "com.obnedor.nei.com.Activity.MessageNotiActivity");
            map.put("2", "com.obnedor.nei.com.Activity.SchduleNotiActivity");
            map.put("3", "com.obnedor.nei.com.Activity.StageDetailActivity");
            map.put("4", "com.obnedor.nei.com.Activity.MileNotiActivity");
            map.put("5", "com.obnedor.nei.com.Activity.OtherHolActivity");


            if (!TextUtils.isEmpty(mnoti.getType())) {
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

            // Every type gets id as a String here, and a null intent from an empty or unmatched
            // type throws at this line into the catch.
            intent.putExtra("id", mnoti.getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            // Reached only after startActivity returned, so a failed route leaves local
            // notifications untouched.
            JPushInterface.clearLocalNotifications(context);

        } catch (Throwable throwable) {
            System.out.println(throwable.toString());
        }
    }

    /**
     * Runs the base class handling first, then logs whether notifications are on and the reported
     * source.
     */
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    /**
     * Builds a notification with vibration and lights but no title or text set; Msg is only
     * checked for emptiness, which decides whether the message1 raw sound is attached.
     */
    @RequiresApi(api = 23)
    private void processCustomMessage(Context context, String Msg) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.icon);
        // Vibration pattern in milliseconds: wait 10, then vibrate for 5.
        long[] patter = {10, 5};//设置震动频率
        mBuilder.setVibrate(patter);

        mBuilder.setLights(1, 0, 1);

        if (Msg != null && !Msg.equals("")) {
            mBuilder.setSound(Uri.parse("android.resource://"
                    + context.getPackageName() + "/" + R.raw.message1));
        }


        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 1 replaces any notification already posted with that id, including ones
        // from MyJupushReceiver's notify(1), since both post through the app's
        // NotificationManager.
        mNotificationManager.notify(1, mBuilder.build());


    }
}
