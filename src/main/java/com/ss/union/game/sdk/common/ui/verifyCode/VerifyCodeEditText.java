/*
 * Draws a numeric code field as a row of equal boxes, one per digit, instead of the normal text.
 * EditText still keeps the text, and a length filter caps it at the style's code length. onDraw
 * paints each box and its digit, plus a cursor bar in the first empty box while the field is
 * focused. Every text change repaints, and once the text reaches the code length the finish
 * listener receives it. Change the look through setStyle, since only setStyle re-applies the
 * length filter from the style's codeLength.
 */
package com.ss.union.game.sdk.common.ui.verifyCode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A code field drawn as one box a digit; when the last box is filled the listener gets the code.
 */
public class VerifyCodeEditText extends EditText {

    /**
     * Called from afterTextChanged each time the text length equals the code length, so deleting
     * and retyping the last digit calls it again.
     */
    public interface OnTextFinishListener {
        void onFinish(String code);
    }

    /** Look of the boxes: colours, sizes (sp for text, dp for the rest) and the code length. */
    public static class Style {
        boolean borderVisible = true;
        boolean cursorVisible = true;
        int activeColor = Color.DKGRAY;
        int textSize = 24;
        int textColor = Color.BLACK;
        int borderColor = Color.LTGRAY;
        int highlightColor = Color.DKGRAY;
        int itemSpacing = 8;
        int codeLength = 4;
        /**
         * An inset in dp between the view's edges and the boxes on all four sides; 0 by default.
         */
        int padding;
        int borderWidth = 1;

        public Style setBorderVisible(boolean borderVisible) {
            this.borderVisible = borderVisible;
            return this;
        }

        public Style setCursorVisible(boolean cursorVisible) {
            this.cursorVisible = cursorVisible;
            return this;
        }

        public Style setActiveColor(int activeColor) {
            this.activeColor = activeColor;
            return this;
        }

        public Style setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Style setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Style setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Style setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor;
            return this;
        }

        public Style setItemSpacing(int itemSpacing) {
            this.itemSpacing = itemSpacing;
            return this;
        }

        public Style setCodeLength(int codeLength) {
            this.codeLength = codeLength;
            return this;
        }

        public Style setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Style setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public Style setErrorColor(int errorColor) {
            return this;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read on every draw and text change; setStyle replaces it as a whole.
     */
    private Style style = new Style();
    private OnTextFinishListener listener;

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The input is numbers only, with the system cursor and background removed, because onDraw
        // paints the boxes and its own cursor instead.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
        // Runs setStyle on the default style so the default limit of 4 characters is in place from
        // the start.
        setStyle(style);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // Equality is enough because the length filter keeps the text at most codeLength
                // long, so this fires on the change that fills the last box.
                if (listener != null && s.length() == style.codeLength) {
                    listener.onFinish(s.toString());
                }
            }
        });
    }

    public void setStyle(Style style) {
        this.style = style;
        // Replaces any filters set before; typed or pasted input is cut to codeLength characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(style.codeLength)});
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.listener = listener;
    }

    public void focusInput() {
        requestFocus();
        // If the input method service is missing, the field only gets focus and the keyboard is
        // not asked for.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, 0);
        }
    }

    public void clear() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String code = getText().toString();
        float spacing = dp(style.itemSpacing);
        float inset = dp(style.padding);
        // Box width is what remains after the two insets and the codeLength-1 gaps, shared
        // equally. Example: at density 2, width 400 px, padding 0, spacing 8 dp = 16 px and 4
        // boxes gives (400 - 0 - 16*3)/4 = 88 px, with boxes starting at 0, 104, 208 and 312.
        float box = (getWidth() - 2 * inset - spacing * (style.codeLength - 1)) / style.codeLength;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.textSize, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < style.codeLength; i++) {
            float left = inset + i * (box + spacing);
            // The active box is the first empty one, and only while the field has focus; once
            // every box is filled, no box is active.
            boolean active = i == code.length() && isFocused();
            if (style.borderVisible) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(style.borderWidth));
                // The active box gets activeColor, filled boxes get highlightColor and the
                // remaining boxes get borderColor.
                paint.setColor(active ? style.activeColor : i < code.length() ? style.highlightColor : style.borderColor);
                canvas.drawRect(left, inset, left + box, getHeight() - inset, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            if (i < code.length()) {
                paint.setColor(style.textColor);
                // The baseline is shifted by half of descent plus ascent (ascent is negative),
                // which centres the glyph vertically in the box.
                canvas.drawText(code.substring(i, i + 1), left + box / 2, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
            } else if (active && style.cursorVisible) {
                paint.setColor(style.activeColor);
                // A bar 2 px wide down the middle of the box, covering the central half of the
                // view's height.
                canvas.drawRect(left + box / 2 - 1, getHeight() / 4f, left + box / 2 + 1, getHeight() * 3 / 4f, paint);
            }
        }
    }

    private float dp(int value) {
        // Multiplies by the display density without rounding.
        return value * getResources().getDisplayMetrics().density;
    }
}
