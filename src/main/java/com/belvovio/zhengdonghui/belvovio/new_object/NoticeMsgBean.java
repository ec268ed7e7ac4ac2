/*
 * A list of NoticeBean entries, each a title, content, url and add_time, all Strings with getters
 * only; getList() returns the stored reference, null if unfilled, and add_time needs parsing
 * before any date ordering.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NoticeMsgBean implements Serializable {
    private List<NoticeBean> list;

    public List<NoticeBean> getList() {
        return list;
    }

    public static class NoticeBean implements Serializable {
        private String title;
        private String content;
        private String url;
        private String add_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
