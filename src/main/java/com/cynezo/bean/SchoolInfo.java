/*
 * Read-only notice record with five string fields, each exposed through a getter with no setter,
 * so the code here cannot change an instance's values once it is created.
 */
package com.cynezo.bean;

/**
 * 学校通知 / 协会通知
 */
public class SchoolInfo {
    private String xxid;
    private String xxbt;
    private String fbrxm;
    private String fbsj;
    private String xxnr;

    public String getXxid() {
        return xxid;
    }

    public String getXxbt() {
        return xxbt;
    }

    public String getFbrxm() {
        return fbrxm;
    }

    public String getFbsj() {
        return fbsj;
    }

    public String getXxnr() {
        return xxnr;
    }
}
