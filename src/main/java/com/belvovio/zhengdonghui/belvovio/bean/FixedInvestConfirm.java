package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Carries only the RedPack of a confirm reply. getRedpack returns null if absent.
 */
public class FixedInvestConfirm implements Serializable {
    private RedPack redpack;

    public RedPack getRedpack() {
        return redpack;
    }
}
