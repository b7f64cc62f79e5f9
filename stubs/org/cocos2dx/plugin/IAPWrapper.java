// Stand-in for the cocos2d-x plugin layer (plugin-x), which the engine brings: in the game it
// hands a payment result to the game's script; here it logs it under its own tag.
package org.cocos2dx.plugin;

import android.util.Log;

public class IAPWrapper {

    public static void onPayResult(InterfaceIAP obj, int ret, String msg) {
        Log.d("IAPWrapper", obj.getClass().getSimpleName() + " code " + ret + " msg " + msg);
    }
}
