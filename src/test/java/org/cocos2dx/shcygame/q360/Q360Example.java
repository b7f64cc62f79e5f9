package org.cocos2dx.shcygame.q360;

import static org.cocos2dx.plugin.IAccQ360Test.paras;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxMessageService;
import org.cocos2dx.plugin.IAPQ360;
import org.cocos2dx.plugin.IAccQ360;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the hosts' part: Android launches the game's activity and runs the service it asks for,
 * and the engine's plugin loader creates the two plugins and calls each of their actions. The log
 * shows each SDK screen, its answer and each result handed to the engine. Run it with
 * mvn -B test -Dtest=Q360Example
 */
@RunWith(RobolectricTestRunner.class)
public class Q360Example {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        shcygame activity = Robolectric.buildActivity(shcygame.class).setup().get();
        Robolectric.buildService(Cocos2dxMessageService.class,
                shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);

        IAccQ360 acc = new IAccQ360(activity);
        IAPQ360 iap = new IAPQ360(activity);
        acc.login();
        acc.createRole(paras("submit", "1200"));
        acc.accR2(paras("1", "10001", "token"));
        acc.accR2(paras("2", "10001"));
        acc.accR2(paras("3"));
        acc.exit();
        iap.payForProduct(paras("token", "10001", "6", "http://localhost/notify", "role1", "T9"));
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Waiting a minute for the message service's first message...");
        NotificationManager manager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        while (notification == null) {
            Thread.sleep(1000);
            notification = shadowOf(manager).getNotification(1000);
        }
        System.out.println("Notification 1000: "
                + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
