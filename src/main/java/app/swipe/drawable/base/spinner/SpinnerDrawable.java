/*
 * Draws a spinner of twelve rounded spokes, each more opaque than the one before, and turns the
 * whole set in 30-degree jumps. A ValueAnimator counts from 30 to 3600 over ten seconds and
 * repeats; each update snaps the count to a multiple of 30, stores it as the rotation and asks for
 * a redraw. The spoke path is rebuilt only when the bounds change size, and the same path is drawn
 * once per spoke at a different angle.
 */
package app.swipe.drawable.base.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public class SpinnerDrawable extends BasePaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    private static final int NWEDGES = 12;

    public ValueAnimator spinAnimator;

    public int lastWidth = 0;
    public int lastHeight = 0;
    public int sweepAngle = 0;
    public Path spokePath = new Path();

    public SpinnerDrawable() {
        super();

        // About ten turns per ten-second cycle, so the spinner makes close to one turn per second.
        spinAnimator = ValueAnimator.ofInt(30, 360 * 10);
        spinAnimator.setDuration(10000L);
        // A null interpolator makes the animator run linearly, so the 30-degree jumps come at an
        // even pace.
        spinAnimator.setInterpolator(null);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public boolean isRunning() {
        return spinAnimator.isRunning();
    }

    @Override
    public void start() {
        // The isRunning guard keeps repeated start calls from adding this listener more than once.
        if (!spinAnimator.isRunning()) {
            spinAnimator.addUpdateListener(this);
            spinAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (spinAnimator.isRunning()) {
            spinAnimator.removeAllListeners();
            spinAnimator.removeAllUpdateListeners();
            spinAnimator.cancel();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // lineWidth is the radius of a spoke's end caps and half its thickness, e.g. at 220 px
        // wide it is 10, giving a 20 px thick spoke; it never drops below 1.
        float lineWidth = Math.max(1.0f, (float) width / 22.0f);

        if ((lastWidth != width) || (lastHeight != height)) {
            spokePath.reset();

            // One spoke lies on the horizontal centre line, running from five lineWidths in from
            // the right edge to one lineWidth in, with a circle capping each end.
            spokePath.addCircle(width - lineWidth, (float) height / 2.0f, lineWidth, Path.Direction.CW);
            spokePath.addRect(width - lineWidth * 5, (float) height / 2.0f - lineWidth, (float) width - lineWidth, (float) height / 2.0f + lineWidth, Path.Direction.CW);
            spokePath.addCircle(width - lineWidth * 5, (float) height / 2.0f, lineWidth, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(sweepAngle, (float) width / 2.0f, (float) height / 2.0f);

        for (int i = 0; i < NWEDGES; i++) {
            // Alpha rises by 17 per spoke, starting at 85 for the first, which also replaces any
            // alpha set through setAlpha.
            paint.setAlpha((i+5)*17);
            // Rotations accumulate on the canvas, so each spoke sits 30 degrees past the previous
            // one around the centre.
            canvas.rotate(360/NWEDGES, (float) width / 2.0f, (float) height / 2.0f);
            canvas.drawPath(spokePath, paint);
        }

        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // snap the angle to whole 30-degree steps
        sweepAngle = (Integer) animation.getAnimatedValue() / 30 * 30;
        // With an animated value of 95 the angle becomes 90, so the drawing only moves when the
        // count crosses a multiple of 30.
        invalidateSelf();
    }

}
