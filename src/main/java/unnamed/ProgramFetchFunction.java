/*
 * Guava Function whose mode is picked by kind. Kind 0 checks a program source enum and accepts
 * only ordinals 1 to 5. Any other kind takes the current program and asks a qt0 client built from
 * the config for a response, waiting up to 50 seconds. It turns the answer into a yl0 fetch
 * result: no update, one of several failure statuses, or an update carrying a rebuilt program with
 * the parsed signed bytes and bytecode. config is shared by both modes and supplies the event
 * logger, context, program store, options and signature verifier.
 */
package unnamed;

import ads_mobile_sdk.uo3;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class ProgramFetchFunction implements Function {

    public final int kind;
    public final ads_mobile_sdk.km2 config;

    public ProgramFetchFunction(ads_mobile_sdk.km2 config, int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0: {
                ads_mobile_sdk.fk source = (ads_mobile_sdk.fk) input;
                Pattern pattern = ads_mobile_sdk.gk.c;
                int ordinal = source.ordinal();
                // Only the program sources with ordinals 1 to 5 are accepted
                if (ordinal != 1 && ordinal != 2 && ordinal != 3 && ordinal != 4 && ordinal != 5) {
                    ads_mobile_sdk.vi3 eventLogger = this.config.d;
                    ads_mobile_sdk.yk0 unspecified = ads_mobile_sdk.yk0.EVENT_ID_UNSPECIFIED;
                    String string = source.name();
                    // A rejected source is logged as event 15203 with the enum constant's name
                    // before jm2 is thrown, so the caller gets an exception instead of a result.
                    eventLogger.a.a(15203, -1L, null, string);
                    throw new ads_mobile_sdk.jm2();
                }
                // An accepted source yields the boxed Integer 0.
                return 0;
            }
            default: {
                ads_mobile_sdk.rm2 currentProgram = (ads_mobile_sdk.rm2) input;
                ProgramStore programStore = this.config.b;
                // The two strings of the current program's r() part are passed to the client and
                // later compared with the parsed response.
                String string = currentProgram.r().r();
                String string2 = currentProgram.r().o();
                ads_mobile_sdk.vi3 eventLogger = this.config.d;
                ads_mobile_sdk.yk0 eventId = ads_mobile_sdk.yk0.EVENT_ID_DG_FETCHER_GASS_CLIENT_INVOCATION;
                // fetchTrace is started by b() and ended by a(): after the response is read on
                // success, and in the finally below on failure.
                ads_mobile_sdk.sh3 fetchTrace = new ads_mobile_sdk.sh3(eventId, eventLogger.b, eventLogger.a);
                ads_mobile_sdk.vm2 response;
                try {
                    fetchTrace.b();
                    Context context = this.config.a;
                    ads_mobile_sdk.fk source = (ads_mobile_sdk.fk) programStore.get();
                    ads_mobile_sdk.v6 options = this.config.g;
                    ads_mobile_sdk.qt0 gassClient = new ads_mobile_sdk.qt0(context, source, string, string2, options);
                    long startTime = gassClient.i;
                    try {
                        // Waits at most 50,000 ms on the client's queue f. A timeout gives null,
                        // and an interrupt is logged as code 2009 with the start time.
                        response = (ads_mobile_sdk.vm2) gassClient.f.poll(50000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        gassClient.a(2009, startTime, e);
                        response = null;
                    }
                    // Code 3004 is logged after each wait, whether it timed out, was interrupted
                    // or got a response.
                    gassClient.a(3004, startTime, null);
                    // A missing response is replaced by a vm2 built from null, 1, 1, so the steps
                    // below never see null.
                    if (response == null) {
                        response = new ads_mobile_sdk.vm2(null, 1, 1);
                    }
                } catch (Throwable throwable) {
                    try {
                        // Any throwable is recorded on the trace and rethrown unchanged through
                        // sneakyThrow, while finally still ends the trace.
                        fetchTrace.a(throwable);
                        throw sneakyThrow(throwable);
                    } finally {
                        fetchTrace.a();
                    }
                }
                int status = response.c;
                fetchTrace.a();
                ads_mobile_sdk.hc3 resultStatus = ads_mobile_sdk.hc3.STATUS_NO_UPDATE;
                ads_mobile_sdk.yl0 fetchResult;
                // Status 2 gives a result with only STATUS_NO_UPDATE, the initial value of
                // resultStatus.
                if (status == 2) {
                    eventLogger.b(ads_mobile_sdk.yk0.EVENT_ID_DG_FETCHER_PROGRAM_NO_UPDATE);
                    FetchResultBuilder builder = ads_mobile_sdk.yl0.s();
                    builder.setStatus(resultStatus);
                    fetchResult = (ads_mobile_sdk.yl0) builder.a();
                } else {
                    byte[] bytes = response.b;
                    // Null or zero-length bytes skip parsing and give
                    // STATUS_FAILURE_INVALID_RESPONSE_EMPTY_BYTECODE.
                    if (bytes != null && bytes.length != 0) {
                        ads_mobile_sdk.tt0 parsedProgram;
                        try {
                            // The parser may throw yi1 without declaring it
                            if (false) {
                                throw (ads_mobile_sdk.yi1) null;
                            }
                            // Parse failures return at once instead of going through fetchResult.
                            // A yi1 is logged as code 15204 with the exception, a
                            // NullPointerException is logged as its own event, and each gets its
                            // own failure status.
                            parsedProgram = ads_mobile_sdk.tt0.a(bytes, ads_mobile_sdk.nl0.b());
                        } catch (ads_mobile_sdk.yi1 e) {
                            ads_mobile_sdk.yk0 unspecified = ads_mobile_sdk.yk0.EVENT_ID_UNSPECIFIED;
                            eventLogger.a.a(15204, -1L, e, null);
                            FetchResultBuilder builder = ads_mobile_sdk.yl0.s();
                            builder.setStatus(ads_mobile_sdk.hc3.STATUS_FAILURE_INVALID_RESPONSE_PROTO_ERROR);
                            return (ads_mobile_sdk.yl0) builder.a();
                        } catch (NullPointerException e) {
                            eventLogger.b(ads_mobile_sdk.yk0.EVENT_ID_DG_FETCHER_NPE_PARSING_GASS_PROGRAM);
                            FetchResultBuilder builder = ads_mobile_sdk.yl0.s();
                            builder.setStatus(ads_mobile_sdk.hc3.STATUS_FAILURE_INVALID_RESPONSE_PROTO_ERROR_NPE);
                            return (ads_mobile_sdk.yl0) builder.a();
                        }
                        // A usable program needs both p() strings non-empty and a non-empty o()
                        // byte string. Otherwise the EMPTY_BYTECODE event is logged and validation
                        // fails.
                        if (!parsedProgram.p().r().isEmpty() && !parsedProgram.p().o().isEmpty() && parsedProgram.o().c().length != 0) {
                            // The response is taken only when currentProgram equals rm2.q() or
                            // either string differs from the current one. For example, status 3
                            // with an unchanged pair of strings logs SAME_CHECKSUM and fails
                            // validation.
                            if (currentProgram.equals(ads_mobile_sdk.rm2.q())
                                    || !TextUtils.equals(currentProgram.r().r(), parsedProgram.p().r())
                                    || !TextUtils.equals(currentProgram.r().o(), parsedProgram.p().o())) {
                                // Only status 4 has its signed bytes checked; status 3, 6 and any
                                // other reaching here skip the check.
                                if (status == 4) {
                                    // Write the signed bytes to a file and verify the signature
                                    ads_mobile_sdk.xm2 signatureVerifier = this.config.f;
                                    byte[] signedBytes = parsedProgram.q().c();
                                    File file = signatureVerifier.a;
                                    boolean verified;
                                    // The bytes are written to the verifier's file a first because
                                    // uo3.a checks a File. Parent directories are created so the
                                    // write can succeed in a fresh location.
                                    try {
                                        // This never-taken throw lets the catch below name the
                                        // checked GeneralSecurityException whatever uo3.a
                                        // declares.
                                        if (false) {
                                            throw (GeneralSecurityException) null;
                                        }
                                        Files.createParentDirs(file);
                                        Files.write(signedBytes, file);
                                        verified = uo3.a(file);
                                    } catch (GeneralSecurityException | IOException e) {
                                        // Write or verification errors are logged as code 2026 and
                                        // treated as an unverified signature; they are not
                                        // rethrown.
                                        ads_mobile_sdk.vi3 verifierLogger = signatureVerifier.c;
                                        ads_mobile_sdk.yk0 unspecified = ads_mobile_sdk.yk0.EVENT_ID_UNSPECIFIED;
                                        verifierLogger.a.a(2026, -1L, e, null);
                                        verified = false;
                                    }
                                    try {
                                        // The file is deleted on both outcomes, and a
                                        // SecurityException from delete is ignored so it cannot
                                        // change the result.
                                        file.delete();
                                    } catch (SecurityException e) {}
                                    if (!verified) {
                                        eventLogger.b(ads_mobile_sdk.yk0.EVENT_ID_DG_FETCHER_PROGRAM_SIGNATURE_VERIFICATION_FAILURE);
                                        FetchResultBuilder builder = ads_mobile_sdk.yl0.s();
                                        builder.setStatus(ads_mobile_sdk.hc3.STATUS_FAILURE_INVALID_RESPONSE_SIGNATURE_VALIDATION_FAILED);
                                        return (ads_mobile_sdk.yl0) builder.a();
                                    }
                                }
                                FetchResultBuilder builder = ads_mobile_sdk.yl0.s();
                                // Map the response status code to the result status
                                if (status != 2) {
                                    // Status 2 returned earlier, so the outer test always passes
                                    // here. For example, status 4 maps to
                                    // STATUS_UPDATE_VM_AND_PROGRAM_BYTECODE and status 5 to
                                    // STATUS_UNKNOWN.
                                    if (status != 3) {
                                        if (status != 4) {
                                            if (status != 6) {
                                                resultStatus = ads_mobile_sdk.hc3.STATUS_UNKNOWN;
                                            } else {
                                                resultStatus = ads_mobile_sdk.hc3.STATUS_FAILURE_ARCHITECTURE_NOT_SUPPORTED;
                                            }
                                        } else {
                                            resultStatus = ads_mobile_sdk.hc3.STATUS_UPDATE_VM_AND_PROGRAM_BYTECODE;
                                        }
                                    } else {
                                        resultStatus = ads_mobile_sdk.hc3.STATUS_UPDATE_PROGRAM_BYTECODE;
                                    }
                                }
                                builder.setStatus(resultStatus);
                                // The new program copies the parsed p() info, then takes source.a
                                // from the store as read again now, and ORs 1 into the value rm2.c
                                // reads, keeping its other bits.
                                ads_mobile_sdk.au0 programBuilder = ads_mobile_sdk.rm2.t();
                                ads_mobile_sdk.sm2 programInfo = parsedProgram.p();
                                programBuilder.b();
                                ((ads_mobile_sdk.rm2) programBuilder.b).a(programInfo);
                                ads_mobile_sdk.fk source = (ads_mobile_sdk.fk) programStore.get();
                                programBuilder.b();
                                ads_mobile_sdk.rm2 program = (ads_mobile_sdk.rm2) programBuilder.b;
                                ads_mobile_sdk.rm2.f(program, source.a);
                                ads_mobile_sdk.rm2.g(program, ads_mobile_sdk.rm2.c(program) | 1);
                                ads_mobile_sdk.rm2 builtProgram = (ads_mobile_sdk.rm2) programBuilder.a();
                                builder.b();
                                ((ads_mobile_sdk.yl0) builder.b).a(builtProgram);
                                // The result also carries the parsed q() signed bytes and o()
                                // bytecode next to the rebuilt program.
                                ads_mobile_sdk.sq signedBytesField = parsedProgram.q();
                                builder.b();
                                ((ads_mobile_sdk.yl0) builder.b).b(signedBytesField);
                                ads_mobile_sdk.sq bytecodeField = parsedProgram.o();
                                builder.b();
                                ((ads_mobile_sdk.yl0) builder.b).a(bytecodeField);
                                return (ads_mobile_sdk.yl0) builder.a();
                            }
                            eventLogger.b(ads_mobile_sdk.yk0.EVENT_ID_DG_FETCHER_PROGRAM_SAME_CHECKSUM);
                        } else {
                            eventLogger.b(ads_mobile_sdk.yk0.EVENT_ID_DG_FETCHER_PROGRAM_EMPTY_BYTECODE);
                        }
                        FetchResultBuilder builder = ads_mobile_sdk.yl0.s();
                        builder.setStatus(ads_mobile_sdk.hc3.STATUS_FAILURE_INVALID_RESPONSE_PROGRAM_VALIDATION_FAILED);
                        fetchResult = (ads_mobile_sdk.yl0) builder.a();
                    } else {
                        eventLogger.b(ads_mobile_sdk.yk0.EVENT_ID_GET_EMPTY_PROGRAM_FROM_GASS);
                        FetchResultBuilder builder = ads_mobile_sdk.yl0.s();
                        builder.setStatus(ads_mobile_sdk.hc3.STATUS_FAILURE_INVALID_RESPONSE_EMPTY_BYTECODE);
                        fetchResult = (ads_mobile_sdk.yl0) builder.a();
                    }
                }
                // Reached for no update, empty bytes and both validation failures; parse errors, a
                // failed signature and successful updates returned earlier.
                return fetchResult;
            }
        }
    }

    /**
     * Rethrows any Throwable without wrapping, so checked exceptions pass through apply, which
     * declares none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
