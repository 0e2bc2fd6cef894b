/*
 * Stand-in for the app's backend (test code, not part of the app): the images it serves under
 * /img/. Each is a solid-colour PNG made here; the colour follows from the image id, so each id
 * has its own. "/img/<id>.png" is 64x64; "/img/<id>@<w>x<h>.png" has that size (up to 1024).
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class PngImages {

    private static final Pattern NAME = Pattern.compile("([A-Za-z0-9_.-]+?)(?:@(\\d{1,4})x(\\d{1,4}))?\\.png");
    private static final int DEFAULT_SIZE = 64;
    private static final int MAX_SIZE = 1024;

    private PngImages() {
    }

    /** The PNG for a file name under /img/, or null when the name is not an image name. */
    static byte[] forName(String name) {
        Matcher m = NAME.matcher(name);
        if (!m.matches()) {
            return null;
        }
        int width = DEFAULT_SIZE;
        int height = DEFAULT_SIZE;
        if (m.group(2) != null) {
            width = Integer.parseInt(m.group(2));
            height = Integer.parseInt(m.group(3));
            if (width < 1 || height < 1 || width > MAX_SIZE || height > MAX_SIZE) {
                return null;
            }
        }
        return solid(width, height, colourOf(m.group(1)));
    }

    /** A saturated colour picked by the id's hash: 0xRRGGBB. */
    static int colourOf(String id) {
        int h = id.hashCode();
        h ^= (h >>> 16);
        h *= 0x45d9f3b;
        h ^= (h >>> 16);
        float hue = (h & 0xffff) / 65536f;
        float saturation = 0.55f + ((h >>> 16) & 0xff) / 255f * 0.35f;
        float brightness = 0.75f + ((h >>> 24) & 0x7f) / 127f * 0.2f;
        return hsbToRgb(hue, saturation, brightness);
    }

    private static int hsbToRgb(float hue, float saturation, float brightness) {
        float h = (hue - (float) Math.floor(hue)) * 6f;
        int sector = (int) h;
        float f = h - sector;
        float p = brightness * (1f - saturation);
        float q = brightness * (1f - saturation * f);
        float t = brightness * (1f - saturation * (1f - f));
        float r, g, b;
        switch (sector) {
            case 0: r = brightness; g = t; b = p; break;
            case 1: r = q; g = brightness; b = p; break;
            case 2: r = p; g = brightness; b = t; break;
            case 3: r = p; g = q; b = brightness; break;
            case 4: r = t; g = p; b = brightness; break;
            default: r = brightness; g = p; b = q; break;
        }
        return (Math.round(r * 255) << 16) | (Math.round(g * 255) << 8) | Math.round(b * 255);
    }

    /** An 8-bit RGB PNG of one colour. */
    static byte[] solid(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    deflate.write(row);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.writeByte(8);  // bit depth
            h.writeByte(2);  // colour type: RGB
            h.writeByte(0);  // compression
            h.writeByte(0);  // filter
            h.writeByte(0);  // interlace
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
