package com.normevik.elink.views.linechart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base for a horizontal gradient line with a circle that slides along it. Callers set colors,
 * sizes and the circle position only through these three methods.
 */
public abstract class IGradientView extends View {
    public IGradientView(Context context) {
        super(context);
    }

    public IGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param colorCircle 圆的内部颜色
     * @param colorStroke 圆的外环颜色
     * @param circleR     画圆半径
     * @param strokeWidth 圆外环的宽度
     */
    public abstract void initCircleParams(final int colorCircle, final int colorStroke, final float circleR, final float strokeWidth);

    /**
     * @param color         渐变颜色数组，仅支持水平方向的，里面的颜色可以是修改，但是长度不能改变和colorPosition长度一致
     * @param colorPosition 渐变位置
     * @param lineWeight    线宽度
     */
    public abstract void initGradientLineParams(final int[] color, final float[] colorPosition, final float lineWeight);

    /**
     * @param position 0-1之间
     */
    public abstract void setCirclePosition(final float position);
}
