/*
 * Drives the payment plugin against the stubbed SDK. Each case sets the stub's answer, calls
 * payForProduct and reads what IAPWrapper logged, using the helpers of IAccQ360Test.
 */
package org.cocos2dx.plugin;

import static org.cocos2dx.plugin.IAccQ360Test.paras;
import static org.cocos2dx.plugin.IAccQ360Test.results;
import static org.cocos2dx.plugin.IAccQ360Test.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.shcygame.q360.shcygame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAPQ360Test {

    private shcygame activity;
    private IAPQ360 iap;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(shcygame.class).setup().get();
        iap = new IAPQ360(activity);
    }

    /**
     * Clearing the log first leaves results() with only this payment's reports.
     */
    private void pay(String answer) {
        ShadowLog.reset();
        Matrix.setAnswer(answer);
        iap.payForProduct(paras("tok", "uid", "6", "http://notify", "role", "T9"));
    }

    @Test
    public void paymentOpensPayScreenAndReportsResult() {
        pay("{\"error_code\":0}");
        assertEquals(Arrays.asList("IAPQ360 code 0 msg "), results("IAPWrapper"));
        // screen() takes the started SDK intent and checks code 1025. The test expects para3 "6"
        // to arrive as amount "600" and para6 "T9" to start app_order_id.
        Intent opened = screen(activity, 1025);
        assertEquals("600", opened.getStringExtra("amount"));
        assertTrue(opened.getStringExtra("app_order_id").startsWith("T9"));

        // The stub's cancelled answer, error_code -1 with an error_msg, is expected to report code
        // 1.
        pay(Matrix.CANCELLED);
        assertEquals(Arrays.asList("IAPQ360 code 1 msg "), results("IAPWrapper"));

        ShadowLog.reset();
        IAPQ360.payResult(0, "done");
        assertEquals(Arrays.asList("IAPQ360 code 0 msg done"), results("IAPWrapper"));
    }

    @Test
    public void unreadablePayAnswerReportsNothing() {
        // Unlike the cancelled answer, error_code -1 without an error_msg reports nothing, and
        // neither does non-JSON text; each answer labels its assertion, so a failure names its
        // case.
        for (String answer : new String[] {"not json", "{\"error_code\":-1}"}) {
            pay(answer);
            assertEquals(answer, Collections.emptyList(), results("IAPWrapper"));
        }
    }
}
