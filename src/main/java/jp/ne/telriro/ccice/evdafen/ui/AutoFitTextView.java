/*
 * Shrinks a TextView's text until its longest line fits the view width minus horizontal padding,
 * and reruns on every layout pass. autoFitText measures lines with its own Paint starting at 200
 * px, then lowers the size one pixel at a time down to a 10 px floor.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoFitTextView extends TextView {
    /**
     * Set only in the constructors, so later padding changes are not picked up.
     */
    public float horizontalPadding;

    public AutoFitTextView(Context context) {
        super(context);
        horizontalPadding = getPaddingLeft() + getPaddingRight(); // calculate horizontal padding
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalPadding = getPaddingLeft() + getPaddingRight(); // calculate horizontal padding
    }

    public void autoFitText() {
        int parentWidth = getWidth();

        float fontSize = 200;
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        float parentWidthCompensated = parentWidth - horizontalPadding;

        String longest = "";
        try {
            longest = getText().toString();
            String[] lines = getText().toString().split("\n");

            // pick the longest line; among lines of equal length, the widest one
            int maxLength = -1;
            for (String s: lines) {
                if (maxLength < s.length()) {
                    maxLength = s.length();
                    longest = s;
                } else if (maxLength == s.length()) {
                    // Ties are compared at the 200 px starting size.
                    if (paint.measureText(s) > paint.measureText(longest)) {
                        maxLength = s.length();
                        longest = s;
                    }
                }
            }
        } catch (Exception e) {
            // The whole text, newlines included, is then measured as one string.
            longest = getText().toString();
        }

        // gradually decrease font size until the longest line fits the view width
        while(paint.measureText(longest) > parentWidthCompensated) {
            // Starting at 200, at most 190 decrements run before the floor stops the loop.
            if(fontSize <= 10) {
                fontSize = 10;
                break;
            }

            fontSize--;
            paint.setTextSize(fontSize);
        }

        // Pixel units, so the measured size is applied without density scaling.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout so getWidth returns the new bounds.
        autoFitText();
    }
}
