/*
 * Holds invitation data: fans_num and total_bonus as text, the uuid and regurl Strings, and a list
 * of ShareInfo entries. Each value is stored exactly as passed to its setter, with no parsing or
 * checks.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

public class InvitationCode implements Serializable {
    private static final long serialVersionUID = 8278126715621689L;

    private String fans_num;

    private String total_bonus;

    private String uuid;//邀请的用户码

    private String regurl;//添加好友的二维码地址

    /**
     * The list reference is stored and returned as is. Serializing an instance also requires the
     * ShareInfo elements to be serializable.
     */
    private List<ShareInfo> share;

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getTotal_bonus() {
        return total_bonus;
    }

    public void setTotal_bonus(String total_bonus) {
        this.total_bonus = total_bonus;
    }

    public List<ShareInfo> getShare() {
        return share;
    }

    public void setShare(List<ShareInfo> share) {
        this.share = share;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRegurl() {
        return regurl;
    }

    public void setRegurl(String regurl) {
        this.regurl = regurl;
    }

    @Override
    public String toString() {
        // Prints all five fields, quoting the Strings and using the list's own toString for share,
        // so an unset list appears as share=null.
        return "InvitationCode{" +
                "fans_num='" + fans_num + '\'' +
                ", total_bonus='" + total_bonus + '\'' +
                ", uuid='" + uuid + '\'' +
                ", regurl='" + regurl + '\'' +
                ", share=" + share +
                '}';
    }
}
