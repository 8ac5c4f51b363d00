/*
 * Shows the user's reservation orders in a list, fetched from ReserveOrderApi in pages of 10.
 * initViews adds a footer row and requests the first page. Each completed page is appended to
 * orders, and showOrders either creates the adapter, which also attaches the empty view and the
 * scroll and click listeners, or notifies the existing one. The scroll listener asks for the next
 * page when scrolling stops at the last row, guarded by the loading and hasMore flags. Tapping an
 * order opens ReserveOrderDetailActivity with that order as a Serializable extra.
 */
package com.ixdelin.mobile.module.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixdelin.mobile.module.account.R;
import com.ixdelin.mobile.module.account.adapters.ReserveOrderAdapter;
import com.ixdelin.mobile.module.account.api.ReserveOrderApi;
import com.ixdelin.mobile.module.account.api.ReserveOrderApi.LoadListener;
import com.ixdelin.mobile.module.account.models.ReserveOrder;
import com.ixdelin.mobile.module.common.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ReserveOrderActivity extends BaseActivity {
    //用户id
    private String userId;
    private ListView listView;
    private ReserveOrderAdapter adapter;
    View footerView;
    private View emptyView;
    //加载订单相关
    List<ReserveOrder> orders;
    /**
     * Starts at 0 and advances only after a full page of 10, so a short page or an error keeps the
     * same index.
     */
    int currentPage;
    ProgressBar progressBar;
    boolean loading;
    boolean hasMore;
    int totalCount;
    int pageCount;

    private void initViews() {
        initToolbar();
        userId = UserManager.getInstance().getUserId(this);
        listView = (ListView) findViewById(R.id.reserve_list_view);
        footerView = LayoutInflater.from(this).inflate(R.layout.maccount_item_list_footer, null);
        // The footer is added as not selectable. As a footer it still counts in getCount, which
        // the scroll check below relies on.
        listView.addFooterView(footerView, null, false);
        progressBar = (ProgressBar) findViewById(R.id.reserve_progress_bar);
        emptyView = findViewById(R.id.reserve_empty_view);
        // orders is null on a fresh start, so the first page is requested here.
        if (orders == null) {
            loadOrders();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_reserve_order);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    final void showOrders() {
        if (adapter == null) {
            adapter = new ReserveOrderAdapter(this, orders);
            listView.setAdapter(adapter);
            listView.setEmptyView(emptyView);
            initListeners();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    final void loadOrders() {
        loading = true;
        // The page size of 10 is the same number used below to decide whether a page was full.
        ReserveOrderApi.getInstance().getReserveOrders(currentPage, 10, userId, new LoadListener<List<ReserveOrder>>() {
            @Override
            public void onComplete(List<ReserveOrder> result) {
                // New rows are appended to the existing list, the same one handed to the adapter
                // on the first showOrders, so notifyDataSetChanged can reveal them.
                List<ReserveOrder> allOrders = ReserveOrderActivity.this.orders;
                if (allOrders == null) {
                    allOrders = new ArrayList<>();
                }
                if (result != null) {
                    allOrders.addAll(result);
                    ReserveOrderActivity.this.orders = allOrders;
                }
                // A full page advances currentPage and keeps hasMore true. A shorter or null page
                // marks the end and keeps the same page index.
                if (result != null && result.size() == 10) {
                    ++currentPage;
                }
                // The list is updated before loading is cleared, so a scroll event cannot start a
                // new load for rows that are not yet shown.
                showOrders();
                loading = false;
                // Example: a page of 10 sets hasMore to true and moves currentPage from 0 to 1. A
                // page of 7 sets it to false, so scrolling stops loading.
                hasMore = (result != null && result.size() == 10);
                progressBar.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);

            }

            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
                loading = false;
                hasMore = false;
                // Only a failure on the first page shows the list, so the adapter and the empty
                // view get set up. Later failures leave the loaded rows as they are, and
                // hasMore=false stops further paging.
                if(currentPage == 0) {
                    showOrders();
                }

            }
        });
    }

    private void initListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // No next page while one is loading or when none remain.
                if (loading || !hasMore) {
                    return;
                }

                // Loads only once scrolling stops with the last row visible. With 10 orders plus
                // the footer, getCount is 11, so position 10 (the footer) triggers the next page.
                if (scrollState == SCROLL_STATE_IDLE) {
                    int position = view.getLastVisiblePosition();
                    if (position >= view.getCount() - 1) {
                        //Load more
                        loadOrders();
                    }
                }

            }

            @Override
            public void onScroll(final AbsListView view, int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
            }
        });
        //条目相应
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows outside the data, such as the footer, report id -1 through ListView's
                // header/footer wrapping, so they open nothing.
                if(id == -1){
                    return;
                }
                // Uses the row id as the index into orders, so the adapter's ids must match list
                // positions.
                ReserveOrder order = orders.get((int)id);
                Intent newIntent = new Intent(ReserveOrderActivity.this, ReserveOrderDetailActivity.class);
                newIntent.putExtra("reserve_order_intent_key", order);
                startActivityForResult(newIntent, 20);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews looks up the list, footer, progress bar and
        // empty view.
        setContentView(R.layout.maccount_activity_reserve_order);
        initViews();
    }
}
