/*
 * Wraps a single ListBean object under the field list, one object and not a collection despite the
 * name, whose five values, including join_count and the is_act flag, are all kept as Strings and
 * reach callers unparsed; getList() returns null when nothing filled it.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class HotPacketBean implements Serializable {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String join_count;
        private String begin_time;
        private String end_time;
        private String url;
        private String is_act;

        public String getJoin_count() {
            return join_count;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getUrl() {
            return url;
        }

        public String getIs_act() {
            return is_act;
        }
    }
}
