// Stand-in for the cocos2d-x plugin layer (plugin-x), which the engine brings: in the game it
// hands an account result to the game's script; here it logs it under its own tag.
package org.cocos2dx.plugin;

import android.util.Log;

public class AccWrapper {

    public static void onAccResult(InterfaceAcc obj, int ret, String msg) {
        Log.d("AccWrapper", obj.getClass().getSimpleName() + " code " + ret + " msg " + msg);
    }
}
