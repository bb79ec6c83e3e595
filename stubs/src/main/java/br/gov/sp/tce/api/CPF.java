// Stand-in for the TCE-SP AUDESP schema class CPF, written from this project's callers.
package br.gov.sp.tce.api;

public class CPF {

    private String numero;
    private String tipo;

    public String getNumero() { return numero; }
    public void setNumero(String numero) { this.numero = numero; }
    public void setTipo(String tipo) { this.tipo = tipo; }
}
