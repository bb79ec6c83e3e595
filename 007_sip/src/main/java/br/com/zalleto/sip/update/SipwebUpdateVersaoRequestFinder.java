/*
 * Extracts the query part of a stored URL string, parsing it only when find is called.
 */
package br.com.zalleto.sip.update;

import java.net.MalformedURLException;
import java.net.URL;

public class SipwebUpdateVersaoRequestFinder {

    private String requestUrl;
    public SipwebUpdateVersaoRequestFinder(String requestUrl) {
        this.requestUrl = requestUrl;
    }
    
    public String find() throws MalformedURLException {
        URL url = new URL(requestUrl);
        return url.getQuery();
    }
}
