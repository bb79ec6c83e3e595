// Stand-in for the TCE-SP AUDESP schema class MunicipioEntidade, written from this project's callers.
package br.gov.sp.tce.api;

public class MunicipioEntidade {

    private String codigoMunicipio;
    private Integer codigoEntidade;

    public String getCodigoMunicipio() { return codigoMunicipio; }
    public void setCodigoMunicipio(String codigoMunicipio) { this.codigoMunicipio = codigoMunicipio; }
    public Integer getCodigoEntidade() { return codigoEntidade; }
    public void setCodigoEntidade(Integer codigoEntidade) { this.codigoEntidade = codigoEntidade; }
}
