/*
 * Groups three string-to-string maps with a fourth map from String keys to CalendarBean entries,
 * each holding type, total and capital as text. All four maps are null until set, and the getters
 * hand back the stored map itself, so callers share it and can mutate it. Both classes are
 * Serializable, which only succeeds if the stored map implementations are serializable too.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.Map;

public class NewCalendarBean implements Serializable {

    private Map<String, String> total_back;
    private Map<String, String> wait_back;
    private Map<String, String> has_back;
    /**
     * A lookup with a key that has no entry returns null, so callers must check the result before
     * calling getTotal or getCapital on it.
     */
    private Map<String, CalendarBean> map;

    public Map<String, String> getTotal_back() {
        return total_back;
    }

    public void setTotal_back(Map<String, String> total_back) {
        this.total_back = total_back;
    }

    public Map<String, String> getWait_back() {
        return wait_back;
    }

    public void setWait_back(Map<String, String> wait_back) {
        this.wait_back = wait_back;
    }

    public Map<String, String> getHas_back() {
        return has_back;
    }

    public void setHas_back(Map<String, String> has_back) {
        this.has_back = has_back;
    }

    public Map<String, CalendarBean> getMap() {
        return map;
    }

    public void setMap(Map<String, CalendarBean> map) {
        this.map = map;
    }

    public static class CalendarBean implements Serializable {

        private String type;
        private String total;
        private String capital;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getCapital() {
            return capital;
        }

        public void setCapital(String capital) {
            this.capital = capital;
        }
    }
}
