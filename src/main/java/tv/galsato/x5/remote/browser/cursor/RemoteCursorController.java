/*
 * Drives a remote pointer over the host's root view. Public entry points can be called from any
 * thread and are moved onto the main looper, where moves update a clamped cursor position and
 * synthesize hover events for the view under it, while taps and press/drag/release gestures become
 * single-pointer touch events mapped into the target's local coordinates. An overlay view draws
 * the cursor and is hidden after five seconds without activity, a timer that is stopped while a
 * gesture is held. Cursor, hover and touch fields are read and written on the main thread. A
 * gesture expects touchDown before touchMove and touchUp; moves or releases without an active
 * gesture are logged and dropped.
 */
package tv.galsato.x5.remote.browser.cursor;

import logging.AppLog;

import tasks.CursorAction;
import tasks.CursorTask;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import tv.galsato.x5.remote.browser.BrowserRemoteHost;

public final class RemoteCursorController {
    // region const
    private static final long AUTO_HIDE_DELAY_MS = 5000L;
    private static final String TAG = "RemoteCursorController";
    // endregion

    private final BrowserRemoteHost host;
    /**
     * One shared hide task instance, so removeCallbacks followed by postDelayed replaces a pending
     * hide instead of stacking a second one.
     */
    private final Runnable autoHideRunnable = new CursorTask(this, 0);

    /**
     * Bound to the main looper so posted work and the delayed tap release run on the UI thread,
     * where views may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cursor position in root-view pixels, kept within 0..width-1 and 0..height-1 by
     * clampCursorToRoot.
     */
    private float cursorX;
    private float cursorY;
    private boolean hoverActive;
    private View hoverTarget;
    /**
     * Down time shared by the ENTER, MOVE and EXIT events of one hover sequence.
     */
    private long hoverDownTime;
    /**
     * Set once the cursor has been centred; detachOverlay resets it so the next use centres the
     * cursor again.
     */
    private boolean initialized;
    private RemoteCursorOverlayView overlayView;

    /**
     * Finger position of the current gesture in root coordinates, kept apart from cursorX/cursorY,
     * which stay at the press point during a drag.
     */
    private float touchRootX;
    private float touchRootY;

    /**
     * Root position at touchDown; absolute touchMove offsets are measured from here.
     */
    private float touchStartRootX;

    private float touchStartRootY;

    private long touchDownTime;
    private boolean touching;
    private View touchTarget;

    public RemoteCursorController(BrowserRemoteHost host) {
        this.host = host;
    }

    // 静态入口，转发到对应的主线程处理方法
    public static void invokeAttachOverlay(RemoteCursorController controller) {
        controller.attachOverlay();
    }

    public static void invokeTouchUp(RemoteCursorController controller) {
        controller.touchUpOnMain();
    }

    public static void invokeTouchDown(RemoteCursorController controller) {
        controller.touchDownOnMain();
    }

    public static void invokeTapHere(RemoteCursorController controller) {
        controller.tapHereOnMain();
    }

    public static void invokeAutoHide(RemoteCursorController controller) {
        controller.autoHideOnMain();
    }

    public static void invokeDetachOverlay(RemoteCursorController controller) {
        controller.detachOverlay();
    }

    private float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    // 将 cursorX/cursorY 限制在根视图范围内。
    private void clampCursorToRoot(View rootView) {
        // Math.max guards a zero-size root, giving an upper bound of 0 instead of -1; a width of
        // 1920 allows 0..1919.
        cursorX = clamp(cursorX, 0f, Math.max(0, rootView.getWidth() - 1));
        cursorY = clamp(cursorY, 0f, Math.max(0, rootView.getHeight() - 1));
    }

    private void clearHoverState() {
        // Only a hover that actually started gets an EXIT, sent at the current cursor position
        // with the sequence's original down time.
        if (hoverActive && hoverTarget != null) {
            float[] localPoint = mapRootToTarget(hoverTarget, cursorX, cursorY);
            dispatchHover(hoverTarget, MotionEvent.ACTION_HOVER_EXIT, localPoint[0], localPoint[1], hoverDownTime);
            hoverTarget = null;
            hoverActive = false;
            hoverDownTime = 0L;
            return;
        }
        hoverTarget = null;
        hoverActive = false;
    }

    private void clearTouchState() {
        touching = false;
        touchTarget = null;
        touchDownTime = 0L;
    }

    private void dispatchHover(View target, int action, float x, float y, long downTime) {
        if (target == null) {
            return;
        }
        // The full obtain overload is used because the short one cannot set a tool type or input
        // source; the mouse source marks this as a pointer event, which the view handles as hover.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[1];
        properties[0] = new MotionEvent.PointerProperties();
        properties[0].id = 0;
        properties[0].toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[1];
        coords[0] = new MotionEvent.PointerCoords();
        coords[0].x = x;
        coords[0].y = y;
        coords[0].pressure = 0f;
        coords[0].size = 1f;
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 1, properties, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0);
        target.dispatchGenericMotionEvent(event);
        event.recycle();
    }

    private void dispatchHoverAtCursor() {
        // Hover is suppressed during a press or while a menu or dialog is showing, and any hover
        // in progress is ended.
        if (touching || host.isOverlayShowing()) {
            clearHoverState();
            return;
        }

        View target = resolveTouchTargetView();
        if (target == null) {
            clearHoverState();
            return;
        }

        float[] localPoint = mapRootToTarget(target, cursorX, cursorY);
        // On a target change the old view gets EXIT and a new sequence starts with a fresh down
        // time; the MOVE below is sent on every call, including right after ENTER.
        if (target != hoverTarget) {
            clearHoverState();
            hoverTarget = target;
            hoverDownTime = SystemClock.uptimeMillis();
            dispatchHover(target, MotionEvent.ACTION_HOVER_ENTER, localPoint[0], localPoint[1], hoverDownTime);
            hoverActive = true;
        }
        dispatchHover(target, MotionEvent.ACTION_HOVER_MOVE, localPoint[0], localPoint[1], hoverDownTime);
    }

    private void dispatchTouch(
            View target,
            int action,
            float x,
            float y,
            long downTime
    ) {
        if (target == null) {
            return;
        }
        // 产生单指触摸事件
        MotionEvent event = MotionEvent.obtain(
                downTime,
                SystemClock.uptimeMillis(),
                action,
                x,
                y,
                0
        );
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    private void ensureInitialized() {
        attach();
        // First use centres the cursor, so a 1280x720 root gives (640, 360) and an axis not yet
        // laid out gives 0. If the root is null, initialized stays false and centring is retried
        // on a later call.
        if (!initialized) {
            View rootView = host.getRootView();
            if (rootView == null) {
                return;
            }
            int width = rootView.getWidth();
            int height = rootView.getHeight();
            // 评估 cursorX/cursorY：如果根节点宽 > 0，设为 width / 2f，否则 0
            cursorX = width > 0 ? width / 2f : 0f;
            cursorY = height > 0 ? height / 2f : 0f;
            initialized = true;
        }
        // The cursor is clamped on every call because the root may have shrunk since the cursor
        // was last placed.
        View rootView = host.getRootView();
        if (rootView != null) {
            clampCursorToRoot(rootView);
        }
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void attachOverlay() {
        View rootView = host.getRootView();
        // A ViewGroup root is needed to add a child, and a second call does nothing while an
        // overlay exists.
        if (!(rootView instanceof ViewGroup) || overlayView != null) {
            return;
        }
        overlayView = new RemoteCursorOverlayView(rootView.getContext());
        ((ViewGroup) rootView).addView(overlayView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // The overlay is added full-size but hidden; updateCursor makes it visible on the first
        // movement.
        overlayView.hideCursor();
        AppLog.info(TAG, "远控光标层已挂载");
    }

    private void detachOverlay() {
        // The gesture is ended with CANCEL and the hover with EXIT before the overlay is removed,
        // so views are not left with a stuck press or hover.
        cancelActiveTouch();
        clearHoverState();
        if (overlayView != null && overlayView.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        overlayView = null;
        initialized = false;
        // This must come last because cancelActiveTouch may have just rescheduled the hide.
        mainHandler.removeCallbacks(autoHideRunnable);
    }

    private void moveCursor(boolean absolute, float x, float y) {
        View rootView = host.getRootView();
        if (rootView == null) {
            return;
        }
        // ensureInitialized may centre the cursor, so the old position is read after it runs, and
        // the deltas passed on are the clamped movement.
        ensureInitialized();
        float oldX = cursorX;
        float oldY = cursorY;
        if (absolute) {
            cursorX = x;
            cursorY = y;
        } else {
            // A relative move from (100, 50) by (-150, 20) gives (-50, 70), which is then clamped
            // to (0, 70).
            cursorX += x;
            cursorY += y;
        }
        clampCursorToRoot(rootView);
        updateOverlay(cursorX - oldX, cursorY - oldY);
        dispatchHoverAtCursor();
    }

    private void autoHideOnMain() {
        // A held gesture keeps the cursor visible; touchUp or cancelActiveTouch schedules the hide
        // again.
        if (touching) {
            return;
        }
        clearHoverState();
        if (overlayView != null) {
            overlayView.hideCursor();
            AppLog.info(TAG, "远控光标 5 秒无操作自动隐藏");
        }
    }

    private void dispatchTapUp(View target, float[] localPoint, long downTime) {
        dispatchTouch(target, MotionEvent.ACTION_UP, localPoint[0], localPoint[1], downTime);
    }

    /**
     * A single tap sends DOWN now and UP 55 ms later through the handler. Both use the same down
     * time and the local point computed at the press, so the release lands where the press did
     * even if the cursor moves in between.
     */
    private void tapHereOnMain() {
        if (host.isOverlayShowing()) {
            AppLog.info(TAG, "菜单或弹窗显示中，忽略远控点击");
            return;
        }
        ensureInitialized();
        clearHoverState();
        View target = resolveTouchTargetView();
        if (target == null) {
            AppLog.warn(TAG, "tapHere 失败：没有可用目标 View");
            return;
        }

        float[] localPoint = mapRootToTarget(target, cursorX, cursorY);
        long downTime = SystemClock.uptimeMillis();
        dispatchTouch(target, MotionEvent.ACTION_DOWN, localPoint[0], localPoint[1], downTime);
        mainHandler.postDelayed(() -> dispatchTapUp(target, localPoint, downTime), 55L);

        playTapAnimation();
        scheduleAutoHide();
    }

    private void touchDownOnMain() {
        if (host.isOverlayShowing()) {
            AppLog.info(TAG, "菜单或弹窗显示中，忽略 touchDown");
            return;
        }
        ensureInitialized();
        // A new press while one is held cancels the old gesture first, so the target never sees
        // two DOWNs without an UP or CANCEL in between.
        if (touching) {
            cancelActiveTouch();
        }
        clearHoverState();

        touchTarget = resolveTouchTargetView();
        if (touchTarget == null) {
            AppLog.warn(TAG, "touchDown 失败：没有可用目标 View");
            return;
        }

        touching = true;
        // 停止自动隐藏
        mainHandler.removeCallbacks(autoHideRunnable);
        touchDownTime = SystemClock.uptimeMillis();

        // The start and current finger positions both begin at the cursor.
        touchStartRootX = cursorX;
        touchStartRootY = cursorY;
        touchRootX = cursorX;
        touchRootY = cursorY;

        // Zero deltas only show the cursor at the press point; touching is already true, so no
        // hide is scheduled.
        updateOverlay(0f, 0f);
        if (overlayView != null) {
            overlayView.resetInnerOffset();
        }

        float[] localPoint = mapRootToTarget(touchTarget, touchRootX, touchRootY);
        dispatchTouch(touchTarget, MotionEvent.ACTION_DOWN, localPoint[0], localPoint[1], touchDownTime);
    }

    private void touchMoveOnMain(boolean absolute, float x, float y) {
        if (!touching || touchTarget == null) {
            AppLog.warn(TAG, "touchMove 被忽略：没有活跃手势");
            return;
        }

        View rootView = host.getRootView();
        if (rootView == null) {
            return;
        }

        if (absolute) {
            // Absolute moves are offsets from the press point, not positions. Starting at (200,
            // 300), an offset of (50, -400) gives (250, -100), which is clamped to (250, 0).
            touchRootX = touchStartRootX + x;
            touchRootY = touchStartRootY + y;
        } else {
            touchRootX += x;
            touchRootY += y;
        }

        touchRootX = clamp(touchRootX, 0f, Math.max(0, rootView.getWidth() - 1));
        touchRootY = clamp(touchRootY, 0f, Math.max(0, rootView.getHeight() - 1));

        // This is the drag distance from the press point. The ring stays at cursorX/cursorY and
        // only the inner dot is offset.
        float dx = touchRootX - touchStartRootX;
        float dy = touchRootY - touchStartRootY;
        updateTouchFeedback(dx, dy);

        float[] localPoint = mapRootToTarget(touchTarget, touchRootX, touchRootY);
        // Every MOVE carries touchDownTime so the target treats it as part of the same gesture as
        // the DOWN.
        dispatchTouch(touchTarget, MotionEvent.ACTION_MOVE, localPoint[0], localPoint[1], touchDownTime);
    }

    private void touchUpOnMain() {
        if (!touching || touchTarget == null) {
            AppLog.warn(TAG, "touchUp 被忽略：没有活跃手势");
            return;
        }

        // UP is sent at the last drag position, while cursorX/cursorY stay at the press point
        // afterwards.
        float[] localPoint = mapRootToTarget(touchTarget, touchRootX, touchRootY);
        dispatchTouch(touchTarget, MotionEvent.ACTION_UP, localPoint[0], localPoint[1], touchDownTime);

        resetTouchFeedback();
        clearTouchState();
        scheduleAutoHide();
    }

    /**
     * Converts root coordinates to target-local ones through their screen offsets. With the root
     * at (0, 0) and the target at (100, 200) on screen, root point (150, 250) gives (50, 50).
     * Points outside the target are clamped to its nearest edge, and a null root yields (0, 0).
     */
    private float[] mapRootToTarget(View target, float rootX, float rootY) {
        View rootView = host.getRootView();
        if (rootView == null) {
            return new float[]{0f, 0f};
        }
        int[] rootPosition = new int[2];
        int[] targetPosition = new int[2];
        rootView.getLocationOnScreen(rootPosition);
        target.getLocationOnScreen(targetPosition);
        float localX = rootX + rootPosition[0] - targetPosition[0];
        float localY = rootY + rootPosition[1] - targetPosition[1];
        return new float[]{
                clamp(localX, 0f, Math.max(0, target.getWidth() - 1)),
                clamp(localY, 0f, Math.max(0, target.getHeight() - 1))
        };
    }

    private void playTapAnimation() {
        if (overlayView == null) {
            return;
        }
        overlayView.playTapAnimation();
    }

    private void resetTouchFeedback() {
        if (overlayView == null) {
            return;
        }
        overlayView.resetInnerOffset();
    }

    // 选择接收远控 touch 事件的目标 View：优先可见的 native overlay 目标，其次主输入目标。
    private View resolveTouchTargetView() {
        // A native target that is INVISIBLE or GONE falls through. The primary target may be null,
        // which callers treat as having no target.
        View nativeTarget = host.getNativeOverlayTarget();
        if (nativeTarget != null && nativeTarget.getVisibility() == View.VISIBLE) {
            return nativeTarget;
        }
        return host.getPrimaryInputTarget();
    }

    private void runOnMain(Runnable action) {
        // On the main thread the action runs inline and takes effect before returning; otherwise
        // it is queued on the main looper.
        if (isMainThread()) {
            action.run();
            return;
        }
        mainHandler.post(action);
    }

    // 使用 5s 延迟，如有旧任务，removeCallbacks 后重新 postDelayed。
    private void scheduleAutoHide() {
        mainHandler.removeCallbacks(autoHideRunnable);
        mainHandler.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY_MS);
    }

    private void updateOverlay(float dx, float dy) {
        if (overlayView == null) {
            return;
        }
        // The overlay is raised on each update so that views added after it still draw beneath the
        // cursor.
        overlayView.bringToFront();
        overlayView.updateCursor(cursorX, cursorY);
        // Movement restarts the five-second hide timer, except during a gesture.
        if (!touching) {
            scheduleAutoHide();
        }
    }

    // 更新触摸时 overlay 的反馈:
    // 1. bringToFront(): 确保 overlay 在最顶层绘制远控光标
    // 2. overlayView.updateCursor(cursorX, cursorY): 更新光标位置
    // 3. overlayView.setInnerOffset(dx / 20f, dy / 20f): 把位移按 1/20 缩放（最大 5dp），使内部圆点只小幅平移，作为拖拽时的视觉反馈。
    private void updateTouchFeedback(float dx, float dy) {
        if (overlayView == null) {
            return;
        }
        overlayView.bringToFront();
        overlayView.updateCursor(cursorX, cursorY);
        overlayView.setInnerOffset(dx / 20f, dy / 20f);
    }

    public void attach() {
        runOnMain(new CursorTask(this, 3));
    }

    // 如果当前处于激活触摸状态(touching == true)
    // 发送一个 MotionEvent.ACTION_CANCEL 事件给目标 View（以终止触摸跟踪），并重置本地触摸状态
    public void cancelActiveTouch() {
        // This can be called from any thread. Calls made off the main thread are reposted and
        // return before anything is cancelled.
        if (!isMainThread()) {
            runOnMain(new CursorAction(this, 0));
            return;
        }

        if (touching && touchTarget != null) {
            float[] localPoint = mapRootToTarget(touchTarget, touchRootX, touchRootY);
            dispatchTouch(touchTarget, MotionEvent.ACTION_CANCEL, localPoint[0], localPoint[1], touchDownTime);
            AppLog.info(TAG, "已取消远控活跃手势");
            resetTouchFeedback();
            clearTouchState();
            scheduleAutoHide();
            return;
        }

        // With no active gesture the fields are still reset, which also clears a touching flag
        // left without a target.
        clearTouchState();
    }

    public void detach() {
        runOnMain(new CursorTask(this, 1));
    }

    public void move(float x, float y, boolean absolute) {
        // The lambda captures the arguments so the move is applied later on the main thread.
        runOnMain(() -> moveCursor(absolute, x, y));
    }

    public void tapHere() {
        runOnMain(new CursorAction(this, 2));
    }

    public void touchDown() {
        runOnMain(new CursorAction(this, 1));
    }

    public void touchMove(float x, float y, boolean absolute) {
        runOnMain(() -> touchMoveOnMain(absolute, x, y));
    }

    public void touchUp() {
        runOnMain(new CursorTask(this, 2));
    }
}
