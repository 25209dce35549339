/*
 * One selectable report reason. The text has a getter only, while isSelected and position are set
 * in code to track choices; they default to false and 0.
 */
package com.weldenia.jubao.data;

public class OneReportItemModel {
    private String hazardsStr;
    private boolean isSelected;
    private int position;

    public String getHazardsStr() {
        return hazardsStr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
