/*
 * Groups product lists by category: novice, vip, storage and fixed share the StorageBean shape,
 * stepup uses a rate range, debt carries an end date instead of a duration, and order holds plain
 * message entries. Every list and field is getter-only and never initialised here, so a category
 * missing from the reply gives null rather than an empty list. The nested classes are static, so
 * each can be created and serialized without a FinanceAllBean instance.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class FinanceAllBean implements Serializable {
    /**
     * Four categories use the same element type, so code that reads one of them can read any of
     * the others.
     */
    private List<StorageBean> novice;
    private List<StorageBean> vip;
    private List<StorageBean> storage;
    private List<StorageBean> fixed;
    /**
     * Stepup items give a minimum and maximum rate instead of a single interest_rate.
     */
    private List<StepupBean> stepup;
    private List<DebtBean> debt;
    /**
     * Order entries carry only code, name and message, with no rate or progress.
     */
    private List<OrderBean> order;

    public List<StorageBean> getNovice() {
        return novice;
    }

    public List<StorageBean> getVip() {
        return vip;
    }

    public List<StorageBean> getStorage() {
        return storage;
    }

    public List<StorageBean> getFixed() {
        return fixed;
    }

    public List<StepupBean> getStepup() {
        return stepup;
    }

    public List<DebtBean> getDebt() {
        return debt;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    /**
     * Product shape shared by four categories; type, reward and a duration distinguish it from
     * DebtBean, which has end_time instead.
     */
    public static class StorageBean implements Serializable {
        private String id;
        private String type;
        private String name;
        /**
         * The rate, duration, reward, progress and join_min fields are strings and must be parsed
         * before any arithmetic.
         */
        private String interest_rate;
        private String duration;
        private String reward;
        private String progress;
        private String join_min;
        private String category_label;
        /**
         * Holds null, not an empty list, when the reply has no labels, so check before iterating.
         */
        private List<String> labels;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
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

    /**
     * Has no type or reward field, and its rate is split into stepup_min_rate and stepup_max_rate,
     * both strings.
     */
    public static class StepupBean implements Serializable {
        private String id;
        private String name;
        private String stepup_min_rate;
        private String stepup_max_rate;
        private String duration;
        private String progress;
        private String join_min;
        private String category_label;
        /**
         * Null when the reply omits labels.
         */
        private List<String> labels;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStepup_min_rate() {
            return stepup_min_rate;
        }

        public String getStepup_max_rate() {
            return stepup_max_rate;
        }

        public String getDuration() {
            return duration;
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

    /**
     * Same fields as StorageBean except that end_time, a string, replaces duration.
     */
    public static class DebtBean implements Serializable {
        private String id;
        private String type;
        private String name;
        private String interest_rate;
        private String end_time;
        private String reward;
        private String progress;
        private String join_min;
        private String category_label;
        /**
         * Null when the reply omits labels.
         */
        private List<String> labels;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getInterest_rate() {
            return interest_rate;
        }

        public String getEnd_time() {
            return end_time;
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

    /**
     * Message-style entry with three nullable strings and no product fields.
     */
    public static class OrderBean implements Serializable {
        private String code;
        private String name;
        private String message;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }
    }
}
