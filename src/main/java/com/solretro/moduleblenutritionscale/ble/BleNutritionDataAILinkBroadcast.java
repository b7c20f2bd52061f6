package com.solretro.moduleblenutritionscale.ble;

/**
 * The broadcast nutrition scale (cid 65539): no connection, each advertisement carries
 * no dataType flags weightH weightM weightL errType (no = the packet number, the rest as in
 * BaseBleNutritionData). An error is reported when it changes. Commands cannot reach it.
 */
public class BleNutritionDataAILinkBroadcast extends BaseBleNutritionData {
    private int mErrType = -1;

    public void notifyData(byte[] data) {
        if (mCallback == null || data == null || data.length < 7) {
            return;
        }
        int errType = data[6] & 0xFF;
        if (errType != mErrType) {
            mErrType = errType;
            mCallback.mcuErr(errType, errType);
        }
        int flags = data[2] & 0xFF;
        int weight = ((data[3] & 0xFF) << 16) | ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
        mCallback.mcuWeight(data[0] & 0xFF, weight, flags & 0x0F, (flags >> 4) & 0x07, flags >> 7, data[1] & 0xFF);
    }

    @Override
    protected void send(byte[] payload) {
    }
}
