/*
 * Round-trips text longer than one RSA block through RSAEncrypt, using the key pair held in
 * MyOkHttpUtils.
 */
package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.tt.travel_spelling.util.MyOkHttpUtils;
import com.tt.travel_spelling.util.RSAEncrypt;

import java.util.Collections;

import org.junit.Test;

public class RsaTest extends AppTestBase {

    @Test
    public void textOfSeveralBlocksRoundTrips() throws Exception {
        String text = String.join(",", Collections.nCopies(12, "{\"startName\":\"火车站\"}"));
        String sealed = RSAEncrypt.encrypt(text, RSAEncrypt.getPublicKey(MyOkHttpUtils.PUBLIC_KEY_STR));
        // Every started 117 bytes of plaintext seal to 128 bytes. Twelve 25-byte copies plus 11
        // commas make 311 bytes, and (311 + 116) / 117 = 3 blocks, which is 384 bytes once
        // decoded.
        assertEquals((text.getBytes("UTF-8").length + 116) / 117 * 128, Base64.decode(sealed, Base64.DEFAULT).length);
        assertEquals(text, RSAEncrypt.decrypt(sealed, RSAEncrypt.getPrivateKey(MyOkHttpUtils.PRIVATE_KEY_STR)));
    }
}
