/*
 * Embeddable phone stored as digits only in the CELULAR column. Setting that value also fills the
 * inherited area code and number.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TelefoneCelular extends Telefone {

    private static final long serialVersionUID = 1L;
    @Column(name = "CELULAR")
    private String numeroOriginal;

    public String getNumeroOriginal() {
        return this.numeroOriginal;
    }

    public void setNumeroOriginal(String numero) {
        if (numero != null) {
            // The column keeps the stripped digits. The inherited parsing then throws on a leading
            // zero or on more than 11 digits.
            this.numeroOriginal = numero.replaceAll("\\D+", "");
            setNumeroCompleto(numero);
        } else {
            this.numeroOriginal = null;
            setNumeroCompleto(null);
        }

    }

    @Override
    public String toString() {

        return this.numeroOriginal;
    }

}
