package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.util.Date;

/**
 * Declares the filter inputs offered for this report. Many ids here reappear as the first bracket
 * of a $P placeholder in FROM, so renaming one means renaming the other. AUTO_COMPLETE entries
 * carry their own JPQL lookup that matches the typed :param anywhere inside a code-plus-name
 * concatenation and limits results to the current :entidadeCodigo. For example, typing "ab" in the
 * Divisao lookup matches any division whose code followed by its name contains "AB", since both
 * sides are upper-cased.
 */
@FilterConfigParameters({
    // Only the first six entries set order. Among the lookups, Unidade keeps only units whose ano
    // equals the current year, Trabalhador keeps only workers with situacao '1' and lower-cases
    // just the name part, and Cargo sorts its matches by name.
    @FilterConfigParameter(
            fieldClass = Vinculo.class,
            id = "vinculoCodigo",
            label = "Vinculo",
            inputType = FilterInputType.AUTO_COMPLETE,
            order = 1,
            query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "vinculoNome",
            label = "Nome Vinculo",
            inputType = FilterInputType.NUMBER,
            order = 2
    ),
    @FilterConfigParameter(
            fieldClass = Divisao.class,
            id = "divisaoCodigo",
            label = "Divisão",
            inputType = FilterInputType.AUTO_COMPLETE,
            order = 3,
            query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "divisaoNome",
            label = "Nome Divisão",
            inputType = FilterInputType.NUMBER,
            order = 4
    ),
    @FilterConfigParameter(
            fieldClass = Subdivisao.class,
            id = "subdivisaoCodigo",
            label = "Subdivisão",
            inputType = FilterInputType.AUTO_COMPLETE,
            order = 5,
            query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "subdivisaoNome",
            label = "Nome Subdivisão",
            inputType = FilterInputType.NUMBER,
            order = 6
    ),
    @FilterConfigParameter(
            fieldClass = Unidade.class,
            id = "unidadeNome",
            label = "Nome Unidade",
            inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "departamentoDespesa",
            label = "Unidade Orçamentária",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Trabalhador.class,
            id = "nomeTrabalhador",
            label = "Nome",
            inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "registro",
            label = "Registro",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Integer.class,
            id = "matricula",
            label = "Matrícula",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Short.class,
            id = "contrato",
            label = "Contrato",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "pis",
            label = "PIS.",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "CategoriaSefipCodigo",
            label = "Cat. SEFIP",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "sefipTipoOcorrencia",
            label = "Ocorrência SEFIP",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Sexo.class,
            id = "sexo",
            label = "Sexo",
            inputType = FilterInputType.SELECT_ONE_MENU,
            enumClass = Sexo.class,
            enumLabel = "label"
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "fpasCodigo",
            label = "FPAS.",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "satCodigo",
            label = "SAT.",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Double.class,
            id = "base",
            label = "Base de Cálculo",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Double.class,
            id = "valorEmpresa",
            label = "Valor Empresa",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Double.class,
            id = "valorTerceiros",
            label = "Valor Terceiros",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Double.class,
            id = "valorAcidente",
            label = "Valor Acidente",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Double.class,
            id = "valorPrevidencia",
            label = "Valor Previdência",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Double.class,
            id = "deducoes",
            label = "Deduções",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Double.class,
            id = "recolher",
            label = "Valor a Recolher",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Date.class,
            id = "dataAdmissao",
            label = "Dt. Admissão",
            inputType = FilterInputType.CALENDAR
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "cargoNome",
            label = "Cargo Nome",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Cargo.class,
            id = "cargoCodigo",
            label = "Cargo",
            inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"
    ),
    @FilterConfigParameter(
            fieldClass = Double.class,
            id = "taxaInssEntidade",
            label = "Taxa Patronal Entidade",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Double.class,
            id = "taxaInssterceiro",
            label = "Taxa Patronal Terceiros",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Double.class,
            id = "taxaInssAcidente",
            label = "Taxa Patronal Acidente",
            inputType = FilterInputType.NUMBER
    ),
    @FilterConfigParameter(
            fieldClass = Double.class,
            id = "taxaInsssefip",
            label = "Taxa Patronal SEFIP",
            inputType = FilterInputType.NUMBER
    )})
public class RelacaoContribuicaoPrevidenciariaVO {

    // Leading part of the constructor argument list: the 19 descriptive columns taken from the
    // base record and its joined vinculo, divisao, subdivisao, local, unidade and trabalhador. It
    // ends with a comma, so anything appended must supply the remaining 18 arguments and the
    // closing parenthesis. The two full queries below spell this prefix out again rather than
    // referencing the constant, so an edit here does not reach them.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoContribuicaoPrevidenciariaVO( \n"
            + "b.vinculoCodigo, v.nome, b.divisaoCodigo, d.nome, b.subdivisaoCodigo, s.nome, b.localTrabalhoCodigo, l.nome, \n"
            + "u.departamentoDespesa, u.nome, t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.pis, \n"
            + "t.categoriaSefip.codigo, t.sefipTipoOcorrencia, v.fpasCodigo, v.satCodigo, \n";

    // Shared tail of both queries. It starts from Referencia and left-joins its bases and each
    // base's lookups, so a base lacking a joined row still appears, with null names. References
    // are limited by entity, year, tipo within the :tiposReferencia collection, and situacao null
    // or 0. A base survives only when one of these is positive: valorPrevidenciaMes plus
    // basePrevidencia13, the three FGTS amounts, or totalPatronal. A reference with no bases gets
    // all-null b values, so the COALESCE sums give 0 and the null totalPatronal comparison fails,
    // dropping it. Each $P{[id],[path],[:param]} pairs a filter id with a path and parameter.
    public static final String FROM
            = "FROM Referencia r \n"
            + "LEFT JOIN r.basesList b \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN b.vinculo v \n"
            + "LEFT JOIN b.divisao d \n"
            + "LEFT JOIN b.subdivisao s \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN b.localTrabalho l \n"
            + "LEFT JOIN b.cargo c \n"
            + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
            + "AND r.ano = :ano \n"
            + "AND COALESCE(r.situacao,0) = 0 \n"
            + "AND r.tipo IN (:tiposReferencia) \n"
            + "AND (((COALESCE(b.valorPrevidenciaMes,0) + COALESCE(b.basePrevidencia13,0)) > 0) or ((COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0)+COALESCE(b.valorFgtsFechamento13,0)) > 0) or (b.totalPatronal > 0)) \n"
            + "AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} AND $P{[vinculoNome],[v.nome],[:vinculoNome]} AND $P{[divisaoCodigo],[d],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[unidadeNome],[u],[:unidadeNome]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[pis],[t.documentosPessoais.pis],[:pis]} AND $P{[CategoriaSefipCodigo],[t.categoriaSefip.codigo],[:CategoriaSefipCodigo]} AND $P{[sefipTipoOcorrencia],[t.sefipTipoOcorrencia],[:sefipTipoOcorrencia]} AND $P{[sexo],[t.dadosPessoais.caracteristicasFisicas.sexo],[:sexo]} AND $P{[fpasCodigo],[v.fpasCodigo],[:fpasCodigo]} AND $P{[satCodigo],[v.satCodigo],[:satCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[cargoCodigo],[c],[:cargoCodigo]}";

    // Per-record variant: each surviving base row becomes one object, with no aggregation. Amounts
    // are wrapped in COALESCE, so a null part counts as 0. For example, previdencia 100, entidade
    // 200, acidente 20, terceiros 58, SEFIP 0 and deductions 30 give recolher 100+200+20+58+0-30 =
    // 348. The rate columns have no COALESCE, so a single null rate makes its sum null. taxas
    // weights the accident rates by their FAP factors. For example, entidade 20, terceiros 5.8 and
    // acidente 2 with FAP 1.5 give 20+5.8+3 = 28.8 when every 13th-salary and SEFIP rate is 0.
    public static final String CONSIDERAR_MES
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoContribuicaoPrevidenciariaVO( \n"
            + "b.vinculoCodigo, v.nome, b.divisaoCodigo, d.nome, b.subdivisaoCodigo, s.nome, b.localTrabalhoCodigo, l.nome, \n"
            + "u.departamentoDespesa, u.nome, t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.pis, \n"
            + "t.categoriaSefip.codigo, t.sefipTipoOcorrencia, v.fpasCodigo, v.satCodigo, \n"
            + "COALESCE(b.basePrevidenciaMes, 0)+COALESCE(b.basePrevidencia13, 0)+COALESCE(b.basePrevidenciaFerias, 0) AS Base, \n"
            + "COALESCE(b.basePrevidenciaSegurado,0) AS BaseSegurado, \n"
            + "COALESCE(b.valorInssEntidadeMes,0)+COALESCE(b.valorInssEntidade13,0)+COALESCE(b.valorInssSefipMes,0)+COALESCE(b.valorInssSefip13,0) AS valorEmpresa, \n"
            + "COALESCE(b.valorInssSefipMes,0)+COALESCE(b.valorInssSefip13,0) AS valorSefip, \n"
            + "COALESCE(b.valorInssTerceiroMes,0)+COALESCE(b.valorInssTerceiro13,0) AS valorTerceiros, \n"
            + "COALESCE(b.valorInssAcidenteMes,0)+COALESCE(b.valorInssAcidente13,0) AS valorAcidente, \n"
            + "COALESCE(b.valorPrevidenciaMes,0)+COALESCE(b.valorPrevidencia13,0) AS valorPrevidencia, \n"
            + "COALESCE(b.valorSalarioMaternidadeDeducao,0), \n"
            + "COALESCE(b.valorSalarioFamiliaDeducao,0), \n"
            + "COALESCE(b.outrasDeducoes,0), \n"
            + "COALESCE(b.valorSalarioMaternidadeDeducao,0)+COALESCE(b.valorSalarioFamiliaDeducao,0)+COALESCE(b.outrasDeducoes,0) AS deducoes, \n"
            + "(((COALESCE(b.valorPrevidenciaMes,0)+COALESCE(b.valorPrevidencia13,0)) "
            + "+(COALESCE(b.valorInssEntidadeMes,0)+COALESCE(b.valorInssEntidade13,0))"
            + "+(COALESCE(b.valorInssAcidenteMes,0)+COALESCE(b.valorInssAcidente13,0))"
            + "+(COALESCE(b.valorInssTerceiroMes,0)+COALESCE(b.valorInssTerceiro13,0)) "
            + "+(COALESCE(b.valorInssSefipMes,0)+COALESCE(b.valorInssSefip13,0))"
            + "-(COALESCE(b.valorSalarioMaternidadeDeducao,0)+COALESCE(b.valorSalarioFamiliaDeducao,0)+COALESCE(b.outrasDeducoes,0)))) AS recolher, \n"
            + "b.totalProventos AS bruto, \n"
            + "b.taxaInssEntidadeMes + b.taxainssentidade13 AS taxaInssEntidade, \n"
            + "b.taxainssterceiromes + b.taxainssterceiro13 AS taxaInssTerceiro, \n"
            + "b.taxainssacidentemes + b.taxainssacidente13 AS taxaInssAcidente, \n"
            + "b.taxainsssefipmes + b.taxainsssefip13 AS taxaInssSefip, \n"
            + "(b.taxaInssEntidadeMes + b.taxainssentidade13 + b.taxainssterceiromes + b.taxainssterceiro13 + (b.taxainssacidentemes * b.taxaFapMes) \n"
            + "+ (b.taxainssacidente13 * b.taxaFap13) + b.taxainsssefipmes + b.taxainsssefip13) AS taxas \n"
            + ")" + FROM;

    // Whole-year variant: the same 37 expressions, with each of the 18 measures wrapped in SUM
    // while the first 19 descriptive columns stay plain. SUM ignores null inputs, so a record
    // whose rate sum is null is left out of that total instead of nulling it, as happens in the
    // per-record query. recolher sums the per-record formula, which equals the summed
    // contributions minus the summed deductions. In JPQL, SUM over floating-point attributes
    // returns Double, which matches the constructor parameters.
    public static final String TODO_EXERCICIO
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoContribuicaoPrevidenciariaVO( \n"
            + "b.vinculoCodigo, v.nome, b.divisaoCodigo, d.nome, b.subdivisaoCodigo, s.nome, b.localTrabalhoCodigo, l.nome, \n"
            + "u.departamentoDespesa, u.nome, t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.pis, \n"
            + "t.categoriaSefip.codigo, t.sefipTipoOcorrencia, v.fpasCodigo, v.satCodigo, \n"
            + "SUM(COALESCE(b.basePrevidenciaMes, 0)+COALESCE(b.basePrevidencia13, 0)+COALESCE(b.basePrevidenciaFerias, 0)) AS Base, \n"
            + "SUM(COALESCE(b.basePrevidenciaSegurado,0)) AS BaseSegurado, \n"
            + "SUM(COALESCE(b.valorInssEntidadeMes,0)+COALESCE(b.valorInssEntidade13,0)+COALESCE(b.valorInssSefipMes,0)+COALESCE(b.valorInssSefip13,0)) AS valorEmpresa, \n"
            + "SUM(COALESCE(b.valorInssSefipMes,0)+COALESCE(b.valorInssSefip13,0)) AS valorSefip, \n"
            + "SUM(COALESCE(b.valorInssTerceiroMes,0)+COALESCE(b.valorInssTerceiro13,0)) AS valorTerceiros, \n"
            + "SUM(COALESCE(b.valorInssAcidenteMes,0)+COALESCE(b.valorInssAcidente13,0)) AS valorAcidente, \n"
            + "SUM(COALESCE(b.valorPrevidenciaMes,0)+COALESCE(b.valorPrevidencia13,0)) AS valorPrevidencia, \n"
            + "SUM(COALESCE(b.valorSalarioMaternidadeDeducao,0)), \n"
            + "SUM(COALESCE(b.valorSalarioFamiliaDeducao,0)), \n"
            + "SUM(COALESCE(b.outrasDeducoes,0)), \n"
            + "SUM(COALESCE(b.valorSalarioMaternidadeDeducao,0)+COALESCE(b.valorSalarioFamiliaDeducao,0)+COALESCE(b.outrasDeducoes,0)) AS deducoes, \n"
            + "SUM((((COALESCE(b.valorPrevidenciaMes,0)+COALESCE(b.valorPrevidencia13,0)) "
            + "+(COALESCE(b.valorInssEntidadeMes,0)+COALESCE(b.valorInssEntidade13,0))"
            + "+(COALESCE(b.valorInssAcidenteMes,0)+COALESCE(b.valorInssAcidente13,0))"
            + "+(COALESCE(b.valorInssTerceiroMes,0)+COALESCE(b.valorInssTerceiro13,0)) "
            + "+(COALESCE(b.valorInssSefipMes,0)+COALESCE(b.valorInssSefip13,0))"
            + "-(COALESCE(b.valorSalarioMaternidadeDeducao,0)+COALESCE(b.valorSalarioFamiliaDeducao,0)+COALESCE(b.outrasDeducoes,0))))) AS recolher, \n"
            + "SUM(b.totalProventos) AS bruto, \n"
            + "SUM(b.taxaInssEntidadeMes + b.taxainssentidade13) AS taxaInssEntidade, \n"
            + "SUM(b.taxainssterceiromes + b.taxainssterceiro13) AS taxaInssTerceiro, \n"
            + "SUM(b.taxainssacidentemes + b.taxainssacidente13) AS taxaInssAcidente, \n"
            + "SUM(b.taxainsssefipmes + b.taxainsssefip13) AS taxaInssSefip, \n"
            + "SUM((b.taxaInssEntidadeMes + b.taxainssentidade13 + b.taxainssterceiromes + b.taxainssterceiro13 + (b.taxainssacidentemes * b.taxaFapMes)  \n"
            + "+ (b.taxainssacidente13 * b.taxaFap13) + b.taxainsssefipmes + b.taxainsssefip13)) AS taxas \n"
            + ")" + FROM;

    // Descriptive columns, filled in this order from the first 19 query expressions.
    private final String vinculoCodigo;
    private final String vinculoNome;
    private final String divisaoCodigo;
    private final String divisaoNome;
    private final String subdivisaoCodigo;
    private final String subdivisaoNome;
    private final String localTrabalhoCodigo;
    private final String localTrabalhoNome;
    private final String departamentoDespesa;
    private final String unidadeNome;
    private final String nomeTrabalhador;
    private final String registro;
    // These types must match those of t.matricula and t.contrato at the same positions, or the
    // constructor expression cannot be resolved.
    private final Integer matricula;
    private final Short contrato;
    private final String pis;
    // Capitalized field whose constructor parameter is categoriaSefipCodigo. Its getter makes bean
    // tools see the property as categoriaSefipCodigo, while the filter id and placeholder use
    // CategoriaSefipCodigo.
    private final String CategoriaSefipCodigo;
    private final String sefipTipoOcorrencia;
    private final String fpasCodigo;
    private final String satCodigo;
    private final Double base;
    private final Double baseSegurado;
    private final Double valorEmpresa;
    private final Double valorSefip;
    private final Double valorTerceiros;
    private final Double valorAcidente;
    private final Double valorPrevidencia;
    // The three deduction parts, received from the three unnamed expressions by position. deducoes
    // holds their sum, which the query computes rather than this class.
    private final Double valorSalarioMaternidadeDeducao;
    private final Double valorSalarioFamiliaDeducao;
    private final Double outrasDeducoes;
    private final Double deducoes;
    // Amount to pay: previdencia plus the entidade, acidente, terceiros and SEFIP amounts, minus
    // deducoes, all computed in the query.
    private final Double recolher;
    private final Double bruto;
    // Raw sums of the month and 13th-salary rates. taxaInssAcidente is not FAP-weighted, unlike
    // the accident term inside taxas.
    private final Double taxaInssEntidade;
    private final Double taxaInssterceiros;
    private final Double taxaInssAcidente;
    private final Double taxaInsssefip;
    private final Double taxas;

    // Invoked by the persistence provider for each result row of a SELECT NEW query. Arguments are
    // matched by position, not by the AS aliases, so the 37 parameters must keep the query's order
    // and types. Nothing is validated or defaulted, so any argument may be null, for instance a
    // name from a left join that found no row.
    public RelacaoContribuicaoPrevidenciariaVO(String vinculoCodigo, String vinculoNome,
            String divisaoCodigo, String divisaoNome, String subdivisaoCodigo, String subdivisaoNome,
            String localTrabalhoCodigo, String localTrabalhoNome, String departamentoDespesa, String unidadeNome,
            String nomeTrabalhador, String registro, Integer matricula, Short contrato, String pis,
            String categoriaSefipCodigo, String sefipTipoOcorrencia, String fpasCodigo, String satCodigo, Double base, 
            Double baseSegurado, Double valorEmpresa, Double valorSefip, Double valorTerceiros, Double valorAcidente, 
            Double valorPrevidencia, Double valorSalarioMaternidadeDeducao, Double valorSalarioFamiliaDeducao, 
            Double outrasDeducoes, Double deducoes, Double recolher, Double bruto, Double taxaInssEntidade, 
            Double taxaInssterceiros, Double taxaInssAcidente, Double taxaInsssefip, Double taxas) {

        // Plain assignments with no conversion, and each final field is set exactly once. Because
        // every assignment maps one parameter to the field of the same meaning, reordering
        // parameters without reordering the query silently swaps values of equal type.
        this.vinculoCodigo = vinculoCodigo;
        this.vinculoNome = vinculoNome;
        this.divisaoCodigo = divisaoCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.subdivisaoNome = subdivisaoNome;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.localTrabalhoNome = localTrabalhoNome;
        this.departamentoDespesa = departamentoDespesa;
        this.unidadeNome = unidadeNome;
        this.nomeTrabalhador = nomeTrabalhador;
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.pis = pis;
        this.CategoriaSefipCodigo = categoriaSefipCodigo;
        this.sefipTipoOcorrencia = sefipTipoOcorrencia;
        this.fpasCodigo = fpasCodigo;
        this.satCodigo = satCodigo;
        // From here on the values are computed query expressions, not raw entity attributes.
        this.base = base;
        this.baseSegurado = baseSegurado;
        this.valorEmpresa = valorEmpresa;
        this.valorSefip = valorSefip;
        this.valorTerceiros = valorTerceiros;
        this.valorAcidente = valorAcidente;
        this.valorPrevidencia = valorPrevidencia;
        this.valorSalarioMaternidadeDeducao = valorSalarioMaternidadeDeducao;
        this.valorSalarioFamiliaDeducao = valorSalarioFamiliaDeducao;
        this.outrasDeducoes = outrasDeducoes;
        this.deducoes = deducoes;
        this.recolher = recolher;
        this.bruto = bruto;
        this.taxaInssEntidade = taxaInssEntidade;
        this.taxaInssterceiros = taxaInssterceiros;
        this.taxaInssAcidente = taxaInssAcidente;
        this.taxaInsssefip = taxaInsssefip;
        this.taxas = taxas;
    }

    // Read-only accessors: there are no setters and every field is final, so report code sees the
    // values exactly as the query produced them.
    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getDivisaoNome() {
        return divisaoNome;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getSubdivisaoNome() {
        return subdivisaoNome;
    }

    // The code comes from b.localTrabalhoCodigo and the name from the left-joined l.nome, so the
    // name is null when no local matches.
    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getLocalTrabalhoNome() {
        return localTrabalhoNome;
    }

    // Taken from the joined unidade, not from the base record, so it is null when the base has no
    // unidade.
    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getUnidadeNome() {
        return unidadeNome;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getPis() {
        return pis;
    }

    // Returns the capitalized field, exposed to bean tools under the property name
    // categoriaSefipCodigo.
    public String getCategoriaSefipCodigo() {
        return CategoriaSefipCodigo;
    }

    public String getSefipTipoOcorrencia() {
        return sefipTipoOcorrencia;
    }

    public String getFpasCodigo() {
        return fpasCodigo;
    }

    public String getSatCodigo() {
        return satCodigo;
    }

    // Sum of the month, 13th-salary and vacation previdencia bases. getBaseSegurado reads
    // basePrevidenciaSegurado separately and is not part of this sum.
    public Double getBase() {
        return base;
    }

    public Double getBaseSegurado() {
        return baseSegurado;
    }

    // Includes the SEFIP amounts as well as the entidade amounts. For example, entidade 200 and
    // SEFIP 15 give 215 here and 15 from getValorSefip.
    public Double getValorEmpresa() {
        return valorEmpresa;
    }

    public Double getValorSefip() {
        return valorSefip;
    }

    public Double getValorTerceiros() {
        return valorTerceiros;
    }

    public Double getValorAcidente() {
        return valorAcidente;
    }

    public Double getValorPrevidencia() {
        return valorPrevidencia;
    }

    public Double getValorSalarioMaternidadeDeducao() {
        return valorSalarioMaternidadeDeducao;
    }

    public Double getValorSalarioFamiliaDeducao() {
        return valorSalarioFamiliaDeducao;
    }

    public Double getOutrasDeducoes() {
        return outrasDeducoes;
    }

    // Equals maternidade plus familia plus outras deductions, e.g. 10 + 15 + 5 = 30.
    public Double getDeducoes() {
        return deducoes;
    }

    // Negative whenever deducoes exceeds the sum of the five contribution amounts, e.g.
    // contributions 20 and deductions 30 give -10.
    public Double getRecolher() {
        return recolher;
    }

    // b.totalProventos taken without COALESCE, so in CONSIDERAR_MES it is null whenever that
    // column is null.
    public Double getBruto() {
        return bruto;
    }

    public Double getTaxaInssEntidade() {
        return taxaInssEntidade;
    }

    public Double getTaxaInssterceiros() {
        return taxaInssterceiros;
    }

    // Plain sum of the month and 13th-salary accident rates, without the FAP factor applied in
    // getTaxas.
    public Double getTaxaInssAcidente() {
        return taxaInssAcidente;
    }

    public Double getTaxaInsssefip() {
        return taxaInsssefip;
    }

    // Combined rate: the entidade, terceiros and SEFIP rates plus each accident rate multiplied by
    // its own FAP factor.
    public Double getTaxas() {
        return taxas;
    }
}
