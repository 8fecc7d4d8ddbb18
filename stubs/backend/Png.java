// Backend replacement (stubs/backend): writes small PNG images by hand (no AWT) - the placeholder pictures the
// seed data points at and the image captcha, which draws its digits with a 3x5 pixel font.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Png {

    /** 3x5 glyphs of the digits 0-9, one row of three bits per character. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"};

    private Png() {
    }

    /** A placeholder picture: a colour taken from the name, with a lighter frame. */
    static byte[] placeholder(String name) {
        int w = 96, h = 96, c = 0x404040 | (name.hashCode() & 0xBFBFBF);
        int light = ((c >> 1) & 0x7F7F7F) + 0x808080;
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean frame = x < 4 || y < 4 || x >= w - 4 || y >= h - 4;
                px[y * w + x] = frame ? light : c;
            }
        }
        return encode(w, h, px);
    }

    /** The captcha: the code's digits drawn in dark pixels on a light ground, with some noise. */
    static byte[] captcha(String code) {
        int scale = 5, w = code.length() * 4 * scale + 2 * scale, h = 7 * scale;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xF2F2E6);
        Random r = new Random(code.hashCode());
        for (int i = 0; i < code.length(); i++) {
            String g = DIGITS[code.charAt(i) - '0'];
            int ox = scale + i * 4 * scale, oy = scale + (r.nextInt(3) - 1);
            for (int b = 0; b < 15; b++) {
                if (g.charAt(b) != '1') continue;
                for (int dy = 0; dy < scale; dy++) {
                    for (int dx = 0; dx < scale; dx++) {
                        int x = ox + (b % 3) * scale + dx, y = oy + (b / 3) * scale + dy;
                        if (y >= 0 && y < h) px[y * w + x] = 0x203060 + i * 0x300000;
                    }
                }
            }
        }
        for (int i = 0; i < w * h / 12; i++) px[r.nextInt(w * h)] = 0x999999;
        return encode(w, h, px);
    }

    static byte[] encode(int w, int h, int[] rgb) {
        byte[] raw = new byte[h * (w * 3 + 1)];
        int k = 0;
        for (int y = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                int p = rgb[y * w + x];
                raw[k++] = (byte) (p >> 16);
                raw[k++] = (byte) (p >> 8);
                raw[k++] = (byte) p;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        byte[] ihdr = {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}
