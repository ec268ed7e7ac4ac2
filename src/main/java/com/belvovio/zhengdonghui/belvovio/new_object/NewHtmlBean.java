/*
 * Wraps a single nested record, ListBean, that holds twelve text values: five named vip_privilege1
 * through vip_privilege5 and seven named with _problem. The outer bean only stores and returns its
 * ListBean reference, so reading a text value means calling getList() and then the getter on the
 * result. Both levels implement Serializable, so the whole structure can be written with Java
 * serialization as one object graph.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class NewHtmlBean implements Serializable {

    /**
     * list holds one ListBean, not a collection. It starts as null, so getList() returns null
     * until setList is called.
     */
    private ListBean list;


    /**
     * The reference itself is returned, so changes made through it show up in this bean.
     */
    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Being static, ListBean keeps no reference to an outer NewHtmlBean and can be created and
     * serialized on its own. It must implement Serializable because the outer field list is
     * serialized with its owner. A non-serializable type there would make writing the outer bean
     * throw NotSerializableException whenever list is non-null.
     */
    public static class ListBean implements Serializable{

        /**
         * The five numbered fields are separate strings rather than an array, so adding a sixth
         * means adding a new field and a new accessor pair.
         */
        private String vip_privilege1;
        private String vip_privilege2;
        private String vip_privilege3;
        private String vip_privilege4;
        private String vip_privilege5;
        private String vip_problem;
        private String register_problem;
        private String recharge_problem;
        private String charges_problem;
        private String limit_problem;
        private String product_problem;
        private String debt_problem;

        public String getVip_privilege1() {
            return vip_privilege1;
        }

        public void setVip_privilege1(String vip_privilege1) {
            this.vip_privilege1 = vip_privilege1;
        }

        public String getVip_privilege2() {
            return vip_privilege2;
        }

        public void setVip_privilege2(String vip_privilege2) {
            this.vip_privilege2 = vip_privilege2;
        }

        public String getVip_privilege3() {
            return vip_privilege3;
        }

        public void setVip_privilege3(String vip_privilege3) {
            this.vip_privilege3 = vip_privilege3;
        }

        public String getVip_privilege4() {
            return vip_privilege4;
        }

        public void setVip_privilege4(String vip_privilege4) {
            this.vip_privilege4 = vip_privilege4;
        }

        public String getVip_privilege5() {
            return vip_privilege5;
        }

        public void setVip_privilege5(String vip_privilege5) {
            this.vip_privilege5 = vip_privilege5;
        }

        public String getVip_problem() {
            return vip_problem;
        }

        public void setVip_problem(String vip_problem) {
            this.vip_problem = vip_problem;
        }

        public String getRegister_problem() {
            return register_problem;
        }

        public void setRegister_problem(String register_problem) {
            this.register_problem = register_problem;
        }

        public String getRecharge_problem() {
            return recharge_problem;
        }

        public void setRecharge_problem(String recharge_problem) {
            this.recharge_problem = recharge_problem;
        }

        public String getCharges_problem() {
            return charges_problem;
        }

        public void setCharges_problem(String charges_problem) {
            this.charges_problem = charges_problem;
        }

        public String getLimit_problem() {
            return limit_problem;
        }

        public void setLimit_problem(String limit_problem) {
            this.limit_problem = limit_problem;
        }

        public String getProduct_problem() {
            return product_problem;
        }

        public void setProduct_problem(String product_problem) {
            this.product_problem = product_problem;
        }

        public String getDebt_problem() {
            return debt_problem;
        }

        public void setDebt_problem(String debt_problem) {
            this.debt_problem = debt_problem;
        }
    }
}
