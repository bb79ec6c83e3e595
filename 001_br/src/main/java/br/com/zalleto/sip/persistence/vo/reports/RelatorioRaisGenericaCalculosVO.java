/*
 * Holds one row of JPQL sums for a per-year report, built by the query constants above through a
 * constructor expression. Each query binds :entidade, :anoRais and :registro, and JAN_NOV also
 * binds :mesCodigo, so a caller runs one query per worker and reads the result through the
 * getters. Most queries group by registro and so give at most one summed row for that worker.
 * DADOS_ADM_13 also groups by month, and DADOS_MES_13_SALARIO returns ungrouped rows ordered by
 * month descending. When no row matches, the grouped queries return an empty list rather than a
 * row of nulls.
 */
package br.com.zalleto.sip.persistence.vo.reports;

/**
 * Every query selects four values in the constructor's order: three numbers and a month code.
 * qtdHorasExtras counts only base rows whose cargahstrab is above zero, and valorSalario counts
 * only tipo '1' referencias. For example, a tipo '1' row with valorsalario 2000 and a tipo '6' row
 * with 300 give valorSalario 2000. BASE_ADM_13 adds adto13eventual from every matched row but
 * baserais only from tipo '4'. DADOS_MES_13_SALARIO has two tipo filters, so only tipos
 * '5','7','8','9' pass, and its three numbers are fixed at zero.
 */
public class RelatorioRaisGenericaCalculosVO {

    // Base no mês atual
    public static final String JAN_NOV = ""
            + "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO("
            + " SUM(b.baserais) AS baseRais,"
            + " SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras,"
            + " SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario,"
            + " '')"
            + " FROM Referencia r"
            + " INNER JOIN r.basesList b"
            + " WHERE r.entidadeCodigo = :entidade"
            + " AND b.basesPK.registro = :registro"
            + " AND r.ano = :anoRais"
            + " AND r.mesCodigo = :mesCodigo"
            + " AND r.tipo IN ('1','6','7','8','9')"
            + " GROUP BY b.basesPK.registro ";

    // Base no final do ano
    public static final String DEZ = ""
            + "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
            + " SUM(b.baserais) AS baseRais,"
            + " SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras,"
            + " SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario,"
            + " '')"
            + " FROM Referencia r"
            + " INNER JOIN r.basesList b"
            + " WHERE r.entidadeCodigo = :entidade"
            + " AND b.basesPK.registro = :registro"
            + " AND r.ano = :anoRais"
            + " AND r.mesCodigo = '12'"
            + " AND r.tipo IN ('1','6','7','8','9')"
            + " GROUP BY b.basesPK.registro ";

    // Dados 13 SALARIO - ADIANTAMENTO
    public static final String BASE_ADM_13 = ""
            + "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO("
            + " SUM(CASE WHEN r.tipo = '4' THEN b.baserais ELSE 0.00 END + b.adto13eventual) AS baseRais,"
            + " SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras,"
            + " SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario,"
            + " '')"
            + " FROM Referencia r"
            + " INNER JOIN r.basesList b"
            + " WHERE r.entidadeCodigo = :entidade"
            + " AND r.ano = :anoRais"
            + " AND b.basesPK.registro = :registro"
            + " AND r.tipo IN ('1','4','6','7','8','9')"
            + " GROUP BY b.basesPK.registro ";

    // Dados por mês do adiantamento do 13 salário
    public static final String DADOS_ADM_13 = ""
            + "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO("
            + " SUM(CASE WHEN r.tipo = '4' THEN b.baserais ELSE 0.00 END) AS baseRais,"
            + " SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras,"
            + " SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario,"
            + " r.mesCodigo)"
            + " FROM Referencia r"
            + " INNER JOIN r.basesList b"
            + " WHERE r.entidadeCodigo = :entidade"
            + " AND r.ano = :anoRais"
            + " AND b.basesPK.registro = :registro"
            + " AND ((r.tipo = '4') or ((r.tipo in ('1','6')) AND EXISTS (SELECT m FROM b.movimentoList m WHERE m.eventoCodigo IN('912','931'))))"
            + " GROUP BY b.basesPK.registro, r.mesCodigo ";

    // Base 13 salário scricto
    public static final String BASE_13_SALARIO = ""
            + "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO("
            + " SUM(CASE WHEN r.tipo = '5' THEN b.baserais ELSE 0.00 END) AS baseRais,"
            + " SUM(CASE WHEN r.tipo = '5' THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras,"
            + " SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario,"
            + " '')"
            + " FROM Referencia r"
            + " LEFT JOIN r.basesList b"
            + " WHERE r.entidadeCodigo = :entidade"
            + " AND r.ano = :anoRais"
            + " AND r.tipo IN ('1','5','7','8','9')"
            + " AND b.basesPK.registro = :registro"
            + " GROUP BY b.basesPK.registro ";

    // Meses com 13 salário pago
    public static final String DADOS_MES_13_SALARIO = ""
            + "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO("
            + " 0.00,"
            + " 0.00,"
            + " 0.00,"
            + " r.mesCodigo)"
            + " FROM Referencia r"
            + " INNER JOIN r.basesList b"
            + " WHERE r.entidadeCodigo = :entidade"
            + " AND r.ano = :anoRais"
            + " AND r.tipo IN ('5','7','8','9')"
            + " AND b.salario13 > 0.00"
            + " AND b.basesPK.registro = :registro"
            + " AND r.tipo IN ('1','5','7','8','9')"
            + " ORDER BY b.basesPK.registro, r.mesCodigo DESC ";

    // Valores Recisórios (Aviso Indenizado, gratificação e férias)
    public static final String VALORES_RECISORIOS = ""
            + "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO("
            + " SUM(b.avisoIndenizado) as avisoIndenizado,"
            + " SUM(b.gratificacao) AS gratificacaoRais,"
            + " SUM(b.ferias) AS ferias,"
            + " '')"
            + " FROM Referencia r"
            + " INNER JOIN r.basesList b"
            + " WHERE r.entidadeCodigo = :entidade"
            + " AND r.ano = :anoRais"
            + " AND r.tipo IN ('7','8','9')"
            + " AND ((b.avisoIndenizado > 0.00) OR (b.gratificacao > 0.00) OR (b.ferias > 0.00))"
            + " AND b.basesPK.registro = :registro"
            + " GROUP BY b.basesPK.registro ";

    // Multa FGTS
    public static final String MULTA_FGTS = ""
            + "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO("
            + " SUM(m.valor) AS multaFGTS,"
            + " 0.00,"
            + " 0.00,"
            + " '')"
            + " FROM Referencia r"
            + " INNER JOIN r.movimentoList m"
            + " WHERE r.entidadeCodigo = :entidade"
            + " AND r.ano = :anoRais"
            + " AND r.tipo IN ('7','8','9')"
            + " AND m.classificacao = '10'"
            + " AND m.registro = :registro"
            + " GROUP BY m.registro ";

    /**
     * Its meaning depends on the query that filled it. Most queries put a baserais sum here,
     * VALORES_RECISORIOS puts the avisoIndenizado total, and MULTA_FGTS puts the sum of m.valor
     * over movements with classificacao '10'.
     */
    private final Double baseRais;
    /**
     * Sum of qtdHorasExtras in most queries, taken only from tipo '5' in BASE_13_SALARIO.
     * VALORES_RECISORIOS puts the gratificacao total here, and MULTA_FGTS and DADOS_MES_13_SALARIO
     * put zero.
     */
    private final Double qtdHorasExtras;
    /**
     * Sum of valorsalario over tipo '1' referencias in most queries. VALORES_RECISORIOS puts the
     * ferias total here, and MULTA_FGTS and DADOS_MES_13_SALARIO put zero.
     */
    private final Double valorSalario;
    /**
     * Empty string for the queries that sum over the whole year. DADOS_ADM_13 and
     * DADOS_MES_13_SALARIO fill it with r.mesCodigo, one value per returned row.
     */
    private final String mesCodigo;

    /**
     * The JPA provider calls this once per result row. Parameter order and types must match the
     * select list of all eight queries, so adding a field means editing every query string.
     */
    public RelatorioRaisGenericaCalculosVO(Double baseRais, Double qtdHorasExtras, Double valorSalario, String mesCodigo) {
        this.baseRais = baseRais;
        this.qtdHorasExtras = qtdHorasExtras;
        this.valorSalario = valorSalario;
        this.mesCodigo = mesCodigo;
    }

    public Double getBaseRais() {
        return baseRais;
    }

    public Double getQtdHorasExtras() {
        return qtdHorasExtras;
    }

    public Double getValorSalario() {
        return valorSalario;
    }

    public String getMesCodigo() {
        return mesCodigo;
    }

}
