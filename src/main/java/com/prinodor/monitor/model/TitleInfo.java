/*
 * Mutable holder for one title string, null until setTitle is called.
 */
package com.prinodor.monitor.model;

public class TitleInfo {
    String title;

    @Override
    public String toString() {
        return "TitleInfo{" +
                "title='" + title + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
