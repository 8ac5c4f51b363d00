/*
 * Turns the extras of the starting intent and the pay type picked in the list into a PayOrder,
 * hands it to PayManager, and maps the status code it answers to a toast and a result. onCreate
 * must run first, because submitOrder reads payAdapter and confirmButton, both set there. onCreate
 * also shows the amount from hundredths divided by 100f, so 1234 prints as 12.34 under the format
 * string. The order flows from the button tap to submitOrder, then to PayManager.pay, then to the
 * listener on the main thread, which always finishes the screen.
 */
package com.ixdelin.mobile.module.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdelin.mobile.module.account.R;
import com.ixdelin.mobile.module.common.adapters.PayTypeAdapter;
import com.ixdelin.mobile.module.common.pay.PayCode;
import com.ixdelin.mobile.module.common.pay.PayManager;
import com.ixdelin.mobile.module.common.pay.PayOrder;
import com.ixdelin.mobile.module.common.pay.PayResultListener;
import com.ixdelin.mobile.module.common.pay.PayType;
import com.ixdelin.mobile.module.common.utils.IntentUtils;
import com.ixdelin.mobile.module.common.utils.ToastUtils;
import com.ixdelin.mobile.module.common.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays one item of a category (a reservation, say) started with IntentUtils.INTENT_CATEGORY,
 * ITEM_ID and KEY_AMOUNT in hundredths. A paid order returns RESULT_OK with the data string and
 * status code; every answer closes the screen.
 */
public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Holds the selected pay row, read only when the order is submitted, so the latest tap before
     * confirming decides the channel.
     */
    private PayTypeAdapter payAdapter;
    /**
     * Disabled once a payment starts. Every answer closes the screen, so it is never enabled
     * again.
     */
    private Button confirmButton;

    /**
     * The metadata map travels with the order to the provider under the keys appid, orderType,
     * itemId and userId.
     */
    private void submitOrder() {
        Intent intent = getIntent();
        Map<String, Object> params = new HashMap<>();
        params.put("appid", getString(R.string.app_id));
        // A missing category extra sends orderType 0.
        params.put("orderType", intent.getIntExtra(IntentUtils.INTENT_CATEGORY, 0));
        params.put("itemId", intent.getStringExtra(IntentUtils.ITEM_ID));
        // Null when nobody is signed in, since UserManager finds no stored id.
        params.put("userId", UserManager.getInstance().getUserId(this));

        PayOrder payOrder = new PayOrder();
        payOrder.setSubject(getString(R.string.activity_confirm_order_subject));
        // The order number is the current time in milliseconds, written as a decimal string.
        payOrder.setOrderNo(String.valueOf(System.currentTimeMillis()));
        // The amount stays in hundredths, as the caller passed it, and a missing extra pays 0.
        payOrder.setAmount(intent.getIntExtra(IntentUtils.KEY_AMOUNT, 0));
        payOrder.setMetadata(params);
        // The codes of PayTypeAdapter: 3 WeChat, 2 Alipay, 5 UnionPay, 6 PayPal.
        switch (payAdapter.getSelectedPayType()) {
            case 3:
                payOrder.setPayType(PayType.WECHAT_APP);
                break;
            case 2:
                payOrder.setPayType(PayType.ALIPAY_APP);
                break;
            case 5:
                payOrder.setPayType(PayType.UNION_APP);
                break;
            // Code 6 and any code not matched above both go to PayPal.
            default:
                payOrder.setPayType(PayType.PAYPAL);
        }

        // Disabling before pay keeps a second tap from starting a second payment while the first
        // is pending.
        confirmButton.setText(R.string.start_pay_waiting);
        confirmButton.setEnabled(false);
        // The listener runs on the main thread, because PayManager posts it there, so the toasts
        // and finish below need no thread switch.
        PayManager.pay(this, payOrder, new PayResultListener() {
            @Override
            public void onResult(int statusCode, String dataString) {
                // Only success sets RESULT_OK with the data string and code. The other branches
                // leave the result unset, so the caller does not get RESULT_OK.
                if (statusCode == PayCode.STATUS_PAY_SUCCESS) {
                    ToastUtils.show(ConfirmOrderActivity.this, R.string.tip_pay_succeed);
                    setResult(RESULT_OK, new Intent().putExtra(IntentUtils.KEY_DATA, dataString)
                            .putExtra(IntentUtils.KEY_CODE, statusCode));
                } else if (statusCode == PayCode.STATUS_PAY_FAILURE) {
                    ToastUtils.show(ConfirmOrderActivity.this, R.string.tip_pay_failed);
                } else if (statusCode == PayCode.STATUS_PAY_CANCEL) {
                    ToastUtils.show(ConfirmOrderActivity.this, R.string.tip_pay_canceled);
                } else if (statusCode == PayCode.STATUS_PAY_ERROR) {
                    ToastUtils.show(ConfirmOrderActivity.this, R.string.tip_pay_invalid);
                }
                // Runs for every status, including codes that match no branch above.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_confirm_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_confirm_order_title);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow behaves like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.confirm_order_amount)).setText(String.format(
                getString(R.string.activity_confirm_order_amount),
                getIntent().getIntExtra(IntentUtils.KEY_AMOUNT, 0) / 100f));
        // The adapter starts with row 0 selected, which is code 3, so an order sent without a tap
        // goes through WeChat.
        payAdapter = new PayTypeAdapter(this);
        ListView payListView = (ListView) findViewById(R.id.confirm_pay_list_view);
        payListView.setAdapter(payAdapter);
        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's code table: position 2 selects code 5, which
                // is UnionPay.
                payAdapter.selectPayType(position);
            }
        });
        confirmButton = (Button) findViewById(R.id.confirm_order_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }
}
