// Stand-in for the TCE-SP AUDESP schema class ListaHistoricoLotacaoAgentePublico, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class ListaHistoricoLotacaoAgentePublico {

    private List<HistoricoLotacaoAgentePublico> historicoLotacaoAgentePublico = new ArrayList<>();

    public List<HistoricoLotacaoAgentePublico> getHistoricoLotacaoAgentePublico() { return historicoLotacaoAgentePublico; }

    public static class HistoricoLotacaoAgentePublico {

        private String nome;
        private CPF cpf;
        private XMLGregorianCalendar dataLotacao;
        private XMLGregorianCalendar dataExercicio;
        private String codigoCargo;
        private Integer codigoEntidadeCargo;
        private String codigoMunicipioCargo;
        private String codigoFuncao;
        private Integer codigoEntidadeFuncao;
        private String codigoMunicipioFuncao;
        private XMLGregorianCalendar dataHistoricoLotacao;
        private Short situacao;
        private Short tipoAposentadoria;
        private Integer codigoEntidadeLotacao;
        private String codigoMunicipioLotacao;
        private XMLGregorianCalendar dataRetornoAfastamento;

        public String getNome() { return nome; }
        public void setNome(String nome) { this.nome = nome; }
        public CPF getCpf() { return cpf; }
        public void setCpf(CPF cpf) { this.cpf = cpf; }
        public XMLGregorianCalendar getDataLotacao() { return dataLotacao; }
        public void setDataLotacao(XMLGregorianCalendar dataLotacao) { this.dataLotacao = dataLotacao; }
        public XMLGregorianCalendar getDataExercicio() { return dataExercicio; }
        public void setDataExercicio(XMLGregorianCalendar dataExercicio) { this.dataExercicio = dataExercicio; }
        public String getCodigoCargo() { return codigoCargo; }
        public void setCodigoCargo(String codigoCargo) { this.codigoCargo = codigoCargo; }
        public Integer getCodigoEntidadeCargo() { return codigoEntidadeCargo; }
        public void setCodigoEntidadeCargo(Integer codigoEntidadeCargo) { this.codigoEntidadeCargo = codigoEntidadeCargo; }
        public String getCodigoMunicipioCargo() { return codigoMunicipioCargo; }
        public void setCodigoMunicipioCargo(String codigoMunicipioCargo) { this.codigoMunicipioCargo = codigoMunicipioCargo; }
        public String getCodigoFuncao() { return codigoFuncao; }
        public void setCodigoFuncao(String codigoFuncao) { this.codigoFuncao = codigoFuncao; }
        public Integer getCodigoEntidadeFuncao() { return codigoEntidadeFuncao; }
        public void setCodigoEntidadeFuncao(Integer codigoEntidadeFuncao) { this.codigoEntidadeFuncao = codigoEntidadeFuncao; }
        public String getCodigoMunicipioFuncao() { return codigoMunicipioFuncao; }
        public void setCodigoMunicipioFuncao(String codigoMunicipioFuncao) { this.codigoMunicipioFuncao = codigoMunicipioFuncao; }
        public void setDataHistoricoLotacao(XMLGregorianCalendar dataHistoricoLotacao) { this.dataHistoricoLotacao = dataHistoricoLotacao; }
        public Short getSituacao() { return situacao; }
        public void setSituacao(Short situacao) { this.situacao = situacao; }
        public Short getTipoAposentadoria() { return tipoAposentadoria; }
        public void setTipoAposentadoria(Short tipoAposentadoria) { this.tipoAposentadoria = tipoAposentadoria; }
        public void setCodigoEntidadeLotacao(Integer codigoEntidadeLotacao) { this.codigoEntidadeLotacao = codigoEntidadeLotacao; }
        public void setCodigoMunicipioLotacao(String codigoMunicipioLotacao) { this.codigoMunicipioLotacao = codigoMunicipioLotacao; }
        public XMLGregorianCalendar getDataRetornoAfastamento() { return dataRetornoAfastamento; }
        public void setDataRetornoAfastamento(XMLGregorianCalendar dataRetornoAfastamento) { this.dataRetornoAfastamento = dataRetornoAfastamento; }
    }
}
