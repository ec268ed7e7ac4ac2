/*
 * Combines top-level account values (available_money, coupon_num and one bank card's id, name,
 * number and image) with a list of ListBean entries; all values are Strings and there are no
 * setters, so they come only from reflection or deserialization.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewAccountToolBean implements Serializable {
    private String available_money;
    private String coupon_num;
    private String id;
    private String bank_name;
    private String bank_num;
    private String img_url;
    private List<ListBean> list;

    public String getAvailable_money() {
        return available_money;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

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

    public List<ListBean> getList() {
        return list;
    }

    /**
     * rate and money are both Strings side by side; nothing here says which one applies to a given
     * type, so callers decide from type and must parse the text themselves.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String type;
        private String rate;
        private String money;
        private String status;
        private String label;
        private String end_time;
        private String description;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getRate() {
            return rate;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getLabel() {
            return label;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDescription() {
            return description;
        }
    }
}
