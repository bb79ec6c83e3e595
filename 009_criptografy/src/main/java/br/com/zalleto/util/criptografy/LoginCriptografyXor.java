/*
 * Reverses the text and XORs each character with 4. Because applying this twice restores the
 * input, getCleanText reuses getCriptoText. For example, "ab" becomes "fe".
 */
package br.com.zalleto.util.criptografy;

class LoginCriptografyXor implements LoginCriptografy {

    @Override
    public String getCriptoText(String cleanText) {

        if (cleanText == null) {
            return null;
        }

        StringBuilder criptotext = new StringBuilder();

        for (int i = cleanText.length() - 1; i >= 0; i--) {
            criptotext.append((char) (cleanText.charAt(i) ^ 4));
        }

        return criptotext.toString();
    }

    @Override
    public String getCleanText(String criptoText) {
        return this.getCriptoText(criptoText);
    }
}
