/*
 * Robolectric tests of the reservation order list screen, run against an in-process AppServer that
 * serves a temporary JSON file of orders. open writes one order of member 8 and then the given
 * number of member-7 orders, starts the server on a free port and points the reserve.server system
 * property at it. start then stores user_id 7 in the "user" preferences, builds the activity and
 * waits until the progress bar is gone. tearDown stops whichever server a test started.
 */
package com.ixdelin.mobile.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixdelin.mobile.module.account.activities.ReserveOrderActivity;
import com.ixdelin.mobile.module.account.activities.ReserveOrderDetailActivity;
import com.ixdelin.mobile.module.account.models.ReserveOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ReserveOrderActivityTest {
    private AppServer server;
    private ReserveOrderActivity activity;
    private ListView list;

    /** Serves mine orders of user 7 and one of user 8, then opens the screen as user 7. */
    private void open(int mine) throws Exception {
        // The member-8 order comes first, and the tests expect position 0 to hold "Order 0", so
        // that order must be filtered out of user 7's list.
        StringBuilder json = new StringBuilder("[{\"memId\":\"8\",\"reserveName\":\"Other\"}");
        for (int i = 0; i < mine; i++) {
            json.append(",{\"memId\":\"7\",\"reserveName\":\"Order ").append(i).append("\",\"payMoney\":150,\"status\":2}");
        }
        File file = File.createTempFile("orders", ".json");
        Files.write(file.toPath(), json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the JDK server pick any free port, and getPort then reads back the one it
        // chose for the address below.
        server = new AppServer(0, file);
        server.start();
        System.setProperty("reserve.server", "http://localhost:" + server.getPort());
        start();
    }

    private void start() throws Exception {
        // Both the user id and the server property are set before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .edit().putString("user_id", "7").commit();
        activity = Robolectric.buildActivity(ReserveOrderActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.reserve_list_view);
        waitUntil(() -> activity.findViewById(R.id.reserve_progress_bar).getVisibility() == View.GONE);
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and running pending main-looper work each round, which
     * is about 5 seconds. The final assert makes a timeout fail the test instead of letting it go
     * on with a stale screen.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void loadsTheNextPageAtTheEndOfTheList() throws Exception {
        // With pages of 10, the first load shows 10 of the 12 orders.
        open(12);
        // Ten orders and the footer.
        assertEquals(11, list.getCount());
        // Position 9 is the last order above the footer.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Fires the list's scroll listener by hand with the idle state, the event the next page is
        // loaded on.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 12 orders plus the footer gives 13 rows once the second page of 2 arrives.
        waitUntil(() -> list.getCount() == 13);
        for (int i = 0; i < 12; i++) {
            assertEquals("Order " + i, ((ReserveOrder) list.getItemAtPosition(i)).getReserveName());
        }
    }

    @Test
    public void noOrdersShowsTheEmptyView() throws Exception {
        // Only the member-8 order exists, so user 7 gets none.
        open(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reserve_empty_view).getVisibility());
    }

    @Test
    public void failedLoadStillSetsTheListUp() throws Exception {
        // Nothing listens on localhost port 1, so the load fails. No server is started, so
        // tearDown has nothing to stop.
        System.setProperty("reserve.server", "http://localhost:1");
        start();
        assertNotNull(list.getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reserve_empty_view).getVisibility());
    }

    @Test
    public void tapOpensTheDetail() throws Exception {
        open(3);
        // Position 2 is "Order 2" because the other member's order is not listed. The clicked view
        // is null.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReserveOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The whole order travels to the detail screen as a Serializable extra under this key.
        assertEquals("Order 2", ((ReserveOrder) next.getSerializableExtra("reserve_order_intent_key")).getReserveName());
    }
}
