/*
 * Lookup table that maps each mark loop mode ordinal to a switch case number from 1 to 3; the
 * static initializer fills it once when the class loads.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;

public abstract class MarkLoopModeSwitchMap
{
    public static final int[] $SwitchMap$jp$ne$sakura$ccice$evdafen$player$EvdafenPlayer$MarkLoopMode;
    
    // Indexed by the ordinal of each mark loop mode
    static {
        // Sized to the number of modes; any slot not filled below stays 0, which matches no case.
        $SwitchMap$jp$ne$sakura$ccice$evdafen$player$EvdafenPlayer$MarkLoopMode = new int[EvdafenPlayer$MarkLoopMode.values().length];
        try {
            // Ordinals 0, 1 and 2 map to cases 1, 2 and 3; each store is guarded separately, so
            // one failure does not skip the others.
            MarkLoopModeSwitchMap.$SwitchMap$jp$ne$sakura$ccice$evdafen$player$EvdafenPlayer$MarkLoopMode[0] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            MarkLoopModeSwitchMap.$SwitchMap$jp$ne$sakura$ccice$evdafen$player$EvdafenPlayer$MarkLoopMode[1] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            MarkLoopModeSwitchMap.$SwitchMap$jp$ne$sakura$ccice$evdafen$player$EvdafenPlayer$MarkLoopMode[2] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
    }
}
