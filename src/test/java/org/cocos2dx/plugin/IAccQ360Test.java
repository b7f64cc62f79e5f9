/*
 * Drives the account plugin against the stubbed SDK, one test per action, and holds the helpers
 * that the payment test reuses. Each case sets the stub's single answer and calls the plugin. It
 * then compares the AccWrapper log lines, the SDK screen that was started or the intent the stub
 * last received. ShadowLog.reset between cases keeps one case's reports out of the next.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.cocos2dx.shcygame.q360.shcygame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAccQ360Test {

    private shcygame activity;
    private IAccQ360 acc;

    @Before
    public void setUp() {
        // The stub's answer is a static field, so it is reset here; otherwise a test could inherit
        // an answer that an earlier test set.
        Matrix.setAnswer(Matrix.CANCELLED);
        activity = Robolectric.buildActivity(shcygame.class).setup().get();
        acc = new IAccQ360(activity);
    }

    /** Runs the posted work and returns the messages logged under the tag, e.g. AccWrapper. */
    static List<String> results(String tag) {
        // Work posted to the main looper, as PluginWrapper posts it, waits until the looper is
        // idled, so reading the log first could miss those reports.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            results.add(item.msg);
        }
        return results;
    }

    /**
     * Builds the plugin's argument table, with the n-th value under key para n; for example, ("3")
     * gives {para1=3}.
     */
    public static Hashtable<String, String> paras(String... values) {
        Hashtable<String, String> info = new Hashtable<>();
        for (int i = 0; i < values.length; i++) {
            info.put("para" + (i + 1), values[i]);
        }
        return info;
    }

    /** The SDK screen that the plugin opened from the activity, with its function code checked. */
    static Intent screen(Activity activity, int functionCode) {
        // Each call consumes the next started activity, so a second screen() in one test checks
        // the following one. A missing function_code reads as 0 and fails.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(functionCode, opened.getIntExtra("function_code", 0));
        return opened;
    }

    @Test
    public void loginReportsTokenOrCancel() {
        Matrix.setAnswer("{\"error_code\":0,\"data\":{\"access_token\":\"tok\"}}");
        acc.login();
        // A valid login is expected as code 0 with the token three times, tab-separated; the
        // screen has code 257.
        assertEquals(Arrays.asList("IAccQ360 code 0 msg tok\ttok\ttok"), results("AccWrapper"));
        screen(activity, 257);

        ShadowLog.reset();
        Matrix.setAnswer(Matrix.CANCELLED);
        acc.login();
        assertEquals(Arrays.asList("IAccQ360 code 2 msg "), results("AccWrapper"));
    }

    @Test
    public void loginWithoutValidTokenReportsTwoOnce() {
        for (String answer : new String[] {"{\"error_code\":0,\"data\":{}}",
                "{\"error_code\":0,\"data\":\"not an object\"}",
                "{\"error_code\":5,\"data\":{\"access_token\":\"tok\"}}"}) {
            ShadowLog.reset();
            Matrix.setAnswer(answer);
            acc.login();
            // A data object without a token, data that is not an object, and a nonzero error_code
            // with a token must each give exactly one code 2 report.
            assertEquals(answer, Arrays.asList("IAccQ360 code 2 msg "), results("AccWrapper"));
        }
    }

    @Test
    public void submitReportsScore() {
        acc.createRole(paras("submit", "1200"));
        // Each stub call logs one line under Matrix, so the count shows one SDK call. Its intent
        // carries code 516 and para2 as the score.
        assertEquals(1, results("Matrix").size());
        Intent sent = Matrix.getLastIntent();
        assertEquals(516, sent.getIntExtra("function_code", 0));
        assertEquals("1200", sent.getStringExtra("score"));

        ShadowLog.reset();
        acc.createRole(paras("create", "1300"));
        // The log, not getLastIntent, shows that "create" makes no call, because the stub's static
        // last intent still holds the submit one.
        assertEquals(Collections.emptyList(), results("Matrix"));
    }

    @Test
    public void exitReportsOneUnlessChoiceIsZeroOrOne() {
        Matrix.setAnswer("{\"which\":2}");
        acc.exit();
        // Choice 2 from exit screen 2050 is expected as code 1, and choice 0 as no report.
        assertEquals(Arrays.asList("IAccQ360 code 1 msg "), results("AccWrapper"));
        screen(activity, 2050);

        ShadowLog.reset();
        Matrix.setAnswer("{\"which\":0}");
        acc.exit();
        assertEquals(Collections.emptyList(), results("AccWrapper"));
    }

    @Test
    public void antiAddictionReportsStatusPlusOneOrOne() {
        Matrix.setAnswer("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":2}]}}");
        acc.accR2(paras("1", "uid", "tok"));
        // With para1 "1", para2 and para3 are sent as user id and token. Status 2 in the first ret
        // entry is expected as code 3, the status plus one, and a nonzero error_code as code 1.
        assertEquals(Arrays.asList("IAccQ360 code 3 msg "), results("AccWrapper"));
        Intent sent = Matrix.getLastIntent();
        assertEquals(2052, sent.getIntExtra("function_code", 0));
        assertEquals("uid", sent.getStringExtra("qihoo_user_id"));
        assertEquals("tok", sent.getStringExtra("access_token"));

        ShadowLog.reset();
        Matrix.setAnswer("{\"error_code\":5}");
        acc.accR2(paras("1", "uid", "tok"));
        assertEquals(Arrays.asList("IAccQ360 code 1 msg "), results("AccWrapper"));
    }

    @Test
    public void antiAddictionWithoutStatusReportsNothing() {
        // The loop has no ShadowLog.reset, which is harmless here: a report from the first answer
        // would already fail that answer's own assertion.
        for (String answer : new String[] {"", "{\"error_code\":0,\"content\":{\"ret\":[]}}"}) {
            Matrix.setAnswer(answer);
            acc.accR2(paras("1", "uid", "tok"));
            assertEquals(answer, Collections.emptyList(), results("AccWrapper"));
        }
    }

    @Test
    public void realNameRegistrationOpensScreenAndReportsNothing() {
        acc.accR2(paras("2", "uid"));
        // para1 "2" is expected to open screen 260 with para2 as the user id and to report
        // nothing.
        assertEquals("uid", screen(activity, 260).getStringExtra("qihoo_user_id"));
        assertEquals(Collections.emptyList(), results("AccWrapper"));
    }

    @Test
    public void accountSwitchReportsOneForValidTokenElseTwo() {
        Matrix.setAnswer("{\"error_code\":0,\"data\":{\"access_token\":\"tok\"}}");
        acc.accR2(paras("3"));
        // para1 "3" opens screen 258. A valid token is expected as code 1, and the cancelled
        // answer as code 2.
        assertEquals(Arrays.asList("IAccQ360 code 1 msg "), results("AccWrapper"));
        screen(activity, 258);

        ShadowLog.reset();
        Matrix.setAnswer(Matrix.CANCELLED);
        acc.accR2(paras("3"));
        assertEquals(Arrays.asList("IAccQ360 code 2 msg "), results("AccWrapper"));
    }
}
