/*
 * An activity that adds nothing beyond BaseActivity's own creation step.
 */
package jp.ne.telriro.ccice.evdafen;

import android.os.Bundle;

import app.ui.widgets.BaseActivity;

public class EmptyActivityForTest extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
