package com.weldetra.www.master.mvp.ui.view.horizontalscrollview;

/**
 * One heading cell of the scrolling part of a table: a type code, its title and a note.
 */
public class TopTabDataBean {
    private int type;
    private String title;
    private String mark;

    public TopTabDataBean(int type, String title, String mark) {
        this.type = type;
        this.title = title;
        this.mark = mark;
    }

    public String getTitle() {
        return title;
    }
}
