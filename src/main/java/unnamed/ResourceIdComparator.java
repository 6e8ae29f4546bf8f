package unnamed;

import java.util.Comparator;

import jp.ne.telriro.ccice.evdafen.mark.MinOrderedFile;

/**
 * Comparator whose order depends on kind: 4 pending files by path, as the media cursor's _data
 * ASC; 7 artist rows by name, ignoring case; 9 backed-up folder
 * entries by their stored order; 10 to 13 folder entries by their stored order.
 */
public final class ResourceIdComparator implements Comparator {
    public final int kind;

    public ResourceIdComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 4:
                return ((PendingFile) a).file.getAbsolutePath().compareTo(((PendingFile) b).file.getAbsolutePath());
            case 7:
                return ((ArtistItem) a).name.compareToIgnoreCase(((ArtistItem) b).name);
            case 9:
                return Integer.compare(((MinOrderedFile) a).getOrder(), ((MinOrderedFile) b).getOrder());
            default:
                return Integer.compare(((MediaFileInfo) a).order, ((MediaFileInfo) b).order);
        }
    }
}
