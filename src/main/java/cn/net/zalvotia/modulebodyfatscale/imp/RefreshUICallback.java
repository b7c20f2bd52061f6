/*
 * Callback for the body-fat scale screens: one method each for ADC values, finished tests, MCU
 * unit and decimal settings, live weight text, MCU and app offline records, test status bytes and
 * replies to generation-six commands.
 */
package cn.net.zalvotia.modulebodyfatscale.imp;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;

public interface RefreshUICallback {

    void getAdc(int adc);

    void testFinish(Object data);

    void getMcuParameter(int unitType, int point);

    void refreshWeight(String weight, String monitor);

    void getOffLineRecordsMcu(McuHistoryRecordBean mcuHistoryRecordBean);

    void getOffLineRecordsApp(AppHistoryRecordBean appHistoryRecordBean);

    void TestStatus(byte[] data);

    /**
     * 收到脂肪秤6代服务发送的类命令，回复，有后续流程指令待操作
     *
     * @param data 返回数据
     */
    void A6order(byte[] data);
}
