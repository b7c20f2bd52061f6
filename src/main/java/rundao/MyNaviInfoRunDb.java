/*
 * Adds a single navigation-record entity to the given schema, holding a route's start and end
 * place names and coordinates with a generated id.
 */
package rundao;

import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

public class MyNaviInfoRunDb {

    public static void init(Schema schema) {
        initNaviInfo(schema);
    }


    /**
     * Coordinates are stored as doubles, paired with a String label for each end of the route.
     */
    private static void initNaviInfo(Schema schema) {
        Entity navi = schema.addEntity("NaviInfoData");
        navi.addIdProperty();
        navi.addLongProperty("createTime");
        navi.addLongProperty("deviceId");
        navi.addIntProperty("cid");
        navi.addStringProperty("startLocation");
        navi.addDoubleProperty("startLatitude");
        navi.addDoubleProperty("startLongitude");
        navi.addStringProperty("endLocation");
        navi.addDoubleProperty("endLatitude");
        navi.addDoubleProperty("endLongitude");

    }
}
