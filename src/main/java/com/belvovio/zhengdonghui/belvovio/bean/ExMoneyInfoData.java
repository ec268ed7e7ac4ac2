/*
 * Serializable pair of an ExMoneyInfo record in exp and a list of StorageDetail entries in
 * storage; both are held by reference, are null until set, and are printed through their own
 * toString.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

/***
 * 体验金的相关信息
 */
public class ExMoneyInfoData implements Serializable {

    private static final long serialVersionUID = 55620893021195L;

    /*体验金的额度*/
    private ExMoneyInfo exp;

    /*已经抢购了的产品*/
    private List<StorageDetail> storage;

    public List<StorageDetail> getStorage() {
        return storage;
    }

    public void setStorage(List<StorageDetail> storage) {
        this.storage = storage;
    }

    public ExMoneyInfo getExp() {
        return exp;
    }

    public void setExp(ExMoneyInfo exp) {
        this.exp = exp;
    }

    @Override
    public String toString() {
        return "ExMoneyInfoData{" +
                "exp=" + exp +
                ", storage=" + storage +
                '}';
    }
}
