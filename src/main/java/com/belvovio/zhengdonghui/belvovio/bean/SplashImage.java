/*
 * Holds an id and a cover_image string, with a toString that prints both. Both stay null unless
 * set from outside.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class SplashImage implements Serializable {
    private String id;
    private String cover_image;

    public String getId() {
        return id;
    }

    public String getCover_image() {
        return cover_image;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, e.g. SplashImage{id='null',
        // cover_image='null'} for an unset instance.
        return "SplashImage{" +
                "id='" + id + '\'' +
                ", cover_image='" + cover_image + '\'' +
                '}';
    }
}
