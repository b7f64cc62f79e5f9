/*
 * Parses the 360 SDK login reply and sends exactly one account result per reply through
 * AccWrapper. Success (error_code 0 with a valid TokenInfo) reports 0 with the access token.
 * Cancellation (-1), any other code, empty data or unreadable JSON report 2. The adapter and
 * activity are static, so results of earlier instances go to the adapter of the latest one.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.cocos2dx.shcygame.q360.TokenInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class IAccQ360Result implements IDispatcherCallback{

	  // Fields
	    private static InterfaceAcc mAccAdapter = null;
	    private static Activity  mContext = null;

	    public static boolean isInit = false;
	    public static boolean isCreate = false;

	    public IAccQ360Result(Context context, InterfaceAcc adapter){
	    	mContext = (Activity) context;
	    	mAccAdapter = adapter;
	    }

	    //处理登录后的回调和流程
	    @Override
		public void onFinished(String data) {
			Log.d("IAccQ360Result", "mLoginCallback, data is " + data );	
			
			// 返回结果为json,解析到TokenInfo中获取access_token
			procGotTokenInfoResult(data);
		}
    
	    private void procGotTokenInfoResult(String data) {
	    	boolean isCallbackParseOk = false;
	       if (!TextUtils.isEmpty(data)) {
	            JSONObject jsonRes;
	            try {
	            	jsonRes = new JSONObject(data);
	            	// optInt gives 0 when error_code is missing, so such a reply goes down the
	            	// success branch and then depends on the token check.
	            	int error_code = jsonRes.optInt("error_code");
	            	String dataString = jsonRes.optString("data");
	            	switch (error_code) 
	            	{
	            	case 0: {
	            			// 登录成功，处理 Token
	            			TokenInfo tokenInfo = TokenInfo.parseJson(dataString);		
	            			if(tokenInfo!=null && tokenInfo.isValid())
	            			{	            			
		            			isCallbackParseOk = true;
		            			//保存token等信息
		            			String token = tokenInfo.getAccessToken();

		            			Log.w("login" , "success");
		            			// The game receives the token three times joined by tabs, e.g.
		            			// token abc gives abc\tabc\tabc.
		            			String ret = token+"\t"+token+"\t"+token;
		            			accResult(0, ret);	            				            	
	            			}
	            			break;
	            	}  
	            	case -1:
	            	{
	            		accResult(2, "");
	            		// Returning here skips the final check, which would otherwise report 2 a
	            		// second time.
	            		return;
	            	}
	            	default:
	            	{
	            		// With an empty data field, control falls through to the final check,
	            		// which still reports 2, so both paths end in one report of 2.
	            		if (!TextUtils.isEmpty(dataString)) {
	            			accResult(2, "");
	            			return;
                         }
	            		break;
	            	}
	            	}
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        } 
	        // Covers every path that has not reported yet: empty data, JSON errors, and error_code
	        // 0 with a missing or invalid token.
	        if (!isCallbackParseOk) {
	    	   accResult(2, "");
	        }
	    }

		private static void accResult(int ret, String msg) {
	        AccWrapper.onAccResult(mAccAdapter, ret, msg);
	    }
}
