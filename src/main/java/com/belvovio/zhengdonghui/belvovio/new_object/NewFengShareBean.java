/*
 * Pairs a RedPack object with a vip_grade_upgrade string; both are read-only here and null when
 * absent.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import com.belvovio.zhengdonghui.belvovio.bean.RedPack;
import java.io.Serializable;

public class NewFengShareBean implements Serializable {
    private RedPack redpack;
    private String vip_grade_upgrade;

    public RedPack getRedpack() {
        return redpack;
    }

    public String getVip_grade_upgrade() {
        return vip_grade_upgrade;
    }
}
