/*
 * Turns the JSON string that the 360 SDK returns from its payment screen into one pay result for
 * the plugin wrapper: error_code 0 reports success, and every other code reports 1. The adapter
 * and activity are static, so each new instance replaces the ones that earlier instances report
 * through.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPQ360Result implements IDispatcherCallback{

    //Fields
    private static InterfaceIAP mIapAdapter = null;
    private static Activity mContext = null;

    public IAPQ360Result(Context context, InterfaceIAP adapter){
        mContext = (Activity) context;
        mIapAdapter = adapter;
    }

    //处理支付跳转后的回调和流程
    @Override
    public void onFinished(String data) {
        Log.d("IAPQ360Result", "mPayCallback, data is " + data);

        JSONObject jsonRes;
        try {
            // If the data is not valid JSON or lacks error_code, the exception is only printed and
            // no result is reported at all.
            jsonRes = new JSONObject(data);
            // error_code 状态码： 0 支付成功， -1 支付取消， 1 支付失败， -2支付进行中
            int error_code = jsonRes.getInt("error_code");
            switch(error_code) {
                case 0:
                    // 支付成功
                    IAPWrapper.onPayResult(mIapAdapter, 0, "");
                    break;
                case 1:
                case -1:
                case -2:
                    // 支付失败 或 支付取消 或 支付进行中
                    String error_msg = jsonRes.getString("error_msg");
                    IAPWrapper.onPayResult(mIapAdapter, 1, "");
                    break;
                case 4009911:
                    // 操作进行中
                	IAPWrapper.onPayResult(mIapAdapter, 1, "");
                    break;
                case 4010201:
                    // 登录 token 失效
                	IAPWrapper.onPayResult(mIapAdapter, 1, "");
                    break;
                default:
                	// Any code not listed above is also reported as failure.
                	IAPWrapper.onPayResult(mIapAdapter, 1, "");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
 }
