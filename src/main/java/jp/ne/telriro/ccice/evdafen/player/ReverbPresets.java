/*
 * Holds a table of reverb presets and moves preset values between ReverbPreset objects, an Android
 * EnvironmentalReverb effect and stored preferences. Twenty-nine fixed parameter arrays become the
 * first 29 entries of the presets list during class initialization, and a thirtieth Custom entry
 * follows, with its position recorded in customPresetIndex. applyToReverb copies a preset's ten
 * values onto an effect. It can first pull the room and reverb levels down in proportion to the
 * music stream volume. loadPreset and savePreset read and write the same ten preference keys, and
 * the first list entry supplies the defaults for loading.
 */
package jp.ne.telriro.ccice.evdafen.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.EnvironmentalReverb;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.ne.telriro.ccice.evdafen.R;

import unnamed.AppContext;
import unnamed.Prefs;
import unnamed.ReverbPreset;

/**
 * Every member is static, so the table and customPresetIndex are shared by all callers in the
 * process. The preset arrays are final references, but any caller can still change their elements.
 */
public final class ReverbPresets {
    /**
     * Every preset array holds exactly ten values, in the order given by the inline labels. The
     * whole array is handed to a ReverbPreset constructor, so a new preset should keep the same
     * length and order as its neighbours.
     */
    public static final short[] presetGeneric = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -100,  // VOL_ROOM_HF_LEVEL
            1490,  // DECAY_TIME_LEVEL
            830,   // DECAY_HF_RATIO_LEVEL
            -2602, // REFRECTION_LEVEL
            7,     // REFRECTION_DELAY
            200,   // REVERB_LEVEL
            11,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetPaddedCell = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -6000,  // VOL_ROOM_HF_LEVEL
            170,  // DECAY_TIME_LEVEL
            100,   // DECAY_HF_RATIO_LEVEL
            -1204, // REFRECTION_LEVEL
            1,     // REFRECTION_DELAY
            207,   // REVERB_LEVEL
            2,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetRoom = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -454,  // VOL_ROOM_HF_LEVEL
            400,  // DECAY_TIME_LEVEL
            830,   // DECAY_HF_RATIO_LEVEL
            -1646, // REFRECTION_LEVEL
            2,     // REFRECTION_DELAY
            53,   // REVERB_LEVEL
            3,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    /**
     * Unlike most presets, this one uses a density below 1000 (600).
     */
    public static final short[] presetBathRoom = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -1200,  // VOL_ROOM_HF_LEVEL
            1490,  // DECAY_TIME_LEVEL
            540,   // DECAY_HF_RATIO_LEVEL
            -370, // REFRECTION_LEVEL
            7,     // REFRECTION_DELAY
            1030,   // REVERB_LEVEL
            11,    // REVERB_DELAY
            1000,  // DIFFUSION
            600,  // DENSITY
    };
    public static final short[] presetLivingRoom = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -6000,  // VOL_ROOM_HF_LEVEL
            500,  // DECAY_TIME_LEVEL
            100,   // DECAY_HF_RATIO_LEVEL
            -1376, // REFRECTION_LEVEL
            3,     // REFRECTION_DELAY
            -1104,   // REVERB_LEVEL
            4,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetStoneRoom = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -300,  // VOL_ROOM_HF_LEVEL
            2310,  // DECAY_TIME_LEVEL
            640,   // DECAY_HF_RATIO_LEVEL
            -711, // REFRECTION_LEVEL
            12,     // REFRECTION_DELAY
            83,   // REVERB_LEVEL
            17,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetAuditorium = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -476,  // VOL_ROOM_HF_LEVEL
            4320,  // DECAY_TIME_LEVEL
            590,   // DECAY_HF_RATIO_LEVEL
            -789, // REFRECTION_LEVEL
            20,     // REFRECTION_DELAY
            -289,   // REVERB_LEVEL
            30,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetConcertHall = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -500,  // VOL_ROOM_HF_LEVEL
            3920,  // DECAY_TIME_LEVEL
            700,   // DECAY_HF_RATIO_LEVEL
            -1230, // REFRECTION_LEVEL
            20,     // REFRECTION_DELAY
            -2,   // REVERB_LEVEL
            29,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetCave = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            0,  // VOL_ROOM_HF_LEVEL
            2910,  // DECAY_TIME_LEVEL
            1300,   // DECAY_HF_RATIO_LEVEL
            -602, // REFRECTION_LEVEL
            15,     // REFRECTION_DELAY
            -302,   // REVERB_LEVEL
            22,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetArena = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -698,  // VOL_ROOM_HF_LEVEL
            7240,  // DECAY_TIME_LEVEL
            330,   // DECAY_HF_RATIO_LEVEL
            -1166, // REFRECTION_LEVEL
            20,     // REFRECTION_DELAY
            16,   // REVERB_LEVEL
            30,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetHangar = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -1000,  // VOL_ROOM_HF_LEVEL
            10050,  // DECAY_TIME_LEVEL
            230,   // DECAY_HF_RATIO_LEVEL
            -602, // REFRECTION_LEVEL
            20,     // REFRECTION_DELAY
            198,   // REVERB_LEVEL
            30,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetCarpetedHallway = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -4000,  // VOL_ROOM_HF_LEVEL
            300,  // DECAY_TIME_LEVEL
            100,   // DECAY_HF_RATIO_LEVEL
            -1831, // REFRECTION_LEVEL
            2,     // REFRECTION_DELAY
            -1630,   // REVERB_LEVEL
            30,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetHallway = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -300,  // VOL_ROOM_HF_LEVEL
            1490,  // DECAY_TIME_LEVEL
            590,   // DECAY_HF_RATIO_LEVEL
            -1219, // REFRECTION_LEVEL
            7,     // REFRECTION_DELAY
            441,   // REVERB_LEVEL
            11,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetStoneCorridor = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -237,  // VOL_ROOM_HF_LEVEL
            2700,  // DECAY_TIME_LEVEL
            790,   // DECAY_HF_RATIO_LEVEL
            -1214, // REFRECTION_LEVEL
            13,     // REFRECTION_DELAY
            395,   // REVERB_LEVEL
            20,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetAlley = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -270,  // VOL_ROOM_HF_LEVEL
            1490,  // DECAY_TIME_LEVEL
            860,   // DECAY_HF_RATIO_LEVEL
            -1204, // REFRECTION_LEVEL
            7,     // REFRECTION_DELAY
            -4,   // REVERB_LEVEL
            11,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    /**
     * Outdoor presets such as this one and the next three lower diffusion below 1000 and use much
     * longer reflection and reverb delays than the indoor ones.
     */
    public static final short[] presetForest = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -3300,  // VOL_ROOM_HF_LEVEL
            1490,  // DECAY_TIME_LEVEL
            540,   // DECAY_HF_RATIO_LEVEL
            -2560, // REFRECTION_LEVEL
            162,     // REFRECTION_DELAY
            -613,   // REVERB_LEVEL
            88,    // REVERB_DELAY
            790,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetCity = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -800,  // VOL_ROOM_HF_LEVEL
            1490,  // DECAY_TIME_LEVEL
            670,   // DECAY_HF_RATIO_LEVEL
            -2273, // REFRECTION_LEVEL
            7,     // REFRECTION_DELAY
            -2217,   // REVERB_LEVEL
            11,    // REVERB_DELAY
            500,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetMountains = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -2500,  // VOL_ROOM_HF_LEVEL
            1490,  // DECAY_TIME_LEVEL
            210,   // DECAY_HF_RATIO_LEVEL
            -2780, // REFRECTION_LEVEL
            300,     // REFRECTION_DELAY
            -2014,   // REVERB_LEVEL
            100,    // REVERB_DELAY
            270,  // DIFFUSION
            1000,  // DENSITY
    };
    /**
     * The reflection level here is -32768, the smallest value a short can hold.
     */
    public static final short[] presetQuarry = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -1000,  // VOL_ROOM_HF_LEVEL
            1490,  // DECAY_TIME_LEVEL
            830,   // DECAY_HF_RATIO_LEVEL
            -32768, // REFRECTION_LEVEL
            61,     // REFRECTION_DELAY
            500,   // REVERB_LEVEL
            25,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetPlain = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -2000,  // VOL_ROOM_HF_LEVEL
            1490,  // DECAY_TIME_LEVEL
            500,   // DECAY_HF_RATIO_LEVEL
            -2466, // REFRECTION_LEVEL
            179,     // REFRECTION_DELAY
            -2514,   // REVERB_LEVEL
            100,    // REVERB_DELAY
            210,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetParkingLot = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            0,  // VOL_ROOM_HF_LEVEL
            1650,  // DECAY_TIME_LEVEL
            1500,   // DECAY_HF_RATIO_LEVEL
            -1363, // REFRECTION_LEVEL
            8,     // REFRECTION_DELAY
            -1153,   // REVERB_LEVEL
            12,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    /**
     * Unlike every other array, this one has a positive reflection level (429). Diffusion and
     * density are both reduced as well.
     */
    public static final short[] presetSewerPipe = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -1000,  // VOL_ROOM_HF_LEVEL
            2810,  // DECAY_TIME_LEVEL
            140,   // DECAY_HF_RATIO_LEVEL
            429, // REFRECTION_LEVEL
            14,     // REFRECTION_DELAY
            648,   // REVERB_LEVEL
            21,    // REVERB_DELAY
            800,  // DIFFUSION
            600,  // DENSITY
    };
    public static final short[] presetUnderWater = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -4000,  // VOL_ROOM_HF_LEVEL
            1490,  // DECAY_TIME_LEVEL
            100,   // DECAY_HF_RATIO_LEVEL
            -449, // REFRECTION_LEVEL
            7,     // REFRECTION_DELAY
            1700,   // REVERB_LEVEL
            11,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetSmallRoom = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -600,  // VOL_ROOM_HF_LEVEL
            1100,  // DECAY_TIME_LEVEL
            830,   // DECAY_HF_RATIO_LEVEL
            -400, // REFRECTION_LEVEL
            5,     // REFRECTION_DELAY
            500,   // REVERB_LEVEL
            10,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetMediumRoom = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -600,  // VOL_ROOM_HF_LEVEL
            1300,  // DECAY_TIME_LEVEL
            830,   // DECAY_HF_RATIO_LEVEL
            -1000, // REFRECTION_LEVEL
            20,     // REFRECTION_DELAY
            -200,   // REVERB_LEVEL
            20,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetLargeRoom = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -600,  // VOL_ROOM_HF_LEVEL
            1500,  // DECAY_TIME_LEVEL
            830,   // DECAY_HF_RATIO_LEVEL
            -1600, // REFRECTION_LEVEL
            5,     // REFRECTION_DELAY
            -1000,   // REVERB_LEVEL
            40,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetMediumHall = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -600,  // VOL_ROOM_HF_LEVEL
            1800,  // DECAY_TIME_LEVEL
            700,   // DECAY_HF_RATIO_LEVEL
            -1300, // REFRECTION_LEVEL
            15,     // REFRECTION_DELAY
            -800,   // REVERB_LEVEL
            30,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    public static final short[] presetLargeHall = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -600,  // VOL_ROOM_HF_LEVEL
            1800,  // DECAY_TIME_LEVEL
            700,   // DECAY_HF_RATIO_LEVEL
            -2000, // REFRECTION_LEVEL
            30,     // REFRECTION_DELAY
            -1400,   // REVERB_LEVEL
            60,    // REVERB_DELAY
            1000,  // DIFFUSION
            1000,  // DENSITY
    };
    /**
     * Reflection and reverb levels are both 0 here, and density is lowered to 750.
     */
    public static final short[] presetPlate = new short[] {
            -1000,  // VOL_ROOM_LEVEL
            -200,  // VOL_ROOM_HF_LEVEL
            1300,  // DECAY_TIME_LEVEL
            900,   // DECAY_HF_RATIO_LEVEL
            0, // REFRECTION_LEVEL
            2,     // REFRECTION_DELAY
            0,   // REVERB_LEVEL
            10,    // REVERB_DELAY
            1000,  // DIFFUSION
            750,  // DENSITY
    };

    /**
     * Starts at 0 and is set to 29 while presets is built. This declaration must stay above
     * presets: static initializers run in textual order, so an "= 0" placed after the list would
     * reset the value the list just set.
     */
    public static int customPresetIndex = 0;

    /**
     * Double-brace initialization runs this block as part of static class setup, after the preset
     * arrays above already exist. It calls AppContext.context.getString for each name, so
     * AppContext.context has to be set before ReverbPresets is first touched. Otherwise class
     * initialization fails. Each entry's third argument equals its position in the list, so
     * inserting a preset means renumbering the entries after it.
     */
    public static final ArrayList<ReverbPreset> presets = new ArrayList<ReverbPreset>() {{
        add(new ReverbPreset(presetGeneric, AppContext.context.getString(R.string.Reverb_Generic), 0));
        add(new ReverbPreset(presetPaddedCell, AppContext.context.getString(R.string.Reverb_Padded_cell), 1));
        add(new ReverbPreset(presetRoom, AppContext.context.getString(R.string.Reverb_Room), 2));
        add(new ReverbPreset(presetBathRoom, AppContext.context.getString(R.string.Reverb_Bath_room), 3));
        add(new ReverbPreset(presetLivingRoom, AppContext.context.getString(R.string.Reverb_Living_room), 4));
        add(new ReverbPreset(presetStoneRoom, AppContext.context.getString(R.string.Reverb_Stone_room), 5));
        add(new ReverbPreset(presetAuditorium, AppContext.context.getString(R.string.Reverb_Auditorium), 6));
        add(new ReverbPreset(presetConcertHall, AppContext.context.getString(R.string.Reverb_Concert_hall), 7));
        add(new ReverbPreset(presetCave, AppContext.context.getString(R.string.Reverb_Cave), 8));
        add(new ReverbPreset(presetArena, AppContext.context.getString(R.string.Reverb_Arena), 9));
        add(new ReverbPreset(presetHangar, AppContext.context.getString(R.string.Reverb_Hangar), 10));
        add(new ReverbPreset(presetCarpetedHallway, AppContext.context.getString(R.string.Reverb_Carpeted_hallway), 11));
        add(new ReverbPreset(presetHallway, AppContext.context.getString(R.string.Reverb_Hallway), 12));
        add(new ReverbPreset(presetStoneCorridor, AppContext.context.getString(R.string.Reverb_Stone_corridor), 13));
        add(new ReverbPreset(presetAlley, AppContext.context.getString(R.string.Reverb_Alley), 14));
        add(new ReverbPreset(presetForest, AppContext.context.getString(R.string.Reverb_Forest), 15));
        add(new ReverbPreset(presetCity, AppContext.context.getString(R.string.Reverb_City), 16));
        add(new ReverbPreset(presetMountains, AppContext.context.getString(R.string.Reverb_Mountains), 17));
        add(new ReverbPreset(presetQuarry, AppContext.context.getString(R.string.Reverb_Quarry), 18));
        add(new ReverbPreset(presetPlain, AppContext.context.getString(R.string.Reverb_Plain), 19));
        add(new ReverbPreset(presetParkingLot, AppContext.context.getString(R.string.Reverb_Parking_lot), 20));
        add(new ReverbPreset(presetSewerPipe, AppContext.context.getString(R.string.Reverb_Sewer_pipe), 21));
        add(new ReverbPreset(presetUnderWater, AppContext.context.getString(R.string.Reverb_Under_water), 22));
        add(new ReverbPreset(presetSmallRoom, AppContext.context.getString(R.string.Reverb_Small_room), 23));
        add(new ReverbPreset(presetMediumRoom, AppContext.context.getString(R.string.Reverb_Mediumr_oom), 24));
        add(new ReverbPreset(presetLargeRoom, AppContext.context.getString(R.string.Reverb_Large_room), 25));
        add(new ReverbPreset(presetMediumHall, AppContext.context.getString(R.string.Reverb_Medium_hall), 26));
        add(new ReverbPreset(presetLargeHall, AppContext.context.getString(R.string.Reverb_Large_hall), 27));
        add(new ReverbPreset(presetPlate, AppContext.context.getString(R.string.Reverb_Plate), 28));
        // Set just before the last add. At that moment the list holds 29 entries, so 29 is exactly
        // the position the Custom entry lands at.
        customPresetIndex = 29;
        // The Custom entry starts out with the Generic parameter array. loadPreset and savePreset
        // are the methods that tie preset values to stored preferences.
        add(new ReverbPreset(presetGeneric, AppContext.context.getString(R.string.Reverb_Custom), 29));
    }};

    /**
     * A LinkedHashMap keeps insertion order, so iteration yields these seven parameters in the
     * order written. Each key is the same string loadPreset and savePreset use as a preference
     * key. Each entry carries two numeric bounds (lower first, e.g. 100 to 20000 for decay time),
     * the key again, and a string resource id. Reflection level, reflection delay and reverb delay
     * have no entry here.
     */
    public static final LinkedHashMap<String, ReverbParam> paramRanges = new LinkedHashMap<String, ReverbParam>() {{
        put("REVERB_ROOM_LEVEL", new ReverbParam(-9000, 0, "REVERB_ROOM_LEVEL", R.string.reverb_room_level));
        put("REVERB_ROOM_HF_LEVEL", new ReverbParam(-9000, 0, "REVERB_ROOM_HF_LEVEL", R.string.reverb_room_hf_level));
        put("REVERB_LEVEL", new ReverbParam(-9000, 2000, "REVERB_LEVEL", R.string.reverb_level));
        put("REVERB_DECAY_TIME_LEVEL", new ReverbParam(100, 20000, "REVERB_DECAY_TIME_LEVEL", R.string.reverb_decay_time_level));
        put("REVERB_DECAY_HF_RATIO_LEVEL", new ReverbParam(100, 2000, "REVERB_DECAY_HF_RATIO_LEVEL", R.string.reverb_decay_hf_ratio_level));
        put("REVERB_DIFFUSION", new ReverbParam(0, 1000, "REVERB_DIFFUSION", R.string.reverb_diffusion));
        put("REVERB_DENSITY", new ReverbParam(0, 1000, "REVERB_DENSITY", R.string.reverb_density));
    }};

    /**
     * Writes all ten parameters of p to the effect. With adjustVolume false, the three level
     * values are copied as they are. With it true, room and reverb levels are scaled toward fixed
     * floors by the music stream's volume fraction, and room HF level is forced to its floor when
     * the stream is muted. The seven decay, reflection, delay, diffusion and density values are
     * copied unchanged in both cases.
     */
    public static void applyToReverb(ReverbPreset p, EnvironmentalReverb reverb, boolean adjustVolume) {
        if (adjustVolume) {
            // Scale room and reverb levels by the current music stream volume
            AudioManager audioManager = (AudioManager)AppContext.context.getSystemService(Context.AUDIO_SERVICE);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Multiplying by 1.0f first makes this a float division. Integer division would give 0
            // at every volume below the maximum. The result runs from 0 (muted) to 1 (full
            // volume).
            float ratio = 1.0f * volume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            final float roomSupportedMin = -9000.0f;
            final float reverbSupportedMin = -11000.0f;
            // Each level moves linearly between its floor and the preset value. Take Generic at
            // volume 5 of 15 (ratio 0.333): room is -9000 + (-1000 + 9000) * 0.333 = -6333.3,
            // which the short cast truncates to -6333. Reverb is -11000 + (200 + 11000) * 0.333 =
            // -7266. At ratio 1 both equal the preset values.
            short roomLevel = (short)(roomSupportedMin + (p.roomLevel - roomSupportedMin) * ratio);
            short reverbLevel = (short)(reverbSupportedMin + (p.reverbLevel - reverbSupportedMin) * ratio);
            // When the scaled levels together reach -10000 or less, room level goes to 0 and
            // reverb level to -9999 instead. In the example above, -6333 + -7266 = -13599 takes
            // this branch. At full volume Generic gives -1000 + 200 = -800 and keeps its scaled
            // values. At volume 0 the sum is always -20000, so a muted stream always lands here.
            if (roomLevel + reverbLevel <= -10000) {
                reverb.setRoomLevel((short)0);
                reverb.setReverbLevel((short)-9999);
            } else {
                reverb.setRoomLevel(roomLevel);
                reverb.setReverbLevel(reverbLevel);
            }
            // Only a fully muted stream changes the HF level. Any nonzero volume keeps the
            // preset's own roomHFLevel, unscaled.
            if (volume == 0) {
                reverb.setRoomHFLevel((short)roomSupportedMin);
            } else {
                reverb.setRoomHFLevel(p.roomHFLevel);
            }
        } else {
            // Without volume adjustment, the preset's three level values go to the effect exactly
            // as stored.
            reverb.setRoomLevel(p.roomLevel);
            reverb.setRoomHFLevel(p.roomHFLevel);
            reverb.setReverbLevel(p.reverbLevel);
        }
        reverb.getRoomLevel();
        reverb.getReverbLevel();
        // These seven setters run on both paths, so decay, reflections, delays, diffusion and
        // density never depend on the stream volume.
        reverb.setDecayTime(p.decayTime);
        reverb.setDecayHFRatio(p.decayHFRatio);
        reverb.setReflectionsLevel(p.reflectionsLevel);
        reverb.setReflectionsDelay(p.reflectionsDelay);
        reverb.setReverbDelay(p.reverbDelay);
        reverb.setDiffusion(p.diffusion);
        reverb.setDensity(p.density);
    }

    /**
     * Overwrites all ten fields of p in place from stored preferences. For each key, the value of
     * the same field in presets.get(0), the Generic entry, is passed as the default. Reordering
     * the list therefore changes which preset supplies the defaults.
     */
    public static void loadPreset(ReverbPreset p) {
        ReverbPreset defalutPreset = presets.get(0);
        // Stored values are ints and are cast to short. A stored value outside -32768..32767 would
        // wrap instead of being rejected.
        p.roomLevel = (short)Prefs.getIntByKey(defalutPreset.roomLevel, "REVERB_ROOM_LEVEL");
        p.roomHFLevel = (short)Prefs.getIntByKey(defalutPreset.roomHFLevel, "REVERB_ROOM_HF_LEVEL");
        p.decayTime = (short)Prefs.getIntByKey(defalutPreset.decayTime, "REVERB_DECAY_TIME_LEVEL");
        p.decayHFRatio = (short)Prefs.getIntByKey(defalutPreset.decayHFRatio, "REVERB_DECAY_HF_RATIO_LEVEL");
        // The reflection keys are spelled "REFRECTION". They must match savePreset character for
        // character, or saved values would never be read back.
        p.reflectionsLevel = (short)Prefs.getIntByKey(defalutPreset.reflectionsLevel, "REVERB_REFRECTION_LEVEL");
        p.reflectionsDelay = (short)Prefs.getIntByKey(defalutPreset.reflectionsDelay, "REVERB_REFRECTION_DELAY");
        // Reverb level is stored under "REVERB_LEVEL", and reverb delay under the shorter
        // "REVERB_DELAY". Both lack the "_LEVEL"/"REVERB_" pattern the other keys follow.
        p.reverbLevel = (short)Prefs.getIntByKey(defalutPreset.reverbLevel, "REVERB_LEVEL");
        p.reverbDelay = (short)Prefs.getIntByKey(defalutPreset.reverbDelay, "REVERB_DELAY");
        p.diffusion = (short)Prefs.getIntByKey(defalutPreset.diffusion, "REVERB_DIFFUSION");
        p.density = (short)Prefs.getIntByKey(defalutPreset.density, "REVERB_DENSITY");
    }

    /**
     * Writes all ten fields of p under the same keys loadPreset reads, each short widening to an
     * int. Any key added here needs a matching read in loadPreset, and the reverse.
     */
    public static void savePreset(ReverbPreset p) {
        Prefs.setIntByKey(p.roomLevel, "REVERB_ROOM_LEVEL");
        Prefs.setIntByKey(p.roomHFLevel, "REVERB_ROOM_HF_LEVEL");
        Prefs.setIntByKey(p.decayTime, "REVERB_DECAY_TIME_LEVEL");
        Prefs.setIntByKey(p.decayHFRatio, "REVERB_DECAY_HF_RATIO_LEVEL");
        Prefs.setIntByKey(p.reflectionsLevel, "REVERB_REFRECTION_LEVEL");
        Prefs.setIntByKey(p.reflectionsDelay, "REVERB_REFRECTION_DELAY");
        Prefs.setIntByKey(p.reverbLevel, "REVERB_LEVEL");
        Prefs.setIntByKey(p.reverbDelay, "REVERB_DELAY");
        Prefs.setIntByKey(p.diffusion, "REVERB_DIFFUSION");
        Prefs.setIntByKey(p.density, "REVERB_DENSITY");
    }
}
