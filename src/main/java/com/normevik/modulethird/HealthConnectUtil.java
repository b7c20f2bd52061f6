/*
 * Links a Google account with Health Connect and writes health measurements into it. connectGoogle
 * keeps the activity weakly and either starts Google sign-in, whose result must come back through
 * resultforSingin, or goes straight to subscribe. subscribe checks Health Connect: unavailable
 * stops silently, an outdated provider offers a Play Store dialog, and otherwise the permissions
 * from setPermissionSet are requested before the listener gets onComplete(null). Each add method
 * asks for one write permission, builds a record stamped with the measurement time and the system
 * zone's offset, and passes it to updatatoGoolefit, which inserts it on a new thread. getInstance
 * returns the one shared instance holding the permission set, listener and activity reference.
 */
package com.normevik.modulethird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.health.connect.client.HealthConnectClient;
import androidx.health.connect.client.PermissionController;
import androidx.health.connect.client.records.BloodGlucoseRecord;
import androidx.health.connect.client.records.BloodPressureRecord;
import androidx.health.connect.client.records.BodyTemperatureRecord;
import androidx.health.connect.client.records.HeartRateRecord;
import androidx.health.connect.client.records.NutritionRecord;
import androidx.health.connect.client.records.OxygenSaturationRecord;
import androidx.health.connect.client.records.Record;
import androidx.health.connect.client.records.WeightRecord;
import androidx.health.connect.client.records.metadata.Metadata;
import androidx.health.connect.client.units.Mass;
import androidx.health.connect.client.units.Percentage;

import com.solretro.modulepermission.permission.CheckHealthConnectPermissionUtils;
import com.solretro.modulepermission.ui.PermissionDialogFragment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.normevik.modulethird.listener.PlatformActionListener;

import java.lang.ref.WeakReference;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 链接GoogleFit 保存数据
 */
public class HealthConnectUtil {
    /**
     * Derived from the runtime class name, so log lines carry the fully qualified name.
     */
    private String TAG = getClass().getName();

    public final static int GOOGLEFIT = 10086;
    /**
     * Request code 111 passed to startActivityForResult by signIn. It is mutable and static, so
     * changing it affects every later sign-in.
     */
    public static int GOOGLE_SIGN_IN = 111;//登录请求码
    public static final String OPENHE_GOOGLEFIT = "openhe_googlefit";
    public static final String DEVICEID = "deviceid";
    public static final String ERROR_TIP = "error_tip";
    public static final String DESCRIBE = "describe";
    public static final String PERMISSION = "permission";
    public static final String SUBID = "subiD";

    public static HealthConnectUtil getInstance() {
        return HealthConnect.googleFitUtil;
    }

    /**
     * Holds the Health Connect permissions subscribe requests. Its contents are replaced through
     * setPermissionSet, never the set object itself.
     */
    private final Set<String> permissionSet = new HashSet<>();

    /**
     * Clears first, so passing null or an empty set leaves the set empty. subscribe then skips the
     * permission request and completes at once.
     */
    public void setPermissionSet(Set<String> permissionSet) {
        this.permissionSet.clear();
        if(permissionSet!=null&& !permissionSet.isEmpty()) {
            this.permissionSet.addAll(permissionSet);
        }
    }

    /**
     * Holder idiom: googleFitUtil is created when getInstance first loads this class.
     */
    private static class HealthConnect {
        public static HealthConnectUtil googleFitUtil = new HealthConnectUtil();
    }

    /**
     * True on API 28 (Android 9) and above.
     */
    public static boolean canUseSDK(){
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.P;
    }


    /**
     * 链接google
     * *in MainActivity
     */
    private WeakReference<AppCompatActivity> activityRef;
    private PlatformActionListener platformActionListener;
    /**
     * Last known signed-in account, refreshed by connectGoogle, subscribe and resultforSingin.
     */
    private GoogleSignInAccount account;

    /**
     * With no cached account, sign-in starts and the flow continues in resultforSingin. Otherwise
     * subscribe runs immediately. Exceptions are only printed, and the listener is not told.
     */
    public void connectGoogle(AppCompatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        try {
            this.account = GoogleSignIn.getLastSignedInAccount(activity);
            if (account == null) {
                signIn(activity);
            } else {
                subscribe(activity);

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A new client is built on each call with openid, profile and email scopes. The result returns
     * to the activity under GOOGLE_SIGN_IN (111).
     */
    private void signIn(Activity activity) {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.

        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .requestScopes(new Scope("openid"), new Scope("profile"), new Scope("email"))
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, googleSignInOptions);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }


    /**
     * Returns without telling the listener when the activity is null, no account is signed in, or
     * getHCNeedUpdate reports Health Connect as unavailable (null).
     */
    private void subscribe(AppCompatActivity activity) {
        if (activity == null) return;
        this.account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account == null) return;
        Boolean hcNeedUpdate = getHCNeedUpdate(activity);
        if (hcNeedUpdate == null) {
            return;
        }
        // When the provider needs an update, only the dialog is shown, and the listener is not
        // called on this path.
        if (hcNeedUpdate) {
            //需要更新HC
            PermissionDialogFragment.newInstance().setContent(activity.getString(R.string.install_health_connect_tips), true)
                    .setOnDialogListener(new PermissionDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            //隐式跳转到hc所在的应用商店，由应用商店进行跳转
                            activity.startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setPackage("com.android.vending")
                                    .setData(Uri.parse("market://details?id=com.google.android.apps.healthdata&url=healthconnect%3A%2F%2Fonboarding"))
                                    .putExtra("overlay", true)
                                    .putExtra("callerId", activity.getPackageName()));
                        }

                        @Override
                        public void onCancelListener(View view) {

                        }
                    })
                    .show(activity.getSupportFragmentManager());
        } else {
            // With no permissions configured, the flow completes at once with a null result.
            if (permissionSet.isEmpty()) {
                if(platformActionListener!=null){
                    platformActionListener.onComplete(null);
                }
            }else {
                CheckHealthConnectPermissionUtils manager =
                        new CheckHealthConnectPermissionUtils(activity, permissionSet, PermissionController.createRequestPermissionResultContract());
                // The callback ignores its result and reports onComplete(null) whenever it runs.
                manager.checkPermissions(result -> {
                    if(platformActionListener!=null){
                        platformActionListener.onComplete(null);
                    }
                });
            }
        }
    }

    /**
     * @return null if Health Connect is unavailable, true if its provider needs an update
     */
    public Boolean getHCNeedUpdate(Context context) {
        // Maps getSdkStatus to three states: SDK_UNAVAILABLE gives null,
        // SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED gives true, and any other status, such as
        // SDK_AVAILABLE, gives false.
        int availabilityStatus = HealthConnectClient.getSdkStatus(
                context,
                HC_PKG_NAME
        );
        if (availabilityStatus == HealthConnectClient.SDK_UNAVAILABLE) {
            return null;
        } else if(availabilityStatus==HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED){
            return true;
        }else {
            return false;
        }
    }


    /**
     * A compile-time constant, so it is inlined at its use in getHCNeedUpdate above.
     */
    private static final String HC_PKG_NAME = "com.google.android.apps.healthdata";

    /**
     * Returns null for any activity that is not an AppCompatActivity, which makes each add method
     * return without writing.
     */
    private AppCompatActivity getAppCompatActivity(Activity activity) {
        if (activity == null) return null;
        if (activity instanceof AppCompatActivity) {
            return (AppCompatActivity) activity;
        } else return null;
    }

    /**
     * 提交体重信息
     *
     * @param activity      页面
     * @param weight        体重值
     * @param measurement_t 测量时间戳
     */
    public void addWeightData(Activity activity, float weight, long measurement_t) {
        // The weight is stored in kilograms. For example, measurement_t 0 is 1970-01-01T00:00Z,
        // and the offset is the system default zone's offset at that instant.
        Log.i("Tag1", "上传到GoogleFit：" + weight);
        AppCompatActivity appCompatActivity = getAppCompatActivity(activity);
        if(appCompatActivity==null) return;
        CheckHealthConnectPermissionUtils manager =
                new CheckHealthConnectPermissionUtils(appCompatActivity, Set.of("android.permission.health.WRITE_WEIGHT"), PermissionController.createRequestPermissionResultContract());
        // The callback ignores the permission result and builds and writes the record whenever it
        // is invoked. The same pattern is used in every add method below.
        manager.checkPermissions(result -> {
            Instant time = Instant.ofEpochMilli(measurement_t);
            WeightRecord weightRecord = new WeightRecord(time, ZoneId.systemDefault().getRules().getOffset(time), Mass.kilograms(weight),Metadata.unknownRecordingMethod());
            updatatoGoolefit(activity, weightRecord);
        });
    }

    /**
     * 提交饮食信息
     *
     * @param activity 页面
     * @param foodName 卡路里消耗/摄入信息
     */
    public void addCalories(Activity activity, String foodName, float calorie, long measurement_t) {
        AppCompatActivity appCompatActivity = getAppCompatActivity(activity);
        if(appCompatActivity==null) return;
        CheckHealthConnectPermissionUtils manager =
                new CheckHealthConnectPermissionUtils(appCompatActivity, Set.of("android.permission.health.WRITE_NUTRITION"), PermissionController.createRequestPermissionResultContract());
        manager.checkPermissions(result -> {
            Instant startTime = Instant.ofEpochMilli(measurement_t);
            // Nutrition records need an interval, so the end is one millisecond after the start:
            // measurement_t 1000 gives 1000 to 1001 ms. Each end's zone offset is computed
            // separately.
            Instant endTime = Instant.ofEpochMilli(measurement_t+1);
            NutritionRecord nutritionRecord = HealthConnectHelper.Companion.getNutritionRecord(startTime,ZoneId.systemDefault().getRules().getOffset(startTime),endTime,ZoneId.systemDefault().getRules().getOffset(endTime),
                    foodName,calorie);
            updatatoGoolefit(activity, nutritionRecord);
        });

    }

    /**
     * 血氧数据提交
     *
     * @param activity      页面
     * @param SPO2          血氧值
     * @param measurement_t 测量时间戳
     */
    public void addBloodOxygen(Activity activity, float SPO2, long measurement_t) {
        AppCompatActivity appCompatActivity = getAppCompatActivity(activity);
        if(appCompatActivity==null) return;
        CheckHealthConnectPermissionUtils manager =
                new CheckHealthConnectPermissionUtils(appCompatActivity, Set.of("android.permission.health.WRITE_OXYGEN_SATURATION"), PermissionController.createRequestPermissionResultContract());
        manager.checkPermissions(result -> {
            Instant time = Instant.ofEpochMilli(measurement_t);
            // SPO2 goes straight into Percentage, so 98f is stored as 98 percent and a fraction
            // such as 0.98 would not be scaled.
            OxygenSaturationRecord oxygenSaturationRecord = new OxygenSaturationRecord(time, ZoneId.systemDefault().getRules().getOffset(time), new Percentage(SPO2), Metadata.unknownRecordingMethod());
            updatatoGoolefit(activity, oxygenSaturationRecord);
        });

    }

    /**
     * 血压数据提交
     *
     * @param activity      页面
     * @param sBP           预压
     * @param dBP           舒压
     * @param measurement_t 测量时间戳
     */
    public void addBloodPressure(Activity activity, float sBP, float dBP, long measurement_t) {
        AppCompatActivity appCompatActivity = getAppCompatActivity(activity);
        if(appCompatActivity==null) return;
        CheckHealthConnectPermissionUtils manager =
                new CheckHealthConnectPermissionUtils(appCompatActivity, Set.of("android.permission.health.WRITE_BLOOD_PRESSURE"), PermissionController.createRequestPermissionResultContract());
        manager.checkPermissions(result -> {
            Instant time = Instant.ofEpochMilli(measurement_t);
            // HealthConnectHelper builds the record from systolic sBP and diastolic dBP at the
            // single instant.
            BloodPressureRecord bloodPressureRecord = HealthConnectHelper.Companion.getBloodPressureRecord(time,ZoneId.systemDefault().getRules().getOffset(time),sBP,dBP);
            updatatoGoolefit(activity, bloodPressureRecord);
        });
    }

    /**
     * 心率数据提交
     *
     * @param activity      页面
     * @param bpm           心率值
     * @param measurement_t 测量时间戳
     */
    public void addBpm(Activity activity, float bpm, long measurement_t) {
        AppCompatActivity appCompatActivity = getAppCompatActivity(activity);
        if(appCompatActivity==null) return;
        CheckHealthConnectPermissionUtils manager =
                new CheckHealthConnectPermissionUtils(appCompatActivity, Set.of("android.permission.health.WRITE_HEART_RATE"), PermissionController.createRequestPermissionResultContract());
        manager.checkPermissions(result -> {
            Instant time = Instant.ofEpochMilli(measurement_t);
            List<HeartRateRecord.Sample> samples = new ArrayList<>();
            // Casting to long truncates the rate, so 72.9 bpm is stored as 72.
            samples.add(new HeartRateRecord.Sample(time, (long) bpm));

            // The start and end are the same instant, holding the single sample taken at that
            // time.
            HeartRateRecord heartRateRecord = new HeartRateRecord(time, ZoneId.systemDefault().getRules().getOffset(time), time, ZoneId.systemDefault().getRules().getOffset(time),samples,Metadata.unknownRecordingMethod());
            updatatoGoolefit(activity, heartRateRecord);
        });
    }

    /**
     * 血糖值提交
     *
     * @param activity      页面
     * @param bloodsugar    血糖
     * @param measurement_t 测量时间戳
     */
    public void addBloodGlucose(Activity activity, float bloodsugar, long measurement_t) {
        AppCompatActivity appCompatActivity = getAppCompatActivity(activity);
        if(appCompatActivity==null) return;
        CheckHealthConnectPermissionUtils manager =
                new CheckHealthConnectPermissionUtils(appCompatActivity, Set.of("android.permission.health.WRITE_BLOOD_GLUCOSE"), PermissionController.createRequestPermissionResultContract());
        manager.checkPermissions(result -> {
            Instant time = Instant.ofEpochMilli(measurement_t);
            // HealthConnectHelper builds the record from the raw bloodsugar value at the
            // measurement instant.
            BloodGlucoseRecord bloodGlucoseRecord = HealthConnectHelper.Companion.getBloodGlucoseRecord(time,ZoneId.systemDefault().getRules().getOffset(time),bloodsugar);
            updatatoGoolefit(activity, bloodGlucoseRecord);
        });
    }

    /**
     * 体温数据提交
     *
     * @param activity      页面
     * @param bodyTemp      体温
     * @param isC           是否摄氏度
     * @param measurement_t 测量时间戳
     */
    public void addBodyTemp(Activity activity, float bodyTemp, boolean isC, long measurement_t) {
        AppCompatActivity appCompatActivity = getAppCompatActivity(activity);
        if(appCompatActivity==null) return;
        CheckHealthConnectPermissionUtils manager =
                new CheckHealthConnectPermissionUtils(appCompatActivity, Set.of("android.permission.health.WRITE_BODY_TEMPERATURE"), PermissionController.createRequestPermissionResultContract());
        manager.checkPermissions(result -> {
            Instant time = Instant.ofEpochMilli(measurement_t);
            // isC is passed along so HealthConnectHelper can tell whether bodyTemp is in Celsius.
            BodyTemperatureRecord bodyTemperatureRecord = HealthConnectHelper.Companion.getBodyTemperatureRecord(time,ZoneId.systemDefault().getRules().getOffset(time),bodyTemp,isC);
            updatatoGoolefit(activity, bodyTemperatureRecord);
        });

    }

    /**
     * 上传数据
     *
     * @param activity 页面
     * @param r        要写入Health Connect的记录
     */
    private void updatatoGoolefit(Activity activity, Record r) {
        // Each write starts its own thread. A success is ignored, and a failure is only logged, so
        // callers never learn the outcome.
        new Thread(() -> {
            HealthConnectClient healthConnectClient = HealthConnectClient.getOrCreate(activity);
            HealthConnectHelper.Companion.insertData(healthConnectClient,r,  new HealthConnectHelper.Companion.OnResultCallback<String>(){

                @Override
                public void onSuccess(String data) {
                }
                @Override
                public void onError(Throwable throwable) {
                    Log.e(TAG, "Health Connect insert failed", throwable);
                }
            });
        }).start();

    }


    public void resultforSingin(Intent data) {
        // If the activity was never set or has been collected, the sign-in result is dropped.
        AppCompatActivity activity = activityRef == null ? null : activityRef.get();
        if(activity==null) return;
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // On success, subscribe continues the Health Connect setup. A failed sign-in reports
            // ThirdConfig.LOGINError (400).
            this.account = task.getResult(ApiException.class);
            // Signed in successfully
            subscribe(activity);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.e(TAG, "signInResult:failed code=" + e.getStatusCode());
            if(platformActionListener!=null){
                platformActionListener.onError(ThirdConfig.LOGINError);
            }
        }
    }


    /**
     * Every use of the listener is null-checked, so passing null simply turns off notifications.
     */
    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }


}
