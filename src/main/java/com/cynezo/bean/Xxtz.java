/*
 * Read-only message notice that holds a title string and a content string, read through getters
 * only.
 */
package com.cynezo.bean;

/**
 * 消息通知
 */
public class Xxtz {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
