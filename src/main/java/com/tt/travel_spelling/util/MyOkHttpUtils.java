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

    public static final String PRIVATE_KEY_STR="YOUR_RSA_PRIVATE_KEY";
    public static final String PUBLIC_KEY_STR="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDArPDJm7Ey+VGOHdj5X6AH8KGlhmZ7/MTVY3cGY87wJTcS+kAun/Cn1Kk9JnCR946c7b5kReWb9un0I/zFrRgFC369n35I+DbV7lcECs05DseSQo4QmsEzNZrDpQLhFmyHO8JbpYypP1T9XrRGMs3eBCHVBi9ZB//oNG6p9gxpjwIDAQAB";


    public static void postStringCallBack(String jsonHead, String url, final MyOkHttpUtilsCallBack myOkHttpUtilsCallBack) {
        String userUuid = PrefUtils.getString(BaseApplication.getApp(), "userUuid","");
        //公钥加密
       try {
            PublicKey publicKey= RSAEncrypt.getPublicKey(PUBLIC_KEY_STR);//base64编码的公钥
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
                            myOkHttpUtilsCallBack.errorCallback(call, e, id);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                //解密返回的加密字符串
                                PrivateKey privateKey = RSAEncrypt.getPrivateKey(PRIVATE_KEY_STR);//base64编码的私钥
                                String str = RSAEncrypt.decrypt(response, privateKey);

                                Log.e("StringCallback", "解密成功====");
                                myOkHttpUtilsCallBack.successCallback(str, id);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("StringCallback", "解密异常====" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
