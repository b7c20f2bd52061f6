package com.normevik.modulebase.bodyfatView;

/**
 * One band of a range bar (偏瘦/标准/偏胖...): its color, name and limits, each as the shown text
 * and as the value compared with a measurement.
 */
public class ScheduleViewBean {
    private final int color;
    private final String name;
    private final String minShow;
    private final float min;
    private final String maxShow;
    private final float max;

    /**
     * @param color   颜色值
     * @param name    档位名称
     * @param minShow 下限的显示文字
     * @param min     下限
     * @param maxShow 上限的显示文字
     * @param max     上限
     */
    public ScheduleViewBean(int color, String name, String minShow, float min, String maxShow, float max) {
        this.color = color;
        this.name = name;
        this.minShow = minShow;
        this.min = min;
        this.maxShow = maxShow;
        this.max = max;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getMinShow() {
        return minShow;
    }

    public float getMin() {
        return min;
    }

    public String getMaxShow() {
        return maxShow;
    }

    public float getMax() {
        return max;
    }
}
