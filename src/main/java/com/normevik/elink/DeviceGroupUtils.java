/*
 * Builds and caches, on first query, the set of device model ids (cids) that the add-device page
 * may show, grouped by page entrance type. Four tab ids (1 to 4) each map to a fixed list of
 * entrance types. initList walks every tab, expands each entrance type into its cids, and stores
 * them both in one flat list, mList, and in a per-entrance map, typeEntranceArray. The public
 * queries are synchronized and call initList first, so the tables are built lazily; refresh drops
 * them so the next query rebuilds them. needShowRom is a separate static check that returns a View
 * visibility constant.
 */
package com.normevik.elink;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.normevik.elink.activity.device.bean.AddDeviceTitleBean;
import com.normevik.elink.bean.AddDeviceType;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面入口分组的工具类
 */
public class DeviceGroupUtils {
    /**
     * Shared instance. It is volatile so the unlocked read in getInstance sees a fully constructed
     * object; the constructor also writes it.
     */
    private static volatile DeviceGroupUtils mDeviceGroupUtils;

    //添加设备页面是否显示分类
    public static final boolean SHOW_TYPE_TITLE = true;
    /**
     * Flat cache of every cid reachable from any entrance. A null value means the cache is not
     * built yet, and initList and refresh both rely on that signal.
     */
    private volatile List<Integer> mList = null;
    /**
     * 一个页面入口可能对应多个cid,这样找到唯一的页面入口
     */
    private static SparseArray<ArrayList<Integer>> typeEntranceArray;

    public DeviceGroupUtils() {
        if (mList != null) {
            mList.clear();
        }
        // Each new instance becomes the one getInstance returns and replaces any earlier instance.
        mDeviceGroupUtils = this;
    }

    /**
     * 获取设备列表
     *
     * @return
     */
    public synchronized List<Integer> getDeviceList() {
        initList(null);
        // Returns a copy, so callers can change the result without altering the cache.
        return new ArrayList<>(mList);
    }


    /**
     * 获取DeviceGroupUtils实例
     *
     * @return
     */
    public static DeviceGroupUtils getInstance() {
        if (mDeviceGroupUtils == null) {
            synchronized (DeviceGroupUtils.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (mDeviceGroupUtils == null) {
                    mDeviceGroupUtils = new DeviceGroupUtils();
                }
            }
        }
        return mDeviceGroupUtils;
    }


    /**
     * 切换语言 需要调用
     * 设备名称通过不同语言来显示
     */
    public synchronized void refresh(Context context) {
        L.i("可能是切换语言,清除数据,避免多语言异常的问题");
        // Device names and images come from DeviceTypeUtils, so it is refreshed with the new
        // context before the cache is dropped.
        DeviceTypeUtils.refresh(context);
        if (mList != null) {
            mList.clear();
            // Setting the field to null, and not just clearing it, is what makes the next query
            // run initList again. An empty but non-null list would count as already built.
            mList = null;
        }
    }

    /**
     * 判断是否要显示扫描到的设备
     *
     * @param cid
     * @return true 显示，false 不显示
     */
    public synchronized boolean isShowScanDevice(int cid) {
        initList(null);
        // The int is autoboxed and matched by Integer.equals, so a value such as 65538 matches
        // even outside the small-Integer cache.
        return mList.contains(cid);
    }

    /**
     * 判断是否要显示扫描到的设备
     *
     * @param type 页面入口的设备类型
     * @param cid  设备型号
     * @return true 显示，false 不显示
     */
    public synchronized boolean isShowScanDevice(int type, int cid) {
        initList(null);
        // For example, type 14 maps to [14, 65536, 65557, 65543, 65544, 94, 118], so
        // isShowScanDevice(14, 65543) is true and isShowScanDevice(19, 65543) is false. A type
        // that no tab lists gets null here, which gives false.
        ArrayList<Integer> cids = typeEntranceArray.get(type);
        return cids != null && cids.contains(cid);
    }

    /**
     * 根据页面入口的设备类型获取对应的cid
     *
     * @param type 页面入口的设备类型
     * @return
     */
    public synchronized List<Integer> getCIDListByType(int type) {
        initList(null);
        // Returns the list object held in typeEntranceArray, not a copy, and null for a type that
        // no tab lists.
        return typeEntranceArray.get(type);
    }

    /**
     * 根据CID显示对应的页面入口,如果不在列表中,不显示
     */
    private void initList(Context context) {
        // Runs only while mList is null. mList is assigned before any other work, so an empty tab
        // list leaves an empty cache that stays until refresh.
        if (mList == null) {
            mList = new ArrayList<>();
            // Rebuilt together with mList. It is static, so every instance shares this one map.
            typeEntranceArray = new SparseArray<>();
            if (context == null) {
                // Every call in this class passes null, so device names are resolved with the
                // application's context.
                context = MyApplication.getInstance().getContext();
            }
            List<AddDeviceTitleBean> deviceGroupTab = getDeviceGroupTab(context);
            if (deviceGroupTab == null || deviceGroupTab.isEmpty()) {
                return;
            }
            for (AddDeviceTitleBean addDeviceTitleBean : deviceGroupTab) {
                // Tab ids here are 1 to 4, so each call returns only that tab's list; the combined
                // branch of getDeviceGroup is not reached from here.
                List<AddDeviceType> deviceGroup = getDeviceGroup(context, addDeviceTitleBean.getType());
                for (AddDeviceType addDeviceType : deviceGroup) {
                    int type = addDeviceType.getType();
                    // The listed entrance types stand for several cids and get a fixed group whose
                    // first item is the type itself. Any other type maps to a one-item list of
                    // itself. For example, type 52 stores [52, 65539, 55] and adds all three to
                    // mList.
                    switch (type) {
                        case 5:
                            typeEntranceArray.append(type, new ArrayList<Integer>() {
                                {
                                    add(5);
                                    add(65538);
                                }
                            });
                            mList.addAll(typeEntranceArray.get(type));
                            break;
                        case 14:
                            typeEntranceArray.append(type, new ArrayList<Integer>() {
                                {
                                    add(14);
                                    add(65536);
                                    add(65557);
                                    add(65543);
                                    add(65544);
                                    add(94);
                                    add(118);
                                }
                            });
                            mList.addAll(typeEntranceArray.get(type));
                            break;
                        case 19:
                            typeEntranceArray.append(type, new ArrayList<Integer>() {
                                {
                                    add(19);
                                    add(50);
                                    add(82);
                                    add(104);
                                }
                            });
                            mList.addAll(typeEntranceArray.get(type));
                            break;
                        case 38:
                            typeEntranceArray.append(type, new ArrayList<Integer>() {
                                {
                                    add(38);
                                    add(40);
                                }
                            });
                            mList.addAll(typeEntranceArray.get(type));
                            break;
                        case 52:
                            typeEntranceArray.append(type, new ArrayList<Integer>() {
                                {
                                    add(52);
                                    add(65539);
                                    add(55);
                                }
                            });
                            mList.addAll(typeEntranceArray.get(type));
                            break;
                        case 86:
                            typeEntranceArray.append(type, new ArrayList<Integer>() {
                                {
                                    add(86);
                                    add(65542);
                                }
                            });
                            mList.addAll(typeEntranceArray.get(type));
                            break;
                        case 93:
                            typeEntranceArray.append(type, new ArrayList<Integer>() {
                                {
                                    add(93);
                                    add(97);
                                }
                            });
                            mList.addAll(typeEntranceArray.get(type));
                            break;
                        default:
                            typeEntranceArray.append(type, new ArrayList<Integer>() {
                                {
                                    add(type);
                                }
                            });
                            // Adds the same single value that the one-item list just stored holds.
                            mList.add(addDeviceType.getType());
                            break;
                    }
                }
            }
        }
    }

    /**
     * 是否需要显示扫码添加设备
     *
     * @return true 显示，false 隐藏
     */
    public synchronized boolean isScanQRAddDevice() {
        initList(null);
        // With the current tables, 62 (wear) and 44 (sports health) are both entrance types and
        // land in mList through the default branch, so this returns true. It turns false only if
        // 25, 62 and 44 are all absent.
        return mList.contains(25) ||
                mList.contains(62) ||
                mList.contains(44);
    }

    /**
     * 获取设备分组导航栏
     *
     * @param context
     * @return
     */
    public List<AddDeviceTitleBean> getDeviceGroupTab(Context context) {
        // Tab ids 1 to 4 must match the cases in getDeviceGroup. Titles are read from the given
        // context's resources, so they follow its language, and the context must be non-null.
        List<AddDeviceTitleBean> list = new ArrayList<>();
        list.add(new AddDeviceTitleBean(context.getString(R.string.tpye_wear), 1));
        list.add(new AddDeviceTitleBean(context.getString(R.string.tpye_sports_health), 2));
        list.add(new AddDeviceTitleBean(context.getString(R.string.tpye_personal_care), 3));
        list.add(new AddDeviceTitleBean(context.getString(R.string.tpye_sports_equipment), 4));
        return list;
    }


    /**
     * 判断类型(需要切换表头和内容)
     * 获取设备分组
     *
     * @param context
     * @param type
     * @return
     */
    public List<AddDeviceType> getDeviceGroup(Context context, int type) {
        // Type 0 and any unknown value fall through to the combined list.
        switch (type) {
            case 1://穿戴
                return deviceWearGroup(context);
            case 2://运动健康
                return deviceSportsHealthGroup(context);
            case 3://日常护理
                return devicePersonalCareGroup(context);
            case 4://运动器材
                return deviceSportsEquipmentGroup(context);
            case 0:
            default:
                return deviceAllGroup(context);

        }
    }

    /**
     * 显示全部
     *
     * @param context
     * @return
     */
    private List<AddDeviceType> deviceAllGroup(Context context) {
        // Concatenates the four tabs in order: 5 wear, 24 sports-health, 4 personal-care and 5
        // sports-equipment entries, 38 in all.
        List<AddDeviceType> list = new ArrayList<>();
        //穿戴
        list.addAll(deviceWearGroup(context));
        //运动健康
        list.addAll(deviceSportsHealthGroup(context));
        //日常护理
        list.addAll(devicePersonalCareGroup(context));
        //运动器材
        list.addAll(deviceSportsEquipmentGroup(context));
        return list;
    }

    /**
     * 穿戴设备
     *
     * @param context
     * @return
     */
    private List<AddDeviceType> deviceWearGroup(Context context) {
        List<AddDeviceType> list = new ArrayList<>();
        // The last argument is the tab id and is kept equal to the tab this method builds.
        list.add(getAddDeviceType(context, 62, 1));
        list.add(getAddDeviceType(context, 93, 1));
        list.add(getAddDeviceType(context, 4167, 1));
        list.add(getAddDeviceType(context, 87, 1));
        list.add(getAddDeviceType(context, 99, 1));
        return list;
    }

    /**
     * 运动健康
     *
     * @param context
     * @return
     */
    private List<AddDeviceType> deviceSportsHealthGroup(Context context) {
        List<AddDeviceType> list = new ArrayList<>();
        list.add(getAddDeviceType(context, 14, 2));
        list.add(getAddDeviceType(context, 17, 2));
        list.add(getAddDeviceType(context, 19, 2));
        list.add(getAddDeviceType(context, 86, 2));
        list.add(getAddDeviceType(context, 52, 2));
        list.add(getAddDeviceType(context, 38, 2));
        list.add(getAddDeviceType(context, 4, 2));
        list.add(getAddDeviceType(context, 5, 2));
        list.add(getAddDeviceType(context, 4103, 2));
        list.add(getAddDeviceType(context, 4102, 2));
        list.add(getAddDeviceType(context, 1, 2));
        list.add(getAddDeviceType(context, 56, 2));
        list.add(getAddDeviceType(context, 48, 2));
        list.add(getAddDeviceType(context, 28, 2));
        list.add(getAddDeviceType(context, 44, 2));
        list.add(getAddDeviceType(context, 100, 2));
        list.add(getAddDeviceType(context, 2, 2));
        list.add(getAddDeviceType(context, 3, 2));
        list.add(getAddDeviceType(context, 33, 2));
        list.add(getAddDeviceType(context, 4168, 2));
        list.add(getAddDeviceType(context, 4169, 2));
        list.add(getAddDeviceType(context, 4176, 2));
        list.add(getAddDeviceType(context, 4177, 2));
        list.add(getAddDeviceType(context, 47, 2));
        return list;
    }

    /**
     * 日常护理
     *
     * @param context
     * @return
     */
    private List<AddDeviceType> devicePersonalCareGroup(Context context) {
        List<AddDeviceType> list = new ArrayList<>();
        list.add(getAddDeviceType(context, 45, 3));
        list.add(getAddDeviceType(context, 18, 3));
        list.add(getAddDeviceType(context, 4178, 3));
        list.add(getAddDeviceType(context, 59, 3));
        return list;
    }

    /**
     * 运动器材
     *
     * @param context
     * @return
     */
    private List<AddDeviceType> deviceSportsEquipmentGroup(Context context) {
        List<AddDeviceType> list = new ArrayList<>();
        list.add(getAddDeviceType(context, 4162, 4));
        list.add(getAddDeviceType(context, 4163, 4));
        list.add(getAddDeviceType(context, 4164, 4));
        list.add(getAddDeviceType(context, 4165, 4));
        list.add(getAddDeviceType(context, 4166, 4));
        return list;
    }

    /**
     * 是否显示房间
     * 未开启房间功能、gwId 无效或设备类型不支持房间时不显示
     */
    public static int needShowRom(long uid, int gwId) {
        // The feature flag is checked first; when room display is off, uid and gwId are not looked
        // at.
        if (!AppConfig.INSTANCE.getSHOW_ROOM()) {
            return View.GONE;
        }
        // For example, uid 62 with gwId 8 gives GONE because 62 is excluded, and uid 14 with gwId
        // 8 gives VISIBLE. Any uid with a gwId of 0 or less gives GONE.
        if (uid == 13
                || gwId <= 0
                || uid == 62
                || uid == 34
                || uid == 32
                || uid == 51
                || uid == 59) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    /**
     * @param type 设备类型
     * @param tab  tab类型
     * @return
     */
    private AddDeviceType getAddDeviceType(Context base, int type, int tab) {
        // The display name is looked up with the given context, so it follows that context's
        // language. The image depends on the type alone.
        return new AddDeviceType(DeviceTypeUtils.getDeviceBindName(base, type), type, DeviceTypeUtils.getDeviceImage(type), tab);
    }

}
