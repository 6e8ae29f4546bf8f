package jp.ne.telriro.ccice.evdafen.format;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes a 16-bit PCM WAV file whose length is given up front (FullFunctionPlayer's debug dump).
 */
public class WavFile {
    public final FileOutputStream out;
    public final int numChannels;

    private WavFile(FileOutputStream out, int numChannels) {
        this.out = out;
        this.numChannels = numChannels;
    }

    public static WavFile newWavFile(File file, int numChannels, long numFrames, int validBits, long sampleRate)
            throws IOException, WavFileException {
        if (validBits != 16) {
            throw new WavFileException("only 16-bit samples are written");
        }
        int dataSize = (int) (numFrames * numChannels * 2);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) numChannels);
        header.putInt((int) sampleRate).putInt((int) sampleRate * numChannels * 2);
        header.putShort((short) (numChannels * 2)).putShort((short) 16);
        header.put("data".getBytes()).putInt(dataSize);
        FileOutputStream out = new FileOutputStream(file);
        out.write(header.array());
        return new WavFile(out, numChannels);
    }

    public void writeFrames(short[] samples, int offset, int numFrames) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(numFrames * numChannels * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < numFrames * numChannels; i++) {
            buffer.putShort(samples[offset + i]);
        }
        out.write(buffer.array());
    }

    public void close() throws IOException {
        out.close();
    }
}
