/*
 * A list of ListBean entries, each a cover_image string and a picname string, exposed through
 * getters only; an unfilled list or value stays null.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewBorrodeBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String cover_image;
        private String picname;

        public String getCover_image() {
            return cover_image;
        }

        public String getPicname() {
            return picname;
        }
    }
}
