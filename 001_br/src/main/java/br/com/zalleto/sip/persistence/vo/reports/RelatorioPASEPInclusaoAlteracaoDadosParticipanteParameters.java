/*
 * Carries the inputs for the PASEP participant data report: the filter selections, the entidade,
 * and the operation to report. The operation starts as INCLUSAO until setOperacao changes it.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelatorioPASEPInclusaoAlteracaoDadosParticipanteParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    private Operacoes operacao = Operacoes.INCLUSAO;

    /**
     * Builds a new array on every call, listing the three operations in declaration order, so a
     * caller can modify the result without affecting later calls.
     */
    public Operacoes[] getAllOperacao() {
        Operacoes[] enumAll = {Operacoes.INCLUSAO, Operacoes.ALTERACAO, Operacoes.ATIVACAO};
        return enumAll;
    }

    public enum Operacoes {

        INCLUSAO("Inclusão"),
        ALTERACAO("Alteração"),
        ATIVACAO("Ativação");

        /**
         * Human-readable label for each operation, fixed per constant through the constructor.
         */
        private final String descricao;

        private Operacoes(String descricao) {
            this.descricao = descricao;
        }

        public String getDescricao() {
            return descricao;
        }

    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public Operacoes getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacoes operacao) {
        this.operacao = operacao;
    }

}
