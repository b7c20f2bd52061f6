package zalvotia.net.modulebletoothbrush;

/**
 * A page asks the main screen for something: 5 set up Wi-Fi, 15 the duration just chosen (Integer),
 * 16 reload the records, 23 show the connected network (its name).
 */
public interface FragmentToActivity {
    void toActivity(int type, Object data);
}
