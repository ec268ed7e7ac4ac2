/*
 * Holds a reply whose data is a list of DistrictBean, the nested type of NewDistrictBean, in the
 * same shape as CityResult and ProvinceResult. The list can be null if never set.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import com.belvovio.zhengdonghui.belvovio.new_object.NewDistrictBean;
import java.io.Serializable;
import java.util.List;

/**
 * Server reply: code ("0000" on success), msg and data.
 */
public class DistrictResult implements Serializable {
    private String code;
    private String msg;
    private List<NewDistrictBean.DistrictBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<NewDistrictBean.DistrictBean> getData() {
        return data;
    }
}
