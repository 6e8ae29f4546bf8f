/*
 * Handles a click in the player-control button dialog for an EditablePlayerControlFragment. When
 * mode is 0, the clicked item picks a button set. Item 0 takes the factory defaults, item 1 puts
 * six speed buttons in front of them and item 2 puts six seek buttons in front of them. The
 * fragment's id base is then advanced, and the grid is refreshed, laid out, saved and redrawn. Any
 * other mode clears the stored buttons and resets the column-count preference to six, then
 * rebuilds the grid.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.BackSeekButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.CommonSeekButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ForwardSeekButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToSpeedButton;

public final class ButtonsDialogListener implements DialogInterface.OnClickListener {
   /**
    * 0 selects building a button set from the clicked item; any other value selects the reset
    * path.
    */
   public final int mode;
   public final EditablePlayerControlFragment fragment;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // nextId briefly holds the mode for the switch, then is reused as a running id counter for
      // the extra buttons.
      int nextId = this.mode;
      EditablePlayerControlFragment fragment = this.fragment;
      ArrayList emptyButtons;
      switch (nextId) {
         case 0:
            EvdafenActivity activity = (EvdafenActivity)fragment.getActivity();
            // Runs before the item is checked, so six columns are set even for an item outside
            // 0–2, which leaves controlButtons unchanged.
            fragment.setColumnCount(6);
            if (which != 0) {
               if (which != 1) {
                  if (which == 2) {
                     int idBase = fragment.buttonIdBase;
                     ArrayList buttons = ControlButtonFactory.createButtons(activity, idBase);
                     // Extra buttons take ids after the factory buttons, two consecutive ids each:
                     // with idBase 100 and 8 factory buttons, the first seek button gets 108 and
                     // 109, the next 110 and 111.
                     nextId = buttons.size() + idBase;
                     // Negative values become BackSeekButton and positive ones ForwardSeekButton;
                     // the sign only chooses the class.
                     int[] seekSeconds = new int[]{-10, -5, -2, 2, 5, 10};
                     ArrayList seekButtons = new ArrayList();

                     for(int i = 0; i < 6; ++i) {
                        int seconds = seekSeconds[i];
                        CommonSeekButton button;
                        if (seconds > 0) {
                           button = new ForwardSeekButton(activity, nextId, nextId + 1);
                           nextId += 2;
                        } else {
                           button = new BackSeekButton(activity, nextId, nextId + 1);
                           nextId += 2;
                        }

                        HashMap settings = new HashMap();
                        StringBuilder value = new StringBuilder();
                        value.append("");
                        // Stored as unsigned milliseconds text, so -5 becomes "5000" on a
                        // BackSeekButton.
                        value.append(Math.abs(seconds * 1000));
                        settings.put("SEEK_UNIT", value.toString());
                        button.extras = settings;
                        button.onPress();
                        seekButtons.add(button);
                     }

                     // Inserting at index 0 puts the six seek buttons first, in order -10 to 10,
                     // ahead of the factory buttons.
                     buttons.addAll(0, seekButtons);
                     fragment.controlButtons = buttons;
                  }
               } else {
                  int idBase = fragment.buttonIdBase;
                  ArrayList buttons = ControlButtonFactory.createButtons(activity, idBase);
                  nextId = buttons.size() + idBase;
                  int[] speeds = new int[]{70, 80, 90, 100, 110, 120};
                  ArrayList speedButtons = new ArrayList();

                  for(int i = 0; i < 6; ++i) {
                     int speed = speeds[i];
                     ToSpeedButton button = new ToSpeedButton(activity, nextId, nextId + 1);
                     HashMap settings = new HashMap();
                     // The speed is stored as text, for example 90 becomes "90".
                     settings.put("SPEED", "" + speed);
                     button.extras = settings;
                     button.onPress();
                     speedButtons.add(button);
                     nextId += 2;
                  }

                  // The speed buttons go before the factory buttons, in order 70 to 120.
                  buttons.addAll(0, speedButtons);
                  fragment.controlButtons = buttons;
               }
            } else {
               fragment.controlButtons = ControlButtonFactory.createButtons(activity, fragment.buttonIdBase);
            }

            // The base is advanced by the number of buttons now in the list, for example 100 plus
            // 14 gives 114.
            nextId = fragment.buttonIdBase;
            fragment.buttonIdBase = fragment.controlButtons.size() + nextId;
            fragment.refreshButtons();
            fragment.updateLayout();
            fragment.saveButtons();
            fragment.updateViews();
            break;
         default:
            fragment.resetButtons(AppContext.get());
            Prefs.setIntByKey(6, "PREF_KEY_COL_NUM");
            emptyButtons = new ArrayList();
            // An empty list is serialized so that no custom buttons remain stored.
            Prefs.setString("pref_key_control_buttons", Prefs.serialize(emptyButtons), true);
            // The field is set directly and matches the column count just written to preferences,
            // before the grid is rebuilt.
            fragment.columnCount = 6;
            fragment.rebuildGrid();
            fragment.refreshButtons();
            fragment.updateLayout();
            fragment.updateViews();
      }

   }

   public ButtonsDialogListener(EditablePlayerControlFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }
}
