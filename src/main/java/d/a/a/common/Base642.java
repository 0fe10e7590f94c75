/*
 * Converts bytes to and from standard Base64 text held in byte arrays. encode packs every three
 * input bytes into four alphabet characters and pads with '=' when the length is not a multiple of
 * three. decode looks each character up in a 256-entry table built once at class load. It skips
 * anything outside the alphabet and joins the 6-bit groups into bytes through a bit accumulator.
 */
package d.a.a.common;

public final class Base642 {
    private static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    private static byte[] decodeTable = new byte[256];

    static {
        // The table maps each byte value to its 6-bit digit. The ASCII ranges A–Z, a–z and 0–9
        // become 0–25, 26–51 and 52–61, '+' and '/' become 62 and 63, and every other value, '='
        // included, stays -1 so decode ignores it.
        int i;
        for (i = 0; i < 256; i++) {
            decodeTable[i] = -1;
        }
        for (i = 65; i <= 90; i++) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (i = 97; i <= 122; i++) {
            decodeTable[i] = (byte) ((i + 26) - 97);
        }
        for (i = 48; i <= 57; i++) {
            decodeTable[i] = (byte) ((i + 52) - 48);
        }
        decodeTable[43] = (byte) 62;
        decodeTable[47] = (byte) 63;
    }

    public static byte[] decode(byte[] data) {
        byte[] bytes;
        int value;
        // Three output bytes per four characters, less one for each trailing '='. Example: "TQ=="
        // gives 3, minus 1 for the last '=', and the second '=' then selects length 1. Characters
        // outside the alphabet, such as line breaks, make this count differ from what the loop
        // produces, and the check at the end throws.
        int len = ((data.length + 3) / 4) * 3;
        if (data.length > 0 && data[data.length - 1] == (byte) 61) {
            len--;
        }
        if (data.length <= 1 || data[data.length - 2] != (byte) 61) {
            bytes = new byte[len];
        } else {
            bytes = new byte[(len - 1)];
        }
        int b1 = 0;
        int b2 = 0;
        int j = 0;
        // b1 counts pending bits and b2 holds them. Each valid character adds six bits, and once
        // eight are pending the top eight are emitted. Only the low 13 bits of b2 are ever read,
        // so older bits shifting out of the int do no harm.
        for (int i = 0; i < data.length; i++) {
            byte c = data[i];
            value = decodeTable[c & 255] & 255;
            if (decodeTable[c & 255] >= (byte) 0) {
                b1 += 6;
                b2 = (b2 << 6) | value;
                if (b1 >= 8) {
                    b1 -= 8;
                    value = (b2 >> b1) & 255;
                    bytes[j] = (byte) value;
                    j++;
                }
            }
        }
        if (j == bytes.length) {
            return bytes;
        }
        throw new RuntimeException("miscalculated data length!");
    }

    public static byte[] encode(byte[] data) {
        // Each pass reads up to three bytes into val and writes four characters from the last
        // position backward. trip and quad record whether the second and third bytes exist, and a
        // missing byte leaves its position as padding. Example: the single byte 'M' yields "TQ==".
        byte[] bytes = new byte[(((data.length + 2) / 3) * 4)];
        int i = 0;
        int index = 0;
        while (i < data.length) {
            int proccess;
            // index 64 of the alphabet is the '=' padding
            int b2 = 64;
            boolean quad = false;
            boolean trip = false;
            int val = (data[i] & 255) << 8;
            if (i + 1 < data.length) {
                val |= data[i + 1] & 255;
                trip = true;
            }
            val <<= 8;
            if (i + 2 < data.length) {
                val |= data[i + 2] & 255;
                quad = true;
            }
            int d = index + 3;
            char[] cArr = ALPHABET;
            if (quad) {
                proccess = val & 63;
            } else {
                proccess = 64;
            }
            bytes[d] = (byte) cArr[proccess];
            val >>= 6;
            d = index + 2;
            cArr = ALPHABET;
            if (trip) {
                b2 = val & 63;
            }
            bytes[d] = (byte) cArr[b2];
            val >>= 6;
            bytes[index + 1] = (byte) ALPHABET[val & 63];
            bytes[index + 0] = (byte) ALPHABET[(val >> 6) & 63];
            i += 3;
            index += 4;
        }
        return bytes;
    }
}
