/*
 * A numeric text field limited to CODE_LENGTH characters that tells its listener about every text
 * change: onSuccess with the text once it is exactly that long, onIncomplete otherwise. setCodes
 * fills it from code and puts the cursor at the end. clearCodes empties it, which also triggers
 * onIncomplete through the same watcher.
 */
package com.taldanex.joos.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.client.core.text.SimpleTextWatcher;

/**
 * Entry of the SMS code: four digits; the listener hears when the code is complete and when it
 * is not any more.
 */
public class PhoneCodeView extends AppCompatEditText {

    public static final int CODE_LENGTH = 4;

    public PhoneCodeListener listener;

    public PhoneCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the text from ever going past four characters, so the watcher's
        // equality check is the only complete case; longer pasted text is cut to what fits.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // With no listener, changes are ignored; a listener set later hears only the edits
                // that follow.
                if (listener == null) {
                    return;
                }
                if (s.length() == CODE_LENGTH) {
                    listener.onSuccess(s.toString());
                } else {
                    listener.onIncomplete();
                }
            }
        });
    }

    public void setListener(PhoneCodeListener listener) {
        this.listener = listener;
    }

    public void setCodes(String code) {
        setText(code);
        setSelection(length());
    }

    public void clearCodes() {
        setText("");
    }

    public String getPhoneCode() {
        return getText().toString();
    }

    public void requestInputFocus() {
        requestFocus();
    }

    public interface PhoneCodeListener {
        void onIncomplete();

        void onSuccess(String code);
    }
}
