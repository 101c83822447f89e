// Stand-in for the BubbleSeekBar library's BubbleSeekBar: a plain seek bar (0..max, default 100) with its listener.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Progress changes reach onProgressChanged; the end of a touch reaches getProgressOnActionUp, then
 * getProgressOnFinally.
 */
public class BubbleSeekBar extends AppCompatSeekBar {

    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // progressFloat is always the whole-number progress here, because this bar has
                    // integer steps only; the library's bar can report fractional values.
                    listener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    int progress = getProgress();
                    listener.getProgressOnActionUp(BubbleSeekBar.this, progress, progress);
                    listener.getProgressOnFinally(BubbleSeekBar.this, progress, progress, true);
                }
            }
        });
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {

        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

    }

}
