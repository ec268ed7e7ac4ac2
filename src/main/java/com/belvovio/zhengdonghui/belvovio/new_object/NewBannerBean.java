/*
 * A list of PosterBean entries; unlike most beans here, PosterBean has setters for id, title,
 * cover_image, target and sort, so entries can also be built or edited in code, while content,
 * url, is_act and is_share are read-only.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class NewBannerBean implements Serializable {
    /**
     * Returns the stored reference itself, so changes made to the returned list change the bean.
     */
    private List<PosterBean> list;

    public List<PosterBean> getList() {
        return list;
    }

    /**
     * All nine values are Strings; an entry built only through the setters leaves content, url,
     * is_act and is_share null.
     */
    public static class PosterBean implements Serializable {
        private String id;
        private String title;
        private String content;
        private String cover_image;
        private String url;
        private String target;
        private String is_act;
        private String is_share;
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getUrl() {
            return url;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getIs_act() {
            return is_act;
        }

        public String getIs_share() {
            return is_share;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
