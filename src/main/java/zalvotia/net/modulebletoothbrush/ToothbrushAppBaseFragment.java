package zalvotia.net.modulebletoothbrush;

import androidx.fragment.app.Fragment;

import com.normevik.greendaolib.bean.Device;

/**
 * Base of the toothbrush pages: the device, the way back to the main screen, and RefreshUI, which
 * the main screen calls when the shared state (ToothConfig) changed.
 */
public abstract class ToothbrushAppBaseFragment extends Fragment {
    protected Device mDevice;
    protected FragmentToActivity mFragmentToActivity;

    public void setDevice(Device device) {
        mDevice = device;
    }

    public void setFragmentToActivity(FragmentToActivity fragmentToActivity) {
        mFragmentToActivity = fragmentToActivity;
    }

    /**
     * Shows the current state again; does nothing before the page has its views.
     */
    public void RefreshUI() {
    }
}
