/*
 * Read-only to-do item with six string fields, each exposed through a getter and none through a
 * setter, so the code here cannot change an instance's values after it is created.
 */
package com.cynezo.bean;

/**
 * 待办事项
 */
public class Dbsx {
    private String id;
    private String bt;
    private String fsr;
    private String fssj;
    private String nr;
    private String sfyd;

    public String getId() {
        return id;
    }

    public String getBt() {
        return bt;
    }

    public String getFsr() {
        return fsr;
    }

    public String getFssj() {
        return fssj;
    }

    public String getNr() {
        return nr;
    }

    public String getSfyd() {
        return sfyd;
    }
}
