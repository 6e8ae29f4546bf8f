/*
 * Decodes compressed header data from a buffered input. readPrefixedInt reads variable-length
 * integers, readString reads raw or Huffman-coded strings, and insertHeader and getHeaderName
 * maintain and query a byte-bounded dynamic table that is indexed after the static table. The
 * array fills from its end toward index 0, so the newest entry sits at head+1 and the oldest at
 * the end; head, entryCount and tableSize must change together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import okio.ByteString;

public final class HpackDecoder {
    public final ArrayList<HeaderEntry> entries = new ArrayList<>();
    public final BufferedInput source;
    public int maxTableSize = 4096;

    public int tableSize;
    public HeaderEntry[] table = new HeaderEntry[8];
    /**
     * Writing starts at the last slot: with 8 slots, the first insert lands at 7 and head becomes
     * 6.
     */
    public int head = table.length - 1;
    public int entryCount;

    public HpackDecoder(InputSource source) {
        this.source = new BufferedInput(source);
    }

    /**
     * Drops the oldest entries from the array's end until at least bytesToEvict bytes are freed,
     * then shifts the survivors up by the number removed so they stay contiguous above head.
     * Returns that number, and does nothing for zero or negative input.
     */
    public final int evictEntries(int bytesToEvict) {
        int count = 0;
        if (bytesToEvict > 0) {
            for (int i = table.length - 1; i >= head && bytesToEvict > 0; i--) {
                HeaderEntry evicted = table[i];
                bytesToEvict -= evicted.hpackSize;
                tableSize -= evicted.hpackSize;
                entryCount--;
                count++;
            }
            System.arraycopy(table, head + 1, table, head + 1 + count, entryCount);
            head += count;
        }
        return count;
    }

    public final ByteString getHeaderName(int index) {
        if (index >= 0 && index <= StaticHeaderTable.entries.length - 1) {
            HeaderEntry[] staticTable = StaticHeaderTable.entries;
            return staticTable[index].name;
        } else {
            // With a static table of length S, index S maps to the newest dynamic entry, S+1 to
            // the next older one, and so on.
            int dynamicIndex = index - StaticHeaderTable.entries.length;
            int position = head + 1 + dynamicIndex;
            if (position >= 0 && position < table.length) {
                return table[position].name;
            } else {
                FatalErrorHandler.fail(ColorMath.join(index + 1, "Header index too large "));
                return null;
            }
        }
    }

    public final void insertHeader(HeaderEntry entry) {
        entries.add(entry);
        int delta = entry.hpackSize;

        // An entry larger than the whole budget is not stored, and it also empties the table.
        if (delta > maxTableSize) {
            Arrays.fill(table, null);
            head = table.length - 1;
            entryCount = 0;
            tableSize = 0;
            return;
        }

        // With a limit of 4096, a tableSize of 4000 and a 200-byte entry, 104 bytes must be
        // evicted; a non-positive result evicts nothing.
        int bytesToEvict = (tableSize + delta) - maxTableSize;
        evictEntries(bytesToEvict);

        // Only reached when the array is full. The old entries move to the upper half of a doubled
        // array, and head becomes the top slot of the empty lower half.
        if (entryCount + 1 > table.length) {
            HeaderEntry[] doubled = new HeaderEntry[table.length * 2];
            System.arraycopy(table, 0, doubled, table.length, table.length);
            head = table.length - 1;
            table = doubled;
        }

        int insertionIndex = head;
        head--;
        table[insertionIndex] = entry;
        entryCount++;
        tableSize += delta;
    }

    public final ByteString readString() {
        byte firstByte = source.readByte();
        int huffmanMask = 128;
        byte[] sharedBytes = ByteUtils.BYTE_ARRAY;

        // The top bit of the first byte marks Huffman coding, and its low seven bits begin the
        // byte length.
        boolean isHuffmanEncoded = (firstByte & huffmanMask) == huffmanMask;
        int rawByte = firstByte & 0xff;
        int length = (int) readPrefixedInt(rawByte, 127);

        if (!isHuffmanEncoded) {
            return source.readByteString(length);
        }

        // Each tree node branches on a full byte. The top eight unconsumed bits pick a child; a
        // leaf emits its symbol, consumes only its bitCount bits and restarts at the root, while
        // an inner node consumes all eight bits.
        ByteAccumulator out = new ByteAccumulator();
        long consumed = 0;

        HuffmanNode currentNode = HuffmanTable.root;
        int currentIndex = 0;
        int currentBits = 0;

        while (consumed < length) {
            consumed++;
            int byteFromStream = source.readByte() & 0xff;
            byte[] loopBytes = ByteUtils.BYTE_ARRAY;
            currentIndex = (currentIndex << 8) | byteFromStream;
            currentBits += 8;

            while (currentBits >= 8) {
                HuffmanNode[] children = (HuffmanNode[]) currentNode.children;
                int lookupIndex = (currentIndex >>> (currentBits - 8)) & 0xff;

                currentNode = children[lookupIndex];
                HuffmanNode possibleLeaf = (HuffmanNode) currentNode;

                if ((HuffmanNode[]) possibleLeaf.children == null) {
                    out.writeByte(possibleLeaf.symbol);
                    currentBits -= possibleLeaf.bitCount;
                    currentNode = HuffmanTable.root;
                } else {
                    currentBits -= 8;
                }
            }
        }

        // Fewer than eight bits remain, so they are left-aligned into a byte to finish any last
        // codes. Decoding stops at an inner node or at a leaf that needs more bits than remain,
        // and those bits are discarded.
        while (currentBits > 0) {
            HuffmanNode[] children = (HuffmanNode[]) currentNode.children;
            int shiftedIndex = (currentIndex << (8 - currentBits)) & 0xff;
            HuffmanNode nextNode = children[shiftedIndex];
            HuffmanNode possibleLeaf = (HuffmanNode) nextNode;
            int bitLen = possibleLeaf.bitCount;

            if ((HuffmanNode[]) possibleLeaf.children != null || bitLen > currentBits) {
                break;
            }

            out.writeByte(possibleLeaf.symbol);
            currentBits -= bitLen;
            currentNode = HuffmanTable.root;
        }

        return out.readByteString(out.size);
    }

    /**
     * A value below the mask fits in the prefix. Otherwise each further byte adds seven bits,
     * lowest group first, until a byte has its top bit clear. For example, with mask 31, the bytes
     * 0x9A and 0x0A give 31 + 26 + (10 << 7) = 1337.
     */
    public final int readPrefixedInt(int prefix, int prefixMask) {
        int bits = prefix & prefixMask;
        if (bits < prefixMask) {
            return bits;
        }

        int shift = 0;
        while (true) {
            byte b = source.readByte();
            byte[] sharedBytes = ByteUtils.BYTE_ARRAY;
            int v = b & 0xff;

            if ((b & 0x80) == 0) {
                return prefixMask + (v << shift);
            }
            prefixMask = prefixMask + ((b & 127) << shift);
            shift += 7;
        }
    }
}
