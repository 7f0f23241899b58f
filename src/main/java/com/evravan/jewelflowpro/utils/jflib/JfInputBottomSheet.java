/*
 * Shows a bottom sheet with a text field beside a Done button, set up through chained setters
 * before openBs(). The field starts with the given text, and a tap on the button closes the sheet
 * and passes the field's text to the listener.
 */
package com.evravan.jewelflowpro.utils.jflib;

import android.app.Activity;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet with one field and a Done button that hands the text typed to its listener.
 */
public class JfInputBottomSheet {

    public enum KeyboardType {NUMBER}

    public interface OnInputSubmitListener {
        void onInputSubmit(String input);
    }

    private final Activity activity;
    /**
     * Starts empty, so without setInput the field opens blank.
     */
    private String input = "";
    private KeyboardType keyboardType;
    private OnInputSubmitListener listener;

    private JfInputBottomSheet(Activity activity) {
        this.activity = activity;
    }

    public static JfInputBottomSheet with(Activity activity) {
        return new JfInputBottomSheet(activity);
    }

    public JfInputBottomSheet setInput(String input) {
        this.input = input;
        return this;
    }

    public JfInputBottomSheet setKeyboardType(KeyboardType keyboardType) {
        this.keyboardType = keyboardType;
        return this;
    }

    public JfInputBottomSheet setListener(OnInputSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomSheetDialog openBs() {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        EditText field = new EditText(activity);
        field.setText(input);
        // Selecting everything on focus lets the first key replace the starting value instead of
        // adding to it.
        field.setSelectAllOnFocus(true);
        // No editor action listener is set, so the keyboard's Done key does not submit; only the
        // button does.
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Without a keyboard type the field takes plain text.
        if (keyboardType == KeyboardType.NUMBER)
            field.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button done = new Button(activity);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            // The sheet is dismissed first and the listener runs after; with no listener the typed
            // text is discarded.
            dialog.dismiss();
            if (listener != null)
                listener.onInputSubmit(field.getText().toString());
        });
        // Width 0 with weight 1 lets the field fill the part of the row left beside the button.
        layout.addView(field, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(done);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
