package jp.ne.telriro.ccice.evdafen.mark;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The marks of one audio file as written to and read from mark files (Gson): the file's path, its
 * size when the marks were read (-1 when unknown) and its marks.
 */
public class MinMarksOfFile implements Serializable {
    public String filepath;
    public long fileSize;
    public ArrayList<MinMark> marklist;
}
