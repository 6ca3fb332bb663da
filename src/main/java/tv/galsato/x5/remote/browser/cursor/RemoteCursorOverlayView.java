/*
 * Draws the remote cursor as a stroked ring with a filled centre dot on a full-size,
 * non-interactive view. updateCursor moves the cursor and makes it visible, and hideCursor hides
 * it. setInnerOffset nudges the dot during drags, and playTapAnimation shrinks the cursor briefly
 * and brings it back. Sizes are given in dp and converted using screen density.
 */
package tv.galsato.x5.remote.browser.cursor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class RemoteCursorOverlayView extends View {
    private static final int CURSOR_COLOR = Color.rgb(59, 130, 246);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cursorX;
    private float cursorY;
    private float innerOffsetX;
    private float innerOffsetY;
    private ValueAnimator tapAnimator;
    private float cursorScale = 1.0f;
    /**
     * Drawing gate kept alongside View visibility; onDraw draws nothing while this is false.
     */
    private boolean visibleCursor;

    public RemoteCursorOverlayView(Context context) {
        super(context);
        // A plain View skips onDraw by default, so drawing is enabled here. Focus and clicks are
        // turned off so the overlay does not take input meant for the views beneath it.
        setWillNotDraw(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClickable(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(2.5f));
        ringPaint.setColor(CURSOR_COLOR);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(CURSOR_COLOR);
        dotPaint.setAlpha(235);
    }

    private float dp(float value) {
        // At a density of 2.0, 14 dp becomes 28 px.
        return value * getResources().getDisplayMetrics().density;
    }


    private void onTapAnimationUpdate(ValueAnimator animation) {
        cursorScale = (float) animation.getAnimatedValue();
        invalidate();
    }

    public void hideCursor() {
        visibleCursor = false;
        setVisibility(View.GONE);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!visibleCursor) {
            return;
        }

        float radius = dp(14f);

        // Scaling around the cursor centre keeps the ring in place while it shrinks. save and
        // restore happen only when the cursor is scaled.
        if (cursorScale != 1.0f) {
            canvas.save();
            canvas.scale(cursorScale, cursorScale, cursorX, cursorY);
        }
        canvas.drawCircle(cursorX, cursorY, radius, ringPaint);
        canvas.drawCircle(cursorX + innerOffsetX, cursorY + innerOffsetY, dp(3.2f), dotPaint);
        if (cursorScale != 1.0f) {
            canvas.restore();
        }
    }

    // 点击动画：先缩小到 0.9，延迟 100ms 后在 150ms 内恢复到 1.0
    public void playTapAnimation() {
        // A running tap animation is cancelled so that rapid taps restart from 0.9.
        if (tapAnimator != null) {
            tapAnimator.cancel();
        }

        // The shrink applies at once; the animator only drives the return to 1.0 after its delay.
        cursorScale = 0.9f;
        invalidate();

        float initialScale = 0.9f;
        float finalScale = 1.0f;
        long startDelay = 100L;
        long duration = 150L;

        tapAnimator = ValueAnimator.ofFloat(initialScale, finalScale);
        tapAnimator.setStartDelay(startDelay);
        tapAnimator.setDuration(duration);
        tapAnimator.addUpdateListener(this::onTapAnimationUpdate);

        tapAnimator.start();
    }

    public void resetInnerOffset() {
        innerOffsetX = 0f;
        innerOffsetY = 0f;
        invalidate();
    }

    public void setInnerOffset(float offsetX, float offsetY) {
        float maxOffsetDp = 5f;
        float maxOffsetPx = dp(maxOffsetDp);
        float magnitude = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
        // Caps the offset's length at 5 dp and keeps its direction. At density 2 the cap is 10 px,
        // so (30, 40), with length 50, scales by 0.2 to (6, 8).
        if (magnitude > maxOffsetPx && magnitude > 0.01f) {
            float scale = maxOffsetPx / magnitude;
            offsetX *= scale;
            offsetY *= scale;
        }
        innerOffsetX = offsetX;
        innerOffsetY = offsetY;
        invalidate();
    }

    public void updateCursor(float x, float y) {
        cursorX = x;
        cursorY = y;
        visibleCursor = true;
        setVisibility(View.VISIBLE);
        invalidate();
    }
}
