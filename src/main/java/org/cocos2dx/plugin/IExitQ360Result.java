/*
 * Handles the reply of the 360 SDK exit dialog. The JSON field which selects the outcome, and only
 * values other than 0 and 1 report result 1 through AccWrapper. The adapter is static, so the one
 * given to the latest instance is used.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class IExitQ360Result implements IDispatcherCallback{

		  // Fields
	    private static InterfaceAcc mAccAdapter = null;
	    private static Activity  mContext = null;

	    public static boolean isInit = false;
	    public static boolean isCreate = false;

	    public IExitQ360Result(Context context, InterfaceAcc adapter){
	    	mContext = (Activity) context;
	    	mAccAdapter = adapter;
	    }

	    //处理退出界面的回调和流程
	    @Override
		public void onFinished(String data) {
			Log.d("exit", "mQuitCallback, data is " + data );
			try {
		    	JSONObject json = new JSONObject(data);
		    	// A missing which becomes -1 and so reports 1; answers 0 and 1 report nothing, and
		    	// unparsable data is only printed.
		    	int which = json.optInt("which",-1);
		    	switch (which){
		    	case 0: 
		    		break;
		    	case 1: 
		    		break;
		    	default:
		            accResult(1,"");
		    		break;
		    	}
		    }
		    catch (JSONException e) {
		        e.printStackTrace();
		    }
		}
    
		private static void accResult(int ret, String msg) {
	        AccWrapper.onAccResult(mAccAdapter, ret, msg);
	    }
}
