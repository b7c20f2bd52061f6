package cn.net.zalvotia.modulebodyfatscale.network;

import cn.net.zalvotia.modulebodyfatscale.Fragment.MeFragment;

/**
 * The 4G scale's Me tab: the same rows as the BLE scale's.
 */
public class NetworkMeFragment extends MeFragment {
}
