// Stand-in for the TCE-SP AUDESP schema class EntidadeDetentora, written from this project's callers.
package br.gov.sp.tce.api;

public class EntidadeDetentora {

    private Integer codigoEntidade;
    private String codigoMunicipio;

    public EntidadeDetentora() {
    }

    public EntidadeDetentora(Integer codigoEntidade, String codigoMunicipio) {
        this.codigoEntidade = codigoEntidade;
        this.codigoMunicipio = codigoMunicipio;
    }

    public Integer getCodigoEntidade() { return codigoEntidade; }
    public void setCodigoEntidade(Integer codigoEntidade) { this.codigoEntidade = codigoEntidade; }
    public String getCodigoMunicipio() { return codigoMunicipio; }
    public void setCodigoMunicipio(String codigoMunicipio) { this.codigoMunicipio = codigoMunicipio; }
}
