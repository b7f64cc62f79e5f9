/*
 * Adapts the game's account plugin interface to the 360 game-center SDK. Each action builds an
 * Intent for the SDK's ContainerActivity with a function code (login 257, account switch 258,
 * real-name registration 260, score report 516, exit 2050, anti-addiction query 2052) and hands it
 * to Matrix with a callback. Results reach the game through AccWrapper.onAccResult. The adapter is
 * kept in a static field, so the last constructed instance is the one passed to the login and exit
 * callbacks and used by accResult.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Hashtable;

import org.cocos2dx.shcygame.q360.TokenInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAccQ360 implements InterfaceAcc {

    protected static void LogD(String msg) {
        Log.d("q360", msg);
    }

    // Fields
    private static Activity  mContext = null;

    private static IAccQ360 mAdapter;
    private static String token=null;
    private static boolean isInit = false;
    
    /**
     * Requires an Activity, because the cast fails for any other Context; each call overwrites the
     * static activity and adapter.
     */
    public IAccQ360(Context context) {
        mContext = (Activity)context;
        mAdapter = this;
    }
    @Override
    public void login() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            	/**
                 * 通过qihoo360sdk提供的IDispatcherCallback来处理登录回调，
                 * 请开发者按照登录结果的状态码进行游戏内操作。
                 */
                // 登录回调的具体代码在IAccQ360Result.java类中
                final IAccQ360Result loginCB = new IAccQ360Result(mContext,mAdapter);
                /*定制参数*/
                Intent intent = new Intent(mContext, ContainerActivity.class);
                intent.putExtra("screen_orientation",true);//true为横屏，false为竖屏
                //登录类型（必传）
                intent.putExtra("function_code", 257);//登录相关入口
                //是否显示登录界面关闭按钮，false不显示，true显示。
                intent.putExtra("login_show_close_icon",true);
                //是否支持离线登录功能（true支持 false不支持）
                intent.putExtra("support_offline", false);


                // The login result, whether success or failure, is reported by IAccQ360Result and
                // not by this class.
                Matrix.invokeActivity(mContext, intent, loginCB);
            }
        });
    }

    @Override
    public void logout() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void setAccount() {
    	Log.w("MyGame" , " setAccount ");
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
    
    @Override
    public void createRole(Hashtable<String, String> info) {
        // Only a para1 of submit does anything; other values are ignored, and a missing para1
        // throws NullPointerException on the calling thread.
        if(info.get("para1").equals("submit")){
        	 PluginWrapper.runOnMainThread(new Runnable() {
                 @Override
                 public void run() {
                     
                     // The score goes to the SDK as the string from para2. The SDK's reply is
                     // ignored, and no result goes to the game.
                     String score = info.get("para2"); 
                     Intent intent = new Intent();
                     intent.putExtra("function_code", 516);		// 设置擂台分数上报入口
                     intent.putExtra("score",score);		// 上报擂台分数

                     // 回调对象为匿名类
                     Matrix.execute(mContext, intent, new IDispatcherCallback() {
                         @Override
                         public void onFinished(String data) {
                             return; // 不管什么情况，这里直接返回不处理。
                         }
                     });
                 } 
               });
        }

    }

    @Override
    public void exit() {
    	Log.w("MyGame" , " exit ");
    	PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // IExitQ360Result decides from the exit dialog's answer whether to report
                // anything.
                IExitQ360Result exitCB = new IExitQ360Result(mContext,mAdapter);
                Bundle bundle = new Bundle();
                bundle.putBoolean("screen_orientation", true);//true为横屏，false为竖屏
                bundle.putInt("function_code", 2050);	// 游戏退出入口

                Intent data = new Intent(mContext, ContainerActivity.class);
                data.putExtras(bundle);
                Matrix.invokeActivity(mContext, data, exitCB);
            }
        });
    }

    @Override
    public void accR1(Hashtable<String, String> info) {
        // Do nothing
    }

    /**
     * 获取防沉迷intent，以供使用
     *
     * @param qihooUserId 用户id
     * @return 防沉迷intent
     */
    private Intent getAntiAddictionIntent(String qihooUserId, String accessToken) {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", accessToken);//用户access_token
        bundle.putString("qihoo_user_id", qihooUserId);//必须传入用户id
        bundle.putInt("function_code", 2052);//入口

        Intent intent = new Intent(mContext, ContainerActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * 以独立防沉迷的方式查询实名认证和防沉迷信息
     */
    protected void doSdkAntiAddictionQuery(String qihooUserId,String accessToken) {
        // 1.获取intent，并传入qihooUserId
        Intent intent = getAntiAddictionIntent(qihooUserId,accessToken);

        // 2.执行匿名回调
        Matrix.execute(mContext, intent, new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
                // 取防沉迷查询的返回结果json

                Log.d("demo,anti-addiction query result = ", data);

                // Empty data, unparsable JSON, a missing field or an empty ret array ends the
                // callback without reporting any result.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject resultJson = new JSONObject(data);
                        int errorCode = resultJson.getInt("error_code");
                        if (errorCode == 0) {
                            JSONArray retData = resultJson.getJSONObject("content")
                                    .getJSONArray("ret");
                            Log.d("", "ret data = "+ retData);
                            // Only the first entry of ret is read, and its status is shifted up by
                            // one: status 0 reports 1 and status 2 reports 3. A non-zero
                            // error_code also reports 1, the same code as status 0.
                            int status = retData.getJSONObject(0).getInt("status");
                            Log.d("", "status = "+ status);
                            accResult(status+1, "");
                        } else {
                            accResult(1, "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }


    /**
     * 获取实名注册/防沉迷注册intent
     *
     * @param isLandScape     是否是横屏
     * @param isBgTransparent 背景是否透明（未使用）
     * @param qihooUserId     用户id
     * @return 防沉迷注册intent
     */
    private Intent getRealNameRegisterIntent(boolean isLandScape,
                                             boolean isBgTransparent, String qihooUserId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);// 横竖屏标志位
        bundle.putString("qihoo_user_id", qihooUserId);//必须传入用户id
        bundle.putInt("function_code", 260);//入口

        Intent intent = new Intent(mContext, ContainerActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    public void accR2(Hashtable<String, String> info) {
    	// para1 picks the action. 1 runs the anti-addiction query with para2 as user id and para3
    	// as access token, 2 opens real-name registration for user para2, and 3 opens the
    	// account-switch screen. Other values do nothing, and a missing para1 throws
    	// NullPointerException. Unlike login and exit, these calls run on the calling thread
    	// instead of being posted to the main thread.
    	String p1 = info.get("para1");
    	String p2 = info.get("para2");
    	String p3 = info.get("para3");
    	
    	Log.w("MyGame" , " accR2 "+p1+" "+p2+" "+p3);
    	if(p1.equals("1")){
    		    String qihooUserId = info.get("para2");
        	    String token = info.get("para3");
	          	
        		doSdkAntiAddictionQuery(qihooUserId,token);
        		
        }
        else if(p1.equals("2")){
        	 String qihooUserId = info.get("para2");
	         Intent intent = getRealNameRegisterIntent(true, true, qihooUserId);
	
	         // The registration result is only logged; nothing is reported to the game.
	         Matrix.invokeActivity(mContext, intent, new IDispatcherCallback() {
	                
	             @Override
	             public void onFinished(String data) {
	                 Log.d("", "mRealNameRegisterCallback, data is " + data);
	             }
	         });
        }
	    else if(p1.equals("3")){
	    	
	    	Intent intent = new Intent(mContext, ContainerActivity.class);
			
            intent.putExtra("screen_orientation",true);                  // 控制登录界面的屏幕方向，true为横屏，false为竖屏
	        intent.putExtra("function_code", 258);   // 切换账号界面的函数入口，此值必传；
	        intent.putExtra("login_show_close_icon",true);            // 显示界面关闭按钮

            // mAccountSwitchCallback reports 1 on a valid new token and 2 otherwise.
            Matrix.invokeActivity(mContext, intent, mAccountSwitchCallback);
	    }     	
    }

    /**
     * Handles the account-switch screen's JSON. error_code 0 with a valid TokenInfo stores the
     * access token in the static token field and reports 1. Any other code, empty data, an invalid
     * token or unparsable JSON leaves isCallbackParseOk false and reports 2 exactly once.
     */
    private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {

            Log.d("", "mAccountSwitchCallback, data is " + data);

            boolean isCallbackParseOk = false;
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonRes;
                try {
                    jsonRes = new JSONObject(data);
                    // optInt yields 0 when error_code is missing, so such a reply takes the
                    // success branch and succeeds only if TokenInfo accepts its data.
                    int error_code = jsonRes.optInt("error_code");
                    String dataString = jsonRes.optString("data");
                    switch (error_code) {
                        case 0: {
                            // 登录成功，处理 Token
                            TokenInfo tokenInfo = TokenInfo.parseJson(dataString);
                            if ((tokenInfo != null) && tokenInfo.isValid()) {
                                isCallbackParseOk = true;
                                //保存token等信息
                                token = tokenInfo.getAccessToken();

                                accResult(1, "");

                            }
                            break;
                        }
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!isCallbackParseOk) {
                accResult(2, "");
            }
        }
    };
	
    /**
     * Shared by every path in this class; it reports through the static adapter, not through the
     * instance whose callback fired.
     */
    private static void accResult(int ret, String msg) {
        AccWrapper.onAccResult(mAdapter, ret, msg);
    }

}
