package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Holds a user's bank card: the card id, the bank id and name, the card number and an image URL,
 * all Strings with getters only.
 */
public class UserBankCard implements Serializable {
    private String id;
    private String bank_id;
    private String bank_name;
    private String bank_num;
    private String img_url;

    public String getId() {
        return id;
    }

    public String getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public String getImg_url() {
        return img_url;
    }
}
