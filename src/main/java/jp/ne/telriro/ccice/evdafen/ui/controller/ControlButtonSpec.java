/*
 * Serializable holder pairing a button's numeric id and tag with a string-keyed parameter map; no
 * logic.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller;

import java.io.Serializable;
import java.util.HashMap;

public class ControlButtonSpec implements Serializable {
    public int id;
    public String tag;

    public static final long serialVersionUID = 1L;

    public HashMap<String, String> parameters;
}
