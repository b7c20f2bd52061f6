/*
 * Frame animation run on the main looper's Handler. A single Runnable shows the frame at index,
 * advances it and posts itself again after duration ms. restartAnimation begins a run, release
 * stops it, and running is checked on every step so a stopped run ends at its next tick. Listener
 * callbacks fire on start, on each wrap-around and at the end of a non-repeating run.
 */
package zalvotia.net.eightscale.Utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows the given drawables on an ImageView one after another, every duration ms, looping when
 * isRepeat.
 */
public class FrameAnimation {
    private final ImageView imageView;
    private final int[] frames;
    private final int duration;
    private final boolean isRepeat;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnimationListener listener;
    /**
     * Position of the next frame to show; once it reaches frames.length the run either wraps or
     * ends.
     */
    private int index;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Example: 3 frames every 100 ms with no repeat show at 0, 100 and 200 ms. At 300 ms
            // the index is 3, so running turns false and onAnimationEnd fires. With repeat, frame
            // 0 shows again at 300 ms, right after onAnimationRepeat.
            if (index >= frames.length) {
                if (!isRepeat) {
                    running = false;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    return;
                }
                index = 0;
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
            }
            // An id of 0 or less keeps the previous image on screen but still takes up a full
            // duration slot.
            if (frames[index] > 0) {
                imageView.setImageResource(frames[index]);
            }
            index++;
            handler.postDelayed(this, duration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frames, int duration, boolean isRepeat) {
        this.imageView = imageView;
        this.frames = frames;
        this.duration = duration;
        this.isRepeat = isRepeat;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts again from the first frame.
     */
    public void restartAnimation() {
        // Removing pending posts first keeps a restart from leaving two chains running. With no
        // frames, running stays false and onAnimationStart does not fire. Otherwise the first
        // frame shows at once, without waiting one duration.
        handler.removeCallbacks(next);
        index = 0;
        running = frames.length > 0;
        if (running) {
            if (listener != null) {
                listener.onAnimationStart();
            }
            next.run();
        }
    }

    /**
     * Stops; the current frame stays until the caller clears it.
     */
    public void release() {
        running = false;
        handler.removeCallbacks(next);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationRepeat();

        void onAnimationEnd();
    }
}
