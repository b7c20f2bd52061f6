/*
 * Queries firmware packages and downloads them. The mcu and ble entry points each fill a parameter
 * map with a type tag and hand it to newUpGradeDataHttp. That method posts through the inherited
 * post and turns the response into onSuccess with the package data or onFail with a message.
 * downOtaPackage runs separately on ThreadHelper's executor with its own OkHttpClient: it streams
 * the file to disk, reports percent progress, then checks the md5 before signalling success.
 * Download callbacks therefore arrive on that background thread, not the caller's.
 */
package com.normevik.httplib.manage.UniversalOta;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.upload.ThreadHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 固件升级：查询设备（cid/vid/pid）当前版本之后的升级包，下载升级包并校验 md5
 */
public class UniversalOtaUtils extends BaseHttpUtils {

    /**
     * Parameters go out as URL query entries on a POST.
     */
    interface OtaAPIService {
        @POST("api/ota/getUpgradeNew")
        Call<UpgradeNewData> getUpgradeNew(@QueryMap Map<String, Object> map);
    }

    /**
     * Flattens the HTTP result into either the package data or a failure text.
     */
    public interface OnUpGradeDataNewListener {
        void onSuccess(UpgradeNewData.DataBean dataBean);

        void onFail(String message);
    }

    /**
     * Progress is a percent value from 0 to 100; after onSuccess or onFail, no further callbacks
     * follow for that download.
     */
    public interface OnDownListener {
        void onFail(String error);

        void onDowning(int progress);

        void onSuccess();
    }

    /**
     * MCU 升级包
     *
     * @param versionHead 版本号前缀
     * @param version     版本号数字部分
     */
    public void newUpgradeMcuHttpNew(String mac, String versionHead, String version, String cid, String vid, String pid, OnUpGradeDataNewListener listener) {
        getUpgrade("mcu", mac, versionHead, version, cid, vid, pid, listener);
    }

    /**
     * Same as the five-argument mcu form, but with a null versionHead.
     */
    public void newUpgradeMcuHttpNew(String mac, String version, String cid, String vid, String pid, OnUpGradeDataNewListener listener) {
        getUpgrade("mcu", mac, null, version, cid, vid, pid, listener);
    }

    /**
     * 蓝牙升级包
     */
    public void upgradeBleHttp(String mac, String versionHead, String version, String cid, String vid, String pid, OnUpGradeDataNewListener listener) {
        getUpgrade("ble", mac, versionHead, version, cid, vid, pid, listener);
    }

    /**
     * The single path shared by the three public queries; type is "mcu" or "ble".
     */
    private void getUpgrade(String type, String mac, String versionHead, String version, String cid, String vid, String pid, OnUpGradeDataNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("mac", mac);
        // versionHead may be null from the short overload.
        map.put("versionHead", versionHead);
        map.put("version", version);
        map.put("cid", cid);
        map.put("vid", vid);
        map.put("pid", pid);
        newUpGradeDataHttp(map, listener);
    }

    /**
     * Asks for the upgrade packages with the caller's own request fields (the ota library sends
     * deviceID, bleVersionHead/bleVersion or mcuVersionHead/mcuVersion, cid, vid, pid).
     */
    public void newUpGradeDataHttp(Map<String, Object> map, OnUpGradeDataNewListener listener) {
        // Callers of this public method may supply their own keys, so the map passes through
        // removeMapNullData before the call is built.
        removeMapNullData(map);
        post(new OnHttpListener<UpgradeNewData>() {
            @Override
            public void onSuccess(UpgradeNewData data) {
                // A response counts as success only when the body code is 200 and data is present.
                // Otherwise the message reports the code and msg, for example "code:500 server
                // busy".
                if (data.getCode() == 200 && data.getData() != null) {
                    listener.onSuccess(data.getData());
                } else {
                    listener.onFail("code:" + data.getCode() + " " + data.getMsg());
                }
            }

            @Override
            public void onFailed(UpgradeNewData data) {
                // A null body is reported as code 400; this path includes no msg.
                listener.onFail("code:" + (data == null ? 400 : data.getCode()));
            }
        }, UpgradeNewData.class, RetrofitUtils.getRetrofit().create(OtaAPIService.class).getUpgradeNew(map));
    }

    /**
     * 在后台下载升级包到 savePath，md5 不为空时校验，不一致时删除文件并失败
     */
    public void downOtaPackage(String url, String savePath, String md5, OnDownListener listener) {
        ThreadHelper.INSTANCE.getExecutorService().execute(() -> {
            // A new client is built per download with HttpConfig.HTTP_TIMEOUT seconds for both
            // connect and read; it is not the RetrofitUtils client.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            File file = new File(savePath);
            // try-with-resources closes the response on every path, including the early returns.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    listener.onFail("code:" + response.code());
                    return;
                }
                // Missing directories are created only after a good response, just before the
                // output stream is opened.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // This can be -1 when the length is unknown, in which case no progress is
                // reported.
                long total = body.contentLength();
                long read = 0;
                byte[] buffer = new byte[8192];
                // Files.newOutputStream creates the file or truncates an existing one, so an
                // earlier partial download is overwritten.
                try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        if (total > 0) {
                            // The long product avoids int overflow. For example, read=4096 of
                            // total=8192 gives 409600/8192 = 50. Since it fires per 8 KB chunk,
                            // the same percent may repeat.
                            listener.onDowning((int) (read * 100 / total));
                        }
                    }
                }
                // A null or empty md5 skips the check; the comparison ignores letter case.
                if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(fileMd5(file))) {
                    file.delete();
                    listener.onFail("md5 error");
                    return;
                }
                listener.onSuccess();
            } catch (Exception e) {
                // Any failure while connecting, writing or hashing removes the partial file before
                // reporting e.toString().
                file.delete();
                listener.onFail(e.toString());
            }
        });
    }

    /**
     * Reads the file in 8 KB chunks so that large packages are never held whole in memory.
     */
    private static String fileMd5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        // The 1 makes the BigInteger non-negative, and %032x keeps leading zeros, so the result is
        // always 32 hex digits and comparable to the server value.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
