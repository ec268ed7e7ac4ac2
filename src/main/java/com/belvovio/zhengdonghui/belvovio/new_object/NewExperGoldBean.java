/*
 * Pairs an int p with a list of GoldBean entries, in the same layout as MyStepupBean: the outer
 * class holds the list, and each entry keeps seven String values with plain accessors. p starts at
 * 0 and list at null until the setters run.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewExperGoldBean implements Serializable {

    private int p;
    /**
     * getList returns this same reference, so changes made through it alter the bean. For
     * serialization to succeed, the list and each GoldBean in it must be serializable.
     */
    private List<GoldBean> list;

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public List<GoldBean> getList() {
        return list;
    }

    public void setList(List<GoldBean> list) {
        this.list = list;
    }

    /**
     * The class is static and Serializable, so entries can exist without an outer instance and can
     * be written as part of the outer list. invest_money and invest_interest are text and must be
     * parsed before any arithmetic.
     */
    public static class GoldBean implements Serializable {

        private String gold_invest_id;
        private String gold_name;
        private String invest_money;
        private String invest_interest;
        private String status;
        private String deadline;
        private String add_time;

        public String getGold_invest_id() {
            return gold_invest_id;
        }

        public void setGold_invest_id(String gold_invest_id) {
            this.gold_invest_id = gold_invest_id;
        }

        public String getGold_name() {
            return gold_name;
        }

        public void setGold_name(String gold_name) {
            this.gold_name = gold_name;
        }

        public String getInvest_money() {
            return invest_money;
        }

        public void setInvest_money(String invest_money) {
            this.invest_money = invest_money;
        }

        public String getInvest_interest() {
            return invest_interest;
        }

        public void setInvest_interest(String invest_interest) {
            this.invest_interest = invest_interest;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
