package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceScreen;

/**
 * A storage facility for key/value pair preferences data.
 */
public final class PreferenceStorage {
    /**
     * The name of the shared preferences file.
     */
    public String prefsName;
    
    /**
     * The context all preferences use.
     */
    public Context context;
    
    /**
     *  The shared preferences implementation we use.
     */
    public SharedPreferences sharedPreferences;
    
    /**
     * The current editor being gathered.
     */
    public SharedPreferences.Editor cachedEditor;
    
    /**
     * Whether or not we are batching editing.
     */
    public boolean batchEditing;
    
    public ListItem firstItem;
    public ListItem secondItem;
    public ListItem thirdItem;

    public PreferenceScreen preferenceScreen;
    
    public long version;
    
    /**
     * Gets an editor for storing preference data.
     * <p>
     * Note that you must be in batch editing mode or commit your editor data
     * in order for the changes to be stored.
     *
     * @return An editor for storing preference data.
     */
    public final SharedPreferences.Editor getEditor() {
        if (batchEditing) {
            // Get and cache editor
            if (cachedEditor == null) {
                // The same editor is reused for the whole batch, so edits collect in it until it
                // is committed or applied.
                cachedEditor = getSharedPreferences().edit();
            }
            return cachedEditor;
        }
        
        // If we're not batching editing, then always create a new editor.
        return getSharedPreferences().edit();
    }
    
    public final SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            // Opened lazily on first use. context and prefsName must be set before this call.
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }
    
}
