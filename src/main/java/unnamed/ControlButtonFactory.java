package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.BackSeekButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.BackTrackButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ForwardSeekButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ForwardTrackButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.MarkAddMinusButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.NextMarkButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.OpenButtonEditorButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.OpenExplorerButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.OpenListButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.PlaybackButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.PrevMarkButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.SpeedSettingDialogButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.TmpMarkToNormalMarkButton;

/**
 * The control buttons a grid gets when the settings hold none: two rows of six, marks and speed
 * above, transport below, then the button that opens the grid editor (the editor's only way in).
 * Ids are taken from idBase on, two per button.
 */
public final class ControlButtonFactory {
    public static ArrayList<ControllerButton> createButtons(EvdafenActivity host, int idBase) {
        return new ArrayList<ControllerButton>(Arrays.asList(
                new TmpMarkToNormalMarkButton(host, idBase++, idBase++),
                new PrevMarkButton(host, idBase++, idBase++),
                new MarkAddMinusButton(host, idBase++, idBase++),
                new NextMarkButton(host, idBase++, idBase++),
                new SpeedSettingDialogButton(host, idBase++, idBase++),
                new OpenExplorerButton(host, idBase++, idBase++),
                new BackTrackButton(host, idBase++, idBase++),
                new BackSeekButton(host, idBase++, idBase++),
                new PlaybackButton(host, idBase++, idBase++),
                new ForwardSeekButton(host, idBase++, idBase++),
                new ForwardTrackButton(host, idBase++, idBase++),
                new OpenListButton(host, idBase++, idBase++),
                new OpenButtonEditorButton(host, idBase++, idBase++)));
    }
}
