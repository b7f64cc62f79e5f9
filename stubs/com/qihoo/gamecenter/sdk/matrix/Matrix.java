// Stand-in for the 360 game-center SDK (sign-in and payment), which is not rebuilt here:
// its entry point. It shows no real screen and asks no server; every call answers with one
// answer, the SDK's "cancelled" answer unless a test sets another.
package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {

    private static final String TAG = "Matrix";

    public static final String CANCELLED = "{\"error_code\":-1,\"error_msg\":\"cancelled\"}";

    private static String sAnswer = CANCELLED;
    private static Intent sLastIntent = null;

    /** Sets the answer of every following call; tests only. */
    public static void setAnswer(String answer) {
        sAnswer = answer;
    }

    /** The intent of the last call. */
    public static Intent getLastIntent() {
        return sLastIntent;
    }

    /** Starts the intent's activity (the SDK's screen) and answers the callback. */
    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        context.startActivity(intent);
        execute(context, intent, callback);
    }

    /** Answers the callback without a screen. */
    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        sLastIntent = intent;
        Log.d(TAG, "function_code " + intent.getIntExtra("function_code", 0) + " answers " + sAnswer);
        callback.onFinished(sAnswer);
    }
}
