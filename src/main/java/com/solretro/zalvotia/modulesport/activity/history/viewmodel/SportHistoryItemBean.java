/*
 * Describes one card in the sport history list: a kind number, a title string resource, an image
 * drawable resource, the value text and its unit. The view model builds one card per kind in a
 * fixed order and sets only the fields that kind needs.
 */
package com.solretro.zalvotia.modulesport.activity.history.viewmodel;

public class SportHistoryItemBean {

    /**
     * Kind of card, from 1 to 8 in the view model. It decides the icon, the title and how the
     * content is formatted.
     */
    private int mType = 1;
    private int mResIdTitle;
    /**
     * Stays null until it is set, and a kind outside 1 to 8 leaves it null.
     */
    private String mContent;
    /**
     * Empty by default, so cards that set no unit, such as time and steps, show no unit text.
     */
    private String mUnit = "";
    private int mResIdImage;

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getResIdTitle() {
        return mResIdTitle;
    }

    public void setResIdTitle(int mResIdTitle) {
        this.mResIdTitle = mResIdTitle;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public int getResIdImage() {
        return mResIdImage;
    }

    public void setResIdImage(int mResIdImage) {
        this.mResIdImage = mResIdImage;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String mUnit) {
        this.mUnit = mUnit;
    }

    @Override
    public String toString() {
        return "SportHistoryItemBean{" +
                "mType=" + mType +
                ", mResIdTitle=" + mResIdTitle +
                ", mContent='" + mContent + '\'' +
                ", mUnit='" + mUnit + '\'' +
                ", mResIdImage=" + mResIdImage +
                '}';
    }
}
