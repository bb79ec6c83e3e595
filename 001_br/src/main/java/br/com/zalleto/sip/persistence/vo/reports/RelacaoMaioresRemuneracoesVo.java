/*
 * Holds one row of a salary history report, which JPQL constructor expressions build directly.
 * SELECT_1 and SELECT_2 each pass a year, a month code, a monthly base, a factor, the base times
 * the factor, and a fixed 'S' into the six-argument constructor. The two queries read different
 * join paths and base columns. Both bind :entidadeCodigo, :cpf, :ano and :mes, and both sort by
 * base ascending. Only utilizado can change after the query, through setUtilizado.
 */
package br.com.zalleto.sip.persistence.vo.reports;

public class RelacaoMaioresRemuneracoesVo {

    /**
     * Referencia r sits in this FROM, and WHERE_PREVIDENCIA ties it to b by entity, year and
     * month. valorAtualizado is computed in the query, so a base of 1000.0 with fator 1.25 comes
     * back as 1250.0.
     */
    static String MAIN_SELECT_PREVIDENCIA = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoMaioresRemuneracoesVo(r.ano, r.mesCodigo, b.salarioMensal as baseMes, a.fator, (b.salarioMensal * a.fator) as valorAtualizado, CAST('S' as string) as utilizado) FROM Trabalhador t, AtualizacaoMonetariaDeSalarioContribuicao a, Referencia r ";
    /**
     * No Referencia appears in this FROM, because r is introduced later by the NOTPREVIDENCIA join
     * through b.referencia.
     */
    static String MAIN_SELECT_NOTPREVIDENCIA = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoMaioresRemuneracoesVo(r.ano, r.mesCodigo, b.basePrevidenciaMes as baseMes, a.fator, (b.basePrevidenciaMes * a.fator) as valorAtualizado, CAST('S' as string) as utilizado) FROM Trabalhador t, AtualizacaoMonetariaDeSalarioContribuicao a ";

    static String PREVIDENCIA = "LEFT JOIN t.rpssHistoricosFinanceiros b ";
    static String NOTPREVIDENCIA = "LEFT JOIN t.bases b LEFT JOIN b.referencia r ";

    /**
     * The cutoff compares the concatenated year and month text. With ano "1995" and mesCodigo
     * "03", the key "199503" passes. It follows calendar order only when month codes are two
     * characters wide.
     */
    static String WHERE_PREVIDENCIA = "WHERE "
            + "t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND r.entidadeCodigo = b.entidade "
            + "AND r.ano = b.ano "
            + "AND r.mesCodigo = b.mes "
            + "AND r.ano = a.anoContribuicao "
            + "AND r.mesCodigo = a.mesContribuicao "
            + "AND t.documentosPessoais.cpf = :cpf "
            + "AND r.tipo in ('1', '7') "
            + "AND a.pk.ano = :ano AND a.pk.mes = :mes "
            + "AND r.ano || r.mesCodigo >= '199407' "
            + "ORDER BY b.salarioMensal asc";
    /**
     * Unlike WHERE_PREVIDENCIA, this matches nothing between r and b, since r is reached from b
     * through the join.
     */
    static String WHERE_NOTPREVIDENCIA = "WHERE "
            + "t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND r.ano = a.anoContribuicao "
            + "AND r.mesCodigo = a.mesContribuicao "
            + "AND t.documentosPessoais.cpf = :cpf "
            + "AND r.tipo in ('1', '7') "
            + "AND a.pk.ano = :ano AND a.pk.mes = :mes "
            + "AND r.ano || r.mesCodigo >= '199407' "
            + "ORDER BY b.basePrevidenciaMes asc";

    public static final String SELECT_1 = RelacaoMaioresRemuneracoesVo.MAIN_SELECT_PREVIDENCIA + RelacaoMaioresRemuneracoesVo.PREVIDENCIA + RelacaoMaioresRemuneracoesVo.WHERE_PREVIDENCIA;
    public static final String SELECT_2 = RelacaoMaioresRemuneracoesVo.MAIN_SELECT_NOTPREVIDENCIA + RelacaoMaioresRemuneracoesVo.NOTPREVIDENCIA + RelacaoMaioresRemuneracoesVo.WHERE_NOTPREVIDENCIA;

    private final String ano;
    private final String mesCodigo;

    private final Double baseMes;
    private final Double fator;
    private final Double valorAtualizado;

    private String utilizado;

    /**
     * Parameter order and types must match both SELECT NEW lists, or the provider finds no
     * constructor.
     */
    public RelacaoMaioresRemuneracoesVo(String ano, String mesCodigo, Double baseMes, Double fator, Double valorAtualizado, String utilizado) {
        this.ano = ano;
        this.mesCodigo = mesCodigo;
        this.baseMes = baseMes;
        this.fator = fator;
        this.valorAtualizado = valorAtualizado;
        this.utilizado = utilizado;
    }

    public String getAno() {
        return ano;
    }

    public String getMesCodigo() {
        return mesCodigo;
    }

    public Double getBaseMes() {
        return baseMes;
    }

    public Double getFator() {
        return fator;
    }

    public Double getValorAtualizado() {
        return valorAtualizado;
    }

    public String getUtilizado() {
        return utilizado;
    }

    public void setUtilizado(String utilizado) {
        this.utilizado = utilizado;
    }

}
