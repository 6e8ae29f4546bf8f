// The native engine shared by FullFunctionPlayer, Exporter and TagReaderWriter (see README "Native engine"):
// an FFmpeg decoder to 16-bit interleaved PCM, tempo and pitch through SoundTouch or Sonic, and the effects.
#pragma once
#include <jni.h>
#include <cstdint>
#include <string>
#include <vector>
extern "C" {
#include <libavformat/avformat.h>
#include <libavcodec/avcodec.h>
#include <libswresample/swresample.h>
#include <sonic.h>
}
#include <SoundTouch.h>

// Any file FFmpeg reads, decoded at its own rate to 1 or 2 channels (more are mixed down to stereo).
struct Decoder {
    AVFormatContext *fmt = nullptr;
    AVCodecContext *cc = nullptr;
    SwrContext *swr = nullptr;
    AVPacket *pkt = nullptr;
    AVFrame *frame = nullptr;
    AVRational tb{1, 1};
    int stream = -1, rate = 0, channels = 0, sfmt = 0;
    int64_t start = 0;           // stream start time, in tb
    int64_t pos = 0;             // source frame of the next decoded frame
    int64_t outPos = 0;          // source frame of the next frame that read() returns
    int64_t skipTo = 0;          // decoded frames before this one are dropped (seek, encoder delay)
    int holdBack = 0;            // frames kept back until the end and then dropped (encoder padding)
    bool resync = true, flushing = false, eof = false;
    std::vector<short> hold;
    std::string path;

    ~Decoder();
    bool open(const char *path);
    // Appends the next frames to out: the count, 0 at the end, -1 on a read error.
    int read(std::vector<short> &out);
    void seek(int64_t frame);
    int durationMs() const;
    int64_t msToFrames(int64_t ms) const { return ms * rate / 1000; }
};

// Tempo (1 = as recorded, 2 = twice as fast) and pitch in semitones; passes samples through untouched at 1 and 0.
struct Stretch {
    int type = 0, rate = 0, ch = 0;  // type 0 SoundTouch, 1 Sonic
    float tempo = 1, semitones = 0;
    soundtouch::SoundTouch *st = nullptr;
    sonicStream sonic = nullptr;
    SwrContext *pitchSwr = nullptr;  // Sonic's pitch: a rate change after the stretch

    ~Stretch() { release(); }
    void setup(int rate, int ch);    // (re)creates the processor for this format, empty
    void release();
    void apply();                    // passes tempo and pitch on to the processor
    void clear() { setup(rate, ch); }
    bool bypass() const { return tempo == 1.0f && semitones == 0.0f; }
    void put(const short *s, int frames, std::vector<short> &out);
    void flush(std::vector<short> &out);
    void drain(std::vector<short> &out);
    void resample(const short *s, int frames, std::vector<short> &out);
};

struct Biquad {
    double b0 = 1, b1 = 0, b2 = 0, a1 = 0, a2 = 0, z[2][2] = {{0, 0}, {0, 0}};
    void peaking(double rate, double f, double gainDb, double q);
    void pass(double rate, double f, bool high);
    double run(int c, double x) {
        double y = b0 * x + z[c][0];
        z[c][0] = b1 * x - a1 * y + z[c][1];
        z[c][1] = b2 * x - a2 * y;
        return y;
    }
};

// Vocal remover (L-R), 10-band equalizer (gains in dB), preamp (a linear factor) and balance (0..1, 0.5 centre).
struct Effects {
    bool eqOn = false, preampOn = false, balanceOn = false, lrDiffOn = false;
    double gains[10] = {0}, preamp = 1.0;
    float balance = 0.5f;
    int lrLow = 0, lrHigh = 0, rate = 0, ch = 0;
    Biquad band[10], lrHp, lrLp;

    void setup(int rate, int ch);    // recomputes the filters for this format
    void apply(short *s, int frames);
};

void removeVocal(short *s, int frames);   // stereo: both channels become (L-R)/2
short clip16(double v);

// The native object behind a Java object's `long` pointer field.
template <class T> T *nativeOf(JNIEnv *env, jobject obj, const char *field) {
    return reinterpret_cast<T *>(env->GetLongField(obj, env->GetFieldID(env->GetObjectClass(obj), field, "J")));
}
template <class T> void setNativeOf(JNIEnv *env, jobject obj, const char *field, T *p) {
    env->SetLongField(obj, env->GetFieldID(env->GetObjectClass(obj), field, "J"), reinterpret_cast<jlong>(p));
}
std::string jstr(JNIEnv *env, jstring s);
