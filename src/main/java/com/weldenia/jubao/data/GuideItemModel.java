/*
 * One guide entry. Title and content are read through getters only, while postion and isOpen have
 * setters so code can track list state.
 */
package com.weldenia.jubao.data;

/**
 * 一条举报指南；postion 和 isOpen 是列表的展开状态
 */
public class GuideItemModel {
    private String title;
    private String content;
    private int postion;
    private boolean isOpen;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * postion defaults to 0 until setPostion is called, so unset items all report 0.
     */
    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
