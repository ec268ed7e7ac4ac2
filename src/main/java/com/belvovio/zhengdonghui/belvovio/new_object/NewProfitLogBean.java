/*
 * Combines an overall interest figure, seven per-category interest figures and a list of
 * ProfitBean entries, each a name, interest and add_time; every value is a String with a getter
 * only.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewProfitLogBean implements Serializable {
    /**
     * all_interest is stored on its own and not computed from the per-category fields, so nothing
     * in this class keeps it equal to their sum; a caller that needs them to agree must check it.
     */
    private String all_interest;
    private String borrow_interest;
    private String debt_interest;
    private String gold_interest;
    private String stepup_interest;
    private String storage_interest;
    private String transfer_interest;
    private String wage_interest;
    private List<ProfitBean> list;

    public String getAll_interest() {
        return all_interest;
    }

    public String getBorrow_interest() {
        return borrow_interest;
    }

    public String getDebt_interest() {
        return debt_interest;
    }

    public String getGold_interest() {
        return gold_interest;
    }

    public String getStepup_interest() {
        return stepup_interest;
    }

    public String getStorage_interest() {
        return storage_interest;
    }

    public String getTransfer_interest() {
        return transfer_interest;
    }

    public String getWage_interest() {
        return wage_interest;
    }

    public List<ProfitBean> getList() {
        return list;
    }

    public static class ProfitBean implements Serializable {
        private String name;
        private String interest;
        private String add_time;

        public String getName() {
            return name;
        }

        public String getInterest() {
            return interest;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
