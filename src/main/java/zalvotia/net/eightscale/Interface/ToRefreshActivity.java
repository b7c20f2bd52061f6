package zalvotia.net.eightscale.Interface;

import androidx.fragment.app.Fragment;

/**
 * Fragment与Activity之间的刷新接口
 */
public interface ToRefreshActivity {
    /**
     *  Fragment跳转时候刷新Activity
     * @param type 跳转类型
     * @param fragment 对应的Fragment
     * @param obj 传递的值
     */
    void refreshFromFragment(int type,Fragment fragment,Object obj);
}
