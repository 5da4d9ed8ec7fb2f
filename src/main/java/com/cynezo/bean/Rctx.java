package com.cynezo.bean;

import java.io.Serializable;

/**
 * 日程; day is the unpadded day of month of rcsj, e.g. "5"
 */
public class Rctx implements Serializable {
    /**
     * Serializable so AddRcActivity can receive it whole through getSerializableExtra("rctx").
     */
    private String id;
    private String title;
    private String rcsj;
    private String day;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRcsj() {
        return rcsj;
    }

    public String getDay() {
        return day;
    }
}
