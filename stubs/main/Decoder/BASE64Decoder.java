/*
 * A small replacement of the Base64 decoder in package Decoder (a copy of the old
 * sun.misc.BASE64Decoder API), written from its callers (com.raltania.utils.AESUtil);
 * java.util.Base64's MIME decoder does the decoding, so line breaks in the text are skipped.
 */
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String data) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
