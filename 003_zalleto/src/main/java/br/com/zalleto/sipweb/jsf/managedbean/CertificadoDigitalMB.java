/*
 * Declares an empty serializable class with no fields or methods.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import java.io.Serializable;

public class CertificadoDigitalMB  implements Serializable{
}
