/*
 * Turns a device's type code into the screen that opens it, mostly by loading activity classes by
 * name so that a module missing from the build leaves no intent instead of failing to link. The
 * public startModuleActivity overloads all funnel into the Device-based one. That method sends
 * type 1 through an asynchronous theme lookup and type 93 through an engine start-up callback.
 * Every other type either starts the mapped activity with the device id, device name and main-user
 * flag as extras, or shows a not-found toast. Companion helpers open a web page, choose the
 * add-device flow for a type code, and build the sport data intent.
 */
package com.normevik.elink.utils;

import zalvotia.net.modulebletoothbrush.Activity.ToothBrushMainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.callatro.flutter.ElinkFlutterEngineManager;
import com.callatro.flutter.impl.IFlutterEngineInit;
import com.callatro.flutter.service.RingServiceUtil;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.WebViewActivity;
import com.normevik.elink.activity.device.AddDeviceNextActivity;
import com.normevik.elink.activity.device.AddDeviceStyleTwoActivity;
import com.normevik.elink.activity.device.NewAddDeviceActivity;
import com.normevik.elink.activity.device.ScanDeviceActivity;
import com.normevik.elink.activity.main.ScanCodeDeviceActivity;
import com.normevik.elink.activity.main.ScanCodeFriendActivity;
import com.normevik.elink.bean.GoodReviewsBean;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

public class AppStart {
    private static String TAG = "AppStart";

    /**
     * 进入隐私政策WEB界面
     * @param context
     * @param title
     * @param url
     */
    public static void startWebPrivacy(Context context, String title, String url) {
        // Passes jsCode 1, while the plain startWeb overload passes 0.
        startWeb(context, title, url, 1);
    }

    /**
     * 进入WEB界面
     *
     * @param context
     * @param title
     * @param url
     */
    public static void startWeb(Context context, String title, String url) {
        // jsCode 0 is the value the plain web entry sends, as opposed to 1 from startWebPrivacy.
        startWeb(context, title, url, 0);
    }


    /**
     * 进入WEB界面
     *
     * @param context
     * @param title
     * @param url
     * @param jsCode
     */
    public static void startWeb(Context context, String title, String url, final int jsCode) {
        // The title, url and jsCode extras are put under the literal keys "title", "url" and
        // "jsCode", so any rename must match the reader of this intent.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("jsCode", jsCode);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param cid                     设备cid
     * @param deviceId                设备表的主键id
     * @param deviceName              设备名称
     * @param EXTRA_CHANGE_TO_MAIN_USER 是否切换到主账号
     */
    public static void startModuleActivity(Context context, int cid, long deviceId, String deviceName, boolean EXTRA_CHANGE_TO_MAIN_USER) {
        // Vid and pid default to 0 here, which feeds through to the type-1 theme lookup as a
        // vid/pid of 0.
        startModuleActivity(context, cid, 0, 0, deviceId, deviceName, EXTRA_CHANGE_TO_MAIN_USER);
    }

    /**
     * @param context
     * @param cid                     设备cid
     * @param vid                     设备vid
     * @param pid                     设备pid
     * @param deviceId                设备表的主键id
     * @param deviceName              设备名称
     * @param EXTRA_CHANGE_TO_MAIN_USER 是否切换到主账号
     */
    public static void startModuleActivity(Context context, int cid, int vid, int pid, long deviceId, String deviceName, boolean EXTRA_CHANGE_TO_MAIN_USER) {
        // A Device is built only to carry these values into the Device-based overload; nothing
        // here stores it.
        Device device = new Device();
        device.setType(cid);
        device.setVid(vid);
        device.setPid(pid);
        device.setDeviceId(deviceId);
        device.setDeviceName(deviceName);
        startModuleActivity(context, device, EXTRA_CHANGE_TO_MAIN_USER);
    }

    /**
     * @param context
     * @param device                  设备
     * @param EXTRA_CHANGE_TO_MAIN_USER 是否切换到主账号
     */
    public static void startModuleActivity(final Context context, final Device device, boolean EXTRA_CHANGE_TO_MAIN_USER) {
        // Intent stays null when the type matches no case, when a case sets nothing, or when
        // Class.forName throws; the null branch below then shows the not-found toast.
        Intent intent = null;
        try {
            // Type 1 returns here before the switch, so it never gets the good-review bookkeeping
            // or the main-user extra. The activity is chosen later, in startSphygmoActivity's
            // callback.
            if (device.getType() == 1) {
                startSphygmoActivity(context,device);
                return;
            }
            // Each case loads its activity by fully qualified name. A ClassNotFoundException jumps
            // to the catch below with intent still null, so a missing module ends in the toast
            // rather than a crash.
            switch (device.getType()) {
                case 1:
                    Class<?> c;
                    c = Class.forName("com.normevik.sphygmometer.SphygmoMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 2:
                    c = Class.forName("com.normevik.moduleforeheadthermometer.activity.home.TempGunNewActivity");
                    intent = new Intent(context, c);
                    break;
                case 3:
                    c = Class.forName("com.pinwang.modulethermometer.activity.ThermometerHomeActivity");
                    intent = new Intent(context, c);
                    break;
                case 4:
                    c = Class.forName("com.normevik.modulebabyscale.activity.user.BabyUnitSetActivity");
                    intent = new Intent(context, c);
                    break;
                case 5:
                    c = Class.forName("com.normevik.moduleheightmeter.activity.HeightMeterStartActivity");
                    intent = new Intent(context, c);
                    break;
                case 11:
                    c = Class.forName("com.normevik.modulelock.activity.LockMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 14:
                case 94:
                case 118:
                    c = Class.forName("cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 17:
                    c = Class.forName("cn.net.zalvotia.modulebodyfatscale.Wifi.BodyFatMainWifiBleActivity");
                    intent = new Intent(context, c);
                    break;
                case 18:
                    // This type uses a compile-time class reference instead of Class.forName, so
                    // it does not go through the not-found path.
                    intent = new Intent(context, ToothBrushMainActivity.class);
                    break;
                case 19:
                case 50:
                case 82:
                case 104:
                    c = Class.forName("zalvotia.net.eightscale.Activity.EightBodyFatScaleMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 25:
                    c = Class.forName("cn.net.zalvotia.wifibodyfatscale.Activity.WifiBodyFatMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 28:
                    c = Class.forName("zalvotia.net.modulebloodglucose.Activity.BloodGlucoseMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 32:
                    c = Class.forName("zalvotia.net.moduleinfraredtemp.Activity.InfraredMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 33:
                    c = Class.forName("com.callatro.moduleblebloodoxygen.activity.BleBloodOxygenMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 34:
                    c = Class.forName("zalvotia.net.modulegauzemask.Acitivity.GauzeMaskMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 36:
                    c = Class.forName("com.solretro.ailink.modulecoffeescale.activity.CoffeeMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 38:
                case 40:
                    c = Class.forName("com.solretro.moduleweightheightscale.Activity.HBFSMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 43:
                    c = Class.forName("com.solretro.ailink.modulefoodtemp.MainActivity");
                    intent = new Intent(context, c);
                    break;
                case 44:
                    c = Class.forName("zalvotia.net.module4GBloodGlucose.Activity.BloodGlucoseMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 45:
                    c = Class.forName("zalvotia.net.modulebletoothbrush.Activity.ToothBrushMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 46:
                    c = Class.forName("com.normevik.modulehygrothermograph.HumitureMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 47:
                    c = Class.forName("com.normevik.moduleropeskipping.activity.MainActivity");
                    intent = new Intent(context, c);
                    break;
                case 48:
                    c = Class.forName("com.normevik.module4GSphygmometer.SphyMainNewActivity");
                    intent = new Intent(context, c);
                    break;
                case 51:
                    c = Class.forName("com.solretro.smartscooter.ScooterMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 52:
                case 55:
                // Several large type codes share activities with small ones. For example, 65539
                // opens the same nutrition-scale screen as 52 and 55.
                case 65539:
                    c = Class.forName("com.solretro.moduleblenutritionscale.activity.MainActivity");
                    intent = new Intent(context, c);
                    break;
                case 54:
                    c = Class.forName("com.normevik.modulehygrothermograph.HumitureMainActivityWiFi");
                    intent = new Intent(context, c);
                    break;
                case 56:
                    c = Class.forName("com.normevik.moduleWifiSphygmometer.SphyMainNewActivity");
                    intent = new Intent(context, c);
                    break;
                case 59:
                    c = Class.forName("com.solretro.ailink.modulefasciagun.MainActivity");
                    intent = new Intent(context, c);
                    break;
                case 61:
                    c = Class.forName("com.solretro.moduleblethermometer.activity.home.TempInstrumentMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 62:
                    c = Class.forName("com.solretro.modulewatch.activity.home.WatchHomeActivity");
                    intent = new Intent(context, c);
                    break;
                case 86:
                case 65542:
                    c = Class.forName("com.solretro.modulebleweightscale.activity.MainActivity");
                    intent = new Intent(context, c);
                    break;
                case 87:
                    c = Class.forName("com.solretro.moduleearphone.activity.MainActivity");
                    intent = new Intent(context, c);
                    break;
                case 93:
                    // A launch within 1000 ms of the engine manager's recorded close time is
                    // dropped silently. For example, close at t=5000 and a tap at t=5600 gives a
                    // gap of 600, so it returns.
                    if(System.currentTimeMillis()- ElinkFlutterEngineManager.INSTANCE.getPreCloseTime()<1000){
                        return;
                    }
                    // The ring device id is saved before the service and engine start, so they run
                    // with this device selected.
                    SP.getInstance().setRingDeviceId(device.getDeviceId());
                    RingServiceUtil.INSTANCE.startRingService(context,AppConfig.INSTANCE.getHTTP_API());
                    // The Flutter activity opens only from onReady, after engine initialisation
                    // finishes. This method has already returned by then, so no toast or extras
                    // from the common path apply.
                    ElinkFlutterEngineManager.INSTANCE.initFlutterEngine(context, AppConfig.INSTANCE.getHTTP_API(), device.getDeviceId(), new IFlutterEngineInit() {
                        @Override
                        public void onReady() {
                            toFlutterActivity(context, device);
                        }
                    });
                    // Returning here skips the good-review update and the main-user extra;
                    // toFlutterActivity sets its own extras.
                    return;
                case 97:
                    c = Class.forName("com.solretro.modulesportring.activity.home.SportRingHomeActivity");
                    intent = new Intent(context, c);
                    break;
                case 99:
                    c = Class.forName("com.solretro.modulechargingcase.activity.home.ChargingCaseHomeActivity");
                    intent = new Intent(context, c);
                    break;
                // Type 100 breaks with intent null, so it reaches the not-found toast below.
                case 100:
                    break;
                case 65536:
                case 65543:
                case 65544:
                case 65557:
                    c = Class.forName("zalvotia.net.modulebroadcastscale.Activity.BroadCastBodyFatMainActivity");
                    intent = new Intent(context, c);
                    break;
                case 65538:
                    c = Class.forName("com.normevik.HeightMeterBroadcast.activity.HeightMeterStartActivity");
                    intent = new Intent(context, c);
                    break;
                // Unknown types are only logged; intent stays null and the user sees the not-found
                // toast.
                default:
                    L.i("未识别的指令:"+device.getType());
                    break;
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The good-review record is updated only when a module activity is actually about to
        // start.
        if (intent != null) {
            // The read-modify-write below starts from a new bean when nothing is saved yet. It
            // parses the stored JSON, appends the fixed entry, and writes it back. Any exception
            // in these steps is printed and does not stop the launch.
            if (AppConfig.INSTANCE.getSUPPORT_GOOD_REVIEWS()) {
                try {
                    String review = SP.getInstance().getGoodReview();
                    GoodReviewsBean goodReviewsBean = TextUtils.isEmpty(review) ? new GoodReviewsBean() : JsonHelper.transToObject(review, GoodReviewsBean.class);
                    goodReviewsBean.addListTime("2.34.02");
                    SP.getInstance().setGoodReview(JsonHelper.toJsonString(goodReviewsBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // These three extras are what every switch-started module receives. The type-1 and
            // type-93 paths attach their own, smaller sets instead.
            intent.putExtra("device_id", device.getDeviceId());
            intent.putExtra("device_name", device.getDeviceName());
            intent.putExtra("EXTRA_CHANGE_TO_MAIN_USER", EXTRA_CHANGE_TO_MAIN_USER);
            context.startActivity(intent);
        } else {
            L.e(TAG, "进入模块,intent==null");
            // The toast text comes from the cant_find_module string resource; the trailing 0 is
            // passed through to MyToast.makeText.
            MyToast.makeText(context, context.getString(R.string.cant_find_module), 0);
        }

    }

    /**
     * Builds the Flutter host intent with the API base url plus device id and name, and no
     * main-user flag.
     */
    private static void toFlutterActivity(Context context, Device device) {
        try {
            Intent intent = new Intent(context, Class.forName("com.callatro.flutter.ElinkFlutterActivity"));
            intent.putExtra("url",AppConfig.INSTANCE.getHTTP_API());
            intent.putExtra("device_id", device.getDeviceId());
            intent.putExtra("device_name", device.getDeviceName());
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            // Unlike the switch path, a missing Flutter activity class is rethrown unchecked from
            // inside the onReady callback, not turned into a toast.
            throw new RuntimeException(e);
        }
    }

    private static void startSphygmoActivity(final Context context, final Device device) {
        // Null type, vid or pid become 0 so the primitive ints below and the later key format
        // never see null.
        final int cid = device.getType()==null?0:device.getType();
        final int vid = device.getVid() == null ? 0 : device.getVid();
        final int pid = device.getPid() == null ? 0 : device.getPid();

        // The user id and token are passed along with cid, vid and pid. One of the two callbacks
        // decides the screen, and a failed lookup falls back to the default screen.
        CustomizeInfoUtils.getInstance(context).getCustomizeInfo(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), cid, vid, pid, new CustomizeInfoUtils.onCustomizeInfoListener() {
            @Override
            public void onSuccess(CustomizeInfo customizeInfo) {
                // Theme number "02" selects the older main activity; any other result, including
                // the empty string from getThemeNo, uses the default.
                String KEY_THEME_NO = "02";
                // getThemeNo yields the theme only when the stored value names exactly this
                // device's cid, vid and pid.
                if (TextUtils.equals(KEY_THEME_NO, getThemeNo(cid, vid, pid, customizeInfo.getThemeNo()))) {
                    startModuleActivity(context, device, "com.normevik.sphygmometer.SphygmoMainActivity");
                } else {
                    startDefaultSphygmoActivity(context,device);
                }
            }

            @Override
            public void onFailure() {
                startDefaultSphygmoActivity(context,device);
            }
        });
    }

    /**
     * The default blood-pressure screen goes through the by-name launcher, so only device id and
     * name are attached.
     */
    private static void startDefaultSphygmoActivity(final Context context, final Device device) {
        startModuleActivity(context, device, "com.normevik.sphygmometer.SphyMainNewActivity");
    }

    /**
     * The key is the decimal digits of cid, vid and pid run together with no separator. For
     * example, cid 1, vid 2 and pid 3 give "123", so "123_02" returns "02", while "124_02" or a
     * value without "_" returns "".
     */
    private static String getThemeNo(int cid, int vid, int pid, String themeNo) {
        //格式为：cidvidpid_themeNo
        //例：1288293_02
        if (!TextUtils.isEmpty(themeNo) && themeNo.contains("_")) {
            String[] parts = themeNo.split("_");
            // The key is rebuilt with %d for each part, so it matches the stored prefix only if
            // that prefix was written the same way.
            String deviceKey = String.format("%d%d%d", cid, vid, pid);
            if (TextUtils.equals(parts[0], deviceKey)) {
                return parts[1];
            }
        }
        return "";
    }

    /**
     * 进入模块类
     *
     * @param context
     * @param device
     * @param moduleName
     */
    private static void startModuleActivity(final Context context, final Device device, String moduleName) {
        Intent intent;
        try {
            // A wrong class name here throws RuntimeException rather than falling back, so callers
            // must pass a name that exists in the build.
            Class<?> c = Class.forName(moduleName);
            intent = new Intent(context, c);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Only device id and name are sent; the main-user flag from the public overload is not
        // forwarded on this path.
        intent.putExtra("device_id", device.getDeviceId());
        intent.putExtra("device_name", device.getDeviceName());
        context.startActivity(intent);

    }


    /**
     * 根据设备cid进入添加设备box的蓝牙界面
     *
     * @param context   上下文
     * @param deviceCid 设备cid
     */
    public static void startAddModuleActivity(Context context, int deviceCid) {
        // Intent stays null only for cid 11 or when a TPMS class fails to load, because every
        // other cid ends in some activity.
        Intent intent = null;
        try {
            switch (deviceCid) {
                case 8:
                case 13://跳转到绑定设备页面
                    intent = new Intent(context, AddDeviceNextActivity.class);
                    break;
                // Cid 11 sets no intent, so it ends in the error log below with nothing started.
                case 11://无添加界面
                    break;
                case 6://跳转到绑定设备界面
                    Class<?> c;
                    c = Class.forName("com.normevik.tpms.TpmsBindTwoActivity");
                    intent = new Intent(context, c);
                    break;
                case 7:
                    c = Class.forName("com.normevik.tpms.TpmsSelectThreeShapeActivity");
                    intent = new Intent(context, c);
                    break;
                case 9:
                    c = Class.forName("com.normevik.tpms.TpmsBindFourActivity");
                    intent = new Intent(context, c);
                    break;
                case 10:
                    c = Class.forName("com.normevik.tpms.TpmsBindManyActivity");
                    intent = new Intent(context, c);
                    break;
                // Cid 25 opens a friend QR scan screen, while 44 and 48 open the device QR scan
                // screen.
                case 25:
                    intent = new Intent(context, ScanCodeFriendActivity.class);
                    break;
                case 44:
                case 48:
                    intent = new Intent(context, ScanCodeDeviceActivity.class);
                    break;
                // These listed cids go to ScanDeviceActivity, which is also where default sends
                // any unlisted cid. So the list does not change the result, but it does record
                // which cids expect scanning.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 14:
                case 17:
                case 18:
                case 19:
                case 21:
                case 28:
                case 33:
                case 34:
                case 36:
                case 38:
                case 43:
                case 45:
                case 46:
                case 47:
                case 50:
                case 51:
                case 52:
                case 54:
                case 55:
                case 59:
                case 61:
                case 62:
                case 82:
                case 86:
                case 100:
                case 104:
                case 118:
                case 65536:
                case 65539:
                case 65542:
                case 65557:
                    //跳转到扫描搜索界面
                    intent = new Intent(context, ScanDeviceActivity.class);
                    break;
                default:
                    intent = new Intent(context, ScanDeviceActivity.class);
                    break;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The cid is forwarded as "deviceCid" so the opened screen knows which device type it is
        // adding.
        if (intent != null) {
            intent.putExtra("deviceCid", deviceCid);
            context.startActivity(intent);
        } else {
            L.e(TAG, "进入添加模块,intent==null");
        }
    }

    /**
     * 获取运动模块的activity
     * @param context
     */
    public static Intent getSportDataIntent(Context context) {
        // Returns null when the sport module class is absent, so callers must check before
        // starting it.
        Intent intent;
        try {
            Class<?> c;
            c = Class.forName("com.solretro.zalvotia.modulesport.activity.UserSportDataActivity");
            intent = new Intent(context, c);
            return intent;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 跳转添加设备，兼容新版样式
     * @param context
     */
    public static void jumpAddDeviceActivity(Activity context) {
        // A style value of 1 picks NewAddDeviceActivity; every other value, including 0, picks
        // AddDeviceStyleTwoActivity.
        if (AppConfig.INSTANCE.getADD_DEVICE_ACTIVITY_STYLE_DEFAULT() != 1) {
            context.startActivity(new Intent(context,AddDeviceStyleTwoActivity.class));
        } else {
            context.startActivity(new Intent(context,NewAddDeviceActivity.class));
        }
    }

    /**
     * 模块是否可以连接
     * @param cid 模块cid
     * @return
     */
    @Deprecated
    public static boolean getAddModuleIsConnect(int cid) {
        // The six listed cids report false and every other cid reports true.
        switch (cid) {
            case 33:
            case 62:
            case 65536:
            case 65543:
            case 65544:
            case 65557:
                return false;
        }
        return true;
    }

}
