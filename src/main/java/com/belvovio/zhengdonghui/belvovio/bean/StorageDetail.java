/*
 * Describes one item as a flat record of fourteen String fields and an int progress. Each field
 * has an unchecked getter and setter, and nothing is derived from another field. Callers must
 * parse the text fields themselves and treat null as not set. toString prints all fifteen values.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class StorageDetail implements Serializable {
    private static final long serialVersionUID = 892716217098237l;

    private String id;//储种ID
    private String storage_name;//储种名称
    private String storage_type;//储种类型
    /**
     * storage_money, unit_price and surplus_money are not reconciled here. For example, setting
     * unit_price to "100" does not change surplus_money or storage_money, so any figure that
     * combines them has to be computed by the caller.
     */
    private String storage_money;//储种最大投资额度
    private String interest_rate;//储种加息利率
    private String unit_price;//储种单价
    private String surplus_money;//储种剩余份数
    /**
     * begin_time and end_time are stored as text with no check that begin comes before end.
     */
    private String begin_time;//储种开始时间
    private String end_time;//储种结束时间
    private String reward;//奖励金额
    /**
     * status, rookie and st are text flags. Test them with the constant on the left of equals, so
     * that a null field yields false instead of a NullPointerException.
     */
    private String status;//储种可投状态
    private String rookie;//新手标
    private String st;//可使用运费券当前只在新手标
    private String qixian;//储种期限
    /**
     * Unlike the Strings above, progress is a primitive int. It defaults to 0 when never set and
     * cannot be null. The setter applies no bounds, so any int value is stored unchanged.
     */
    private int progress;//进度


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStorage_name() {
        return storage_name;
    }

    public void setStorage_name(String storage_name) {
        this.storage_name = storage_name;
    }

    public String getStorage_type() {
        return storage_type;
    }

    public void setStorage_type(String storage_type) {
        this.storage_type = storage_type;
    }

    public String getStorage_money() {
        return storage_money;
    }

    public void setStorage_money(String storage_money) {
        this.storage_money = storage_money;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getRookie() {
        return rookie;
    }

    public void setRookie(String rookie) {
        this.rookie = rookie;
    }

    public String getQixian() {
        return qixian;
    }

    public void setQixian(String qixian) {
        this.qixian = qixian;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order rather than accessor order. progress is unquoted
        // because it is an int, for example progress=45, while each String appears in quotes.
        return "StorageDetail{" +
                "id='" + id + '\'' +
                ", storage_name='" + storage_name + '\'' +
                ", storage_type='" + storage_type + '\'' +
                ", storage_money='" + storage_money + '\'' +
                ", interest_rate='" + interest_rate + '\'' +
                ", unit_price='" + unit_price + '\'' +
                ", surplus_money='" + surplus_money + '\'' +
                ", begin_time='" + begin_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", reward='" + reward + '\'' +
                ", status='" + status + '\'' +
                ", rookie='" + rookie + '\'' +
                ", st='" + st + '\'' +
                ", qixian='" + qixian + '\'' +
                ", progress=" + progress +
                '}';
    }
}
