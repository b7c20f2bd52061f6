package zalvotia.net.modulebletoothbrush.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The gears the brush supports: the first-level modes (-1 last when there are second-level ones)
 * and the second-level ones.
 */
public class ModeBean {
    private List<Integer> oneMode = new ArrayList<>();
    private List<Integer> twoMode = new ArrayList<>();

    public List<Integer> getOneMode() {
        return oneMode;
    }

    public void setOneMode(List<Integer> oneMode) {
        this.oneMode = oneMode;
    }

    public List<Integer> getTwoMode() {
        return twoMode;
    }

    public void setTwoMode(List<Integer> twoMode) {
        this.twoMode = twoMode;
    }
}
