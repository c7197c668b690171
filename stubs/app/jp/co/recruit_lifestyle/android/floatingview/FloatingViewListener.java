/*
 * Replacement for FloatingViewListener of recruit-lifestyle FloatingView
 * (com.github.recruit-lifestyle:FloatingView, on JitPack only, not served here): what
 * FloatingViewManager tells about its floating views.
 */
package jp.co.recruit_lifestyle.android.floatingview;

public interface FloatingViewListener {

    /** The user dropped a floating view at x, y (window pixels); finishing when dropped to close it. */
    void onTouchFinished(boolean isFinishing, int x, int y);

    /** The user closed the floating views; they are off the screen. */
    void onFinishFloatingView();
}
