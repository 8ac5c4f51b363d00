/*
 * Drives FillMoneyActivity under Robolectric against the PaymentProviders test double, with the
 * signed-in user stored first. Each test types an amount, may pick a pay row, taps confirm and
 * then idles the main looper, because PayManager posts its answer there. The checks cover the
 * amount and metadata handed to the provider, the result code and intent, the latest toast, and
 * whether the screen is finishing.
 */
package com.ixdelin.mobile.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ixdelin.mobile.module.account.activities.FillMoneyActivity;
import com.ixdelin.mobile.module.common.pay.PayCode;
import com.ixdelin.mobile.module.common.utils.IntentUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import billing.PaymentProviders;

@RunWith(RobolectricTestRunner.class)
public class FillMoneyActivityTest {
    private FillMoneyActivity activity;
    private EditText amount;

    @Before
    public void setUp() {
        // Reset runs before the activity is built, so no record of a previous test's payment is
        // left over.
        PaymentProviders.reset();
        // Stores the user id that UserManager reads, under the "user" preferences and the
        // "user_id" key.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .edit().putString("user_id", "42").commit();
        activity = Robolectric.buildActivity(FillMoneyActivity.class).setup().get();
        amount = (EditText) activity.findViewById(R.id.fill_money_edit);
    }

    /**
     * performItemClick with a null view passes the position as both the position and the id.
     */
    private void pick(int position) {
        ListView list = (ListView) activity.findViewById(R.id.pay_list_view);
        list.performItemClick(null, position, position);
    }

    private void confirm(String text) {
        amount.setText(text);
        activity.findViewById(R.id.fill_money_confirm).performClick();
        // Without idling, the result that PayManager posted to the main looper would not run, and
        // neither the toast nor the result would exist yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paidTopUpReturnsDataAndCode() {
        PaymentProviders.setPaying(true);
        // "12.34" is expected to reach the provider as 1234 hundredths.
        confirm("12.34");

        assertEquals(1234, PaymentProviders.getLastAmount());
        Map<String, Object> metadata = PaymentProviders.getLastMetadata();
        assertEquals(activity.getString(R.string.app_id), metadata.get("appid"));
        // The top-up is expected to send orderType 10.
        assertEquals(10, metadata.get("orderType"));
        // The stored text "42" is expected in the metadata as the integer 42.
        assertEquals(42, metadata.get("userId"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(PayCode.STATUS_PAY_SUCCESS, result.getIntExtra(IntentUtils.KEY_CODE, 0));
        // The data string returned by the provider is expected to include the amount in
        // hundredths.
        assertTrue(result.getStringExtra(IntentUtils.KEY_DATA).contains("1234"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void amountTextRules() {
        // The field is expected to keep at most two decimals, so "1.234" becomes "1.23".
        amount.setText("1.234");
        assertEquals("1.23", amount.getText().toString());
        // A lone point is expected to gain a leading zero and become "0.".
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        // A leading zero followed by a digit is expected to keep only the "0".
        amount.setText("05");
        assertEquals("0", amount.getText().toString());
    }

    @Test
    public void emptyAmountShowsErrorAndPaysNothing() {
        confirm("");
        assertEquals(activity.getString(R.string.activity_fill_money_confirm_error), ShadowToast.getTextOfLatestToast());
        // Null metadata shows that no order reached the providers after reset.
        assertNull(PaymentProviders.getLastMetadata());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unpaidAnswerClosesWithoutResult() {
        // Without setPaying(true) the provider is expected to return no data string, which
        // PayManager turns into STATUS_PAY_CANCEL and the canceled toast.
        confirm("5");
        assertEquals(activity.getString(R.string.tip_pay_canceled), ShadowToast.getTextOfLatestToast());
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unionPayAsksForPhoneStateFirst() {
        PaymentProviders.setPaying(true);
        // Row 2 picks the UnionPay row.
        pick(2);
        confirm("3");
        // Nothing is paid yet, because the phone-state permission is requested before payment.
        assertNull(PaymentProviders.getLastMetadata());
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Granting the permission is expected to send the pending order, so "3" reaches the
        // provider as 300 hundredths.
        activity.onRequestPermissionsResult(10, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, PaymentProviders.getLastAmount());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void wechatBeforeRegistrationAnswersError() {
        // Reset runs again after setup built the activity, so the payment sees the providers in
        // the state reset puts them in, not the state the build left.
        PaymentProviders.reset();
        PaymentProviders.setPaying(true);
        // The default first row is expected to send the order through WeChat, which then answers
        // STATUS_PAY_ERROR and the invalid-payment toast.
        confirm("1");
        assertEquals(activity.getString(R.string.tip_pay_invalid), ShadowToast.getTextOfLatestToast());
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
