/*
 * A list of RepayBean entries, each a borrow_uuid, a deadline and an interest value as Strings;
 * date comparison or arithmetic on them is left to callers, and no setters exist.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewNextPayBean implements Serializable {
    private List<RepayBean> list;

    public List<RepayBean> getList() {
        return list;
    }

    public static class RepayBean implements Serializable {
        private String borrow_uuid;
        private String deadline;
        private String interest;

        public String getBorrow_uuid() {
            return borrow_uuid;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getInterest() {
            return interest;
        }
    }
}
