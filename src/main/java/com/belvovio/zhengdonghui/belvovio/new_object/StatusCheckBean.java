/*
 * Carries six independent status strings, each read and written only through its own getter and
 * setter; nothing is parsed, checked or derived, and every field stays null until its setter runs.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java computes one from the class shape;
 * adding, removing or renaming a field changes it, and older serialized copies then fail to read
 * back.
 */
public class StatusCheckBean implements Serializable {

    private String gesture_status;
    private String id_status;
    private String paypwd_status;
    private String vip_status;
    private String novice_status;
    private String bank_card_status;

    public String getGesture_status() {
        return gesture_status;
    }

    public void setGesture_status(String gesture_status) {
        this.gesture_status = gesture_status;
    }

    public String getId_status() {
        return id_status;
    }

    public void setId_status(String id_status) {
        this.id_status = id_status;
    }

    public String getPaypwd_status() {
        return paypwd_status;
    }

    public void setPaypwd_status(String paypwd_status) {
        this.paypwd_status = paypwd_status;
    }

    public String getVip_status() {
        return vip_status;
    }

    public void setVip_status(String vip_status) {
        this.vip_status = vip_status;
    }

    public String getNovice_status() {
        return novice_status;
    }

    public void setNovice_status(String novice_status) {
        this.novice_status = novice_status;
    }

    public String getBank_card_status() {
        return bank_card_status;
    }

    public void setBank_card_status(String bank_card_status) {
        this.bank_card_status = bank_card_status;
    }
}
