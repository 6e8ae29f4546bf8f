/*
 * Reacts to edits in a search box by kind: kind 0 filters the list of a MarkFileFragment, and any
 * other kind passes the text to SongSearchActivity.search. Both first compare with lastText, so a
 * callback repeating the current text does no work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.filer.SongSearchActivity;

public final class SearchTextWatcher implements TextWatcher {
    public    final int kind;
    public    final Object owner;
    public    String lastText;

    /**
     * owner must match kind: a MarkFileFragment for kind 0, a SongSearchActivity otherwise.
     */
    public SearchTextWatcher(int kind, Object owner) {

        this.kind = kind;
        this.owner = owner;
        this.lastText = "";

    }

    private final void handleAfterChange(final Editable s) {


    }
    private final void handleBeforeChange(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public final void afterTextChanged(final Editable s) {
        switch (this.kind) {
            case 0:
                s.getClass();
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
        switch (kind) {
            case 0:
                charSequence.getClass();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        switch (this.kind) {
            case 0: {
                s.getClass();

                if (!java.util.Objects.equals(this.lastText, s.toString())) {

                    this.lastText = s.toString();

                    final Object owner = this.owner;

                    final TaskDispatcher binding = ((MarkFileFragment) owner).binding;

                    // The adapter comes from the ListView in binding.secondary; with no binding
                    // yet there is nothing to filter, and each adapter step below is skipped.
                    MarkAdapter adapter = (MarkAdapter) ((binding != null) ? ((ListView) binding.secondary).getAdapter() : null);

                    if (adapter != null) {

                        adapter.filterText = this.lastText;

                    }

                    if (adapter != null) {

                        adapter.applyFilter();

                    }

                    if (adapter != null) {

                        // Rebuilds checkedStates as all false with one entry per old state, so a
                        // new filter clears every checkmark; the cast and getClass reject a
                        // non-Boolean or null element.
                        final ArrayList states = adapter.checkedStates;
                        final ArrayList<Boolean> list = new ArrayList<Boolean>(states.size());
                        final int size = states.size();
                        int index = 0;
                        while (index < size) {
                            final Object state = states.get(index);
                            index++;
                            ((Boolean) state).getClass();
                            list.add(false);
                        }

                        adapter.checkedStates = new ArrayList(list);
                        adapter.notifyDataSetChanged();
                    }

                    if (adapter != null) {

                        adapter.notifyDataSetChanged();

                    }
                }
                return;
            }
            default:

                // Runs a new search only when the text differs from the last one searched.
                if (!this.lastText.equals(s.toString())) {

                    this.lastText = s.toString();
                    ((SongSearchActivity) this.owner).search(this.lastText);

                }
                return;
        }
    }

}
