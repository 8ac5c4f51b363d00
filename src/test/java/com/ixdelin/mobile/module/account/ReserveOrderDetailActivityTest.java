/*
 * Robolectric tests of the reservation order detail screen. open parses JSON into a ReserveOrder
 * with Gson and starts the screen with it as an intent extra. The tests then read the labels for
 * orders of reserveType 0 and 1. The pay test also builds ConfirmOrderActivity from the intent the
 * detail screen starts and pays through the PaymentProviders stub. It then hands the confirm
 * screen's result back to the detail screen, whose status label must change.
 */
package com.ixdelin.mobile.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.account.activities.ConfirmOrderActivity;
import com.ixdelin.mobile.module.account.activities.ReserveOrderDetailActivity;
import com.ixdelin.mobile.module.account.models.ReserveOrder;
import com.ixdelin.mobile.module.common.utils.Constants;
import com.ixdelin.mobile.module.common.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import billing.PaymentProviders;

@RunWith(RobolectricTestRunner.class)
public class ReserveOrderDetailActivityTest {
    /**
     * A type-1, status-1 order with a store, an expiry in epoch milliseconds and payMoney 500,
     * which the screens show as ¥5.00 and pass unchanged to the payment call.
     */
    private static final String PENDING = "{\"reserveId\":\"r9\",\"reserveName\":\"Cake\",\"reserveType\":1,"
            + "\"remark\":\"1 Road\",\"remarkSub\":\"ring twice\",\"storeName\":\"North\",\"range\":\"5 km\","
            + "\"payMoney\":500,\"status\":1,\"expireDate\":1797400000000}";

    private static ReserveOrderDetailActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveOrderDetailActivity.class)
                .putExtra("reserve_order_intent_key", new Gson().fromJson(json, ReserveOrder.class));
        // setup takes the activity through create, start and resume, so every label is filled
        // before the test reads it.
        return Robolectric.buildActivity(ReserveOrderDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Casts without a check, so the id must name a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsATypeZeroOrder() {
        // This order has no remark, storeName, expireDate or reservePic, which exercises the
        // defaults asserted below.
        ReserveOrderDetailActivity activity = open("{\"reserveName\":\"Cake\",\"reserveSubTitle\":\"Chocolate\","
                + "\"payMoney\":1234,\"durationDate\":\"2026-12-20\",\"durationTime\":\"10:00\",\"contactName\":\"Li\","
                + "\"phone\":\"123\",\"range\":\"5 km\",\"reserveType\":0,\"status\":3}");
        assertEquals("Cake", text(activity, R.id.reserve_order_name));
        assertEquals("Chocolate", text(activity, R.id.reserve_order_subtitle));
        // payMoney is shown divided by 100: 1234 becomes ¥12.34.
        assertEquals("¥12.34", text(activity, R.id.reserve_order_price));
        // For type 0, the time label joins durationDate and durationTime with a space.
        assertEquals("2026-12-20 10:00", text(activity, R.id.reserve_order_time));
        assertEquals("Contact: Li", text(activity, R.id.reserve_order_contact_name));
        assertEquals("Phone: 123", text(activity, R.id.reserve_order_contact_tel));
        assertEquals("Service range: 5 km", text(activity, R.id.reserve_order_range));
        assertEquals("Remark: none", text(activity, R.id.reserve_order_contact_remark));
        assertEquals("Status: Delivered", text(activity, R.id.reserve_order_contact_restate));
        // For this delivered type-0 order, the store line, the address line and the pay area are
        // all hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.reserve_order_store).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.reserve_order_contact_address).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.reserve_order_pay_area).getVisibility());
        ImageView icon = (ImageView) activity.findViewById(R.id.reserve_order_icon);
        // With no picture named, the icon is created from the def_item drawable.
        assertEquals(R.drawable.def_item, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showsATypeOneOrderWithItsStoreAndExpireDate() {
        ReserveOrderDetailActivity activity = open(PENDING);
        // Type 1 labels the range "Delivery range", shows remark as the address and puts remarkSub
        // in the remark line.
        assertEquals("Delivery range: 5 km", text(activity, R.id.reserve_order_range));
        assertEquals("Address: 1 Road", text(activity, R.id.reserve_order_contact_address));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reserve_order_contact_address).getVisibility());
        assertEquals("Remark: ring twice", text(activity, R.id.reserve_order_contact_remark));
        assertEquals("Store: North", text(activity, R.id.reserve_order_store));
        // The expected text is formatted in the JVM's default time zone, as the screen's own
        // formatting is, so the test holds on any machine.
        assertEquals("Valid until: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1797400000000L)),
                text(activity, R.id.reserve_order_time));
        assertEquals("Status: Awaiting payment", text(activity, R.id.reserve_order_contact_restate));
    }

    @Test
    public void payingAPendingOrderTurnsItsLabelToPaid() {
        // reset clears the last amount and metadata left by earlier tests, and setPaying(true)
        // makes the stub's pay return a paid result.
        PaymentProviders.reset();
        PaymentProviders.setPaying(true);
        ReserveOrderDetailActivity detail = open(PENDING);
        // Tapping pay does not pay here. It starts ConfirmOrderActivity with the reservation
        // category and the order's reserveId.
        detail.findViewById(R.id.reserve_order_pay).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(Constants.CATEGORY_RESERVATION, pay.getIntExtra(IntentUtils.INTENT_CATEGORY, 0));
        assertEquals("r9", pay.getStringExtra(IntentUtils.ITEM_ID));

        // The started intent is only recorded, so the confirm screen is built from it by hand.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, pay).setup().get();
        assertEquals("To pay: ¥5.00", text(confirm, R.id.confirm_order_amount));
        ((ListView) confirm.findViewById(R.id.confirm_pay_list_view)).performItemClick(null, 1, 1);
        // The pay channel at list position 1 was picked just before this confirm tap.
        confirm.findViewById(R.id.confirm_order_button).performClick();
        // Runs the main-thread work the confirm tap posts, so the payment and the screen's result
        // are done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The amount reaches the provider as 500, the same units as payMoney.
        assertEquals(500, PaymentProviders.getLastAmount());
        assertEquals("r9", PaymentProviders.getLastMetadata().get("itemId"));
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // Delivers the confirm screen's result to the detail screen as if it had returned, which
        // turns status 1 into the paid label.
        shadowOf(detail).receiveResult(pay, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        assertEquals("Status: Paid, awaiting delivery", text(detail, R.id.reserve_order_contact_restate));
    }
}
