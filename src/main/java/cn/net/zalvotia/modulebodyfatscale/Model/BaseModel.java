package cn.net.zalvotia.modulebodyfatscale.Model;

/**
 * What a model reports to its screen: data by type code, the end of the first load, and the
 * BM41 measuring tip.
 */
public interface BaseModel {
    void showData(int type, Object data);

    void downDataSuccess();

    default void showBm41MeasureDialog(boolean isManual) {
    }
}
