/*
 * Embeddable phone stored as digits only in the TELEFONE column. The setter and the one-argument
 * constructor both push the raw input through the inherited parsing.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TelefoneFixo extends Telefone {

    private static final long serialVersionUID = 1L;
    @Column(name = "TELEFONE")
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

    public TelefoneFixo() {
    }

    /**
     * Goes through the setter, so a null argument leaves every field null.
     */
    public TelefoneFixo(String numero) {
        this.setNumeroOriginal(numero);
    }

    @Override
    public String toString() {

        return this.numeroOriginal;
    }

}
