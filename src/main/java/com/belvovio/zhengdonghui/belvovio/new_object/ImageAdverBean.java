/*
 * Carries a list of AdverBean entries, each a flat set of String values read through getters with
 * no setters, so they are filled only by reflection or deserialization.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;
import java.util.List;

public class ImageAdverBean implements Serializable {
    /**
     * Null, not empty, when the list was never filled.
     */
    private List<AdverBean> list;

    public List<AdverBean> getList() {
        return list;
    }

    /**
     * Three separate link values (url, to_url, link_url) sit side by side with no rule here for
     * which one applies; flags such as is_act and is_share and the count prompt_count are Strings,
     * so any comparison or parse happens in the caller.
     */
    public static class AdverBean implements Serializable {
        private String id;
        private String type;
        private String title;
        private String act_title;
        private String content;
        private String url;
        private String to_url;
        private String link_url;
        private String image_file;
        private String is_act;
        private String is_share;
        private String prompt_count;
        private String advertisement_id;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getAct_title() {
            return act_title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getTo_url() {
            return to_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getImage_file() {
            return image_file;
        }

        public String getIs_act() {
            return is_act;
        }

        public String getIs_share() {
            return is_share;
        }

        public String getPrompt_count() {
            return prompt_count;
        }

        public String getAdvertisement_id() {
            return advertisement_id;
        }
    }
}
