package testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Finds what a user taps by the text that the screen shows, so that a test fails where that text
 * is blank or a placeholder.
 */
public final class UserText {
    private UserText() {
    }

    /** Taps the shown text, through the row around it when the row takes the tap. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen");
        }
        for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            if (row.hasOnClickListeners()) {
                view = row;
                break;
            }
            if (row == root) {
                break;
            }
        }
        view.performClick();
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
