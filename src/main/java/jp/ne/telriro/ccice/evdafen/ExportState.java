/*
 * Serializable snapshot of export progress: the current position, the total number of export
 * files, and the errors collected.
 */
package jp.ne.telriro.ccice.evdafen;

import java.io.Serializable;
import java.util.ArrayList;

public class ExportState implements Serializable {
    public int currentIndex;
    public int numExportFiles;
    public ArrayList<Object> errors;

    public static final long serialVersionUID = 4712118577857475692L;
}
