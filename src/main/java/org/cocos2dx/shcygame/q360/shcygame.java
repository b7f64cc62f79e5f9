package org.cocos2dx.shcygame.q360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxMessageService;

/**
 * The game's activity: it hands its context to the message service and starts that service.
 */
public class shcygame extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxMessageService.setContext(this);
        startService(new Intent(this, Cocos2dxMessageService.class));
    }
}
