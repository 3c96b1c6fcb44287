/*
 * Binds a hint text and an int hint type to the View the hint refers to.
 */
package com.weldetra.www.master.bean;

import android.view.View;

import java.io.Serializable;

public class help_util_bean implements Serializable {

    private static final long serialVersionUID = -4721509980583683153L;
    String texts; //提示文字
    View views;  //关联的View

    public View getViews() {
        return views;
    }

    public void setViews(View views) {
        this.views = views;
    }

    public String getTexts() {
        return texts;
    }

    public void setTexts(String texts) {
        this.texts = texts;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    int type;//提示类型


    /**
     * The only constructor, so every instance needs a view, text and type up front; arguments are
     * stored as given, with no null checks, and the setters can replace them later.
     */
    public help_util_bean(View VIEWS, String TEXT, int type) {
        this.views = VIEWS;
        this.texts = TEXT;
        this.type = type;
    }

}
