/*
 * Bundles two lists: Poster items from the new_bean package, and Storage items under invest.
 * Nothing links the two lists. Each is held by reference and is null until its setter runs, and
 * toString prints both using the lists' own formatting.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import com.belvovio.zhengdonghui.belvovio.new_bean.Poster;

import java.io.Serializable;
import java.util.List;

public class StorageData implements Serializable {
    private static final long serialVersionUID = 91022354037237L;

    private List<Poster> poster;

    private List<Storage> invest;

    public List<Poster> getPoster() {
        return poster;
    }

    public void setPoster(List<Poster> poster) {
        this.poster = poster;
    }

    public List<Storage> getInvest() {
        return invest;
    }

    public void setInvest(List<Storage> invest) {
        this.invest = invest;
    }

    @Override
    public String toString() {
        return "StorageData{" +
                "poster=" + poster +
                ", invest=" + invest +
                '}';
    }
}
