/*
 * Holds a reply whose data is a list of ProvinceBean, the nested type of NewProvinceBean, in the
 * same shape as CityResult and DistrictResult. The list is null if never set.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import com.belvovio.zhengdonghui.belvovio.new_object.NewProvinceBean;
import java.io.Serializable;
import java.util.List;

/**
 * Server reply: code ("0000" on success), msg and data.
 */
public class ProvinceResult implements Serializable {
    private String code;
    private String msg;
    private List<NewProvinceBean.ProvinceBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<NewProvinceBean.ProvinceBean> getData() {
        return data;
    }
}
