package com.ixdelin.mobile.module.account.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdelin.mobile.module.account.R;
import com.ixdelin.mobile.module.account.models.ReserveOrder;

import java.util.List;

/**
 * A row per reservation order: its name, price and status. The row id is the position, which
 * the list screen uses as the index into its orders. A null list shows no rows.
 */
public class ReserveOrderAdapter extends BaseAdapter {
    private final Context context;
    private final List<ReserveOrder> orders;
    private final String[] states;

    public ReserveOrderAdapter(Context context, List<ReserveOrder> orders) {
        this.context = context;
        this.orders = orders;
        this.states = context.getResources().getStringArray(R.array.maccount_reserve_order_states);
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.maccount_item_reserve_order, parent, false);
        ReserveOrder order = orders.get(position);
        ((TextView) row.findViewById(R.id.item_reserve_name)).setText(order.getReserveName());
        ((TextView) row.findViewById(R.id.item_reserve_price)).setText(String.format(
                context.getString(R.string.activity_reserve_order_price), order.getPayMoney() / 100f));
        // Status codes 1 to 7 have a label; any other shows none.
        int status = order.getStatus();
        ((TextView) row.findViewById(R.id.item_reserve_status)).setText(
                status >= 1 && status <= states.length ? states[status - 1] : "");
        return row;
    }
}
