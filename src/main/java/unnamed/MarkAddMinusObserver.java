/*
 * Lets one observer class serve six different sources for a MarkAddMinusButton, chosen by mode.
 * Each case casts the value to what its source emits and acts only while the button's view exists
 * and is attached to a window. Cases 0 and 4 move the button to a playback position. The others
 * choose between adding and removing a mark through setAddMode.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.MarkAddMinusButton;

public final class MarkAddMinusObserver implements ValueCallback2 {
   public final int mode;
   public final MarkAddMinusButton button;

   @Override
   public final void onChanged(Object value) {
      int mode = this.mode;
      MarkAddMinusButton button = this.button;
      switch (mode) {
         case 0: {
            Boolean changed = (Boolean)value;
            View view = button.view;
            // Mode 0: a true value resyncs the button to the player's current position; false does
            // nothing.
            if (view != null && view.isAttachedToWindow() && changed) {
               button.updatePosition(button.player.getPosition());
            }
            return;
         }
         case 1: {
            ArrayList marks = (ArrayList)value;
            View view = button.view;
            PlaybackController player = button.player;
            // Any other list size, a playing player, a different position or another mark type
            // falls to add mode.
            if (view != null && view.isAttachedToWindow()) {
               // a single mark of type 2 at the current position switches the button to removal
               if (!player.isPlaying() && marks.size() == 1 && ((Mark)marks.get(0)).getPosition() == player.getPosition()
                     && ((Mark)marks.get(0)).type == 2) {
                  button.setAddMode(false);
               } else {
                  button.setAddMode(true);
               }
            }
            return;
         }
         case 2: {
            // Mode 2: any emitted list resets to add mode; its contents are not read.
            ArrayList marks = (ArrayList)value;
            View view = button.view;
            if (view != null && view.isAttachedToWindow()) {
               button.setAddMode(true);
            }
            return;
         }
         case 3: {
            Boolean changed = (Boolean)value;
            View view = button.view;
            if (view != null && view.isAttachedToWindow()) {
               // True forces add mode. False switches to removal only when the mark store exists
               // and holds a mark at the current position; otherwise the mode is left as it was.
               if (changed) {
                  button.setAddMode(true);
               } else {
                  PlaybackController player = button.player;
                  MarkStore markStore = player.markStore;
                  if (markStore != null && markStore.findMarkAt(player.getPosition()) != null) {
                     button.setAddMode(false);
                  }
               }
            }
            return;
         }
         case 4: {
            // Mode 4: the emitted position is passed unchanged to the button.
            Integer position = (Integer)value;
            View view = button.view;
            if (view != null && view.isAttachedToWindow()) {
               button.updatePosition(position);
            }
            return;
         }
         default: {
            // Covers every mode other than 0–4. A null mark, playback in progress or a type other
            // than 2 all give add mode.
            Mark mark = (Mark)value;
            View view = button.view;
            if (view != null && view.isAttachedToWindow()) {
               if (mark != null && !button.player.isPlaying() && mark.type == 2) {
                  button.setAddMode(false);
               } else {
                  button.setAddMode(true);
               }
            }
            return;
         }
      }
   }

   public MarkAddMinusObserver(MarkAddMinusButton button, int mode) {
      this.mode = mode;
      this.button = button;
   }
}
