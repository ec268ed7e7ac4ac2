/*
 * One bank card record as a flat set of Strings (id, bank name, card number, image url, holder
 * realname and the single and daily limits) read through getters only, so values come solely from
 * reflection or deserialization and absent ones remain null.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class NewBankDataBean implements Serializable {
    private String id;
    private String bank_name;
    private String bank_num;
    private String img_url;
    private String realname;
    private String single_limit;
    private String day_limit;

    public String getId() {
        return id;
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

    public String getRealname() {
        return realname;
    }

    public String getSingle_limit() {
        return single_limit;
    }

    public String getDay_limit() {
        return day_limit;
    }
}
