package com.androidasilearnit.custombuttonexample;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A four-state toggle (0 to 3). A provider may pick the state after a tap; it returns -1 to keep
 * the usual next one.
 */
public class FourToggleButton extends TriToggleButton {
    public interface OnCustomNextStateProvider {
        int getNextState(int curState);
    }

    public OnCustomNextStateProvider nextStateProvider;

    public FourToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomNextStateProvider(OnCustomNextStateProvider provider) {
        this.nextStateProvider = provider;
    }

    @Override
    public int getStateCount() {
        return 4;
    }

    @Override
    public int nextState(int curState) {
        if (nextStateProvider != null) {
            int next = nextStateProvider.getNextState(curState);
            if (next >= 0) {
                return next;
            }
        }
        return super.nextState(curState);
    }
}
