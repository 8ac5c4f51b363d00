/*
 * Fetches one page of the user's reservation orders over HTTP on a new thread, parses the JSON
 * body with Gson into a ReserveOrderList, and posts the outcome to the main thread. Each call ends
 * in exactly one listener call, onComplete on HTTP 200 and onError otherwise, so callers can
 * update views directly inside it. The singleton shares its handler and Gson across every request
 * thread.
 */
package com.ixdelin.mobile.module.account.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.account.models.ReserveOrder;
import com.ixdelin.mobile.module.account.models.ReserveOrderList;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the app's server for the user's reservation orders. The server's address is the system
 * property "reserve.server", this machine's port 8080 by default.
 */
public class ReserveOrderApi {
    /**
     * Created eagerly with the class, so every caller shares one handler and one Gson.
     */
    private static final ReserveOrderApi INSTANCE = new ReserveOrderApi();

    /**
     * Bound to the main looper, so callbacks reach the UI thread whichever thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One Gson instance serves all request threads at once, and Gson instances may be shared
     * between threads.
     */
    private final Gson gson = new Gson();

    public interface LoadListener<T> {
        void onComplete(T result);

        void onError(String message);
    }

    public static ReserveOrderApi getInstance() {
        return INSTANCE;
    }

    /**
     * Loads one page (numbered from 0) of size orders in the background, then calls the listener
     * on the main thread with the page's orders, or with the reason it failed.
     */
    public void getReserveOrders(final int page, final int size, final String userId,
                                 final LoadListener<List<ReserveOrder>> listener) {
        // Each call starts its own thread, so overlapping calls run in parallel and may answer in
        // any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            System.getProperty("reserve.server", "http://localhost:8080")
                                    + "/reserveOrders?page=" + page + "&size=" + size + "&userId="
                                    + URLEncoder.encode(String.valueOf(userId), "UTF-8")).openConnection();
                    try {
                        // getResponseCode sends the request and waits for the status line.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                            ReserveOrderList list = gson.fromJson(reader, ReserveOrderList.class);
                            // A null body or a null results field becomes an empty list, so
                            // onComplete never receives null.
                            final List<ReserveOrder> results = list == null || list.getResults() == null
                                    ? new ArrayList<ReserveOrder>() : list.getResults();
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onComplete(results);
                                }
                            });
                            // Returning here skips the error post below, while the finally block
                            // still disconnects.
                            return;
                        }
                        // For example, a 404 reports "HTTP 404".
                        error = "HTTP " + connection.getResponseCode();
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // String.valueOf turns an exception that has no message into the text "null"
                    // rather than a null message.
                    error = String.valueOf(e.getMessage());
                }
                // The anonymous Runnable needs a final copy of the reason, which was assigned on
                // two different paths.
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(message);
                    }
                });
            }
        }).start();
    }
}
