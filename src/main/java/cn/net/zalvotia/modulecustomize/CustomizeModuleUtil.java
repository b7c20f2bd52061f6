/*
 * Shows a dialog listing cid, vid, pid and mark, but only after a burst of quick taps. Each
 * showModuleInfo call records the current time in one static counter shared by all callers: a gap
 * of more than 2000 ms since the previous call restarts the count, and the dialog opens whenever
 * the count reaches a multiple of five.
 */
package cn.net.zalvotia.modulecustomize;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.dialog.HintDataDialogFragment;

public class CustomizeModuleUtil {
    private static ClickCountBean mClickCountBean;


    public static void showModuleInfo(AppCompatActivity activity, int cid, int vid, int pid, String mark) {
        showModuleInfo(activity.getSupportFragmentManager(), cid, vid, pid, mark);
    }

    public static void showModuleInfo(Fragment fragment, int cid, int vid, int pid, String mark) {
        showModuleInfo(fragment.getChildFragmentManager(), cid, vid, pid, mark);
    }

    public static void showModuleInfo(FragmentManager manager, int cid, int vid, int pid, String mark) {
        // Switching to a different id triple replaces the key but keeps the count, so taps on
        // different devices still add up.
        String key = cid + "_" + vid + "_" + pid;
        if (mClickCountBean == null) {
            mClickCountBean = new ClickCountBean(key);
        } else {
            if (!mClickCountBean.getKey().equals(key)) {
                mClickCountBean.setKey(key);
            }
        }
        mClickCountBean.setLastTime(System.currentTimeMillis());
        // Example: five calls each under 2 s apart give count 5 and open the dialog; the sixth
        // gives 6 and does not; the tenth opens it again.
        if (mClickCountBean.isShow()) {
            String content = getModuleInfo(cid, vid, pid, mark);
            HintDataDialogFragment.newInstance()
                    .setTitle(null)
                    .setContent(content, true)
                    .setCancel(null, 0)
                    .setOk("", 0)
                    .show(manager);
        }
    }

    @Deprecated
    public static void getModuleInfo(FragmentManager manager, int cid, int vid, int pid, String mark) {
        HintDataDialogFragment.newInstance()
                .setTitle(null)
                .setContent(getModuleInfo(cid, vid, pid, mark), true)
                .setCancel(null, 0)
                .setOk("", 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                })
                .show(manager);
    }

    @Deprecated
    public static String getModuleInfo(int cid, int vid, int pid, String mark) {
        // Example: cid 10 gives "CID：0x0A(10)", and the lines are separated by "\r\n".
        return "CID：" + "0x" + getHexString(cid) + "(" + cid + ")" + "\r\n"
                + "VID：" + "0x" + getHexString(vid) + "(" + vid + ")" + "\r\n"
                + "PID：" + "0x" + getHexString(pid) + "(" + pid + ")" + "\r\n"
                + "M：" + mark;
    }

    private static String getHexString(int val) {
        String s = Integer.toHexString(val).toUpperCase();
        //长度为1或者3补0
        if (s.length() == 1 || s.length() == 3) {
            s = "0" + s;
        }
        return s;
    }


    private static class ClickCountBean {
        String key;
        int count;
        long lastTime;//上次时间

        public ClickCountBean(String key) {
            this.key = key;
            this.lastTime = 0;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLastTime(long currTime) {
            // The very first call sees lastTime 0, so the count restarts and this tap begins a new
            // run at 1.
            if (currTime - lastTime > 2000) {
                count = 0;
            }
            count++;
            this.lastTime = currTime;
        }

        public boolean isShow() {
            return count > 0 && count % 5 == 0;
        }
    }
}
