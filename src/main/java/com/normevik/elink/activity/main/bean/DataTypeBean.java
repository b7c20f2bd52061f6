package com.normevik.elink.activity.main.bean;

/**
 * One card of the health tab as the user arranged it: its data type, whether it is shown, and its
 * place (cards sort by position). Stored as JSON in SP userDataCardJson.
 */
public class DataTypeBean implements Comparable<DataTypeBean> {
    private int type;
    private boolean isShow;
    private int position;
    /**
     * Name shown in the card editor, -1 for none.
     */
    private transient int nameResId = -1;

    public DataTypeBean() {
    }

    public DataTypeBean(int type, boolean isShow, int position) {
        this.type = type;
        this.isShow = isShow;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    @Override
    public int compareTo(DataTypeBean other) {
        return Integer.compare(position, other.position);
    }
}
