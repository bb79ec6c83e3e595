// Stand-in for the TCE-SP AUDESP schema class Prazo, written from this project's callers.
package br.gov.sp.tce.api;

public class Prazo {

    private Integer anos;
    private Integer meses;
    private Integer dias;

    public Prazo() {
    }

    public Prazo(Integer anos, Integer meses, Integer dias) {
        this.anos = anos;
        this.meses = meses;
        this.dias = dias;
    }
}
