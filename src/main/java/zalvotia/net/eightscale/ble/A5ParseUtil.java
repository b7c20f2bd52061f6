package zalvotia.net.eightscale.ble;

/**
 * Reads the BM40 module's answers: the body fat scale's A5 frame reader, whose BM41Callback the
 * BM40Callback is.
 */
public class A5ParseUtil extends cn.net.zalvotia.modulebodyfatscale.ble.bm41.A5ParseUtil {
}
