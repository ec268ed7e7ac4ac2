/*
 * A list of Transaction entries, each a type, an affect_all amount and an add_time, all as
 * Strings, so sorting or summing needs parsing by the caller; no setters exist.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewAssessBean implements Serializable {
    private List<Transaction> list;

    public List<Transaction> getList() {
        return list;
    }

    public static class Transaction implements Serializable {
        private String type;
        private String affect_all;
        private String add_time;

        public String getType() {
            return type;
        }

        public String getAffect_all() {
            return affect_all;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
