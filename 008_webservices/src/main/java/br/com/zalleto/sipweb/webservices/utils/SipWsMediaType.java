/*
 * Holds the media type string shared by the CSV providers' @Produces.
 */
package br.com.zalleto.sipweb.webservices.utils;

public class SipWsMediaType {
    public static final String TEXT_CSV = "text/csv";
}
