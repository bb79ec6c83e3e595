// Stand-in for the TCE-SP AUDESP schema class ListaAposentados, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class ListaAposentados {

    private List<Aposentado> aposentados = new ArrayList<>();

    public List<Aposentado> getAposentados() { return aposentados; }

    public static class Aposentado {

        private String codigoMunicipioLotacao;
        private Integer codigoEntidadeLotacao;
        private String codigoCargo;
        private String nomeCargo;
        private XMLGregorianCalendar dataLotacao;
        private XMLGregorianCalendar dataExercicio;
        private CPF cpf;
        private String pisPasep;
        private String nome;
        private XMLGregorianCalendar dataAposentadoria;
        private XMLGregorianCalendar dataExpedicaoAposentadoria;
        private Short tipoAposentadoria;
        private Short tipoRegimePrevidencia;
        private Short tipoProventos;
        private String fundamentoLegal;
        private Long contagemTempoAposentadoriaAte31dez2003;
        private Long contagemTempoAposentadoriaAte16dez1998;
        private Long tempoServicoPublico;
        private Long tempoServicoIniciativaPrivada;
        private XMLGregorianCalendar dataAdmissaoServicoPublico;
        private CPF cpfResponsavelAtoAposentadoria;

        public void setCodigoMunicipioLotacao(String codigoMunicipioLotacao) { this.codigoMunicipioLotacao = codigoMunicipioLotacao; }
        public void setCodigoEntidadeLotacao(Integer codigoEntidadeLotacao) { this.codigoEntidadeLotacao = codigoEntidadeLotacao; }
        public String getCodigoCargo() { return codigoCargo; }
        public void setCodigoCargo(String codigoCargo) { this.codigoCargo = codigoCargo; }
        public String getNomeCargo() { return nomeCargo; }
        public void setNomeCargo(String nomeCargo) { this.nomeCargo = nomeCargo; }
        public XMLGregorianCalendar getDataLotacao() { return dataLotacao; }
        public void setDataLotacao(XMLGregorianCalendar dataLotacao) { this.dataLotacao = dataLotacao; }
        public XMLGregorianCalendar getDataExercicio() { return dataExercicio; }
        public void setDataExercicio(XMLGregorianCalendar dataExercicio) { this.dataExercicio = dataExercicio; }
        public CPF getCpf() { return cpf; }
        public void setCpf(CPF cpf) { this.cpf = cpf; }
        public String getPisPasep() { return pisPasep; }
        public void setPisPasep(String pisPasep) { this.pisPasep = pisPasep; }
        public String getNome() { return nome; }
        public void setNome(String nome) { this.nome = nome; }
        public XMLGregorianCalendar getDataAposentadoria() { return dataAposentadoria; }
        public void setDataAposentadoria(XMLGregorianCalendar dataAposentadoria) { this.dataAposentadoria = dataAposentadoria; }
        public void setDataExpedicaoAposentadoria(XMLGregorianCalendar dataExpedicaoAposentadoria) { this.dataExpedicaoAposentadoria = dataExpedicaoAposentadoria; }
        public Short getTipoAposentadoria() { return tipoAposentadoria; }
        public void setTipoAposentadoria(Short tipoAposentadoria) { this.tipoAposentadoria = tipoAposentadoria; }
        public Short getTipoRegimePrevidencia() { return tipoRegimePrevidencia; }
        public void setTipoRegimePrevidencia(Short tipoRegimePrevidencia) { this.tipoRegimePrevidencia = tipoRegimePrevidencia; }
        public Short getTipoProventos() { return tipoProventos; }
        public void setTipoProventos(Short tipoProventos) { this.tipoProventos = tipoProventos; }
        public String getFundamentoLegal() { return fundamentoLegal; }
        public void setFundamentoLegal(String fundamentoLegal) { this.fundamentoLegal = fundamentoLegal; }
        public void setContagemTempoAposentadoriaAte31dez2003(Long contagemTempoAposentadoriaAte31dez2003) { this.contagemTempoAposentadoriaAte31dez2003 = contagemTempoAposentadoriaAte31dez2003; }
        public void setContagemTempoAposentadoriaAte16dez1998(Long contagemTempoAposentadoriaAte16dez1998) { this.contagemTempoAposentadoriaAte16dez1998 = contagemTempoAposentadoriaAte16dez1998; }
        public void setTempoServicoPublico(Long tempoServicoPublico) { this.tempoServicoPublico = tempoServicoPublico; }
        public void setTempoServicoIniciativaPrivada(Long tempoServicoIniciativaPrivada) { this.tempoServicoIniciativaPrivada = tempoServicoIniciativaPrivada; }
        public XMLGregorianCalendar getDataAdmissaoServicoPublico() { return dataAdmissaoServicoPublico; }
        public void setDataAdmissaoServicoPublico(XMLGregorianCalendar dataAdmissaoServicoPublico) { this.dataAdmissaoServicoPublico = dataAdmissaoServicoPublico; }
        public void setCpfResponsavelAtoAposentadoria(CPF cpfResponsavelAtoAposentadoria) { this.cpfResponsavelAtoAposentadoria = cpfResponsavelAtoAposentadoria; }
    }
}
