/*
 * Holds its list under the field transfer rather than list, so readers call getTransfer(); each
 * TransferBean is a flat set of Strings plus a labels list, with getters only.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class TransferListBean implements Serializable {
    private List<TransferBean> transfer;

    public List<TransferBean> getTransfer() {
        return transfer;
    }

    public static class TransferBean implements Serializable {
        private String id;
        private String name;
        private String interest_rate;
        private String duration;
        private String reward;
        private String progress;
        private String join_min;
        private String category_label;
        /**
         * labels is a list of its own and may be null independently of the other fields, so
         * callers check it before iterating; progress, join_min and interest_rate are text needing
         * parsing.
         */
        private List<String> labels;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getInterest_rate() {
            return interest_rate;
        }

        public String getDuration() {
            return duration;
        }

        public String getReward() {
            return reward;
        }

        public String getProgress() {
            return progress;
        }

        public String getJoin_min() {
            return join_min;
        }

        public String getCategory_label() {
            return category_label;
        }

        public List<String> getLabels() {
            return labels;
        }
    }
}
