package standin.device;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in helper: the byte layout the stand-in devices answer in (the app's frames, see
 * BleCmdManager and BleManagerUtil): unsigned bytes, ASCII fields, little-endian numbers (big-endian
 * in the energy replies), the byte sum of the protocol and the images update packets carry.
 */
final class Frames {

    private Frames() {
    }

    static int u(byte b) {
        return b & 0xFF;
    }

    static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    static byte[] slice(byte[] data, int from, int to) {
        byte[] out = new byte[Math.max(0, to - from)];
        System.arraycopy(data, from, out, 0, Math.min(out.length, Math.max(0, data.length - from)));
        return out;
    }

    /**
     * Text in a fixed-width field, cut or padded with NUL.
     */
    static byte[] ascii(String text, int length) {
        byte[] out = new byte[length];
        byte[] raw = text == null ? new byte[0] : text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(raw, 0, out, 0, Math.min(length, raw.length));
        return out;
    }

    /**
     * Text of a NUL-terminated field.
     */
    static String text(byte[] data, int from, int to) {
        int end = from;
        while (end < to && end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, from, end - from, StandardCharsets.US_ASCII).trim();
    }

    static byte[] le16(int value) {
        return bytes(value, value >> 8);
    }

    static byte[] be16(int value) {
        return bytes(value >> 8, value);
    }

    static byte[] le32(long value) {
        return bytes((int) value, (int) (value >> 8), (int) (value >> 16), (int) (value >> 24));
    }

    /**
     * The unsigned little-endian 32-bit number at data[from..from + 3].
     */
    static long u32(byte[] data, int from) {
        return u(data[from]) | (long) u(data[from + 1]) << 8 | (long) u(data[from + 2]) << 16 | (long) u(data[from + 3]) << 24;
    }

    /**
     * The update packets that arrived, joined in index order and cut to the image length.
     */
    static byte[] image(Map<Integer, byte[]> packets, int length) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] packet : packets.values()) {
            out.write(packet, 0, packet.length);
        }
        return Arrays.copyOf(out.toByteArray(), Math.min(length, out.size()));
    }

    static int sum16(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += u(b);
        }
        return sum & 0xFFFF;
    }
}
