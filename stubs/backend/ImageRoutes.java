/*
 * Part of the backend stand-in (see BackendServer): stands in for the image CDN (img.example)
 * that the catalog's poster and icon URLs name. Each image is a plain PNG drawn here: a solid
 * colour derived from the path, with a darker frame, sized by the w/h query values
 * (default 320x180). Also holds the small PNG writer and the QR code picture other route sets use
 * (the sign-in and pay codes).
 */
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class ImageRoutes {

    /** Gray or colour value of one pixel, as 0xRRGGBB. */
    interface Pixels {
        int rgb(int x, int y);
    }

    private ImageRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route("img.example", "/", request -> {
            int width = Math.max(1, Math.min(1920, request.intParam("w", 320)));
            int height = Math.max(1, Math.min(1080, request.intParam("h", 180)));
            int hash = request.path.hashCode();
            // Mid-range colours so that text drawn over a poster stays readable.
            int fill = ((0x40 + (hash & 0x7f)) << 16) | ((0x40 + ((hash >> 8) & 0x7f)) << 8) | (0x40 + ((hash >> 16) & 0x7f));
            int frame = (fill >> 1) & 0x7f7f7f;
            int border = Math.max(2, Math.min(width, height) / 20);
            byte[] png = png(width, height, (x, y) ->
                    x < border || y < border || x >= width - border || y >= height - border ? frame : fill);
            return new BackendServer.Response(200, "image/png", png);
        });
    }

    /** A PNG of the text's QR code, black on white, each side kept within 64 to 1024 pixels. */
    static BackendServer.Response qr(String text, int width, int height) throws Exception {
        int w = Math.max(64, Math.min(1024, width));
        int h = Math.max(64, Math.min(1024, height));
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
        return new BackendServer.Response(200, "image/png", png(w, h, (x, y) -> matrix.get(x, y) ? 0x000000 : 0xffffff));
    }

    /** A truecolour PNG of the given pixels. */
    static byte[] png(int width, int height, Pixels pixels) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int y = 0; y < height; y++) {
                row[0] = 0;
                for (int x = 0; x < width; x++) {
                    int rgb = pixels.rgb(x, y);
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                deflate.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
