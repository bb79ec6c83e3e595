/*
 * Holds one summary row of FGTS to be paid, produced by either of two JPQL constructor queries
 * over the bases of one year's references. SELECT_COM_GRFC covers bases whose SEFIP movement shows
 * a GRFC payment in that year. SELECT_SEM_GRFC covers bases of workers with no such movement. Both
 * aggregate without GROUP BY, so each returns a single row tagged by the literal cast into grfc.
 * Both need :entidadeCodigo, :ano and a collection for :referenciasTipos.
 */
package br.com.zalleto.sip.persistence.vo.reports;

public class ResumoRelacaoFGTSRecolherVO {

    /**
     * Joins b.movtoSefip directly and requires recolheugrfc = 'S' with a start year equal to
     * r.ano, so bases without such a movement drop out. The inner COALESCE counts each null part
     * as 0, and the outer one returns 0 instead of null when nothing matches. COALESCE(r.situacao,
     * 0) = 0 treats a null situacao as 0. Example: one worker with bases in three references gives
     * qtdItens 3 and qtd 1.
     */
    public static final String SELECT_COM_GRFC = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ResumoRelacaoFGTSRecolherVO( \n"
            + "CAST('Com GRFC' AS string), \n"
            + "COUNT (b.basesPK.registro), COUNT(DISTINCT b.basesPK.registro), \n"
            + "COALESCE (SUM(COALESCE(b.baseFgtsMes,0) + COALESCE(b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)), 0) AS base, \n"
            + "COALESCE (SUM(b.fgtsLeiComplementar110), 0), \n"
            + "COALESCE (SUM(COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0)), 0) AS VALORFGTS) \n"
            + "FROM Referencia r \n"
            + "LEFT JOIN r.basesList b \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN b.movtoSefip m \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN b.vinculo v \n"
            + "LEFT JOIN b.categoriaFuncional cf \n"
            + "WHERE r.entidadeCodigo = :entidadeCodigo  \n"
            + "AND r.ano = :ano  \n"
            + "AND COALESCE(r.situacao, 0) = 0 \n"
            + "AND r.tipo IN (:referenciasTipos) \n"
            + "AND t.fgtsOptante = 'S' \n"
            + "AND m.recolheugrfc = 'S' AND EXTRACT(YEAR FROM m.dataInicio) = r.ano \n";

    /**
     * Anti-join: Hibernate's WITH keeps only the worker's GRFC movements started in :ano, and
     * m.registro IS NULL then keeps bases whose worker has none. A non-matching left join yields
     * exactly one null m per base, so counts are not multiplied. Only bases with a positive FGTS
     * base, LC 110 amount or FGTS value are kept.
     */
    public static final String SELECT_SEM_GRFC = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ResumoRelacaoFGTSRecolherVO( \n"
            + "CAST('SEM GRFC' AS string), \n"
            + "COUNT (b.basesPK.registro), COUNT(DISTINCT b.basesPK.registro), \n"
            + "COALESCE (SUM(COALESCE(b.baseFgtsMes,0) + COALESCE(b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)), 0) AS base, \n"
            + "COALESCE (SUM(b.fgtsLeiComplementar110), 0), \n"
            + "COALESCE (SUM(COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0)), 0) AS VALORFGTS) \n"
            + "FROM Referencia r \n"
            + "LEFT JOIN r.basesList b \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN t.movimentoSefipList m WITH m.recolheugrfc= 'S' AND EXTRACT(YEAR FROM m.dataInicio) = :ano \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN b.vinculo v \n"
            + "LEFT JOIN b.categoriaFuncional cf \n"
            + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
            + "AND r.ano = :ano \n"
            + "AND COALESCE(r.situacao, 0) = 0 \n"
            + "AND r.tipo IN (:referenciasTipos) \n"
            + "AND t.fgtsOptante = 'S' \n"
            + "AND (((COALESCE(b.baseFgtsMes,0) + COALESCE (b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)) > 0) \n"
            + "OR (COALESCE (b.fgtsLeiComplementar110,0) > 0) \n"
            + "OR (COALESCE (b.valorFgtsMes, 0) + COALESCE(b.valorFgtsAdiantamento13, 0) + COALESCE(b.valorFgtsFechamento13, 0) > 0) \n"
            + ") \n"
            + " AND m.registro IS NULL \n";

    /**
     * grfc is the query's literal label, qtdItens counts base rows, and qtd counts distinct
     * registros.
     */
    private String grfc;
    private Long qtdItens;
    private Long qtd;
    private Double base;
    private Double fgtsLeiComplementar110;
    private Double valorFGTS;

    /**
     * Allows building an empty instance and filling it through the setters instead of the query.
     */
    public ResumoRelacaoFGTSRecolherVO() {
    }

    /**
     * Argument order must match the six projected expressions of both queries.
     */
    public ResumoRelacaoFGTSRecolherVO(String grfc, Long qtdItens, Long qtd, Double base, Double fgtsLeiComplementar110, Double valorFGTS) {
        this.grfc = grfc;
        this.qtdItens = qtdItens;
        this.qtd = qtd;
        this.base = base;
        this.fgtsLeiComplementar110 = fgtsLeiComplementar110;
        this.valorFGTS = valorFGTS;
    }

    public String getGrfc() {
        return grfc;
    }

    public void setGrfc(String grfc) {
        this.grfc = grfc;
    }

    public Long getQtdItens() {
        return qtdItens;
    }

    public void setQtdItens(Long qtdItens) {
        this.qtdItens = qtdItens;
    }

    public Long getQtd() {
        return qtd;
    }

    public void setQtd(Long qtd) {
        this.qtd = qtd;
    }

    public Double getBase() {
        return base;
    }

    public void setBase(Double base) {
        this.base = base;
    }

    public Double getFgtsLeiComplementar110() {
        return fgtsLeiComplementar110;
    }

    public void setFgtsLeiComplementar110(Double fgtsLeiComplementar110) {
        this.fgtsLeiComplementar110 = fgtsLeiComplementar110;
    }

    public Double getValorFGTS() {
        return valorFGTS;
    }

    public void setValorFGTS(Double valorFGTS) {
        this.valorFGTS = valorFGTS;
    }

}
