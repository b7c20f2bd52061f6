package zalvotia.net.modulebroadcastscale.imp;

import androidx.fragment.app.Fragment;

/**
 * A page of the scale's home screen asks the screen for something: 710 open the member drawer,
 * 711 the member changed (obj), 712 look for the scale again.
 */
public interface ToRefreshActivity {
    void refreshfromFragment(int type, Fragment fragment, Object obj);
}
