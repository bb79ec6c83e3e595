/*
 * Pairs a Concurso with three counters, inscritos, aprovados and convocados, which callers fill
 * through setters. Identity comes from the concurso's codigo, so two summaries with the same
 * codigo are equal whatever their counts.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.Concurso;

public class ConcursoSummaryVo {

    private final Concurso concurso;

    /**
     * Counters start at 0 rather than null, so a summary nobody updated still reports zero.
     */
    private Integer quantidadeInscritos = 0;
    private Integer quantidadeAprovados = 0;
    private Integer quantidadeConvocados = 0;

    public ConcursoSummaryVo(Concurso concurso) {
        super();
        this.concurso = concurso;
    }

    public Integer getQuantidadeAprovados() {
        return quantidadeAprovados;
    }

    public void setQuantidadeAprovados(Integer quantidadeAprovados) {
        this.quantidadeAprovados = quantidadeAprovados;
    }

    public Integer getQuantidadeConvocados() {
        return quantidadeConvocados;
    }

    public void setQuantidadeConvocados(Integer quantidadeConvocados) {
        this.quantidadeConvocados = quantidadeConvocados;
    }

    /**
     * Hashes only concurso.getCodigo(), with a null codigo counting as 0. The concurso itself must
     * not be null, because both this method and equals dereference it.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((concurso.getCodigo() == null) ? 0 : concurso.getCodigo().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ConcursoSummaryVo other = (ConcursoSummaryVo) obj;
        if (concurso.getCodigo() == null) {
            if (other.concurso.getCodigo() != null)
                return false;
        } else if (!concurso.getCodigo().equals(other.concurso.getCodigo()))
            return false;
        return true;
    }

    public Concurso getConcurso() {
        return concurso;
    }

    /**
     * Returns int by unboxing. The field starts at 0 and its only setter takes an int, so it can
     * never be null here.
     */
    public int getQuantidadeInscritos() {
        return this.quantidadeInscritos;
    }

    public void setQuantidadeInscritos(int quantidadeInscritos) {
        this.quantidadeInscritos = quantidadeInscritos;
    }
}
