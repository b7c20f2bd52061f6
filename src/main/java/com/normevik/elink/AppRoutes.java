package com.normevik.elink;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import java.lang.reflect.Method;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ARouter route table. The tree has no @Route annotations, so the routes that the code navigates
 * to are registered here by hand, one route group per path prefix, through
 * {@link ARouter#addRouteGroup}. A target class that is not in the program is skipped, so its path
 * stays unresolved (ARouter then reports "no route").
 */
public class AppRoutes {
    /**
     * path -> target class name; a target implementing IProvider is registered as a provider.
     */
    private static final String[][] ROUTES = {
            {"/app/MainActivity", "com.normevik.elink.activity.main.MainActivity"},
            {"/app/SelectLoginRegisteredActivity", "com.normevik.elink.activity.user.SelectLoginRegisteredActivity"},
            {"/app/WebViewActivity", "com.normevik.elink.activity.WebViewActivity"},
            {"/app/AddFamilyPeopleActivity", "com.normevik.elink.activity.user.AddFamilyPeopleActivity"},
            {"/app/ProblemAndSuggestActivity", "com.normevik.elink.activity.user.ProblemAndSuggestActivity"},
            {"/app/BindDeviceOkActivity", "com.normevik.elink.activity.device.BindDeviceOkActivity"},
            {"/app/serviceMedicalDevice", "com.normevik.elink.activity.main.service.MedicalDeviceServiceImpl"},
            {"/app/serviceSportStep", "com.normevik.elink.activity.main.service.SportStepServiceImpl"},
            {"/navigation/RoutePlanningActivity", "com.solretro.modulenavigation.RoutePlanningActivity"},
            {"/modulebase/HintExitUserActivity", "com.normevik.modulebase.dialog.HintExitUserActivity"},
            {"/datacenter/DataCenterSelectDeviceActivity", "com.solretro.datacenter.medical.select.MedicalSelectDeviceActivity"},
            {"/datacenter/DataCenterBodyFatActivity", "com.solretro.moduledatacentersecondary.weight.WeightSecondaryActivity"},
            {"/datacenter/DataCenterBloodPressureActivity", "com.solretro.moduledatacentersecondary.bloodPressure.BloodPressureSecondaryActivity"},
            {"/datacenter/DataCenterBloodGlucoseActivity", "com.solretro.moduledatacentersecondary.bloodglucose.BloodGlucoseSecondaryActivity"},
            {"/datacenter/DataCenterBloodOxygenActivity", "com.solretro.moduledatacentersecondary.bloodOxygen.BloodOxygenSecondaryActivity"},
            {"/datacenter/DataCenterBodyTemperatureActivity", "com.solretro.moduledatacentersecondary.temperature.TemperatureSecondaryActivity"},
            {"/datacenter/DataCenterHeightActivity", "com.solretro.moduledatacentersecondary.height.HeightSecondaryActivity"},
    };

    public static void register() {
        Map<String, Map<String, RouteMeta>> groups = new LinkedHashMap<>();
        for (String[] route : ROUTES) {
            Class<?> target;
            try {
                target = Class.forName(route[1]);
            } catch (ClassNotFoundException e) {
                continue;
            }
            String path = route[0];
            String group = path.substring(1, path.indexOf('/', 1));
            RouteType type = com.alibaba.android.arouter.facade.template.IProvider.class.isAssignableFrom(target)
                    ? RouteType.PROVIDER : RouteType.ACTIVITY;
            Map<String, RouteMeta> routes = groups.get(group);
            if (routes == null) {
                routes = new HashMap<>();
                groups.put(group, routes);
            }
            routes.put(path, RouteMeta.build(type, target, path, group, -1, Integer.MIN_VALUE));
        }
        for (Map<String, RouteMeta> routes : groups.values()) {
            ARouter.getInstance().addRouteGroup(atlas -> atlas.putAll(routes));
        }
        // On a phone ARouter's init finds its own routes (the interceptor service that each
        // activity navigation passes) in the app's dex; a host without dex (Robolectric) gives it
        // none, and navigating to an activity fails. They are added here and ARouter's last init
        // step, which takes that service, runs again.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
