/*
 * Frames, checks, reassembles and sends packets for a BLE device over fixed notify and write
 * characteristics, and holds outgoing traffic behind an encrypted handshake. Incoming
 * notifications are appended to a byte buffer, cut into 0xDD-headed packets whose length and
 * 16-bit checksum are verified, joined from numbered fragments, and handed to the subclass as TLV
 * records through onTLVData. Outgoing TLV data is split by the negotiated MTU, given the same
 * 8-byte header, and queued while the handshake runs. Control runs from the MTU result or its
 * timeout, to a random key, to a check of the device's ciphertext, an ACK, an answer to the
 * device's challenge, and after a short delay a flush of the queued data. Subclasses supply TLV
 * splitting and TLV handling.
 */
package com.normevik.mbluetoothlib.zalvotia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.AiLinkBleCheckUtil;
import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendDataBean;
import com.normevik.bluetoothlib.listener.OnBleMtuListener;
import com.normevik.bluetoothlib.listener.OnBleOtherDataListener;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.pinwang.ailinkble.AiLinkPwdUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Base for devices using the 0xDD-framed TLV protocol: subclasses implement getTLVDataBean to
 * split a payload into records and onTLVData to act on each one, and send through sendDataToTLV or
 * sendZalvotiaData.
 */
public abstract class BaseZalvotiaData extends BaseBleDeviceData implements OnBleOtherDataListener, OnBleMtuListener {
    private static final String TAG = BaseZalvotiaData.class.getName();
    /**
     * 最小包大小
     */
    protected static final int MINIMAL_PACKAGE = 8;
    /**
     * The device of this instance, used by disconnect and in logs.
     */
    protected BleDevice mBleDevice;
    /**
     * 默认MTU
     */
    protected int mMtuMax = 245;
    /**
     * 握手状态
     * true:正在握手，false:握手完成
     */
    private boolean mHandshakeStatus = true;
    /**
     * The random 16-byte key from the first handshake packet; null means no first handshake is
     * outstanding, which lets sendHandshake start one and makes a late device reply fail the
     * ciphertext comparison.
     */
    private volatile byte[] dataHandshake;
    /**
     * What-codes for mHandlerLooper; HANDSHAKE_FAILURE fires HANDSHAKE_TIME_OUT ms (6 s) after the
     * key is sent unless the device's first reply cancels it.
     */
    private static final int HANDSHAKE_FAILURE = 1;
    private static final int SET_MTU_TIME_OUT = 2;
    private static final int HANDSHAKE_TIME_OUT = 6 * 1000;
    /**
     * Bound to the Looper of the constructing thread, so timeouts and the delayed
     * handshake-success callback run on that thread. The MTU timeout reports the current mMtuMax
     * (245 unless changed) as if it had been negotiated, so the handshake still starts.
     */
    private Handler mHandlerLooper = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDSHAKE_FAILURE:
                    // Clearing the key lets a later sendHandshake generate a fresh one;
                    // onHandshake(false) then drops queued data and disconnects.
                    dataHandshake = null;
                    //握手失败
                    BleLog.e(TAG, "握手失败,超时:" + (mBleDevice != null ? mBleDevice.getMac() : ""));
                    onHandshake(false);
                    break;
                case SET_MTU_TIME_OUT:
                    mHandlerLooper.removeMessages(SET_MTU_TIME_OUT);
                    BleLog.e(TAG, "MTU超时,使用默认值:" + mMtuMax);
                    onMtuAvailable(mMtuMax);
                    break;
                default:
                    BleLog.i("未识别的指令:" + msg.what);
                    break;
            }
        }
    };
    /**
     * Receives raw notifications whose first byte is 0xEE; while null, such bytes go through
     * normal packet parsing.
     */
    private OnNotifyFileData mOnNotifyFileData;
    /**
     * Fragments of a multi-packet message, kept until the packet numbered as the last one arrives.
     */
    private LinkedList<DataBean> mDataBeanList = new LinkedList<>();
    /**
     * Notification bytes not yet consumed; may hold partial packets across several notifications.
     */
    private volatile LinkedList<Byte> mLinkedList = new LinkedList<>();
    /**
     * 握手还没有完成之前发送的数据，都需要暂存到这个队列，等握手完成后再发送
     */
    private LinkedList<SendDataBean> mLinkedListHandshake;

    /**
     * Passed with mCid to AiLinkPwdUtil for the handshake encryption.
     */
    protected int mVid;
    protected int mCid;

    /**
     * Configures the link (150 ms send interval, 3 resends, A7 encryption off), registers for
     * other-data and MTU callbacks, and asks for a 517-byte MTU. Either onMtuAvailable or the
     * SET_MTU_TIME_OUT message then starts the handshake: after 2 s when a request was accepted,
     * after 500 ms when both attempts were refused. With a null device none of this happens and
     * the handshake queue stays null, so sendZalvotiaData sends directly.
     */
    public BaseZalvotiaData(final int CId, final int VId, final BleDevice bleDevice) {
        super(bleDevice);
        mVid = VId;
        mCid = CId;
        if (bleDevice != null) {
            mBleDevice = bleDevice;
            mBleDevice.setSendDataInterval(150);
            mBleDevice.setResend(true, 3);
            bleDevice.setA7Encryption(false);
            mBleDevice.setOnBleOtherDataListener(this);
            bleDevice.setOnBleMtuListener(this);
            mLinkedListHandshake = new LinkedList<SendDataBean>();
            if (!mBleDevice.setMtu(517)) {
                //设置失败，重试一次
                boolean result = mBleDevice.setMtu(517);
                BleLog.iw(TAG, "设置MTU第一次失败,重试一次,结果:" + result);
                if (!result) {
                    mHandlerLooper.sendEmptyMessageDelayed(SET_MTU_TIME_OUT, 500);
                    return;
                }
            }
            mHandlerLooper.sendEmptyMessageDelayed(SET_MTU_TIME_OUT, 2000);
        }
    }

    /**
     * 发送或清空握手期间暂存的数据
     */
    private void sendDataAll(boolean isSend) {
        // Queued beans were added with addFirst, so pollLast takes them oldest first and they go
        // out in the order they were queued.
        if (isSend) {
            BleLog.i(TAG, "sendDataAll:" + mLinkedListHandshake.size());
            while (!mLinkedListHandshake.isEmpty()) {
                SendDataBean sendDataBean = mLinkedListHandshake.pollLast();
                if (sendDataBean != null) {
                    sendData(sendDataBean);
                }
            }
        } else {
            mLinkedListHandshake.clear();
        }
    }

    public void disconnect() {
        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
    }

    @Override
    public void onNotifyDataA6(byte[] dataA6) {
        super.onNotifyDataA6(dataA6);
    }

    @Override
    public void onNotifyData(byte[] data, int length) {
    }

    @Override
    public void onHandshake(boolean handshake) {
        super.onHandshake(handshake);
        // Failure (timeout or wrong ciphertext) discards queued packets and drops the link;
        // success flushes them.
        if (!handshake) {
            sendDataAll(false);
            disconnect();
            return;
        } else {
            sendDataAll(true);
        }
    }

    @Override
    public void onMtuAvailable(int MTU) {
        // Called both by the device callback and by the MTU timeout, so the timer is removed
        // either way; from here on the per-packet payload limit is MTU - 8 in both directions.
        mHandlerLooper.removeMessages(SET_MTU_TIME_OUT);
        BleLog.iw("OnMtu:" + MTU + "， curTime : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()) + ", class : " + getClass());
        mMtuMax = MTU;
        //开始握手
        sendHandshake();
    }

    @Override
    public void onNotifyOtherData(String uuid, byte[] data) {
        // Only the two notify characteristics named in BleConfig carry this protocol; other UUIDs
        // are ignored.
        if (!uuid.equalsIgnoreCase(BleConfig.UUID_NOTIFY_AILINK.toString()) && !uuid.equalsIgnoreCase(BleConfig.UUID_WRITE_NOTIFY_AILINK.toString())) {
            return;
        }
        if (null != data && data.length > 0) {
            // Data starting with 0xEE goes whole to the file listener when one is set and never
            // enters the packet buffer.
            byte type = data[0];
            //判断数据是否为文件
            if ((type & 0xFF) == 0xEE && mOnNotifyFileData != null) {
                mOnNotifyFileData.onFileData(data);
                return;
            }
            Byte[] Bytes = new Byte[data.length];
            for (int i = 0; i < data.length; i++) {
                Bytes[i] = Byte.valueOf(data[i]);
            }
            // New bytes are appended at the tail; parsing below always starts at the front of the
            // buffer.
            mLinkedList.addAll(Arrays.asList(Bytes));
        }
        if (mLinkedList.size() == 0) {
            return;
        }
        // getDataPack drops bytes before the first 0xDD and returns null when no full packet is
        // buffered yet, leaving the rest for the next notification.
        byte[] bytes = getDataPack(mLinkedList);
        if (bytes == null) {
            return;
        }
        // On a failed check only the leading 0xDD byte is dropped, so the next pass resynchronises
        // on a later 0xDD, which may lie inside the rejected data.
        if (checkData(bytes)) {
            //校验通过，解析数据并移除已处理的数据
            BleLog.iw(TAG, "APP接收：[" + BleStrUtils.byte2HexStr(bytes) + "]");
            firstParseData(bytes);
            // After getDataPack the returned packet sits at the buffer front, so removing its
            // length consumes exactly that packet.
            if (bytes.length == mLinkedList.size()) {
                mLinkedList.clear();
            } else {
                for (Byte b : bytes) {
                    mLinkedList.removeFirst();
                }
            }
        } else {
            //校验异常，移除首个数据
            mLinkedList.removeFirst();
        }
        // Recursing with null data parses further packets already buffered, such as two packets in
        // one notification; it stops when the buffer is empty or holds no complete packet.
        onNotifyOtherData(uuid, null);
    }

    /**
     * 取出完整包
     */
    private synchronized byte[] getDataPack(LinkedList<Byte> linkedList) {
        // Returns a copy of the first complete packet starting at the first 0xDD without removing
        // it; bytes before that 0xDD are removed in every outcome except the oversize case, which
        // clears everything.
        if (linkedList == null) {
            return null;
        }
        byte[] dataSplit = null;
        List<Integer> removeData = new ArrayList<>();
        // The scan ends at the first 0xDD, so removeData only lists indices before it; with no
        // 0xDD at all every byte is removed.
        for (int i = 0; i < linkedList.size(); i++) {
            //    判断包头
            if ((linkedList.get(i) & 0xFF) != 0xDD) {
                removeData.add(i);
                continue;
            }
            //如果剩余长度小于最小单元，则立即中断
            int residue = linkedList.size() - i;
            // Fewer than 8 bytes from the header cannot hold the length field yet, so the caller
            // waits for more data.
            if (residue < MINIMAL_PACKAGE) {
                break;
            }
            //判断长度
            int MCULength = ((linkedList.get(i + 6) & 0xFF) << 8) + (linkedList.get(i + 7) & 0xFF);
            //如果长度大于MTU-3-8,则丢弃这包，并打印日志输出
            if (MCULength > (mMtuMax - MINIMAL_PACKAGE)) {
                // A declared length above mMtuMax - 8 (237 at the default 245) cannot fit one
                // packet, and the whole buffer is discarded, not only this header.
                byte[] data = new byte[linkedList.size()];
                for (int a = 0; a < linkedList.size(); a++) {
                    data[a] = linkedList.get(a).byteValue();
                }
                BleLog.iw(TAG, "MTU最大值是:" + mMtuMax + ",声明的长度大于MTU-3-8,直接丢弃,收到的长度值：" + MCULength + "  [" + BleStrUtils.byte2HexStr(data) + "]");
                linkedList.clear();
                return null;
            }
            //是否大于总长度
            int splitLength = MCULength + MINIMAL_PACKAGE;
            // Example: buffer 00 DD 01 01 01 00 00 02 AA 56 has its 0xDD at index 1, residue 10,
            // length bytes at 7 and 8 give 2, so splitLength 10 fits and those 10 bytes are
            // copied; the leading 00 is then removed.
            if (residue >= splitLength) {
                //   截取数据包 ，包括头部8个字节
                dataSplit = new byte[splitLength];
                for (int a = 0; a < splitLength; a++) {
                    dataSplit[a] = linkedList.get(a + i).byteValue();
                }
            } else {
                //长度大于接收到的数据总和,可能是断包了，退出循环等数据全部接收完成后再组包
                byte[] data = new byte[linkedList.size()];
                for (int a = 0; a < linkedList.size(); a++) {
                    data[a] = linkedList.get(a).byteValue();
                }
                BleLog.iw(TAG, "长度大于接收到的数据总和,可能是断包了：[" + BleStrUtils.byte2HexStr(data) + "]");
            }
            // Only the first header is considered per call, whether its packet was complete or
            // not.
            break;
        }
        //移除包头之前的无效数据
        for (Integer index : removeData) {
            linkedList.removeFirst();
        }
        return dataSplit;
    }

    /**
     * 校验数据
     */
    private boolean checkData(byte[] data) {
        // Header layout: [0] 0xDD, [1] control, [2] packet number, [3] packet count, [4..5]
        // checksum and [6..7] payload length, both big-endian. The payload must match the declared
        // length exactly, and its unsigned byte sum, kept to 16 bits, must equal the checksum; for
        // example payload AA 56 sums to 0x100, so the checksum bytes are 01 00.
        if (data == null || data.length < MINIMAL_PACKAGE) {
            //    长度错误
            return false;
        }
        if ((data[0] & 0xFF) != 0xDD) {
            //    校验包头
            return false;
        }
        // Sized from the actual payload length so the length check can run before any copy.
        byte[] temData = new byte[data.length - MINIMAL_PACKAGE];

        //    协议长度
        int MCULength = ((data[6] & 0xFF) << 8) + ((data[7] & 0xFF));
        //    校验和
        int MCUCheck = ((data[4] & 0xFF) << 8) + ((data[5] & 0xFF));
        //    校对长度
        if (temData.length != MCULength) {
            //    校验长度
            BleLog.iw(TAG, "长度错误,丢弃:" + BleStrUtils.byte2HexStr(temData) + " MCU:" + MCULength + " APP:" + temData.length);
            return false;
        }
        //System.arraycopy(分离出的数组,要复制的起始位置,目标数组,目标起始位置,要复制的个数)
        System.arraycopy(data, MINIMAL_PACKAGE, temData, 0, temData.length);

        //计算校验和
        int APPCheck = 0;
        // Summed in an int; only the low 16 bits are compared, so sums past 0xFFFF still match.
        for (int i = 0; i < temData.length; i++) {
            APPCheck += (temData[i] & 0xFF);
        }

        //检验数据
        if (MCUCheck != (APPCheck & 0xFFFF)) {
            //    校验和
            BleLog.iw(TAG, "校验和错误,丢弃:" + BleStrUtils.byte2HexStr(data) + " MCU:0x" + Integer.toHexString(MCUCheck) + " APP:0x" + Integer.toHexString(APPCheck));
            return false;
        }
        return true;
    }

    /**
     * 第一层解析函数
     */
    private void firstParseData(byte[] hex) {
        //头信息
        //判断当前第几包
        final int sumNumber = (hex[3] & 0xFF);
        // Number and count come from header bytes 2 and 3 as unsigned values 0..255.
        final int currentNumber = (hex[2] & 0xFF);

        //    截取数据包
        byte[] dataPack = new byte[hex.length - MINIMAL_PACKAGE];
        System.arraycopy(hex, MINIMAL_PACKAGE, dataPack, 0, dataPack.length);

        // A packet that is neither single (count 1) nor last (number equal to count) is stored and
        // nothing is delivered yet.
        if (sumNumber != currentNumber && sumNumber != 1) {
            DataBean dataBean = new DataBean(currentNumber, dataPack);
            mDataBeanList.add(dataBean);
            //还没有接收完成,继续接收
        } else {
            //总包数大于1时，说明需要拼接数据
            if (sumNumber != 1) {
                DataBean dataBean = new DataBean(currentNumber, dataPack);
                mDataBeanList.add(dataBean);

                // The message is joined only when the stored fragment count equals the packet
                // count, in ascending number order; for count 3, packets 1, 2, 3 join when 3
                // arrives. If a fragment was lost, or the last packet came before the others, the
                // list is short, all stored fragments are dropped and nothing is delivered.
                if (sumNumber == mDataBeanList.size()) {
                    Collections.sort(mDataBeanList);
                    //如果收包完成
                    List<byte[]> dataPackList = new ArrayList<>();
                    int size = 0;
                    for (DataBean dataPack1 : mDataBeanList) {
                        byte[] bytes = dataPack1.getBytes();
                        size += bytes.length;
                        dataPackList.add(bytes);
                    }
                    dataPack = new byte[size];
                    size = 0;
                    for (byte[] bytes : dataPackList) {
                        System.arraycopy(bytes, 0, dataPack, size, bytes.length);
                        size += bytes.length;
                    }
                } else {
                    mDataBeanList.clear();
                    return;
                }
                mDataBeanList.clear();
            }
            // While handshaking, payloads of exactly the two handshake shapes (22 bytes with type
            // 00 01 00 and length 17, or 21 bytes with type 00 02 00 and length 16) become one TLV
            // here; everything else is split by the subclass's getTLVDataBean.
            int isHandshakeCmd = isHandshakeCmd(dataPack);
            if (isHandshakeCmd == 0) {
                List<TLVDataBean> tlvDataBeans = getTLVDataBean(dataPack);
                for (TLVDataBean tlvDataBean : tlvDataBeans) {
                    checkWatchData(tlvDataBean);
                }
            } else {
                //组装TLV
                byte[] type = new byte[]{dataPack[0], dataPack[1], dataPack[2]};
                // Length is read big-endian from bytes 3 and 4; the value copy is capped by the
                // bytes present, leaving any shortfall as zeros.
                int len = ((dataPack[3] & 0xFF) << 8) + (dataPack[4] & 0xFF);
                byte[] value = new byte[len];
                System.arraycopy(dataPack, 5, value, 0, Math.min(dataPack.length - 5, len));
                TLVDataBean tlvDataBean = new TLVDataBean(type, value);
                checkWatchData(tlvDataBean);
            }
            // Subclasses get the full reassembled payload after its TLV records have been handled,
            // handshake packets included.
            onNotifyWatchData(dataPack);
        }
    }

    /**
     * 响应回调，透传数据
     *
     * @param dataPack
     */
    public void onNotifyWatchData(byte[] dataPack) {

    }

    /**
     * 获取TLVDataBean
     */
    protected abstract List<TLVDataBean> getTLVDataBean(byte[] data);

    /**
     * 判断是否里握手指令
     *
     * @param hex 指令
     * @return 0:不是 1：第一次 2：第二次
     */
    protected int isHandshakeCmd(byte[] hex) {
        // Once the handshake has finished, every payload is treated as ordinary data.
        if (!mHandshakeStatus) {
            return 0;
        }
        if (hex.length == 22 && hex[0] == 0x00 && hex[1] == 0x01 && hex[2] == 0x00
                && hex[3] == 0x00 && hex[4] == 0x11) {
            return 1;
        }
        if (hex.length == 21 && hex[0] == 0x00 && hex[1] == 0x02 && hex[2] == 0x00
                && hex[3] == 0x00 && hex[4] == 0x10) {
            return 2;
        }
        return 0;
    }

    /**
     * 判断是否里握手指令
     */
    protected int isHandshakeCmd(TLVDataBean tlvDataBean) {
        // Same test on a parsed record, by type and getLength; unlike the byte version it does not
        // read mHandshakeStatus, and checkWatchData calls it only while handshaking.
        byte[] tlvType = tlvDataBean.getTypeB();
        if (tlvType[0] == 0x00 && tlvType[1] == 0x01 && tlvType[2] == 0x00
                && tlvDataBean.getLength() == 17
        ) {
            return 1;
        }
        if (tlvType[0] == 0x00 && tlvType[1] == 0x02 && tlvType[2] == 0x00
                && tlvDataBean.getLength() == 16) {
            return 2;
        }
        return 0;
    }

    private void sendHandshake() {
        // Runs only when no key is outstanding, so a repeated MTU report does not replace a key
        // the device is answering. The packet has control 1, one packet of one, TLV type 00 01 00
        // with 16 random bytes, and goes straight to sendData because sendZalvotiaData would queue
        // it during the handshake. The 6 s failure timer restarts here.
        if (mHandshakeStatus && dataHandshake == null) {
            byte[] data;
            byte[] type = new byte[]{0, 1, 0};
            byte[] value = initHandshakeArr();
            TLVDataBean tlvDataBean = new TLVDataBean(type, value);
            data = loadPackHead(1, 1, 1, tlvDataBean.getHex());
            SendDataBean sendDataBean = getSendDataBean(data);
            String hex = BleStrUtils.byte2HexStr(sendDataBean.getHex());
            BleLog.iw(TAG, " 发送明文握手：[" + hex + "]");
            sendData(sendDataBean);
            mHandshakeStatus = true;
            mHandlerLooper.removeMessages(HANDSHAKE_FAILURE);
            mHandlerLooper.sendEmptyMessageDelayed(HANDSHAKE_FAILURE, HANDSHAKE_TIME_OUT);
        }
    }

    /**
     * 发送第2次握手
     */
    private void sendHandshakeTwo(byte[] data) {
        // Answers the device's challenge with its encrypted form under type 00 02 00 and control
        // 17, sent directly past the queue; the value is the ciphertext followed by one zero byte.
        if (data != null) {
            byte[] temp;
            byte[] type = new byte[]{0, 2, 0};
            byte[] value = getEncrypt(data);
            temp = new byte[value.length + 1];
            System.arraycopy(value, 0, temp, 0, value.length);
            data = loadPackHead(17, 1, 1, new TLVDataBean(type, temp).getHex());
            SendDataBean sendDataBean = getSendDataBean(data);
            String hex = BleStrUtils.byte2HexStr(sendDataBean.getHex());
            BleLog.iw(TAG, " 发送密文握手：[" + hex + "]");
            sendData(sendDataBean);
        }
    }

    /**
     * 验证握手
     *
     * @return 是否成功
     */
    private boolean getHandshakeStatus(byte[] handshakeCiphertext) {
        // Encrypts the stored key with the cid and vid and compares it byte for byte with the
        // device's ciphertext; with no stored key getEncrypt returns null and the comparison is
        // false.
        String dataHex = "明文数据：[" + BleStrUtils.byte2HexStr(dataHandshake) + "]";
        String TAG = BaseZalvotiaData.TAG;
        BleLog.iw(TAG, dataHex);
        byte[] encrypt = getEncrypt(dataHandshake);
        String encryptHex = "密文数据：[" + BleStrUtils.byte2HexStr(encrypt) + "]";
        BleLog.iw(TAG, encryptHex);
        return Arrays.equals(encrypt, handshakeCiphertext);
    }

    /**
     * 加密
     */
    private byte[] getEncrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        BleLog.iw(TAG, "cid =" + mCid + ", vid = " + mVid);
        return AiLinkPwdUtil.encryptZalvotiaOrVid(mCid, mVid, data);
    }

    private byte[] initHandshakeArr() {
        // Kept in the volatile field because both the timeout and the device reply read or clear
        // it.
        dataHandshake = AiLinkBleCheckUtil.getRandomKey(16);
        return dataHandshake;
    }

    /**
     * 检测解析后的data
     *
     * @param bean data
     */
    private synchronized void checkWatchData(TLVDataBean bean) {
        //判断是否完成了握手
        if (mHandshakeStatus) {
            // Handshake records are consumed here and never reach onTLVData; other records still
            // reach onTLVData during the handshake.
            int isHandshake = isHandshakeCmd(bean);
            if (isHandshake == 1) {
                //第一次执行的
                mHandlerLooper.removeMessages(HANDSHAKE_FAILURE);
                // Only the first 16 of the 17 value bytes are compared.
                byte[] handshakeCiphertext = new byte[16];//密文
                System.arraycopy(bean.getValue(), 0, handshakeCiphertext, 0, 16);
                //回复指令
                if (getHandshakeStatus(handshakeCiphertext)) {
                    //使用第一次的并回复
                    appOneHandshakeAck();
                    BleLog.iw(TAG, "第一次握手成功");
                } else {
                    onHandshake(false);
                    BleLog.e(TAG, "第一次握手失败");
                }
                //握手结束后,释放握手数据
                dataHandshake = null;
            } else if (isHandshake == 2) {
                //发送第2次握手
                sendHandshakeTwo(bean.getValue());
                mHandshakeStatus = false;
                //握手成功
                mHandlerLooper.postDelayed(() -> {
                    onHandshake(true);
                    BleLog.iw(TAG, "第二次握手成功");
                }, 200);
            } else {
                //调用onTLVData
                onTLVData(bean);
                //在onTLVData执行完毕后清理List,再次接收长数据
                mDataBeanList.clear();
            }
        } else {
            // The fragment list is cleared after each record so a later multi-packet message
            // starts from an empty list.
            onTLVData(bean);
            //在onTLVData执行完毕后清理List,再次接收长数据
            mDataBeanList.clear();
        }
    }

    /**
     * 响应TLV数据
     *
     * @param tlvData data
     */
    public abstract void onTLVData(TLVDataBean tlvData);

    /**
     * APP第一次握手回复ACK
     */
    public void appOneHandshakeAck() {
        // ACK to the device's first reply: TLV type 00 01 00 with an empty value, control 17, one
        // packet, sent directly like the other handshake packets. The log prints the TLV bytes
        // without the header.
        byte[] type = new byte[]{0, 1, 0};
        byte[] value = new byte[]{};
        TLVDataBean tlvDataBean = new TLVDataBean(type, value);
        byte[] data = tlvDataBean.getHex();
        byte[] dataPackAck = loadPackHead(17, 1, 1, data);
        SendDataBean sendDataBean = getSendDataBean(dataPackAck);
        sendData(sendDataBean);
        BleLog.iw(TAG, " APP回复第一次握手ack：[" + BleStrUtils.byte2HexStr(data) + "]");
    }

    /**
     * 装载包头
     */
    private byte[] loadPackHead(int control, int currentNumber, int sumNumber, byte[] data) {
        // It uses the same limit as sendZalvotiaData, max(mMtuMax - 8, 20). It returns null for
        // larger data.
        if (data.length > (mMtuMax - MINIMAL_PACKAGE > 20 ? (mMtuMax - MINIMAL_PACKAGE) : 20)) {
            BleLog.e("装载数据包长度超过MTU");
            return null;
        }
        // Example: payload 10 20 30 with control 1 gives DD 01 01 01 00 60 00 03 10 20 30, where
        // 0x60 is the byte sum; the byte casts keep only its low 16 bits, matching the receive
        // check.
        byte[] hexBytes = new byte[data.length + MINIMAL_PACKAGE];
        int offset = 0;
        hexBytes[offset++] = (byte) 0xDD;
        hexBytes[offset++] = (byte) control;
        hexBytes[offset++] = (byte) currentNumber;
        hexBytes[offset++] = (byte) sumNumber;

        //粗略计算校验
        int coolCheck = 0;
        for (byte b : data) {
            coolCheck += (b & 0xFF);
        }
        hexBytes[offset++] = (byte) (coolCheck >> 8);
        hexBytes[offset++] = (byte) (coolCheck);
        //装载长度
        hexBytes[offset++] = (byte) ((data.length & 0xFF00) >> 8);
        hexBytes[offset++] = (byte) (data.length & 0x00FF);
        // 装载数据
        System.arraycopy(data, 0, hexBytes, offset, data.length);
        return hexBytes;
    }

    /**
     * 获取SendDataBean
     */
    private SendDataBean getSendDataBean(byte[] bytes) {
        // Every packet goes to the write characteristic under the service named in BleConfig.
        return new SendDataBean(bytes, BleConfig.UUID_WRITE_AILINK, 2, BleConfig.UUID_SERVER_AILINK);
    }

    protected void sendDataToTLV(TLVDataBean TLVDataBean, boolean responseType) {
        // The header's control byte is 2 for a TLVDataTwoBean and 1 otherwise.
        if (TLVDataBean instanceof TLVDataTwoBean) {
            sendDataToTLV(2, TLVDataBean, responseType);
        } else {
            sendDataToTLV(1, TLVDataBean, responseType);
        }
    }

    protected void sendDataToTLV(int tlvNumber, TLVDataBean TLVDataBean, boolean responseType) {
        // Serialises type, length and value in that order into one array sized by getLengthAll;
        // tlvNumber becomes the header's control byte.
        byte[] tlvBytes = new byte[TLVDataBean.getLengthAll()];
        int offset = 0;
        byte[] type = TLVDataBean.getTypeB();
        System.arraycopy(type, 0, tlvBytes, offset, type.length);
        offset += type.length;
        byte[] length = TLVDataBean.getLengthB();
        System.arraycopy(length, 0, tlvBytes, offset, length.length);
        offset += length.length;
        byte[] value = TLVDataBean.getValue();
        System.arraycopy(value, 0, tlvBytes, offset, value.length);
        sendZalvotiaData(tlvNumber, tlvBytes, responseType);
    }

    /**
     * 发送TLV数据
     *
     * @param tlvDataBeanList tlv数据
     */
    protected void sendDataToTLV(List<TLVDataBean> tlvDataBeanList, boolean responseType) {
        // Concatenates all non-null records into one payload, which sendZalvotiaData splits if it
        // exceeds one packet; the first element's class alone sets the control byte. A null or
        // empty list sends nothing.
        if (tlvDataBeanList != null && tlvDataBeanList.size() > 0) {
            int tlvNumber = 1;
            //判断TLV类型
            if (tlvDataBeanList.get(0) instanceof TLVDataTwoBean) {
                tlvNumber = 2;
            }
            int size = 0;
            for (TLVDataBean TLVDataBean : tlvDataBeanList) {
                if (TLVDataBean == null) {
                    continue;
                }
                size += TLVDataBean.getTypeB().length;
                size += TLVDataBean.getLengthB().length;
                size += TLVDataBean.getValue().length;
            }
            byte[] a7Data = new byte[size];
            size = 0;
            for (TLVDataBean TLVDataBean : tlvDataBeanList) {
                if (TLVDataBean == null) {
                    continue;
                }
                byte[] type = TLVDataBean.getTypeB();
                System.arraycopy(type, 0, a7Data, size, type.length);
                size += type.length;
                byte[] length = TLVDataBean.getLengthB();
                System.arraycopy(length, 0, a7Data, size, length.length);
                size += length.length;
                byte[] value = TLVDataBean.getValue();
                System.arraycopy(value, 0, a7Data, size, value.length);
                size += value.length;
            }
            sendZalvotiaData(tlvNumber, a7Data, responseType);
        }
    }

    protected void sendZalvotiaData(int control, byte[] data, boolean responseType) {
        //以包头的最小单元分包
        int size = data.length;
        //比最小单元大,则分包
        int mtu = mMtuMax - MINIMAL_PACKAGE >= 20 ? mMtuMax - MINIMAL_PACKAGE : 20;
        // Chunk size is mMtuMax - 8 but at least 20. At 245 the chunk is 237, so a 500-byte
        // payload gives 500 / 237 = 2 remainder 26, hence 3 packets of 237, 237 and 26 bytes
        // numbered 1 to 3 with count 3.
        int sumNumber = 1;
        if (size > mtu) {
            sumNumber = size / mtu;
            if (size % mtu != 0) {
                sumNumber = sumNumber + 1;
            }
        }
        if (sumNumber > 1) {
            //需要分包
            //分割次数,最后一个不一定是分割的长度
            for (int i = 1; i <= sumNumber; i++) {
                // The last chunk takes the remainder; the cap also covers a payload that is an
                // exact multiple of the chunk size.
                int len = mtu;//不要总是修改mtu的值，否则影响后续的截取
                if (i == sumNumber) {
                    //最后一包，计算剩余长度
                    len = data.length - (i - 1) * mtu;
                }
                if (len >= mtu) {
                    len = mtu;
                }
                byte[] dataSplit = new byte[len];
                //System.arraycopy(分离出的数组,要复制的起始位置,目标数组,目标起始位置,要复制的个数)
                System.arraycopy(data, (i - 1) * mtu, dataSplit, 0, dataSplit.length);
                //加上包头
                dataSplit = loadPackHead(control, i, sumNumber, dataSplit);
                //发送数据
                SendDataBean sendDataBean = getSendDataBean(dataSplit);
                sendZalvotiaData(sendDataBean, responseType);
            }
        } else {
            //不需要分包
            //加上包头
            data = loadPackHead(control, 1, sumNumber, data);
            //发送数据
            SendDataBean sendDataBean = getSendDataBean(data);
            sendZalvotiaData(sendDataBean, responseType);
        }
    }

    private void sendZalvotiaData(SendDataBean sendDataBean, boolean responseType) {
        // Until the handshake completes, packets are pushed onto the head of the queue and
        // sendDataAll takes them from the tail. Otherwise responseType chooses sendDataNow over
        // sendData.
        if (mHandshakeStatus && mLinkedListHandshake != null) {
            //握手未完成,加入队列等握手完成后再发送
            BleLog.iw(TAG, "握手状态,不发送指令,加入到发送队列:[" + BleStrUtils.byte2HexStr(sendDataBean.getHex()) + "]");
            mLinkedListHandshake.addFirst(sendDataBean);
        } else {
            if (responseType) {
                sendDataNow(sendDataBean);
            } else {
                sendData(sendDataBean);
            }
            BleLog.iw(TAG, "AICARE发送：[" + BleStrUtils.byte2HexStr(sendDataBean.getHex()) + "]");
        }
    }

    public void setOnNotifyFileData(OnNotifyFileData onNotifyFileData) {
        mOnNotifyFileData = onNotifyFileData;
    }

    /**
     * 245 until an MTU is reported or the MTU timeout fires.
     */
    public int getMtu() {
        return mMtuMax;
    }


    @Override
    public void onDisConnected() {
        super.onDisConnected();
        // Stops pending timeouts so they cannot fire for a dropped link; queued packets stay until
        // clear or a handshake result.
        if (mHandlerLooper != null) {
            //断连时清除握手时间
            mHandlerLooper.removeMessages(HANDSHAKE_FAILURE);
            mHandlerLooper.removeMessages(SET_MTU_TIME_OUT);
        }
    }

    /**
     * Stops the same timers as onDisConnected and also discards the packets waiting for the
     * handshake.
     */
    public void clear() {
        if (mHandlerLooper != null) {
            //清除握手超时和MTU超时
            mHandlerLooper.removeMessages(HANDSHAKE_FAILURE);
            mHandlerLooper.removeMessages(SET_MTU_TIME_OUT);
        }
        sendDataAll(false);
    }

    /**
     * One received fragment: its packet number and payload.
     */
    private static class DataBean implements Comparable<DataBean> {
        private int mNo;
        private byte[] mBytes;

        public DataBean(int mNo, byte[] mBytes) {
            this.mNo = mNo;
            this.mBytes = mBytes;
        }

        public int getNo() {
            return mNo;
        }

        public byte[] getBytes() {
            return mBytes;
        }

        public int getByteSize() {
            return mBytes == null ? 0 : mBytes.length;
        }

        @Override
        public String toString() {
            return "ataBean{" +
                    "mNo=" + mNo +
                    ", mBytes=" + Arrays.toString(mBytes) +
                    '}';
        }

        @Override
        public int compareTo(DataBean o) {
            // Sorts ascending by packet number; numbers are 0..255, so the subtraction cannot
            // overflow.
            return mNo - o.getNo();
        }
    }
}
