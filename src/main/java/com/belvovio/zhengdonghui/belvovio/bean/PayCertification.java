/*
 * Holds the fifteen string values of a pay-certification order carried as data by
 * PayCertificationResult, exposed through read-only getters with no setters or constructor. Every
 * value stays a string, including money_order, dt_order and valid_order, so nothing here parses,
 * checks or formats them, and a caller needing a number or time must convert it itself. The
 * snake_case field names are what a name-matching parser would look for, so renaming one leaves
 * that value null.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class PayCertification implements Serializable {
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
    private String risk_item;
    private String oid_partner;
    /**
     * Kept as received and returned unchanged, like every other field here.
     */
    private String sign;

    public String getBusi_partner() {
        return busi_partner;
    }

    public String getNo_order() {
        return no_order;
    }

    public String getDt_order() {
        return dt_order;
    }

    public String getName_goods() {
        return name_goods;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getValid_order() {
        return valid_order;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getId_no() {
        return id_no;
    }

    public String getAcct_name() {
        return acct_name;
    }

    public String getMoney_order() {
        return money_order;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getRisk_item() {
        return risk_item;
    }

    public String getOid_partner() {
        return oid_partner;
    }

    public String getSign() {
        return sign;
    }
}
