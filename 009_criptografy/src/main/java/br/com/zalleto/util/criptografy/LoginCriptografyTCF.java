/*
 * Reverses the text, then XORs each character with a key byte built from one FKey character plus
 * the position.
 */
package br.com.zalleto.util.criptografy;

class LoginCriptografyTCF implements LoginCriptografy {

    static final String FKey = "@#$%";

    @Override
    public String getCriptoText(String cleanText) {

        cleanText = new StringBuilder(cleanText).reverse().toString();
        StringBuilder result = new StringBuilder();
        int pos = 0;
        while (pos < cleanText.length()) {
            // At position 0, FKey index 1 is '#' (35), and adding 1 gives key 36. The indexes
            // cycle 1, 2, 3, 0.
            char s = LoginCriptografyTCF.FKey.charAt((pos + 1) % LoginCriptografyTCF.FKey.length());
            Byte bkey = Byte.valueOf((byte)(s + pos + 1));
            result.append((char) (cleanText.charAt(pos) ^ bkey));
            pos++;
        }
        return result.toString();
    }

    @Override
    public String getCleanText(String criptoText) {
        return null;
    }
}
