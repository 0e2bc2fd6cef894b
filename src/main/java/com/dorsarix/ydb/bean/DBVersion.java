/*
 * Version-check record that holds new-version and update flags, three version-number parts,
 * description text and a download URL, which are read and written through its getters and setters.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBVersion implements Serializable{

    /**
     * Package-private fields; code outside com.dorsarix.ydb.bean reaches them only through the getters
     * below.
     */
    int has_new_version;
    /**
     * need_update is kept separate from has_new_version; both are plain ints that stay 0 until
     * set.
     */
    int need_update;
    /**
     * The version is stored as three separate ints, major, minor and revision, each 0 until set.
     */
    int app_major_ver;
    int app_minor_ver;
    int app_revision_ver;
    String desc;
    String download_url;

    /**
     * Ints print as numbers and desc and download_url appear in single quotes, so unset strings
     * show as 'null'.
     */
    @Override public String toString() {
        return "DBVersion{" +
            "has_new_version=" + has_new_version +
            ", need_update=" + need_update +
            ", app_major_ver=" + app_major_ver +
            ", app_minor_ver=" + app_minor_ver +
            ", app_revision_ver=" + app_revision_ver +
            ", desc='" + desc + '\'' +
            ", download_url='" + download_url + '\'' +
            '}';
    }

    /**
     * The getter and setter pairs below are plain field access with no checks: any int, including
     * negatives, and null strings are stored as given.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getHas_new_version() {
        return has_new_version;
    }

    public void setHas_new_version(int has_new_version) {
        this.has_new_version = has_new_version;
    }

    public int getNeed_update() {
        return need_update;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }

    public int getApp_major_ver() {
        return app_major_ver;
    }

    public void setApp_major_ver(int app_major_ver) {
        this.app_major_ver = app_major_ver;
    }

    public int getApp_minor_ver() {
        return app_minor_ver;
    }

    public void setApp_minor_ver(int app_minor_ver) {
        this.app_minor_ver = app_minor_ver;
    }

    public int getApp_revision_ver() {
        return app_revision_ver;
    }

    public void setApp_revision_ver(int app_revision_ver) {
        this.app_revision_ver = app_revision_ver;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
