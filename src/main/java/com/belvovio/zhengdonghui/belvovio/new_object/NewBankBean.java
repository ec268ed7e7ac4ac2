/*
 * A list of BankBean entries, one per bank id, with name, image url and limit values; every value
 * is a String.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewBankBean implements Serializable {
    private List<BankBean> list;

    public List<BankBean> getList() {
        return list;
    }

    /**
     * single_limit, day_limit and bank_auth_money are text, not numbers, so comparing an amount
     * with them needs parsing, and a missing value stays null.
     */
    public static class BankBean implements Serializable {
        private String bank_id;
        private String bank_name;
        private String url;
        private String single_limit;
        private String day_limit;
        private String bank_auth_money;

        public String getBank_id() {
            return bank_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getUrl() {
            return url;
        }

        public String getSingle_limit() {
            return single_limit;
        }

        public String getDay_limit() {
            return day_limit;
        }

        public String getBank_auth_money() {
            return bank_auth_money;
        }
    }
}
