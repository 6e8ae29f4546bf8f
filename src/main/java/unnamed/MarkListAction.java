package unnamed;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.ui.ExportDialogRunnable;

/**
 * Actions of the mark list page: kind 0 reloads the list from the player's marks (the normal
 * type-2 marks, which is also the filter this class stands for), kind 1 opens the file picker of
 * the import, kind 2 the export format dialog.
 */
public final class MarkListAction implements Runnable, MarkFilter {
    public final MarkListFragment fragment;
    public final int kind;

    public MarkListAction(MarkListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean matches(Mark mark) {
        return mark.type == 2;
    }

    @Override
    public final void run() {
        MarkListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                if (fragment.player == null || fragment.player.markStore == null) {
                    return;
                }
                fragment.marks.clear();
                fragment.marks.addAll(fragment.player.markStore.findMarks(this));
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                    fragment.selectMark(fragment.player.getCurrentPosition());
                }
                return;
            case 1:
                fragment.filePicker.launch("*/*");
                return;
            default:
                new ExportDialogRunnable(fragment).run();
        }
    }
}
