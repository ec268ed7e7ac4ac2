/*
 * A list of DistrictBean entries that carry only a name string, with no id unlike the city and
 * province beans; getList() is null until filled.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewDistrictBean implements Serializable {
    private List<DistrictBean> list;

    public List<DistrictBean> getList() {
        return list;
    }

    public static class DistrictBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
