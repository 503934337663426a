// Small replacement for the request-signing library (not served by any registry): the signature
// is the input hashed with SHA-256 as many times as the caller's round count, as lower-case hex.
package cn.lannenia.common.libs;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class WeliLib {

    private static final WeliLib INSTANCE = new WeliLib();
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private WeliLib() {
    }

    public static WeliLib getInstance() {
        return INSTANCE;
    }

    /**
     * hex(SHA-256(...SHA-256(input)...)), applied max(1, rounds) times; each round hashes the
     * previous hex text. A null input counts as "".
     */
    public String doTheEncrypt(String input, int rounds) {
        String text = input == null ? "" : input;
        int n = Math.max(1, rounds);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (int i = 0; i < n; i++) {
                text = hex(digest.digest(text.getBytes(UTF_8)));
            }
            return text;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 unavailable", e);
        }
    }

    private static String hex(byte[] bytes) {
        char[] digits = "0123456789abcdef".toCharArray();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(digits[(b >> 4) & 0xf]).append(digits[b & 0xf]);
        }
        return sb.toString();
    }
}
