/*
 * Serializable record for one fan entry, with six String fields covering registration time, user
 * and real names, bonus, and financial level and info. It is the element type of FansData's list.
 * Values are stored and returned as given.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class Fans implements Serializable {
    private static final long serialVersionUID = 54256199089356254L;


    /**
     * 注册时间
     */
    private String reg_time;

    /**
     * 粉丝用户名
     */
    private String username;

    /**
     * 分红
     */
    private String bonus;

    /**
     * 真实姓名
     */
    private String realname;


    /**
     * 资金等级
     */
    private String financial_level;


    /**
     * financial_info has no doc comment; like the rest, it is a plain String that stays null until
     * set.
     */
    private String financial_info;

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getFinancial_level() {
        return financial_level;
    }

    public void setFinancial_level(String financial_level) {
        this.financial_level = financial_level;
    }

    public String getFinancial_info() {
        return financial_info;
    }

    public void setFinancial_info(String financial_info) {
        this.financial_info = financial_info;
    }

    @Override
    public String toString() {
        // toString shows only reg_time, username and bonus; realname, financial_level and
        // financial_info are left out of the output.
        return "Fans{" +
                "reg_time='" + reg_time + '\'' +
                ", username='" + username + '\'' +
                ", bonus='" + bonus + '\'' +
                '}';
    }
}
