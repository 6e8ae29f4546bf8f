// Decoder, tempo/pitch and effects shared by the player and the exporter.
#include "engine.h"
#include <algorithm>
#include <cmath>
#if defined(__x86_64__) || defined(__i386__)
#include <xmmintrin.h>
#endif

// Debian's libSoundTouch is built with -ffast-math: loading it turns on flush-to-zero in the loading thread, and
// Java's own floating point there goes wrong (Double.parseDouble of a subnormal never returns). The engine, which
// loadLibrary("soundtouch") also names, loads it and puts the thread's mode back.
extern "C" JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *, void *) {
#if defined(__x86_64__) || defined(__i386__)
    _mm_setcsr(_mm_getcsr() & ~0x8040u);  // FTZ and DAZ
#elif defined(__aarch64__)
    uint64_t fpcr;
    asm volatile("mrs %0, fpcr" : "=r"(fpcr));
    asm volatile("msr fpcr, %0" : : "r"(fpcr & ~(1ull << 24)));  // FZ
#endif
    return JNI_VERSION_1_6;
}

short clip16(double v) {
    return (short) std::lrint(std::max(-32768.0, std::min(32767.0, v)));
}

std::string jstr(JNIEnv *env, jstring s) {
    if (!s) return std::string();
    const char *c = env->GetStringUTFChars(s, nullptr);
    std::string r(c);
    env->ReleaseStringUTFChars(s, c);
    return r;
}

Decoder::~Decoder() {
    swr_free(&swr);
    avcodec_free_context(&cc);
    avformat_close_input(&fmt);
    av_packet_free(&pkt);
    av_frame_free(&frame);
}

bool Decoder::open(const char *p) {
    path = p;
    const AVCodec *codec = nullptr;
    if (avformat_open_input(&fmt, p, nullptr, nullptr) < 0 || avformat_find_stream_info(fmt, nullptr) < 0) return false;
    stream = av_find_best_stream(fmt, AVMEDIA_TYPE_AUDIO, -1, -1, &codec, 0);
    if (stream < 0) return false;
    AVStream *st = fmt->streams[stream];
    cc = avcodec_alloc_context3(codec);
    if (!cc || avcodec_parameters_to_context(cc, st->codecpar) < 0) return false;
    cc->pkt_timebase = st->time_base;
    if (avcodec_open2(cc, codec, nullptr) < 0 || cc->sample_rate <= 0 || cc->ch_layout.nb_channels <= 0) return false;
    tb = st->time_base;
    start = st->start_time == AV_NOPTS_VALUE ? 0 : st->start_time;
    rate = cc->sample_rate;
    channels = cc->ch_layout.nb_channels >= 2 ? 2 : 1;
    sfmt = cc->sample_fmt;
    AVChannelLayout in, out;
    if (cc->ch_layout.order == AV_CHANNEL_ORDER_UNSPEC) av_channel_layout_default(&in, cc->ch_layout.nb_channels);
    else av_channel_layout_copy(&in, &cc->ch_layout);
    av_channel_layout_default(&out, channels);
    int r = swr_alloc_set_opts2(&swr, &out, AV_SAMPLE_FMT_S16, rate, &in, cc->sample_fmt, rate, 0, nullptr);
    av_channel_layout_uninit(&in);
    if (r < 0 || swr_init(swr) < 0) return false;
    pkt = av_packet_alloc();
    frame = av_frame_alloc();
    return pkt && frame;
}

int Decoder::read(std::vector<short> &out) {
    for (;;) {
        // Whatever lies beyond the held-back tail is returned; at the end the tail is dropped.
        int ready = (int) (hold.size() / channels) - (eof ? (int) (hold.size() / channels) : holdBack);
        if (ready > 0) {
            out.insert(out.end(), hold.begin(), hold.begin() + ready * channels);
            hold.erase(hold.begin(), hold.begin() + ready * channels);
            outPos += ready;
            return ready;
        }
        if (eof) {
            hold.clear();
            return 0;
        }
        int r = avcodec_receive_frame(cc, frame);
        if (r == 0) {
            if (resync) {
                int64_t ts = frame->best_effort_timestamp;
                pos = ts == AV_NOPTS_VALUE ? skipTo : av_rescale_q(ts - start, tb, AVRational{1, rate});
                resync = false;
            }
            int cap = swr_get_out_samples(swr, frame->nb_samples);
            std::vector<short> buf((size_t) cap * channels);
            uint8_t *o = (uint8_t *) buf.data();
            int n = swr_convert(swr, &o, cap, (const uint8_t **) frame->extended_data, frame->nb_samples);
            av_frame_unref(frame);
            if (n <= 0) continue;
            int drop = (int) std::max<int64_t>(0, std::min<int64_t>(n, skipTo - pos));
            if (hold.empty()) outPos = pos + drop;
            hold.insert(hold.end(), buf.begin() + drop * channels, buf.begin() + n * channels);
            pos += n;
        } else if (r == AVERROR_EOF) {
            eof = true;
        } else if (r != AVERROR(EAGAIN)) {
            return -1;
        } else if (flushing) {
            eof = true;
        } else if ((r = av_read_frame(fmt, pkt)) < 0) {
            if (r != AVERROR_EOF && !(fmt->pb && avio_feof(fmt->pb))) return -1;
            avcodec_send_packet(cc, nullptr);
            flushing = true;
        } else {
            if (pkt->stream_index == stream) avcodec_send_packet(cc, pkt);  // a damaged packet is skipped
            av_packet_unref(pkt);
        }
    }
}

void Decoder::seek(int64_t f) {
    f = std::max<int64_t>(0, f);
    av_seek_frame(fmt, stream, av_rescale_q(f, AVRational{1, rate}, tb) + start, AVSEEK_FLAG_BACKWARD);
    avcodec_flush_buffers(cc);
    swr_init(swr);
    hold.clear();
    skipTo = pos = outPos = f;
    resync = true;
    flushing = eof = false;
}

int Decoder::durationMs() const {
    AVStream *st = fmt->streams[stream];
    if (st->duration != AV_NOPTS_VALUE && st->duration > 0) return (int) av_rescale_q(st->duration, tb, AVRational{1, 1000});
    if (fmt->duration != AV_NOPTS_VALUE && fmt->duration > 0) return (int) (fmt->duration / 1000);
    return -1;
}

#ifdef SOUNDTOUCH_INTEGER_SAMPLES
static inline soundtouch::SAMPLETYPE toST(short s) { return s; }
static inline short fromST(soundtouch::SAMPLETYPE v) { return v; }
#else
static inline soundtouch::SAMPLETYPE toST(short s) { return s / 32768.0f; }
static inline short fromST(soundtouch::SAMPLETYPE v) { return clip16(v * 32768.0); }
#endif

void Stretch::release() {
    delete st;
    st = nullptr;
    if (sonic) sonicDestroyStream(sonic);
    sonic = nullptr;
    swr_free(&pitchSwr);
}

void Stretch::setup(int r, int c) {
    release();
    rate = r;
    ch = c;
    if (r <= 0 || c <= 0) return;
    if (type == 1) {
        sonic = sonicCreateStream(r, c);
    } else {
        st = new soundtouch::SoundTouch();
        st->setSampleRate(r);
        st->setChannels(c);
    }
    apply();
}

void Stretch::apply() {
    if (sonic) {
        // Sonic's own pitch shift follows speech periods (a pure tone keeps its pitch), so Sonic stretches by
        // tempo/factor and pitchSwr plays the result factor times faster, which raises the pitch by that factor.
        float factor = std::pow(2.0f, semitones / 12.0f);
        sonicSetSpeed(sonic, tempo / factor);
        swr_free(&pitchSwr);
        if (semitones != 0) {
            AVChannelLayout l;
            av_channel_layout_default(&l, ch);
            swr_alloc_set_opts2(&pitchSwr, &l, AV_SAMPLE_FMT_S16, rate, &l, AV_SAMPLE_FMT_S16, (int) std::lrint(rate * factor), 0, nullptr);
            swr_init(pitchSwr);
        }
    }
    if (st) {
        st->setTempo(tempo);
        st->setPitchSemiTones(semitones);
    }
}

void Stretch::put(const short *s, int frames, std::vector<short> &out) {
    if (frames <= 0) return;
    if (bypass() || (!st && !sonic)) {
        out.insert(out.end(), s, s + frames * ch);
        return;
    }
    if (sonic) {
        sonicWriteShortToStream(sonic, const_cast<short *>(s), frames);
    } else {
        std::vector<soundtouch::SAMPLETYPE> f(s, s + frames * ch);
        for (size_t i = 0; i < f.size(); i++) f[i] = toST(s[i]);
        st->putSamples(f.data(), frames);
    }
    drain(out);
}

void Stretch::resample(const short *s, int frames, std::vector<short> &out) {
    if (!pitchSwr) {
        out.insert(out.end(), s, s + frames * ch);
        return;
    }
    int cap = swr_get_out_samples(pitchSwr, frames);
    size_t at = out.size();
    out.resize(at + (size_t) cap * ch);
    uint8_t *o = (uint8_t *) (out.data() + at);
    const uint8_t *in = (const uint8_t *) s;
    int n = swr_convert(pitchSwr, &o, cap, frames ? &in : nullptr, frames);
    out.resize(at + (size_t) std::max(n, 0) * ch);
}

void Stretch::drain(std::vector<short> &out) {
    const int cap = 4096;
    if (sonic) {
        std::vector<short> buf(cap * ch);
        int n;
        while ((n = sonicReadShortFromStream(sonic, buf.data(), cap)) > 0) resample(buf.data(), n, out);
    }
    if (st) {
        std::vector<soundtouch::SAMPLETYPE> buf(cap * ch);
        int n;
        while ((n = st->receiveSamples(buf.data(), cap)) > 0)
            for (int i = 0; i < n * ch; i++) out.push_back(fromST(buf[i]));
    }
}

void Stretch::flush(std::vector<short> &out) {
    if (sonic) sonicFlushStream(sonic);
    if (st) st->flush();
    drain(out);
    if (pitchSwr) resample(nullptr, 0, out);
}

void Biquad::peaking(double rate, double f, double gainDb, double q) {
    double A = std::pow(10.0, gainDb / 40), w = 2 * M_PI * f / rate, alpha = std::sin(w) / (2 * q), a0 = 1 + alpha / A;
    b0 = (1 + alpha * A) / a0;
    b1 = a1 = -2 * std::cos(w) / a0;
    b2 = (1 - alpha * A) / a0;
    a2 = (1 - alpha / A) / a0;
}

void Biquad::pass(double rate, double f, bool high) {
    double w = 2 * M_PI * f / rate, cw = std::cos(w), alpha = std::sin(w) / (2 * M_SQRT1_2), a0 = 1 + alpha;
    b0 = b2 = (high ? (1 + cw) : (1 - cw)) / 2 / a0;
    b1 = (high ? -(1 + cw) : (1 - cw)) / a0;
    a1 = -2 * cw / a0;
    a2 = (1 - alpha) / a0;
}

static const double kBands[10] = {31.25, 62.5, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};

void Effects::setup(int r, int c) {
    rate = r;
    ch = c;
    if (r <= 0) return;
    for (int k = 0; k < 10; k++) band[k] = Biquad(), band[k].peaking(r, std::min(kBands[k], r * 0.45), gains[k], 1.41);
    lrHp = Biquad();
    lrLp = Biquad();
    if (lrLow > 0) lrHp.pass(r, std::min<double>(lrLow, r * 0.45), true);
    if (lrHigh > 0) lrLp.pass(r, std::min<double>(lrHigh, r * 0.45), false);
}

void removeVocal(short *s, int frames) {
    for (int i = 0; i < frames; i++, s += 2) s[0] = s[1] = clip16((s[0] - s[1]) / 2.0);
}

void Effects::apply(short *s, int frames) {
    if (!(eqOn || preampOn || (ch == 2 && (balanceOn || lrDiffOn)))) return;
    bool ranged = lrLow > 0 || lrHigh > 0;
    for (int i = 0; i < frames; i++, s += ch) {
        double l = s[0], r = ch == 2 ? s[1] : 0;
        if (lrDiffOn && ch == 2) {
            if (ranged) {  // only the centre within [lrLow, lrHigh] Hz is taken out
                double m = (l + r) / 2, b = lrLp.run(0, lrHp.run(0, m));
                l -= b;
                r -= b;
            } else {
                l = r = (l - r) / 2;
            }
        }
        if (eqOn)
            for (int k = 0; k < 10; k++)
                if (gains[k] != 0) {
                    l = band[k].run(0, l);
                    if (ch == 2) r = band[k].run(1, r);
                }
        if (preampOn) l *= preamp, r *= preamp;
        if (balanceOn && ch == 2) {
            l *= std::min(1.0, (1 - balance) / 0.5);
            r *= std::min(1.0, balance / 0.5);
        }
        s[0] = clip16(l);
        if (ch == 2) s[1] = clip16(r);
    }
}
