package zalvotia.net.modulebroadcastscale.Model;

/**
 * What the broadcast scale's model tells its home screen: showData(3, Device) the scale,
 * showData(8, User) the member; the history download is over; an advertisement of the scale came
 * (testStatus, so the screen can tell when they stop).
 */
public interface BaseModel {
    void showData(int type, Object obj);

    void downDataSuccess();

    void testStatus();
}
