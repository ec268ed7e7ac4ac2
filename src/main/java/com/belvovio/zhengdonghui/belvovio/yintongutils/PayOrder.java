/*
 * Holds one payment order as sixteen string fields that can only be written: the class has setters
 * and no getters, so values leave an instance only through code that reads its fields directly.
 * Every field starts as null, and stays null until its setter is called.
 */
package com.belvovio.zhengdonghui.belvovio.yintongutils;

/**
 * 支付订单：服务端签发的支付参数，由 BaseHelper.toJSONString 转成 JSON 交给 MobileSecurePayer。
 */
public class PayOrder {
    /**
     * Every value is kept as a string, including amounts, dates and identifiers, so this class
     * never parses or checks formats or ranges; a caller passing an empty string gets it stored as
     * is.
     */
    private String busi_partner;
    private String no_order;
    private String dt_order;
    private String name_goods;
    private String notify_url;
    private String sign_type;
    private String valid_order;
    private String user_id;
    private String id_no;
    private String acct_name;
    private String money_order;
    private String card_no;
    private String no_agree;
    private String risk_item;
    private String oid_partner;
    private String sign;

    public void setBusi_partner(String busi_partner) {
        this.busi_partner = busi_partner;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public void setName_goods(String name_goods) {
        this.name_goods = name_goods;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setValid_order(String valid_order) {
        this.valid_order = valid_order;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setAcct_name(String acct_name) {
        this.acct_name = acct_name;
    }

    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setNo_agree(String no_agree) {
        this.no_agree = no_agree;
    }

    public void setRisk_item(String risk_item) {
        this.risk_item = risk_item;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    /**
     * The signature is set like any other field; nothing here computes it or keeps it consistent
     * with the other fields.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }
}
