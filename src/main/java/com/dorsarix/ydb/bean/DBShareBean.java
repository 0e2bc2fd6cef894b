package com.dorsarix.ydb.bean;

import java.io.Serializable;

/**
 * What the share panel shares: title, text, link and icon. It travels to DBShareActivity as the
 * serializable extra "bean".
 */
public class DBShareBean implements Serializable {

    private String title;
    private String content;
    private String url;
    private String iconSrc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconSrc() {
        return iconSrc;
    }

    public void setIconSrc(String iconSrc) {
        this.iconSrc = iconSrc;
    }
}
