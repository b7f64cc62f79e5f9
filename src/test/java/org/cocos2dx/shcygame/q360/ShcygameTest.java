/*
 * Checks how the game activity launches its message service. The activity starts that service, and
 * destroying the service leaves the activity running. Once started, the service posts notification
 * 1000, and tapping it opens the activity again.
 */
package org.cocos2dx.shcygame.q360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxMessageService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShcygameTest {

    /**
     * setup() runs the activity's onCreate, and Robolectric records its startService call rather
     * than running the service. This helper returns that recorded intent.
     */
    private static Intent launchAndGetServiceIntent() {
        shcygame activity = Robolectric.buildActivity(shcygame.class).setup().get();
        return shadowOf(activity).getNextStartedService();
    }

    @Test
    public void launchStartsMessageService() {
        Intent started = launchAndGetServiceIntent();
        assertEquals(Cocos2dxMessageService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void destroyingMessageServiceLeavesTheGameRunning() {
        shcygame activity = Robolectric.buildActivity(shcygame.class).setup().get();
        // The service is built without the launch intent, given one start command and destroyed at
        // once.
        Robolectric.buildService(Cocos2dxMessageService.class).create().startCommand(0, 1).destroy();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void messageServicePostsNotificationThatOpensTheGame() throws Exception {
        // The service is started with the intent the activity recorded, as start id 1.
        Robolectric.buildService(Cocos2dxMessageService.class, launchAndGetServiceIntent())
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // The service sleeps a minute before its first message.
        for (int i = 0; i < 90 && notification == null; i++) {
            Thread.sleep(1000);
            notification = shadowOf(manager).getNotification(1000);
        }
        // Polling in real seconds for up to 90 tries leaves margin over that minute; if nothing
        // has been posted by then, this fails.
        assertNotNull(notification);
        assertEquals("新消息", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .endsWith(new Cocos2dxMessageService().getservermessage()));
        // The notification's pending intent is read back to check that a tap targets shcygame.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(shcygame.class.getName(), tap.getComponent().getClassName());
    }
}
