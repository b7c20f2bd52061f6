package cn.net.zalvotia.modulebodyfatscale.ble;

/**
 * A weight the scale reports while weighing or as its result: the raw number and its decimals,
 * the unit, and how it is shown.
 */
public class BleWeightDataBean {
    /**
     * The frame's code: weighing (1), result (2) or infant result.
     */
    private int type;
    private String mac;
    private int weightInt;
    private int weightPoint;
    private int weightUnit;
    private String weightUnitStr;
    private String weightShow;
    /**
     * Body temperature measured with the weight; Double.MAX_VALUE when there is none.
     */
    private double temp = Double.MAX_VALUE;

    public BleWeightDataBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getWeightInt() {
        return weightInt;
    }

    public void setWeightInt(int weightInt) {
        this.weightInt = weightInt;
    }

    public int getWeightPoint() {
        return weightPoint;
    }

    public void setWeightPoint(int weightPoint) {
        this.weightPoint = weightPoint;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getWeightUnitStr() {
        return weightUnitStr;
    }

    public void setWeightUnitStr(String weightUnitStr) {
        this.weightUnitStr = weightUnitStr;
    }

    public String getWeightShow() {
        return weightShow;
    }

    public void setWeightShow(String weightShow) {
        this.weightShow = weightShow;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }
}
