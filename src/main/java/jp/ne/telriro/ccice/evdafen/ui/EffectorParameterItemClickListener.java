/*
 * Handles a tap on a saved effector preset: in Load mode it applies the preset's equalizer state
 * at once and refreshes the list; otherwise it shows a confirmation dialog whose positive button
 * acts through DialogClickHandler.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;

import unnamed.AppContext;
import unnamed.DialogClickHandler;

public final class EffectorParameterItemClickListener implements AdapterView.OnItemClickListener {
  public final EffectorParametersListFragment fragment;

  public EffectorParameterItemClickListener(EffectorParametersListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int postion, long id) {
    EffectorParametersListFragment listFragment = this.fragment;
    EffectorParametersListFragment.Mode mode = listFragment.mode;
    EffectorParametersListFragment.EffectorParameterAdapter adapter = listFragment.adapter;
    if (mode == EffectorParametersListFragment.Mode.Load) {
      PlayerState state = (PlayerState) adapter.parameters.get(postion);
      PlaybackController.getInstance(AppContext.context).restoreEqualizerState(state);
      // Refreshes the list so the rows redraw against the state just restored.
      this.fragment.adapter.notifyDataSetChanged();
    } else {
      PlayerState state = (PlayerState) adapter.parameters.get(postion);
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
      builder.setTitle(2131886404);
      Context context = AppContext.context;
      // The message string is formatted with the preset's name.
      String message = context.getString(2131886086, state.name);
      builder.setMessage(message);
      builder.setPositiveButton(2131886774, new DialogClickHandler(4, this, state));
      // A null listener means the negative button only dismisses the dialog and does nothing else.
      builder.setNegativeButton(2131886094, null);
      builder.show();
    }

  }
}
