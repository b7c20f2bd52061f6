package cn.net.zalvotia.modulebodyfatscale.imp;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.ble.BleWeightDataBean;

/**
 * Receives scale events for UI refresh. The last four methods have empty default bodies, so
 * implementers override only the ones they need.
 */
public interface OnRefreshUICallback {
    void getMcuParameter(int type, int bitInformation);

    void testStatus(int status);

    /**
     * The result arrives as a plain Object, so the receiver must cast it to whatever type the
     * sender passes.
     */
    void testFinish(Object object);

    void getAdc(int adc);

    /**
     * 称重数据
     *
     * @param bleWeightDataBean 体重数据
     */
    void refreshWeight(BleWeightDataBean bleWeightDataBean);

    /**
     * 读取mcu离线数据 脂肪秤7代数据
     *
     * @param mcuHistoryRecordBean 历史数据
     */
    void getOffLineRecordsMcu(McuHistoryRecordBean mcuHistoryRecordBean);

    /**
     * 读取app离线数据 脂肪秤7代数据
     *
     * @param appHistoryRecordBean 历史数据
     */
    void getOffLineRecordsApp(AppHistoryRecordBean appHistoryRecordBean);

    /**
     * 用户更新以及用户列表更新的广播类型
     *
     * @param type 1 用户更新，2 用户列表更新
     */
    void updateUserAndUserList(int type);

    /**
     * 脂肪秤8/秤还原双向同步数据
     *
     * @param weigthIds 返回的设备id
     */
    void syncRecordsStatus(int weigthIds);

    /**
     * 单位同步
     *
     * @param unit 单位
     */
    void syncUnit(int unit);

    /**
     * 用户更新设置
     *
     * @param user 用户
     */
    void syncUser(int user);

    /**
     * 收到设备上传的返回版本
     *
     * @param version 版本
     */
    default void onVersion(String version) {

    }

    /**
     * 固件升级 版本查询成功
     *
     * @param version 版本
     */
    default void onVersion46(String version) {

    }

    /**
     * 查询婴儿秤，是否需要重新上传数据
     *
     * @param dataId 是否需要重新上传 dataId 婴儿数据ID,如果为空则不需要，否则需要重新上传
     */
    default void queryInfantResult(int dataId) {

    }

    /**
     * 收到脂肪秤6代服务发送的类命令，回复，有后续流程指令待操作
     *
     * @param data 返回数据
     */
    default void A6order(byte[] data) {

    }
}
