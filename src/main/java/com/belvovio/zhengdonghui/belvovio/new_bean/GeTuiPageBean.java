/*
 * Carries six text fields: a borrow id, a page value, a title, content, and a dialog title and
 * content. They are set and read through plain accessors with no validation, so each may be null.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the identity of its
 * serialized form.
 */
public class GeTuiPageBean implements Serializable {

    private String borrow_id;
    private String page;
    private String title;
    private String content;
    private String dialog_title;
    private String dialog_content;

    public String getBorrow_id() {
        return borrow_id;
    }

    public void setBorrow_id(String borrow_id) {
        this.borrow_id = borrow_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDialog_title() {
        return dialog_title;
    }

    public void setDialog_title(String dialog_title) {
        this.dialog_title = dialog_title;
    }

    public String getDialog_content() {
        return dialog_content;
    }

    public void setDialog_content(String dialog_content) {
        this.dialog_content = dialog_content;
    }

    /**
     * Concatenation turns an unset field into the word null, so a logged string cannot tell a null
     * field from one that holds that text.
     */
    @Override
    public String toString() {
        return "GeTuiPageBean{" +
                "borrow_id=" + borrow_id +
                ", page='" + page + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", dialog_title='" + dialog_title + '\'' +
                ", dialog_content='" + dialog_content + '\'' +
                '}';
    }
}
