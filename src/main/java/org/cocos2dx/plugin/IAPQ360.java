/*
 * Adapts the game's payment plugin interface to the 360 game-center SDK: payForProduct reads
 * positional string parameters, builds the payment bundle on the main thread and opens the SDK
 * payment screen, whose JSON result goes to an IAPQ360Result. Activity and adapter are held in
 * static fields, so the most recently constructed instance is the one that callbacks and payResult
 * report through.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Hashtable;

public class IAPQ360 implements InterfaceIAP {

    // Fields
    private static Activity  mContext = null;
    private static InterfaceIAP mAdapter = null;

    protected static void LogD(String msg) {
        Log.d("IAPQ360", msg);
    }
    
    /**
     * The context must be an Activity, since it is cast and its orientation is forced to
     * landscape.
     */
    public IAPQ360(Context context) {
        mContext = (Activity)context;
        mAdapter = this;
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    
    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
    	LogD("initDeveloperInfo invoked " + cpInfo.toString());
    }

    @Override
    public void payForProduct(Hashtable<String, String> info) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
               

                // Parameters arrive as para1 to para6: access token, 360 user id, price, notify
                // URL, game user id and trade number; a missing key yields null.
                String 	token = info.get("para1");
                String 	qihooUserId = info.get("para2");
                String  price = info.get("para3");
                String  url = info.get("para4");
                String  userId = info.get("para5");
                String trade_no=info.get("para6");
              
            	LogD("trade_no invoked " + trade_no);
            	
            	long start_time = 1356969600000L;
            	// The order id is the trade number followed by the milliseconds elapsed since a
            	// fixed instant. For example, trade number A7 with 98765 elapsed ms gives A798765,
            	// so repeated payments on one trade number get different ids as long as they are a
            	// millisecond apart.
            	String appOrderID = trade_no + String.valueOf(System.currentTimeMillis() - start_time);
            	
                Bundle bundle = new Bundle();    // 以下是必须传递的参数
                 // Appending two zeros turns a whole-yuan price into fen, e.g. 6 becomes 600.
                 price += "00";         // 充值金额单位为分，最小为1分。    
            	bundle.putBoolean("screen_orientation", true);   // 控制支付界面的屏幕方向，true为横屏，false为竖屏
                bundle.putString("access_token",token); // 用户登录成功后返回的access_token
                LogD("token received");
                bundle.putString("qihoo_user_id",qihooUserId);  // 用户登录成功后返回的qihoo_user_id
                LogD("qihooUserId " + qihooUserId);
                bundle.putString("amount",price);             // 充值金额单位为分，最小为1分。
                bundle.putString("rate", "10");                 // 人民币兑换游戏币比率
                bundle.putString("product_name", "元宝");       // 商品名称
                bundle.putString("product_id", "100000");           // 游戏商品id
				
                bundle.putString("notify_uri",url);
                bundle.putString("app_name", "天破OL");
                bundle.putString("app_user_name", userId);    // 用户角色名
                bundle.putString("app_user_id", userId);     // 用户角色id
                bundle.putString("app_order_id", appOrderID);   // 游戏服务器订单号
        
                
                Intent intent = new Intent(mContext, ContainerActivity.class);
                intent.putExtras(bundle);
                // Function code 1025 selects the SDK payment screen; the SDK later calls the
                // callback's onFinished with a JSON result.
                intent.putExtra("function_code", 1025); // 360SDK支付界面函数入口；

                IAPQ360Result mPayCallback = new IAPQ360Result(mContext,mAdapter);
               Matrix.invokeActivity(mContext, intent, mPayCallback);
                     
            } 
          }); 
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public String getSDKVersion() {
        return "Unknown version";
    }
    
    /**
     * Reports a payment result through whichever adapter was constructed last.
     */
    public static void payResult(int ret, String msg) {
        IAPWrapper.onPayResult(mAdapter, ret, msg);
    }

    @Override
	public  String getPluginVersion() {
        return "Unknown version";
    }
}
