package app.evdafen.controls;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard shortcuts of the main screen: each key, the player command (an ACTION_* of the
 * command hub) it sends, and the line the shortcut list shows for it.
 */
public final class HelpTopics {
    private static final String PREFIX = "jp.ne.telriro.ccice.evdafen.ACTION_";
    private static final int[] KEYS = {KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_PAGE_DOWN,
            KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_EQUALS};
    private static final String[] ACTIONS = {"TOGGLE_PLAYBACK", "BACKWARD_SEEK", "FORWARD_SEEK", "PREVIOUS_MARK",
            "NEXT_MARK", "PREVIOUS", "NEXT", "CHANGE_SPEED_MINUS", "CHANGE_SPEED_PLUS", "CHANGE_PITCH_MINUS",
            "CHANGE_PITCH_PLUS"};
    private static final String[] TEXTS = {"Space: play / pause", "Left: seek backward", "Right: seek forward",
            "Up: previous mark", "Down: next mark", "Page up: previous track", "Page down: next track",
            "[: slower", "]: faster", "-: pitch down", "=: pitch up"};

    public static final List<String> topics = new ArrayList<>();

    static {
        for (String text : TEXTS) {
            topics.add(text);
        }
    }

    private HelpTopics() {
    }

    /** The command hub's action for keyCode, or null when the key is no shortcut. */
    public static String actionFor(int keyCode) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i] == keyCode) {
                return PREFIX + ACTIONS[i];
            }
        }
        return null;
    }
}
