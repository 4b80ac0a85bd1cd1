// Stand-in for protobuf's BinaryWriter (package-private in protobuf): a growable buffer that is
// filled back to front, so the last value written comes first in toByteArray().
package com.google.protobuf;

import java.util.Arrays;

public class BinaryWriter {
    private byte[] buffer = new byte[64];
    private int pos = buffer.length; // index of the first written byte

    public int getTotalBytesWritten() {
        return buffer.length - pos;
    }

    /** Writes the value as an unsigned 32-bit varint in front of what is already written. */
    public void writeVarint32(int value) {
        int size = 1;
        for (int v = value; (v & ~0x7F) != 0; v >>>= 7) {
            size++;
        }
        if (pos < size) {
            int written = getTotalBytesWritten();
            byte[] bigger = new byte[Math.max(buffer.length * 2, written + size)];
            System.arraycopy(buffer, pos, bigger, bigger.length - written, written);
            buffer = bigger;
            pos = bigger.length - written;
        }
        pos -= size;
        for (int i = pos; i < pos + size; i++, value >>>= 7) {
            buffer[i] = (byte) (i < pos + size - 1 ? (value & 0x7F) | 0x80 : value);
        }
    }

    public void writeTag(int fieldNumber, int wireType) {
        writeVarint32((fieldNumber << 3) | wireType);
    }

    /** The bytes written so far, in reading order. */
    public byte[] toByteArray() {
        return Arrays.copyOfRange(buffer, pos, buffer.length);
    }
}
