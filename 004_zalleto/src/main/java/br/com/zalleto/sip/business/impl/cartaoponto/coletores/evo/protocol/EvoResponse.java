/*
 * Parses a device reply whose decrypted text holds '+'-separated fields, keeping the raw and
 * decrypted char arrays and taking a numeric status from the third field.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.protocol;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.protocol.enums.EvoResponseStatus;

import java.util.Arrays;
import java.util.List;

public class EvoResponse {

    /**
     * Stays 0 until a reply with at least three fields is parsed, so getStatus reports E_000
     * before that.
     */
    private int statusCode;
    private char[] body;
    private char[] bodyDecripted;
    private String[] bodySplitted;

    public EvoResponseStatus getStatus() {
        return EvoResponseStatus.of(statusCode);
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public char[] getBody() {
        return body;
    }

    public void setBody(char[] body) {
        this.body = body;
    }

    public char[] getBodyDecripted() {
        return bodyDecripted;
    }

    public void setBodyDecripted(char[] bodyDecripted) {
        if (bodyDecripted.length > 0) {
            // NUL chars are stripped and the split is capped at four parts, so any '+' inside the
            // data keeps it in the last part; "01+RA+000+a+b" gives ["01","RA","000","a+b"] and
            // status 0.
            bodySplitted = new String(bodyDecripted)
                    .replaceAll("\0", "")
                    .split("\\+", 4);
            if (bodySplitted.length > 2) {
                statusCode = Integer.parseInt(bodySplitted[2].substring(0, 3));
            }
        }
        this.bodyDecripted = bodyDecripted;
    }

    public List<String> getBodySplitted() {
        return Arrays.asList(bodySplitted);
    }

    /**
     * Returns the fields from fromIndex to the end (index 3 gives just the data part) and falls
     * back to the full list when the index is out of range.
     */
    public List<String> getBodySplitted(int fromIndex) {
        try {
            return getBodySplitted().subList(fromIndex, bodySplitted.length);
        } catch (Exception ex) {
            return getBodySplitted();
        }
    }

    @Override
    public String toString() {
        return String.valueOf(bodyDecripted);
    }

}
