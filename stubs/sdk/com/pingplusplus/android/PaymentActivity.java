/*
 * Stand-in for Ping++'s payment screen: payment is a billing service that is not rebuilt. Started
 * with the charge JSON in the extra "com.pingplusplus.android.PaymentActivity.CHARGE", it finishes
 * at once with RESULT_OK and the extras pay_result="cancel", error_msg="payment is not available
 * here", extra_msg="" (unpaid). Only a test's own call answers otherwise:
 * PaymentActivity.answerNextPaymentForTest("success") makes the NEXT payment answer
 * pay_result="success" (error_msg "", extra_msg ""), after which it is back to "cancel".
 * Declared in src/main/AndroidManifest.xml.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static String nextAnswer;

    /** Test hook: the pay_result of the next payment only (e.g. "success" or "fail"). */
    public static synchronized void answerNextPaymentForTest(String payResult) {
        nextAnswer = payResult;
    }

    private static synchronized String takeAnswer() {
        String answer = nextAnswer;
        nextAnswer = null;
        return answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        Log.i("PaymentActivity", "payment stand-in, charge " + (charge == null ? "missing" : charge.length() + " chars"));
        String answer = takeAnswer();
        Intent data = new Intent();
        if (answer == null) {
            data.putExtra("pay_result", "cancel");
            data.putExtra("error_msg", "payment is not available here");
        } else {
            data.putExtra("pay_result", answer);
            data.putExtra("error_msg", "");
        }
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
