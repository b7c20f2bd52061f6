package zalvotia.net.eightscale.View;

/**
 * Hands how far the home screen's header is still shown, 1 (all) to 0 (pushed away), from
 * HeaderTopBehavior to the screen that registered with init.
 */
public class MoveListener {
    private static MoveListener instant;
    private OnMoveActionListener listener;

    private MoveListener(OnMoveActionListener listener) {
        this.listener = listener;
    }

    public static void init(OnMoveActionListener listener) {
        instant = new MoveListener(listener);
    }

    public static MoveListener getInstant() {
        return instant;
    }

    public void move(float alpha) {
        if (listener != null) {
            listener.onMove(Math.max(0f, Math.min(1f, alpha)));
        }
    }

    public void clearListener() {
        listener = null;
    }

    public interface OnMoveActionListener {
        void onMove(float alpha);
    }
}
