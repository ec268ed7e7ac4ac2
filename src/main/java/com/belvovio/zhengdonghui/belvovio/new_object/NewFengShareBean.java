package com.belvovio.zhengdonghui.belvovio.new_object;

import com.belvovio.zhengdonghui.belvovio.bean.RedPack;
import java.io.Serializable;

public class NewFengShareBean implements Serializable {
    private RedPack redpack;

    public RedPack getRedpack() {
        return redpack;
    }
}
