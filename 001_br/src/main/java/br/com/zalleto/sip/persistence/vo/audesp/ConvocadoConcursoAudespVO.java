/*
 * Holds one person called up in a contest: CPF, call order, the history of situations and a
 * special-group code. The current situation is not stored: getDataSituacao and getSituacao each
 * pick it again from the history through getSituacaoAtual. The nested comparator sorts by call
 * order, ascending.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.persistence.entity.ConcursoConvocadoSituacao;
import br.com.zalleto.sip.persistence.entity.ConcursoConvocadoSituacaoEnum;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ConvocadoConcursoAudespVO {

    private final String cpf;
    private final Integer ordemConvocacao;
    private final List<ConcursoConvocadoSituacao> situacoes;
    private final Short codigoTipoGrupoEspecial;

    public ConvocadoConcursoAudespVO(String cpf, Integer ordemConvocacao, List<ConcursoConvocadoSituacao> situacoes, boolean deficiente, boolean afrodescendente) {
        this.cpf = cpf;
        this.ordemConvocacao = ordemConvocacao;
        // Stored as passed, without a copy, so later changes to the caller's list change which
        // situation counts as current.
        this.situacoes = situacoes;
        // Disability takes precedence. If deficiente is true the code is 2 whatever the other flag
        // is; only afrodescendente gives 1; neither gives null.
        this.codigoTipoGrupoEspecial = !deficiente && !afrodescendente ? null : (short) (deficiente ? 2 : 1);
    }

    public String getCpf() {
        return cpf;
    }

    public Integer getOrdemConvocacao() {
        return ordemConvocacao;
    }


    public List<ConcursoConvocadoSituacao> getSituacoes() {
        return situacoes;
    }

    public Short getCodigoTipoGrupoEspecial() {
        return codigoTipoGrupoEspecial;
    }

    /**
     * The current situation: the latest-dated entry of situacoes, an undated entry counting as the
     * latest; null when there is none.
     */
    private ConcursoConvocadoSituacao getSituacaoAtual() {
        return situacoes == null || situacoes.isEmpty() ? null
                : Collections.max(situacoes, Comparator.comparing(ConcursoConvocadoSituacao::getData, Comparator.nullsLast(Comparator.<Date>naturalOrder())));
    }

    public Date getDataSituacao() {
        ConcursoConvocadoSituacao situacaoAtual = getSituacaoAtual();
        return situacaoAtual != null ? situacaoAtual.getData() : null;
    }

    public ConcursoConvocadoSituacaoEnum getSituacao() {
        ConcursoConvocadoSituacao situacaoAtual = getSituacaoAtual();
        return situacaoAtual != null ? situacaoAtual.getSituacao() : null;
    }

    public static class ConvocadoConcursoAudespVOComparator implements Comparator<ConvocadoConcursoAudespVO> {

        @Override
        public int compare(ConvocadoConcursoAudespVO o1, ConvocadoConcursoAudespVO o2) {
            // Both call orders must be non-null, or Integer.compareTo throws NullPointerException.
            // Example: orders 3 and 1 give a positive result, so the person with order 1 sorts
            // first.
            return o1.getOrdemConvocacao().compareTo(o2.getOrdemConvocacao());
        }

    }

}
