// Exporter's natives: wave levels, silence detection, and the export of ranges of a source to WAV or MP3 (LAME).
#include "engine.h"
#include <lame/lame.h>
#include <algorithm>
#include <atomic>
#include <climits>
#include <cmath>
#include <condition_variable>
#include <cstdio>
#include <mutex>

namespace {

struct Exporter {
    float semitones = 0;
    double tempo = 1;
    int type = 0;
    bool vocal = false;
    std::atomic<bool> abort{false}, paused{false};
    std::atomic<int> durationMs{-1}, positionMs{0};
    std::mutex m;
    std::condition_variable cv;
};

Exporter *self(JNIEnv *env, jobject thiz) {
    Exporter *x = nativeOf<Exporter>(env, thiz, "mPointerToNativeExporter");
    if (!x) setNativeOf(env, thiz, "mPointerToNativeExporter", x = new Exporter());
    return x;
}

void put(FILE *f, uint32_t v, int bytes) {
    for (int i = 0; i < bytes; i++) fputc((v >> (8 * i)) & 255, f);
}

// The output file: 16-bit PCM WAV, or MP3 at a constant bit rate.
struct Writer {
    FILE *f = nullptr;
    lame_global_flags *lame = nullptr;
    int rate = 0, ch = 0;
    uint32_t bytes = 0;
    std::vector<unsigned char> mp3;

    void wavHeader() {
        fwrite("RIFF", 1, 4, f);
        put(f, 36 + bytes, 4);
        fwrite("WAVEfmt ", 1, 8, f);
        put(f, 16, 4);
        put(f, 1, 2);
        put(f, ch, 2);
        put(f, rate, 4);
        put(f, rate * ch * 2, 4);
        put(f, ch * 2, 2);
        put(f, 16, 2);
        fwrite("data", 1, 4, f);
        put(f, bytes, 4);
    }
    bool open(const std::string &path, bool asMp3, int r, int c, int kbps) {
        rate = r;
        ch = c;
        if (asMp3) {
            lame = lame_init();
            lame_set_in_samplerate(lame, r);
            lame_set_out_samplerate(lame, r);
            lame_set_num_channels(lame, c);
            lame_set_mode(lame, c == 1 ? MONO : JOINT_STEREO);
            lame_set_brate(lame, kbps);
            if (lame_init_params(lame) < 0) return false;
        }
        if (!(f = fopen(path.c_str(), "wb"))) return false;
        if (!lame) wavHeader();
        return true;
    }
    void write(const short *s, int frames) {
        if (!lame) {
            bytes += fwrite(s, 2, (size_t) frames * ch, f) * 2;
            return;
        }
        mp3.resize(frames * 5 / 4 + 7200);
        int n = ch == 2 ? lame_encode_buffer_interleaved(lame, const_cast<short *>(s), frames, mp3.data(), mp3.size())
                        : lame_encode_buffer(lame, s, s, frames, mp3.data(), mp3.size());
        if (n > 0) fwrite(mp3.data(), 1, n, f);
    }
    ~Writer() {
        if (f && lame) {
            mp3.resize(7200);
            int n = lame_encode_flush(lame, mp3.data(), mp3.size());
            if (n > 0) fwrite(mp3.data(), 1, n, f);
            size_t tag = lame_get_lametag_frame(lame, mp3.data(), mp3.size());
            if (tag > 0 && tag <= mp3.size()) fseek(f, 0, SEEK_SET), fwrite(mp3.data(), 1, tag, f);
        } else if (f) {
            fseek(f, 0, SEEK_SET);
            wavHeader();
        }
        if (f) fclose(f);
        if (lame) lame_close(lame);
    }
};

}  // namespace

#define EXP(ret, name, ...) extern "C" JNIEXPORT ret JNICALL \
    Java_jp_ne_telriro_ccice_evdafen_player_Exporter_##name(JNIEnv *env, jobject thiz, ##__VA_ARGS__)

EXP(void, naCreateInstance) { self(env, thiz); }
EXP(void, naReleaseInstance) {
    delete nativeOf<Exporter>(env, thiz, "mPointerToNativeExporter");
    setNativeOf<Exporter>(env, thiz, "mPointerToNativeExporter", nullptr);
}
EXP(void, naSetPitch, jfloat semitones) { self(env, thiz)->semitones = semitones; }
EXP(void, naSetSpeed, jdouble tempo) { if (tempo > 0) self(env, thiz)->tempo = tempo; }
EXP(void, naSetSpeedUpType, jint type) { self(env, thiz)->type = type == 1 ? 1 : 0; }
EXP(void, naSetUseVocalRemoverEnabled, jboolean on) { self(env, thiz)->vocal = on; }
EXP(jint, naGetDuration) { return self(env, thiz)->durationMs; }
EXP(jint, naGetCurrentPosition) { return self(env, thiz)->positionMs; }
EXP(void, naAbortExportingCurrentSong) {
    Exporter *x = self(env, thiz);
    { std::lock_guard<std::mutex> l(x->m); x->abort = true; }
    x->cv.notify_all();
}
EXP(void, naPauseExporting) { self(env, thiz)->paused = true; }
EXP(void, naResumeExporting) {
    Exporter *x = self(env, thiz);
    { std::lock_guard<std::mutex> l(x->m); x->paused = false; }
    x->cv.notify_all();
}

// maxPoint levels (0..1): the peak of each of maxPoint equal parts of the file; null if it can't be read.
EXP(jdoubleArray, naCreateWave, jstring path, jint maxPoint) {
    Decoder d;
    if (maxPoint <= 0 || !d.open(jstr(env, path).c_str())) return nullptr;
    std::vector<float> peaks;  // one per block of 512 frames
    std::vector<short> in;
    float peak = 0;
    int inBlock = 0;
    while (d.read(in) > 0) {
        for (short s : in) {
            peak = std::max(peak, std::abs(s) / 32768.0f);
            if (++inBlock == 512 * d.channels) peaks.push_back(peak), peak = 0, inBlock = 0;
        }
        in.clear();
    }
    if (inBlock) peaks.push_back(peak);
    std::vector<double> levels(maxPoint);
    size_t nb = peaks.size();
    for (int b = 0; b < maxPoint && nb; b++) {
        size_t from = b * nb / maxPoint, to = std::max(from + 1, (b + 1) * nb / maxPoint);
        for (size_t i = from; i < to && i < nb; i++) levels[b] = std::max<double>(levels[b], peaks[i]);
    }
    jdoubleArray a = env->NewDoubleArray(maxPoint);
    env->SetDoubleArrayRegion(a, 0, maxPoint, levels.data());
    return a;
}

// Runs where the 10 ms RMS level stays below power (dBFS, e.g. -60): {start, end} in ms. durationMs is the file's
// length, as Exporter.detectSilence passes it; the caller keeps the runs that are long enough.
EXP(jobjectArray, naDetecteSilence, jstring path, jint durationMs, jfloat power) {
    Decoder d;
    if (!d.open(jstr(env, path).c_str())) return nullptr;
    const int win = std::max(1, d.rate / 100);
    const double threshold = 32768.0 * std::pow(10.0, power / 20.0);
    std::vector<std::pair<int, int>> runs;
    std::vector<short> in;
    int64_t frame = 0, runStart = -1;
    double sum = 0;
    auto closeRun = [&](int64_t stop) {
        if (runStart >= 0 && stop > runStart)
            runs.push_back({(int) (runStart * 1000 / d.rate), (int) (stop * 1000 / d.rate)});
        runStart = -1;
    };
    auto window = [&](int64_t end, int frames) {  // the window of frames that ends at frame `end`
        bool silent = frames > 0 && std::sqrt(sum / frames) < threshold;
        sum = 0;
        if (!silent) closeRun(end - frames);
        else if (runStart < 0) runStart = end - frames;
    };
    while (d.read(in) > 0) {
        for (size_t i = 0; i < in.size(); i += d.channels) {
            double v = d.channels == 2 ? (in[i] + in[i + 1]) / 2.0 : in[i];
            sum += v * v;
            if (++frame % win == 0) window(frame, win);
        }
        in.clear();
    }
    window(frame, (int) (frame % win));
    closeRun(frame);
    jobjectArray a = env->NewObjectArray(runs.size(), env->FindClass("[I"), nullptr);
    for (size_t i = 0; i < runs.size(); i++) {
        jint pair[2] = {runs[i].first, runs[i].second};
        jintArray r = env->NewIntArray(2);
        env->SetIntArrayRegion(r, 0, 2, pair);
        env->SetObjectArrayElement(a, i, r);
        env->DeleteLocalRef(r);
    }
    return a;
}

// Writes exportFiles[i] from the ranges range[i][*] = {startMs, endMs} of source (Integer.MAX_VALUE: to the end), at
// the set tempo, pitch and vocal remover, as WAV (fileformat 0) or MP3 (1) at sampleRate, channelNum and bitRate kbps
// (0: the source's rate and channels, 128 kbps). onExportProgressUpdated(outputsDone, permilleOfAll, sourceMs, output)
// comes every 250 ms of source and after each file. An abort deletes the file being written and ends the export.
EXP(void, naDoExport, jstring source, jobjectArray exportFiles, jobjectArray range, jintArray, jintArray, jint fileformat,
    jint sampleRate, jint channelNum, jint bitRate, jint) {
    Exporter *x = self(env, thiz);
    x->abort = false;
    x->paused = false;
    x->positionMs = 0;
    Decoder d;
    if (!d.open(jstr(env, source).c_str())) {
        x->durationMs = -1;
        return;
    }
    x->durationMs = d.durationMs();
    const int outRate = sampleRate > 0 ? sampleRate : d.rate, outCh = channelNum == 1 || channelNum == 2 ? channelNum : d.channels;
    jmethodID progress = env->GetMethodID(env->GetObjectClass(thiz), "onExportProgressUpdated", "(IIII)V");
    int nOut = std::min(env->GetArrayLength(exportFiles), env->GetArrayLength(range));
    std::vector<std::vector<std::pair<int, int>>> ranges(nOut);
    double total = 0, done = 0;
    for (int i = 0; i < nOut; i++) {
        jobjectArray rs = (jobjectArray) env->GetObjectArrayElement(range, i);
        for (int j = 0; rs && j < env->GetArrayLength(rs); j++) {
            jint se[2] = {0, 0};
            jintArray r = (jintArray) env->GetObjectArrayElement(rs, j);
            env->GetIntArrayRegion(r, 0, 2, se);
            env->DeleteLocalRef(r);
            ranges[i].push_back({se[0], se[1]});
            total += std::max(0, std::min(se[1], x->durationMs > 0 ? x->durationMs.load() : se[1]) - se[0]);
        }
        env->DeleteLocalRef(rs);
    }
    auto report = [&](int outputsDone, int ms, int output) {
        if (progress) env->CallVoidMethod(thiz, progress, outputsDone, total > 0 ? (int) (done * 1000 / total) : 0, ms, output);
        if (env->ExceptionCheck()) x->abort = true;  // the exception reaches the caller when this returns
    };
    AVChannelLayout inL, outL;
    av_channel_layout_default(&inL, d.channels);
    av_channel_layout_default(&outL, outCh);
    for (int i = 0; i < nOut && !x->abort; i++) {
        jstring jpath = (jstring) env->GetObjectArrayElement(exportFiles, i);
        std::string path = jstr(env, jpath);
        env->DeleteLocalRef(jpath);
        {
            Writer w;
            if (!w.open(path, fileformat == 1, outRate, outCh, bitRate > 0 ? bitRate : 128)) continue;
            Stretch st;
            st.type = x->type;
            st.tempo = (float) x->tempo;
            st.semitones = x->semitones;
            st.setup(d.rate, d.channels);
            SwrContext *swr = nullptr;
            swr_alloc_set_opts2(&swr, &outL, AV_SAMPLE_FMT_S16, outRate, &inL, AV_SAMPLE_FMT_S16, d.rate, 0, nullptr);
            swr_init(swr);
            std::vector<short> in, out, conv;
            auto emit = [&]() {  // converts what the stretcher gave to the output format; with nothing given, flushes
                int frames = out.size() / d.channels, cap = swr_get_out_samples(swr, frames);
                conv.resize((size_t) cap * outCh);
                uint8_t *o = (uint8_t *) conv.data();
                const uint8_t *s = (const uint8_t *) out.data();
                int n = swr_convert(swr, &o, cap, frames ? &s : nullptr, frames);
                if (n > 0) w.write(conv.data(), n);
                out.clear();
            };
            for (size_t j = 0; j < ranges[i].size() && !x->abort; j++) {
                int at = ranges[i][j].first, lastReport = at - 250;
                int64_t end = ranges[i][j].second == INT_MAX ? INT64_MAX : d.msToFrames(ranges[i][j].second);
                d.seek(d.msToFrames(at));
                while (!x->abort) {
                    {
                        std::unique_lock<std::mutex> l(x->m);
                        x->cv.wait(l, [&] { return !x->paused || x->abort; });
                    }
                    in.clear();
                    int got = d.read(in);
                    int64_t p = d.outPos - got;
                    if (got <= 0 || p >= end) break;
                    int n = (int) std::min<int64_t>(got, end - p);
                    if (x->vocal && d.channels == 2) removeVocal(in.data(), n);
                    st.put(in.data(), n, out);
                    if (!out.empty()) emit();
                    int ms = (int) ((p + n) * 1000 / d.rate);
                    done += ms - at;
                    x->positionMs = at = ms;
                    if (ms - lastReport >= 250) report(i, ms, i), lastReport = ms;
                }
            }
            st.flush(out);
            if (!out.empty()) emit();
            emit();
            swr_free(&swr);
        }
        if (x->abort) {
            std::remove(path.c_str());
            break;
        }
        report(i + 1, x->positionMs, i);
    }
    av_channel_layout_uninit(&inL);
    av_channel_layout_uninit(&outL);
}
