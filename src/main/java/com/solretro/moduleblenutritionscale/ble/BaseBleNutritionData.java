package com.solretro.moduleblenutritionscale.ble;

import com.solretro.moduleblenutritionscale.bean.DeviceElementBean;

/**
 * A nutrition scale's protocol. Readings share one layout in every protocol (command byte first):
 * <ul>
 * <li>0x01 dataType flags weightH weightM weightL: a reading; dataType 0 live, 1 locked;
 * flags = sign << 7 | decimals << 4 | unit</li>
 * <li>0x02 errType errCode: error state (errType 1 overweight, 0 cleared)</li>
 * <li>0x04 unit: the unit the scale switched to</li>
 * </ul>
 * The app sends 0x81 unit (set unit), 0x83 (tare) and 0x85 with the food's nutrients
 * (kcal, then protein, fat, fat kcal, carbohydrate, saturated fat, trans fat, cholesterol,
 * sodium, potassium, sugar, fibre, each two bytes, big endian, tenths).
 */
public abstract class BaseBleNutritionData {
    protected BleNutritionCallback mCallback;

    public void setBleNutritionCallback(BleNutritionCallback callback) {
        mCallback = callback;
    }

    public void setZero() {
        send(new byte[]{(byte) 0x83});
    }

    public void setUnit(int unit) {
        send(new byte[]{(byte) 0x81, (byte) unit});
    }

    public void sendElement(DeviceElementBean bean) {
        float[] tenths = {bean.getPro(), bean.getFat(), bean.getFatCal(), bean.getCarbohydrate(), bean.getFatSaturated(),
                bean.getFatTrans(), bean.getCholesterol(), bean.getNa(), bean.getK(), bean.getSugar(), bean.getDietary()};
        byte[] payload = new byte[3 + tenths.length * 2];
        payload[0] = (byte) 0x85;
        payload[1] = (byte) (bean.getKcal() >> 8);
        payload[2] = (byte) bean.getKcal();
        for (int i = 0; i < tenths.length; i++) {
            int value = Math.min(Math.round(tenths[i] * 10), 0xFFFF);
            payload[3 + i * 2] = (byte) (value >> 8);
            payload[4 + i * 2] = (byte) value;
        }
        send(payload);
    }

    /**
     * Writes a command in the scale's own framing.
     */
    protected abstract void send(byte[] payload);

    /**
     * Reads one payload of the layout above.
     */
    protected void parse(byte[] payload) {
        if (mCallback == null || payload == null || payload.length == 0) {
            return;
        }
        switch (payload[0] & 0xFF) {
            case 0x01:
                if (payload.length >= 6) {
                    int flags = payload[2] & 0xFF;
                    int weight = ((payload[3] & 0xFF) << 16) | ((payload[4] & 0xFF) << 8) | (payload[5] & 0xFF);
                    mCallback.mcuWeight(0, weight, flags & 0x0F, (flags >> 4) & 0x07, flags >> 7, payload[1] & 0xFF);
                }
                break;
            case 0x02:
                if (payload.length >= 3) {
                    mCallback.mcuErr(payload[1] & 0xFF, payload[2] & 0xFF);
                }
                break;
            case 0x04:
                if (payload.length >= 2) {
                    mCallback.mcuUnitResult(payload[1] & 0xFF);
                }
                break;
            default:
                break;
        }
    }
}
