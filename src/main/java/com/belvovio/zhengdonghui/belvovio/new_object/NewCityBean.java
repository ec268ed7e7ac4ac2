/*
 * A list of CityBean entries, each an id and a name as Strings, read-only through getters;
 * getList() returns null until the list is filled.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewCityBean implements Serializable {
    private List<CityBean> list;

    public List<CityBean> getList() {
        return list;
    }

    public static class CityBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
