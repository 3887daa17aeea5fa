/*
 * Draws repeated, rotated text labels over an activity's content as a watermark. One shared
 * Watermark collects labels and style settings through chained calls. show() wraps them in a
 * WatermarkDrawable and sets it as the background of a full-size FrameLayout appended to the
 * content view. The drawable reads the text color from the shared instance on every draw, but
 * rotation and text size are fixed when show() builds it. Labels and settings stay on the shared
 * instance between show() calls.
 */
package com.rs.macall.androidx.basemodel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rs.macall.androidx.basemodel.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Watermark {

    /**
     * Lazily created by getInstance(); the chaining methods return this field, so call them on the
     * instance getInstance() returned.
     */
    private static Watermark sInstance;

    private int mTextColor = Color.parseColor("#50AEAEAE");

    private float mTextSize = 18;

    private int mRotation = -25;

    /**
     * show() hands this same list to the drawable, so later clean() or addLabel() calls change
     * what an existing overlay draws at its next redraw.
     */
    private List<String> labels = new ArrayList<>();

    private Watermark() {
    }

    public Watermark addLabel(String label) {
        labels.add(label);
        return sInstance;
    }

    /**
     * Skips null and empty entries, unlike the single-argument overload, which a call with one
     * string resolves to.
     */
    public Watermark addLabel(String... label) {
        if (label == null) {
            return sInstance;
        }
        for (String s : label) {
            if (!StringUtil.isNullOrEmpty(s)) {
                addLabel(s);
            }
        }
        return sInstance;
    }

    /**
     * Stores the given list itself, so a later clean() clears the caller's list; a null list makes
     * show() return false.
     */
    public Watermark setLabels(List<String> list) {
        labels = list;
        return sInstance;
    }

    public static Watermark getInstance() {
        if (sInstance == null) {
            synchronized (Watermark.class) {
                if (sInstance == null) {
                    sInstance = new Watermark();
                }
            }
        }
        return sInstance;
    }

    public void clean() {
        if (labels != null) {
            labels.clear();
        }
    }

    public Watermark setTextColor(int color) {
        mTextColor = color;
        return sInstance;
    }

    public Watermark setTextSize(float size) {
        mTextSize = size;
        return sInstance;
    }

    public Watermark setRotation(int degrees) {
        mRotation = degrees;
        return sInstance;
    }

    /**
     * Returns false without adding anything when there are no labels. Each successful call appends
     * another overlay, so calling it twice stacks two watermarks.
     */
    public boolean show(Activity activity) {
        if (labels == null || labels.isEmpty()) {
            return false;
        }
        WatermarkDrawable watermarkDrawable = new WatermarkDrawable(activity,labels,mRotation,mTextSize);
        watermarkDrawable.setAlpha(50);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        FrameLayout frameLayout = new FrameLayout(activity);
        // The overlay covers the whole content view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackground(watermarkDrawable);
        // Added as the last child, so it draws above the existing content.
        contentView.addView(frameLayout);
        return true;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 18sp at scaledDensity 2.75 gives
     * 49.5 + 0.5 = 50.
     */
    public static int sp2px(Context context, float spValue) {
        return (int) (0.5F + spValue * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private class WatermarkDrawable extends Drawable {

        private List<String> labels;

        private int degress;

        private float fontSize;

        private Context context;

        private Paint paint = new Paint();

        public WatermarkDrawable(Context context) {
            this.context = context;
        }

        public WatermarkDrawable(Context activity, List<String> labelList, int degrees, float textSize) {
            labels = labelList;
            context = activity;
            degress = degrees;
            fontSize = textSize;
        }

        public void setLabels(List<String> labelList) {
            labels = labelList;
        }

        public void setDegress(int degrees) {
            degress = degrees;
        }

        public void setFontSize(int textSize) {
            fontSize = textSize;
        }

        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        public void draw(Canvas canvas) {
            if (labels == null) {
                labels = new ArrayList<>();
            }
            if (labels.isEmpty()) {
                return;
            }
            int right = getBounds().right;
            int bottom = getBounds().bottom;
            canvas.drawColor(Color.parseColor("#40F3F5F9"));
            paint.setColor(mTextColor);
            paint.setAntiAlias(true);
            paint.setTextSize(Watermark.sp2px(context, fontSize));
            canvas.save();
            // Rotates about the canvas origin, the top-left corner; the save() above and the
            // restore() on each exit undo it.
            canvas.rotate(degress);
            // The row shift and column spacing use the width of the first label with any width, so
            // longer labels may overlap; with no text at all there is nothing to space or draw.
            float textWidth = paint.measureText(labels.get(0));
            for (int i = 1; textWidth <= 0 && i < labels.size(); i++) {
                textWidth = paint.measureText(labels.get(i));
            }
            if (textWidth <= 0) {
                canvas.restore();
                return;
            }
            // Rows start one tenth of the height down and are step + 80 apart: with bottom 1000,
            // step is 100 and rows sit at y = 100, 280, 460, 640, 820, 1000.
            int step = bottom / 10;
            int y = step;
            int row = 0;
            while (true) {
                if (y > bottom) {
                    canvas.restore();
                    return;
                }
                // Starting at -right lets each row also cover negative x, which the rotation about
                // the top-left corner can bring into view.
                float x = -right;
                // every other row starts shifted by one text width
                float offset = textWidth * (row % 2);
                row++;
                x += offset;
                while (x < right) {
                    int lineOffset = 0;
                    // All labels form one block, each 50 pixels below the previous, and blocks
                    // repeat every two text widths along the row.
                    for (String label : labels) {
                        canvas.drawText(label, x, lineOffset + y, paint);
                        lineOffset += 50;
                    }
                    offset = 2.0F * textWidth;
                    x += offset;
                }
                y += step + 80;
            }
        }

        public void setAlpha(int alpha) {
        }

        public void setColorFilter(ColorFilter colorFilter) {
        }

    }
}
