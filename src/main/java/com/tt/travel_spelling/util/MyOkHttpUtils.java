/*
 * Sends a JSON string as an RSA-encrypted POST body and returns the decrypted reply through a
 * caller-supplied callback. postStringCallBack reads the stored user UUID and encrypts the request
 * text with the public key. It posts the result as a JSON-typed body with the UUID in a header.
 * When a response arrives it is decrypted with the private key before successCallback runs. Key
 * loading, encryption, transport errors and decryption failures all lead to errorCallback instead.
 */
package com.tt.travel_spelling.util;

import android.util.Log;

import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.callbacks.MyOkHttpUtilsCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.PrivateKey;
import java.security.PublicKey;

import okhttp3.Call;
import okhttp3.MediaType;

public class MyOkHttpUtils {

    /**
     * Base64 key text handed to RSAEncrypt.getPrivateKey each time a response arrives; it is only
     * used to decrypt reply bodies.
     */
    public static final String PRIVATE_KEY_STR="MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgFZFdZPMGh61lTRDZj4GdxOtqACJD+vq3ZmxVC1JvRYzMRR7Crn1VCuowLezr7XDgbTkNSwjSiJtWduFfTHFh525wilNp/QLGSkMpWGbfZR8kN6yFBavQV2Eh9b6EClKMkWaXm6L4WOs9WnnaHKC9fpnpAQY0y3/dcVAenHZpcFMSkcoRenZfAISKOIsNOsy4PsM33jidICkt9MczSAMjafEPVm/HeScaTaUxmXKNsTnsHaSrP+zS2yHKzah7GLluuIopCiRlprhHcE8dOIbDbRG5mYkfocTyAZCzXjO3cAHCbhZRYK/87kqC6cMml+LZ/Ggfb02E54GJKP8IMAhvOjlGqYIBGS5HYkhwb+GBCJJIgh6dzwob5FVsAqI0KdQCHMfwlYDPpz86ViDSjqnZ0WBGLI0hQZMVw4n4cTZhZN9fFgc5LBKHH3nfI+6C/RMduMUGIZHOosHSZQKrFe0QT0LwBCMKOaNASVunfBnHumzpOXnUnIp4QlZjxVMflHcbC6jw4xpPDD9929diG2hGeC5E4xOyNAvxNHc1o4IQJOTli/779qkCB8V8EHgAFfdyEe5bp1/lqGnqqO56ve8MAef/nFQuMnBlSEUm89AqFx29n2MU9IJjXK5+o/DHFA+UNYIh4mwhUoZ28aOoiB5HWaN581O7NOkvVGiHpmhUGT/LnfEud+JaRCnA7AV0hhTCidufQwtpJBUmZRarxcs8dHbNiQjJx5k0uMh1P87vqCSe9R9QoEVWlphycNq9+I9u/UTqtwPHv0qKmKmmul3ldY69qRT1yMvO9M2c==";
    /**
     * Base64 key text handed to RSAEncrypt.getPublicKey to encrypt every outgoing request body.
     */
    public static final String PUBLIC_KEY_STR="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCoN9KxV1EHPTK8iH6ljyTvop/T47xjOTrkkKEEUPRnM+kRaaqFrmrdSzZWgIQTYohqS8A7rhswlQ6OOtbqWmKv1DkTbTaUCqcQhO6i9syQ87Riuj2/Xeyiq1iMQr18PRNVVsNUoHrRGFN4M3JmUVdbvP8Iwh3c0Fm6ECUI22zI8QIDAQAB";


    /**
     * Returns at once; the result reaches myOkHttpUtilsCallBack later, from OkHttpUtils' callback.
     */
    public static void postStringCallBack(String jsonHead, String url, final MyOkHttpUtilsCallBack myOkHttpUtilsCallBack) {
        // With no stored UUID the default is an empty string, so the UUID header is still added,
        // only with an empty value.
        String userUuid = PrefUtils.getString(BaseApplication.getApp(), "userUuid","");
        //公钥加密
       try {
            PublicKey publicKey= RSAEncrypt.getPublicKey(PUBLIC_KEY_STR);//base64编码的公钥
            // Encryption runs before the request is built, so a key or encryption failure skips
            // the network call entirely and lands in the outer catch.
            String publicEncryptStr=RSAEncrypt.encrypt(jsonHead,publicKey);
            //注意这里有个uuid需要配置

          OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(publicEncryptStr)
                    .addHeader("UUID",userUuid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("StringCallback", "接口调用失败====" + e.getMessage());
                            // Transport failures keep the real Call and request id so the caller
                            // can inspect or cancel them.
                            myOkHttpUtilsCallBack.errorCallback(call, e, id);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                //解密返回的加密字符串
                                PrivateKey privateKey = RSAEncrypt.getPrivateKey(PRIVATE_KEY_STR);//base64编码的私钥
                                // Decryption sits inside its own try, so an unreadable reply is
                                // reported as an error rather than escaping the callback.
                                String str = RSAEncrypt.decrypt(response, privateKey);

                                Log.e("StringCallback", "解密成功====");
                                myOkHttpUtilsCallBack.successCallback(str, id);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("StringCallback", "解密异常====" + e.getMessage());
                                // Passes no Call here, because the request itself succeeded and
                                // only the reply could not be decrypted.
                                myOkHttpUtilsCallBack.errorCallback(null, e, id);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Failures raised while setting up the request report a null Call and id 0, since no
            // request id has been assigned.
            myOkHttpUtilsCallBack.errorCallback(null, e, 0);
        }
    }

}
