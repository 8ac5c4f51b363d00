/*
 * Screen that turns a typed amount into a PayOrder and hands it to PayManager with the pay type
 * chosen in a list. onCreate sets the layout, then initViews sets up the toolbar and bindViews,
 * which creates the pay-type adapter, calls initListeners and may register WeChat. The confirm
 * button or the keyboard send/enter action goes through confirmPay to submitOrder, which either
 * calls startPayment directly or, for the UNION_APP type, first checks READ_PHONE_STATE in
 * payWithPermission. When that permission must be requested, the grant comes back in
 * onRequestPermissionsResult, which pays with the order stored in the payOrder field. startPayment
 * locks the input, and any result from PayManager closes the screen.
 */
package com.ixdelin.mobile.module.account.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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

public class FillMoneyActivity extends BaseActivity {

    /**
     * Holds the amount in whole currency units. The TextWatcher in initListeners keeps it to at
     * most two decimals and no stray leading zero.
     */
    EditText amountInput;
    PayTypeAdapter payAdapter;
    private ListView payListView;
    /**
     * Kept as a field because the permission path starts the payment later from
     * onRequestPermissionsResult, which has no other way to reach the order built in submitOrder.
     */
    private PayOrder payOrder;
    /**
     * Bound in initListeners rather than bindViews. startPayment uses it, so initListeners must
     * have run first, which onCreate ensures.
     */
    private Button confirmButton;

    /**
     * Only checks that the field is non-empty. Parsing and conversion happen in submitOrder.
     */
    final void confirmPay(){
        if(!TextUtils.isEmpty(amountInput.getText())){
            submitOrder();
        }else {
            ToastUtils.show(FillMoneyActivity.this, R.string.activity_fill_money_confirm_error);
        }
    }

    private void submitOrder() {
        // Converts the amount to hundredths, and intValue drops any fractional rest. Example:
        // "12.5" becomes 12.5 * 100 = 1250.0, which becomes 1250.
        int amount = Double.valueOf(Double.valueOf(amountInput.getText().toString()) * 100).intValue();

        // The order number is the current epoch time in milliseconds, written as a decimal string.
        String tradeNumber = String.valueOf(System.currentTimeMillis());

        String userId = UserManager.getInstance().getUserId(this);

        // Metadata sent with the order: the app id resource, a fixed orderType of 10 and the
        // numeric user id.
        Map<String, Object> params = new HashMap<>();
        params.put("appid", getString(R.string.app_id));
        params.put("orderType", 10);
        // If the stored user id is not a decimal integer, parseInt throws NumberFormatException
        // before any order is built.
        params.put("userId", Integer.parseInt(userId));

        payOrder = new PayOrder();

        payOrder.setSubject(getString(R.string.activity_fill_money_order_subject));
        payOrder.setOrderNo(tradeNumber);
        payOrder.setAmount(amount);
        payOrder.setMetadata(params);

        // The adapter's selection codes are mapped as follows: 3 to WECHAT_APP, 2 to ALIPAY_APP, 5
        // to UNION_APP (through the permission check) and 6 to PAYPAL. Any other value builds the
        // order but starts no payment, so nothing visible happens.
        if (payAdapter.getSelectedPayType() == 3)
        {
            payOrder.setPayType(PayType.WECHAT_APP);
            startPayment(payOrder);
        }
        else if (payAdapter.getSelectedPayType() == 2)
        {
            payOrder.setPayType(PayType.ALIPAY_APP);
            startPayment(payOrder);
        }
        else if (payAdapter.getSelectedPayType() == 5)
        {
            payOrder.setPayType(PayType.UNION_APP);
            payWithPermission();
        }
        else if (payAdapter.getSelectedPayType() == 6)
        {
            payOrder.setPayType(PayType.PAYPAL);
            startPayment(payOrder);
        }

    }

    /**
     * If READ_PHONE_STATE is already granted, it pays at once. Otherwise it either shows a toast,
     * when a rationale is due, and stops there, or requests the permission so that the answer
     * arrives in onRequestPermissionsResult.
     */
    private void payWithPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Must equal the case value 10 in onRequestPermissionsResult, or the grant would never
            // start the payment.
            int REQUEST_CODE_PERMISSION_PHONE = 10;
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)) {
                ToastUtils.show(this, R.string.activity_pay_permission_required);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_CODE_PERMISSION_PHONE);
            }
        } else {
            startPayment(payOrder);
        }
    }

    /**
     * Disables the confirm button and the amount field while PayManager works, so neither a tap
     * nor the keyboard action can submit a second order.
     */
    private void startPayment(PayOrder order) {
        confirmButton.setText(R.string.start_pay_waiting);
        confirmButton.setEnabled(false);
        amountInput.setEnabled(false);
        PayManager.pay(this,
                order, new PayResultListener() {
                    @Override
                    public void onResult(int statusCode, String dataString) {
                        // Only a success sets RESULT_OK, with dataString under KEY_DATA and the
                        // status under KEY_CODE. Failure, cancel and error each show their own
                        // toast, and an unknown code shows none.
                        if (statusCode == PayCode.STATUS_PAY_SUCCESS) {
                            ToastUtils.show(FillMoneyActivity.this, R.string.tip_pay_succeed);
                            Intent intent = new Intent();
                            intent.putExtra(IntentUtils.KEY_DATA, dataString);
                            intent.putExtra(IntentUtils.KEY_CODE, statusCode);
                            setResult(RESULT_OK, intent);
                            FillMoneyActivity.this.finish();
                        } else if (statusCode == PayCode.STATUS_PAY_FAILURE) {
                            ToastUtils.show(FillMoneyActivity.this, R.string.tip_pay_failed);
                        } else if (statusCode == PayCode.STATUS_PAY_CANCEL) {
                            ToastUtils.show(FillMoneyActivity.this, R.string.tip_pay_canceled);
                        } else if (statusCode == PayCode.STATUS_PAY_ERROR) {
                            ToastUtils.show(FillMoneyActivity.this, R.string.tip_pay_invalid);
                        }

                        // Runs for every status, so a failed, cancelled or erroneous payment also
                        // closes the screen, leaving the default RESULT_CANCELED result.
                        FillMoneyActivity.this.finish();
                    }
                });
    }

    private void initViews() {
        initToolbar();
        bindViews();

    }

    /**
     * Creates the adapter before initListeners, because the listeners use both payAdapter and
     * payListView.
     */
    private void bindViews() {
        amountInput = (EditText) findViewById(R.id.fill_money_edit);
        payListView = (ListView) findViewById(R.id.pay_list_view);
        payAdapter = new PayTypeAdapter(this);
        payListView.setAdapter(payAdapter);
        initListeners();

        // Register the WeChat app id when WeChat pay is supported
        boolean supportWechat = getResources().getInteger(R.integer.pay_support_wechat) == 1;
        String weChatAppId = getString(R.string.pay_wechat_app_id);
        if (supportWechat && !TextUtils.isEmpty(weChatAppId)) {
            PayManager.registerWechat(this, weChatAppId);
        }

    }


    /**
     * Makes the toolbar navigation icon act like the back key.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_fill_money_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void initListeners() {
        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row as the selection. submitOrder later reads that selection
                // through getSelectedPayType.
                payAdapter.selectPayType(position);
            }
        });
        amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null KeyEvent, so the event is checked for null
                // before its key code is read. Either a send action or an Enter key confirms and
                // then closes the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    confirmPay();
                    ToastUtils.closeSoftKeyboard(FillMoneyActivity.this);
                    return true;
                }

                return false;
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
                                               @Override
                                               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                               }

                                               @Override
                                               public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                   // Cuts anything past two decimals. Example: for
                                                   // "1.234" the length is 5 and the dot is at index 1,
                                                   // so 5-1-1=3>2 and the text becomes subSequence(0,
                                                   // 1+3) = "1.23" with the cursor at the end. setText
                                                   // runs this watcher again on "1.23", which then
                                                   // changes nothing.
                                                   if (s.toString().contains("."))
                                                   {
                                                       if (s.length() - 1 - s.toString().indexOf(".") > 2)
                                                       {
                                                           s = s.toString().subSequence(0,
                                                                   s.toString().indexOf(".") + 3);
                                                           amountInput.setText(s);
                                                           amountInput.setSelection(s.length());
                                                       }
                                                   }
                                                   // A lone "." becomes "0.", with the cursor placed
                                                   // after the dot at index 2.
                                                   if (s.toString().trim().equals("."))
                                                   {
                                                       s = "0" + s;
                                                       amountInput.setText(s);
                                                       amountInput.setSelection(2);
                                                   }

                                                   // A leading zero may only be followed by a dot.
                                                   // Example: "05" has length 2 and character 1 is "5",
                                                   // not ".", so the text is cut back to "0" with the
                                                   // cursor at index 1. "0." passes unchanged.
                                                   if (s.toString().startsWith("0") &&
                                                           s.toString().trim().length() > 1)
                                                   {
                                                       if (!s.toString().substring(1, 2).equals("."))
                                                       {
                                                           amountInput.setText(s.subSequence(0, 1));
                                                           amountInput.setSelection(1);
                                                           return;
                                                       }
                                                   }

                                               }

                                               @Override
                                               public void afterTextChanged(Editable s) {

                                               }
                                           });
        // The confirm button is bound here, so startPayment depends on this method having run.
        confirmButton = (Button) findViewById(R.id.fill_money_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPay();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById in it reads this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_fill_money);
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // 10 is the request code used in payWithPermission. On a grant, the stored payOrder is
        // paid. A denial shows the permission toast and leaves the order unpaid.
        switch (requestCode) {
            case 10: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPayment(payOrder);
                } else {
                    ToastUtils.show(this, R.string.activity_pay_permission_required);
                }
                break;
            }
        }
    }
}
