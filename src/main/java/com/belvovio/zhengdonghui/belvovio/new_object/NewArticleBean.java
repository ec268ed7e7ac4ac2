/*
 * A list of ArticleBean entries, each only a title and a content string, read-only once filled;
 * getList() gives null when the list was never set.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewArticleBean implements Serializable {
    private List<ArticleBean> list;

    public List<ArticleBean> getList() {
        return list;
    }

    public static class ArticleBean implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
