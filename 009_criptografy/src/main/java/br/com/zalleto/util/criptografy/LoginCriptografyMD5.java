/*
 * Hashes text with MD5 and returns the digest as uppercase hexadecimal: getCriptoText computes the
 * digest and getHashAsString formats it.
 */
package br.com.zalleto.util.criptografy;

import java.security.MessageDigest;

class LoginCriptografyMD5 implements LoginCriptografy{

    private String getHashAsString(byte[] value) {
        StringBuilder hexString = new StringBuilder();

        for (int i = 0; i < value.length; i++) {
            // Adding 0x100 always yields three hex digits, so substring(1) keeps a zero-padded
            // pair: byte 10 gives 266, "10a", then "0a"; byte -1 masks to 255, giving "ff".
            hexString.append(
                    Integer.toString((value[i] & 0xff) + 0x100, 16).substring(1));
        }

        return hexString.toString().toUpperCase();
    }

    @Override
    public String getCriptoText(String cleanText) {

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(cleanText.getBytes());
            byte byteData[] = md.digest();
            //convert the bytes to hex format
            return getHashAsString(byteData);

        } catch (Exception ex) {
            // Any exception, including one from a null cleanText, produces null instead of being
            // thrown.
            return null;
        }
    }

    @Override
    public String getCleanText(String criptoText) {
        return null;
    }
}
