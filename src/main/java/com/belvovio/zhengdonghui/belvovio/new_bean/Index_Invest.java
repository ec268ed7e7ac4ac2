/*
 * Describes one listed bid as plain fields with accessors. Amounts, the rate and the status flags
 * are Strings while progress is an int, so callers parse the text fields but can use progress
 * directly; nothing here checks ranges or formats.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

/**
 * 首页标
 */
public class Index_Invest implements Serializable {
    /**
     * Fixed so that serialized copies stay readable while the fields stay compatible; change it
     * only when the stored form really changes.
     */
    private static final long serialVersionUID = 98378725178314029L;

    private String id;                  //标id
    private String storage_name;        //标的名称
    private String storage_money;       //借款总额
    private String interest_rate;       //年化收益
    private String unit_price;          //投资金额
    private String surplus_money;       //剩余可投
    /**
     * Held as text, so a check must compare against the strings "0" and "1" rather than numbers.
     */
    private String rookie;              //新手  新手列表0，正常列表：1
    private String target;              //达到计息点状态
    /**
     * Because the default is empty text, test for emptiness as well as null before opening it.
     */
    private String url;                 //首页标链接地址 默认是  ''
    private String storage_money_chr;
    private String st;                  //标的状态
    /**
     * An int defaults to 0 when no value is set, so an unset bean looks like a bid with nothing
     * invested yet.
     */
    private int progress;               //投标百分比
    private String reward;              //加息
    private String max_money;           //最大投资
    private String begin_time;
    private String end_time;
    private String status;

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

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the raw stored int with no clamping, so a caller drawing a bar must keep it within 0
     * to 100 itself.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getStorage_money_chr() {
        return storage_money_chr;
    }

    public void setStorage_money_chr(String storage_money_chr) {
        this.storage_money_chr = storage_money_chr;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    /**
     * Returns the text as stored; null here means the value was never set, which matches neither
     * list marker.
     */
    public String getRookie() {
        return rookie;
    }

    public void setRookie(String rookie) {
        this.rookie = rookie;
    }

    public String getMax_money() {
        return max_money;
    }

    public void setMax_money(String max_money) {
        this.max_money = max_money;
    }

    /**
     * Quotes each text field but prints progress bare, for example progress=45, and a null text
     * field shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "Index_Invest{" +
                "id='" + id + '\'' +
                ", storage_name='" + storage_name + '\'' +
                ", storage_money='" + storage_money + '\'' +
                ", interest_rate='" + interest_rate + '\'' +
                ", unit_price='" + unit_price + '\'' +
                ", surplus_money='" + surplus_money + '\'' +
                ", rookie='" + rookie + '\'' +
                ", target='" + target + '\'' +
                ", url='" + url + '\'' +
                ", storage_money_chr='" + storage_money_chr + '\'' +
                ", st='" + st + '\'' +
                ", progress=" + progress +
                '}';
    }
}
