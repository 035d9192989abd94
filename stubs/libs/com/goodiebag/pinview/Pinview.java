// Stand-in for the com.goodiebag:pinview library (not served here): a row of one-digit boxes that
// collects a PIN, moving to the next box as each digit is typed (and back on delete), and reports
// the PIN once every box is filled.
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class Pinview extends LinearLayout {

    /** The app's OTPs are five digits (LoginActivity reads five from the SMS). */
    private static final int PIN_LENGTH = 5;

    private final EditText[] boxes = new EditText[PIN_LENGTH];
    private PinViewEventListener listener;
    private boolean settingValue;

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < PIN_LENGTH; i++) {
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setOnKeyListener(new BackToPrevious(i));
            box.addTextChangedListener(new NextBox(i));
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 8, 0, size / 8, 0);
            addView(box, params);
            boxes[i] = box;
        }
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    /** The digits entered so far, box by box. */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : boxes) {
            value.append(box.getText());
        }
        return value.toString();
    }

    /** Fills the boxes with the value's digits; a value that fills them all is reported. */
    public void setValue(String value) {
        settingValue = true;
        for (int i = 0; i < PIN_LENGTH; i++) {
            boxes[i].setText(i < value.length() ? String.valueOf(value.charAt(i)) : "");
        }
        settingValue = false;
        reportIfComplete(false);
    }

    private void reportIfComplete(boolean fromUser) {
        if (listener != null && getValue().length() == PIN_LENGTH) {
            listener.onDataEntered(this, fromUser);
        }
    }

    private class NextBox implements TextWatcher {
        private final int index;

        NextBox(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (settingValue || s.length() == 0) {
                return;
            }
            if (index < PIN_LENGTH - 1) {
                boxes[index + 1].requestFocus();
            }
            reportIfComplete(true);
        }
    }

    private class BackToPrevious implements OnKeyListener {
        private final int index;

        BackToPrevious(int index) {
            this.index = index;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && boxes[index].length() == 0 && index > 0) {
                boxes[index - 1].setText("");
                boxes[index - 1].requestFocus();
                return true;
            }
            return false;
        }
    }

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }
}
