/*
 * Carries a counted list of reservation orders. count and results come from separate JSON keys, so
 * count is not derived from the list and the two can differ; results is null when its key is
 * absent.
 */
package com.ixdelin.mobile.module.account.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReserveOrderList{
    @SerializedName("count")
    private int count;
    @SerializedName("results")
    private ArrayList<ReserveOrder> results;

    public int getCount() {
        return count;
    }

    public ArrayList<ReserveOrder> getResults() {
        return results;
    }

    public void setCount(int count){ this.count = count;}

    public void setResults(ArrayList<ReserveOrder> results){ this.results = results;}

}
