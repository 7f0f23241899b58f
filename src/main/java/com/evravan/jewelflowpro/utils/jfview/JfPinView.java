/*
 * Sets up an edit text for numeric entry of at most six characters, centred and letter-spaced.
 * Every text change is reported to one listener, with a flag that tells user input apart from
 * setValue. setValue clears the flag only around its setText, which runs the watcher during the
 * call. The listener therefore sees false only for that one change.
 */
package com.evravan.jewelflowpro.utils.jfview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry of a 6-digit code: a digits-only field with a framed background that tells its listener
 * each time the code changes, whether the user typed it or setValue filled it.
 */
public class JfPinView extends AppCompatEditText {
    private static final int PIN_LENGTH = 6;
    private JfPinViewEventListener listener;
    /**
     * This flag is true except while setValue is inside setText.
     */
    private boolean fromUser = true;

    public interface JfPinViewEventListener {
        void onDataEntered(JfPinView pinview, boolean fromUser);
    }

    public JfPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter also applies to setText, so setValue cuts longer text to six
        // characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is called on every change, including deletions and partial codes,
                // not only when six digits are entered.
                if (listener != null)
                    listener.onDataEntered(JfPinView.this, fromUser);
            }
        });
    }

    public String getValue() {
        // An empty string is returned instead of null, so callers can compare or measure the value
        // directly.
        return getText() == null ? "" : getText().toString();
    }

    public void setValue(String value) {
        fromUser = false;
        setText(value);
        fromUser = true;
    }

    public void setPinBackgroundColor(int color) {
        GradientDrawable frame = new GradientDrawable();
        // The stroke is one dp and the corner radius four dp; at density 2.0 that gives a 2 px
        // frame with 8 px corners.
        frame.setStroke(Math.round(getResources().getDisplayMetrics().density), color);
        frame.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(frame);
    }

    public void setJfPinViewEventListener(JfPinViewEventListener listener) {
        this.listener = listener;
    }
}
