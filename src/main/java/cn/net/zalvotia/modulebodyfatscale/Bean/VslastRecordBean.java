package cn.net.zalvotia.modulebodyfatscale.Bean;

/**
 * The change from the weighing before the latest: when that one was, and the differences
 * in weight (in the latest's unit), BMI and body fat rate.
 */
public class VslastRecordBean {
    private String time;
    private String weight;
    private int weightunit;
    private String bmi;
    private String bfr;
    private boolean hasOnlyWeightData;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getWeightunit() {
        return weightunit;
    }

    public void setWeightunit(int weightunit) {
        this.weightunit = weightunit;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getBfr() {
        return bfr;
    }

    public void setBfr(String bfr) {
        this.bfr = bfr;
    }

    public boolean isHasOnlyWeightData() {
        return hasOnlyWeightData;
    }

    public void setHasOnlyWeightData(boolean hasOnlyWeightData) {
        this.hasOnlyWeightData = hasOnlyWeightData;
    }

}
