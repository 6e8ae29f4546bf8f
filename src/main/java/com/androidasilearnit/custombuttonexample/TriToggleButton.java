package com.androidasilearnit.custombuttonexample;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with three states (0, 1, 2) that a tap steps through in turn. The state is shown as the
 * level of the background drawable (a level-list in the layout).
 */
public class TriToggleButton extends Button {
    public int state;

    public TriToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStateCount() {
        return 3;
    }

    /** The next state on a tap; subclasses may choose another. */
    public int nextState(int curState) {
        return (curState + 1) % getStateCount();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (getBackground() != null) {
            getBackground().setLevel(state);
        }
        refreshDrawableState();
    }

    /** The state moves on before the click listener runs, so the listener reads the new state. */
    @Override
    public boolean performClick() {
        setState(nextState(state));
        return super.performClick();
    }
}
