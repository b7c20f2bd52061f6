package cn.net.zalvotia.modulebodyfatscale.imp;

/**
 * Hands the header's scroll position from the scrolling behaviour to the screen that shows it;
 * the screen registers with init.
 */
public class MoveListener {
    private static OnMoveActionListener sListener;

    private MoveListener() {
    }

    public static void init(OnMoveActionListener listener) {
        sListener = listener;
    }

    public static void move(float fraction) {
        if (sListener != null) {
            sListener.onMove(Math.max(0f, Math.min(1f, fraction)));
        }
    }
}
