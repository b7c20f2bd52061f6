package zalvotia.net.modulebroadcastscale.Fragment;

import zalvotia.net.modulebroadcastscale.imp.ToRefreshActivity;

/**
 * The broadcast scale's Me tab: the body-fat scale's Me page (member, profile, unit, themes,
 * reminders, help rows), under the names the broadcast scale's home screen calls.
 */
public class MeFragment extends cn.net.zalvotia.modulebodyfatscale.Fragment.MeFragment {

    public void setToRefreshActivity(ToRefreshActivity toRefreshActivity) {
        super.setToRefreshActivity(toRefreshActivity::refreshfromFragment);
    }

    public void refreUserInfo() {
        refreshUserInfo();
    }
}
