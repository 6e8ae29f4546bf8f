/*
 * Mutable holder for one check box's type, count, checked flag and data.
 */
package jp.ne.telriro.ccice.evdafen;

import unnamed.CheckBoxData;

public final class CheckBoxInfo {
    public MultiSeekBar.CheckBoxInfo.Type type;
    public int count;
    public boolean checked;
    public CheckBoxData data;
}
