/*
 * Defines the row type and the JPQL text for a report of workers and their vacation movements.
 * Each query string builds rows with a constructor expression, so the nineteen selected values map
 * by position onto the constructor's nineteen parameters. From there they go into final fields
 * that are read only through getters. The class annotations register the base query and the
 * user-selectable filters, whose ids pair with the $P tokens embedded in every query. The six
 * query strings share one select list, join chain and filter block, and differ only in the
 * condition appended at the end: a date window on the enjoyment period, or a payment year and
 * month.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

import java.util.Date;

/**
 * The filter configuration names SELECT only. The other five strings carry the same $P tokens, so
 * code that runs them must also bind their extra named parameters (:gozoInicio and :gozoFim, or
 * :anoPagamento, :mesPagamento and :referenciaCodigo) beyond what the filter set fills in, plus
 * :entidadeCodigo in every case.
 */
@FilterConfigType(query = RelatorioTrabalhadoresGozoFeriasVO.SELECT)
@FilterConfigParameters(
        {
            // Each id pairs with a $P token in the queries, and each token holds three bracketed
            // parts: the id, the path to constrain and the named parameter, as in registro against
            // t.trabalhadorPK.registro. Renaming one side alone loses that pairing. Only three
            // entries set order (1, 2, 3). fieldClass names the value's Java type, and the
            // situacao entry names codigo and descricao as the enum properties for id and label.
            @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
            @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
            @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 3),
            @FilterConfigParameter(fieldClass = String.class, id = "cargoAtualCodigo", label = "Cargo", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(fieldClass = String.class, id = "cargoNome", label = "Nome Cargo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
            @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(fieldClass = String.class, id = "divisaoNome", label = "Nome Divisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
            @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoNome", label = "Nome Subdivisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
            @FilterConfigParameter(fieldClass = Integer.class, id = "departamentoDespesa", label = "Unidade Orçamentária", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(fieldClass = String.class, id = "unidadeNome", label = "Nome Unidade", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
            @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(fieldClass = String.class, id = "nomeVinculo", label = "Nome Vínculo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
            @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(fieldClass = String.class, id = "nomeLocalTrabalho", label = "Nome Local de Trabalho", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
            @FilterConfigParameter(fieldClass = Short.class, id = "pagamentoDias", label = "Dias Pagamento", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(fieldClass = Integer.class, id = "gozoDias", label = "Gozo Dias", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(fieldClass = TrabalhadorSituacao.class, id = "situacao", label = "Situação", enumClass = TrabalhadorSituacao.class, enumId = "codigo", enumLabel = "descricao")
        })
public class RelatorioTrabalhadoresGozoFeriasVO {

    // Base query, and the one registered above. The nineteen paths in the constructor expression
    // map by position onto the constructor, so reordering one side alone silently swaps same-typed
    // values such as the String codes. Every association is LEFT JOINed, so a missing cargo,
    // divisao or unidade gives nulls rather than dropping the worker. The feriasList and
    // movimentoList joins give one row per movement. cf.codigo IS NULL keeps only movements
    // without a cancelaFerias row, and a worker with no vacation at all also passes, with null
    // movement columns. :entidadeCodigo limits rows to one entidade of the worker key.
    public static final String SELECT
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.feriasList f \n"
            + "LEFT JOIN f.movimentoList m \n"
            + "LEFT JOIN m.cancelaFeriasList cf \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND cf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]}"
            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]}"
            + " AND $P{[cargoNome],[c.nome],[:cargoNome]}"
            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]}"
            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
            + " AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]}"
            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
            + " AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}"
            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
            + " AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]}"
            + " AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]}"
            + " AND $P{[diasAbono],[m.diasAbono],[:diasAbono]}"
            + " AND $P{[gozoDias],[m.gozoDias],[:gozoDias]}"
            + " AND $P{[situacao],[t.situacao],[:situacao]} ";

    // Movements whose enjoyment period touches the :gozoInicio..:gozoFim window at either end or
    // spans the whole window.
    // BETWEEN is inclusive on both bounds.
    public static final String EM_GOZO_FERIAS
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.feriasList f \n"
            + "LEFT JOIN f.movimentoList m \n"
            + "LEFT JOIN m.cancelaFeriasList cf \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND cf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]}"
            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]}"
            + " AND $P{[cargoNome],[c.nome],[:cargoNome]}"
            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]}"
            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
            + " AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]}"
            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
            + " AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}"
            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
            + " AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]}"
            + " AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]}"
            + " AND $P{[diasAbono],[m.diasAbono],[:diasAbono]}"
            + " AND $P{[gozoDias],[m.gozoDias],[:gozoDias]}"
            + " AND $P{[situacao],[t.situacao],[:situacao]} "
            + " AND ((m.gozoInicio BETWEEN :gozoInicio AND :gozoFim) OR (m.gozoFim BETWEEN :gozoInicio AND :gozoFim)"
            + " OR (m.gozoInicio < :gozoInicio AND m.gozoFim > :gozoFim)) ";

    // Keeps movements whose gozoInicio lies in :gozoInicio..:gozoFim, bounds included. Example:
    // with a window of 1 to 31 March, a movement from 25 February to 10 March is excluded because
    // only its end falls inside, while one from 31 March to 19 April is included. Because the test
    // is on m, rows where the LEFT JOIN found no movement have a null gozoInicio, the BETWEEN
    // yields unknown, and those workers drop out, unlike in SELECT.
    public static final String INICIANDO_GOZO_FERIAS
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.feriasList f \n"
            + "LEFT JOIN f.movimentoList m \n"
            + "LEFT JOIN m.cancelaFeriasList cf \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND cf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]}"
            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]}"
            + " AND $P{[cargoNome],[c.nome],[:cargoNome]}"
            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]}"
            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
            + " AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]}"
            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
            + " AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}"
            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
            + " AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]}"
            + " AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]}"
            + " AND $P{[diasAbono],[m.diasAbono],[:diasAbono]}"
            + " AND $P{[gozoDias],[m.gozoDias],[:gozoDias]}"
            + " AND $P{[situacao],[t.situacao],[:situacao]} "
            + " AND (m.gozoInicio BETWEEN :gozoInicio AND :gozoFim) ";

    // Mirrors the previous query on the other end of the period: only m.gozoFim is tested against
    // the window, inclusive. With the same 1 to 31 March window, the 25 February to 10 March
    // movement is now included and the 31 March to 19 April one is not. A movement from 1 February
    // to 30 April matches neither query; only EM_GOZO_FERIAS catches it, through its third branch,
    // since 1 February < 1 March and 30 April > 31 March. That branch can use strict comparisons
    // because the equal cases are already caught by its BETWEEN clauses.
    public static final String FINALIZANDO_GOZO_FERIAS
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.feriasList f \n"
            + "LEFT JOIN f.movimentoList m \n"
            + "LEFT JOIN m.cancelaFeriasList cf \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND cf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]}"
            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]}"
            + " AND $P{[cargoNome],[c.nome],[:cargoNome]}"
            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]}"
            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
            + " AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]}"
            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
            + " AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}"
            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
            + " AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]}"
            + " AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]}"
            + " AND $P{[diasAbono],[m.diasAbono],[:diasAbono]}"
            + " AND $P{[gozoDias],[m.gozoDias],[:gozoDias]}"
            + " AND $P{[situacao],[t.situacao],[:situacao]} "
            + " AND (m.gozoFim BETWEEN :gozoInicio AND :gozoFim) ";

    // Selects by payment month instead of enjoyment dates. m.anoPagamento and m.mesPagamento must
    // equal the two named parameters, so a movement paid in another month is left out even if it
    // is enjoyed in the chosen one. The fragments are glued with "+", so each one keeps a leading
    // or trailing space or "\n"; dropping one would fuse tokens, as with the trailing space after
    // the situacao token and the leading space here.
    public static final String PAGAMENTO
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.feriasList f \n"
            + "LEFT JOIN f.movimentoList m \n"
            + "LEFT JOIN m.cancelaFeriasList cf \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND cf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]}"
            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]}"
            + " AND $P{[cargoNome],[c.nome],[:cargoNome]}"
            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]}"
            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
            + " AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]}"
            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
            + " AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}"
            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
            + " AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]}"
            + " AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]}"
            + " AND $P{[diasAbono],[m.diasAbono],[:diasAbono]}"
            + " AND $P{[gozoDias],[m.gozoDias],[:gozoDias]}"
            + " AND $P{[situacao],[t.situacao],[:situacao]} "
            + " AND m.anoPagamento = :anoPagamento "
            + "AND m.mesPagamento = :mesPagamento ";

    // Adds, to the same year and month test, m.referenciaPagamento.codigo equal to
    // :referenciaCodigo. Its rows are therefore a subset of PAGAMENTO's for the same arguments,
    // limited to movements tied to the given reference.
    public static final String PAGAMENTO_CALCULADOS
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.feriasList f \n"
            + "LEFT JOIN f.movimentoList m \n"
            + "LEFT JOIN m.cancelaFeriasList cf \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND cf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]}"
            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]}"
            + " AND $P{[cargoNome],[c.nome],[:cargoNome]}"
            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]}"
            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
            + " AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]}"
            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
            + " AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}"
            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
            + " AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]}"
            + " AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]}"
            + " AND $P{[diasAbono],[m.diasAbono],[:diasAbono]}"
            + " AND $P{[gozoDias],[m.gozoDias],[:gozoDias]}"
            + " AND $P{[situacao],[t.situacao],[:situacao]} "
            + " AND m.anoPagamento = :anoPagamento "
            + "AND m.mesPagamento = :mesPagamento "
            + "AND m.referenciaPagamento.codigo = :referenciaCodigo ";

    // Applies the same year and month test, but keeps rows whose m.referenciaPagamento.codigo IS
    // NULL instead of matching a code, so no :referenciaCodigo is bound here. This fragment starts
    // with "AND" and no leading space, relying on the trailing space after the situacao token.
    public static final String PAGAMENTO_NAO_CALCULADOS
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.feriasList f \n"
            + "LEFT JOIN f.movimentoList m \n"
            + "LEFT JOIN m.cancelaFeriasList cf \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND cf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]}"
            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]}"
            + " AND $P{[cargoNome],[c.nome],[:cargoNome]}"
            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]}"
            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
            + " AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]}"
            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
            + " AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}"
            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
            + " AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]}"
            + " AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]}"
            + " AND $P{[diasAbono],[m.diasAbono],[:diasAbono]}"
            + " AND $P{[gozoDias],[m.gozoDias],[:gozoDias]}"
            + " AND $P{[situacao],[t.situacao],[:situacao]} "
            + "AND m.anoPagamento = :anoPagamento "
            + "AND m.mesPagamento = :mesPagamento "
            + "AND m.referenciaPagamento.codigo IS NULL ";


    // Filled from t.nome; the field takes the filter id's name, not the entity attribute's.
    private final String nomeTrabalhador;
    private final Integer matricula;
    private final Short contrato;
    // Read straight from a Trabalhador column, like divisaoCodigo, subdivisaoCodigo and
    // localTrabalhoCodigo. These codes can therefore be present even when the LEFT JOIN to the
    // matching entity finds nothing and the paired name field is null.
    private final String cargoAtualCodigo;
    // From c.nome through LEFT JOIN t.cargoAtual; null when the worker has no current cargo.
    private final String cargoNome;
    private final String divisaoCodigo;
    // From d.nome; null when no divisao is joined.
    private final String divisaoNome;
    private final String subdivisaoCodigo;
    // From s.nome; null when no subdivisao is joined.
    private final String subdivisaoNome;
    // From u.departamentoDespesa on the unidade entity, not from the worker, so it is null when no
    // unidade is joined. The filter with the same id constrains t.unidadeCodigo instead of this
    // column.
    private final String departamentoDespesa;
    // From u.nome; its filter counterpart has the id unidadeNome.
    private final String nomeUnidade;
    // From t.dataAdmissao.
    private final Date dtaAdmissao;
    private final String localTrabalhoCodigo;
    // From l.nome; null when no localTrabalho is joined.
    private final String nomeLocalTrabalho;
    // From f.aquisitivoFim, the vacation record that owns the row's movement. In SELECT it is null
    // for a worker with no vacation record.
    private final Date aquisitivoFim;
    // This field and the three below come from the movement m. A missing movement can leave them
    // null only in SELECT, because each of the other queries tests an m column and drops such
    // rows.
    private final Short pagamentoDias;
    private final Short diasAbono;
    // Holds the movement's enjoyment start, the value the window queries compare with their
    // :gozoInicio and :gozoFim parameters.
    private final Date gozoInicio;
    // Holds the movement's enjoyment end, the value compared by FINALIZANDO_GOZO_FERIAS and by the
    // second and third branches of EM_GOZO_FERIAS.
    private final Date gozoFim;

    // Called once per result row of every constructor expression above, so its parameter list must
    // match the select list one to one in order and type. All parameters are wrapper or reference
    // types, which lets a LEFT JOIN miss arrive as null; a primitive parameter here would fail on
    // such rows.
    public RelatorioTrabalhadoresGozoFeriasVO(String nomeTrabalhador, Integer matricula, Short contrato,
            String cargoAtualCodigo, String cargoNome, String divisaoCodigo, String divisaoNome,
            String subdivisaoCodigo, String subdivisaoNome, String departamentoDespesa, String nomeUnidade,
            Date dtaAdmissao, String localTrabalhoCodigo, String nomeLocalTrabalho, Date aquisitivoFim,
            Short pagamentoDias, Short diasAbono, Date gozoInicio, Date gozoFim) {
        // Stores values as received, with no null checks or defaults, so any getter can return
        // null.
        this.nomeTrabalhador = nomeTrabalhador;
        this.matricula = matricula;
        this.contrato = contrato;
        this.cargoAtualCodigo = cargoAtualCodigo;
        this.cargoNome = cargoNome;
        this.divisaoCodigo = divisaoCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.subdivisaoNome = subdivisaoNome;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        this.dtaAdmissao = dtaAdmissao;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.nomeLocalTrabalho = nomeLocalTrabalho;
        this.aquisitivoFim = aquisitivoFim;
        this.pagamentoDias = pagamentoDias;
        this.diasAbono = diasAbono;
        this.gozoInicio = gozoInicio;
        this.gozoFim = gozoFim;
    }

    // Fields are final and there are no setters, so a row's references stay fixed after
    // construction; the Date objects they point to are still mutable.
    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getCargoAtualCodigo() {
        return cargoAtualCodigo;
    }

    public String getCargoNome() {
        return cargoNome;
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

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    // Exposes u.nome under the property name nomeUnidade, while the matching filter id is
    // unidadeNome; the two names are not interchangeable.
    public String getNomeUnidade() {
        return nomeUnidade;
    }

    // The bean property name is dtaAdmissao, not the entity's dataAdmissao, so anything reading it
    // by property name must use this spelling.
    public Date getDtaAdmissao() {
        return dtaAdmissao;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getNomeLocalTrabalho() {
        return nomeLocalTrabalho;
    }

    // Returns null in SELECT rows for workers without any vacation record.
    public Date getAquisitivoFim() {
        return aquisitivoFim;
    }

    // Returns the value as stored on the movement. The row carries no gozoDias, even though a
    // filter exists for it.
    public Short getPagamentoDias() {
        return pagamentoDias;
    }

    public Short getDiasAbono() {
        return diasAbono;
    }

    // Returns the stored Date instance itself, not a copy, so changing it changes this row.
    public Date getGozoInicio() {
        return gozoInicio;
    }

    // Together with getGozoInicio this gives the enjoyment period. Any day count between the two
    // dates has to be computed by the caller, as this class holds none.
    public Date getGozoFim() {
        return gozoFim;
    }
}
