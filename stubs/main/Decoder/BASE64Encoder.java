/*
 * A small replacement of the Base64 encoder in package Decoder (a copy of the old
 * sun.misc.BASE64Encoder API), written from its callers (com.raltania.utils.AESUtil,
 * encrypt.EncryptStragety); java.util.Base64 does the encoding. As the old class did, encode()
 * puts a line break after every 57 input bytes (76 characters) and none after a last, shorter line.
 */
package Decoder;

import java.util.Arrays;
import java.util.Base64;

public class BASE64Encoder {

    private static final int BYTES_PER_LINE = 57;

    public String encode(byte[] data) {
        StringBuilder sb = new StringBuilder();
        Base64.Encoder encoder = Base64.getEncoder();
        for (int start = 0; start < data.length; start += BYTES_PER_LINE) {
            int end = Math.min(start + BYTES_PER_LINE, data.length);
            sb.append(encoder.encodeToString(Arrays.copyOfRange(data, start, end)));
            if (end - start == BYTES_PER_LINE) {
                sb.append(System.lineSeparator());
            }
        }
        return sb.toString();
    }
}
