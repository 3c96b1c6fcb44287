package com.weldetra.www.master.mvp.ui.view.horizontalscrollview;

import java.util.List;

/**
 * One table row: two fixed left cells and the cells of the sideways-scrolling part.
 */
public class Entity {
    private String leftTitle;
    private String leftTitle02;
    private List<String> rightDatas;

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public String getLeftTitle02() {
        return leftTitle02;
    }

    public void setLeftTitle02(String leftTitle02) {
        this.leftTitle02 = leftTitle02;
    }

    public List<String> getRightDatas() {
        return rightDatas;
    }

    public void setRightDatas(List<String> rightDatas) {
        this.rightDatas = rightDatas;
    }
}
