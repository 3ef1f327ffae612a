/*
 * Lays out and draws a title and a detail text beside a showcased rectangle. updateLayout picks
 * the side of the screen with the most free area, or a forced side, and stores the text's x, y and
 * width in textBounds. It also sets needsLayout. draw rebuilds the DynamicLayouts only while
 * needsLayout is set, clears the flag afterwards, and places the detail directly under the title.
 * The text setters wrap text in a SpannableString carrying the current style span, so changing a
 * style or paint re-wraps the stored text and marks the layout stale again.
 */
package com.alnero.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.DynamicLayout;
import android.text.Layout.Alignment;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.text.style.TextAppearanceSpan;

class ShowcaseTextRenderer {
    private final float textPadding;
    private final TextPaint detailPaint;
    private final float actionBarOffset;

    private Alignment detailAlignment = Alignment.ALIGN_NORMAL;

    private DynamicLayout detailLayout;
    private SpannableString detailText;
    private MetricAffectingSpan detailSpan;

    private final TextPaint titlePaint;
    private Alignment titleAlignment = Alignment.ALIGN_NORMAL;

    private DynamicLayout titleLayout;
    private SpannableString titleText;
    private MetricAffectingSpan titleSpan;

    private boolean needsLayout;

    private Context context;
    /**
     * Holds the text block's x, y and width. getTextPosition returns this same array.
     */
    private float[] textBounds = new float[3];
    /**
     * -1 means no side is forced. The values 0 to 3 override the computed side in updateLayout as
     * LEFT, TOP, RIGHT or BOTTOM.
     */
    private int forcedPosition = -1;

    public ShowcaseTextRenderer(Resources resources, Context context) {
        textPadding = resources.getDimension(R.dimen.text_padding);
        actionBarOffset = resources.getDimension(R.dimen.action_bar_offset);

        this.context = context;

        this.titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);

        this.detailPaint = new TextPaint();
        detailPaint.setAntiAlias(true);
    }

    public void draw(Canvas canvas) {
        if(hasText()) {
            float[] textPosition = getTextPosition();
            // The width can come out negative when the free gap is narrower than the padding. It
            // is clamped to 0 so the layouts always get a non-negative width.
            int width = Math.max(0, (int)textBounds[2]);

            if(!TextUtils.isEmpty(titleText)) {
                canvas.save();

                // Layouts are recreated only after a text, style or bounds change. Otherwise the
                // layouts from the previous draw are reused.
                if(needsLayout) {
                    titleLayout = new DynamicLayout(
                            titleText,
                            titlePaint,
                            width,
                            titleAlignment,
                            1.0f,
                            1.0f,
                            true
                    );
                }

                if(titleLayout != null) {
                    canvas.translate(textPosition[0], textPosition[1]);
                    titleLayout.draw(canvas);
                    canvas.restore();
                }
            }

            if(!TextUtils.isEmpty(detailText)) {
                canvas.save();

                if(needsLayout) {
                    detailLayout = new DynamicLayout(
                            detailText,
                            detailPaint,
                            width,
                            detailAlignment,
                            1.2f,
                            1.0f,
                            true
                    );
                }

                // The detail starts below the title's laid-out height. With no title layout, it
                // starts at the text position itself.
                float titleHeight = titleLayout != null ? titleLayout.getHeight() : 0.0f;

                if (detailLayout != null) {
                    canvas.translate(textPosition[0], textPosition[1] + titleHeight);
                    detailLayout.draw(canvas);
                    canvas.restore();
                }
            }
        }

        // The flag is cleared even when nothing was drawn. A later text or bounds change sets it
        // again.
        needsLayout = false;
    }

    public void setDetailText(CharSequence details) {
        // A null argument is ignored and the previous detail text is kept. The span covers the
        // whole string.
        if(details != null) {
            SpannableString ssbDetail = new SpannableString(details);
            ssbDetail.setSpan(detailSpan, 0, ssbDetail.length(), 0);
            this.detailText = ssbDetail;
            this.needsLayout = true;
        }
    }

    public void setTitleText(CharSequence title) {
        if(title != null) {
            SpannableString ssbTitle = new SpannableString(title);
            ssbTitle.setSpan(titleSpan, 0, ssbTitle.length(), 0);
            this.titleText = ssbTitle;
            this.needsLayout = true;
        }
    }

    public void updateLayout(int width, int height, boolean shouldCentreText, Rect showcase) {
        // Each entry is the free area on one side of the showcase: the gap's width or height times
        // the screen's other dimension. For example, on a 1000×2000 screen with the showcase at
        // (100,300)-(400,600), the areas are LEFT 200000, TOP 300000, RIGHT 1200000 and BOTTOM
        // 1400000, so BOTTOM wins.
        int[] areas = {
                showcase.left * height,                //LEFT
                showcase.top * width,                  //TOP
                (width - showcase.right) * height,     //RIGHT
                (height - showcase.bottom) * width     //BOTTOM
        };

        int largest = 0;

        // The comparison is strict, so a tie keeps the earlier side: LEFT, then TOP, then RIGHT.
        for(int i = 1; i < areas.length; i++) {
            if(areas[i] > areas[largest]) {
                largest = i;
            }
        }

        if(forcedPosition != -1) {
            largest = forcedPosition;
        }

        switch (largest) {
            case 0: //LEFT
                this.textBounds[0] = textPadding;
                this.textBounds[1] = textPadding;
                // The width is the gap left of the showcase minus padding on both sides. It can go
                // negative, which draw clamps to 0.
                this.textBounds[2] = showcase.left - (textPadding * 2);
                break;

            case 1: //TOP
                this.textBounds[0] = textPadding;
                this.textBounds[1] = textPadding + actionBarOffset;
                this.textBounds[2] = width - (textPadding * 2);
                break;

            case 2: //RIGHT
                this.textBounds[0] = showcase.right + textPadding;
                this.textBounds[1] = textPadding;
                this.textBounds[2] = width - showcase.right - (textPadding * 2);
                break;

            case 3: // BOTTOM
                this.textBounds[0] = textPadding;
                this.textBounds[1] = showcase.bottom + textPadding;
                this.textBounds[2] = width - (textPadding * 2);
                break;
        }

        // Centring halves the width and shifts the block right by a quarter of the screen width
        // for TOP and BOTTOM. For LEFT and RIGHT, it moves the block down by a quarter of the
        // height, using integer division.
        if(shouldCentreText) {
            switch (largest) {
                case 1: //TOP
                case 3: //BOTTOM
                    this.textBounds[2] /= 2;
                    this.textBounds[0] += (width / 4);
                    break;

                case 0: //LEFT
                case 2: //RIGHT
                    this.textBounds[1] += (float)(height / 4);
                    break;
            }
        }else {
            // Without centring, only the side placements drop by the action-bar offset. TOP
            // already includes that offset, and BOTTOM sits below the showcase.
            switch (largest) {
                case 0: //LEFT
                case 2: //RIGHT
                    this.textBounds[1] += actionBarOffset;
                    break;
            }
        }

        this.needsLayout = true;
    }

    public void setTitleStyle(int textAppearanceResId) {
        // Re-running the setter re-wraps the stored title with the new span and marks the layout
        // stale. With no title yet, the setter's null check leaves only the stored span changed.
        titleSpan= new TextAppearanceSpan(context, textAppearanceResId);
        setTitleText(titleText);
    }

    public void setDetailStyle(int textAppearanceResId) {
        detailSpan = new TextAppearanceSpan(context, textAppearanceResId);
        setDetailText(detailText);
    }

    public float[] getTextPosition() {
        return this.textBounds;
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(titleText) || !TextUtils.isEmpty(detailText);
    }

    public void setDetailPaint(TextPaint contentPaint) {
        // The given paint is copied into the existing detailPaint. The old span is then swapped
        // for one that changes nothing, so the copied paint alone decides how the detail looks.
        detailPaint.set(contentPaint);

        if(detailText != null) {
            detailText.removeSpan(detailSpan);
        }

        detailSpan = new NoOpSpan();
        setDetailText(detailText);
    }

    /**
     * A span that leaves the paint untouched. It is used when an explicit TextPaint takes the
     * place of a text appearance.
     */
    private static class NoOpSpan extends MetricAffectingSpan {
        @Override
        public void updateMeasureState(TextPaint p) {

        }

        @Override
        public void updateDrawState(TextPaint tp) {

        }
    }

    public void setTitlePaint(TextPaint textPaint) {
        titlePaint.set(textPaint);

        if(titleText != null) {
            titleText.removeSpan(titleSpan);
        }

        titleSpan = new NoOpSpan();
        setTitleText(titleText);
    }

    public void setDetailAlignment(Alignment textAlignment) {
        // The new alignment takes effect only the next time draw rebuilds the layouts.
        detailAlignment = textAlignment;
    }

    public void setTitleAlignment(Alignment titleTextAlignment) {
        titleAlignment = titleTextAlignment;
    }
}
