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
            closeQuietly(cursor);
        }
        return children.toArray(new CipherHolder[0]);
    }

    /** One column of the document at uri, or null when it has none or the query fails. */
    public static String queryString(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }
}
