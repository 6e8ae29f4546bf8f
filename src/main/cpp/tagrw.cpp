// TagReaderWriter's natives through TagLib: naReadTag sets the Java `tag` field, naWriteTag writes one file's tags.
#include "engine.h"
#include <fileref.h>
#include <tag.h>
#include <wavfile.h>

namespace {

jstring toJava(JNIEnv *env, const TagLib::String &s) {  // empty is null, as AudioTag holds unset values
    if (s.isEmpty()) return nullptr;
    TagLib::ByteVector b = s.data(TagLib::String::UTF16LE);
    std::vector<jchar> c(b.size() / 2);
    for (size_t i = 0; i < c.size(); i++) c[i] = (unsigned char) b[2 * i] | ((unsigned char) b[2 * i + 1] << 8);
    return env->NewString(c.data(), c.size());
}

TagLib::String fromJava(JNIEnv *env, jstring s) {
    const jchar *c = env->GetStringChars(s, nullptr);
    TagLib::ByteVector b;
    for (jsize i = 0; i < env->GetStringLength(s); i++) b.append((char) (c[i] & 255)), b.append((char) (c[i] >> 8));
    env->ReleaseStringChars(s, c);
    return TagLib::String(b, TagLib::String::UTF16LE);
}

}  // namespace

#define TRW(ret, name, ...) extern "C" JNIEXPORT ret JNICALL \
    Java_jp_ne_telriro_ccice_evdafen_player_TagReaderWriter_##name(JNIEnv *env, jobject thiz, ##__VA_ARGS__)

// The instance holds no native state: each call opens its file.
TRW(void, naCreateInstance) {}
TRW(void, naReleaseInstance) {}

// An unreadable file gives a tag with every value unset (null strings, -1 numbers). A WAV's tag is its ID3v2 chunk,
// or else its RIFF INFO list.
TRW(void, naReadTag, jstring src) {
    TagLib::FileRef f(jstr(env, src).c_str());
    TagLib::Tag *t = f.isNull() ? nullptr : f.tag();
    auto *wav = dynamic_cast<TagLib::RIFF::WAV::File *>(f.file());
    if (t && t->isEmpty() && wav && wav->hasInfoTag()) t = wav->InfoTag();
    jclass c = env->FindClass("jp/ne/telriro/ccice/evdafen/player/TagReaderWriter$AudioTag");
    jmethodID init = env->GetMethodID(c, "<init>",
        "(Ljp/ne/telriro/ccice/evdafen/player/TagReaderWriter;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;II)V");
    jobject tag = env->NewObject(c, init, thiz,
        t ? toJava(env, t->artist()) : nullptr, t ? toJava(env, t->album()) : nullptr,
        t ? toJava(env, t->title()) : nullptr, t ? toJava(env, t->genre()) : nullptr,
        t && t->year() ? (jint) t->year() : -1, t && t->track() ? (jint) t->track() : -1);
    env->SetObjectField(thiz, env->GetFieldID(env->GetObjectClass(thiz), "tag",
        "Ljp/ne/telriro/ccice/evdafen/player/TagReaderWriter$AudioTag;"), tag);
}

// Null strings and numbers below 1 leave that value as the file has it.
TRW(void, naWriteTag, jstring dst, jstring artist, jstring album, jstring title, jstring genre, jint year, jint track) {
    TagLib::FileRef f(jstr(env, dst).c_str());
    if (f.isNull() || !f.tag()) return;
    TagLib::Tag *t = f.tag();
    if (artist) t->setArtist(fromJava(env, artist));
    if (album) t->setAlbum(fromJava(env, album));
    if (title) t->setTitle(fromJava(env, title));
    if (genre) t->setGenre(fromJava(env, genre));
    if (year > 0) t->setYear(year);
    if (track > 0) t->setTrack(track);
    f.save();
}
