/*
 * Spinner whose click does not open its own dropdown. The click goes to a listener set from
 * outside, and if none is set the click is reported as unhandled.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;

public class EmptySpinner extends Spinner {
    public View.OnClickListener customOnClickListener;

    public EmptySpinner(Context context) {
        super(context);
    }

    public EmptySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Never calls the parent's performClick, so the built-in popup never opens. It returns true
     * only when a custom listener exists and has run, which tells the caller the click was
     * consumed.
     */
    @Override
    public boolean performClick() {
        if(customOnClickListener != null){
            customOnClickListener.onClick(this);
            return true;
        }else{
            return false;
        }
    }

    public void setCustomOnClickListener(View.OnClickListener customOnClickListener) {
        this.customOnClickListener = customOnClickListener;
    }
}
