// Stand-in for the TCE-SP AUDESP schema class Classificados, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;

public class Classificados {

    private List<Classificado> classificado = new ArrayList<>();

    public void addClassificado(Classificado c) {
        classificado.add(c);
    }

    public static class Classificado {

        private CPF cpf;
        private String nome;
        private Integer ordemClassificacao;
        private Short codigoTipoGrupoEspecial;

        public Classificado() {
        }

        public Classificado(CPF cpf, String nome, Integer ordemClassificacao, Short codigoTipoGrupoEspecial) {
            this.cpf = cpf;
            this.nome = nome;
            this.ordemClassificacao = ordemClassificacao;
            this.codigoTipoGrupoEspecial = codigoTipoGrupoEspecial;
        }

        public CPF getCpf() { return cpf; }
        public void setCpf(CPF cpf) { this.cpf = cpf; }
        public String getNome() { return nome; }
        public void setNome(String nome) { this.nome = nome; }
        public Integer getOrdemClassificacao() { return ordemClassificacao; }
        public Short getCodigoTipoGrupoEspecial() { return codigoTipoGrupoEspecial; }
    }
}
