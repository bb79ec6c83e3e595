// Stand-in for the TCE-SP AUDESP schema class Descritor, written from this project's callers.
package br.gov.sp.tce.api;

import javax.xml.datatype.XMLGregorianCalendar;

public class Descritor {

    private String municipio;
    private Integer entidade;
    private Integer anoExercicio;
    private TipoDocumento tipoDocumento;
    private XMLGregorianCalendar dataCriacaoXML;

    public void setMunicipio(String municipio) { this.municipio = municipio; }
    public Integer getEntidade() { return entidade; }
    public void setEntidade(Integer entidade) { this.entidade = entidade; }
    public Integer getAnoExercicio() { return anoExercicio; }
    public void setAnoExercicio(Integer anoExercicio) { this.anoExercicio = anoExercicio; }
    public TipoDocumento getTipoDocumento() { return tipoDocumento; }
    public void setTipoDocumento(TipoDocumento tipoDocumento) { this.tipoDocumento = tipoDocumento; }
    public void setDataCriacaoXML(XMLGregorianCalendar dataCriacaoXML) { this.dataCriacaoXML = dataCriacaoXML; }
}
