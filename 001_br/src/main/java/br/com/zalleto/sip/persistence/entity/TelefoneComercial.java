/*
 * Embeddable phone stored as digits only in the TELEFONE_COMERCIAL column. Setting it, directly or
 * through the constructor, also derives the inherited area code and number.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TelefoneComercial extends Telefone {

    private static final long serialVersionUID = 1L;
    @Column(name = "TELEFONE_COMERCIAL")
    private String numeroOriginal;

    public String getNumeroOriginal() {
        return this.numeroOriginal;
    }

    public void setNumeroOriginal(String numero) {
        if (numero != null) {
            this.numeroOriginal = numero.replaceAll("\\D+", "");
            setNumeroCompleto(numero);
        } else {
            this.numeroOriginal = null;
            setNumeroCompleto(null);
        }
    }

    public TelefoneComercial() {
    }

    /**
     * Runs the same path as the setter, so construction fails on a leading zero or on more than 11
     * digits.
     */
    public TelefoneComercial(String numero) {
        this.setNumeroOriginal(numero);
    }

    @Override
    public String toString() {

        return this.numeroOriginal;
    }

}
