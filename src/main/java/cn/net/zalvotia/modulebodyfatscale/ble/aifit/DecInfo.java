/*
 * Holds the decimal counts the Aifit scale uses; they are fixed at construction and only read back
 * through the getters.
 */
package cn.net.zalvotia.modulebodyfatscale.ble.aifit;

/**
 * Decimal places the Aifit scale uses: weight in kg, lb, st and jin, body fat and other rates.
 */
public class DecInfo {
    /**
     * AifitBodyFatUtil reads only this count: the raw weight is divided by 10 to this power and
     * rounded half up to as many places, so 2 turns 6550 into 65.50.
     */
    private final int kgDecimal;
    private final int lbDecimal;
    private final int stDecimal;
    private final int jinDecimal;
    private final int bfrDecimal;
    private final int otherDecimal;

    public DecInfo(int kgDecimal, int lbDecimal, int stDecimal, int jinDecimal, int bfrDecimal, int otherDecimal) {
        this.kgDecimal = kgDecimal;
        this.lbDecimal = lbDecimal;
        this.stDecimal = stDecimal;
        this.jinDecimal = jinDecimal;
        this.bfrDecimal = bfrDecimal;
        this.otherDecimal = otherDecimal;
    }

    public int getKgDecimal() {
        return kgDecimal;
    }

    public int getLbDecimal() {
        return lbDecimal;
    }

    public int getStDecimal() {
        return stDecimal;
    }

    public int getJinDecimal() {
        return jinDecimal;
    }

    public int getBfrDecimal() {
        return bfrDecimal;
    }

    public int getOtherDecimal() {
        return otherDecimal;
    }

    @Override
    public String toString() {
        return "DecInfo{" + kgDecimal + "," + lbDecimal + "," + stDecimal + "," + jinDecimal + "," + bfrDecimal + "," + otherDecimal + "}";
    }
}
