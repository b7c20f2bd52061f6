package cn.net.zalvotia.modulebodyfatscale.infantmode;

/**
 * A weight worked out in infant mode: the value, its decimals and its unit.
 */
public class WeightMeasureBean {
    private double weight;
    private int point;
    private int unit;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
