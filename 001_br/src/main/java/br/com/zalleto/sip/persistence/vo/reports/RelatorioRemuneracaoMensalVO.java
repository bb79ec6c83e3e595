/*
 * Carries one row of a monthly pay report for each worker base of an entity's reference, built by
 * a JPQL constructor expression that passes seventeen select items, in order, to the constructor.
 * The full query is assembled by concatenating SELECT, one of two where clauses, FILTER and
 * ORDER_BY. Each row's totalBruto and liquido come from correlated subqueries that join the same
 * month and year's references of tipo 2, 4, 5 and 6 for the same worker. Fields are final and are
 * only read through getters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.SituacaoFuncional;

import java.util.Date;

/**
 * The query text here is the same as SELECT, so a change to one must be made to the other as well.
 * The parameter ids below match the first bracket of each $P{} term in FILTER. nomeUnidade uses
 * COMECE and the five code parameters use IGUAL. The last parameter sets no order.
 */
@FilterConfigType(
        query = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioRemuneracaoMensalVO("
                + "t.nome as nome, e.nomeAbreviado as nomeAbreviado, b.cargoCodigo as cargoCodigo, c.nome as nomeCargo, "
                + "b.vinculoCodigo as vinculoCodigo, u.departamentoDespesa as unidade, b.divisaoCodigo as divisaoCodigo, b.subdivisaoCodigo as subdivisaoCodigo, "
                + "b.localTrabalhoCodigo as localTrabalhoCodigo, r.mesCodigo as mesCodigo, r.ano as ano, t.dataAdmissao as dataAdmissao, "
                + "case c.regimeJuridico when 0 then 'Celetista' when 1 then 'Estatutário' else null end as regimeJuridico, "
                + "t.situacaoFuncional as nomeSituacaoFuncional, "

                + "(select max(coalesce(b.totalProventos,0)+coalesce(b4.totalProventos,0)+coalesce(b5.totalProventos,0)+coalesce(b6.totalProventos,0)) "
                + "from Entidade er "
                + "left join er.referenciaList r6 with r6.mesCodigo = r.mesCodigo and r6.ano = r.ano and r6.tipo = 6 "
                + "left join er.referenciaList r4 with r4.mesCodigo = r.mesCodigo and r4.ano = r.ano and r4.tipo = 4 "
                + "left join er.referenciaList r5 with r5.mesCodigo = r.mesCodigo and r5.ano = r.ano and r5.tipo = 5 "
                + "left join er.referenciaList r2 with r2.mesCodigo = r.mesCodigo and r2.ano = r.ano and r2.tipo = 2 "
                + "left join r6.basesList b6 with b6.basesPK.entidade = b.basesPK.entidade and b6.basesPK.registro = b.basesPK.registro "
                + "left join r4.basesList b4 with b4.basesPK.entidade = b.basesPK.entidade and b4.basesPK.registro = b.basesPK.registro "
                + "left join r5.basesList b5 with b5.basesPK.entidade = b.basesPK.entidade and b5.basesPK.registro = b.basesPK.registro "
                + "left join r2.basesList b2 with b2.basesPK.entidade = b.basesPK.entidade and b2.basesPK.registro = b.basesPK.registro "
                + "left join b.movimentoList m with ((m.classificacao in ('19','20')) or (m.eventoCodigo = '908')) "
                + "where er.codigo = r.entidadeCodigo ) as totalBruto, "

                + "0.00, "

                + "(select sum(coalesce(b.totalProventos,0)+coalesce(b4.totalProventos,0)+coalesce(b5.totalProventos,0) +coalesce(b6.totalProventos,0)+coalesce(b2.liquido,0)+coalesce(b5.descontarDoTotalAEmpenhar,0))"
                + "- sum(coalesce(b.totalDescontos,0) +coalesce(b4.totalDescontos,0)+coalesce(b5.totalDescontos,0)+coalesce(b6.totalDescontos,0))"
                + "-(select coalesce(sum(m.valor),0) from Movimento m "
                + "where ((m.classificacao in ('19','20')) or (m.eventoCodigo = '908')) "
                + "and m.entidadeCodigo = b.basesPK.entidade "
                + "and m.registro = b.basesPK.registro "
                + "and m.referenciaCodigo = b.referenciaCodigo)"
                + " from Entidade er "
                + "left join er.referenciaList r6 with r6.mesCodigo = r.mesCodigo and r6.ano = r.ano and r6.tipo = 6 "
                + "left join er.referenciaList r4 with r4.mesCodigo = r.mesCodigo and r4.ano = r.ano and r4.tipo = 4 "
                + "left join er.referenciaList r5 with r5.mesCodigo = r.mesCodigo and r5.ano = r.ano and r5.tipo = 5 "
                + "left join er.referenciaList r2 with r2.mesCodigo = r.mesCodigo and r2.ano = r.ano and r2.tipo = 2 "
                + "left join r6.basesList b6 with b6.basesPK.entidade = b.basesPK.entidade and b6.basesPK.registro = b.basesPK.registro "
                + "left join r4.basesList b4 with b4.basesPK.entidade = b.basesPK.entidade and b4.basesPK.registro = b.basesPK.registro "
                + "left join r5.basesList b5 with b5.basesPK.entidade = b.basesPK.entidade and b5.basesPK.registro = b.basesPK.registro "
                + "left join r2.basesList b2 with b2.basesPK.entidade = b.basesPK.entidade and b2.basesPK.registro = b.basesPK.registro "
                + "where er.codigo = r.entidadeCodigo "
                + ") as liquido ) "
                + "from Entidade e left join e.referenciaList r left join r.basesList b left join b.cargo c left join b.trabalhador t left join b.unidade u "
)

@FilterConfigParameters(value = {
    @FilterConfigParameter(order = 1, fieldClass = String.class, id = "cargoAtualCodigo", label = "Cargo", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(order = 2, fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(order = 3, fieldClass = String.class, id = "nomeUnidade", label = "Nome Unidade", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(order = 4, fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(order = 5, fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL)
})
public class RelatorioRemuneracaoMensalVO {

    // Every term starts with AND, so FILTER only fits after a where clause, which
    // SEM_TODAS_ENTIDADES and COM_TODAS_ENTIDADES both supply. Each $P{} names a filter id, the
    // query path it tests and the named parameter. nomeUnidade is matched against u.nome, while
    // the selected unidade column is u.departamentoDespesa, and cargoAtualCodigo tests
    // b.cargoCodigo.
    public static final String FILTER = "AND $P{[cargoAtualCodigo],[b.cargoCodigo],[:cargoAtualCodigo]} "
            + "AND $P{[vinculoCodigo], [b.vinculoCodigo], [:vinculoCodigo]} "
            + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
            + "AND $P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]} "
            + "AND $P{[subdivisaoCodigo],[b.subdivisaoCodigo],[:subdivisaoCodigo]} "
            + "AND $P{[localTrabalhoCodigo],[b.localTrabalhoCodigo],[:localTrabalhoCodigo]} ";

    // The seventeen items map by position, not by alias, to the constructor parameters, so adding
    // or moving an item means changing the constructor and ORDER_BY too. The literal 0.00 is the
    // sixteenth item and fills totalMes. Because b, c, t and u are left joins, a reference with no
    // bases still yields a row with those columns null unless a where or filter term removes it. A
    // regimeJuridico of 0 maps to Celetista, 1 to Estatutário and any other value to null.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioRemuneracaoMensalVO("
            + "t.nome as nome, e.nomeAbreviado as nomeAbreviado, b.cargoCodigo as cargoCodigo, c.nome as nomeCargo, "
            + "b.vinculoCodigo as vinculoCodigo, u.departamentoDespesa as unidade, b.divisaoCodigo as divisaoCodigo, b.subdivisaoCodigo as subdivisaoCodigo, "
            + "b.localTrabalhoCodigo as localTrabalhoCodigo, r.mesCodigo as mesCodigo, r.ano as ano, t.dataAdmissao as dataAdmissao, "
            + "case c.regimeJuridico when 0 then 'Celetista' when 1 then 'Estatutário' else null end as regimeJuridico, "
            + "t.situacaoFuncional as nomeSituacaoFuncional, "

            + "(select max(coalesce(b.totalProventos,0)+coalesce(b4.totalProventos,0)+coalesce(b5.totalProventos,0)+coalesce(b6.totalProventos,0)) "
            + "from Entidade er "
            + "left join er.referenciaList r6 with r6.mesCodigo = r.mesCodigo and r6.ano = r.ano and r6.tipo = 6 "
            + "left join er.referenciaList r4 with r4.mesCodigo = r.mesCodigo and r4.ano = r.ano and r4.tipo = 4 "
            + "left join er.referenciaList r5 with r5.mesCodigo = r.mesCodigo and r5.ano = r.ano and r5.tipo = 5 "
            + "left join er.referenciaList r2 with r2.mesCodigo = r.mesCodigo and r2.ano = r.ano and r2.tipo = 2 "
            + "left join r6.basesList b6 with b6.basesPK.entidade = b.basesPK.entidade and b6.basesPK.registro = b.basesPK.registro "
            + "left join r4.basesList b4 with b4.basesPK.entidade = b.basesPK.entidade and b4.basesPK.registro = b.basesPK.registro "
            + "left join r5.basesList b5 with b5.basesPK.entidade = b.basesPK.entidade and b5.basesPK.registro = b.basesPK.registro "
            + "left join r2.basesList b2 with b2.basesPK.entidade = b.basesPK.entidade and b2.basesPK.registro = b.basesPK.registro "
            + "left join b.movimentoList m with ((m.classificacao in ('19','20')) or (m.eventoCodigo = '908')) "
            + "where er.codigo = r.entidadeCodigo ) as totalBruto, "

            + "0.00, "

            + "(select sum(coalesce(b.totalProventos,0)+coalesce(b4.totalProventos,0)+coalesce(b5.totalProventos,0) +coalesce(b6.totalProventos,0)+coalesce(b2.liquido,0)+coalesce(b5.descontarDoTotalAEmpenhar,0))"
            + "- sum(coalesce(b.totalDescontos,0) +coalesce(b4.totalDescontos,0)+coalesce(b5.totalDescontos,0)+coalesce(b6.totalDescontos,0))"
            + "-(select coalesce(sum(m.valor),0) from Movimento m "
            + "where ((m.classificacao in ('19','20')) or (m.eventoCodigo = '908')) "
            + "and m.entidadeCodigo = b.basesPK.entidade "
            + "and m.registro = b.basesPK.registro "
            + "and m.referenciaCodigo = b.referenciaCodigo)"
            + " from Entidade er "
            + "left join er.referenciaList r6 with r6.mesCodigo = r.mesCodigo and r6.ano = r.ano and r6.tipo = 6 "
            + "left join er.referenciaList r4 with r4.mesCodigo = r.mesCodigo and r4.ano = r.ano and r4.tipo = 4 "
            + "left join er.referenciaList r5 with r5.mesCodigo = r.mesCodigo and r5.ano = r.ano and r5.tipo = 5 "
            + "left join er.referenciaList r2 with r2.mesCodigo = r.mesCodigo and r2.ano = r.ano and r2.tipo = 2 "
            + "left join r6.basesList b6 with b6.basesPK.entidade = b.basesPK.entidade and b6.basesPK.registro = b.basesPK.registro "
            + "left join r4.basesList b4 with b4.basesPK.entidade = b.basesPK.entidade and b4.basesPK.registro = b.basesPK.registro "
            + "left join r5.basesList b5 with b5.basesPK.entidade = b.basesPK.entidade and b5.basesPK.registro = b.basesPK.registro "
            + "left join r2.basesList b2 with b2.basesPK.entidade = b.basesPK.entidade and b2.basesPK.registro = b.basesPK.registro "
            + "where er.codigo = r.entidadeCodigo "
            + ") as liquido ) "
            + "from Entidade e left join e.referenciaList r left join r.basesList b left join b.cargo c left join b.trabalhador t left join b.unidade u ";

    // Entity, month, year and reference tipo restrict the rows here; the b.liquido > 0 test is
    // absent.
    public static final String SEM_TODAS_ENTIDADES = "where e.codigo = :entidadeCodigo and r.mesCodigo = :mesReferencia "
            + " and r.ano = :anoReferencia"
            + " and r.tipo = :tipoReferencia ";
    // Unlike SEM_TODAS_ENTIDADES, no entity is bound, so rows come from every entity with a
    // reference of that month, year and tipo. Only bases whose liquido exceeds 0 are kept, and a
    // null b.liquido, as from a reference with no bases, fails that test too.
    public static final String COM_TODAS_ENTIDADES = "where r.mesCodigo = :mesReferencia "
            + " and r.ano = :anoReferencia"
            + " and r.tipo = :tipoReferencia"
            + " and b.liquido > 0 ";
    // Positions 2, 3, 12 and 1 in the select list are nomeAbreviado, cargoCodigo, dataAdmissao and
    // nome, so rows sort by entity, then cargo, then admission date, then name.
    public static final String ORDER_BY = "order by 2,3,12,1";

    // Each clause ends in a space, so plain concatenation keeps tokens apart. This query needs
    // entidadeCodigo, mesReferencia, anoReferencia and tipoReferencia bound, plus any filter
    // parameters in use.
    public static final String CONSULTA_SEM_TODAS_ENTIDADES = SELECT + SEM_TODAS_ENTIDADES + FILTER + ORDER_BY;
    // Same as CONSULTA_SEM_TODAS_ENTIDADES but without entidadeCodigo, so only the month, year and
    // tipo parameters and the filters are bound.
    public static final String CONSULTA_COM_TODAS_ENTIDADES = SELECT + COM_TODAS_ENTIDADES + FILTER + ORDER_BY;

    private final String nome;
    private final String nomeAbreviado;
    // Holds b.cargoCodigo, the value the cargoAtualCodigo filter tests and the second sort key.
    private final String cargoCodigo;
    private final String nomeCargo;
    private final String vinculoCodigo;
    // Holds u.departamentoDespesa, not u.nome, which is the column the nomeUnidade filter
    // compares.
    private final String unidade;
    private final String divisaoCodigo;
    private final String subdivisaoCodigo;
    private final String localTrabalhoCodigo;
    // Holds r.mesCodigo, which both queries bind to :mesReferencia, so every row of one result
    // shares it.
    private final String mesCodigo;
    // This comes from r.ano, which both queries restrict to the year asked.
    private final String ano;
    // Holds t.dataAdmissao, the third sort key after entity and cargo.
    private final Date dataAdmissao;
    // Holds Celetista, Estatutário or null from the case over c.regimeJuridico. It is also null
    // when the cargo join finds nothing.
    private final String regimeJuridico;
    // Holds the SituacaoFuncional value of t.situacaoFuncional, not a string.
    private final SituacaoFuncional nomeSituacaoFuncional;
    // This holds a sum from a correlated subquery. A tipo 2, 4, 5 or 6 reference of that month and
    // year that is missing, or that holds no base of the worker, counts as 0.
    private final Double totalBruto;
    // Both queries pass the literal 0.00 here, so it carries no computed amount.
    private final Double totalMes;
    // liquido is proventos from the row and from tipo 4, 5 and 6, plus the tipo 2 liquido and the
    // tipo 5 descontarDoTotalAEmpenhar, minus the descontos of the row and of tipo 4, 5 and 6,
    // minus the valor of movimentos classified 19 or 20 or with event 908. For example, 1250 + 300
    // + 0 − 400 − 100 gives 1050. Like totalBruto, it counts a missing reference or base as 0.
    private final Double liquido;

    // Parameter order and types must match the select items one for one. The query gives the
    // values positionally, so swapping two String parameters would silently swap their columns.
    public RelatorioRemuneracaoMensalVO(String nome, String nomeAbreviado, String cargoCodigo, String nomeCargo,
            String vinculoCodigo, String unidade, String divisaoCodigo, String subdivisaoCodigo,
            String localTrabalhoCodigo, String mesCodigo, String ano, Date dataAdmissao, String regimeJuridico,
            SituacaoFuncional nomeSituacaoFuncional, Double totalBruto, Double totalMes,
            Double liquido) {
        this.nome = nome;
        this.nomeAbreviado = nomeAbreviado;
        this.cargoCodigo = cargoCodigo;
        this.nomeCargo = nomeCargo;
        this.vinculoCodigo = vinculoCodigo;
        this.unidade = unidade;
        this.divisaoCodigo = divisaoCodigo;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.mesCodigo = mesCodigo;
        this.ano = ano;
        this.dataAdmissao = dataAdmissao;
        this.regimeJuridico = regimeJuridico;
        this.nomeSituacaoFuncional = nomeSituacaoFuncional;
        this.totalBruto = totalBruto;
        this.totalMes = totalMes;
        this.liquido = liquido;
    }

    public String getNome() {
        return nome;
    }

    public String getNomeAbreviado() {
        return nomeAbreviado;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getNomeCargo() {
        return nomeCargo;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getUnidade() {
        return unidade;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getMesCodigo() {
        return mesCodigo;
    }

    public String getAno() {
        return ano;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    // Returns null for a regime code other than 0 or 1, or when the row has no cargo.
    public String getRegimeJuridico() {
        return regimeJuridico;
    }

    public SituacaoFuncional getNomeSituacaoFuncional() {
        return nomeSituacaoFuncional;
    }

    // Computed as the max, over the subquery's joined rows, of the row's proventos plus the tipo
    // 4, 5 and 6 proventos, each taken as 0 when absent.
    public Double getTotalBruto() {
        return totalBruto;
    }

    public Double getTotalMes() {
        return totalMes;
    }

    // Proventos minus descontos and qualifying movimentos, so it is negative when deductions
    // exceed earnings.
    public Double getLiquido() {
        return liquido;
    }
}
