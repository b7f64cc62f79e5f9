// Stand-in for the 360 game-center SDK (sign-in and payment), which is not rebuilt here:
// the callback through which the SDK hands back a result as JSON text.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

    void onFinished(String data);
}
