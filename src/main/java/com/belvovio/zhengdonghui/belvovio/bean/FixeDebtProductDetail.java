/*
 * Serializable group of three String lists for a product detail view: protection methods, project
 * description lines and picture addresses. Each list is held by reference and stays null until
 * set.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 固定利率产品的详情页面的所有的网络请求
 */
public class FixeDebtProductDetail implements Serializable {

    private static final long serialVersionUID = 3736473653533L;

    /**
     * 债权保护方式
     */
    private List<String> protect_way;

    /**
     * 项目说明
     */
    private List<String> borrow_info;

    /**
     * 债权图片的url地址
     */
    private List<String> picfile;

    public List<String> getProtect_way() {
        return protect_way;
    }

    public void setProtect_way(List<String> protect_way) {
        this.protect_way = protect_way;
    }

    public List<String> getBorrow_info() {
        return borrow_info;
    }

    public void setBorrow_info(List<String> borrow_info) {
        this.borrow_info = borrow_info;
    }

    /**
     * Entries are taken as URL strings and nothing here checks their form; an empty list differs
     * from null, which means the list was never set.
     */
    public List<String> getPicfile() {
        return picfile;
    }

    public void setPicfile(List<String> picfile) {
        this.picfile = picfile;
    }

    @Override
    public String toString() {
        return "FixeDebtProductDetail{" +
                "protect_way=" + protect_way +
                ", borrow_info=" + borrow_info +
                ", picfile=" + picfile +
                '}';
    }
}
