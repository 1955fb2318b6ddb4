// Stand-in for the wave progress library (not served): draws the share current/max filled in the
// wave colour, with the text.
package cn.fanrunqi.waveprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveProgressView extends View {
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxProgress = 100;
    private int current;
    private String text = "";

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.BLUE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setWaveColor(String color) {
        wavePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setCurrent(int current, String text) {
        this.current = current;
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill is a flat rectangle with its top at height × (1 − current/max): 30 of 100 on a
        // 200-pixel view puts the top at 140, and no wave is drawn or animated.
        float top = getHeight() - getHeight() * (float) current / maxProgress;
        canvas.drawRect(0, top, getWidth(), getHeight(), wavePaint);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
