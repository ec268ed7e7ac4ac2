/*
 * A list of RefreshBean name and number pairs; unlike most beans here, both the outer list and
 * each entry have setters, so instances can be built in code as well as filled by deserialization.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewRefreshBean implements Serializable {
    private List<RefreshBean> list;

    public List<RefreshBean> getList() {
        return list;
    }

    public void setList(List<RefreshBean> list) {
        this.list = list;
    }

    public static class RefreshBean implements Serializable {
        private String name;
        private String number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
