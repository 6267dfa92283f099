/*
 * Builds the whole pad in code: a row of DIGIT_LENGTH dots, then KEYS laid out three to a row.
 * Each key click goes through onKey, which edits passCodeText, redraws the dots and notifies the
 * listener only when the text actually changed. The dot drawables and key styling come from
 * outside through the setters after construction. reset and setError clear the code without
 * notifying the listener.
 */
package meltevio.app.gallery.Passcode;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A four-digit code pad: a row of dots, filled for each digit typed, above the keys 1 to 9, 0 and
 * a delete key. Each change of the typed code goes to the TextChangeListener.
 */
public class PassCodeView extends LinearLayout {

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    private static final int DIGIT_LENGTH = 4;
    private static final String DELETE = "Del";
    /**
     * Twelve entries at three per row give four rows: 1-3, 4-6, 7-9, then a blank spacer, 0 and
     * Del; the blank gets no click listener.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private final LinearLayout dotsView;
    private final ArrayList<TextView> keyViews = new ArrayList<>();
    private String passCodeText = "";
    /**
     * Both stay 0 until their setters are called, and each setter redraws the dots at once.
     */
    private int emptyDrawable, filledDrawable;
    private TextChangeListener textChangeListener;

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dotsView = new LinearLayout(context);
        dotsView.setGravity(Gravity.CENTER);
        addView(dotsView);
        for (int i = 0; i < DIGIT_LENGTH; i++) {
            ImageView dot = new ImageView(context);
            dot.setPadding(16, 32, 16, 32);
            dotsView.addView(dot);
        }
        // Never null at addView: i = 0 passes the i % 3 check and creates the first row.
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final String key = KEYS[i];
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setTextSize(24);
            keyView.setGravity(Gravity.CENTER);
            keyView.setPadding(0, 24, 0, 24);
            if (!key.isEmpty()) {
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
            }
            // Width 0 with weight 1 splits each row into three equal keys.
            row.addView(keyView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            keyViews.add(keyView);
        }
    }

    private void onKey(String key) {
        // Del on an empty code, or a digit once four are typed, returns before the listener, so it
        // only ever sees real changes. Example: with 1234 typed, 5 is ignored and Del then sends
        // 123.
        if (key.equals(DELETE)) {
            if (passCodeText.isEmpty()) {
                return;
            }
            passCodeText = passCodeText.substring(0, passCodeText.length() - 1);
        } else if (passCodeText.length() < DIGIT_LENGTH) {
            passCodeText += key;
        } else {
            return;
        }
        updateDots();
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(passCodeText);
        }
    }

    private void updateDots() {
        for (int i = 0; i < DIGIT_LENGTH; i++) {
            ((ImageView) dotsView.getChildAt(i)).setImageResource(i < passCodeText.length() ? filledDrawable : emptyDrawable);
        }
    }

    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setTypeFace(Typeface typeface) {
        for (TextView keyView : keyViews) {
            keyView.setTypeface(typeface);
        }
    }

    public void setKeyTextColor(int colorRes) {
        for (TextView keyView : keyViews) {
            keyView.setTextColor(getResources().getColor(colorRes));
        }
    }

    public void setEmptyDrawable(int emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
        updateDots();
    }

    public void setFilledDrawable(int filledDrawable) {
        this.filledDrawable = filledDrawable;
        updateDots();
    }

    /**
     * Empties the typed code.
     */
    public void reset() {
        // Unlike onKey, this does not call the listener.
        passCodeText = "";
        updateDots();
    }

    /**
     * With true, shakes the dots to show the code was wrong and empties it for a fresh try.
     */
    public void setError(boolean hasError) {
        // false does nothing. The shake moves the dots up to 24 px to the right, and
        // CycleInterpolator(3) swings them three times within the 400 ms.
        if (hasError) {
            reset();
            TranslateAnimation shake = new TranslateAnimation(0, 24, 0, 0);
            shake.setDuration(400);
            shake.setInterpolator(new CycleInterpolator(3));
            dotsView.startAnimation(shake);
        }
    }
}
