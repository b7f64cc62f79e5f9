// Stand-in for the 360 game-center SDK (sign-in and payment), which is not rebuilt here:
// the activity that shows the SDK's screens. This one is empty.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
