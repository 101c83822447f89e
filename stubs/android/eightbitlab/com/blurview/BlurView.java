// Stand-in for the BlurView library's BlurView: draws its children over a translucent backdrop (no blur).
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * setupWith returns the view itself for the chained settings; only the frame clear drawable is used.
 */
public class BlurView extends FrameLayout {

    /**
     * Opacity of the backdrop, out of 255.
     */
    private static final int BACKDROP_ALPHA = 0xB0;

    private Drawable frameClearDrawable;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(ViewGroup rootView) {
        return this;
    }

    /**
     * The drawable becomes the translucent backdrop.
     */
    public BlurView setFrameClearDrawable(Drawable drawable) {
        frameClearDrawable = drawable;
        invalidate();
        return this;
    }

    public BlurView setBlurAlgorithm(BlurAlgorithm algorithm) {
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        return this;
    }

    public BlurView setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (frameClearDrawable != null) {
            // BlurView would draw a blurred copy of the root view's content here; this draws only
            // the frame clear drawable, at 0xB0 = 176 of 255, about 69% opacity.
            canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), BACKDROP_ALPHA);
            frameClearDrawable.setBounds(0, 0, getWidth(), getHeight());
            frameClearDrawable.draw(canvas);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

}
