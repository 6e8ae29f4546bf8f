package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

/**
 * A document of a granted document tree: primary is the parent holder (null for the tree's root),
 * secondary the Context and payload the document's Uri.
 */
public class CipherHolder {
    public final Object primary;
    public final Object secondary;
    public Object payload;
    public final int kind;
    public final boolean flag;

    public CipherHolder(CipherHolder parent, Context context, Uri uri, int kind, boolean flag) {
        this.primary = parent;
        this.secondary = context;
        this.payload = uri;
        this.kind = kind;
        this.flag = flag;
    }

    /** The children of this document, in the provider's order; none when the query fails. */
    public CipherHolder[] listFiles() {
        Context context = (Context) this.secondary;
        Uri uri = (Uri) this.payload;
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<CipherHolder> children = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(childrenUri,
                    new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                Uri childUri = DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0));
                children.add(new CipherHolder(this, context, childUri, this.kind, this.flag));
            }
        } catch (Exception ignored) {
        } finally {
            ControlButtonFactory.closeQuietly(cursor);
        }
        return children.toArray(new CipherHolder[0]);
    }
}
