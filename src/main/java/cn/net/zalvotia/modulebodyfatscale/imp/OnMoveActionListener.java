package cn.net.zalvotia.modulebodyfatscale.imp;

/**
 * How far the home screen's header has been pushed up, 0 (open) to 1 (gone).
 */
public interface OnMoveActionListener {
    void onMove(float fraction);
}
