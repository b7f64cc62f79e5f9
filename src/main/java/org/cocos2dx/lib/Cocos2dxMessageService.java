/*
 * Runs a started-only Android service that, on its first start, prepares one notification template
 * and a pending intent that brings the game's launcher activity to the front, then starts a
 * background polling thread. The thread wakes every minute, asks getservermessage for text and,
 * when some comes back, posts a notification under a new id. onDestroy stops the thread by
 * clearing its flag and interrupting its sleep.
 */
package org.cocos2dx.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.cocos2dx.shcygame.q360.R;
import org.cocos2dx.shcygame.q360.shcygame;

public class Cocos2dxMessageService extends Service{
	
	private static Context sContext = null;
	
	private static final String TAG = Cocos2dxMessageService.class.getSimpleName();
	
	private messagethread  messagethread = null;//后台消息轮询线程
	private Intent messageintent = null;
	private PendingIntent messagependingintent = null;
	private int messagenotificationid = 1000;//消息id
	private Notification messagenotification = null;
	private NotificationManager messagenotificatiomanager = null;
	
	/**
	 * Only stores the context in a static field; a null argument is stored as well and just
	 * logged.
	 */
	public static void setContext(Context context) {
		Log.d(TAG, "setContext");
        sContext = context;
        if (sContext == null) {
        	Log.d(TAG, "setContext err!!!!!");
        }
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.d(TAG, "onStartCommand11");
		// A repeated start leaves the running polling thread and its notification as they are.
		if (messagethread != null) {
			return super.onStartCommand(intent, flags, startId);
		}
		//消息管理
		messagenotification = new Notification();
		messagenotification.icon = R.drawable.icon;
		messagenotification.tickerText = "新消息";
		messagenotification.defaults = Notification.DEFAULT_SOUND;

		messagenotificatiomanager = (NotificationManager) getApplicationContext()
				.getSystemService(NOTIFICATION_SERVICE);
		// With the main action, the launcher category and these flags, tapping the notification
		// brings back the existing game task instead of stacking a new activity.
		messageintent = new Intent(Intent.ACTION_MAIN);
		messageintent.addCategory(Intent.CATEGORY_LAUNCHER);
		messageintent.setClass(this, shcygame.class);
		messageintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); //设置启动模式
		messagependingintent = PendingIntent.getActivity(getApplicationContext(), 0,
				messageintent, 0);
		messagethread = new messagethread();
		messagethread.isrunning = true;
		messagethread.start();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {

		if (messagethread != null) {
			messagethread.isrunning = false;
			// The interrupt cuts the one-minute sleep short; the thread catches the
			// InterruptedException, sees isrunning is false and leaves its loop.
			messagethread.interrupt();
		}
		super.onDestroy();

	}

	/*
	 * 检测是否有服务器消息
	 */
	public String getservermessage()//检测是否有服务器消息
	{

		// Returns a fixed non-empty string, so each polling cycle currently posts a notification.
		return "yes!";
	}
	/*
	 * 检测消息线程
	 */
	class messagethread extends Thread {

		public boolean isrunning = true;
		@Override
		public void run() {
			

			while (isrunning == true) {
				try {
					// The thread sleeps before checking, so the first check comes one minute after
					// the service starts.
					sleep(1000 * 60);
					String message = getservermessage();//获取服务器信息
					if (message == null || "".equals(message)) {//表示无新消息
						continue;
					} else {
						messagenotification.setLatestEventInfo(
								getApplicationContext(),"新消息", "奥巴马宣布,本拉登兄弟挂了!"+message,
								messagependingintent);
						messagenotificatiomanager.notify(messagenotificationid,
								messagenotification);
						// Each notification gets its own id (1000, 1001, ...), so new ones appear
						// beside older ones instead of replacing them.
						messagenotificationid++;
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		}

	}


}
