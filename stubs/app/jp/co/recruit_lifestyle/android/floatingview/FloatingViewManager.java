/*
 * Replacement for FloatingViewManager of recruit-lifestyle FloatingView
 * (com.github.recruit-lifestyle:FloatingView, on JitPack only, not served here): shows views in
 * small windows over other apps, which the user drags around. A view let go of stays on the
 * screen, out of the safe inset, except that it may stick out by the over margin; dropped on the
 * bottom tenth of the screen, the views close and the listener is told.
 */
package jp.co.recruit_lifestyle.android.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class FloatingViewManager {
    private final Context context;
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    private final Rect safeInsetRect = new Rect();
    private final List<View> views = new ArrayList<>();

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** The screen edges to keep clear (a display cutout); null keeps none. */
    public void setSafeInsetRect(Rect safeInsetRect) {
        if (safeInsetRect == null) {
            this.safeInsetRect.setEmpty();
        } else {
            this.safeInsetRect.set(safeInsetRect);
        }
    }

    public void addViewToWindow(View view, Options options) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = safeInsetRect.left;
        params.y = safeInsetRect.top;
        view.setOnTouchListener(new DragListener(params, options.overMargin));
        windowManager.addView(view, params);
        views.add(view);
    }

    public void removeAllViewToWindow() {
        for (View view : views) {
            windowManager.removeView(view);
        }
        views.clear();
    }

    public static class Options {
        /** How far (pixels) a view may stick out of the screen. */
        public int overMargin;
    }

    private class DragListener implements View.OnTouchListener {
        private final WindowManager.LayoutParams params;
        private final int overMargin;
        private float downX, downY;
        private int startX, startY;

        DragListener(WindowManager.LayoutParams params, int overMargin) {
            this.params = params;
            this.overMargin = overMargin;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    params.x = startX + (int) (event.getRawX() - downX);
                    params.y = startY + (int) (event.getRawY() - downY);
                    windowManager.updateViewLayout(view, params);
                    return true;
                case MotionEvent.ACTION_UP:
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    boolean finishing = event.getRawY() > metrics.heightPixels * 0.9f;
                    if (finishing) {
                        removeAllViewToWindow();
                    } else {
                        // A view let go of is only clamped into the screen where it was dropped,
                        // while the library by default also moves it to the nearer left or right
                        // edge.
                        params.x = Math.max(safeInsetRect.left - overMargin, Math.min(params.x,
                                metrics.widthPixels - safeInsetRect.right - view.getWidth() + overMargin));
                        params.y = Math.max(safeInsetRect.top - overMargin, Math.min(params.y,
                                metrics.heightPixels - safeInsetRect.bottom - view.getHeight() + overMargin));
                        windowManager.updateViewLayout(view, params);
                    }
                    listener.onTouchFinished(finishing, params.x, params.y);
                    if (finishing) {
                        listener.onFinishFloatingView();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
