/*
 * Describes one row of a social security contribution report and the filter setup that produces
 * it. The class annotations hand SELECT to the filter library as the query and declare fourteen
 * user filters. Each filter id reappears in one $P{...} placeholder of SELECT, paired with the
 * entity path it is tested against and a named parameter. The query builds instances through
 * SELECT NEW, so each row becomes an object whose twelve fields are set once in the constructor
 * and then only read. Besides the filter values, the query needs :entidadeCodigo, :ano,
 * :tipoReferencia, :firstDayMonth and :lastDayMonth bound before it runs.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

/**
 * SELECT can appear in an annotation only because it is a static final String built solely from
 * literals, which makes it a compile-time constant. Adding a runtime value to its concatenation
 * would stop this from compiling.
 */
@FilterConfigType(
        query = RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaVO.SELECT
)
@FilterConfigParameters({
    // Only the four worker identifiers carry an order (registro 1, matricula 2, contrato 3, nome
    // 4), and the other ten leave it unset. The three COMECE conditions sit on the name fields
    // nomeTrabalhador, vinculoNome and causaNome. The situacao entry offers the
    // TrabalhadorSituacao constants in a menu, with codigo as value and descricao as label. The id
    // in each entry must match the first bracket of its $P placeholder in SELECT, so renaming one
    // means renaming the other.
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4)
    ,
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1)
    ,
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2)
    ,
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3)
    ,
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vinculo", inputType = FilterInputType.NUMBER)
    ,
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoNome", label = "Nome Vinculo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE)
    ,
    @FilterConfigParameter(fieldClass = TrabalhadorSituacao.class, id = "situacao", label = "Situação", enumClass = TrabalhadorSituacao.class, enumId = "codigo", enumLabel = "descricao", inputType = FilterInputType.SELECT_ONE_MENU)
    ,
    @FilterConfigParameter(fieldClass = String.class, id = "causaCodigo", label = "Causa", inputType = FilterInputType.NUMBER)
    ,
    @FilterConfigParameter(fieldClass = String.class, id = "causaNome", label = "Causa Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE)
    ,
    @FilterConfigParameter(fieldClass = String.class, id = "categoriaSefiCodigo", label = "Cat. SEFIP", inputType = FilterInputType.NUMBER)
    ,
    @FilterConfigParameter(fieldClass = String.class, id = "sefipTipoOcorrencia", label = "Ocorrência SEFIP", inputType = FilterInputType.NUMBER)
    ,
    @FilterConfigParameter(fieldClass = String.class, id = "fpasCodigo", label = "FPAS.", inputType = FilterInputType.NUMBER)
    ,
    @FilterConfigParameter(fieldClass = String.class, id = "satCodigo", label = "SAT.", inputType = FilterInputType.NUMBER)
    ,
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER)
})
public class RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaVO {

    // The constructor expression lists twelve values in the same order and types as the
    // constructor, so adding, dropping or reordering a column means changing both. Situação and
    // causa come from a movement joined through movimentoSefipList when there is one, and from the
    // base otherwise. The movement join only takes situacao '3' rows that overlap the month
    // between :firstDayMonth and :lastDayMonth (an open one must start by :lastDayMonth). If several
    // movements match, only the one that starts last is kept, so each base row counts once in the
    // sums. Deductions are gross minus social security minus net; for example 3000 - 330 - 2400 =
    // 270. A base row is kept only if its social security, FGTS or employer total is above zero,
    // and COALESCE makes missing values count as 0. The situação and causa filters check the
    // base's fields (b.situacao, cb), not the movement values shown in the output.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaVO( "
            + "\nCASE WHEN m.situacao IS NULL THEN b.situacao ELSE m.situacao END AS situacao, "
            + "\nCASE WHEN m.causaCodigo IS NULL THEN b.causaCodigo ELSE m.causaCodigo END AS causa, "
            + "\nCASE WHEN m.causaCodigo IS NULL THEN cb.nome ELSE cm.nome END AS nomeCausa, "
            + "\nt.matricula, t.contrato, t.nome,  b.vinculoCodigo, v.nome, "
            + "\nSUM(b.totalProventos)AS bruto, "
            + "\nSUM(COALESCE(b.valorPrevidenciaMes,0) + COALESCE(b.valorPrevidencia13,0)) AS valorPrevidencia, "
            + "\nSUM(b.totalProventos-(COALESCE(b.valorPrevidenciaMes,0)+COALESCE(b.valorPrevidencia13,0)) - b.liquido) AS deducoes, "
            + "\nSUM(b.liquido) AS liquido "
            + "\n)FROM Referencia r "
            + "\nLEFT JOIN r.basesList b "
            + "\nLEFT JOIN b.trabalhador t "
            + "\nLEFT JOIN b.vinculo v "
            + "\nLEFT JOIN t.movimentoSefipList m with (((m.dataFim IS NULL AND m.dataInicio <= :lastDayMonth)"
            + "OR (m.dataInicio BETWEEN :firstDayMonth AND :lastDayMonth)"
            + "OR ((m.dataFim > :firstDayMonth) AND (m.dataInicio <= :lastDayMonth))"
            + "OR ((m.dataFim > :lastDayMonth) AND (m.dataInicio <= :lastDayMonth)))"
            + "AND (m.situacao = '3')) "
            + "\nLEFT JOIN m.causa cm "
            + "\nLEFT JOIN b.causa cb "
            + "\nWHERE r.entidadeCodigo = :entidadeCodigo "
            + "\nAND r.ano = :ano "
            + "\nAND r.tipo IN (:tipoReferencia) "
            + "\nAND (((COALESCE(b.valorPrevidenciaMes,0) + COALESCE(b.basePrevidencia13,0)) > 0)"
            + " OR ((COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0)+COALESCE(b.valorFgtsFechamento13,0)) > 0)"
            + " OR (b.totalPatronal > 0)) "
            + "\nAND NOT EXISTS (SELECT m2 FROM t.movimentoSefipList m2 WHERE m2.situacao = '3' AND m2.dataInicio <= :lastDayMonth"
            + " AND (m2.dataFim IS NULL OR m2.dataFim > :firstDayMonth OR m2.dataInicio >= :firstDayMonth)"
            + " AND m2.dataInicio > m.dataInicio) "
            + "\nAND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]}"
            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]}"
            + " AND $P{[vinculoNome],[v.nome],[:vinculoNome]}"
            + " AND $P{[situacao],[b.situacao],[:situacao]}"
            + " AND $P{[causaCodigo],[cb.codigo],[:causaCodigo]}"
            + " AND $P{[causaNome],[cb.nome],[:causaNome]}"
            + " AND $P{[categoriaSefiCodigo],[t.categoriaSefip.codigo],[:categoriaSefiCodigo]}"
            + " AND $P{[sefipTipoOcorrencia],[t.sefipTipoOcorrencia],[:sefipTipoOcorrencia]}"
            + " AND $P{[fpasCodigo],[v.fpasCodigo],[:fpasCodigo]}"
            + " AND $P{[satCodigo],[v.satCodigo],[:satCodigo]}"
            + " AND $P{[divisaoCodigo],[b.divisao.divisaoPK.codigo],[:divisaoCodigo]} ";

    // The first three fields take the movement's values when the SELECT's CASE expressions find
    // one and the base's values otherwise, so they can differ from the fields that the situação
    // and causa filters tested. Any of the eight descriptive fields may be null, because every
    // join in the query is a LEFT JOIN; a base row with no worker yields null matricula, contrato
    // and nomeTrabalhador.
    private final String situacao;
    private final String causaCodigo;
    private final String nomeCausa;
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final String vinculoCodigo;
    private final String vinculoNome;

    // These totals are filled from the four SUM columns, in the order bruto, valorPrevidencia,
    // deducoes, liquido. bruto and liquido add the raw columns, so a base row with a null
    // totalProventos or liquido adds nothing there. In deducoes such a row makes its whole term
    // null, which SQL SUM also skips. A sum that finds no non-null value is null rather than zero,
    // so each of these can be null.
    private final Double bruto;
    private final Double valorPrevidencia;
    private final Double deducoes;
    private final Double liquido;

    // Stores the arguments as given, with no conversion or null checks. The arguments arrive by
    // position from the SELECT NEW list, where t.nome lands in nomeTrabalhador and v.nome in
    // vinculoNome, so the types of those expressions must fit these parameter types.
    public RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaVO(String situacao, String causaCodigo, String nomeCausa, Integer matricula, Short contrato, String nomeTrabalhador, String vinculoCodigo, String vinculoNome, Double bruto, Double valorPrevidencia, Double deducoes, Double liquido) {
        this.situacao = situacao;
        this.causaCodigo = causaCodigo;
        this.nomeCausa = nomeCausa;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.vinculoCodigo = vinculoCodigo;
        this.vinculoNome = vinculoNome;
        this.bruto = bruto;
        this.valorPrevidencia = valorPrevidencia;
        this.deducoes = deducoes;
        this.liquido = liquido;
    }

    // Read-only accessors follow; the class has no setters, so a row cannot change after the query
    // builds it.
    public String getSituacao() {
        return situacao;
    }

    public String getCausaCodigo() {
        return causaCodigo;
    }

    public String getNomeCausa() {
        return nomeCausa;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }

    public Double getBruto() {
        return bruto;
    }

    public Double getValorPrevidencia() {
        return valorPrevidencia;
    }

    public Double getDeducoes() {
        return deducoes;
    }

    public Double getLiquido() {
        return liquido;
    }

}
