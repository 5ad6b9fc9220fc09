/*
 * Reads an InputStream to its end into one byte array. toByteArray fills a deque of chunks whose
 * size grows from chunk to chunk and stops at end of stream or at a cap. joinChunks then copies
 * the chunks into a single array of exactly the bytes read.
 */
package io.bytes;

import app.action.CandidateAction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreams {
    static {
        new NullOutputStream();
    }

    /**
     * When the first chunk already holds totalLength bytes it is returned without copying.
     * Otherwise later chunks are copied in until totalLength is reached, so a trailing partly
     * filled chunk contributes only its used bytes.
     */
    public static byte[] joinChunks(ArrayDeque chunks, int totalLength) {
        if (chunks.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) chunks.remove();
        if (first.length == totalLength) {
            return first;
        }
        int remaining = totalLength - first.length;
        byte[] result = Arrays.copyOf(first, totalLength);
        while (remaining > 0) {
            byte[] next = (byte[]) chunks.remove();
            int count = Math.min(remaining, next.length);
            System.arraycopy(next, 0, result, totalLength - remaining, count);
            remaining -= count;
        }
        return result;
    }

    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        ArrayDeque chunks = new ArrayDeque(20);
        // Integer.highestOneBit(0) is 0, so the first chunk is max(128, 0) = 128 bytes.
        int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalRead = 0;
        // The total read is capped at 2147483639 bytes; the last chunk is shrunk so the cap is
        // never exceeded.
        while (totalRead < 2147483639) {
            int chunkSize = Math.min(bufferSize, 2147483639 - totalRead);
            byte[] chunk = new byte[chunkSize];
            chunks.add(chunk);
            int offset = 0;
            while (offset < chunkSize) {
                int read = inputStream.read(chunk, offset, chunkSize - offset);
                if (read == -1) {
                    return joinChunks(chunks, totalRead);
                }
                offset += read;
                totalRead += read;
            }
            long current = bufferSize;
            // Chunks under 4096 bytes quadruple and larger ones double: 128, 512, 2048, 8192,
            // 16384 and so on.
            bufferSize = CandidateAction.saturatedCast(bufferSize < 4096 ? 4 * current : 2 * current);
        }
        // The cap has been filled, so one more readable byte means the input cannot fit.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return joinChunks(chunks, 2147483639);
    }
}
