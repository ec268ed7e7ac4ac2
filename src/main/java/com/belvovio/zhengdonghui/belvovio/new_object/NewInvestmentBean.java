/*
 * A list of InvestBean entries, each a username, an invest_money amount and an add_time, all kept
 * as Strings, so any sum or sort needs parsing; getList() is null if unfilled.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewInvestmentBean implements Serializable {
    private List<InvestBean> list;

    public List<InvestBean> getList() {
        return list;
    }

    public static class InvestBean implements Serializable {
        private String username;
        private String invest_money;
        private String add_time;

        public String getUsername() {
            return username;
        }

        public String getInvest_money() {
            return invest_money;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
