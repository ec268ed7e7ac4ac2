/*
 * Holds a user's membership summary as String fields plus two nested holders: one with seven
 * privilege values and one with nine link strings, all reached through plain getters and setters.
 * The outer object only stores references to the nested ones and never creates them, so
 * getPrivilege and getUrl return null until their setters are called. All three classes implement
 * Serializable, so the nested objects are written along with the outer one. If either nested class
 * lacked Serializable, serializing a NewVipBean that held one would fail with
 * NotSerializableException.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

/**
 * Values are kept exactly as set. For example, less_collect_money and less_collect_money_str are
 * assigned independently, so nothing keeps the text form in step with the other.
 */
public class NewVipBean implements Serializable {

    private String keep_vip_tip;
    /**
     * Amounts such as this and collect_money are Strings, so any arithmetic requires the caller to
     * parse them and handle null.
     */
    private String money;
    private String coupon;
    private String time_limit;
    private String id;
    private String username;
    private String realname;
    private String user_level;
    private String collect_money;
    private String is_vip;
    private String avatar;
    private String less_collect_money;
    /**
     * Null until setPrivilege is called; the setter stores the given reference, so later changes
     * made through that PrivilegeBean show up through this object too.
     */
    private PrivilegeBean privilege;
    private String progress;
    /**
     * Same ownership rule as privilege: the reference passed to setUrl is kept, and getUrl returns
     * that same object or null.
     */
    private UrlBean url;
    private String less_collect_money_str;

    public String getKeep_vip_tip() {
        return keep_vip_tip;
    }

    public void setKeep_vip_tip(String keep_vip_tip) {
        this.keep_vip_tip = keep_vip_tip;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getCollect_money() {
        return collect_money;
    }

    public void setCollect_money(String collect_money) {
        this.collect_money = collect_money;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLess_collect_money() {
        return less_collect_money;
    }

    public void setLess_collect_money(String less_collect_money) {
        this.less_collect_money = less_collect_money;
    }

    /**
     * Returns the held reference itself, so setter calls on the result change this object's
     * privilege data directly.
     */
    public PrivilegeBean getPrivilege() {
        return privilege;
    }

    public void setPrivilege(PrivilegeBean privilege) {
        this.privilege = privilege;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    public String getLess_collect_money_str() {
        return less_collect_money_str;
    }

    public void setLess_collect_money_str(String less_collect_money_str) {
        this.less_collect_money_str = less_collect_money_str;
    }

    /**
     * Static nested class, so it can be created without an enclosing NewVipBean. Each of its
     * values is a String that nothing here interprets.
     */
    public static class PrivilegeBean implements Serializable {

        private String vip_withdraw;
        private String vip_upgrade;
        private String vip_birthday;
        private String vip_exclusive;
        private String vip_service;
        private String vip_festival;
        private String vip_activity;

        public String getVip_withdraw() {
            return vip_withdraw;
        }

        public void setVip_withdraw(String vip_withdraw) {
            this.vip_withdraw = vip_withdraw;
        }

        public String getVip_upgrade() {
            return vip_upgrade;
        }

        public void setVip_upgrade(String vip_upgrade) {
            this.vip_upgrade = vip_upgrade;
        }

        public String getVip_birthday() {
            return vip_birthday;
        }

        public void setVip_birthday(String vip_birthday) {
            this.vip_birthday = vip_birthday;
        }

        public String getVip_exclusive() {
            return vip_exclusive;
        }

        public void setVip_exclusive(String vip_exclusive) {
            this.vip_exclusive = vip_exclusive;
        }

        public String getVip_service() {
            return vip_service;
        }

        public void setVip_service(String vip_service) {
            this.vip_service = vip_service;
        }

        public String getVip_festival() {
            return vip_festival;
        }

        public void setVip_festival(String vip_festival) {
            this.vip_festival = vip_festival;
        }

        public String getVip_activity() {
            return vip_activity;
        }

        public void setVip_activity(String vip_activity) {
            this.vip_activity = vip_activity;
        }
    }

    /**
     * Most field names mirror a PrivilegeBean field (withdraw, upgrade, birthday and others), plus
     * privilege and rule with no counterpart; the code does not link the two objects, so each must
     * be set separately.
     */
    public static class UrlBean implements Serializable {

        private String url_activity;
        private String url_privilege;
        private String url_rule;
        private String url_exclusive;
        private String url_birthday;
        private String url_festival;
        private String url_service;
        private String url_upgrade;
        private String url_withdraw;

        /**
         * Accessors are declared in a different order from the fields; the order has no effect,
         * and each getter returns null until its setter runs.
         */
        public String getUrl_withdraw() {
            return url_withdraw;
        }

        public void setUrl_withdraw(String url_withdraw) {
            this.url_withdraw = url_withdraw;
        }

        public String getUrl_upgrade() {
            return url_upgrade;
        }

        public void setUrl_upgrade(String url_upgrade) {
            this.url_upgrade = url_upgrade;
        }

        public String getUrl_birthday() {
            return url_birthday;
        }

        public void setUrl_birthday(String url_birthday) {
            this.url_birthday = url_birthday;
        }

        public String getUrl_exclusive() {
            return url_exclusive;
        }

        public void setUrl_exclusive(String url_exclusive) {
            this.url_exclusive = url_exclusive;
        }

        public String getUrl_service() {
            return url_service;
        }

        public void setUrl_service(String url_service) {
            this.url_service = url_service;
        }

        public String getUrl_festival() {
            return url_festival;
        }

        public void setUrl_festival(String url_festival) {
            this.url_festival = url_festival;
        }

        public String getUrl_activity() {
            return url_activity;
        }

        public void setUrl_activity(String url_activity) {
            this.url_activity = url_activity;
        }

        public String getUrl_privilege() {
            return url_privilege;
        }

        public void setUrl_privilege(String url_privilege) {
            this.url_privilege = url_privilege;
        }

        public String getUrl_rule() {
            return url_rule;
        }

        public void setUrl_rule(String url_rule) {
            this.url_rule = url_rule;
        }
    }
}
