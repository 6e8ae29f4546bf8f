/*
 * Describes one media file by directory, name, size and order, building its File lazily and
 * converting it to database content values. It also derives a sortable version pair from up to
 * three digit runs in the file name, cached after the first call.
 */
package unnamed;

import android.content.ContentValues;

import java.io.File;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

public final class MediaFileInfo {

    public Pair versionPair;
    public int order;

    public File file;
    public String dir;

    public String fileName;
    public long fileSize;
    public String label;
    public int trackNumber;

    public boolean stored;
    public Boolean sortFlag;

    public MediaFileInfo(int order, String dir, String fileName, long fileSize) {
        trackNumber = -1;
        this.dir = dir;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.order = order;
    }

    /**
     * The File is built on the first call and cached, so later changes to dir or fileName are not
     * reflected in it.
     */
    public final File getFile() {
        File file = this.file;
        if (file != null) {
            return file;
        }

        file = new File(getPath());
        this.file = file;
        return file;
    }

    /**
     * Joins with the platform separator; for example dir /music and name a.mp3 give /music/a.mp3.
     */
    public final String getPath() {
        return new StringBuilder().append(this.dir).append(File.separatorChar).append(this.fileName).toString();
    }

    /**
     * Only dir, name, size and order are stored; label, track number and the flags are left out.
     */
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("DIR", this.dir);
        values.put("FILE_NAME", this.fileName);
        values.put("FILE_SIZE", this.fileSize);
        values.put("ORDER_", this.order);
        return values;
    }

    public final Pair getVersion() {
        Pair versionPair = this.versionPair;
        if (versionPair != null) {
            return versionPair;
        }

        // Captures the first digit run, then up to two more digit runs, each after any run of
        // non-digits.
        Pattern regex = Pattern.compile("(\\d+)[^\\d]*(\\d+)?[^\\d]*(\\d+)?");
        String name = getFile().getName();
        int i = name.lastIndexOf(".");
        // Drops the extension after the last dot before matching, so digits in it are ignored.
        Matcher matchResult = regex.matcher(i != -1 ? name.substring(0, i) : name);
        if (!matchResult.find()) matchResult = null;

        // A name with no digits keeps major at Long.MAX_VALUE and minor at 0.
        long majorVersion = Long.MAX_VALUE;
        long minorVersion;
        try {
            if (matchResult != null) {
                String major = matchResult.group(1);
                if (major != null) {
                    majorVersion = Long.parseLong(major);
                }
            }

            minorVersion = 0L;
            if (matchResult != null) {
                String minor = matchResult.group(2);
                if (minor != null) {
                    // Scaling minor by 100000000 lets it outrank patch; for example 3-12-5.mp3
                    // gives major 3 and minor 12*100000000+5 = 1200000005.
                    long minorPart = Long.parseLong(minor) * 100000000L;
                    String patch = matchResult.group(3);
                    if (patch != null) {
                        minorVersion = Long.parseLong(patch);
                    }
                    minorVersion += minorPart;
                }
            }
        } catch (Exception e) {
            // A digit run too long for a long makes parseLong throw; minor becomes Long.MIN_VALUE
            // while major keeps any value already parsed.
            minorVersion = Long.MIN_VALUE;
        }

        versionPair = new Pair(majorVersion, minorVersion);
        this.versionPair = versionPair;
        return versionPair;
    }


}
