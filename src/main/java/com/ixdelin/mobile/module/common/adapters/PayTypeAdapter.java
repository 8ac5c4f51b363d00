package com.ixdelin.mobile.module.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixdelin.mobile.module.common.R;

/**
 * The pay types, one row each with its name and a mark on the selected row. The first row starts
 * selected.
 */
public class PayTypeAdapter extends BaseAdapter {
    // Codes as the pay screens read them: 3 WeChat, 2 Alipay, 5 UnionPay, 6 PayPal.
    private static final int[] CODES = {3, 2, 5, 6};
    private static final int[] NAMES = {R.string.mcommon_pay_wechat, R.string.mcommon_pay_alipay,
            R.string.mcommon_pay_union, R.string.mcommon_pay_paypal};

    private final LayoutInflater inflater;
    private int selected;

    public PayTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void selectPayType(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public int getSelectedPayType() {
        return CODES[selected];
    }

    @Override
    public int getCount() {
        return CODES.length;
    }

    @Override
    public Object getItem(int position) {
        return CODES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.mcommon_item_pay_type, parent, false));
        row.setText(NAMES[position]);
        row.setChecked(position == selected);
        return row;
    }
}
