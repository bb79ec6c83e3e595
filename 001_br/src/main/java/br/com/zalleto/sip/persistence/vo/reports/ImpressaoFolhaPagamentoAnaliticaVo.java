/*
 * Holds one row of an analytical payroll report per worker and reference, built directly by a JPQL
 * constructor expression and then given event lists. The class annotation declares the filter
 * fields a user can fill, and each FILTER string maps those same ids to query paths and named
 * parameters. SELECT reads the worker's bases, while SELECT_WITH_RATEIO reads bases split by unit
 * and also matches every subquery on the unit code. The constructor takes the selected columns in
 * query order, and the three list fields stay null until their setters are called after the query.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.CategoriaSefip;
import br.com.zalleto.sip.persistence.entity.FonteRecursoUnidade;
import br.com.zalleto.sip.persistence.entity.SituacaoReferencia;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.vo.MovimentoVo;

import java.util.Date;
import java.util.List;

/**
 * Declares the filter fields offered for this report; each id must match the first bracket of a $P
 * placeholder in FILTER and FILTER_FOR_RATEIO, or that field has no column to constrain. Only the
 * first four entries give an order, and fieldClass fixes the Java type of the bound value, for
 * example Date for the CALENDAR inputs and Short for contrato.
 */
@FilterConfigParameters({
    // registro is declared as a String with a NUMBER input, so the value bound to :registro stays
    // a string even though the user types digits into the field.
    @FilterConfigParameter(fieldClass = String.class, id = "registro",
            inputType = FilterInputType.NUMBER, label = "Registro", order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula",
            inputType = FilterInputType.NUMBER, label = "Matrícula", order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato",
            inputType = FilterInputType.NUMBER, label = "Contrato", order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, label = "Nome", order = 4),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao",
            inputType = FilterInputType.CALENDAR, label = "Admissão"),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoCodigo",
            inputType = FilterInputType.NUMBER, label = "Cargo"),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeCargo",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, label = "Nome Cargo"),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo",
            inputType = FilterInputType.NUMBER, label = "Divisão"),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoNome",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, label = "Nome Divisão"),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo",
            inputType = FilterInputType.NUMBER, label = "Subdivisão"),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoNome",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, label = "Nome Subdivisão"),
    @FilterConfigParameter(fieldClass = String.class, id = "unidadeCodigo",
            inputType = FilterInputType.NUMBER, label = "Unidade"),
    @FilterConfigParameter(fieldClass = String.class, id = "unidadeNome",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, label = "Nome Unidade"),
    @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo",
            inputType = FilterInputType.NUMBER, label = "Local de Trabalho"),
    @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoNome",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, label = "Nome Local de Trabalho"),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo",
            inputType = FilterInputType.NUMBER, label = "Vínculo"),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoNome",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, label = "Nome Vínculo"),
    @FilterConfigParameter(fieldClass = String.class, id = "banco",
            inputType = FilterInputType.NUMBER, label = "Banco"),
    @FilterConfigParameter(fieldClass = String.class, id = "conta",
            inputType = FilterInputType.NUMBER, label = "Conta"),
    @FilterConfigParameter(fieldClass = String.class, id = "agencia",
            inputType = FilterInputType.NUMBER, label = "Agência"),
    @FilterConfigParameter(fieldClass = Short.class, id = "qtdDpteSalFamilia",
            inputType = FilterInputType.NUMBER, label = "Qtd. Dep. Sál. Família"),
    @FilterConfigParameter(fieldClass = Short.class, id = "qtdDpteImpostoRenda",
            inputType = FilterInputType.NUMBER, label = "Qtd. Dep. I.R."),
    @FilterConfigParameter(fieldClass = Double.class, id = "liquido",
            inputType = FilterInputType.NUMBER, label = "Líquido"),
    @FilterConfigParameter(fieldClass = String.class, id = "referenciaSalarial",
            inputType = FilterInputType.NUMBER, label = "Ref. Salarial"),
    @FilterConfigParameter(fieldClass = String.class, id = "categoriaSefip",
            inputType = FilterInputType.NUMBER, label = "Categoria SEFIP"),
    @FilterConfigParameter(fieldClass = String.class, id = "cpf",
            inputType = FilterInputType.NUMBER, label = "C.P.F."),
    @FilterConfigParameter(fieldClass = String.class, id = "pis",
            inputType = FilterInputType.NUMBER, label = "PIS"),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataDesligamento",
            inputType = FilterInputType.CALENDAR, label = "Data Desligamento"),
    @FilterConfigParameter(fieldClass = Integer.class, id = "categoriaFuncional",
            inputType = FilterInputType.NUMBER, label = "Categoria Funcional"),
    @FilterConfigParameter(fieldClass = String.class, id = "eventoCodigo",
            inputType = FilterInputType.NUMBER, label = "Evento")
})
public class ImpressaoFolhaPagamentoAnaliticaVo {

    // Each $P{[id],[path],[:param]} placeholder pairs a filter id with the query path it
    // constrains and the named parameter that carries the value, and all of them are joined with
    // AND. A user who fills only matricula and nomeTrabalhador therefore restricts on t.matricula
    // and t.nome together. The unit code filter compares against u.departamentoDespesa, which is
    // also the column that SELECT returns as departamentoDespesa. The path aliases t, c, d, s, u,
    // l, v, b and e must exist in the FROM clause that precedes this string, because the whole
    // filter is appended to SELECT as its WHERE clause.
    public static final String FILTER = "WHERE " + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[t.matricula],[:matricula]} " + "AND $P{[contrato],[t.contrato],[:contrato]} "
            + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} " + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
            + "AND $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]} " + "AND $P{[nomeCargo],[c.nome],[:nomeCargo]} "
            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} " + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} " + "AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} "
            + "AND $P{[unidadeCodigo],[u.departamentoDespesa],[:unidadeCodigo]} " + "AND $P{[unidadeNome],[u.nome],[:unidadeNome]} "
            + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
            + "AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} " + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
            + "AND $P{[vinculoNome],[v.nome],[:vinculoNome]} " + "AND $P{[banco],[b.bancoCodigo],[:banco]} "
            + "AND $P{[conta],[b.conta],[:conta]} " + "AND $P{[agencia],[b.agencia],[:agencia]} "
            + "AND $P{[qtdDpteSalFamilia],[b.quantidadeDependenteSalarioFamilia],[:qtdDpteSalFamilia]} "
            + "AND $P{[qtdDpteImpostoRenda],[b.quantidadeDependenteImpostoRenda],[:qtdDpteImpostoRenda]} "
            + "AND $P{[liquido],[b.liquido],[:liquido]} "
            + "AND $P{[referenciaSalarial],[b.referenciaSalarial],[:referenciaSalarial]} "
            + "AND $P{[categoriaSefip],[t.categoriaSefip.codigo],[:categoriaSefip]} "
            + "AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]} " + "AND $P{[pis],[t.documentosPessoais.pis],[:pis]} "
            + "AND $P{[dataDesligamento],[t.dataDemissao],[:dataDesligamento]} "
            + "AND $P{[categoriaFuncional],[b.categoriaFuncionalCodigo],[:categoriaFuncional]} "
            + "AND $P{[eventoCodigo],[e.eventoPK.codigo],[:eventoCodigo]}";
    
    // Same placeholders as FILTER except two paths: banco goes to b.banco and categoriaFuncional
    // to b.categoriaFuncional rather than b.bancoCodigo and b.categoriaFuncionalCodigo. It matches
    // the rateio bases entity that SELECT_WITH_RATEIO joins as b, and it is appended to that query
    // as its WHERE clause. When adding a filter to one string, add it to the other too, with the
    // path that fits the entity each query joins.
    public static final String FILTER_FOR_RATEIO = "WHERE " + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[t.matricula],[:matricula]} " + "AND $P{[contrato],[t.contrato],[:contrato]} "
            + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} " + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
            + "AND $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]} " + "AND $P{[nomeCargo],[c.nome],[:nomeCargo]} "
            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} " + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} " + "AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} "
            + "AND $P{[unidadeCodigo],[u.departamentoDespesa],[:unidadeCodigo]} " + "AND $P{[unidadeNome],[u.nome],[:unidadeNome]} "
            + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
            + "AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} " + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
            + "AND $P{[vinculoNome],[v.nome],[:vinculoNome]} " + "AND $P{[banco],[b.banco],[:banco]} "
            + "AND $P{[conta],[b.conta],[:conta]} " + "AND $P{[agencia],[b.agencia],[:agencia]} "
            + "AND $P{[qtdDpteSalFamilia],[b.quantidadeDependenteSalarioFamilia],[:qtdDpteSalFamilia]} "
            + "AND $P{[qtdDpteImpostoRenda],[b.quantidadeDependenteImpostoRenda],[:qtdDpteImpostoRenda]} "
            + "AND $P{[liquido],[b.liquido],[:liquido]} "
            + "AND $P{[referenciaSalarial],[b.referenciaSalarial],[:referenciaSalarial]} "
            + "AND $P{[categoriaSefip],[t.categoriaSefip.codigo],[:categoriaSefip]} "
            + "AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]} " + "AND $P{[pis],[t.documentosPessoais.pis],[:pis]} "
            + "AND $P{[dataDesligamento],[t.dataDemissao],[:dataDesligamento]} "
            + "AND $P{[categoriaFuncional],[b.categoriaFuncional],[:categoriaFuncional]} "
            + "AND $P{[eventoCodigo],[e.eventoPK.codigo],[:eventoCodigo]}";

    // Builds one report row per reference and worker bases record, passing the listed values to
    // the constructor in exactly this order, so adding, removing or reordering a column needs the
    // same change in the constructor signature. The joins through b.movimentoList to m.evento
    // exist so the eventoCodigo filter has a path, and they repeat a bases row once per movement;
    // since no selected value comes from m or e, DISTINCT folds those copies back to one row. Most
    // totals are correlated subqueries over Bases for the same entity and registro, summed across
    // the references of the same year and month.
    public static final String SELECT = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.ImpressaoFolhaPagamentoAnaliticaVo("
            + "t.trabalhadorPK as trabalhadorPK, "
            + "r.mesCodigo as mes, "
            + "r.ano as ano, "
            + "t.trabalhadorPK.registro as registro, "
            + "t.matricula as matricula, "
            + "t.contrato as contrato, "
            + "t.dataAdmissao as dataAdmissao, "
            + "b.cargoCodigo as cargoCodigo, "
            + "c.nome as nomeCargo, "
            + "b.divisaoCodigo as divisaoCodigo, "
            + "d.nome as nomeDivisao, "
            + "b.subdivisaoCodigo as subdivisaoCodigo, "
            + "s.nome as nomeSubdivisao, "
            + "u.departamentoDespesa as departamentoDespesa, "
            + "u.nome as nomeUnidade, "
            + "u.fonteRecurso as fonteRecurso, "
            + "b.vinculoCodigo as vinculoCodigo, "
            + "v.nome as nomeVinculo, "
            + "t.nome as nomeTrabalhador, "
            + "b.referenciaSalarial as referenciaSalarial, "
            + "b.valorsalario as valorSalario, "
            + "rs.nome as nomeRefSal, "
            + "b.localTrabalhoCodigo as localTrabalhoCodigo, "
            + "l.nome as nomeLocalTrabalho, "
            + "b.bancoCodigo as bancoCodigo, "
            + "b.conta as conta, "
            + "b.agencia as agencia, "
            + "b.quantidadeDependenteSalarioFamilia as qtdDpteSalFamilia, "
            + "b.quantidadeDependenteImpostoRenda as qtdDpteImpostoRenda, "
            + "t.categoriaSefip as categoriaSefip, "
            + "r.tipo as tipoReferencia, "
            + "r.dataPagamento as dataPagamento, "
            + "r.situacao AS situacao, "
            + "b.referenciaCodigo as referenciaCodigo, "
            + "(SELECT SUM(bx.basePrevidenciaMes + bx.basePrevidencia13 + bx.basePrevidenciaFerias) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS baseINSS, "
            + "(SELECT SUM(bx.baseIrrfMes + bx.baseIrrf13 + bx.baseIrrfFerias) FROM Bases bx LEFT JOIN bx.referencia rx LEFT JOIN bx.entidade e WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((coalesce(e.ferias.irrfSeparado,'N') = 'S') and (rx.tipo = '1') and (r.tipo in ('1','6')) ) or ((coalesce(e.ferias.irrfSeparado,'N') = 'N') and (((rx.tipo IN ('1')) and (r.tipo='1')))) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS baseIRRF, "
            + "\t\t    (SELECT SUM(bx.baseFgtsMes + bx.baseFgtsAdiantamento13 + bx.baseFgtsFechamento13) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS baseFGTS, "
            + "(SELECT SUM(bx.valorFgtsMes + bx.valorFgtsAdiantamento13 + bx.valorFgtsFechamento13) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorFGTS, "
            + "(SELECT SUM(bx.totalProventos) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS totalProventos, "
            + "(SELECT SUM(bx.totalDescontos + (CASE WHEN (rx.tipo = '6') and (rx.codigo<>r.codigo) THEN bx.liquido ELSE 0.00 END)) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS totalDescontos, "
            + "b.liquido as liquido, "
            + "(SELECT COUNT(mx.codigo) FROM Movimento mx LEFT JOIN mx.referencia rx WHERE mx.entidadeCodigo = b.basesPK.entidade AND mx.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND ((rx.tipo = r.tipo) or (rx.tipo = '6')) AND mx.classificacao not in ('03','08','22','07') AND mx.natureza <> 'V') AS qtde, "
            + "(SELECT SUM(bx.basePrevidenciaSegurado) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS basePrevidenciaSegurado, "
            + "(SELECT SUM(bx.valorInssEntidadeMes) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorINSSEntidadeMes, "
            + "(SELECT SUM(bx.taxaInssEntidadeMes) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaINSSEntidadeMes, "
            + "(SELECT SUM(bx.valorInssTerceiroMes) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorINSSTerceiroMes, "
            + "(SELECT SUM(bx.taxainssterceiromes) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaINSSTerceiroMes, "
            + "(SELECT SUM(bx.valorInssAcidenteMes) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorINSSAcidenteMes, "
            + "(SELECT SUM(bx.taxainssacidentemes) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaINSSAcidenteMes, "
            + "(SELECT SUM(bx.taxaFapMes) FROM Bases bx LEFT JOIN bx.referencia rx WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaFAPMes, "
            + "t.documentosPessoais.cpf as cpf, "
            + "t.documentosPessoais.pis as pis)"
            + " FROM Referencia r LEFT JOIN r.basesList b LEFT JOIN b.localTrabalho l LEFT JOIN b.cargo c LEFT JOIN b.unidade u LEFT JOIN b.vinculo v LEFT JOIN b.divisao d LEFT JOIN b.subdivisao s LEFT JOIN b.banco o LEFT JOIN b.trabalhador t LEFT JOIN b.salario rs LEFT JOIN b.movimentoList m LEFT JOIN m.evento e "
            + FILTER;

    // Same row layout and constructor as SELECT, but it reads BasesRateio through
    // r.basesRateioList, where a worker's month is split across units. Every subquery also
    // requires bx.unidadeCodigo = b.unidadeCodigo, so each row sums only the share of its own
    // unit. For example, a worker split between two units yields two rows, each with its own
    // unit's baseINSS. Bank code is read from b.banco, and events come from m.eventos on
    // MovimentoRateio, matching the paths in FILTER_FOR_RATEIO.
    public static final String SELECT_WITH_RATEIO = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.ImpressaoFolhaPagamentoAnaliticaVo("
            + "t.trabalhadorPK as trabalhadorPK, "
            + "r.mesCodigo as mes, "
            + "r.ano as ano, "
            + "t.trabalhadorPK.registro as registro, "
            + "t.matricula as matricula, "
            + "t.contrato as contrato, "
            + "t.dataAdmissao as dataAdmissao, "
            + "b.cargoCodigo as cargoCodigo, "
            + "c.nome as nomeCargo, "
            + "b.divisaoCodigo as divisaoCodigo, "
            + "d.nome as nomeDivisao, "
            + "b.subdivisaoCodigo as subdivisaoCodigo, "
            + "s.nome as nomeSubdivisao, "
            + "u.departamentoDespesa as departamentoDespesa, "
            + "u.nome as nomeUnidade, "
            + "u.fonteRecurso as fonteRecurso, "
            + "b.vinculoCodigo as vinculoCodigo, "
            + "v.nome as nomeVinculo, "
            + "t.nome as nomeTrabalhador, "
            + "b.referenciaSalarial as referenciaSalarial, "
            + "b.valorsalario as valorSalario, "
            + "rs.nome as nomeRefSal, "
            + "b.localTrabalhoCodigo as localTrabalhoCodigo, "
            + "l.nome as nomeLocalTrabalho, "
            + "b.banco as bancoCodigo, "
            + "b.conta as conta, "
            + "b.agencia as agencia, "
            + "b.quantidadeDependenteSalarioFamilia as qtdDpteSalFamilia, "
            + "b.quantidadeDependenteImpostoRenda as qtdDpteImpostoRenda, "
            + "t.categoriaSefip as categoriaSefip, "
            + "r.tipo as tipoReferencia, "
            + "r.dataPagamento as dataPagamento, "
            + "r.situacao AS situacao, "
            + "b.referenciaCodigo as referenciaCodigo, "
            + "(SELECT SUM(bx.baseprevidenciames + bx.baseprevidencia13 + bx.baseprevidenciaferias) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS baseINSS, "
            + "(SELECT SUM(bx.baseirrfmes + bx.baseirrf13 + bx.baseirrfferias) FROM BasesRateio bx LEFT JOIN bx.referencia rx LEFT JOIN bx.entidade e WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.unidadeCodigo = b.unidadeCodigo AND bx.registro = b.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((coalesce(e.ferias.irrfSeparado,'N') = 'S') and (rx.tipo = '1') and (r.tipo in ('1','6')) ) or ((coalesce(e.ferias.irrfSeparado,'N') = 'N') and (((rx.tipo IN ('1')) and (r.tipo='1')))) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS baseIRRF, "
            + "(SELECT SUM(bx.basefgtsmes + bx.basefgtsadto13 + bx.basefgtsfecto13) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS baseFGTS, "
            + "(SELECT SUM(bx.valorfgtsmes + bx.valorfgtsadto13 + bx.valorfgtsfecto13) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorFGTS, "
            + "(SELECT SUM(bx.totalproventos) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS totalProventos, "
            + "(SELECT SUM(bx.totaldescontos + (CASE WHEN (rx.tipo = '6') and (rx.codigo<>r.codigo) THEN bx.liquido ELSE 0.00 END)) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS totalDescontos, "
            + "b.liquido as liquido, "
            + "(SELECT COUNT(mx.codigo) FROM MovimentoRateio mx LEFT JOIN mx.referencia rx WHERE mx.entidade = b.entidadeCodigo AND mx.registro = b.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND ((rx.tipo = r.tipo) or (rx.tipo = '6')) AND mx.classificacao not in ('03','08','22','07') AND mx.depdespesa.codigo = b.unidadeCodigo AND mx.natureza <> 'V') AS qtde, "
            + "(SELECT SUM(bx.basePrevidenciaSegurado) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS basePrevidenciaSegurado, "
            + "(SELECT SUM(bx.valorinssentidademes) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorINSSEntidadeMes, "
            + "(SELECT SUM(bx.taxainssentidademes) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaINSSEntidadeMes, "
            + "(SELECT SUM(bx.valorinssterceiromes) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorINSSTerceiroMes, "
            + "(SELECT SUM(bx.taxainssterceiromes) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaINSSTerceiroMes, "
            + "(SELECT SUM(bx.valorinssacidentemes) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorINSSAcidenteMes, "
            + "(SELECT SUM(bx.taxainssacidentemes) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaINSSAcidenteMes, "
            + "(SELECT SUM(bx.taxaFapMes) FROM BasesRateio bx LEFT JOIN bx.referencia rx WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaFAPMes, "
            + "t.documentosPessoais.cpf as cpf, "
            + "t.documentosPessoais.pis as pis)"
            + " FROM Referencia r LEFT JOIN r.basesRateioList b LEFT JOIN b.localTrabalho l LEFT JOIN b.cargo c LEFT JOIN b.unidade u LEFT JOIN b.vinculo v LEFT JOIN b.divisao d LEFT JOIN b.subdivisao s LEFT JOIN b.trabalhador t LEFT JOIN b.salario rs LEFT JOIN b.movimentoRateioList m LEFT JOIN m.eventos e "
            + FILTER_FOR_RATEIO;

    // Constructor-filled columns, one per SELECT item and in the same order; all are final, so a
    // row never changes after the query builds it.
    private final TrabalhadorPK trabalhadorPK;
    // Month and year arrive as the strings held by the reference's mesCodigo and ano, and they are
    // kept unparsed.
    private final String mes;
    private final String ano;
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final Date dataAdmissao;
    private final String cargoCodigo;
    private final String nomeCargo;
    private final String divisaoCodigo;
    private final String nomeDivisao;
    private final String subdivisaoCodigo;
    private final String nomeSubdivisao;
    // Read from u.departamentoDespesa, the same column that the unidadeCodigo filter compares
    // against.
    private final String departamentoDespesa;
    private final String nomeUnidade;
    // Stored as the enum constant whose position equals the integer read from u.fonteRecurso, so
    // the order of the enum constants must stay aligned with the stored codes; a code at or beyond
    // the number of constants makes the constructor throw ArrayIndexOutOfBoundsException.
    private final FonteRecursoUnidade fonteRecurso;
    private final String vinculoCodigo;
    private final String nomeVinculo;
    private final String nomeTrabalhador;
    private final String referenciaSalarial;
    // Read from b.valorsalario in both queries and passed through unchanged.
    private final Double valorSalario;
    private final String nomeRefSal;
    private final String localTrabalhoCodigo;
    private final String nomeLocalTrabalho;
    private final String bancoCodigo;
    private final String conta;
    private final String agencia;
    // Kept as a Double although the query supplies a Short; the constructor widens it, so a count
    // of 2 is stored as 2.0, and a null count stays null.
    private final Double qtdDpteSalFamilia;
    private final Short qtdDpteImpostoRenda;
    // The categoriaSefip value of the worker, passed through as the object the query returns.
    private final CategoriaSefip categoriaSefip;
    // Type of the reference row. The subqueries treat type '1' as the one that gathers type '6'
    // references of the same month, and treat any other type as standing on its own.
    private final String tipoReferencia;
    private final Date dataPagamento;
    private final SituacaoReferencia situacao;
    private final Integer referenciaCodigo;
    // Sum of the three previdência bases. For a type '1' reference it covers every reference of
    // the month with type '1' or '6'; for any other type it covers only that reference. For
    // example, monthly bases of 3000 on a type '1' reference and 500 on a type '6' reference in
    // the same month give 3500 on the type '1' row and 500 on the type '6' row.
    private final Double baseINSS;
    // IRRF base whose reach depends on e.ferias.irrfSeparado, treated as 'N' when null. With 'N',
    // a type '1' row sums only type '1' references of the month. With 'S', type '1' bases are also
    // added to a type '6' row, on top of that row's own bases. Any reference whose type is not '1'
    // always includes its own bases.
    private final Double baseIRRF;
    private final Double baseFGTS;
    private final Double valorFGTS;
    private final Double totalProventos;
    // Sum of discounts plus the net amount of every type '6' reference of the month other than
    // this one. For a type '1' row with discounts of 500, and a type '6' reference carrying
    // discounts of 100 and a net of 900, the value is 500 + 100 + 900 = 1500. For a row whose type
    // is not '1', only its own reference is summed, so nothing is added on top of the discounts.
    private final Double totalDescontos;
    // Net amount of this bases row itself, read directly from b and not summed across references.
    private final Double liquido;
    // Count of the worker's movements in the same year and month whose reference has the row's
    // type or type '6'. Movements with classificacao 03, 08, 22 or 07, or with natureza 'V', are
    // excluded, and the rateio query also keeps only movements of the row's unit. COUNT yields a
    // Long, and zero when nothing matches.
    private final Long qtde;
    // Like the other SUM subqueries, each of these totals is null rather than zero when no
    // reference of the month matches, so code that uses them must handle null.
    private final Double basePrevidenciaSegurado;
    private final Double valorINSSEntidadeMes;
    private final Double taxaINSSEntidadeMes;
    private final Double valorINSSTerceiroMes;
    private final Double taxaINSSTerceiroMes;
    private final Double valorINSSAcidenteMes;
    private final Double taxaINSSAcidenteMes;
    private final Double taxaFAPMes;
    private final String cpf;
    private final String pis;

    // Not part of the query; null until set after the row is built, holding the event lines split
    // into earnings and discounts.
    private List<ImpressaoFolhaPagamentoAnaliticaEventoVo> listProventos;
    private List<ImpressaoFolhaPagamentoAnaliticaEventoVo> listDescontos;
    // Movement details attached after the query through the setter; null until that happens.
    private List<MovimentoVo> listMovimentosVo;

    // Called by the JPA provider through the NEW expression, so its parameter order and types must
    // match the SELECT items one for one. fonteRecurso comes in as an Integer and
    // qtdDpteSalFamilia as a Short, and both are converted before storing. Every other argument is
    // kept as given, and none of them is checked for null.
    public ImpressaoFolhaPagamentoAnaliticaVo(TrabalhadorPK trabalhadorPK, String mes, String ano, String registro, Integer matricula,
            Short contrato, Date dataAdmissao, String cargoCodigo, String nomeCargo, String divisaoCodigo, String nomeDivisao, String subdivisaoCodigo,
            String nomeSubdivisao, String departamentoDespesa, String nomeUnidade, Integer fonteRecurso, String vinculoCodigo,
            String nomeVinculo, String nomeTrabalhador, String referenciaSalarial, Double valorSalario, String nomeRefSal, String localTrabalhoCodigo,
            String nomeLocalTrabalho, String bancoCodigo, String conta, String agencia, Short qtdDpteSalFamilia, Short qtdDpteImpostoRenda,
            CategoriaSefip categoriaSefip, String tipoReferencia, Date dataPagamento, SituacaoReferencia situacao, Integer referenciaCodigo,
            Double baseINSS, Double baseIRRF, Double baseFGTS, Double valorFGTS, Double totalProventos, Double totalDescontos, Double liquido, Long qtde,
            Double basePrevidenciaSegurado, Double valorINSSEntidadeMes, Double taxaINSSEntidadeMes, Double valorINSSTerceiroMes, Double taxaINSSTerceiroMes,
            Double valorINSSAcidenteMes, Double taxaINSSAcidenteMes, Double taxaFAPMes, String cpf, String pis) {
        this.trabalhadorPK = trabalhadorPK;
        this.mes = mes;
        this.ano = ano;
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.dataAdmissao = dataAdmissao;
        this.cargoCodigo = cargoCodigo;
        this.nomeCargo = nomeCargo;
        this.divisaoCodigo = divisaoCodigo;
        this.nomeDivisao = nomeDivisao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.nomeSubdivisao = nomeSubdivisao;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        // The unit keeps the source of funds as its ordinal code.
        this.fonteRecurso = fonteRecurso != null ? FonteRecursoUnidade.values()[fonteRecurso] : null;
        this.vinculoCodigo = vinculoCodigo;
        this.nomeVinculo = nomeVinculo;
        this.nomeTrabalhador = nomeTrabalhador;
        this.referenciaSalarial = referenciaSalarial;
        this.valorSalario = valorSalario;
        this.nomeRefSal = nomeRefSal;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.nomeLocalTrabalho = nomeLocalTrabalho;
        this.bancoCodigo = bancoCodigo;
        this.conta = conta;
        this.agencia = agencia;
        // Converts the Short count to Double with a null check, since calling doubleValue on a
        // null Short would throw NullPointerException for workers with no value.
        this.qtdDpteSalFamilia = qtdDpteSalFamilia != null ? qtdDpteSalFamilia.doubleValue() : null;
        this.qtdDpteImpostoRenda = qtdDpteImpostoRenda;
        this.categoriaSefip = categoriaSefip;
        this.tipoReferencia = tipoReferencia;
        this.dataPagamento = dataPagamento;
        this.situacao = situacao;
        this.referenciaCodigo = referenciaCodigo;
        this.baseINSS = baseINSS;
        this.baseIRRF = baseIRRF;
        this.baseFGTS = baseFGTS;
        this.valorFGTS = valorFGTS;
        this.totalProventos = totalProventos;
        this.totalDescontos = totalDescontos;
        this.liquido = liquido;
        // A Long because the JPQL COUNT subquery returns Long; a narrower parameter type would not
        // match the constructor expression.
        this.qtde = qtde;
        this.basePrevidenciaSegurado = basePrevidenciaSegurado;
        this.valorINSSEntidadeMes = valorINSSEntidadeMes;
        this.taxaINSSEntidadeMes = taxaINSSEntidadeMes;
        this.valorINSSTerceiroMes = valorINSSTerceiroMes;
        this.taxaINSSTerceiroMes = taxaINSSTerceiroMes;
        this.valorINSSAcidenteMes = valorINSSAcidenteMes;
        this.taxaINSSAcidenteMes = taxaINSSAcidenteMes;
        this.taxaFAPMes = taxaFAPMes;
        this.cpf = cpf;
        this.pis = pis;
    }

    public TrabalhadorPK getTrabalhadorPK() {
        return trabalhadorPK;
    }

    public String getMes() {
        return mes;
    }

    public String getAno() {
        return ano;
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

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getNomeCargo() {
        return nomeCargo;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getNomeDivisao() {
        return nomeDivisao;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getNomeSubdivisao() {
        return nomeSubdivisao;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    // Null when the unit has no source of funds recorded; otherwise the enum constant chosen by
    // its position.
    public FonteRecursoUnidade getFonteRecurso() {
        return fonteRecurso;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getReferenciaSalarial() {
        return referenciaSalarial;
    }

    public Double getValorSalario() {
        return valorSalario;
    }

    public String getNomeRefSal() {
        return nomeRefSal;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getNomeLocalTrabalho() {
        return nomeLocalTrabalho;
    }

    public String getBancoCodigo() {
        return bancoCodigo;
    }

    public String getConta() {
        return conta;
    }

    public String getAgencia() {
        return agencia;
    }

    // Returns the Double made in the constructor, not the Short the query supplied.
    public Double getQtdDpteSalFamilia() {
        return qtdDpteSalFamilia;
    }

    public Short getQtdDpteImpostoRenda() {
        return qtdDpteImpostoRenda;
    }

    public CategoriaSefip getCategoriaSefip() {
        return categoriaSefip;
    }

    public String getTipoReferencia() {
        return tipoReferencia;
    }

    public Date getDataPagamento() {
        return dataPagamento;
    }

    public SituacaoReferencia getSituacao() {
        return situacao;
    }

    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public Double getBaseINSS() {
        return baseINSS;
    }

    // The scope of this value depends on the entity's irrfSeparado setting, so two rows of the
    // same type can cover different references.
    public Double getBaseIRRF() {
        return baseIRRF;
    }

    public Double getBaseFGTS() {
        return baseFGTS;
    }

    public Double getValorFGTS() {
        return valorFGTS;
    }

    public Double getTotalProventos() {
        return totalProventos;
    }

    public Double getTotalDescontos() {
        return totalDescontos;
    }

    public Double getLiquido() {
        return liquido;
    }

    // Zero when no movement qualifies; never null, since COUNT always yields a value.
    public Long getQtde() {
        return qtde;
    }

    public Double getBasePrevidenciaSegurado() {
        return basePrevidenciaSegurado;
    }

    public Double getValorINSSEntidadeMes() {
        return valorINSSEntidadeMes;
    }

    public Double getTaxaINSSEntidadeMes() {
        return taxaINSSEntidadeMes;
    }

    public Double getValorINSSTerceiroMes() {
        return valorINSSTerceiroMes;
    }

    public Double getTaxaINSSTerceiroMes() {
        return taxaINSSTerceiroMes;
    }

    public Double getValorINSSAcidenteMes() {
        return valorINSSAcidenteMes;
    }

    public Double getTaxaINSSAcidenteMes() {
        return taxaINSSAcidenteMes;
    }

    public Double getTaxaFAPMes() {
        return taxaFAPMes;
    }

    public String getCpf() {
        return cpf;
    }

    public String getPis() {
        return pis;
    }

    // Null until setListProventos is called, as the constructor never fills it.
    public List<ImpressaoFolhaPagamentoAnaliticaEventoVo> getListProventos() {
        return listProventos;
    }

    // Stores the given list as is, without copying it, so later changes to that list show through
    // this getter.
    public void setListProventos(List<ImpressaoFolhaPagamentoAnaliticaEventoVo> listProventos) {
        this.listProventos = listProventos;
    }

    public List<ImpressaoFolhaPagamentoAnaliticaEventoVo> getListDescontos() {
        return listDescontos;
    }

    public void setListDescontos(List<ImpressaoFolhaPagamentoAnaliticaEventoVo> listDescontos) {
        this.listDescontos = listDescontos;
    }

    public List<MovimentoVo> getListMovimentosVo() {
        return listMovimentosVo;
    }

    // Stores the caller's list as is, replacing any earlier value.
    public void setListMovimentosVo(List<MovimentoVo> listMovimentosVo) {
        this.listMovimentosVo = listMovimentosVo;
    }
}
