/*
 * Static helpers that read and write the app's default SharedPreferences through
 * AppContext.context, keyed either by a plain string or by a string resource id. Most setters
 * commit synchronously; setString and setBoolean let the caller choose commit or background apply,
 * and setBoolean also publishes the changed key on PREFS_CODEC. Serializable objects are stored as
 * Base64 text of Java serialization, and a list of tree URIs is kept as one JSON array string
 * under a single key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class Prefs {
    /**
     * Observable that receives the key of each boolean written by setBoolean.
     */
    public final static BooleanState PREFS_CODEC = new BooleanState();

    /**
     * Reads the stored list, appends the URI, then passes it through a LinkedHashMap to drop
     * duplicates while keeping first-seen order; stored ["a","b"] plus "a" saves ["a","b"] again.
     */
    public static void addTreeUri(String uri) {
        ArrayList uris = getTreeUris(new ArrayList());
        uris.add(uri);
        LinkedHashMap map = new LinkedHashMap();
        Iterator it = uris.iterator();
        while (it.hasNext()) {
            map.put((String) it.next(), Boolean.TRUE);
        }
        map.put(uri, Boolean.TRUE);
        ArrayList newUris = new ArrayList(map.keySet());
        Iterator it2 = newUris.iterator();
        while (it2.hasNext()) {
            map.put((String) it2.next(), Boolean.TRUE);
        }
        // Saved with commit, so the write has finished before this method returns.
        setString("PREF_KEY_TREE_URIS", new JSONArray(newUris).toString(), true);
    }

    public static float getFloat2(String str, float f) {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.context).getFloat(str, f);
    }

    /**
     * Takes the default first and the key second, the reverse of getString2 and getBoolean2;
     * getLong2 follows the same order.
     */
    public static int getIntByKey(int i, String str) {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.context).getInt(str, i);
    }

    public static long getLong2(long j, String str) {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.context).getLong(str, j);
    }

    public static Object deserialize(String str, Serializable def) {
        // The default is serialized and used as the fallback string, so a missing key decodes back
        // to an equal copy of def; flag 2 is Base64.NO_WRAP, matching serialize.
        byte[] data = Base64.decode(getString2(str, serialize(def)).getBytes(), 2);
        Object readObject = null;
        ObjectInputStream objectInputStream = null;
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(data);
            objectInputStream = new ObjectInputStream(bais);
            readObject = objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            readObject = def;
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
        }
        return readObject;
    }

    public static String getStringByRes(int resId, String str) {
        // The key is the text of the string resource, not its id, so changing that resource's
        // value changes which entry is read.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.context).getString(AppContext.context.getString(resId), str);
    }

    public static String getString2(String str, String str2) {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.context).getString(str, str2);
    }

    /**
     * A missing or empty entry and unparsable JSON both return defaultValue itself; otherwise a
     * new list holds the array's strings in order.
     */
    public static ArrayList getTreeUris(ArrayList defaultValue) {
        String treeUris = getString2("PREF_KEY_TREE_URIS", "");
        if (treeUris.length() != 0) {
            try {
                JSONArray jsonArray = new JSONArray(treeUris);
                ArrayList result = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    result.add(jsonArray.getString(i));
                }
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static boolean getBooleanByRes(int i, boolean z) {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.context).getBoolean(AppContext.context.getString(i), z);
    }

    public static boolean getBoolean2(String str, boolean z) {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.context).getBoolean(str, z);
    }

    /**
     * Resource-keyed setters commit synchronously, returning only after the value is written.
     */
    public static void setFloatByRes(int i, float f) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit();
        edit.putFloat(AppContext.context.getString(i), f);
        edit.commit();
    }

    public static void setIntByRes(int i, int i2) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit();
        edit.putInt(AppContext.context.getString(i), i2);
        edit.commit();
    }

    /**
     * Takes the value before the key, as setLong does.
     */
    public static void setIntByKey(int i, String str) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit();
        edit.putInt(str, i);
        edit.commit();
    }

    public static void setBooleanByRes(int i, boolean z) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit();
        edit.putBoolean(AppContext.context.getString(i), z);
        edit.commit();
    }

    public static void setLong(long j, String str) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit();
        edit.putLong(str, j);
        edit.commit();
    }

    public static void setFloat(String str, float f) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit();
        edit.putFloat(str, f);
        edit.commit();
    }

    /**
     * When z is true, commit writes before returning; otherwise apply schedules the write in the
     * background.
     */
    public static void setString(String str, String str2, boolean z) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit();
        edit.putString(str, str2);
        if (z) {
            edit.commit();
        } else {
            edit.apply();
        }
    }

    public static void setBoolean(String str, boolean z, boolean z2) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit();
        edit.putBoolean(str, z);
        if (z2) {
            edit.commit();
        } else {
            edit.apply();
        }
        // The changed key goes to PREFS_CODEC's observers (the wave page's lock-mark listener);
        // setValue may only be called on the main thread, so other threads post.
        if (FileUtils.isMainThread()) {
            PREFS_CODEC.setValue(str);
        } else {
            PREFS_CODEC.postValue(str);
        }
    }

    /**
     * Java-serializes obj and Base64-encodes the bytes without line breaks; returns null when
     * writing fails, for example when obj is not serializable.
     */
    public static String serialize(Object obj) {
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(baos);
            objectOutputStream.writeObject(obj);
            return new String(Base64.encode(baos.toByteArray(), 2));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
