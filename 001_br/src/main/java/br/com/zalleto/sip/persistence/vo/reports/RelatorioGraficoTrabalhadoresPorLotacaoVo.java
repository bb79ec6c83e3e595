/*
 * Counts workers per allocation group for the chart. Each of the fourteen JPQL constants pairs one
 * grouping (division, subdivision, unit, bond, post, salary or functional category) with one
 * scope, and returns rows of code, name and count built through the three-argument constructor.
 * The REFERENCIA_SELECIONADA queries count the Bases rows of one payroll reference chosen by
 * entity, year, month and reference type. The CADASTRO_ATUAL queries count the entity's
 * Trabalhador rows directly, leaving out situacao codes '0' and '6'. The strings carry no ORDER
 * BY, so the order of the rows is left to whoever runs them.
 */
package br.com.zalleto.sip.persistence.vo.reports;

public class RelatorioGraficoTrabalhadoresPorLotacaoVo {

    /**
     * Binds :entidadeCodigo, :ano, :mes and :tipoReferencia, and all four are tested on the joined
     * referencia. Because the WHERE tests r's columns, a Bases row with no referencia is dropped
     * despite the LEFT JOIN. GROUP BY 1,2 groups by the first two select items, code and name. For
     * example, three Bases rows of division 10 named Admin give one row with qtd 3.
     */
    public static final String SELECT_DIVISAO_REFERENCIA_SELECIONADA
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " d.divisaoPK.codigo as codigo,"
            + " d.nome as nome,"
            + " COUNT(x.basesPK.registro) as qtd)"
            + " FROM Bases x"
            + " LEFT JOIN x.divisao d"
            + " LEFT JOIN x.referencia r"
            + " WHERE r.entidadeCodigo = :entidadeCodigo"
            + " AND r.ano = :ano"
            + " AND r.mesCodigo = :mes"
            + " AND r.tipoReferencia = :tipoReferencia"
            + " AND x.divisaoCodigo IN (SELECT d.divisaoPK.codigo FROM d)"
            + " GROUP BY 1,2 ";
    /**
     * Needs only :entidadeCodigo. With no reference there is no year or month, and the count is of
     * the worker records as they stand now, minus those whose situacao is '0' or '6'.
     */
    public static final String SELECT_DIVISAO_CADASTRO_ATUAL
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " d.divisaoPK.codigo as codigo,"
            + " d.nome as nome,"
            + " COUNT(x.trabalhadorPK.registro) as qtd)"
            + " FROM Trabalhador x"
            + " LEFT JOIN x.divisao d"
            + " WHERE x.trabalhadorPK.entidade = :entidadeCodigo"
            + " AND x.divisaoCodigo IN (SELECT d.divisaoPK.codigo FROM d)"
            + " AND x.situacao NOT IN ('0','6')"
            + " GROUP BY 1,2 ";
    /**
     * Same shape as the division query, but grouped by subdivision code and name.
     */
    public static final String SELECT_SUBDIVISAO_REFERENCIA_SELECIONADA
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " s.subdivisaoPK.codigo as codigo,"
            + " s.nome as nome,"
            + " COUNT(x.basesPK.registro) as qtd)"
            + " FROM Bases x"
            + " LEFT JOIN x.subdivisao s"
            + " LEFT JOIN x.referencia r"
            + " WHERE r.entidadeCodigo = :entidadeCodigo"
            + " AND r.ano = :ano"
            + " AND r.mesCodigo = :mes"
            + " AND r.tipoReferencia = :tipoReferencia"
            + " AND x.subdivisaoCodigo IN (SELECT s.subdivisaoPK.codigo FROM s)"
            + " GROUP BY 1,2 ";
    public static final String SELECT_SUBDIVISAO_CADASTRO_ATUAL
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " s.subdivisaoPK.codigo as codigo,"
            + " s.nome as nome,"
            + " COUNT(x.trabalhadorPK.registro) as qtd)"
            + " FROM Trabalhador x"
            + " LEFT JOIN x.subdivisao s"
            + " WHERE x.trabalhadorPK.entidade = :entidadeCodigo"
            + " AND x.subdivisaoCodigo IN (SELECT s.subdivisaoPK.codigo FROM s)"
            + " AND x.situacao NOT IN ('0','6')"
            + " GROUP BY 1,2 ";
    /**
     * The code returned for a unit is departamentoDespesa rather than the unit's own code, so
     * units that share both departamentoDespesa and name fall into one row. Membership is still
     * tested on x.unidadeCodigo.
     */
    public static final String SELECT_UNIDADE_REFERENCIA_SELECIONADA
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " u.departamentoDespesa as codigo,"
            + " u.nome as nome,"
            + " COUNT(x.basesPK.registro) as qtd)"
            + " FROM Bases x"
            + " LEFT JOIN x.unidade u"
            + " LEFT JOIN x.referencia r"
            + " WHERE r.entidadeCodigo = :entidadeCodigo"
            + " AND r.ano = :ano"
            + " AND r.mesCodigo = :mes"
            + " AND r.tipoReferencia = :tipoReferencia"
            + " AND x.unidadeCodigo IN (SELECT u.codigo FROM u)"
            + " GROUP BY 1,2 ";
    /**
     * This is the current-registry version of the unit count, using the same departamentoDespesa
     * code.
     */
    public static final String SELECT_UNIDADE_CADASTRO_ATUAL
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " u.departamentoDespesa as codigo,"
            + " u.nome as nome,"
            + " COUNT(x.trabalhadorPK.registro) as qtd)"
            + " FROM Trabalhador x"
            + " LEFT JOIN x.unidade u"
            + " WHERE x.trabalhadorPK.entidade = :entidadeCodigo"
            + " AND x.unidadeCodigo IN (SELECT u.codigo FROM u)"
            + " AND x.situacao NOT IN ('0','6')"
            + " GROUP BY 1,2 ";
    /**
     * Counts bonds for the selected reference, keyed by the bond's primary-key code.
     */
    public static final String SELECT_VINCULO_REFERENCIA_SELECIONADA
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " v.vinculoPK.codigo as codigo,"
            + " v.nome as nome,"
            + " COUNT(x.basesPK.registro) as qtd)"
            + " FROM Bases x"
            + " LEFT JOIN x.vinculo v"
            + " LEFT JOIN x.referencia r"
            + " WHERE r.entidadeCodigo = :entidadeCodigo"
            + " AND r.ano = :ano"
            + " AND r.mesCodigo = :mes"
            + " AND r.tipoReferencia = :tipoReferencia"
            + " AND x.vinculoCodigo IN (SELECT v.vinculoPK.codigo FROM v)"
            + " GROUP BY 1,2 ";
    public static final String SELECT_VINCULO_CADASTRO_ATUAL
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " v.vinculoPK.codigo as codigo,"
            + " v.nome as nome,"
            + " COUNT(x.trabalhadorPK.registro) as qtd)"
            + " FROM Trabalhador x"
            + " LEFT JOIN x.vinculo v"
            + " WHERE x.trabalhadorPK.entidade = :entidadeCodigo"
            + " AND x.vinculoCodigo IN (SELECT v.vinculoPK.codigo FROM v)"
            + " AND x.situacao NOT IN ('0','6')"
            + " GROUP BY 1,2 ";
    /**
     * Post counts for the selected reference join x.cargo, the post recorded on the Bases row.
     */
    public static final String SELECT_CARGO_REFERENCIA_SELECIONADA
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " c.codigo as codigo,"
            + " c.nome as nome,"
            + " COUNT(x.basesPK.registro) as qtd)"
            + " FROM Bases x"
            + " LEFT JOIN x.cargo c"
            + " LEFT JOIN x.referencia r"
            + " WHERE r.entidadeCodigo = :entidadeCodigo"
            + " AND r.ano = :ano"
            + " AND r.mesCodigo = :mes"
            + " AND r.tipoReferencia = :tipoReferencia"
            + " AND x.cargoCodigo IN (SELECT c.codigo FROM c)"
            + " GROUP BY 1,2 ";
    /**
     * Here the join is x.cargoAtual and the test is x.cargoAtualCodigo, so posts come from the
     * worker's current record rather than from a payroll reference.
     */
    public static final String SELECT_CARGO_CADASTRO_ATUAL
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " c.codigo as codigo,"
            + " c.nome as nome,"
            + " COUNT(x.trabalhadorPK.registro) as qtd)"
            + " FROM Trabalhador x"
            + " LEFT JOIN x.cargoAtual c"
            + " WHERE x.trabalhadorPK.entidade = :entidadeCodigo"
            + " AND x.cargoAtualCodigo IN (SELECT c.codigo FROM c)"
            + " AND x.situacao NOT IN ('0','6')"
            + " GROUP BY 1,2 ";
    /**
     * Salary counts for a reference test x.referenciaSalarial against the salary code.
     */
    public static final String SELECT_SALARIO_REFERENCIA_SELECIONADA
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " s.salarioPK.codigo as codigo,"
            + " s.nome as nome,"
            + " COUNT(x.basesPK.registro) as qtd)"
            + " FROM Bases x"
            + " LEFT JOIN x.salario s"
            + " LEFT JOIN x.referencia r"
            + " WHERE r.entidadeCodigo = :entidadeCodigo"
            + " AND r.ano = :ano"
            + " AND r.mesCodigo = :mes"
            + " AND r.tipoReferencia = :tipoReferencia"
            + " AND x.referenciaSalarial IN (SELECT s.salarioPK.codigo FROM s)"
            + " GROUP BY 1,2 ";
    /**
     * Current-registry salary counts go through x.salarioAtual and x.salarioAtualCodigo instead.
     */
    public static final String SELECT_SALARIO_CADASTRO_ATUAL
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " s.salarioPK.codigo as codigo,"
            + " s.nome as nome,"
            + " COUNT(x.trabalhadorPK.registro) as qtd)"
            + " FROM Trabalhador x"
            + " LEFT JOIN x.salarioAtual s"
            + " WHERE x.trabalhadorPK.entidade = :entidadeCodigo"
            + " AND x.salarioAtualCodigo IN (SELECT s.salarioPK.codigo FROM s)"
            + " AND x.situacao NOT IN ('0','6')"
            + " GROUP BY 1,2 ";
    /**
     * The category code is cast to string because the constructor's codigo parameter is a String.
     * Without the cast, the constructor expression would not match.
     */
    public static final String SELECT_CAT_FUNCIONAL_REFERENCIA_SELECIONADA
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " CAST(c.categoriaFuncionalPK.codigo as string) as codigo,"
            + " c.nome as nome,"
            + " COUNT(x.basesPK.registro) as qtd)"
            + " FROM Bases x"
            + " LEFT JOIN x.categoriaFuncional c"
            + " LEFT JOIN x.referencia r"
            + " WHERE r.entidadeCodigo = :entidadeCodigo"
            + " AND r.ano = :ano"
            + " AND r.mesCodigo = :mes"
            + " AND r.tipoReferencia = :tipoReferencia"
            + " AND x.categoriaFuncionalCodigo IN (SELECT c.categoriaFuncionalPK.codigo FROM c)"
            + " GROUP BY 1,2 ";
    /**
     * The situacao test comes before the category test here, which changes nothing because both
     * conditions are ANDed.
     */
    public static final String SELECT_CAT_FUNCIONAL_CADASTRO_ATUAL
            = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo("
            + " CAST(c.categoriaFuncionalPK.codigo as string) as codigo,"
            + " c.nome as nome,"
            + " COUNT(x.trabalhadorPK.registro) as qtd)"
            + " FROM Trabalhador x"
            + " LEFT JOIN x.categoriaFuncional c"
            + " WHERE x.trabalhadorPK.entidade = :entidadeCodigo"
            + " AND x.situacao NOT IN ('0','6')"
            + " AND x.categoriaFuncionalCodigo IN (SELECT c.categoriaFuncionalPK.codigo FROM c)"
            + " GROUP BY 1,2 ";

    /**
     * The group's code, which is text in every query because the category queries cast it.
     */
    private final String codigo;
    private final String nome;
    /**
     * A Long because JPQL COUNT returns Long. A narrower type would leave the constructor
     * expression without a matching constructor.
     */
    private final Long qtd;

    /**
     * The constructor expression calls this once per grouped row, passing code, name and count in
     * select order.
     */
    public RelatorioGraficoTrabalhadoresPorLotacaoVo(String codigo, String nome, Long qtd) {
        this.codigo = codigo;
        this.nome = nome;
        this.qtd = qtd;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public Long getQtd() {
        return qtd;
    }

}
