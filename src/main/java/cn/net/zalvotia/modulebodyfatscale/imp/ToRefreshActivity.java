package cn.net.zalvotia.modulebodyfatscale.imp;

import androidx.fragment.app.Fragment;

/**
 * A fragment asks its host screen for something: 710 open/close the user drawer, 711 a user was
 * chosen, 712 look for the scale again, 122 the offline records changed.
 */
public interface ToRefreshActivity {
    void refreshFromFragment(int requestCode, Fragment fragment, Object data);
}
