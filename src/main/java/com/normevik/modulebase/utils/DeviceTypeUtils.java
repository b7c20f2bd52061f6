/*
 * Maps integer device type codes to drawable resource ids and localized display names for three
 * uses: a list icon, a bind-screen image and a device name. A separate switch supplies a hint
 * image for the connection page. Each of the three maps is a static field built on first use by
 * its init method, so every getter and move method checks for null, builds the map, and then reads
 * or writes it. Unknown types yield 0 for images and an empty string for names. refresh drops all
 * three maps and rebuilds them at once from a given Context, which also discards any entries added
 * through the move methods. Two standalone helpers split a string into colon-separated pairs and
 * return a key array for one type, mode and version combination.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.text.TextUtils;

import com.normevik.modulebase.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the class holds no instance state, so the three cache fields are
 * shared by every caller in the process.
 */
public class DeviceTypeUtils {

    /**
     * Maps a type code to its list-icon drawable id. It stays null until initDeviceImage runs, and
     * refresh sets it back to null just before rebuilding it.
     */
    private static Map<Integer, Integer> sDeviceImageMap = null;
    /**
     * Maps a type code to the drawable shown while binding. It follows the same null-until-built
     * lifecycle as the list-icon map, and it holds a different key set from that map.
     */
    private static Map<Integer, Integer> sDeviceBindImageMap = null;
    /**
     * Maps a type code to its display name. The strings are resolved from the Context passed when
     * the map was built, so they stay in that context's language until refresh rebuilds them.
     */
    private static Map<Integer, String> sDeviceNameMap = null;

    /**
     * Puts the built-in list-icon defaults into the map. Because of the null guard, calling this
     * on an existing map would overwrite same-key entries set through moveDeviceImage with the
     * defaults again. The callers shown reach it only when the field is null.
     */
    private static void initDeviceImage() {
        if (sDeviceImageMap == null) {
            sDeviceImageMap = new HashMap<>();
        }

        // The key is the type code alone, so codes that share a drawable, such as 1, 48 and 56
        // here, each need their own put. Adding a new code to one of these groups means one more
        // put, not a change to an existing one.
        sDeviceImageMap.put(1, R.drawable.type_sphygmomanometer_ic);
        sDeviceImageMap.put(48, R.drawable.type_sphygmomanometer_ic);
        sDeviceImageMap.put(56, R.drawable.type_sphygmomanometer_ic);

        sDeviceImageMap.put(2, R.drawable.type_temperature_gun_ic);
        sDeviceImageMap.put(3, R.drawable.type_thermometer_ic);
        sDeviceImageMap.put(4, R.drawable.type_baby_scale_ic);
        sDeviceImageMap.put(5, R.drawable.type_height_measuring_instrument);

        // 65538 gets the same drawable as 5. The same pairing appears in the bind map, in the
        // hint-image switch and in the name map, so a change to either code has to be repeated in
        // all four places.
        sDeviceImageMap.put(65538, R.drawable.type_height_measuring_instrument);

        sDeviceImageMap.put(14, R.drawable.type_body_fat_ic);
        sDeviceImageMap.put(65536, R.drawable.type_body_fat_ic);
        sDeviceImageMap.put(65557, R.drawable.type_body_fat_ic);
        sDeviceImageMap.put(65543, R.drawable.type_body_fat_ic);
        sDeviceImageMap.put(65544, R.drawable.type_body_fat_ic);//独立的称

        sDeviceImageMap.put(94, R.drawable.type_body_fat_ic);
        // 118 gets its own drawable rather than the body-fat icon shared by the codes around it.
        // The bind map gives 118 its own entry as well, and its name uses a different device
        // string from the other body-fat codes.
        sDeviceImageMap.put(118, R.drawable.ailink_body_fat_scale_cid118_type_ic); //ailink体脂称
        sDeviceImageMap.put(25, R.drawable.type_body_fat_ic);
        sDeviceImageMap.put(17, R.drawable.type_body_fat_ic);
        // Codes 6 to 10 have list icons and bind images but no name entry. getDeviceBindName
        // therefore returns an empty string for any of them, while both image getters return a
        // real id.
        sDeviceImageMap.put(6, R.drawable.type_moto_tpms);
        sDeviceImageMap.put(7, R.drawable.type_three_tire_tpms);
        sDeviceImageMap.put(8, R.drawable.type_three_tire_tpms);
        sDeviceImageMap.put(9, R.drawable.type_smart_tpms_ic);
        sDeviceImageMap.put(10, R.drawable.multi_wheel_icon);
        sDeviceImageMap.put(11, R.drawable.type_smart_lock);
        sDeviceImageMap.put(12, R.drawable.type_control_vision_ic);
        sDeviceImageMap.put(13, R.drawable.type_tpms_ic);
        //八电极人体成分检测仪
        sDeviceImageMap.put(19, R.drawable.eight_electrode_measurement_type);
        // 19, 50, 82 and 104 share one drawable here and one bind image later. The name map also
        // gives all four the same eight_electrode_measurement string with the ble property.
        sDeviceImageMap.put(50, R.drawable.eight_electrode_measurement_type);
        sDeviceImageMap.put(82, R.drawable.eight_electrode_measurement_type);
        sDeviceImageMap.put(104, R.drawable.eight_electrode_measurement_type);

        sDeviceImageMap.put(62, R.drawable.watch_add_watch_pic);//A6手表
        sDeviceImageMap.put(28, R.drawable.type_blood_sugar);//血糖仪
        // 100 uses its own drawable, while 28 and 44 share type_blood_sugar. The bind map keeps
        // the same split, with 28 and 44 on one image and 100 on another.
        sDeviceImageMap.put(100, R.drawable.cgm_100_ic);//动态血糖仪
        sDeviceImageMap.put(18, R.drawable.smart_brush_ic);//智能牙刷
        sDeviceImageMap.put(32, R.drawable.thermometer_add_equipment_icon);//红外体温仪
        sDeviceImageMap.put(36, R.drawable.type_coffee_scale);//咖啡秤
        sDeviceImageMap.put(43, R.drawable.foodtem_icon_100);//食物温度仪
        sDeviceImageMap.put(65539, R.drawable.ailink_nutrition_scale_type_scale);//ailink多功能营养秤A33图标
        sDeviceImageMap.put(52, R.drawable.ailink_nutrition_scale_type_scale);//ailink多功能营养秤A33图标
        sDeviceImageMap.put(55, R.drawable.ailink_nutrition_scale_type_scale);//ailink多功能营养秤A33图标
        sDeviceImageMap.put(59, R.drawable.fasciagun_add_device_icon_368);//筋膜枪A19
        sDeviceImageMap.put(61, R.drawable.ailink_38_thermometer_bind_device_ic);//ailink额温枪
        sDeviceImageMap.put(44, R.drawable.type_blood_sugar);//aicare血糖仪
        // 45 uses type_brush, the same drawable as 4112 below, whereas 18 uses smart_brush_ic. In
        // the bind map, 18 and 45 share one image and 4112 has none.
        sDeviceImageMap.put(45, R.drawable.type_brush);//aicare型号,调用旧的智能牙刷；
        sDeviceImageMap.put(46, R.drawable.humiture_add_icon100);//A46温湿度计
        sDeviceImageMap.put(54, R.drawable.humiture_add_icon100);//A46温湿度计
        sDeviceImageMap.put(21, R.drawable.clamp_meter_icon);//钳形表
        sDeviceImageMap.put(20, R.drawable.anemometer_type_icon);// 风速仪
        sDeviceImageMap.put(34, R.drawable.type_smart_mask);//智能口罩
        sDeviceImageMap.put(33, R.drawable.type_ble_oximeter);//血氧仪
        sDeviceImageMap.put(38, R.drawable.height_body_fat_scale_type_ic);//身高体脂秤
        sDeviceImageMap.put(47, R.drawable.ailink_smart_skip_rope_device_ic);//ailink智能跳绳
        sDeviceImageMap.put(51, R.drawable.ailink_electric_scooter_type_ic); //电动滑板车 A27
        sDeviceImageMap.put(93, R.drawable.aicare_cid_93_0x005d_type_ic);//zalvotia_cid_93_0x005d,健康环
        sDeviceImageMap.put(97, R.drawable.zalvotia_0061_type_ic); //zalvotia_0x061,DL7,新健康环
        sDeviceImageMap.put(86, R.drawable.ailink_weight_scale_cid_86_type_ic);//ailink独立体重秤
        sDeviceImageMap.put(65542, R.drawable.ailink_weight_scale_cid_86_type_ic);//ailink独立体重秤
        sDeviceImageMap.put(87, R.drawable.zalvotia_cid_tws_headset_ic);//tws耳机
        // 99 appears in all three maps but has no case in getDeviceBindHintImage, so that method
        // returns 0 for it.
        sDeviceImageMap.put(99, R.drawable.zalvotia_0063_add_search_100_ic);

        //聚合品类
        //智能穿戴
        sDeviceImageMap.put(4097, R.drawable.type_sphygmomanometer_ic);
        // 4097 and 4098 get list icons, but the bind map holds neither. So getDeviceImage(4097)
        // returns the sphygmomanometer drawable while getDeviceBindImage(4097) returns 0.
        sDeviceImageMap.put(4098, R.drawable.type_baby_scale_ic);
        sDeviceImageMap.put(4100, R.drawable.type_blood_sugar);
        sDeviceImageMap.put(4101, R.drawable.type_thermometer_ic);
        // Of the codes 4097 to 4103 placed here, only 4102 and 4103 are also keys in the bind map.
        // The others return 0 from getDeviceBindImage.
        sDeviceImageMap.put(4102, R.drawable.type_hr);
        sDeviceImageMap.put(4103, R.drawable.type_sleep);

        //个护健康
        sDeviceImageMap.put(4112, R.drawable.type_brush);
        // 4114 has a list icon and a plain name entry with no property suffix, but no bind image.
        sDeviceImageMap.put(4114, R.drawable.type_hand_cire);
        //安防家居
        sDeviceImageMap.put(4115, R.drawable.type_smart_lock);
        sDeviceImageMap.put(4116, R.drawable.type_camera);
        sDeviceImageMap.put(4117, R.drawable.type_security_gas);
        sDeviceImageMap.put(4118, R.drawable.type_security_gateway);
        sDeviceImageMap.put(4119, R.drawable.type_security_door);
        // 4120 and 4121 share this drawable but get different names: one uses the ble property
        // string and the other the wifi property string.
        sDeviceImageMap.put(4120, R.drawable.type_security_doorbell);
        sDeviceImageMap.put(4121, R.drawable.type_security_doorbell);
        sDeviceImageMap.put(4128, R.drawable.type_security_anti);
        sDeviceImageMap.put(4129, R.drawable.type_security_alert);
        sDeviceImageMap.put(4130, R.drawable.type_security_samrt_luaggage);
        //智能出行
        sDeviceImageMap.put(4132, R.drawable.type_car_chargar);
        sDeviceImageMap.put(4133, R.drawable.type_car_record);
        //灯饰照明
        sDeviceImageMap.put(4134, R.drawable.type_light);
        sDeviceImageMap.put(4135, R.drawable.type_light);
        sDeviceImageMap.put(4136, R.drawable.type_light);
        // 65833 sits among the lighting codes but has a drawable of its own. Its name entry is a
        // single string that does not use the deviceName format.
        sDeviceImageMap.put(65833, R.drawable.fengshan); //风扇A19
        //家居生活
        sDeviceImageMap.put(4144, R.drawable.jiashiqi);
        // The codes from 4144 to 4152 have list icons and names, but none of them has a bind image
        // or a hint image.
        sDeviceImageMap.put(4145, R.drawable.dianretan);
        sDeviceImageMap.put(4146, R.drawable.chuanglian);
        sDeviceImageMap.put(4147, R.drawable.chapai);
        sDeviceImageMap.put(4148, R.drawable.chapai);
        sDeviceImageMap.put(4149, R.drawable.kaiguan);
        sDeviceImageMap.put(4150, R.drawable.kaiguan);
        // 4151 and 4152 share one drawable, just as 4147/4148 and 4149/4150 do before them. In the
        // name map, each pair is split by the ble and wifi property strings.
        sDeviceImageMap.put(4151, R.drawable.paicha);
        sDeviceImageMap.put(4152, R.drawable.paicha);

        //运动品类
        sDeviceImageMap.put(4153, R.drawable.zalvotia_headset_sport_ic); //运动蓝牙耳机
        // 4153 and 4161 to 4166 also appear in the bind map, with separate larger drawables.
        // Adding a code here without a matching bind-map put makes getDeviceBindImage return 0 for
        // it.
        sDeviceImageMap.put(4161, R.drawable.zalvotia_headset_hr_ic); //心率蓝牙耳机
        sDeviceImageMap.put(4162, R.drawable.zalvotia_sport_bike_ic); //动感单车
        sDeviceImageMap.put(4163, R.drawable.zalvotia_sport_running_ic); //跑步机
        sDeviceImageMap.put(4164, R.drawable.zalvotia_sport_walk_ic); //走步机
        sDeviceImageMap.put(4165, R.drawable.zalvotia_sport_ellispe_ic); //椭圆机
        sDeviceImageMap.put(4166, R.drawable.zalvotia_sport_boat_ic); //划船机

        //健康品类

        sDeviceImageMap.put(4167, R.drawable.zalvotia_wear_4g_watch_ic);//4g手表
        // The codes in this block run 4167, 4168 and 4169, then 4176 to 4178, and every one of
        // them is also keyed in the bind map and the name map. A code that falls in the gap is not
        // covered by any of the three.
        sDeviceImageMap.put(4168, R.drawable.zalvotia_care_oxygen_100_ic);//血氧仪
        sDeviceImageMap.put(4169, R.drawable.zalvotia_care_breathe_100_ic);//呼吸机
        sDeviceImageMap.put(4176, R.drawable.zalvotia_care_uric_acid_100_ic);//尿酸仪
        sDeviceImageMap.put(4177, R.drawable.zalvotia_care_hr_eltric_ic_100);//心电仪
        sDeviceImageMap.put(4178, R.drawable.zalvotia_personal_care_cervical_massage_100_ic);//颈部按摩仪


    }

    /**
     * 初始化设备的时候 没对设备图标配置可以自己配置
     *
     * @param type 设备型号
     * @param id   图标id
     */
    public static void moveDeviceImage(int type, int id) {
        // Building the defaults first means the put below replaces a default for the same type,
        // instead of being overwritten later by a lazy init. The override lasts until refresh
        // rebuilds the map from the defaults.
        if (sDeviceImageMap == null) {
            initDeviceImage();
        }
        // id is stored without any check. Passing 0 makes getDeviceImage return 0 for this type,
        // exactly as if the type were unmapped.
        sDeviceImageMap.put(type, id);
    }

    /**
     * 根据设备型号 获取设备头像的id
     *
     * @param type 设备型号
     */
    public static int getDeviceImage(int type) {
        // The first lookup builds the whole default map. Later lookups only read it.
        if (sDeviceImageMap == null) {
            initDeviceImage();
        }
        // get returns null for an unmapped type. Checking before returning avoids auto-unboxing
        // null into an int, which would throw NullPointerException.
        Integer imgId = sDeviceImageMap.get(type);
        if (imgId != null) {
            return imgId;
        }

        // 0 is not an id Android assigns to any resource, so callers can treat it as "no image for
        // this type."
        return 0;
    }


    /**
     * 获取设备连接页面的背景图
     *
     * @param type 设备型号
     */
    public static int getDeviceBindHintImage(int type) {
        // This uses a switch rather than a cached map. moveDeviceImage and moveDeviceBindImage
        // therefore have no effect on it, and refresh does not touch it.
        int imageId;
        switch (type) {
            case 1:
                imageId = R.drawable.add_sphygmomanometer_1;
                break;
            case 2:
                imageId = R.drawable.forehead_thermometer_connect_s1;
                break;
            case 3:
                imageId = R.drawable.thermometer_bind_device_1;
                break;
            case 4:
                imageId = R.drawable.baby_scale_bind_s1;
                break;
            case 5:
            // 5 and 65538 fall through to the same drawable, which matches how both image maps
            // pair these two codes.
            case 65538:
                imageId = R.drawable.height_measuring_instrument_connect_s1;
                break;
            case 11:
                imageId = R.drawable.smart_lock_scan_device_s1;
                break;
            case 13:
                imageId = R.drawable.tpms_bind_s1;
                break;
            case 25:
                // Among the body-fat codes, only 25 has a case here. 14, 17 and 65536 fall to
                // default and return 0.
                imageId = R.drawable.wifi_scale_hint_animation;
                break;
            case 28:
                imageId = R.drawable.bloodsugar_equipmentname_ic0;
                break;
            default:
                // Only ten type codes have a case here, so most codes that have a list icon get 0
                // from this method.
                imageId = 0;
                break;
        }
        return imageId;
    }


    /**
     * 根据设备型号 获取设备绑定时的图标
     *
     * @param type 设备型号
     */
    public static int getDeviceBindImage(int type) {
        // The bind map is built on first use, independently of the list-icon map. Calling one
        // getter does not build the other map.
        if (sDeviceBindImageMap == null) {
            initDeviceBindImage();
        }

        // The null check guards against unboxing a missing entry, just as getDeviceImage does.
        Integer imgId = sDeviceBindImageMap.get(type);
        if (imgId != null) {
            return imgId;
        }
        return 0;
    }


    /**
     * Puts the built-in bind-screen defaults into the map. Like initDeviceImage, on an existing
     * map it would overwrite any same-key override, and it is reached only when the field is null.
     */
    private static void initDeviceBindImage() {
        if (sDeviceBindImageMap == null) {
            sDeviceBindImageMap = new HashMap<>();
        }
        // The key set differs from the list-icon map. It leaves out 4097, 4098, 4100, 4101, 4112,
        // 4114 to 4152 and 65833, and getDeviceBindImage returns 0 for all of those.
        sDeviceBindImageMap.put(1, R.drawable.bind_default_sphygmomanometer);
        sDeviceBindImageMap.put(48, R.drawable.bind_default_sphygmomanometer);
        sDeviceBindImageMap.put(56, R.drawable.bind_default_sphygmomanometer);

        sDeviceBindImageMap.put(2, R.drawable.foreheadthermometer_photo);
        sDeviceBindImageMap.put(3, R.drawable.thermometer_about_device);
        sDeviceBindImageMap.put(5, R.drawable.height_measuring_instrument_device_information);

        sDeviceBindImageMap.put(65538, R.drawable.height_measuring_instrument_device_information);
        sDeviceBindImageMap.put(4, R.drawable.baby_scale_device_photo);
        sDeviceBindImageMap.put(11, R.drawable.smart_lock_setting);
        sDeviceBindImageMap.put(12, R.drawable.control_vision_set_ic);
        // 13 points at type_tpms_ic, the same drawable the list-icon map uses for 13, so the list
        // and bind screens show the same image for this type.
        sDeviceBindImageMap.put(13, R.drawable.type_tpms_ic);
        sDeviceBindImageMap.put(6, R.drawable.tpms_set_tpms_pic);
        sDeviceBindImageMap.put(7, R.drawable.three_tire_tpms_setting_device_icon);
        sDeviceBindImageMap.put(8, R.drawable.three_tire_tpms_setting_device_icon);
        sDeviceBindImageMap.put(9, R.drawable.smart_tpms_setting_device_ic);
        sDeviceBindImageMap.put(10, R.drawable.multi_wheel_set_device);

        sDeviceBindImageMap.put(14, R.drawable.body_fat_scale_setting_device);
        sDeviceBindImageMap.put(65536, R.drawable.body_fat_scale_setting_device);
        sDeviceBindImageMap.put(65557, R.drawable.body_fat_scale_setting_device);
        sDeviceBindImageMap.put(65543, R.drawable.body_fat_scale_setting_device);
        sDeviceBindImageMap.put(65544, R.drawable.body_fat_scale_setting_device);//独立的称
        sDeviceBindImageMap.put(94, R.drawable.body_fat_scale_setting_device);
        sDeviceBindImageMap.put(118, R.drawable.ailink_body_fat_scale_cid118_band_ic);   //ailink体脂称
        sDeviceBindImageMap.put(25, R.drawable.body_fat_scale_setting_device);
        sDeviceBindImageMap.put(17, R.drawable.body_fat_scale_setting_device);

        sDeviceBindImageMap.put(20, R.drawable.anemometer_scan_device_icon);//风速仪

        sDeviceBindImageMap.put(21, R.drawable.clamp_meter_scan_device_ic);//钳形表
        //八电极人体成分检测仪
        sDeviceBindImageMap.put(19, R.drawable.eight_electrode_measurement_bind_device);
        sDeviceBindImageMap.put(50, R.drawable.eight_electrode_measurement_bind_device);
        sDeviceBindImageMap.put(82, R.drawable.eight_electrode_measurement_bind_device);
        sDeviceBindImageMap.put(104, R.drawable.eight_electrode_measurement_bind_device);
        sDeviceBindImageMap.put(62, R.drawable.watch_maininterface_watch_pic);//watch
        sDeviceBindImageMap.put(28, R.drawable.bloodsugar_binding_ic);//血糖仪
        sDeviceBindImageMap.put(44, R.drawable.bloodsugar_binding_ic);//aicare血糖仪
        sDeviceBindImageMap.put(100, R.drawable.cgm_366_ic);//动态血糖仪
        sDeviceBindImageMap.put(18, R.drawable.smart_brush_bind_device_ic);
        sDeviceBindImageMap.put(45, R.drawable.smart_brush_bind_device_ic);
        sDeviceBindImageMap.put(34, R.drawable.smart_mask_bind_device_ic);
        sDeviceBindImageMap.put(32, R.drawable.thermometer_search_equipment_icon);//红外体温仪
        sDeviceBindImageMap.put(33, R.drawable.type_ble_oximeter_icon);//血氧仪
        sDeviceBindImageMap.put(36, R.drawable.type_coffee_scale_icon);//咖啡秤
        sDeviceBindImageMap.put(38, R.drawable.height_body_fat_scale_bind_ic);//身高体脂秤
        sDeviceBindImageMap.put(43, R.drawable.foodtem_icon_368);

        sDeviceBindImageMap.put(46, R.drawable.humiture_add_icon368);//A46温湿度计
        sDeviceBindImageMap.put(54, R.drawable.humiture_add_icon368);//A46温湿度计
        sDeviceBindImageMap.put(47, R.drawable.ailink_smart_skip_rope_device_bind_ic);//ailink智能跳绳
        sDeviceBindImageMap.put(51, R.drawable.ailink_electric_scooter_setting_device_ic);//ailink电动滑板车
        sDeviceBindImageMap.put(65539, R.drawable.ailink_nutrition_scale_scale_connect);//ailink多功能营养秤A33图标
        sDeviceBindImageMap.put(52, R.drawable.ailink_nutrition_scale_scale_connect);//ailink多功能营养秤A33图标
        sDeviceBindImageMap.put(55, R.drawable.ailink_nutrition_scale_scale_connect);//ailink多功能营养秤A33图标
        // 59 and 61 also map to the same drawable id in both image maps. For these codes,
        // moveDeviceImage and moveDeviceBindImage are the only way to make the two screens differ.
        sDeviceBindImageMap.put(59, R.drawable.fasciagun_add_device_icon_368);//筋膜枪A19
        sDeviceBindImageMap.put(61, R.drawable.ailink_38_thermometer_bind_device_ic);//ailink额温枪
        sDeviceBindImageMap.put(87, R.drawable.zalvotia_tws_headset_scanning_ic);//zalvotia 真无线蓝牙耳机扫描连接图

        sDeviceBindImageMap.put(93, R.drawable.aicare_cid_93_0x005d_scaning_ic);//zalvotia_cid_93_0x005d,健康环
        sDeviceBindImageMap.put(97, R.drawable.ailink_0061_bind_device_ic); //ailink_cid_97_0x0061 新健康环
        sDeviceBindImageMap.put(86, R.drawable.ailink_weight_scale_cid_86_scan_ic);//ailink独立体重秤
        sDeviceBindImageMap.put(65542, R.drawable.ailink_weight_scale_cid_86_scan_ic);//ailink独立体重秤
        sDeviceBindImageMap.put(99, R.drawable.zalvotia_0063_add_search_366_ic);


        //聚合产品类
        sDeviceBindImageMap.put(4167, R.drawable.zalvotia_wear_4g_watch_366_ic);  //智能穿戴 4G手表
        //个护健康
        sDeviceBindImageMap.put(4168, R.drawable.zalvotia_care_oxygen_366_ic);       //血氧分析仪
        // 4169 uses a drawable named differently from its list-icon counterpart, unlike its
        // neighbours in this block, which follow the same naming in both maps.
        sDeviceBindImageMap.put(4169, R.drawable.zalvotia_respirator_366_ic);       //呼吸机
        sDeviceBindImageMap.put(4176, R.drawable.zalvotia_care_uric_acid_366_ic);       //尿酸分析仪
        sDeviceBindImageMap.put(4177, R.drawable.zalvotia_care_hr_eltric_ic_366);       //心电分析仪
        sDeviceBindImageMap.put(4178, R.drawable.zalvotia_personal_care_cervical_massage_366_ic);       //颈部按摩仪

        //运动品类
        //  智能穿戴
        sDeviceBindImageMap.put(4153, R.drawable.zalvotia_headset_sport_366_ic); //运动蓝牙耳机
        sDeviceBindImageMap.put(4161, R.drawable.zalvotia_headset_hr_366_ic); //心率蓝牙耳机
        sDeviceBindImageMap.put(4162, R.drawable.zalvotia_sport_bike_366_ic); //动感单车
        sDeviceBindImageMap.put(4163, R.drawable.zalvotia_sport_running_366_ic); //跑步机
        sDeviceBindImageMap.put(4164, R.drawable.zalvotia_sport_walk_366_ic); //走步机
        sDeviceBindImageMap.put(4165, R.drawable.zalvotia_sport_ellispe_366_ic); //椭圆机
        sDeviceBindImageMap.put(4166, R.drawable.zalvotia_sport_boat_366_ic); //划船机
        // 4102 and 4103 are placed in this block, but where a put sits in the method has no effect
        // on lookup, only the key does.
        sDeviceBindImageMap.put(4102, R.drawable.zalvotia_heartrate_belt_366_ic);// 心率带
        sDeviceBindImageMap.put(4103, R.drawable.zalvotia_sleep_zone_366_ic); //睡眠贴

    }


    /**
     * 初始化设备的时候 没对设备图标配置可以自己配置
     *
     * @param type 设备型号
     * @param id   图标id
     */
    public static void moveDeviceBindImage(int type, int id) {
        // As with moveDeviceImage, the defaults are built before the put, so this entry is not
        // overwritten until refresh runs.
        if (sDeviceBindImageMap == null) {
            initDeviceBindImage();
        }
        sDeviceBindImageMap.put(type, id);
    }

    /**
     * 获取设备name
     *
     * @param type 设备型号
     */
    public static String getDeviceBindName(Context context, int type) {
        // The result defaults to the empty string. That value is also returned for unmapped types,
        // for a stored empty name and for a null context.
        String name = "";
        // The null check runs before the map check, so a null context returns an empty string even
        // when the name map is already built and could have answered.
        if (context == null) {
            return name;
        }
        if (sDeviceNameMap == null) {
            // The map is built with this context's strings and then reused for later calls,
            // whatever context those calls pass, until refresh replaces it.
            initDeviceName(context);
        }
        String str = sDeviceNameMap.get(type);
        // TextUtils.isEmpty covers both a missing key, where get returns null, and an empty string
        // stored through moveDeviceName.
        if (!TextUtils.isEmpty(str)) {
            name = str;
        }
        return name;
    }

    /**
     * Most values are built with the deviceName format string and two arguments: a device-kind
     * string and a connectivity-property string. Changing the placeholders in deviceName therefore
     * affects nearly every entry. context must be non-null, since each put calls getString on it.
     */
    private static void initDeviceName(Context context) {
        if (sDeviceNameMap == null) {
            sDeviceNameMap = new HashMap<>();
        }

        // For 1, the name is deviceName filled with the helth_blood_pressure_monitor string and
        // the ble property. 48 and 56 reuse the same device string with the 4g and wifi_ble
        // properties, so the three names differ only in the property part.
        sDeviceNameMap.put(1,
                context.getString(R.string.deviceName, context.getString(R.string.helth_blood_pressure_monitor), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(48,
                context.getString(R.string.deviceName, context.getString(R.string.helth_blood_pressure_monitor), context.getString(R.string.device_property_4g)));

        sDeviceNameMap.put(56,
                context.getString(R.string.deviceName, context.getString(R.string.helth_blood_pressure_monitor), context.getString(R.string.device_property_wifi_ble)));

        sDeviceNameMap.put(2,
                context.getString(R.string.deviceName, context.getString(R.string.helth_infrared_thermometer), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(3,
                context.getString(R.string.deviceName, context.getString(R.string.helth_thermometer), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(4,
                context.getString(R.string.deviceName, context.getString(R.string.helth_baby_scale), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(5,
                context.getString(R.string.deviceName, context.getString(R.string.height_measuring_device_name), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(65538,
                context.getString(R.string.deviceName, context.getString(R.string.height_measuring_device_name), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(11,
                context.getString(R.string.deviceName, context.getString(R.string.smart_lock), context.getString(R.string.device_property_ble)));

        // 12 and 13 store a single resource string without the deviceName format, so no property
        // part is added to them.
        sDeviceNameMap.put(12, context.getString(R.string.remote_control));
        sDeviceNameMap.put(13, context.getString(R.string.tpms_conn_device));


        sDeviceNameMap.put(14,
                context.getString(R.string.deviceName, context.getString(R.string.bodyfat_device), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(65536,
                context.getString(R.string.deviceName, context.getString(R.string.bodyfat_device), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(65557,
                context.getString(R.string.deviceName, context.getString(R.string.bodyfat_device), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(65543,
                context.getString(R.string.deviceName, context.getString(R.string.bodyfat_device), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(65544,
                context.getString(R.string.deviceName, context.getString(R.string.bodyfat_device), context.getString(R.string.device_property_ble)));//独立的称

        sDeviceNameMap.put(94,
                context.getString(R.string.deviceName, context.getString(R.string.bodyfat_device), context.getString(R.string.device_property_ble)));

        //ailink体脂称
        sDeviceNameMap.put(118,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_hmi_bodyfatscale), context.getString(R.string.device_property_ble)));


        // 17 differs from the other body-fat codes in both its device string,
        // bodyfat_ble_wifi_device, and its wifi_ble property.
        sDeviceNameMap.put(17,
                context.getString(R.string.deviceName, context.getString(R.string.bodyfat_ble_wifi_device), context.getString(R.string.device_property_wifi_ble)));

        sDeviceNameMap.put(20,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_Anemometer), context.getString(R.string.device_property_ble)));//风速仪

        sDeviceNameMap.put(21,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_clamp_meter), context.getString(R.string.device_property_ble)));//钳形表
        //八电极人体成分检测仪
        sDeviceNameMap.put(19,
                context.getString(R.string.deviceName, context.getString(R.string.eight_electrode_measurement), context.getString(R.string.device_property_ble)));
        sDeviceNameMap.put(50,
                context.getString(R.string.deviceName, context.getString(R.string.eight_electrode_measurement), context.getString(R.string.device_property_ble)));
        sDeviceNameMap.put(82,
                context.getString(R.string.deviceName, context.getString(R.string.eight_electrode_measurement), context.getString(R.string.device_property_ble)));
        sDeviceNameMap.put(104,
                context.getString(R.string.deviceName, context.getString(R.string.eight_electrode_measurement), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(28,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_glucometer), context.getString(R.string.device_property_ble)));//血糖仪
        //动态血糖仪
        sDeviceNameMap.put(100,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_cgm_dynamic_blood_glucose_meter), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(18,
                context.getString(R.string.deviceName, context.getString(R.string.intelligent_toothbrush), context.getString(R.string.device_property_wifi_ble)));

        // 25 reuses bodyfat_device like 14, but with the wifi property, so the two names differ
        // only in their suffix part.
        sDeviceNameMap.put(25,
                context.getString(R.string.deviceName, context.getString(R.string.bodyfat_device), context.getString(R.string.device_property_wifi)));

        sDeviceNameMap.put(34,
                context.getString(R.string.deviceName, context.getString(R.string.gauze_mask), context.getString(R.string.device_property_ble)));//智能口罩
        sDeviceNameMap.put(32,
                context.getString(R.string.deviceName, context.getString(R.string.hp_infrared_temp_device_name), context.getString(R.string.device_property_ble)));//红外体温仪
        sDeviceNameMap.put(33,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_Oximeter), context.getString(R.string.device_property_ble)));//血氧仪
        sDeviceNameMap.put(36,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_coffee_scale), context.getString(R.string.device_property_ble)));//智能咖啡秤
        sDeviceNameMap.put(43,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_food_temp), context.getString(R.string.device_property_ble)));//食物温度仪

        // 44 shares the glucometer string with 28 but takes the 4g property. This matches how both
        // codes share one list icon yet get separate names.
        sDeviceNameMap.put(44,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_glucometer), context.getString(R.string.device_property_4g)));//aicare血糖仪
        sDeviceNameMap.put(51,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_smart_scooter_ailink), context.getString(R.string.device_property_ble)));//智能滑板车ailink，A27


        sDeviceNameMap.put(52,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_bc_nutrition_scale), context.getString(R.string.device_property_ble)));//ailink多功能营养秤A33
        sDeviceNameMap.put(65539,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_bc_nutrition_scale), context.getString(R.string.device_property_ble)));//ailink多功能营养秤A33

        sDeviceNameMap.put(55,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_bc_nutrition_scale), context.getString(R.string.device_property_ble)));//ailink多功能营养秤A33

        sDeviceNameMap.put(59,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_fascia_gun), context.getString(R.string.device_property_ble)));//筋膜枪A19

        sDeviceNameMap.put(61,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_temp_instrument), context.getString(R.string.device_property_ble)));//ailink额温枪

        //聚合品类
        //NB设备
        sDeviceNameMap.put(4097, context.getString(R.string.helth_blood_pressure_monitor) + "\n(NB)");
        //智能穿戴
        sDeviceNameMap.put(4098,
                context.getString(R.string.deviceName, context.getString(R.string.helth_baby_scale), context.getString(R.string.device_property_wifi)));

        // 4097, above, skips the deviceName format and instead appends a newline and a literal
        // suffix to the device string, so its name spans two lines wherever it is shown as-is.
        sDeviceNameMap.put(4100,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_glucometer), context.getString(R.string.device_property_wifi)));

        sDeviceNameMap.put(4101,
                context.getString(R.string.deviceName, context.getString(R.string.helth_thermometer), context.getString(R.string.device_property_wifi)));
        // 4102 and 4103 use the ble property, while the other codes in this group, 4098, 4100 and
        // 4101, use the wifi property.
        sDeviceNameMap.put(4102,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_Smart_heart_rate_belt), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(4103,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_Sleep_monitor), context.getString(R.string.device_property_ble)));


        //个护健康
        sDeviceNameMap.put(45,
                context.getString(R.string.deviceName, context.getString(R.string.intelligent_toothbrush), context.getString(R.string.device_property_ble)));
        //ailink智能跳绳
        sDeviceNameMap.put(47,
                context.getString(R.string.deviceName, context.getString(R.string.rope_skipping_bind_dev_name), context.getString(R.string.device_property_ble)));

        // 4112 shares the intelligent_toothbrush string with 18 (wifi_ble) and 45 (ble), and takes
        // the wifi property, so these three codes differ in name only by their suffix.
        sDeviceNameMap.put(4112,
                context.getString(R.string.deviceName, context.getString(R.string.intelligent_toothbrush), context.getString(R.string.device_property_wifi)));
        //A6手表
        sDeviceNameMap.put(62,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_watch), context.getString(R.string.device_property_ble)));
        //个护手环
        sDeviceNameMap.put(4114,
                context.getString(R.string.device_type_name_wristband));


        //安防家居
        sDeviceNameMap.put(4115,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_smartlock), context.getString(R.string.device_property_wifi)));
        // Codes 4116 to 4119 store plain device strings with no property part, unlike the
        // smartlock entry just before them.
        sDeviceNameMap.put(4116, context.getString(R.string.device_type_name_HD_camera));
        sDeviceNameMap.put(4117, context.getString(R.string.device_type_name_Gas_leak_sensor));
        sDeviceNameMap.put(4118, context.getString(R.string.device_type_name_Smart_smoke_alarm));
        sDeviceNameMap.put(4119, context.getString(R.string.device_type_name_Door_and_window_sensor));

        sDeviceNameMap.put(4120,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_Smart_doorbell), context.getString(R.string.device_property_ble)));
        // 4120 and 4121 share the doorbell string and differ only in the ble and wifi properties,
        // matching the shared drawable in the list-icon map.
        sDeviceNameMap.put(4121,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_Smart_doorbell), context.getString(R.string.device_property_wifi)));
        sDeviceNameMap.put(4128, context.getString(R.string.device_type_name_Bluetooth_anti_lost_device));
        sDeviceNameMap.put(4129, context.getString(R.string.device_type_name_Multi_function_gateway));
        sDeviceNameMap.put(4130, context.getString(R.string.device_type_name_Smart_luggage_lock));

        //家居生活
        //A46温湿度计
        sDeviceNameMap.put(46,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_hygrothermograph), context.getString(R.string.device_property_ble)));
        // 46 uses the ble property and 54 the wifi_ble property for the same hygrothermograph
        // string, while both map to one drawable in each image map.
        sDeviceNameMap.put(54,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_hygrothermograph), context.getString(R.string.device_property_wifi_ble)));

        //智能出行
        sDeviceNameMap.put(4132, context.getString(R.string.device_type_name_Bluetooth_car_charger));
        sDeviceNameMap.put(4133, context.getString(R.string.device_type_name_Driving_recorder));
        //灯饰照明
        sDeviceNameMap.put(4134,
                context.getString(R.string.deviceName, context.getString(R.string.type_illuminalthion), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(4135,
                context.getString(R.string.deviceName, context.getString(R.string.type_illuminalthion), context.getString(R.string.device_property_wifi)));

        // 4136 passes a literal string as the second format argument instead of a property
        // resource, so that part is the same in every language.
        sDeviceNameMap.put(4136,
                context.getString(R.string.deviceName, context.getString(R.string.type_illuminalthion), "(MESH)"));

        // 65833 stores the fan string alone, with no deviceName format and no property.
        sDeviceNameMap.put(65833,
                context.getString(R.string.device_type_name_fan));//风扇A19

        //家居生活
        sDeviceNameMap.put(4144, context.getString(R.string.device_type_name_humidifier));
        sDeviceNameMap.put(4145, context.getString(R.string.device_type_name_Electric_blanket));
        sDeviceNameMap.put(4146, context.getString(R.string.device_type_name_curtain));

        // The socket, switch and other-socket codes come in ble/wifi pairs: 4147/4148, 4149/4150
        // and 4151/4152.
        sDeviceNameMap.put(4147,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_socket), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(4148,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_socket), context.getString(R.string.device_property_wifi)));

        sDeviceNameMap.put(4149,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_switch), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(4150,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_switch), context.getString(R.string.device_property_wifi)));

        sDeviceNameMap.put(4151,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_other_socket), context.getString(R.string.device_property_ble)));

        sDeviceNameMap.put(4152,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_other_socket), context.getString(R.string.device_property_wifi)));
        //身高体脂秤
        sDeviceNameMap.put(38,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_hbfc), context.getString(R.string.device_property_ble)));

        //运动品类
        // 智能穿戴
        sDeviceNameMap.put(4153,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_sports_earphone), context.getString(R.string.device_property_ble)));   //运动蓝牙耳机
        // 87 sits among the sport codes but is keyed by its own value. Its list icon and bind
        // image are separate drawables in the two image maps.
        sDeviceNameMap.put(87,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_tws_earphone), context.getString(R.string.device_property_ble)));   //真无线蓝牙耳机
        sDeviceNameMap.put(4161,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_heart_rate_earphone), context.getString(R.string.device_property_ble)));   //心率蓝牙耳机
        sDeviceNameMap.put(4162,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_spinning_bike), context.getString(R.string.device_property_ble)));   //动感单车
        sDeviceNameMap.put(4163,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_run_machine), context.getString(R.string.device_property_ble)));   //跑步机
        sDeviceNameMap.put(4164,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_walking_machine), context.getString(R.string.device_property_ble)));   //走步机
        sDeviceNameMap.put(4165,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_elliptical_machine), context.getString(R.string.device_property_ble)));   //椭圆机
        sDeviceNameMap.put(4166,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_rowing_machine), context.getString(R.string.device_property_ble)));   //划船机

        //cid=93,健康环
        sDeviceNameMap.put(93,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_smart_ring), context.getString(R.string.device_property_ble)));   //健康环
        //cid=97,健康环
        sDeviceNameMap.put(97,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_smart_ring), context.getString(R.string.device_property_ble)));   //健康环
        // 86 and 65542 get identical names, just as they share drawables in both image maps, so a
        // change to one usually has to be mirrored on the other.
        sDeviceNameMap.put(86,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_weight_scale), context.getString(R.string.device_property_ble)));   //ailink独立体重秤
        sDeviceNameMap.put(65542,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_weight_scale), context.getString(R.string.device_property_ble)));   //ailink独立体重秤

        sDeviceNameMap.put(99,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_charging_case), context.getString(R.string.device_property_ble)));   //充电仓

        //健康品类
        sDeviceNameMap.put(4167,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_4G_watch), context.getString(R.string.device_property_4g)));
        // 4167 and 4168 take the 4g property, and the rest of this block takes ble.
        sDeviceNameMap.put(4168,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_care_oxygen), context.getString(R.string.device_property_4g))); //血氧分析仪
        sDeviceNameMap.put(4169,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_care_breathe), context.getString(R.string.device_property_ble))); //呼吸机
        sDeviceNameMap.put(4176,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_care_uricometer), context.getString(R.string.device_property_ble))); //尿酸分析仪
        sDeviceNameMap.put(4177,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_care_electrocardiograph), context.getString(R.string.device_property_ble))); //心电分析仪
        // This is the last default entry. A new type has to be added here and in both image maps
        // for all three cached getters to return a value for it.
        sDeviceNameMap.put(4178,
                context.getString(R.string.deviceName, context.getString(R.string.device_type_name_cervical_massager), context.getString(R.string.device_property_ble))); //颈部按摩仪

    }


    /**
     * 设置设备name
     *
     * @param type 设备型号
     * @param name 设备名称
     */
    public static void moveDeviceName(Context context, int type, String name) {
        // context is read only when the map is still null. A null context at that point makes
        // initDeviceName throw NullPointerException on its first getString.
        if (sDeviceNameMap == null) {
            initDeviceName(context);
        }
        // name is stored as given. A null or empty name makes getDeviceBindName return an empty
        // string for this type, and refresh later puts back the default name, if there is one.
        sDeviceNameMap.put(type, name);
    }


    /**
     * imei 转换成ChipId
     *
     * @param imei
     */
    public static String imeiToChipId(String imei) {
        // Splits the string into two-character groups joined by colons, so "A1B2C3" becomes
        // "A1:B2:C3". An empty input returns "", and for an odd length the last character forms a
        // group of its own. imei must be non-null, because
        // length() on null throws NullPointerException.
        int len = imei.length() / 2;
        StringBuffer buffer = new StringBuffer();
        // The end of each group is capped at length, so a final single character stays in range.
        for (int i = 0; i < imei.length(); i++) {
            // Groups start only at even indices. Odd indices add nothing, because their character
            // was already taken together with the one before it.
            if (i % 2 == 0) {
                buffer.append(imei.substring(i, Math.min(i + 2, imei.length())));
                // A colon is added only when more than two characters remain from i. For "ABCDE"
                // this gives i=0 "AB:", i=2 "CD:", i=4 "E", so "AB:CD:E". For "ABCD", the check 2
                // < 2 fails at the last pair, so the result is "AB:CD".
                if (i < imei.length() - 2) {
                    buffer.append(":");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 获取密钥
     *
     * @param type
     * @param mode
     * @param versionCode
     */
    public static int[] getEncryptionKey(int type, int mode, int versionCode) {
        // A four-element array is returned only when type is 47, mode is 39 and versionCode is 1,
        // and a new array is created on each such call.
        if (type == 47) {
            if (mode == 39) {
                if (versionCode == 1) {
                    return new int[]{0x00000000, 0x00000000, 0x00000000, 0x00000000};
                }
            }
        }
        // Every other combination of type, mode and versionCode returns null, so callers must
        // check for null before reading the result.
        return null;
    }

    /**
     * 切换语言后清空并重新初始化缓存数据
     */
    public static void refresh(Context context){
        L.i("可能是切换语言,清除数据,避免多语言异常的问题");
        // Each map is cleared and then set to null, so the init calls below take the null branch
        // and build new maps rather than putting defaults into the old ones.
        if(DeviceTypeUtils.sDeviceNameMap != null){
            DeviceTypeUtils.sDeviceNameMap.clear();
            DeviceTypeUtils.sDeviceNameMap = null;
        }
        if(DeviceTypeUtils.sDeviceBindImageMap != null){
            DeviceTypeUtils.sDeviceBindImageMap.clear();
            DeviceTypeUtils.sDeviceBindImageMap =null;
        }
        if(DeviceTypeUtils.sDeviceImageMap != null){
            DeviceTypeUtils.sDeviceImageMap.clear();
            DeviceTypeUtils.sDeviceImageMap = null;
        }
        // All three maps are rebuilt here at once rather than on next use. context must be
        // non-null because initDeviceName calls getString on it. Entries added through the move
        // methods are not restored afterwards.
        DeviceTypeUtils.initDeviceName(context);
        DeviceTypeUtils.initDeviceImage();
        DeviceTypeUtils.initDeviceBindImage();
    }



}
