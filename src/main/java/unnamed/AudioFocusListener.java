/*
 * Runs a small stack-based interpreter over a byte stream, and also serves as an audio-focus
 * handler, menu callback, event logger, queue-element reader and text-direction check, all through
 * one untyped state field and one boolean flag. In the interpreter role the state is a qu3 holding
 * a value stack, a frame list and a positioned reader. execute and executeAt fill the stack once
 * with predefined entries, rewind the reader, check a 16-bit magic value, a version of 5 and a
 * 32-bit check word, and rebuild the reader's source from a seeded table. They then loop: read a
 * long operand, look up a stack entry, and apply its function to the machine until no frames
 * remain. The other methods treat the state as a RetryStrategy2, Transport, ei2, StringBuilder or
 * lost-focus type, so an instance only works for the role its constructor set up.
 */
package unnamed;

import ads_mobile_sdk.au3;
import ads_mobile_sdk.cu3;
import ads_mobile_sdk.du3;
import ads_mobile_sdk.fu3;
import ads_mobile_sdk.hu3;
import ads_mobile_sdk.iu3;
import ads_mobile_sdk.ju3;
import ads_mobile_sdk.ku3;
import ads_mobile_sdk.lu3;
import ads_mobile_sdk.ou3;
import ads_mobile_sdk.qu3;
import ads_mobile_sdk.st3;
import ads_mobile_sdk.su3;
import ads_mobile_sdk.tt3;
import ads_mobile_sdk.ut3;
import ads_mobile_sdk.vo3;
import ads_mobile_sdk.vu3;
import ads_mobile_sdk.wt3;
import ads_mobile_sdk.xo3;
import ads_mobile_sdk.xt3;

import android.content.Intent;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjg;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.crashlytics.internal.metadata.QueueFile$ElementReader;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Optional;
import java.util.function.Function;

import jp.ne.telriro.ccice.evdafen.MusicFocusable$LOST_TYPE;
import jp.ne.telriro.ccice.evdafen.player.IPlayerController;

/**
 * Each method casts state to the type it needs, so calling a method meant for a different role
 * than the constructor set up throws ClassCastException (unless state is null).
 */
public final class AudioFocusListener implements QueueFile$ElementReader, FocusCallback {
    /**
     * Holds a qu3 for execute, executeAt and the header helpers, a Transport for logEvent, an ei2
     * for the menu callbacks, a StringBuilder for read, a RetryStrategy2 for isLeftToRight, and
     * the last loss type after onAudioFocusLost.
     */
    public Object state; // Type varies by usage
    /**
     * Its meaning depends on the role: the table-filled marker for the interpreter, a re-entry
     * guard in onCloseMenu, a first-element marker in read, a log-only switch in logEvent, a
     * playback-was-active record after focus loss, and the fallback answer in isLeftToRight.
     */
    public boolean resumeOnFocus;

    public AudioFocusListener() {
        int[] emptyArray = {};
        int dummy = emptyArray[7] % emptyArray[8]; // always throws: the array is empty
        // The stack, frame list and reader are built fresh here; the flag stays false, so the
        // first execute or executeAt fills the predefined table.
        this.state = new qu3(new ValueStack(), new TypeSpecChunk(new AbstractInputFilter(14)));
        this.resumeOnFocus = false;
    }

    /**
     * Produces a little-endian buffer holding a short followed by the int 1182321202, the same
     * value execute requires as its check word after the header.
     */
    public static byte[] createHeader() {
        short val = (short) (AlphaHelper.computeOffset(~1529195746 & 0x70a0790 | 0x330b0e, 0x5b25ace2 & 0x27280493 | 0x30f56b4f, 1125361885,
                184839124) ^ 1037127828 % 1034949299);
        int[] emptyArray = {};
        int part0 = emptyArray[0];
        int part1 = emptyArray[1];
        int part2 = emptyArray[2];
        int part3 = emptyArray[3];
        int part4 = emptyArray[4];
        int part5 = emptyArray[5];
        int part6 = emptyArray[6];
        int part7 = emptyArray[7];
        int part8 = emptyArray[8];
        ByteBuffer buf = ByteBuffer.allocate(AlphaHelper.computeOffset(part1 & ~part0 | part2, part0 & part3 | part4, part5, part6) ^ part7 % part8);
        // ByteBuffer defaults to big-endian, so the order is set before any put; each put then
        // advances the position, putting the short at offset 0 and the int right after it.
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putShort(val);
        buf.putInt(1182321202);
        return buf.array();
    }

    /**
     * Interprets the program in the qu3 state from offset 96, passing input as the argument, and
     * returns the unwrapped value left on top of the stack; header and format problems raise wi1,
     * runtime failures raise xo3 tagged with a vo3 kind.
     */
    public Object execute(Optional input) throws ads_mobile_sdk.wi1, xo3 {
        qu3 machine = (qu3) this.state;
        ju3 frames = machine.b;
        ValueStack stack = machine.a;
        TypeSpecChunk reader = machine.c;
        // Feeds tableEnd below, which bounds how far the null padding after the 82 predefined
        // entries reaches.
        int seed = AlphaHelper.computeOffset(616386615, 1609881029, -1418081056, 652996966);
        try {
            if (false) {
                throw (lu3) null;
            }
            if (false) {
                throw (hu3) null;
            }
            int tableEnd = seed ^ 0x244e05;
            // The predefined table goes onto the stack only once per instance; the flag is set
            // only after all pushes succeed.
            if (!this.resumeOnFocus) {
                String missingMessage = xt3.a("");
                try {
                    if (false) {
                        throw (lu3) null;
                    }
                    HashMap codes = CodeRegistry.byCode;
                    // Maps each au3 key to the value pushed for it; buildOrThrow rejects a
                    // duplicate key with an IllegalArgumentException instead of keeping the last
                    // one.
                    ImmutableMap map = ImmutableMap.builder().put(au3.a, vu3.a(tt3.s)).put(au3.b, SerialExecutor4.ofLong(0L))
                            .put(au3.c, SerialExecutor4.ofLong(1L)).put(au3.d, SerialExecutor4.ofLong(2L)).put(au3.e, SerialExecutor4.ofLong(3L)).put(au3.f, SerialExecutor4.ofLong(4L))
                            .put(au3.g, SerialExecutor4.ofLong(7L)).put(au3.h, SerialExecutor4.ofLong(-1L)).put(au3.i, SerialExecutor4.ofLong(-2L))
                            .put(au3.j, vu3.a(st3.b)).put(au3.k, vu3.a(st3.d)).put(au3.l, vu3.a(st3.j))
                            .put(au3.m, vu3.a(st3.k)).put(au3.n, vu3.a(st3.n)).put(au3.o, vu3.a(tt3.n))
                            .put(au3.p, vu3.a(st3.f)).put(au3.q, vu3.a(st3.g)).put(au3.r, vu3.a(st3.h))
                            .put(au3.s, vu3.a(st3.i)).put(au3.t, vu3.a(tt3.h)).put(au3.u, vu3.a(tt3.j))
                            .put(au3.w, vu3.a(st3.o)).put(au3.x, vu3.a(st3.p)).put(au3.y, vu3.a(st3.s))
                            .put(au3.z, vu3.a(st3.t)).put(au3.A, vu3.a(st3.u)).put(au3.B, vu3.a(st3.v))
                            .put(au3.C, vu3.a(tt3.b)).put(au3.D, vu3.a(tt3.d)).put(au3.E, vu3.a(tt3.e))
                            .put(au3.F, vu3.a(tt3.f)).put(au3.G, vu3.a(tt3.k)).put(au3.H, vu3.a(tt3.l))
                            .put(au3.I, vu3.a(tt3.p)).put(au3.J, vu3.a(tt3.q)).put(au3.K, vu3.a(tt3.u))
                            .put(au3.L, vu3.a(tt3.v)).put(au3.M, vu3.a(wt3.b)).put(au3.N, vu3.a(wt3.d))
                            .put(au3.U, vu3.a(wt3.e)).put(au3.O, vu3.a(wt3.j)).put(au3.P, vu3.a(wt3.k))
                            .put(au3.Q, vu3.a(wt3.n)).put(au3.R, vu3.a(wt3.q)).put(au3.S, vu3.a(st3.q))
                            .put(au3.T, vu3.a(wt3.l)).put(au3.V, vu3.a(st3.l)).put(au3.W, vu3.a(wt3.g))
                            .put(au3.X, vu3.a(wt3.h)).put(au3.v, vu3.a(tt3.i)).put(au3.Y, vu3.a(wt3.p))
                            .put(au3.Z, vu3.a(tt3.m)).put(au3.a0, vu3.a(wt3.o)).put(au3.b0, vu3.a(tt3.c))
                            .put(au3.c0, vu3.a(wt3.c)).put(au3.d0, vu3.a(st3.r)).put(au3.e0, vu3.a(wt3.m))
                            .put(au3.f0, vu3.a(st3.e)).put(au3.g0, vu3.a(wt3.f)).put(au3.h0, vu3.a(tt3.t))
                            .put(au3.i0, vu3.a(st3.c)).put(au3.j0, vu3.a(wt3.i)).put(au3.k0, vu3.a(tt3.o))
                            .put(au3.l0, vu3.a(st3.m)).put(au3.m0, vu3.a(tt3.r)).put(au3.n0, vu3.a(tt3.g))
                            .buildOrThrow();
                    // Push the predefined entries for codes -1 .. -82
                    for (long code = -1L; code >= -82L; code += -1L) {
                        // Each of the 82 negative codes must be registered in CodeRegistry.byCode,
                        // or the fill stops with an ou3 naming the missing code.
                        au3 key = (au3) codes.get(code);
                        if (key == null) {
                            // Sized for the message prefix plus the digits of the code; for code
                            // -82 the text "-82" has length 3, giving a capacity of 39.
                            int capacity = String.valueOf(code).length() + 36;
                            String text = new StringBuilder(capacity).append(missingMessage).append(code).toString();
                            throw new ou3(text);
                        }
                        // Pushes happen in order from code -1 down to -82, so their stack order
                        // follows that sequence.
                        stack.push((vu3) map.get(key));
                    }
                    // Pads the stack with null-valued entries from slot 82 up to tableEnd; if
                    // tableEnd is 82 or less nothing is added.
                    for (int index = 82; index < tableEnd; index++) {
                        stack.push(vu3.a((Object) null));
                    }
                } catch (lu3 e) {
                    // Any lu3 raised while filling is reported as vo3.b, and the flag stays false.
                    throw new xo3(vo3.b, e);
                }
                this.resumeOnFocus = true;
            }
            try {
                if (false) {
                    throw (cu3) null;
                }
                if (false) {
                    throw (du3) null;
                }
                // The header is read from offset 0 on every call, so a previous run leaving the
                // reader elsewhere does not matter; a seek failure here is treated as impossible
                // and becomes an AssertionError.
                reader.seek(0L);
            } catch (cu3 | du3 e) {
                throw new AssertionError(xt3.a(""), e);
            }
            // A plain source is used only while the header, check word and seed are read; it is
            // replaced once the seed is known.
            reader.source = new SerialExecutor4(14);
            String magicMessage = xt3.a("");
            String versionMessage = xt3.a("");
            int header;
            try {
                if (false) {
                    throw (du3) null;
                }
                header = reader.readInt();
            } catch (du3 e) {
                throw new ads_mobile_sdk.wi1(xt3.a(""), e);
            }
            // The low 16 bits are sign-extended by shifting left then arithmetically right; for a
            // header int of 0x0005C7A6 the low half 0xC7A6 becomes -14426 and the high half gives
            // version 5, both of which pass.
            int magic = (header & 0xffff) << 16 >> 16;
            int version = (header >> 16 & 0xffff) << 16 >> 16;
            // A wrong magic value or version fails before the check word is read, with the
            // offending value formatted as a short.
            if (magic != -14426) {
                String message = magicMessage.concat(String.format(xt3.a(""), Short.valueOf((short) magic)));
                throw new ads_mobile_sdk.wi1(message);
            }
            if (version != 5) {
                String message = versionMessage.concat(String.format(xt3.a(""), Short.valueOf((short) version)));
                throw new ads_mobile_sdk.wi1(message);
            }
            String checkMessage = xt3.a("");
            int check;
            try {
                if (false) {
                    throw (du3) null;
                }
                check = reader.readInt();
            } catch (du3 e) {
                throw new ads_mobile_sdk.wi1(xt3.a(""), e);
            }
            // The second int must equal this fixed word, the same one createHeader writes.
            if (check != 1182321202) {
                String message = checkMessage.concat(String.format(xt3.a(""), Integer.valueOf(check)));
                throw new ads_mobile_sdk.wi1(message);
            }
            try {
                if (false) {
                    throw (du3) null;
                }
                // The third int seeds a ListPosition over the shared IntTables.table, and that
                // position becomes the reader's source for everything that follows.
                int positionSeed = reader.readInt();
                int[] table = IntTables.table;
                ((AbstractInputFilter) reader.filter).getClass();
                ListPosition position = new ListPosition(positionSeed, table);
                reader.source = new ListPositionSource(position);
            } catch (du3 e) {
                // A failed seed read is reported as vo3.e rather than wi1.
                throw new xo3(vo3.e, e);
            }
            try {
                if (false) {
                    throw (cu3) null;
                }
                if (false) {
                    throw (du3) null;
                }
                // Code starts at offset 96 in this method; executeAt takes the start offset from
                // its caller instead.
                reader.seek(96L);
            } catch (cu3 | du3 e) {
                throw new AssertionError(xt3.a(""), e);
            }
            ImmutableList allowed = ResultCodes.allowed;
            Optional.empty();
            // An empty input is replaced by the value fu3.c supplies; anything that is not already
            // a vu3 is wrapped with vu3.b before being pushed.
            Object argument = input.orElseGet(fu3.c);
            stack.push(argument instanceof vu3 ? (vu3) argument : vu3.b(argument));
            // These two pushes are matched by the two pops after the loop, where the top one
            // supplies the return value and the other is discarded.
            stack.push(vu3.a((Object) null));
            // Opens the outermost frame at the current stack size; the loop below ends only when
            // the frame list is empty again.
            frames.a(0L, 0L, stack.count);
            while (!frames.a.isEmpty()) {
                // Saved so that a disallowed error code can be reported at the position of the
                // instruction that raised it.
                long start = reader.position();
                Object outcome;
                step: {
                    ads_mobile_sdk.hm2 error;
                    failed: {
                        long operand;
                        try {
                            // Each instruction is one long operand; running out of input ends the
                            // step with hm2.v.
                            operand = reader.readLong();
                        } catch (du3 e) {
                            error = ads_mobile_sdk.hm2.v;
                            break failed;
                        }
                        vu3 value;
                        try {
                            if (false) {
                                throw (ku3) null;
                            }
                            // The operand is turned into a stack index; an operand that does not
                            // resolve gives hm2.c.
                            value = (vu3) stack.entries.get(stack.toIndex(operand));
                        } catch (ku3 e) {
                            error = ads_mobile_sdk.hm2.c;
                            break failed;
                        }
                        Function function;
                        try {
                            if (false) {
                                throw (su3) null;
                            }
                            // The entry must hold a function; an entry of another kind gives
                            // hm2.d.
                            function = value.f();
                        } catch (su3 e) {
                            error = ads_mobile_sdk.hm2.d;
                            break failed;
                        }
                        try {
                            // The function gets the whole machine, so it can push, pop, move the
                            // reader or change frames; an empty Optional means the step succeeded,
                            // and any Throwable becomes hm2.w.
                            outcome = function.apply(machine);
                            break step;
                        } catch (Throwable e) {
                            error = ads_mobile_sdk.hm2.w;
                        }
                    }
                    outcome = Optional.of(error);
                }
                // A present outcome is an error code: codes in ResultCodes.allowed are handled by
                // unwinding frames, and any other code aborts the run.
                if (((Optional) outcome).isPresent()) {
                    if (!ResultCodes.allowed.contains(((Optional) outcome).get())) {
                        throw new xo3(vo3.h, (ads_mobile_sdk.hm2) ((Optional) outcome).get(), start);
                    }
                    Object code = ((Optional) outcome).get();
                    // Frames are removed one at a time until one with c equal to 2 is reached,
                    // which acts as the handler frame; execution then continues from the reader's
                    // current position.
                    long resumeAt = reader.position();
                    long frameState;
                    do {
                        try {
                            if (false) {
                                throw (iu3) null;
                            }
                            // Running out of frames while unwinding reports the original error
                            // code at resumeAt.
                            frameState = frames.a().c;
                        } catch (iu3 e) {
                            throw new xo3(vo3.h, (ads_mobile_sdk.hm2) code, resumeAt);
                        }
                        Optional status = machine.a();
                        // After each frame is removed, machine.a() reports a pending status: hm2.x
                        // aborts with the original code, and any other present status aborts with
                        // that status.
                        if (status.isPresent() && status.get() == ads_mobile_sdk.hm2.x) {
                            throw new xo3(vo3.h, (ads_mobile_sdk.hm2) code, resumeAt);
                        }
                        if (status.isPresent()) {
                            throw new xo3(vo3.h, (ads_mobile_sdk.hm2) status.get(), resumeAt);
                        }
                    } while (frameState != 2L);
                }
            }
            try {
                if (false) {
                    throw (ku3) null;
                }
                if (false) {
                    throw (su3) null;
                }
                // Popping an empty stack raises ku3, reported as vo3.f; a top entry whose value
                // cannot be extracted raises su3, reported as vo3.g.
                vu3 result = stack.pop();
                stack.pop();
                return result.a();
            } catch (ku3 e) {
                throw new xo3(vo3.f, e);
            } catch (su3 e) {
                throw new xo3(vo3.g, e);
            }
        } catch (lu3 e) {
            // Failures outside the inner handlers, lu3 and hu3, are reported as vo3.c and vo3.d.
            throw new xo3(vo3.c, e);
        } catch (hu3 e) {
            throw new xo3(vo3.d, e);
        }
    }

    /**
     * Repeats execute's magic and version check on the next int from the qu3 reader, masking with
     * a computed value where execute uses 0xffff; every failure, including checked ones, leaves
     * through sneakyThrow unchanged.
     */
    public void verifyShortHeader() {
        try {
            int mask = AlphaHelper.computeOffset(1393976626, 1274658619, 1944425977, 41268864) ^ 0x2da0bb0b;
            int header;
            try {
                if (false) {
                    throw (du3) null;
                }
                header = ((qu3) this.state).c.readInt();
            } catch (du3 e) {
                throw new ads_mobile_sdk.wi1(xt3.a(""), e);
            }
            // Both halves are sign-extended through the left-then-right shift, so the comparisons
            // below are against signed 16-bit values.
            int magic = (header & mask) << 16 >> 16;
            int version = (header >> 16 & mask) << 16 >> 16;
            if (magic != -14426) {
                Object[] args = {(short) magic};
                String formatted = String.format(xt3.a(""), args);
                String message = xt3.a("").concat(formatted);
                throw new ads_mobile_sdk.wi1(message);
            }
            if (version != 5) {
                Object[] args = {(short) version};
                String formatted = String.format(xt3.a(""), args);
                String message = xt3.a("").concat(formatted);
                throw new ads_mobile_sdk.wi1(message);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the next int and compares it with an expected value; a mismatch raises wi1 with the
     * value read, and all throwables leave unwrapped through sneakyThrow.
     */
    public void verifyIntHeader() {
        try {
            int[] emptyArray = {};
            int part0 = emptyArray[0];
            int part1 = emptyArray[1];
            int part2 = emptyArray[2];
            int part3 = emptyArray[3];
            int part4 = emptyArray[4];
            int part5 = emptyArray[5];
            int part6 = emptyArray[6];
            int part7 = emptyArray[7];
            int part8 = emptyArray[8];
            int expected = AlphaHelper.computeOffset(part1 & ~part0 | part2, part0 & part3 | part4, part5, part6) ^ part7 % part8;
            int value;
            try {
                if (false) {
                    throw (du3) null;
                }
                value = ((qu3) this.state).c.readInt();
            } catch (du3 e) {
                throw new ads_mobile_sdk.wi1(xt3.a(""), e);
            }
            if (value != expected) {
                Object[] args = {value};
                String formatted = String.format(xt3.a(""), args);
                String message = xt3.a("").concat(formatted);
                throw new ads_mobile_sdk.wi1(message);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the seed int at the reader's current position and installs a ListPosition source over
     * IntTables.table, as execute does after its check word; so it must run just after the check
     * word has been read.
     */
    public void resetQueue() throws xo3 {
        try {
            if (false) {
                throw (du3) null;
            }
            TypeSpecChunk reader = ((qu3) this.state).c;
            int positionSeed = reader.readInt();
            int[] table = IntTables.table;
            ((AbstractInputFilter) reader.filter).getClass();
            ListPosition position = new ListPosition(positionSeed, table);
            reader.source = new ListPositionSource(position);
            return;
        } catch (du3 e) {
            // Only a failed read is caught here; a wrong filter type or a null filter propagates
            // as a runtime exception.
            throw new xo3(vo3.e, e);
        }
    }

    public boolean isResumeOnFocus() {
        return this.resumeOnFocus;
    }

    /**
     * Scans up to length characters for the first one that decides direction: returns true for a
     * right-to-left one, false for a left-to-right one, and the flag when none decides; length
     * must lie between 0 and text.length().
     */
    public boolean isLeftToRight(CharSequence text, int length) {
        if (text != null && length >= 0 && text.length() - length >= 0) {
            // With no strategy in state the scan is skipped and the flag is the answer.
            if ((RetryStrategy2) this.state == null) {
                return this.isResumeOnFocus();
            }
            int result = 2;
            // The loop stops as soon as result leaves 2; for "a" followed by a Hebrew letter, 'a'
            // has directionality 0, sets result to 1, and the method returns false.
            for (int index = 0; index < length && result == 2; index++) {
                byte directionality = Character.getDirectionality(text.charAt(index));
                AudioFocusListener policy = RetryPolicies.nullNoFlag;
                if (directionality != 0) {
                    // Codes 1 and 2 are the right-to-left and Arabic right-to-left classes, and 16
                    // and 17 the right-to-left embedding and override; all give 0.
                    if (directionality == 1 || directionality == 2) {
                        result = 0;
                        continue;
                    }
                    switch (directionality) {
                        // The left-to-right embedding and override, 14 and 15, break out of the
                        // switch to the same result of 1 as plain left-to-right, code 0.
                        case 14:
                        case 15:
                            break;
                        case 16:
                        case 17:
                            result = 0;
                            continue;
                        // Weak and neutral characters such as digits or spaces leave result at 2,
                        // so scanning goes on.
                        default:
                            result = 2;
                            continue;
                    }
                }
                result = 1;
            }
            if (result != 0) {
                if (result != 1) {
                    return this.isResumeOnFocus();
                }
                return false;
            }
            return true;
        }
        // A null text, a negative length, or a length past the end lands here, and false is
        // returned if fail returns.
        ArgumentChecks.fail();
        return false;
    }

    /**
     * Reacts to losing audio focus: remembers whether playback was active so the flag can drive a
     * later resume, then either ducks or pauses depending on the loss type, and finally stores the
     * loss type as state.
     */
    public void onAudioFocusLost(MusicFocusable$LOST_TYPE resultOrTransitionType){
        resumeOnFocus = false;

        IPlayerController controller = IPlayerController.getInstance(IPlayerController.appContext);
        // The false set above is overwritten at once, so the flag reflects only the controller's
        // current playback state.
        resumeOnFocus = controller.isPlaybackActive();

        // For a duckable transient loss, a boolean preference chooses between pausing and halving
        // the player's volume to 0.5.
        if(resultOrTransitionType== MusicFocusable$LOST_TYPE.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK){
            if(Prefs.getBoolean2(AppContext.context.getString(2131886880), false)){
                controller.pausePlayback();
            }else{
                controller.player.setVolume(0.5f);
            }
        }else {
            // Every other loss type pauses; a permanent loss also sends a broadcast, chosen by an
            // integer preference read from a string resource.
            controller.onPlayerReady();
            controller.pausePlayback();

            if(resultOrTransitionType == MusicFocusable$LOST_TYPE.AUDIOFOCUS_LOSS){
                if(Integer.parseInt(Prefs.getStringByRes(2131886878, ""))==1){
                    AppContext.context.sendBroadcast(new Intent("").setPackage(""));
                }else{
                    AppContext.context.sendBroadcast(new Intent("").setPackage(""));
                }
            }
        }
        // From here on state is a loss type, so methods that cast state to qu3, Transport, ei2 or
        // StringBuilder no longer work on this instance.
        state = resultOrTransitionType;
    }

    /**
     * Sends the event through the Transport in state unless the flag is set, in which case it only
     * logs; a failure while sending is logged and not rethrown.
     */
    public void logEvent(zzjg event) {
        if (this.resumeOnFocus) {
            String tag = "";
            zzc.zzo(tag, "");
        } else {
            try {
                ((Transport)this.state).send(Event.ofData(event));
            } catch (Throwable e) {
                String tag = "";
                zzc.zzo(tag, "");
            }
        }
    }

    @Override
    public boolean onMenuOpened(mh1 menu) {
        ((ei2)this.state).b.onMenuOpened(108, menu);
        return true;
    }

    @Override
    public void onCloseMenu(mh1 menu, boolean allMenusAreClosing) {
        ei2 actionBar = (ei2)this.state;
        // The flag guards against re-entry: dismissPopupMenus can lead back to this method, and
        // the nested call then returns without closing twice.
        if (!this.resumeOnFocus) {
            this.resumeOnFocus = true;
            actionBar.a.a.dismissPopupMenus();
            actionBar.b.onPanelClosed(108, menu);
            // The flag is cleared only after both steps, so a later, separate close runs normally
            // again.
            this.resumeOnFocus = false;
        }
    }

    @Override
    public void read(InputStream stream, int length) {
        // Appends each element's length to the shared builder; the flag set at construction marks
        // the first element.
        StringBuilder builder = (StringBuilder)this.state;
        if (this.resumeOnFocus) {
            // Clearing the flag makes every later call take the other branch before its length is
            // appended.
            this.resumeOnFocus = false;
        } else {
            builder.append("");
        }

        builder.append(length);
    }

    public AudioFocusListener(Object state) {
        // Used for the roles whose state is set directly, such as Transport, ei2 or StringBuilder;
        // the flag starts false.
        this.state = state;
    }

    public AudioFocusListener(RetryStrategy2 strategy, boolean resumeOnFocus) {
        // The flag given here is what isLeftToRight returns when the strategy is null or no
        // character decides direction.
        this(strategy);
        this.resumeOnFocus = resumeOnFocus;
    }

    public AudioFocusListener(String text, boolean resumeOnFocus) {
        this.resumeOnFocus = resumeOnFocus;
        // With true, the first read call skips the extra append; with false, logEvent would send
        // rather than only log.
        this.state = text;
    }

    /**
     * Works like execute but starts at the caller's offset and splits table filling, header checks
     * and source setup into helpers; all throwables, checked or not, escape unwrapped through
     * sneakyThrow.
     */
    public Object executeAt(long offset, Optional input) {
        try {
            qu3 machine = (qu3) this.state;
            ju3 frames = machine.b;
            ValueStack stack = machine.a;
            TypeSpecChunk reader = machine.c;
            try {
                if (false) {
                    throw (lu3) null;
                }
                if (false) {
                    throw (hu3) null;
                }
                if (!this.resumeOnFocus) {
                    // initializeTable also checks the flag itself, so the guard here only saves
                    // the call.
                    initializeTable();
                }
                try {
                    if (false) {
                        throw (cu3) null;
                    }
                    if (false) {
                        throw (du3) null;
                    }
                    reader.seek(0L);
                } catch (cu3 | du3 e) {
                    throw new AssertionError(xt3.a(""), e);
                }
                reader.source = new SerialExecutor4(14);
                // The order matters: the magic and version check reads the first int, the next
                // check reads the second, and resetQueue takes the third as its seed.
                verifyShortHeader();
                verifyIntHeader();
                resetQueue();
                try {
                    if (false) {
                        throw (cu3) null;
                    }
                    if (false) {
                        throw (du3) null;
                    }
                    // Unlike execute's fixed 96, the program may start anywhere; an invalid offset
                    // surfaces as an AssertionError.
                    reader.seek(offset);
                } catch (cu3 | du3 e) {
                    throw new AssertionError(xt3.a(""), e);
                }
                ImmutableList allowed = ResultCodes.allowed;
                Optional.empty();
                Object argument = input.orElseGet(fu3.c);
                stack.push(argument instanceof vu3 ? (vu3) argument : vu3.b(argument));
                stack.push(vu3.a((Object) null));
                // From this point the run loop, error unwinding and result extraction behave as in
                // execute, with the same error codes and vo3 kinds.
                frames.a(0L, 0L, stack.count);
                while (!frames.a.isEmpty()) {
                    long start = reader.position();
                    Object outcome;
                    step: {
                        ads_mobile_sdk.hm2 error;
                        failed: {
                            long operand;
                            try {
                                operand = reader.readLong();
                            } catch (du3 e) {
                                error = ads_mobile_sdk.hm2.v;
                                break failed;
                            }
                            vu3 value;
                            try {
                                if (false) {
                                    throw (ku3) null;
                                }
                                value = (vu3) stack.entries.get(stack.toIndex(operand));
                            } catch (ku3 e) {
                                error = ads_mobile_sdk.hm2.c;
                                break failed;
                            }
                            Function function;
                            try {
                                if (false) {
                                    throw (su3) null;
                                }
                                function = value.f();
                            } catch (su3 e) {
                                error = ads_mobile_sdk.hm2.d;
                                break failed;
                            }
                            try {
                                outcome = function.apply(machine);
                                break step;
                            } catch (Throwable e) {
                                error = ads_mobile_sdk.hm2.w;
                            }
                        }
                        outcome = Optional.of(error);
                    }
                    if (((Optional) outcome).isPresent()) {
                        if (!ResultCodes.allowed.contains(((Optional) outcome).get())) {
                            throw new xo3(vo3.h, (ads_mobile_sdk.hm2) ((Optional) outcome).get(), start);
                        }
                        Object code = ((Optional) outcome).get();
                        long resumeAt = reader.position();
                        long frameState;
                        do {
                            try {
                                if (false) {
                                    throw (iu3) null;
                                }
                                frameState = frames.a().c;
                            } catch (iu3 e) {
                                throw new xo3(vo3.h, (ads_mobile_sdk.hm2) code, resumeAt);
                            }
                            Optional status = machine.a();
                            if (status.isPresent() && status.get() == ads_mobile_sdk.hm2.x) {
                                throw new xo3(vo3.h, (ads_mobile_sdk.hm2) code, resumeAt);
                            }
                            if (status.isPresent()) {
                                throw new xo3(vo3.h, (ads_mobile_sdk.hm2) status.get(), resumeAt);
                            }
                        } while (frameState != 2L);
                    }
                }
                try {
                    if (false) {
                        throw (ku3) null;
                    }
                    if (false) {
                        throw (su3) null;
                    }
                    vu3 result = stack.pop();
                    stack.pop();
                    return result.a();
                } catch (ku3 e) {
                    throw new xo3(vo3.f, e);
                } catch (su3 e) {
                    throw new xo3(vo3.g, e);
                }
            } catch (lu3 e) {
                throw new xo3(vo3.c, e);
            } catch (hu3 e) {
                throw new xo3(vo3.d, e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Fills the predefined stack table once, as execute does inline, but wraps numeric constants
     * in ut3 and pads to 1159 from a computed start index.
     */
    public void initializeTable() {
        try {
            ValueStack stack = ((qu3) this.state).a;
            int index = AlphaHelper.computeOffset(2138952001, 664592093, -868790359, 1108537283) ^ 0x1cf6506a;
            boolean initialized = this.resumeOnFocus;
            String missingMessage = xt3.a("");
            if (!initialized) {
                try {
                    if (false) {
                        throw (lu3) null;
                    }
                    HashMap codes = CodeRegistry.byCode;
                    ImmutableMap map = ImmutableMap.builder().put(au3.a, vu3.a(tt3.s)).put(au3.b, vu3.a(new ut3(0L)))
                            .put(au3.c, vu3.a(new ut3(1L))).put(au3.d, vu3.a(new ut3(2L)))
                            .put(au3.e, vu3.a(new ut3(3L))).put(au3.f, vu3.a(new ut3(4L)))
                            .put(au3.g, vu3.a(new ut3(7L))).put(au3.h, vu3.a(new ut3(-1L)))
                            .put(au3.i, vu3.a(new ut3(-2L))).put(au3.j, vu3.a(st3.b)).put(au3.k, vu3.a(st3.d))
                            .put(au3.l, vu3.a(st3.j)).put(au3.m, vu3.a(st3.k)).put(au3.n, vu3.a(st3.n))
                            .put(au3.o, vu3.a(tt3.n)).put(au3.p, vu3.a(st3.f)).put(au3.q, vu3.a(st3.g))
                            .put(au3.r, vu3.a(st3.h)).put(au3.s, vu3.a(st3.i)).put(au3.t, vu3.a(tt3.h))
                            .put(au3.u, vu3.a(tt3.j)).put(au3.w, vu3.a(st3.o)).put(au3.x, vu3.a(st3.p))
                            .put(au3.y, vu3.a(st3.s)).put(au3.z, vu3.a(st3.t)).put(au3.A, vu3.a(st3.u))
                            .put(au3.B, vu3.a(st3.v)).put(au3.C, vu3.a(tt3.b)).put(au3.D, vu3.a(tt3.d))
                            .put(au3.E, vu3.a(tt3.e)).put(au3.F, vu3.a(tt3.f)).put(au3.G, vu3.a(tt3.k))
                            .put(au3.H, vu3.a(tt3.l)).put(au3.I, vu3.a(tt3.p)).put(au3.J, vu3.a(tt3.q))
                            .put(au3.K, vu3.a(tt3.u)).put(au3.L, vu3.a(tt3.v)).put(au3.M, vu3.a(wt3.b))
                            .put(au3.N, vu3.a(wt3.d)).put(au3.U, vu3.a(wt3.e)).put(au3.O, vu3.a(wt3.j))
                            .put(au3.P, vu3.a(wt3.k)).put(au3.Q, vu3.a(wt3.n)).put(au3.R, vu3.a(wt3.q))
                            .put(au3.S, vu3.a(st3.q)).put(au3.T, vu3.a(wt3.l)).put(au3.V, vu3.a(st3.l))
                            .put(au3.W, vu3.a(wt3.g)).put(au3.X, vu3.a(wt3.h)).put(au3.v, vu3.a(tt3.i))
                            .put(au3.Y, vu3.a(wt3.p)).put(au3.Z, vu3.a(tt3.m)).put(au3.a0, vu3.a(wt3.o))
                            .put(au3.b0, vu3.a(tt3.c)).put(au3.c0, vu3.a(wt3.c)).put(au3.d0, vu3.a(st3.r))
                            .put(au3.e0, vu3.a(wt3.m)).put(au3.f0, vu3.a(st3.e)).put(au3.g0, vu3.a(wt3.f))
                            .put(au3.h0, vu3.a(tt3.t)).put(au3.i0, vu3.a(st3.c)).put(au3.j0, vu3.a(wt3.i))
                            .put(au3.k0, vu3.a(tt3.o)).put(au3.l0, vu3.a(st3.m)).put(au3.m0, vu3.a(tt3.r))
                            .put(au3.n0, vu3.a(tt3.g)).buildOrThrow();
                    // Push the predefined entries for codes -1 .. -82
                    for (long code = -1L; code >= -82L; code += -1L) {
                        au3 key = (au3) codes.get(code);
                        if (key == null) {
                            int capacity = String.valueOf(code).length() + 36;
                            String text = new StringBuilder(capacity).append(missingMessage).append(code).toString();
                            throw new ou3(text);
                        }
                        stack.push((vu3) map.get(key));
                    }
                    // Padding starts at the computed index, not at 82, and stops before 1159; if
                    // index is already 1159 or more nothing is pushed.
                    for (; index < 1159; index++) {
                        stack.push(vu3.a((Object) null));
                    }
                } catch (lu3 e) {
                    throw new xo3(vo3.b, e);
                }
                // After this, calls return at once without pushing, because the flag is checked
                // first.
                this.resumeOnFocus = true;
                return;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public AudioFocusListener(int unused) {}

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is rethrown as is;
        // callers write throw in front so the compiler sees the method end.
        throw (T) thrown;
    }
}
