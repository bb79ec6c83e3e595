// Stand-in for the TCE-SP AUDESP schema class DadosClassificacao, written from this project's callers.
package br.gov.sp.tce.api;

import javax.xml.datatype.XMLGregorianCalendar;

public class DadosClassificacao {

    private CargoFuncaoEdital cargoFuncaoEdital;
    private XMLGregorianCalendar dataPublicacaoResultadoFinal;
    private XMLGregorianCalendar dataEditalHomologacao;
    private XMLGregorianCalendar dataHomologacao;
    private XMLGregorianCalendar dataPublicacaoHomologacao;
    private CPF cpfResponsavelHomologacao;
    private String cargoResponsavelHomologacao;
    private String funcaoResponsavelHomologacao;

    public DadosClassificacao() {
    }

    public DadosClassificacao(CargoFuncaoEdital cargoFuncaoEdital, XMLGregorianCalendar dataPublicacaoResultadoFinal, XMLGregorianCalendar dataEditalHomologacao, XMLGregorianCalendar dataHomologacao, XMLGregorianCalendar dataPublicacaoHomologacao, CPF cpfResponsavelHomologacao, String cargoResponsavelHomologacao, String funcaoResponsavelHomologacao) {
        this.cargoFuncaoEdital = cargoFuncaoEdital;
        this.dataPublicacaoResultadoFinal = dataPublicacaoResultadoFinal;
        this.dataEditalHomologacao = dataEditalHomologacao;
        this.dataHomologacao = dataHomologacao;
        this.dataPublicacaoHomologacao = dataPublicacaoHomologacao;
        this.cpfResponsavelHomologacao = cpfResponsavelHomologacao;
        this.cargoResponsavelHomologacao = cargoResponsavelHomologacao;
        this.funcaoResponsavelHomologacao = funcaoResponsavelHomologacao;
    }

    public CargoFuncaoEdital getCargoFuncaoEdital() { return cargoFuncaoEdital; }
}
