/*
 * Represents one classified candidate for the report: CPF, name stripped of accents,
 * classification order and a special-group code. The nested comparator orders candidates by
 * classification.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPUtil;

import java.util.Comparator;

public class ClassificadoConcursoAudespVO {

    private final String cpf;
    private final String nome;
    private final Integer ordemClassificacao;
    private final Short codigoTipoGrupoEspecial;

    public ClassificadoConcursoAudespVO(String cpf, String nome, Integer ordemClassificacao, Boolean deficiente, Boolean afrodescendente) {
        this.cpf = cpf;
        this.nome = SIPUtil.getSemAcento(nome);
        this.ordemClassificacao = ordemClassificacao;
        // Both flags are unboxed, so neither may be null. Disability wins when both are set:
        // deficiente gives 2, afrodescendente alone gives 1, and neither gives null.
        this.codigoTipoGrupoEspecial = deficiente || afrodescendente ? (short) (deficiente ? 2 : 1) : null;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public Integer getOrdemClassificacao() {
        return ordemClassificacao;
    }

    public Short getCodigoTipoGrupoEspecial() {
        return codigoTipoGrupoEspecial;
    }

    public static class ClassificadoConcursoAudespVOComparator implements Comparator<ClassificadoConcursoAudespVO> {

        @Override
        public int compare(ClassificadoConcursoAudespVO o1, ClassificadoConcursoAudespVO o2) {
            // Sorts ascending by order. Both orders must be non-null for compareTo to work.
            return o1.getOrdemClassificacao().compareTo(o2.getOrdemClassificacao());
        }

    }

}
