package jp.ne.telriro.ccice.evdafen.mark;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The content of an exported mark file (.audipomark, JSON): the external storage directory of the
 * device that wrote it and the marks of each file.
 */
public class EvdafenMarkInfo implements Serializable {
    public String externalStorageDirectory;
    public ArrayList<MinMarksOfFile> files;
}
