/*
 * Serializable pair joining an ExMoneyInfo (exp) with an ExpMoneyDetail (userinfo); each is held
 * by reference and stays null until set, and toString prints each through its own toString, so
 * ExpMoneyDetail's field list appears nested in the output.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class ExpMoneyData implements Serializable {

    private static final long serialVersionUID = 937728932038215585L;
    /*
    体验金的基本数据
     */
    private ExMoneyInfo exp;

    /*
    体验金的详情数据
     */
    private ExpMoneyDetail userinfo;

    public ExMoneyInfo getExp() {
        return exp;
    }

    public void setExp(ExMoneyInfo exp) {
        this.exp = exp;
    }

    public ExpMoneyDetail getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(ExpMoneyDetail userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public String toString() {
        return "ExpMoneyData{" +
                "exp=" + exp +
                ", userinfo=" + userinfo +
                '}';
    }
}
