/*
 * Robolectric tests of push handling. Notification-opened broadcasts of types 1 to 6 are sent
 * through both JPush paths: the plain action intent and the action wrapped in
 * JPushMessageReceiver's message intent. Each must start exactly one expected screen, which then
 * shows the item. A second test sends a received message and checks the notification that gets
 * posted, then taps it. Item ids come from seedId, which numbers the symbolic ids in the seed
 * resource the way the server is expected to.
 */
package com.obnedor.nei.com;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    /** The id the server gives the seed's row of this list that mentions the text: "$X1" symbols are numbered in order of first appearance. */
    private int seedId(String list, String text) throws Exception {
        String seed;
        // The whole seed file is read as text, because the symbols are numbered across every list
        // in it and not just the one searched.
        try (InputStream in = getClass().getResourceAsStream("/seed.json")) { seed = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        String sym = null;
        for (JsonElement row : JsonParser.parseString(seed).getAsJsonObject().getAsJsonArray(list))
            if (sym == null && row.toString().contains(text)) sym = row.getAsJsonObject().get("id").getAsString();
        LinkedHashSet<String> order = new LinkedHashSet<>();
        // Symbols are kept in order of first appearance, and duplicates are dropped. For example,
        // "$P1 $M1 $P1 $M2" gives the order $P1, $M1, $M2, so $M2 gets id 3.
        for (Matcher m = Pattern.compile("\\$[A-Za-z]+\\d+").matcher(seed); m.find(); ) order.add(m.group());
        // When no row matches, sym stays null, indexOf gives -1 and the result is 0.
        return new ArrayList<>(order).indexOf(sym) + 1;
    }

    @Test
    public void openingANotificationOfEachTypeShowsItsItemThroughEitherReceiver() throws Exception {
        login("jianshe");
        // type, seed list, text of the item shown, screen via MyJupushReceiver, screen via PushMessageReceiver
        String[][] table = {
                {"1", "messages", "请假审批", "MessageNotiActivity", "MessageNotiActivity"},
                {"2", "schedules", "项目进度协调会", "SchduleNotiActivity", "SchduleNotiActivity"},
                {"3", "records", "结施-01~结施-12", "StageDetailActivity", "StageNotiActivity"},
                {"4", "projects", "滨江花园一期", "MileNotiActivity", "MileNotiActivity"},
                {"5", "holidays", "家中有事需回老家处理", "OtherHolActivity", "OtherHolActivity"},
                {"6", "records", "第一批", "DetaiPartDetailActivity", "DetaiPartDetailActivity"}};
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities(); // the home screen's notification permission request
        for (String[] row : table) {
            // The JPush extra carries the notification type and the seed item's id as a JSON
            // string.
            String extra = "{\"type\":\"" + row[0] + "\",\"id\":\"" + seedId(row[1], row[2]) + "\"}";
            Intent legacy = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
            Intent sdk = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                    .putExtra(JPushMessageReceiver.EXTRA_ACTION, JPushInterface.ACTION_NOTIFICATION_OPENED);
            for (int r = 0; r < 2; r++) {
                // Round 0 sends the plain action and round 1 the wrapped one. setPackage limits
                // delivery to this app's receivers.
                app.sendBroadcast((r == 0 ? legacy : sdk).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
                idle();
                Intent started = shadowOf(app).getNextStartedActivity();
                assertNotNull("type " + row[0] + " opened nothing through receiver " + r, started);
                // A second queued start would mean that more than one receiver handled the
                // broadcast.
                assertNull("opened twice", shadowOf(app).getNextStartedActivity());
                // The expected screen can differ per path; type 3 opens different screens through
                // the two receivers.
                assertEquals("com.obnedor.nei.com.Activity." + row[3 + r], started.getComponent().getClassName());
                // The started intent is used to launch the screen, so it must carry enough for the
                // screen to load and show the item.
                Activity screen = start(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
                waitFor(row[2] + " on " + row[3 + r], () -> withText(screen.getWindow().getDecorView(), row[2]) != null);
            }
        }
    }

    @Test
    public void aReceivedMessageIsPostedWithItsTextAndTappingItOpensTheItem() throws Exception {
        login("jianshe");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        String extra = "{\"type\":\"1\",\"id\":\"" + seedId("messages", "请假审批") + "\"}";
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "请假审批").putExtra(JPushInterface.EXTRA_MESSAGE, "您有一条新的请假申请")
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        idle();
        // The message is expected to be posted under notification id 1, with the title and message
        // as the notification's title and text.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("请假审批", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您有一条新的请假申请", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Posting alone must not open anything.
        assertNull("opened before the tap", shadowOf(app).getNextStartedActivity());
        // Sending the content intent stands in for the user tapping the notification.
        posted.contentIntent.send();
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", started);
        assertEquals("com.obnedor.nei.com.Activity.MessageNotiActivity", started.getComponent().getClassName());
    }
}
