/*
 * One item of a list response, with public fields that JSON binding can fill and plain getters.
 * Serializable, so lists of it can travel in Intent extras.
 */
package com.torvenix.bean.resp;

import java.io.Serializable;

public class Detail implements Serializable {
    public int type;
    public String url;
    public String desc;
    public String cover;
    public String name;

    public Detail() {
    }

    public Detail(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }
}
