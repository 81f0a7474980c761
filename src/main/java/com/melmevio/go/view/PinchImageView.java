/*
 * Shows its drawable through a matrix that apply builds: a centred fit-to-view scale followed by
 * the user matrix outer, which the gesture callbacks edit. Every change to outer, every size
 * change and every new drawable goes through apply. apply also writes its edge correction back
 * into outer, so the next gesture starts from the clamped state. getScale reads the zoom from
 * outer alone, so 1 means fitted.
 */
package com.melmevio.go.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的大图；双击在原始大小和 2 倍之间切换，单击交给 OnClickListener
 */
public class PinchImageView extends ImageView {
    /**
     * Largest zoom, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix outer = new Matrix();  // 用户的缩放和平移，叠加在适应屏幕的矩阵上
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The requested scale is clamped to 1..4 and turned into a factor relative to the
                // current one. At scale 3, a pinch factor of 2 asks for 6 and clamps to 4, so the
                // applied factor is 4/3 about the fingers' focus point.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                float f = target / getScale();
                outer.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At fitted size dragging is ignored. dx and dy are the previous position minus
                // the current one, so they are negated to make the image follow the finger.
                if (getScale() > 1f) {
                    outer.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout, so a double tap does not also fire
                // the click listener.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above fitted goes back to fitted; otherwise the image zooms 2x about
                // the tapped point, and apply then clamps the edges.
                if (getScale() > 1f) {
                    outer.reset();
                } else {
                    outer.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }
        });
    }

    /**
     * 清除缩放和平移（复用的页面重新显示时调用）
     */
    public void reset() {
        outer.reset();
        apply();
    }

    private float getScale() {
        // outer is only ever scaled, translated or reset, never rotated, so its x-scale entry is
        // the zoom factor.
        float[] v = new float[9];
        outer.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时不让 ViewPager 抢走拖动
        getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        // Always consumes the event, so both detectors see the whole gesture.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so the matrix is rebuilt whenever the size changes.
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        apply();
    }

    /**
     * 先把图片居中适应控件，再叠加用户的变换，并限制平移不露出空白
     */
    private void apply() {
        Drawable d = getDrawable();
        // Does nothing until there is a drawable with a real size and the view has been laid out;
        // a later size change or setImageDrawable tries again.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // The smaller ratio keeps the whole image visible: a 2000x1000 image in a 1000x1000 view
        // gives 0.5, so it is drawn 1000x500 and moved down by 250.
        float fit = Math.min(getWidth() / dw, getHeight() / dh);
        Matrix m = new Matrix();
        m.setScale(fit, fit);
        m.postTranslate((getWidth() - dw * fit) / 2, (getHeight() - dh * fit) / 2);
        m.postConcat(outer);
        float[] v = new float[9];
        m.getValues(v);
        float w = dw * v[Matrix.MSCALE_X], h = dh * v[Matrix.MSCALE_Y];
        // An image narrower than the view is centred. A wider one is only pulled back over a gap:
        // a left edge at +30 gives a fix of -30, and a right edge 20 short of the view gives +20.
        float fixX = w <= getWidth() ? (getWidth() - w) / 2 - v[Matrix.MTRANS_X]
                : Math.min(0, -v[Matrix.MTRANS_X]) + Math.max(0, getWidth() - (v[Matrix.MTRANS_X] + w));
        float fixY = h <= getHeight() ? (getHeight() - h) / 2 - v[Matrix.MTRANS_Y]
                : Math.min(0, -v[Matrix.MTRANS_Y]) + Math.max(0, getHeight() - (v[Matrix.MTRANS_Y] + h));
        // The correction goes into both outer and the matrix already built, so the stored state
        // and the drawn image agree.
        outer.postTranslate(fixX, fixY);
        m.postTranslate(fixX, fixY);
        setImageMatrix(m);
    }
}
