package com.ss.union.game.sdk.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A digit field that groups what is typed with spaces. The format style is a pattern: each space is
 * a separator, any other character a digit's place, so the default "333 3333 3333" shows a mainland
 * mobile as "138 0013 8000"; digits past the pattern follow ungrouped.
 */
public class LGFormattedEditText extends EditText {

    private String formatStyle = "333 3333 3333";
    private boolean formatting;

    public LGFormattedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                reformat(s);
            }
        });
    }

    public void setFormatStyle(String formatStyle) {
        // Applies to the current text at once, not only to later input.
        this.formatStyle = formatStyle;
        reformat(getText());
    }

    private void reformat(Editable s) {
        // Replacing the text fires afterTextChanged again; this flag stops the nested call from
        // reformatting.
        if (formatting) {
            return;
        }
        // Spaces are stripped and laid out again each time, so an edit or paste anywhere regroups
        // the whole text.
        String formatted = format(s.toString().replace(" ", ""));
        // Skipping an unchanged text avoids another change event.
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }

    private String format(String digits) {
        StringBuilder out = new StringBuilder();
        int pos = 0;
        // Stops when the digits run out, so there is never a trailing space: "1380" gives "138 0",
        // and "138" gives "138".
        for (int i = 0; i < formatStyle.length() && pos < digits.length(); i++) {
            out.append(formatStyle.charAt(i) == ' ' ? ' ' : digits.charAt(pos++));
        }
        // Digits past the pattern's 11 places follow without spaces: "138001380001" gives "138
        // 0013 80001".
        return out.append(digits.substring(pos)).toString();
    }
}
