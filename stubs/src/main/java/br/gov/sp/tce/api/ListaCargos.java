// Stand-in for the TCE-SP AUDESP schema class ListaCargos, written from this project's callers.
package br.gov.sp.tce.api;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class ListaCargos {

    private List<Cargo> cargo = new ArrayList<>();

    public List<Cargo> getCargo() { return cargo; }

    public static class Cargo {

        private String codigoCargo;
        private String nomeCargo;
        private Short tipoCargo;
        private Short escolaridade;
        private Short formaProvimento;
        private Short exercicioAtividade;
        private Short regimeJuridico;
        private BigInteger totalHorasTrabalho;
        private String cargoPolitico;
        private ResponsavelPelaEntidade responsavelPelaEntidade;

        public String getCodigoCargo() { return codigoCargo; }
        public void setCodigoCargo(String codigoCargo) { this.codigoCargo = codigoCargo; }
        public String getNomeCargo() { return nomeCargo; }
        public void setNomeCargo(String nomeCargo) { this.nomeCargo = nomeCargo; }
        public Short getTipoCargo() { return tipoCargo; }
        public void setTipoCargo(Short tipoCargo) { this.tipoCargo = tipoCargo; }
        public Short getEscolaridade() { return escolaridade; }
        public void setEscolaridade(Short escolaridade) { this.escolaridade = escolaridade; }
        public Short getFormaProvimento() { return formaProvimento; }
        public void setFormaProvimento(Short formaProvimento) { this.formaProvimento = formaProvimento; }
        public void setExercicioAtividade(Short exercicioAtividade) { this.exercicioAtividade = exercicioAtividade; }
        public Short getRegimeJuridico() { return regimeJuridico; }
        public void setRegimeJuridico(Short regimeJuridico) { this.regimeJuridico = regimeJuridico; }
        public void setTotalHorasTrabalho(BigInteger totalHorasTrabalho) { this.totalHorasTrabalho = totalHorasTrabalho; }
        public String getCargoPolitico() { return cargoPolitico; }
        public void setCargoPolitico(String cargoPolitico) { this.cargoPolitico = cargoPolitico; }
        public void setResponsavelPelaEntidade(ResponsavelPelaEntidade responsavelPelaEntidade) { this.responsavelPelaEntidade = responsavelPelaEntidade; }

        public static class ResponsavelPelaEntidade {

            private List<Vigencia> vigencia = new ArrayList<>();

            public List<Vigencia> getVigencia() { return vigencia; }

            public static class Vigencia {

                private XMLGregorianCalendar dataInicial;

                public XMLGregorianCalendar getDataInicial() { return dataInicial; }
                public void setDataInicial(XMLGregorianCalendar dataInicial) { this.dataInicial = dataInicial; }
            }
        }
    }
}
