/*
 * Envelope of a response shaped {res:{data:[...]}}; res or data is null when the JSON lacks it.
 */
package com.torvenix.bean.resp;

import java.util.List;

public class GifBean {
    public Res res;

    public Res getRes() {
        return res;
    }

    public static class Res {
        public List<Detail> data;

        public List<Detail> getData() {
            return data;
        }
    }
}
