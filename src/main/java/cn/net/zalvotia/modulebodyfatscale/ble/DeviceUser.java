package cn.net.zalvotia.modulebodyfatscale.ble;

/**
 * A user as the scale keeps it: sex (1 male), age, height in whole cm, weight in kg × 10, mode
 * (BodyFatCmdConfig.MODE_*) and the last impedance.
 */
public class DeviceUser {
    private int sex;
    private int age;
    private int heightCm;
    private int weightKg;
    private int mode;
    private int adc;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeightCm() {
        return heightCm;
    }

    public void setHeightCm(int heightCm) {
        this.heightCm = heightCm;
    }

    public int getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(int weightKg) {
        this.weightKg = weightKg;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getAdc() {
        return adc;
    }

    public void setAdc(int adc) {
        this.adc = adc;
    }
}
