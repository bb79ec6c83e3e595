/*
 * Defines one summary row (description, type, quantity) and the HQL queries that build such rows
 * through constructor expressions, so the provider calls the three-argument constructor with the
 * selected values. C1, C9, C10 and C11 copy a stored figure from a Caged record, C2 to C5 count
 * bases of a reference, and C6 and C7 count workers admitted within a date range; callers must
 * bind the named parameters each group uses.
 */
package br.com.zalleto.sip.persistence.vo.reports;

public class RelatorioCagedResumoItem {

    /**
     * Final and set only by the constructor, so an item never changes after a query builds it.
     */
    private final String descricao;
    private final String tipo;
    private final Short qtd;

    /**
     * Binds :entidadeCodigo, :anoReferencia and :mesReferencia against the Caged composite key and
     * returns saldoAnterior as the quantity with a null type; if no Caged record matches, the
     * query yields no row rather than a zero item.
     */
    public static final String C1 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
            + "CAST('Total no dia 1\u00ba do M\u00eas' AS string) AS descricao, "
            + "CAST(NULL AS string) AS tipo, "
            + "CAST(saldoAnterior AS short) AS qtd) "
            + "FROM Caged "
            + "WHERE cagedPK.entidade = :entidadeCodigo "
            + "AND cagedPK.ano = :anoReferencia "
            + "AND cagedPK.mes = :mesReferencia ";

    /**
     * Counts bases of the reference whose tipo is '7' for the given entity, year and month,
     * limited to vinculos with informar.caged equal to 'S' and to cause code '12'. The LEFT JOINs
     * behave as inner joins because the WHERE tests columns of b and v, which are null for
     * unmatched rows; the COUNT is cast to short to fit the constructor.
     */
    public static final String C2 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
            + "CAST('T\u00e9rmino do Contrato de Trabalho' AS string), "
            + "CAST('DE' AS string) as tipo, "
            + "CAST(COUNT(b.basesPK.registro) AS short)) "
            + "FROM Referencia r "
            + "LEFT JOIN r.basesList b "
            + "LEFT JOIN b.vinculo v "
            + "WHERE r.entidadeCodigo = :entidadeCodigo "
            + "AND r.ano = :anoReferencia "
            + "AND r.mesCodigo = :mesReferencia "
            + "AND r.tipo = '7' "
            + "AND v.informar.caged = 'S' "
            + "AND b.causaCodigo = '12' ";

    public static final String C3 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
            + "CAST('Rescis\u00e3o sem justa causa pelo empregado' AS string), "
            + "CAST('DE' AS string), "
            + "CAST(COUNT(b.basesPK.registro) AS short)) "
            + "FROM Referencia r "
            + "LEFT JOIN r.basesList b "
            + "LEFT JOIN b.vinculo v "
            + "WHERE r.entidadeCodigo = :entidadeCodigo "
            + "AND r.ano = :anoReferencia "
            + "AND r.mesCodigo = :mesReferencia "
            + "AND r.tipo = '7' "
            + "AND v.informar.caged = 'S' "
            + "AND b.causaCodigo IN ('20','21')";

    public static final String C4 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
            + "CAST('Falecimento' AS string), "
            + "CAST('DE' AS string), "
            + "CAST(COUNT(b.basesPK.registro) AS short)) "
            + "FROM Referencia r "
            + "LEFT JOIN r.basesList b "
            + "LEFT JOIN b.vinculo v "
            + "WHERE r.entidadeCodigo = :entidadeCodigo "
            + "AND r.ano = :anoReferencia "
            + "AND r.mesCodigo = :mesReferencia "
            + "AND r.tipo = '7' "
            + "AND v.informar.caged = 'S' "
            + "AND b.causaCodigo IN ('60','62','63','64') ";

    /**
     * Counts every cause code outside the lists used by C2, C3 and C4 and outside '00', so the
     * four counts never include the same base twice; a base with a null causaCodigo fails NOT IN
     * and is counted by none of them.
     */
    public static final String C5 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
            + "CAST('Outras Causas de Demiss\u00e3o' AS string), "
            + "CAST('DE' AS string), "
            + "CAST(COUNT(b.basesPK.registro) AS short)) "
            + "FROM Referencia r "
            + "LEFT JOIN r.basesList b "
            + "LEFT JOIN b.vinculo v "
            + "WHERE r.entidadeCodigo = :entidadeCodigo "
            + "AND r.ano = :anoReferencia "
            + "AND r.mesCodigo = :mesReferencia "
            + "AND r.tipo = '7' "
            + "AND v.informar.caged = 'S' "
            + "AND b.causaCodigo NOT IN ('00','12','20','21','60','62','63','64') ";

    /**
     * Uses a different parameter set from the other queries, :entidadeCodigo,
     * :primeiroDiaReferencia and :ultimoDiaReferencia, with BETWEEN including both end dates;
     * tipoAdmissao equal to '20' is counted here and any other non-null value by C7, so a null
     * tipoAdmissao is counted by neither.
     */
    public static final String C6 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
            + "CAST('Admiss\u00e3o com Emprego Anterior' AS string), "
            + "CAST('AD' AS string), CAST(COUNT(t.trabalhadorPK.registro) AS short)) "
            + "FROM Trabalhador t LEFT JOIN t.vinculo v "
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND v.informar.caged = 'S' "
            + "AND t.tipoAdmissao = '20' "
            + "AND t.dataAdmissao BETWEEN :primeiroDiaReferencia AND :ultimoDiaReferencia ";

    public static final String C7 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
            + "CAST('Outros tipos de Admiss\u00e3o' AS string), "
            + "CAST('AD' AS string), CAST(COUNT(t.trabalhadorPK.registro) AS short)) "
            + "FROM Trabalhador t LEFT JOIN t.vinculo v "
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND v.informar.caged = 'S' "
            + "AND t.tipoAdmissao <> '20' "
            + "AND t.dataAdmissao BETWEEN :primeiroDiaReferencia AND :ultimoDiaReferencia ";

    public static final String C9 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
            + "CAST('Total de Admiss\u00f5es' AS string) AS descricao, "
            + "CAST(NULL AS string) AS tipo, "
            + "CAST(admitidos AS short) AS qtd) "
            + "FROM Caged "
            + "WHERE cagedPK.entidade = :entidadeCodigo "
            + "AND cagedPK.ano = :anoReferencia "
            + "AND cagedPK.mes = :mesReferencia\t";

    public static final String C10 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
            + "CAST('Total de Demiss\u00f5es' AS string) AS descricao, "
            + "CAST(NULL AS string) AS tipo, "
            + "CAST(demitidos AS short) AS qtd) "
            + "FROM Caged "
            + "WHERE cagedPK.entidade = :entidadeCodigo "
            + "AND cagedPK.ano = :anoReferencia "
            + "AND cagedPK.mes = :mesReferencia ";

    public static final String C11 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
            + "CAST('Saldo Atual' AS string) AS descricao, "
            + "CAST(NULL AS string) AS tipo, "
            + "CAST(saldoAtual AS short) AS qtd) "
            + "FROM Caged "
            + "WHERE cagedPK.entidade = :entidadeCodigo "
            + "AND cagedPK.ano = :anoReferencia "
            + "AND cagedPK.mes = :mesReferencia ";

    /**
     * The parameter types and order must stay String, String, Short, because every select new
     * above passes its three values in that order and the provider resolves this constructor from
     * them when the query runs.
     */
    public RelatorioCagedResumoItem(String descricao, String tipo, Short qtd) {
        this.descricao = descricao;
        this.tipo = tipo;
        this.qtd = qtd;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getTipo() {
        return tipo;
    }

    public Short getQtd() {
        return qtd;
    }
}
