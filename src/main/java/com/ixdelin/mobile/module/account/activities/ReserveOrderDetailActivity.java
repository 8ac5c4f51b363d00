/*
 * Shows one reservation order, read from the intent extra that the order list puts under
 * "reserve_order_intent_key", and fills every view once in initViews. The time line shows either
 * the reserved date and time or a formatted expiry date. The reserve type chooses which range,
 * address and remark texts appear, and the status number chooses the status label. For status 1, a
 * pay area opens ConfirmOrderActivity with request code 20. onActivityResult then relabels the
 * order and hides the pay area when that request returns RESULT_OK.
 */
package com.ixdelin.mobile.module.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdelin.mobile.module.account.R;
import com.ixdelin.mobile.module.account.models.ReserveOrder;
import com.ixdelin.mobile.module.common.utils.Constants;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.common.utils.IntentUtils;
import com.ixdelin.mobile.module.common.utils.PriceUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReserveOrderDetailActivity extends BaseActivity {
    /**
     * Taken from the intent and used without a null check, so this screen must be started with the
     * extra set.
     */
    ReserveOrder order;

    private ImageView iconView;
    //商品名称
    private TextView nameView;
    //商品子标题
    private TextView subtitleView;
    //商品价格
    private TextView priceView;
    //预约时间
    private TextView timeView;
    //配送范围
    private TextView rangeView;

    //自取门店
    private TextView storeView;

    //联系人姓名
    private TextView contactNameView;
    //联系人电话
    private TextView contactTelView;
    //联系人地址
    private TextView addressView;

    //联系人备注
    private TextView remarkView;

    //联系人活动状态
    private TextView stateView;

    private void initViews() {
        initToolbar();
        order = (ReserveOrder) getIntent().getSerializableExtra("reserve_order_intent_key");
        //icon
        iconView = (ImageView) findViewById(R.id.reserve_order_icon);
        // Requests an 86x86 thumbnail URL, with def_item shown while loading and on error.
        Picasso.with(this).load(ImageUrlUtils.getThumbnailUrl(this, order.getPic(), 86, 86)).placeholder(R.drawable.def_item).error(R.drawable.def_item)
                .into(iconView);
        //商品名称
        nameView = (TextView) findViewById(R.id.reserve_order_name);
        nameView.setText(order.getReserveName());
        //商品子标题
        subtitleView = (TextView) findViewById(R.id.reserve_order_subtitle);
        subtitleView.setText(order.getSubTitle());
        //商品价格
        priceView = (TextView) findViewById(R.id.reserve_order_price);
        // payMoney is in hundredths. Example: 1250 / 100f = 12.5, which is then formatted by the
        // price string resource and styled by PriceUtils.
        priceView.setText(String.format(getString(R.string.activity_reserve_order_price), order.getPayMoney() / 100f));
        PriceUtils.applyPriceStyle(priceView);
        //预约时间
        timeView = (TextView) findViewById(R.id.reserve_order_time);
        //有预约日期  展示日期时间  无预约日期  展示（领取）截止日期
        if (!TextUtils.isEmpty(order.getDurationDate())) {
            // The reserved date and time are joined with a single space.
            timeView.setText(order.getDurationDate().concat(" ").concat(order.getDurationTime()));
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // expireDate is read as epoch milliseconds and shown as "yyyy-MM-dd HH:mm" in the
            // device's default time zone, after the label text.
            timeView.setText(getString(R.string.activity_reserve_order_time) + formatter.format(new Date(order.getExpireDate())));
        }
        //自取门店信息
        storeView = (TextView) findViewById(R.id.reserve_order_store);
        //联系人
        contactNameView = (TextView) findViewById(R.id.reserve_order_contact_name);
        contactNameView.setText(getString(R.string.activity_reserve_order_contact_name) + order.getContactName());
        //联系人电话
        contactTelView = (TextView) findViewById(R.id.reserve_order_contact_tel);
        contactTelView.setText(getString(R.string.activity_reserve_order_contact_tel) + order.getPhone());

        //配送范围
        rangeView = (TextView) findViewById(R.id.reserve_order_range);
        //联系人备注和地址
        remarkView = (TextView) findViewById(R.id.reserve_order_contact_remark);
        addressView = (TextView) findViewById(R.id.reserve_order_contact_address);

        //配送模式
        //根据类型显示不同的配送范围和门店、联系人等信息
        if (order.getReserveType() == 0) {
            rangeView.setText(getString(R.string.activity_reserve_order_range_0) + order.getRange());
            if (!TextUtils.isEmpty(order.getRemark())){
                remarkView.setText(getString(R.string.activity_reserve_order_contact_remark_0) + order.getRemark());
            } else {
                remarkView.setText(getString(R.string.activity_reserve_order_contact_remark_0) +getString(R.string.maccount_activity_reserve_order_detail_no_remark) );
            }
        } else if (order.getReserveType() == 1) {
            rangeView.setText(getString(R.string.activity_reserve_order_range_1) + order.getRange());
            //addressView只有这里需要显示出来
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(getString(R.string.activity_reserve_order_contact_remark_1) + order.getRemark());
            if (!TextUtils.isEmpty(order.getRemarkSub())){
                remarkView.setText(getString(R.string.activity_reserve_order_contact_remark_0) + order.getRemarkSub());
            } else {
                remarkView.setText(getString(R.string.activity_reserve_order_contact_remark_0) + getString(R.string.maccount_activity_reserve_order_detail_no_remark));
            }
        }
        // The store line is made visible only when a store name is present.
        if (!TextUtils.isEmpty(order.getStoreName())) {
            storeView.setVisibility(View.VISIBLE);
            storeView.setText(getString(R.string.activity_reserve_order_store) + order.getStoreName());
        }
        //订单状态
        stateView = (TextView) findViewById(R.id.reserve_order_contact_restate);
        // Statuses 1 through 7 each get a label. Any other value leaves stateView with its layout
        // text.
        switch (order.getStatus()) {
            case 1:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.activity_reserve_order_state_need_pay));
                break;
            case 2:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.maccount_activity_reserve_order_state_deliver));
                break;
            case 3:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.activity_reserve_order_state_delivered));
                break;
            case 4:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.activity_reserve_order_state_delivery));
                break;
            case 5:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.activity_reserve_order_state_commented));
                break;
            case 6:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.activity_reserve_order_state_user_cancel_order));
                break;
            case 7:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.activity_reserve_order_state_merchant_cancel_order));
                break;
        }

        //待付款订单
        if (order.getStatus() == 1) {
            findViewById(R.id.reserve_order_pay_area).setVisibility(View.VISIBLE);
            findViewById(R.id.reserve_order_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳页面到ConfirmOrderActivity
                    Intent reservedItemIntent = new Intent(ReserveOrderDetailActivity.this, ConfirmOrderActivity.class);
                    // Passes the reservation category, the reserve id and payMoney, still in
                    // hundredths. Request code 20 matches the check in onActivityResult.
                    reservedItemIntent.putExtra(IntentUtils.INTENT_CATEGORY, Constants.CATEGORY_RESERVATION);
                    reservedItemIntent.putExtra(IntentUtils.ITEM_ID, order.getReserveId());
                    reservedItemIntent.putExtra(IntentUtils.KEY_AMOUNT, order.getPayMoney());
                    startActivityForResult(reservedItemIntent, 20);
                }
            });
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_reserve_order_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful payment the label switches to the status 2 text and the pay area is
        // hidden, so the order can't be paid twice. order keeps its old status.
        if (resultCode == RESULT_OK && requestCode == 20) {
            stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.maccount_activity_reserve_order_state_deliver));
            findViewById(R.id.reserve_order_pay_area).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because all the views it fills come from this
        // layout.
        setContentView(R.layout.maccount_activity_reserve_order_detail);
        initViews();
    }
}
