// Stand-in for the TCE-SP AUDESP schema class ListaLotacaoAgentePublico, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

public class ListaLotacaoAgentePublico {

    private List<LotacaoAgentePublico> lotacaoAgentePublico = new ArrayList<>();

    public List<LotacaoAgentePublico> getLotacaoAgentePublico() { return lotacaoAgentePublico; }

    @XmlType(name = "")
    public static class LotacaoAgentePublico {

        private String nome;
        private CPF cpf;
        private XMLGregorianCalendar dataLotacao;
        private XMLGregorianCalendar dataExercicio;
        private Short exercicioAtividade;
        private String unidadeLotacao;
        private String funcaoGoverno;
        private Short formaProvimento;
        private String codigoCargo;
        private Integer codigoEntidadeCargo;
        private String codigoMunicipioCargo;
        private String codigoFuncao;
        private Integer codigoEntidadeFuncao;
        private String codigoMunicipioFuncao;
        private String cargoRemunerado;

        public String getNome() { return nome; }
        public void setNome(String nome) { this.nome = nome; }
        public CPF getCpf() { return cpf; }
        public void setCpf(CPF cpf) { this.cpf = cpf; }
        public XMLGregorianCalendar getDataLotacao() { return dataLotacao; }
        public void setDataLotacao(XMLGregorianCalendar dataLotacao) { this.dataLotacao = dataLotacao; }
        public XMLGregorianCalendar getDataExercicio() { return dataExercicio; }
        public void setDataExercicio(XMLGregorianCalendar dataExercicio) { this.dataExercicio = dataExercicio; }
        public void setExercicioAtividade(Short exercicioAtividade) { this.exercicioAtividade = exercicioAtividade; }
        public void setUnidadeLotacao(String unidadeLotacao) { this.unidadeLotacao = unidadeLotacao; }
        public String getFuncaoGoverno() { return funcaoGoverno; }
        public void setFuncaoGoverno(String funcaoGoverno) { this.funcaoGoverno = funcaoGoverno; }
        public Short getFormaProvimento() { return formaProvimento; }
        public void setFormaProvimento(Short formaProvimento) { this.formaProvimento = formaProvimento; }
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
        public void setCargoRemunerado(String cargoRemunerado) { this.cargoRemunerado = cargoRemunerado; }
    }
}
