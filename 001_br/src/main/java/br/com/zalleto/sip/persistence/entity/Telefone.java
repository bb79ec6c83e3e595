/*
 * Turns a phone string into a digits-only full number, a two-digit area code and a local number,
 * and compares phones only by that digit string. The protected setter is the only writer of the
 * three fields, so they always come from the same input. Subclasses keep their own mapped column
 * and then call it.
 */
package br.com.zalleto.sip.persistence.entity;

public class Telefone {

    private String numeroCompleto;
    private String ddd;
    private String numero;

    public String getNumeroCompleto() {
        return this.numeroCompleto;
    }

    protected void setNumeroCompleto(String numero) {
        if (numero != null) {
            // Strips every non-digit first, so "(11) 9876-5432" becomes "11987654321" before any
            // check runs.
            this.numeroCompleto = numero.replaceAll("\\D+", "");

            if (!this.numeroCompleto.equals("")) {
                // The test runs on the stripped value, so input such as "(0" still counts as a
                // leading zero.
                if (this.numeroCompleto.substring(0, 1).equals("0")) {
                    throw new RuntimeException("Remova os Zeros à esquerda do número");
                }

                if (this.numeroCompleto.length() > 11) {
                    throw new RuntimeException("Limite de Dígitos do Telefone Excedido. Máximo: 11");
                } else if (this.numeroCompleto.length() >= 10) {
                    this.ddd = this.numeroCompleto.substring(0, 2);
                    this.numero = this.numeroCompleto.substring(2, this.numeroCompleto.length());
                } else {
                    this.numero = this.numeroCompleto;
                    this.ddd = "";
                }
            } else {
                this.numero = "";
                this.ddd = "";
            }
        } else {
            // A null input clears all three fields, so every getter then returns null.
            this.ddd = null;
            this.numero = null;
            this.numeroCompleto = null;
        }

    }

    public String getDDD() {
        return this.ddd;
    }

    public String getNumero() {
        return this.numero;
    }

    public String getNumeroCompletoFormatado() {
        // Joins the parts with no space between them. A short number with an empty ddd comes out
        // as "()" followed by its digits.
        return "(" + this.ddd + ")" + this.numero;

    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only numeroCompleto, which matches the single field that equals compares.
        result = prime * result + ((this.numeroCompleto == null) ? 0 : this.numeroCompleto.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so a TelefoneFixo and a TelefoneCelular with the same digits are
        // not equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Telefone other = (Telefone) obj;
        if (this.numeroCompleto == null) {
            if (other.numeroCompleto != null) {
                return false;
            }
        } else if (!this.numeroCompleto.equals(other.numeroCompleto)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return this.getNumeroCompletoFormatado();
    }
}
