/*
 * Mutable holder for the same nine string fields as AppInfo plus a typed list of AppCdListBean
 * entries, each a nested holder of seven strings. Getters return the stored references directly
 * and setters overwrite them without checks. So the list returned by getAppCdList is the shared
 * instance, and changes made to it show through this object.
 */
package com.cynezo.bean;

import java.util.List;

public class Xtgn {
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
     * Unlike AppInfo's List<?>, the elements here are typed, so callers get AppCdListBean without
     * casting; the field is null until setAppCdList is called.
     */
    private List<AppCdListBean> appCdList;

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

    public List<AppCdListBean> getAppCdList() {
        return appCdList;
    }

    /**
     * Stores the given list as is, null included, so later changes the caller makes to that list
     * are visible here too.
     */
    public void setAppCdList(List<AppCdListBean> appCdList) {
        this.appCdList = appCdList;
    }

    /**
     * Being static, it holds no reference to an enclosing Xtgn and can be created on its own
     * through its implicit no-argument constructor.
     */
    public static class AppCdListBean {
        private String appurl;
        private String icon;
        private String qxdm;
        private String qxmc;
        private String wz;
        /**
         * This has the same name as the outer xsxx field but holds a separate value for each list
         * entry.
         */
        private String xsxx;
        private String zxtdm;

        public String getAppurl() {
            return appurl;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getQxdm() {
            return qxdm;
        }

        public void setQxdm(String qxdm) {
            this.qxdm = qxdm;
        }

        public String getQxmc() {
            return qxmc;
        }

        public void setQxmc(String qxmc) {
            this.qxmc = qxmc;
        }

        public String getWz() {
            return wz;
        }

        public void setWz(String wz) {
            this.wz = wz;
        }

        public String getXsxx() {
            return xsxx;
        }

        public void setXsxx(String xsxx) {
            this.xsxx = xsxx;
        }

        public String getZxtdm() {
            return zxtdm;
        }

        public void setZxtdm(String zxtdm) {
            this.zxtdm = zxtdm;
        }
    }
}
