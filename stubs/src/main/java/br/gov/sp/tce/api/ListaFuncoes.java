// Stand-in for the TCE-SP AUDESP schema class ListaFuncoes, written from this project's callers.
package br.gov.sp.tce.api;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class ListaFuncoes {

    private List<Funcao> funcao = new ArrayList<>();

    public List<Funcao> getFuncao() { return funcao; }

    public static class Funcao {

        private String codigoFuncao;
        private String nomeFuncao;
        private Short tipoFuncao;
        private Short escolaridade;
        private Short formaProvimento;
        private Short exercicioAtividade;
        private Short regimeJuridico;
        private BigInteger totalHorasTrabalho;

        public String getCodigoFuncao() { return codigoFuncao; }
        public void setCodigoFuncao(String codigoFuncao) { this.codigoFuncao = codigoFuncao; }
        public String getNomeFuncao() { return nomeFuncao; }
        public void setNomeFuncao(String nomeFuncao) { this.nomeFuncao = nomeFuncao; }
        public Short getTipoFuncao() { return tipoFuncao; }
        public void setTipoFuncao(Short tipoFuncao) { this.tipoFuncao = tipoFuncao; }
        public Short getEscolaridade() { return escolaridade; }
        public void setEscolaridade(Short escolaridade) { this.escolaridade = escolaridade; }
        public Short getFormaProvimento() { return formaProvimento; }
        public void setFormaProvimento(Short formaProvimento) { this.formaProvimento = formaProvimento; }
        public Short getExercicioAtividade() { return exercicioAtividade; }
        public void setExercicioAtividade(Short exercicioAtividade) { this.exercicioAtividade = exercicioAtividade; }
        public Short getRegimeJuridico() { return regimeJuridico; }
        public void setRegimeJuridico(Short regimeJuridico) { this.regimeJuridico = regimeJuridico; }
        public BigInteger getTotalHorasTrabalho() { return totalHorasTrabalho; }
        public void setTotalHorasTrabalho(BigInteger totalHorasTrabalho) { this.totalHorasTrabalho = totalHorasTrabalho; }
    }
}
