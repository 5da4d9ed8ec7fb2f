/*
 * Mutable data holder with one getter and setter per field and no other logic; AppsAdapter reads
 * only xtmc from it. Its fields match Xtgn one for one, but appCdList is an untyped List<?>, so
 * callers must cast its elements themselves.
 */
package com.cynezo.bean;

import java.util.List;

/**
 * Every field stays null until its setter runs, and setters apply no defaults or checks.
 */
public class AppInfo {
    private String appid;
    private String dm;
    private String fwlj;
    private String incon;
    private String key;
    private String xsxx;
    private String xtdm;
    private String xtlx;
    private String xtmc;
    /**
     * Because of the wildcard type, nothing but null can be added through this reference, and
     * reads yield plain Object.
     */
    private List<?> appCdList;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getFwlj() {
        return fwlj;
    }

    public void setFwlj(String fwlj) {
        this.fwlj = fwlj;
    }

    public String getIncon() {
        return incon;
    }

    public void setIncon(String incon) {
        this.incon = incon;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getXsxx() {
        return xsxx;
    }

    public void setXsxx(String xsxx) {
        this.xsxx = xsxx;
    }

    public String getXtdm() {
        return xtdm;
    }

    public void setXtdm(String xtdm) {
        this.xtdm = xtdm;
    }

    public String getXtlx() {
        return xtlx;
    }

    public void setXtlx(String xtlx) {
        this.xtlx = xtlx;
    }

    public String getXtmc() {
        return xtmc;
    }

    public void setXtmc(String xtmc) {
        this.xtmc = xtmc;
    }

    public List<?> getAppCdList() {
        return appCdList;
    }

    public void setAppCdList(List<?> appCdList) {
        this.appCdList = appCdList;
    }
}
