package cn.net.zalvotia.modulebodyfatscale.Bean;

import java.util.List;

/**
 * What the BM41 module sampled during a weighing: the pulse wave samples (hex) and the
 * last heart rate and blood oxygen it showed (-1: none).
 */
public class BM41CacheBean {
    private List<String> cacheDataList;
    private int heartRate;
    private int spo;

    public BM41CacheBean() {
    }

    public BM41CacheBean(List<String> cacheDataList, int heartRate, int spo) {
        this.cacheDataList = cacheDataList;
        this.heartRate = heartRate;
        this.spo = spo;
    }

    public List<String> getCacheDataList() {
        return cacheDataList;
    }

    public void setCacheDataList(List<String> cacheDataList) {
        this.cacheDataList = cacheDataList;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getSpo() {
        return spo;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

}
