// Stand-in for the TCE-SP AUDESP schema class DadosAposentadoriaPensao, written from this project's callers.
package br.gov.sp.tce.api;

import javax.xml.datatype.XMLGregorianCalendar;

public class DadosAposentadoriaPensao {

    private MunicipioEntidade municipioEntidade;
    private String cargoOrigem;
    private String semInformacaoDeCargo;
    private XMLGregorianCalendar dataAposentadoriaPensao;

    public void setMunicipioEntidade(MunicipioEntidade municipioEntidade) { this.municipioEntidade = municipioEntidade; }
    public String getCargoOrigem() { return cargoOrigem; }
    public void setCargoOrigem(String cargoOrigem) { this.cargoOrigem = cargoOrigem; }
    public void setSemInformacaoDeCargo(String semInformacaoDeCargo) { this.semInformacaoDeCargo = semInformacaoDeCargo; }
    public void setDataAposentadoriaPensao(XMLGregorianCalendar dataAposentadoriaPensao) { this.dataAposentadoriaPensao = dataAposentadoriaPensao; }
}
