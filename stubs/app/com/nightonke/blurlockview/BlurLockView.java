/*
 * Replacement for BlurLockView (com.nightonke:blurlockview), which is not served here: a password
 * entry over a background view, with a title, a left button and a right button that clears the entry.
 * Once the entry is as long as the correct password it is checked, and the listener hears correct
 * or incorrect (an incorrect entry is cleared). The background is shown as it is, not blurred.
 * Only the members the app calls.
 */
package com.nightonke.blurlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BlurLockView extends LinearLayout {

    public interface OnLeftButtonClickListener {
        void onClick();
    }

    public interface OnPasswordInputListener {
        void correct(String inputPassword);

        void incorrect(String inputPassword);

        void input(String inputPassword);
    }

    private final TextView titleView;
    private final EditText passwordView;
    private final Button leftButton;
    private final Button rightButton;
    private View blurredView;
    private String correctPassword = "";
    private OnLeftButtonClickListener leftButtonListener;
    private OnPasswordInputListener passwordListener;

    public BlurLockView(Context context) {
        this(context, null);
    }

    public BlurLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        passwordView = new EditText(context);
        passwordView.setGravity(Gravity.CENTER);
        passwordView.setTextColor(Color.WHITE);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new Button(context);
        rightButton = new Button(context);
        buttons.addView(leftButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(passwordView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setType(Password.NUMBER, false);

        leftButton.setOnClickListener(v -> {
            if (leftButtonListener != null) {
                leftButtonListener.onClick();
            }
        });
        rightButton.setOnClickListener(v -> passwordView.setText(""));
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput(s.toString());
            }
        });
    }

    private void checkInput(String input) {
        if (input.isEmpty() || passwordListener == null) {
            return;
        }
        passwordListener.input(input);
        if (input.length() < correctPassword.length()) {
            return;
        }
        if (input.equals(correctPassword)) {
            passwordListener.correct(input);
        } else {
            passwordView.setText("");
            passwordListener.incorrect(input);
        }
    }

    /** The view shown behind the entry. */
    public void setBlurredView(View view) {
        blurredView = view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftButton(String text) {
        leftButton.setText(text);
    }

    public void setRightButton(String text) {
        rightButton.setText(text);
    }

    public void setTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
        passwordView.setTypeface(typeface);
        leftButton.setTypeface(typeface);
        rightButton.setTypeface(typeface);
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        leftButtonListener = listener;
    }

    public void setOnPasswordInputListener(OnPasswordInputListener listener) {
        passwordListener = listener;
    }

    public void setCorrectPassword(String password) {
        correctPassword = password == null ? "" : password;
    }

    /** NUMBER takes digits only, TEXT any characters; both hide what is typed. */
    public void setType(Password type, boolean smoothly) {
        // The smoothly argument is ignored here, while the library animates the change between its
        // number and text keypads when it is true.
        passwordView.setText("");
        passwordView.setInputType(type == Password.TEXT
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
