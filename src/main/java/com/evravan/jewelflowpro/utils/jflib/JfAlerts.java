/*
 * Collects alert settings through chained setters and turns them into one androidx AlertDialog in
 * show(). Button taps reach two optional listeners, the plain one and the one that also gets the
 * field's text, in that order, and dismissal goes to a third. Setters may be called in any order
 * or repeated, with the last call winning, and each show() builds a new dialog from the current
 * fields.
 */
package com.evravan.jewelflowpro.utils.jflib;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert: a title, a message, an optional text field, a primary and a secondary button and
 * a cancel button, built in a chain and shown by show(). The cancel button answers as the secondary
 * one. setTheme colours the buttons; setAlertType is the kind of alert the caller means (kept).
 */
public class JfAlerts {

    public interface OnButtonClickListener {
        void onPrimaryButtonClick();

        void onSecondaryButtonClick();
    }

    /**
     * Both methods get the field's current text, which is "" when the field is hidden.
     */
    public interface OnButtonClickForValueListener {
        void onPrimaryButtonClick(String value);

        void onSecondaryButtonClick(String value);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    /**
     * A null title, message or secondary label leaves that part out; a null primary label becomes
     * "OK".
     */
    private String title, message, primary, secondary, hint, value;
    /**
     * cancelable starts true, so the alert can be cancelled, for example with back, unless a
     * caller turns it off.
     */
    private boolean showEdittext, showCancelBtn, cancelable = true;
    private int primaryBg, primaryFg, secondaryBg, secondaryFg, alertType;
    private boolean themed;
    private OnButtonClickListener listener;
    private OnButtonClickForValueListener valueListener;
    private OnDismissListener dismissListener;

    private JfAlerts(Context context) {
        this.context = context;
    }

    public static JfAlerts with(Context context) {
        return new JfAlerts(context);
    }

    /**
     * With show false the title is cleared even when text is given, so a later call can hide what
     * an earlier one set.
     */
    public JfAlerts setTitle(boolean show, String title) {
        this.title = show ? title : null;
        return this;
    }

    public JfAlerts setMessage(boolean show, String message) {
        this.message = show ? message : null;
        return this;
    }

    /**
     * value is the field's starting text; hint and value are stored even when show is false but
     * are used only when it is true.
     */
    public JfAlerts setEdittext(boolean show, String hint, String value) {
        this.showEdittext = show;
        this.hint = hint;
        this.value = value;
        return this;
    }

    public JfAlerts setPrimaryButton(boolean show, String text) {
        this.primary = show ? text : null;
        return this;
    }

    public JfAlerts setSecondaryButton(boolean show, String text) {
        this.secondary = show ? text : null;
        return this;
    }

    public JfAlerts setShowCancelBtn(boolean show) {
        this.showCancelBtn = show;
        return this;
    }

    public JfAlerts setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * The colours reach only the primary and secondary buttons, and they are applied after the
     * dialog is shown, since the buttons exist only then.
     */
    public JfAlerts setTheme(int primaryBg, int primaryFg, int secondaryBg, int secondaryFg) {
        this.primaryBg = primaryBg;
        this.primaryFg = primaryFg;
        this.secondaryBg = secondaryBg;
        this.secondaryFg = secondaryFg;
        themed = true;
        return this;
    }

    public JfAlerts setAlertType(int alertType) {
        this.alertType = alertType;
        return this;
    }

    public JfAlerts setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public JfAlerts setOnButtonClickForValueListener(OnButtonClickForValueListener valueListener) {
        this.valueListener = valueListener;
        return this;
    }

    public JfAlerts setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable);
        // The field is made even when hidden so the click handlers always have one to read.
        EditText input = new EditText(context);
        if (showEdittext) {
            input.setHint(hint);
            input.setText(value);
            // Accepts digits with an optional decimal point, such as "12.5".
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            builder.setView(input);
        }
        // Each button closes the dialog after its handler, so the dismiss listener also runs after
        // any button.
        builder.setPositiveButton(primary == null ? "OK" : primary, (d, w) -> {
            if (listener != null)
                listener.onPrimaryButtonClick();
            if (valueListener != null)
                valueListener.onPrimaryButtonClick(input.getText().toString());
        });
        if (secondary != null)
            builder.setNegativeButton(secondary, (d, w) -> secondaryClick(input));
        // The neutral cancel button calls the same handlers as the secondary one, so a listener
        // cannot tell the two apart.
        if (showCancelBtn)
            builder.setNeutralButton(android.R.string.cancel, (d, w) -> secondaryClick(input));
        // This also runs when the alert is cancelled without a button, when no button listener is
        // called.
        builder.setOnDismissListener(d -> {
            if (dismissListener != null)
                dismissListener.onDismiss();
        });
        AlertDialog dialog = builder.show();
        if (themed) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(primaryBg);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(primaryFg);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(secondaryBg);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(secondaryFg);
        }
        return dialog;
    }

    /**
     * Shared by the secondary and cancel buttons; the plain listener runs before the value
     * listener.
     */
    private void secondaryClick(EditText input) {
        if (listener != null)
            listener.onSecondaryButtonClick();
        if (valueListener != null)
            valueListener.onSecondaryButtonClick(input.getText().toString());
    }
}
