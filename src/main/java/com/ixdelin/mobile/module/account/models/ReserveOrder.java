/*
 * Holds one reservation order read from JSON through Gson, with each annotated field taking the
 * value of the key named in its annotation. Implementing Serializable lets an instance be passed
 * between components as a serialized extra. The class has no setters and no constructor of its
 * own, so fields keep whatever deserialization put in them. Absent strings stay null and absent
 * numbers stay zero.
 */
package com.ixdelin.mobile.module.account.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReserveOrder implements Serializable {
    @SerializedName("storeName")
    private String storeName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("contactName")
    private String contactName;
    @SerializedName("expireDate")
    private long expireDate;
    @SerializedName("payMoney")
    private int payMoney;
    /**
     * Three fields differ from their JSON keys: pic reads reservePic, subTitle reads
     * reserveSubTitle and orderId reads billNum.
     */
    @SerializedName("reservePic")
    private String pic;
    @SerializedName("reserveName")
    private String reserveName;
    @SerializedName("remark")
    private String remark;
    @SerializedName("remarkSub")
    private String remarkSub;
    @SerializedName("reserveSubTitle")
    private String subTitle;
    @SerializedName("reserveId")
    private String reserveId;
    @SerializedName("billNum")
    private String orderId;
    @SerializedName("memId")
    private String memId;
    @SerializedName("status")
    private int status;
    @SerializedName("range")
    private String range;
    @SerializedName("reserveType")
    private int reserveType;

    /**
     * These three have no annotation, so under Gson's default naming they match keys spelled
     * exactly like the field names.
     */
    private String durationDate;
    private String durationTime;
    private String durationKey;

    public String getContactName() {
        return contactName;
    }

    public String getDurationDate() {
        return durationDate;
    }

    public String getDurationKey() {
        return durationKey;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public String getMemId() {
        return memId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public String getRange() {
        return range;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemarkSub() {
        return remarkSub;
    }

    public String getReserveId() {
        return reserveId;
    }

    public String getReserveName() {
        return reserveName;
    }

    public int getReserveType() {
        return reserveType;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
