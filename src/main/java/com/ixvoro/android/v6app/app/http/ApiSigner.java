/*
 * Builds the value for the authorization request header. A millisecond timestamp and a
 * 16-character random nonce are ordered by StringComparator and concatenated, then signed with
 * HMAC-SHA256 under a constant key. The signature is Base64-encoded and returned with both inputs
 * in one semicolon-separated string.
 */
package com.ixvoro.android.v6app.app.http;

import com.ixvoro.android.v6app.app.util.RandomUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Desc:生成：Header-Authorization字段
 */
public class ApiSigner {
    /**
     * 生成：Header-Authorization字段
     */
    public static String generateSignatureHeader() {
        String ts = Long.toString(System.currentTimeMillis());
        String nonceStr = RandomUtils.randomString(16);

        List<String> strList = new ArrayList<>();
        strList.add(ts);
        strList.add(nonceStr);
        // The signed string joins the two values in comparator order, not insertion order, so its
        // order is set by StringComparator alone.
        Collections.sort(strList, new StringComparator());

        StringBuffer sb = new StringBuffer();
        for (int i=0; i<strList.size(); i++) {
            String str = strList.get(i);
            sb.append(str);
        }

        String sig;
        byte[] rawSignature = EncryptUtils.encryptHmacSHA256(sb.toString().getBytes(), "SIGNING_KEY_PLACEHOLDER".getBytes());
        sig = EncodeUtils.base64Encode2String(rawSignature);
        return String.format("timestamp=%s;nonce=%s;signature=%s",ts, nonceStr, sig);
    }

}
