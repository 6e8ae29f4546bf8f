// FullFunctionPlayer's natives: one Player behind each Java object (field mPointerToNativePlayer).
// Positions are source milliseconds; naSetSpeed takes the tempo (2 = twice as fast), naSetPitch semitones.
#include "engine.h"
#include <algorithm>
#include <deque>
#include <mutex>

namespace {

struct Player {
    std::mutex m;
    Decoder *dec = nullptr, *next = nullptr;
    Stretch st;
    Effects fx;
    std::vector<short> in, out;      // one decoded block; processed samples not yet returned
    long stopAt = -1;                // samples of out up to the loop end where playback stops
    bool loopOn = false, stopAfter = false, gapless = false, removeGap = false, reached = false;
    int loopStart = 0, loopEnd = 0, lastEndMs = 0;
    double lastTempo = 1;
    // Frames fed to the stretcher mapped to source frames, so that each returned chunk has a source end.
    struct Seg { double at; int64_t src; };
    std::deque<Seg> segs;
    double fed = 0, taken = 0;

    ~Player() { delete dec; delete next; }

    void trim(Decoder *d, int delay, int padding) {  // gap removal by hand: encoder delay and padding in frames
        if (removeGap) d->skipTo = std::max(0, delay), d->holdBack = std::max(0, padding);
    }
    void feed(const short *s, int frames, int64_t src) {
        if (frames <= 0) return;
        if (segs.empty() || segs.back().src + (int64_t) (fed - segs.back().at) != src) segs.push_back({fed, src});
        fed += frames;
        st.put(s, frames, out);
    }
    void reset(int64_t src) {        // empties the pipeline; what follows starts at source frame src
        st.clear();
        out.clear();
        segs.assign(1, Seg{0, src});
        fed = taken = 0;
        stopAt = -1;
        reached = false;
        lastEndMs = st.rate ? (int) (src * 1000 / st.rate) : 0;
    }
    // Returns up to n samples of out, after decoding more unless only draining.
    int take(JNIEnv *env, jobject thiz, jshortArray buf, int n, bool decodeMore) {
        reached = false;
        int ch = st.ch;
        if (!dec && out.empty()) return -1;
        n = std::min<int>(n, env->GetArrayLength(buf));
        n -= n % ch;
        bool wrapped = false, stopping = stopAt >= 0;
        while (decodeMore && dec && (long) out.size() < n && stopAt < 0 && !dec->eof) {
            in.clear();
            int got = dec->read(in);
            if (got < 0) return -100;
            if (got == 0) {  // the stretcher keeps its tail only for a gapless switch to a next file of the same format
                if (!(gapless && next && next->rate == dec->rate && next->channels == dec->channels)) st.flush(out);
                break;
            }
            int64_t p = dec->outPos - got, e = dec->msToFrames(loopEnd);
            // The range end wraps a loop; without one it is where a stop (stop after mark, silence at marks) falls.
            if ((loopOn || stopAfter) && loopEnd > loopStart && p + got >= e) {
                feed(in.data(), (int) std::max<int64_t>(0, e - p), p);
                dec->seek(loopOn ? dec->msToFrames(loopStart) : e);
                wrapped = true;
                jclass c = env->GetObjectClass(thiz);
                env->SetIntField(thiz, env->GetFieldID(c, "mLastMarkLoopedStartPosition", "I"), loopStart);
                env->SetIntField(thiz, env->GetFieldID(c, "mLastMarkLoopedEndPosition", "I"), loopEnd);
                if (stopAfter) {
                    st.flush(out);
                    stopAt = out.size();
                    stopping = true;
                }
                continue;
            }
            feed(in.data(), got, p);
        }
        long k = std::min<long>(n, out.size());
        if (stopAt >= 0) k = std::min(k, stopAt);
        fx.apply(out.data(), k / ch);
        env->SetShortArrayRegion(buf, 0, k, out.data());
        out.erase(out.begin(), out.begin() + k);
        if (stopping) {
            stopAt -= k;
            reached = stopAt == 0;
            if (reached) stopAt = -1;
        } else {
            reached = wrapped;
        }
        lastTempo = st.tempo;
        taken = std::min(fed, taken + (double) (k / ch) * st.tempo);
        while (segs.size() > 1 && segs[1].at <= taken) segs.pop_front();
        if (!segs.empty()) lastEndMs = (int) ((segs[0].src + (int64_t) (taken - segs[0].at)) * 1000 / st.rate);
        return (int) k;
    }
    void setTempoPitch(float tempo, float semitones) {
        bool was = st.bypass();
        st.tempo = tempo;
        st.semitones = semitones;
        if (!was && st.bypass()) st.flush(out);  // what the stretcher holds comes out before samples pass through
        st.apply();
    }
};

Player *self(JNIEnv *env, jobject thiz) {  // created on first use, so a call after release finds a fresh one
    Player *p = nativeOf<Player>(env, thiz, "mPointerToNativePlayer");
    if (!p) setNativeOf(env, thiz, "mPointerToNativePlayer", p = new Player());
    return p;
}

jint fillFormat(JNIEnv *env, jobject af, Decoder *d) {
    if (!af) return -1;
    jclass c = env->GetObjectClass(af);
    env->SetIntField(af, env->GetFieldID(c, "sampleRate", "I"), d ? d->rate : 0);
    env->SetIntField(af, env->GetFieldID(c, "numChannels", "I"), d ? d->channels : 0);
    env->SetIntField(af, env->GetFieldID(c, "sfmt", "I"), d ? d->sfmt : 0);
    return d ? 0 : -1;
}

}  // namespace

#define FFP(ret, name, ...) extern "C" JNIEXPORT ret JNICALL \
    Java_jp_ne_telriro_ccice_evdafen_player_FullFunctionPlayer_##name(JNIEnv *env, jobject thiz, ##__VA_ARGS__)
#define LOCKED Player *p = self(env, thiz); std::lock_guard<std::mutex> lock(p->m)

FFP(void, naCreateInstance) { self(env, thiz); }
FFP(void, naReleaseInstance) {
    delete nativeOf<Player>(env, thiz, "mPointerToNativePlayer");
    setNativeOf<Player>(env, thiz, "mPointerToNativePlayer", nullptr);
}
FFP(void, naGlobalInit, jobject) {}
FFP(void, naInit) { LOCKED; p->reset(p->dec ? p->dec->outPos : 0); }
FFP(void, naRelease) {
    LOCKED;
    delete p->dec;
    delete p->next;
    p->dec = p->next = nullptr;
    p->st.release();
    p->out.clear();
}
FFP(void, naReleaseOnlyDecoder) {
    LOCKED;
    delete p->dec;
    p->dec = nullptr;
}

// Opens path with FFmpeg (every decoder type). The file queued by naSetNextSongFilePath is taken over when it is the
// same path and no new file was set; in gapless mode the stretcher then keeps the previous file's tail.
FFP(jint, naPrepare, jstring jpath, jint, jboolean newFile, jint delay, jint padding) {
    std::string path = jstr(env, jpath);
    LOCKED;
    delete p->dec;
    p->dec = nullptr;
    bool adopted = !newFile && p->next && p->next->path == path;
    if (adopted) {
        std::swap(p->dec, p->next);
    } else {
        Decoder *d = new Decoder();
        if (!d->open(path.c_str())) {
            delete d;
            return -1;
        }
        p->trim(d, delay, padding);
        p->dec = d;
    }
    Decoder *d = p->dec;
    if (adopted && p->gapless && p->st.rate == d->rate && p->st.ch == d->channels) {
        p->out.clear();
        p->segs.assign(1, Player::Seg{0, d->outPos});
        p->fed = p->taken = 0;
        p->stopAt = -1;
    } else {
        p->st.setup(d->rate, d->channels);
        p->reset(d->outPos);
    }
    p->fx.setup(d->rate, d->channels);
    p->lastEndMs = 0;
    return 0;
}
FFP(void, naSetNextSongFilePath, jstring jpath, jint, jint delay, jint padding) {
    std::string path = jstr(env, jpath);
    Decoder *d = new Decoder();
    if (path.empty() || !d->open(path.c_str())) {
        delete d;
        d = nullptr;
    }
    LOCKED;
    if (d) p->trim(d, delay, padding);
    delete p->next;
    p->next = d;
}
FFP(jint, naGetAudioFormat, jobject af) { LOCKED; return fillFormat(env, af, p->dec); }
FFP(jint, naGetNextAudioFormat, jobject af) { LOCKED; return fillFormat(env, af, p->next); }
FFP(jint, naGetDuration) { LOCKED; return p->dec ? p->dec->durationMs() : -1; }

FFP(jint, naDecodeAndProcessSamples, jshortArray buf, jint n) { LOCKED; return p->take(env, thiz, buf, n, true); }
FFP(jint, naFetchDecodeAndProcessedDatas, jshortArray buf, jint n) { LOCKED; return p->take(env, thiz, buf, n, false); }
FFP(jint, naGetLastDecodeDataEndPos) { LOCKED; return p->lastEndMs; }
FFP(jboolean, naGetLastReachedToMarkState) { LOCKED; return p->reached; }
FFP(jdouble, naGetLastSoundTouchPutSpeed) { LOCKED; return p->lastTempo; }
FFP(void, naSeekTo, jint ms) {
    LOCKED;
    if (!p->dec) return;
    p->dec->seek(p->dec->msToFrames(std::max(0, ms)));
    p->reset(p->dec->outPos);
}

FFP(jint, naSetSpeed, jfloat tempo) {
    LOCKED;
    if (!(tempo > 0)) return -1;
    p->setTempoPitch(tempo, p->st.semitones);
    return 0;
}
FFP(jint, naSetPitch, jfloat semitones) { LOCKED; p->setTempoPitch(p->st.tempo, semitones); return 0; }
FFP(jint, naSetSpeedUpType, jint type) {
    LOCKED;
    type = type == 1 ? 1 : 0;
    if (type != p->st.type) p->st.type = type, p->st.setup(p->st.rate, p->st.ch);
    return 0;
}

FFP(jint, naEnableMarkLoop, jint start, jint end) {
    LOCKED;
    p->loopOn = true;
    p->loopStart = start;
    p->loopEnd = end;
    return 0;
}
FFP(jint, naUpdateLoopPosition, jint start, jint end) {
    LOCKED;
    p->loopStart = start;
    p->loopEnd = end;
    return 0;
}
FFP(jint, naDisableMarkLoop) { LOCKED; p->loopOn = false; return 0; }
FFP(jint, naSetStopAfterThisMarkLoop, jboolean on) { LOCKED; p->stopAfter = on; return 0; }
FFP(void, naSetGaplessModeEnabled, jboolean on) { LOCKED; p->gapless = on; }
FFP(void, naSetRemoveGapSilenceManually, jboolean on) { LOCKED; p->removeGap = on; }

FFP(void, naSetEqualizerGain, jint band, jdouble gain) {
    LOCKED;
    if (band < 0 || band >= 10) return;
    p->fx.gains[band] = gain;
    p->fx.setup(p->fx.rate, p->fx.ch);
}
FFP(jdoubleArray, naGetEqualizerGain) {
    LOCKED;
    jdoubleArray a = env->NewDoubleArray(10);
    env->SetDoubleArrayRegion(a, 0, 10, p->fx.gains);
    return a;
}
FFP(void, naSetEnableEqualizer, jboolean preamp, jboolean freq) { LOCKED; p->fx.preampOn = preamp; p->fx.eqOn = freq; }
FFP(jboolean, naIsPreampEnabled) { LOCKED; return p->fx.preampOn; }
FFP(jboolean, naIsFrequencyGainEnabled) { LOCKED; return p->fx.eqOn; }
FFP(jdouble, naGetPreAmpGain) { LOCKED; return p->fx.preamp; }
FFP(void, naSetPreAmpGain, jdouble gain) { LOCKED; p->fx.preamp = gain; }
FFP(void, naSetLrBalance, jfloat balance) { LOCKED; p->fx.balance = balance; }
FFP(void, naSetBalancerEnabled, jboolean on) { LOCKED; p->fx.balanceOn = on; }
FFP(jboolean, naIsBalancerEnabled) { LOCKED; return p->fx.balanceOn; }
FFP(void, naSetLRDiffEnable, jboolean on) { LOCKED; p->fx.lrDiffOn = on; }
FFP(jboolean, naIsLRDiffEnabled) { LOCKED; return p->fx.lrDiffOn; }
FFP(void, naSetLRDiffRange, jint low, jint high) {
    LOCKED;
    p->fx.lrLow = low;
    p->fx.lrHigh = high;
    p->fx.setup(p->fx.rate, p->fx.ch);
}

FFP(jint, naDoDebugCommand, jint, jstring) { return 0; }
FFP(void, naDebugFeature1) {}

// The key material is not part of this project and none is made: the callers' checks fail closed.
#define STATIC(cls, ret, name, ...) extern "C" JNIEXPORT ret JNICALL \
    Java_jp_ne_telriro_ccice_evdafen_player_##cls##_##name(JNIEnv *, jclass, ##__VA_ARGS__)
STATIC(FullFunctionPlayer, void, setDecoderWorkaroundMode, jint) {}
STATIC(FullFunctionPlayer, jbyteArray, getAppKey, jobject) { return nullptr; }
STATIC(FullFunctionPlayer, jbyteArray, getAppKey2, jobject) { return nullptr; }
STATIC(SlSpeedChangeablePlayer, jbyteArray, getAppKey, jobject) { return nullptr; }
STATIC(SlSpeedChangeablePlayer, jbyteArray, getAppKey2, jobject) { return nullptr; }
