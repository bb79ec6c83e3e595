/*
 * Declares a serializable class that has no fields or methods.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import java.io.Serializable;

public class QualificacaoCadastralEsocialMB implements Serializable {

}
