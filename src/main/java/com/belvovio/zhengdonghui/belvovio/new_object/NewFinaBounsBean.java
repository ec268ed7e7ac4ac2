/*
 * A list of BonusBean entries, each a type, an affect_bonus amount and an add_time, all Strings,
 * so totals or date ordering require parsing in the caller; there are no setters.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewFinaBounsBean implements Serializable {
    private List<BonusBean> list;

    public List<BonusBean> getList() {
        return list;
    }

    public static class BonusBean implements Serializable {
        private String type;
        private String affect_bonus;
        private String add_time;

        public String getType() {
            return type;
        }

        public String getAffect_bonus() {
            return affect_bonus;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
