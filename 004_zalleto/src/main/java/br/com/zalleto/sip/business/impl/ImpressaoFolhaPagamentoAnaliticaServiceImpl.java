/*
 * Builds and exports the analytic payroll report for an entity. The public report method assembles
 * one large JPQL query from a base select (rate-split or plain bases tables, chosen by the rateio
 * flag), the filter placeholders, the tab-specific period clauses, optional absence and
 * movement-count filters and an ORDER BY, then binds parameters and runs it. Each resulting row is
 * then enriched through the private helpers: earnings and deductions come from native SQL, and the
 * month's SEFIP, vacation and premium-leave movements come from three JPQL queries. The rows go to
 * a ReportBuilder template chosen by the tab and are exported as PDF bytes. The tab value (2 for
 * period, anything else for month/year) and the rateio flag are read several times, and each
 * reading must agree with how the query text was built.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.ImpressaoFolhaPagamentoAnaliticaService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReportDisplayBy;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.ImpressaoFolhaPagamentoAnaliticaEventoVo;
import br.com.zalleto.sip.persistence.vo.reports.ImpressaoFolhaPagamentoAnaliticaParameters;
import br.com.zalleto.sip.persistence.vo.reports.ImpressaoFolhaPagamentoAnaliticaVo;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;
import br.com.zalleto.sipweb.vo.MovimentoVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Stateless EJB whose only state is the injected EntityManager, so nothing carries over between
 * calls to the report or reference methods.
 */
@Stateless
public class ImpressaoFolhaPagamentoAnaliticaServiceImpl implements ImpressaoFolhaPagamentoAnaliticaService {

    /**
     * Container-managed persistence context for the "sipwebPU" unit; every query here runs through
     * it, and it is also passed to the ReportBuilder for use while the report is filled.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Builds the report query, fills each row's event lists and movements, and exports the result
     * through ReportBuilder; returns the bytes produced by exportToPdf.
     */
    @Override
    public byte[] getImpressaoFolhaPagamentoAnalitica(ImpressaoFolhaPagamentoAnaliticaParameters parameters) throws BusinessException {

        // Both year strings are parsed before the tab is checked, so they must be numeric even on
        // the month/year tab, or Integer.parseInt throws NumberFormatException.
        Integer anoInicialInt = Integer.parseInt(parameters.getAnoInicial());
        Integer anoFinalInt = Integer.parseInt(parameters.getAnoFinal());
        // Filter models passed to FilterUtils.buildQuery; the same filter entity later supplies
        // parameter values through FilterUtils.setParamenters, so the two calls must see the same
        // filter state.
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        StringBuilder jpql = new StringBuilder();

        // The rateio flag picks between two parallel selects: BasesRateio/MovimentoRateio keyed by
        // entidadeCodigo, registro and unidadeCodigo, or Bases/Movimento keyed by basesPK. The
        // column order of both must match the ImpressaoFolhaPagamentoAnaliticaVo constructor,
        // because a JPQL constructor expression maps arguments by position.
        if (parameters.getRateio()) {
            // Each aggregate subquery sums rows for the same worker and year/month. When r.tipo is
            // '1', rows from references of tipo '1' and '6' are summed together. For any other
            // tipo, only the row of r itself (rx.codigo = r.codigo) counts. Example: a tipo-'1'
            // reference for 03/2023 with a tipo-'6' reference in the same month gets baseINSS from
            // both. The rate-split subqueries also require a matching unidadeCodigo, so each
            // unit's share stays separate. The joins to movements and events are used only by the
            // eventoCodigo placeholder and can repeat rows, which DISTINCT collapses.
            jpql.append(FilterUtils.buildQuery("SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.ImpressaoFolhaPagamentoAnaliticaVo("
                    + "t.trabalhadorPK as trabalhadorPK,"
                    + "r.mesCodigo as mes,"
                    + "r.ano as ano,"
                    + "t.trabalhadorPK.registro as registro,"
                    + "t.matricula as matricula,"
                    + "t.contrato as contrato,"
                    + "t.dataAdmissao as dataAdmissao,"
                    + "b.cargoCodigo as cargoCodigo,"
                    + "c.nome as nomeCargo,"
                    + "b.divisaoCodigo as divisaoCodigo,"
                    + "d.nome as nomeDivisao,"
                    + "b.subdivisaoCodigo as subdivisaoCodigo,"
                    + "s.nome as nomeSubdivisao,"
                    + "u.departamentoDespesa as departamentoDespesa,"
                    + "u.nome as nomeUnidade,"
                    + "u.fonteRecursoCodigo as fonteRecurso,"
                    + "b.vinculoCodigo as vinculoCodigo,"
                    + "v.nome as nomeVinculo,"
                    + "t.nome as nomeTrabalhador,"
                    + "b.referenciaSalarial as referenciaSalarial,"
                    + "b.valorsalario as valorSalario,"
                    + "rs.nome as nomeRefSal,"
                    + "b.localTrabalhoCodigo as localTrabalhoCodigo,"
                    + "l.nome as nomeLocalTrabalho,"
                    + "b.banco as bancoCodigo,"
                    + "b.conta as conta,"
                    + "b.agencia as agencia,"
                    + "b.quantidadeDependenteSalarioFamilia as qtdDpteSalFamilia,"
                    + "b.quantidadeDependenteImpostoRenda as qtdDpteImpostoRenda,"
                    + "cs as categoriaSefip,"
                    + "r.tipo as tipoReferencia,"
                    + "r.dataPagamento as dataPagamento,"
                    + "r.situacao AS situacao,"
                    + "b.referenciaCodigo as referenciaCodigo,"
                    + "(SELECT SUM(bx.baseprevidenciames + bx.baseprevidencia13 + bx.baseprevidenciaferias) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS baseINSS, "
                    + "(SELECT SUM(bx.baseirrfmes + bx.baseirrf13 + bx.baseirrfferias) FROM BasesRateio bx LEFT JOIN bx.referencia rx LEFT JOIN bx.entidade e "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.unidadeCodigo = b.unidadeCodigo AND bx.registro = b.registro AND rx.ano = r.ano "
                    + "AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((coalesce(e.ferias.irrfSeparado,'N') = 'S') and (rx.tipo = '1') and (r.tipo in ('1','6')) ) "
                    + "or ((coalesce(e.ferias.irrfSeparado,'N') = 'N') and (((rx.tipo IN ('1')) and (r.tipo='1')))) "
                    + "or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS baseIRRF, "
                    + "(SELECT SUM(bx.basefgtsmes + bx.basefgtsadto13 + bx.basefgtsfecto13) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS baseFGTS, "
                    + "(SELECT SUM(bx.valorfgtsmes + bx.valorfgtsadto13 + bx.valorfgtsfecto13) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorFGTS, "
                    + "(SELECT SUM(bx.totalproventos) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS totalProventos, "
                    + "(SELECT SUM(bx.totaldescontos + (CASE WHEN (rx.tipo = '6') and (rx.codigo<>r.codigo) THEN bx.liquido ELSE 0.00 END)) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS totalDescontos, "
                    + "b.liquido as liquido, "
                    + "(SELECT COUNT(mx.codigo) FROM MovimentoRateio mx LEFT JOIN mx.referencia rx "
                    + "WHERE mx.entidade = b.entidadeCodigo AND mx.registro = b.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND ((rx.tipo = r.tipo) or (rx.tipo = '6')) "
                    + "AND mx.classificacao not in ('03','08','22','07') "
                    + "AND mx.depdespesa.codigo = b.unidadeCodigo "
                    + "AND mx.natureza <> 'V') AS qtde, "
                    + "(SELECT SUM(bx.basePrevidenciaSegurado) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS basePrevidenciaSegurado, "
                    + "(SELECT SUM(bx.valorinssentidademes) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorINSSEntidadeMes, "
                    + "(SELECT SUM(bx.taxainssentidademes) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaINSSEntidadeMes, "
                    + "(SELECT SUM(bx.valorinssterceiromes) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorINSSTerceiroMes, "
                    + "(SELECT SUM(bx.taxainssterceiromes) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaINSSTerceiroMes, "
                    + "(SELECT SUM(bx.valorinssacidentemes) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorINSSAcidenteMes, "
                    + "(SELECT SUM(bx.taxainssacidentemes) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaINSSAcidenteMes, "
                    + "(SELECT SUM(bx.taxaFapMes) FROM BasesRateio bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.entidadeCodigo = b.entidadeCodigo AND bx.registro = b.registro AND bx.unidadeCodigo = b.unidadeCodigo AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaFAPMes, "
                    + "t.documentosPessoais.cpf as cpf,"
                    + "t.documentosPessoais.pis as pis)"
                    + " FROM Referencia r LEFT JOIN r.basesRateioList b LEFT JOIN b.localTrabalho l LEFT JOIN b.cargo c LEFT JOIN b.unidade u LEFT JOIN b.vinculo v"
                    + " LEFT JOIN b.divisao d LEFT JOIN b.subdivisao s LEFT JOIN b.trabalhador t LEFT JOIN t.categoriaSefip cs LEFT JOIN b.salario rs"
                    + " LEFT JOIN b.movimentoRateioList m LEFT JOIN m.eventos e"
                    + " WHERE $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
                    + " AND $P{[matricula],[t.matricula],[:matricula]}"
                    + " AND $P{[contrato],[t.contrato],[:contrato]}"
                    + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
                    + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
                    + " AND $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]}"
                    + " AND $P{[nomeCargo],[c.nome],[:nomeCargo]}"
                    + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
                    + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                    + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
                    + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                    + " AND $P{[unidadeCodigo],[u.departamentoDespesa],[:unidadeCodigo]}"
                    + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
                    + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
                    + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]}"
                    + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
                    + " AND $P{[vinculoNome],[v.nome],[:vinculoNome]}"
                    + " AND $P{[banco],[b.banco],[:banco]}"
                    + " AND $P{[conta],[b.conta],[:conta]}"
                    + " AND $P{[agencia],[b.agencia],[:agencia]}"
                    + " AND $P{[qtdDpteSalFamilia],[b.quantidadeDependenteSalarioFamilia],[:qtdDpteSalFamilia]}"
                    + " AND $P{[qtdDpteImpostoRenda],[b.quantidadeDependenteImpostoRenda],[:qtdDpteImpostoRenda]}"
                    + " AND $P{[liquido],[b.liquido],[:liquido]}"
                    + " AND $P{[referenciaSalarial],[b.referenciaSalarial],[:referenciaSalarial]}"
                    + " AND $P{[categoriaSefip],[t.categoriaSefip.codigo],[:categoriaSefip]}"
                    + " AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]}"
                    + " AND $P{[pis],[t.documentosPessoais.pis],[:pis]}"
                    + " AND $P{[dataDesligamento],[t.dataDemissao],[:dataDesligamento]}"
                    + " AND $P{[categoriaFuncional],[b.categoriaFuncional],[:categoriaFuncional]}"
                    + " AND $P{[eventoCodigo],[e.eventoPK.codigo],[:eventoCodigo]}", models, false));
        } else {
            // Same projection over Bases/Movimento. baseIRRF depends on the entity's
            // ferias.irrfSeparado (null treated as 'N'). With 'S', a tipo-'1' or tipo-'6'
            // reference sums only the month's tipo-'1' rows plus, for a non-'1' reference, its own
            // row. With 'N', a tipo-'1' reference sums only tipo-'1' rows. totalDescontos also
            // adds the liquido of other tipo-'6' references in the month. qtde counts movements of
            // r's tipo or tipo '6', leaving out classifications 03, 08, 22 and 07 and natureza
            // 'V'. Each $P{...} placeholder lists a filter name, an entity path and a named
            // parameter for FilterUtils.buildQuery.
            jpql.append(FilterUtils.buildQuery("SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.ImpressaoFolhaPagamentoAnaliticaVo("
                    + "t.trabalhadorPK as trabalhadorPK,"
                    + "r.mesCodigo as mes,"
                    + "r.ano as ano,"
                    + "t.trabalhadorPK.registro as registro,"
                    + "t.matricula as matricula,"
                    + "t.contrato as contrato,"
                    + "t.dataAdmissao as dataAdmissao,"
                    + "b.cargoCodigo as cargoCodigo,"
                    + "c.nome as nomeCargo,"
                    + "b.divisaoCodigo as divisaoCodigo,"
                    + "d.nome as nomeDivisao,"
                    + "b.subdivisaoCodigo as subdivisaoCodigo,"
                    + "s.nome as nomeSubdivisao,"
                    + "u.departamentoDespesa as departamentoDespesa,"
                    + "u.nome as nomeUnidade,"
                    + "u.fonteRecursoCodigo as fonteRecurso,"
                    + "b.vinculoCodigo as vinculoCodigo,"
                    + "v.nome as nomeVinculo,"
                    + "t.nome as nomeTrabalhador,"
                    + "b.referenciaSalarial as referenciaSalarial,"
                    + "b.valorsalario as valorSalario,"
                    + "rs.nome as nomeRefSal,"
                    + "b.localTrabalhoCodigo as localTrabalhoCodigo,"
                    + "l.nome as nomeLocalTrabalho,"
                    + "b.bancoCodigo as bancoCodigo,"
                    + "b.conta as conta,"
                    + "b.agencia as agencia,"
                    + "b.quantidadeDependenteSalarioFamilia as qtdDpteSalFamilia,"
                    + "b.quantidadeDependenteImpostoRenda as qtdDpteImpostoRenda,"
                    + "cs as categoriaSefip,"
                    + "r.tipo as tipoReferencia,"
                    + "r.dataPagamento as dataPagamento,"
                    + "r.situacao AS situacao,"
                    + "b.referenciaCodigo as referenciaCodigo,"
                    + "(SELECT SUM(bx.basePrevidenciaMes + bx.basePrevidencia13 + bx.basePrevidenciaFerias) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS baseINSS, "
                    + "(SELECT SUM(bx.baseIrrfMes + bx.baseIrrf13 + bx.baseIrrfFerias) FROM Bases bx LEFT JOIN bx.referencia rx LEFT JOIN bx.entidade e "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((coalesce(e.ferias.irrfSeparado,'N') = 'S') and (rx.tipo = '1') and (r.tipo in ('1','6')) ) "
                    + "or ((coalesce(e.ferias.irrfSeparado,'N') = 'N') and (((rx.tipo IN ('1')) and (r.tipo='1')))) "
                    + "or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS baseIRRF, "
                    + "    (SELECT SUM(bx.baseFgtsMes + bx.baseFgtsAdiantamento13 + bx.baseFgtsFechamento13) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS baseFGTS, "
                    + "(SELECT SUM(bx.valorFgtsMes + bx.valorFgtsAdiantamento13 + bx.valorFgtsFechamento13) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorFGTS, "
                    + "(SELECT SUM(bx.totalProventos) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS totalProventos, "
                    + "(SELECT SUM(bx.totalDescontos + (CASE WHEN (rx.tipo = '6') and (rx.codigo<>r.codigo) THEN bx.liquido ELSE 0.00 END)) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS totalDescontos, "
                    + "b.liquido as liquido, "
                    + "(SELECT COUNT(mx.codigo) FROM Movimento mx LEFT JOIN mx.referencia rx "
                    + "WHERE mx.entidadeCodigo = b.basesPK.entidade AND mx.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND ((rx.tipo = r.tipo) or (rx.tipo = '6')) "
                    + "AND mx.classificacao not in ('03','08','22','07') "
                    + "AND mx.natureza <> 'V') AS qtde, "
                    + "(SELECT SUM(bx.basePrevidenciaSegurado) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS basePrevidenciaSegurado, "
                    + "(SELECT SUM(bx.valorInssEntidadeMes) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorINSSEntidadeMes, "
                    + "(SELECT SUM(bx.taxaInssEntidadeMes) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaINSSEntidadeMes, "
                    + "(SELECT SUM(bx.valorInssTerceiroMes) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorINSSTerceiroMes, "
                    + "(SELECT SUM(bx.taxainssterceiromes) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaINSSTerceiroMes, "
                    + "(SELECT SUM(bx.valorInssAcidenteMes) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS valorINSSAcidenteMes, "
                    + "(SELECT SUM(bx.taxainssacidentemes) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaINSSAcidenteMes, "
                    + "(SELECT SUM(bx.taxaFapMes) FROM Bases bx LEFT JOIN bx.referencia rx "
                    + "WHERE bx.basesPK.entidade = b.basesPK.entidade AND bx.basesPK.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo "
                    + "AND (((rx.tipo IN ('1','6')) and (r.tipo='1')) or ((r.tipo<>'1') and (rx.codigo=r.codigo)))) AS taxaFAPMes, "
                    + "t.documentosPessoais.cpf as cpf,"
                    + "t.documentosPessoais.pis as pis)"
                    + " FROM Referencia r LEFT JOIN r.basesList b LEFT JOIN b.localTrabalho l LEFT JOIN b.cargo c LEFT JOIN b.unidade u LEFT JOIN b.vinculo v"
                    + " LEFT JOIN b.divisao d LEFT JOIN b.subdivisao s LEFT JOIN b.banco o LEFT JOIN b.trabalhador t LEFT JOIN t.categoriaSefip cs LEFT JOIN b.salario rs"
                    + " LEFT JOIN b.movimentoList m LEFT JOIN m.evento e"
                    + " WHERE $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
                    + " AND $P{[matricula],[t.matricula],[:matricula]}"
                    + " AND $P{[contrato],[t.contrato],[:contrato]}"
                    + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
                    + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
                    + " AND $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]}"
                    + " AND $P{[nomeCargo],[c.nome],[:nomeCargo]}"
                    + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
                    + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                    + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
                    + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                    + " AND $P{[unidadeCodigo],[u.departamentoDespesa],[:unidadeCodigo]}"
                    + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
                    + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
                    + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]}"
                    + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
                    + " AND $P{[vinculoNome],[v.nome],[:vinculoNome]}"
                    + " AND $P{[banco],[b.bancoCodigo],[:banco]}"
                    + " AND $P{[conta],[b.conta],[:conta]}"
                    + " AND $P{[agencia],[b.agencia],[:agencia]}"
                    + " AND $P{[qtdDpteSalFamilia],[b.quantidadeDependenteSalarioFamilia],[:qtdDpteSalFamilia]}"
                    + " AND $P{[qtdDpteImpostoRenda],[b.quantidadeDependenteImpostoRenda],[:qtdDpteImpostoRenda]}"
                    + " AND $P{[liquido],[b.liquido],[:liquido]}"
                    + " AND $P{[referenciaSalarial],[b.referenciaSalarial],[:referenciaSalarial]}"
                    + " AND $P{[categoriaSefip],[t.categoriaSefip.codigo],[:categoriaSefip]}"
                    + " AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]}"
                    + " AND $P{[pis],[t.documentosPessoais.pis],[:pis]}"
                    + " AND $P{[dataDesligamento],[t.dataDemissao],[:dataDesligamento]}"
                    + " AND $P{[categoriaFuncional],[b.categoriaFuncionalCodigo],[:categoriaFuncional]}"
                    + " AND $P{[eventoCodigo],[e.eventoPK.codigo],[:eventoCodigo]}", models, false));
        }

        // Tab 2 is the period tab; every other value takes the month/year branch. The same test is
        // repeated when parameters are bound and when the template is chosen, and those copies
        // must stay in step with this one.
        if (parameters.getOpcaoAba().shortValue() == 2) {
            // The entity restriction goes on the bases row here, through its own key field for
            // each table set, while the month/year branch restricts r.entidadeCodigo instead.
            if (parameters.getRateio()) {
                jpql.append("AND b.entidadeCodigo = :entidadeCodigo ");
            } else {
                jpql.append("AND b.basesPK.entidade = :entidadeCodigo ");
            }

            // Year range handling: equal years use one BETWEEN on months, adjacent years use two
            // pieces, and wider ranges add a middle piece of full years.
            if (!parameters.getAnoInicial().equals(parameters.getAnoFinal())) {
                // Example: 05/2019 to 03/2022 gives 2019 months 05–12, 2020 through 2021 all
                // months, and 2022 months 01–03. The anoInicialMais and anoFinalMenos parameters
                // exist only in this text, and they are bound under the same difference test
                // further down.
                if (anoFinalInt - anoInicialInt > 1) {
                    // The first clause's BETWEEN :anoInicial AND :anoInicial matches exactly the
                    // initial year. Month codes are compared as strings, so the literal bounds
                    // '01' and '12' rely on two-digit codes.
                    StringBuilder jpqlMultiplesYears = new StringBuilder()
                        .append("AND ((r.ano BETWEEN :anoInicial AND :anoInicial AND r.mesCodigo BETWEEN :mesInicial AND '12') ")
                        .append("OR (r.ano BETWEEN :anoInicialMais AND :anoFinalMenos AND r.mesCodigo BETWEEN '01' AND '12') ")
                        .append("OR (r.ano = :anoFinal AND r.mesCodigo BETWEEN '01' AND :mesFinal)) ");
                    jpql.append(jpqlMultiplesYears);
                } else {
                    // Example: 11/2021 to 02/2022 yields 2021 months 11–12 plus 2022 months 01–02.
                    // A final year earlier than the initial one also reaches this branch, since
                    // its difference is not greater than 1.
                    StringBuilder jpqlTwoYears = new StringBuilder()
                        .append("AND ((r.ano = :anoInicial AND r.mesCodigo BETWEEN :mesInicial AND '12') ")
                        .append("OR (r.ano = :anoFinal AND r.mesCodigo BETWEEN '01' AND :mesFinal)) ");
                    jpql.append(jpqlTwoYears);
                }
            } else {
                // Single-year case: with 2023, months 02 to 06, this becomes r.ano = 2023 and
                // mesCodigo from '02' to '06'.
                jpql.append("AND r.ano BETWEEN :anoInicial AND :anoFinal AND r.mesCodigo BETWEEN :mesInicial AND :mesFinal ");
            }

            // A type code of "0" appends a subquery that accepts any tipo present on some
            // Referencia. Any other code binds :tipoReferenciaPeriodo, and the binding below
            // repeats this test.
            if (parameters.getCodigoTipoReferenciaPeriodo().equals("0")) {
                jpql.append("AND r.tipo IN (SELECT tipo FROM Referencia rx) ");
            } else {
                jpql.append("AND r.tipo = :tipoReferenciaPeriodo ");
            }
            // References whose situacao is non-null and not 0 are excluded in both tabs; a null
            // situacao counts as 0.
            jpql.append("AND COALESCE(r.situacao, 0) = 0  ");
        } else { //aba mes/ano
            // Month/year tab: one year and month, a list of reference types bound as a collection,
            // and b.referenciaCodigo IS NOT NULL. That last condition drops references where the
            // LEFT JOIN found no bases row.
            jpql.append("AND r.entidadeCodigo = :entidadeCodigo "
                    + "AND r.ano = :anoReferencia AND r.mesCodigo = :mesReferencia "
                    + "AND b.referenciaCodigo IS NOT NULL "
                    + "AND COALESCE(r.situacao, 0) = 0 "
                    + "AND r.tipo IN (:tiposReferencia) ");
        }

        // Absence filter: COM_AFASTAMENTO keeps workers with a matching MovimentoSefip row and
        // SEM_AFASTAMENTO keeps those without one. NAO_FILTRAR adds nothing.
        if (!parameters.getAfastamentoOptionFilter().equals(ImpressaoFolhaPagamentoAnaliticaParameters.AfastamentoOptionsFilter.NAO_FILTRAR)) {
            // Only the opening EXISTS or NOT EXISTS depends on the option; the subquery body
            // appended after the switch is shared.
            switch (parameters.getAfastamentoOptionFilter()) {
                case COM_AFASTAMENTO:
                    jpql.append("AND EXISTS (");
                    break;
                case SEM_AFASTAMENTO:
                    jpql.append("AND NOT EXISTS (");
                    break;
            }

            // The correlated subquery ties the movement to the reference's entity and to the bases
            // row's worker registration, which is read from a different field for each table set.
            jpql.append("SELECT 1 FROM MovimentoSefip m ");
            jpql.append("WHERE m.entidadeCodigo = r.entidadeCodigo ");
            if (parameters.getRateio()) {
                jpql.append("AND m.registro = b.registro ");
            } else {
                jpql.append("AND m.registro = b.basesPK.registro ");
            }
            // A movement matches if it has situacao '3' with no end date, starts inside the
            // reference's primeiroDia–ultimoDia, ends after primeiroDia and starts by ultimoDia,
            // or ends after ultimoDia and starts by ultimoDia. The extra closing parenthesis ends
            // the EXISTS.
            jpql.append("AND (((m.situacao = '3') and (m.dataFim IS NULL)) ");
            jpql.append("OR (m.dataInicio BETWEEN r.primeiroDia AND r.ultimoDia) ");
            jpql.append("OR ((m.dataFim > r.primeiroDia) AND (m.dataInicio <= r.ultimoDia)) ");
            jpql.append("OR ((m.dataFim > r.ultimoDia) AND (m.dataInicio <= r.ultimoDia)))) ");
        }

        if (!parameters.getExibir().equals(ReportDisplayBy.TODOS)) {
            if (parameters.getRateio()) {
                // Rate-split count: movements of the same worker, year and month, of r's tipo or
                // tipo '6', excluding classifications 03, 08, 22 and 07 and natureza 'V', and
                // limited to the bases row's unit.
                jpql.append("AND (SELECT COUNT(mx.codigo) FROM MovimentoRateio mx LEFT JOIN mx.referencia rx WHERE mx.entidade = b.entidadeCodigo "
                        + "AND mx.registro = b.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND ((rx.tipo = r.tipo) or (rx.tipo = '6')) "
                        + "AND mx.classificacao not in ('03','08','22','07') "
                        + "AND mx.depdespesa.codigo = b.unidadeCodigo "
                        + "AND mx.natureza <> 'V') ");
            } else {
                jpql.append("AND (SELECT COUNT(mx.codigo) FROM Movimento mx LEFT JOIN mx.referencia rx WHERE mx.entidadeCodigo = b.basesPK.entidade "
                        + "AND mx.registro = b.basesPK.registro AND rx.ano = r.ano AND rx.mesCodigo = r.mesCodigo AND ((rx.tipo = r.tipo) or (rx.tipo = '6')) "
                        + "AND mx.classificacao not in ('03','08','22','07') "
                        + "AND mx.natureza <> 'V') ");
            }
            // PREENCHIDOS keeps rows with at least one counted movement, and VAZIOS keeps rows
            // with none.
            switch (parameters.getExibir()) {
                case PREENCHIDOS:
                    jpql.append("> 0 ");
                    break;
                case VAZIOS:
                    jpql.append("= 0 ");
                    break;
            }
        }

        // Sort keys are appended with trailing ", " and the list closes with year and month.
        // Example: groupBy [DIVISAO, CARGO] and orderBy MATRICULA give "r.tipo,
        // d.divisaoPK.codigo, c.cargoPK.codigo, t.matricula, r.ano, r.mesCodigo".
        jpql.append(" ORDER BY ");

        // Reference type is always the first sort key, ahead of any grouping.
        jpql.append("r.tipo, ");

        // Grouping columns follow the order of the groupBy array; ArrayUtils.isNotEmpty treats a
        // null array as empty, so nothing is added in that case.
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {
            for (ReportOptions r : parameters.getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        jpql.append("d.divisaoPK.codigo, ");
                        break;
                    case SUBDIVISAO:
                        jpql.append("s.subdivisaoPK.codigo, ");
                        break;
                    case UNIDADE:
                        jpql.append("u.departamentoDespesa, ");
                        break;
                    case LOCAL_TRABALHO:
                        jpql.append("l.localTrabalhoPK.codigo, ");
                        break;
                    case VINCULO:
                        jpql.append("v.vinculoPK.codigo, ");
                        break;
                    case CARGO:
                        jpql.append("c.cargoPK.codigo, ");
                        break;
                    case FONTE_RECURSO:
                        jpql.append("u.fonteRecursoCodigo, ");
                        break;
                }
            }
        }

        // With a null orderBy no worker column is added, and rows sort only by type, grouping and
        // period.
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    jpql.append("t.trabalhadorPK.registro, ");
                    break;
                case MATRICULA:
                    jpql.append("t.matricula, ");
                    break;
                // Any orderBy value other than REGISTRO or MATRICULA sorts by worker name.
                default:
                    jpql.append("t.nome, ");
                    break;

            }
        }
        // Year and month close the list and carry no trailing comma, so every earlier key must
        // keep its ", " suffix.
        jpql.append("r.ano, r.mesCodigo ");
        // JPA rejects a setParameter call for a name that is not in the query, so every binding
        // below must match text appended above under the same conditions.
        Query q1 = em.createQuery(jpql.toString());
        // Bound unconditionally because both tab branches append :entidadeCodigo.
        q1.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());

        // Mirrors the tab test used while building the query: the period parameters here, or the
        // month/year parameters in the else branch.
        if (parameters.getOpcaoAba().shortValue() == 2) {
            // Uses the same difference test as the query builder. Equal years give a difference of
            // 0, so these two are never bound when the middle-years clause is absent. Example:
            // 2019 and 2022 bind "2020" and "2021".
            if (anoFinalInt - anoInicialInt > 1) {
                q1.setParameter("anoInicialMais", String.valueOf(anoInicialInt + 1));
                q1.setParameter("anoFinalMenos", String.valueOf(anoFinalInt - 1));
            }

            // The year strings are bound as given rather than as the parsed integers, matching the
            // string comparison in the query.
            q1.setParameter("anoInicial", parameters.getAnoInicial());
            q1.setParameter("anoFinal", parameters.getAnoFinal());
            q1.setParameter("mesInicial", parameters.getMesInicial().getCodigo());
            q1.setParameter("mesFinal", parameters.getMesFinal().getCodigo());
            // Mirrors the "0" test in the builder: only a specific type code adds
            // :tipoReferenciaPeriodo to the text.
            if (!parameters.getCodigoTipoReferenciaPeriodo().equals("0")) {
                q1.setParameter("tipoReferenciaPeriodo", parameters.getCodigoTipoReferenciaPeriodo());
            }
        } else {
            // Month/year tab parameters; tiposReferencia is a collection for the IN clause.
            q1.setParameter("anoReferencia", parameters.getAnoReferencia());
            q1.setParameter("mesReferencia", parameters.getMesReferencia().getCodigo());
            // getCodigosTiposReferencia is bound directly to the IN (:tiposReferencia) clause
            // appended for this tab.
            q1.setParameter("tiposReferencia", parameters.getCodigosTiposReferencia());
        }

        //Setando parametros.
        FilterUtils.setParamenters(parameters.getFilterEntity(), q1);

        // One VO per distinct row; the row order follows the ORDER BY and is what the report
        // receives.
        List<ImpressaoFolhaPagamentoAnaliticaVo> listImpressaoFolhaPagamentoAnaliticaVo = q1.getResultList();

        /* lista de proventos e descontos */
        for (ImpressaoFolhaPagamentoAnaliticaVo vo : listImpressaoFolhaPagamentoAnaliticaVo) {
            // Each row runs two event lookups, 'P' and 'D', for its worker, unit, year, month and
            // type. Each lookup issues a reference query and a native query, and the movements add
            // three more, so every row costs seven queries.
            vo.setListProventos(getListImpressaoFolhaPagamentoAnaliticaEventoVo(parameters, vo.getRegistro(), vo.getDepartamentoDespesa(), vo.getAno(), vo.getMes(), vo.getTipoReferencia(), 'P'));
            vo.setListDescontos(getListImpressaoFolhaPagamentoAnaliticaEventoVo(parameters, vo.getRegistro(), vo.getDepartamentoDespesa(), vo.getAno(), vo.getMes(), vo.getTipoReferencia(), 'D'));
            // Movements are looked up by worker key and calendar month, independent of the
            // reference type or unit.
            vo.setListMovimentosVo(getMovimentosVo(vo.getTrabalhadorPK(), vo.getAno(), vo.getMes()));
        }

        // The template depends on the tab; only the month/year template receives NEW_PAGE and
        // GROUP_BY.
        ReportBuilder reportBuilder;
        // Same tab test as the query builder, so the period template always receives rows built
        // with the period clauses.
        if (parameters.getOpcaoAba().shortValue() == 2) {
            reportBuilder = new ReportBuilder("reports/ImpressaoFolhaPagamentoAnaliticaPeriodo");
        } else {
            reportBuilder = new ReportBuilder("reports/ImpressaoFolhaPagamentoAnaliticaMesAno");
            // Both values are wrapped with Arrays.asList before being handed to the template.
            reportBuilder.addParameter("NEW_PAGE", Arrays.asList(parameters.getNewPage()))
                    .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()));
        }

        // All templates get the enriched rows, the EntityManager, the entity and the full
        // parameters object.
        reportBuilder.beans(listImpressaoFolhaPagamentoAnaliticaVo)
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters);

        // Fills the template and returns the bytes produced by exportToPdf.
        return reportBuilder.build().exportToPdf();
    }

    /**
     * Lists active references (situacao null or 0) of an entity for one year and month code,
     * optionally narrowed to one type; a null tipo returns all types.
     */
    @Override
    public List<ReferenciaMinVo> getReferenciasByMesAno(String entidadeCodigo, MesNomeEnum mes, String ano, String tipo) {
        StringBuilder jpql = new StringBuilder();
        // The projection fills ReferenciaMinVo by position, so the selected column order must
        // match its constructor.
        jpql.append("SELECT NEW br.com.zalleto.sip.persistence.vo.ReferenciaMinVo(r.codigo, r.entidadeCodigo, r.ano, r.mesCodigo, r.tipoReferencia, r.dataPagamento, "
                + "r.primeiroDia, r.ultimoDia, r.primeiroDiaFreq, r.ultimoDiaFreq, r.encerrado) "
                + "FROM Referencia r WHERE r.entidadeCodigo = :entidadeCodigo AND r.mesCodigo = :mesCodigo "
                + "AND r.ano = :ano "
                + "AND COALESCE(r.situacao, 0) = 0 ");
        // The tipo condition and its binding share the same null test, keeping the query text and
        // parameters aligned.
        if (tipo != null) {
            jpql.append("AND r.tipo = :tipo ");
        }
        // Parameters are bound after the text is complete; the month is bound through the enum's
        // code.
        Query query = em.createQuery(jpql.toString());
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("mesCodigo", mes.getCodigo());
        query.setParameter("ano", ano);

        // Bound only when the clause above was appended, since JPA rejects unknown parameter
        // names.
        if (tipo != null) {
            query.setParameter("tipo", tipo);
        }

        // Returns every matching reference in the order the database yields them, since no ORDER
        // BY is given.
        return query.getResultList();
    }

    /**
     * Returns the events of one worker and reference for natureza 'P' or 'D', each as code, name,
     * payslip reference text and value. The source is native SQL over the rate-split tables, or
     * the SP_HOLERITE2 function otherwise.
     */
    private List<ImpressaoFolhaPagamentoAnaliticaEventoVo> getListImpressaoFolhaPagamentoAnaliticaEventoVo(
            ImpressaoFolhaPagamentoAnaliticaParameters parameters, String registro, String unidadeCodigo,
            String ano, String mes, String codigoTipoReferencia, Character natureza) {

        // The list starts empty and is returned even when nothing matches, so callers never get
        // null.
        List<ImpressaoFolhaPagamentoAnaliticaEventoVo> listEventos = new ArrayList<>();

        StringBuilder sql = new StringBuilder();

        // Same rateio switch as the main query, so a row built from rate-split bases is filled
        // from rate-split movements.
        if (parameters.getRateio()) {
            // Joins bases to movements on entity, registration, reference and unit, sums VALOR per
            // natureza, event, name and payslip reference, and keeps rows whose classification is
            // null or not 03, 08, 22 or 07.
            sql.append("SELECT M.NATUREZA, M.EVENTO, E.NOME AS NOMEEVENTO, M.REFHOLLERIT AS REFHOLLERITH, sum(M.VALOR) as valor ")
               .append("FROM BASES_RATEIO B ")
               .append("LEFT JOIN REFERENCIA R ON R.CODIGO = B.REFERENCIA ")
               .append("LEFT JOIN MOVIMENTO_RATEIO M ON M.EMPRESA = B.EMPRESA ")
               .append("AND M.REGISTRO = B.REGISTRO ")
               .append("AND M.REFERENCIA = B.REFERENCIA ")
               .append("AND M.DEPDESPESA = B.DEPDESPESA ")
               .append("LEFT JOIN EVENTOS E ON E.EMPRESA = M.EMPRESA ")
               .append("AND E.CODIGO = M.EVENTO ")
               .append("LEFT JOIN UNIDADE U ON U.CODIGO = B.DEPDESPESA ")
               .append("WHERE B.EMPRESA = :entidadeCodigo ")
               .append("AND B.REGISTRO = :registro ")
               .append("AND U.DEPDESPESA = :unidadeCodigo ")
               .append("AND R.ANO = :ano ")
               .append("AND R.MES = :mes ")
               .append("AND R.TIPO = :tipo ")
               .append("AND COALESCE(R.SITUACAO,0) = 0 ")
               .append("AND R.DTPAGTO = :dataPagamento ")
               .append("AND M.NATUREZA = :natureza ")
               .append("AND ((M.CLASSIFICACAO NOT IN ('03','08','22','07')) or (M.CLASSIFICACAO IS NULL)) ")
               .append("GROUP BY 1,2,3,4 ");
        } else {
            // Reads the rows from the SP_HOLERITE2 function with the bound arguments and fixed
            // trailing literals, and keeps only the requested natureza.
            sql.append("SELECT H.NATUREZA, H.EVENTO, H.NOMEEVENTO, H.REFHOLLERITH, H.VALOR ")
               .append("FROM SP_HOLERITE2(:entidadeCodigo, :ano, :mes, :tipo, :dataPagamento, :registro, 0, true, 'N', 'N') H ")
               .append("WHERE H.NATUREZA = :natureza ");
        }

        // Native query: bound values reach the SQL unchanged, and each result row comes back as an
        // Object[].
        Query query = em.createNativeQuery(sql.toString());
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        query.setParameter("registro", registro);
        query.setParameter("ano", ano);
        query.setParameter("mes", mes);
        query.setParameter("tipo", codigoTipoReferencia);
        // Only the rate-split SQL contains :unidadeCodigo, so it is bound under the same flag.
        if (parameters.getRateio()) {
            query.setParameter("unidadeCodigo", unidadeCodigo);
        }

        // The payment date comes from the first active reference of this entity, month, year and
        // type. If none exists, get(0) throws IndexOutOfBoundsException and the whole report
        // fails. If several exist, the first one returned is used.
        ReferenciaMinVo referencia = getReferenciasByMesAno(parameters.getEntidade().getCodigo(), MesNomeEnum.of(mes), ano, codigoTipoReferencia).get(0);
        // Both native variants restrict by payment date, so this binding applies to either path.
        query.setParameter("dataPagamento", referencia.getDataPagamento());
        // The natureza Character passed by the caller ('P' or 'D') narrows the result to earnings
        // or deductions.
        query.setParameter("natureza", natureza);

        // Each array holds natureza, event code, event name, payslip reference and value, in
        // select order.
        List<Object[]> list = query.getResultList();

        // With no rows the loop is skipped and the empty list is returned.
        if (list.size() > NumberUtils.INTEGER_ZERO) {
            for (Object[] object : list) {
                // Nulls become defaults: '\0', empty strings and a zero BigDecimal. The
                // (Character) cast requires the driver to return a Character for NATUREZA; any
                // other type throws ClassCastException. The value goes through toString, so any
                // numeric type converts to BigDecimal.
                ImpressaoFolhaPagamentoAnaliticaEventoVo eventoVo = new ImpressaoFolhaPagamentoAnaliticaEventoVo(
                        object[0] != null ? (Character) object[0] : '\0',
                        object[1] != null ? object[1].toString() : "",
                        object[2] != null ? object[2].toString() : "",
                        object[3] != null ? object[3].toString() : "",
                        object[4] != null ? new BigDecimal(object[4].toString()) : new BigDecimal(0));
                // Events keep the order of the query result, which neither native variant sorts
                // explicitly.
                listEventos.add(eventoVo);
            }
        }

        // The list is fresh on every call, so each VO gets its own instance.
        return listEventos;
    }

    /**
     * Collects one worker's SEFIP movements, vacation periods and premium-leave periods that touch
     * the given month, as MovimentoVo rows.
     */
    private List<MovimentoVo> getMovimentosVo(TrabalhadorPK pk, String ano, String mes) {
        // Month bounds from SIPDateUtil for the year and month strings; all three queries use the
        // same pair.
        Date periodoInicio = SIPDateUtil.getFirstDateOfMonth(ano, mes);
        Date periodoFim = SIPDateUtil.getLastDateOfMonth(ano, mes);

        // Three queries sharing the parameter names trabalhadorPK, periodoInicio and periodoFim,
        // run in array order.
        String[] jpqlQueries = new String[3];
        // SEFIP movements that have an exit code or cause 97 or 99. Situacao '3' is kept when it
        // overlaps the month, including open-ended ones that start before periodoFim. Situacoes 2,
        // 4 and 5 are kept only when they start inside the month. The third column falls back to
        // causaCodigo when the exit code is null.
        jpqlQueries[0] =
            "SELECT NEW br.com.zalleto.sipweb.vo.MovimentoVo("
            + "m.situacao, "
            + "m.causaCodigo, "
            + "COALESCE(CONCAT(m.codigoMovimentoSefipSaidaCodigo, ''), m.causaCodigo), "
            + "CONCAT(m.codigoMovimentoSefipSaidaCodigo, ''), "
            + "m.dataInicio, "
            + "m.dataFim, "
            + "s.nome, "
            + "e.nome, "
            + " c.nome, "
            + "m.codigoAfastamentoId, "
            + "r.nome, "
            + "t, "
            + "m.documentoSaida.numeroDocumento, "
            + "m.documentoSaida.data) "
            + "FROM MovimentoSefip m "
            + "LEFT JOIN m.codigoMovimentoSefipSaida s "
            + "LEFT JOIN m.codigoMovimentoSefipEntrada e "
            + "LEFT JOIN m.causa c "
            + "LEFT JOIN m.codigoAfastamento r "
            + "LEFT JOIN m.documentoSaida.tipoLegal t "
            + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK "
            + " AND ((m.codigoMovimentoSefipSaida IS NOT NULL) OR (m.causaCodigo IN ('97','99'))) "
            + "and ((((m.situacao IN ('3')) AND ( ((m.dataFim IS NULL) AND (m.dataInicio < :periodoFim)) "
            + "OR (m.dataInicio BETWEEN :periodoInicio AND :periodoFim) "
            + "OR ((m.dataFim > :periodoInicio) AND (m.dataInicio <= :periodoFim)) "
            + "OR ((m.dataFim > :periodoFim) AND (m.dataInicio <= :periodoFim))))) "
            + "OR ((m.situacao IN ('2','4','5')) AND (m.dataInicio BETWEEN :periodoInicio AND :periodoFim))) "
            + " ORDER BY m.dataInicio, m.dataFim ";

        // Vacation periods whose start or end falls in the month, or that span it entirely. The
        // constants fill the constructor positions that SEFIP rows take from columns. Example: 20
        // payment days, 10 bonus days and both flags 'N' give "Gozo de Férias/Dias Pagto:20/Dias
        // Abono:10 (Apenas Abono:Não) (Apenas 1/3: Não)".
        jpqlQueries[1] =
            "SELECT NEW br.com.zalleto.sipweb.vo.MovimentoVo("
            + "'1', "
            + "'', "
            + "'', "
            + "'', "
            + "m.gozoInicio, "
            + "m.gozoFim, "
            + "CONCAT('Gozo de Férias', "
            + "CASE WHEN COALESCE(m.pagamentoDias, 0) > 0 THEN CONCAT('/Dias Pagto:', m.pagamentoDias) ELSE '' END, "
            + "CASE WHEN COALESCE(m.diasAbono, 0) > 0 THEN CONCAT('/Dias Abono:', m.diasAbono) ELSE '' END, "
            + "CASE WHEN m.apenasAbono = 'S' THEN ' (Apenas Abono:Sim)' ELSE ' (Apenas Abono:Não)' END, "
            + "CASE WHEN m.apenasTerco = 'S' THEN ' (Apenas 1/3: Sim)' ELSE ' (Apenas 1/3: Não)' END), "
            + "'', "
            + " CONCAT('Período Aquisitivo: ', YEAR(f.aquisitivoInicio), ' - ',  YEAR(f.aquisitivoFim)), "
            + "0, "
            + "'', "
            + "t, "
            + "m.numeroDocumento, "
            + "m.dataDocumento) "
            + "FROM FeriasMovimento m LEFT JOIN m.ferias f LEFT JOIN m.tipoLegal t WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "and ((m.gozoInicio between :periodoInicio and :periodoFim) or (m.gozoFim between :periodoInicio and :periodoFim) or (m.gozoInicio < :periodoInicio and m.gozoFim > :periodoFim))";

        // Premium-leave periods with the same overlap test as vacations. The description adds
        // payment and bonus days only when they are positive, and the accrual text shows the two
        // accrual years.
        jpqlQueries[2] =
            "SELECT NEW br.com.zalleto.sipweb.vo.MovimentoVo("
            + "'1', "
            + "'', "
            + "'', "
            + "'', "
            + "m.gozoInicio, "
            + "m.gozoFim, "
            + "CONCAT('Gozo de Licença-Prêmio', "
            + "CASE WHEN COALESCE(m.pagamentoDias, 0) > 0 THEN CONCAT('/Dias Pagto:', m.pagamentoDias) ELSE '' END, "
            + "CASE WHEN COALESCE(m.diasAbono, 0) > 0 THEN CONCAT('/Dias Abono:', m.diasAbono) ELSE '' END), "
            + "'', "
            + " CONCAT('Período Aquisitivo: ', YEAR(l.aquisitivoInicio), ' - ', YEAR(l.aquisitivoFim)), "
            + "0, "
            + "'', "
            + " t, "
            + "m.numdoc, "
            + "m.datadoc)"
            + "FROM LicencaPremioMovimento m LEFT JOIN m.licencaPremio l LEFT JOIN m.tipolegal t WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "AND ((m.gozoInicio BETWEEN :periodoInicio AND :periodoFim) or (m.gozoFim between :periodoInicio and :periodoFim) or (m.gozoInicio < :periodoInicio and m.gozoFim > :periodoFim))";

        // Results are appended in query order: SEFIP rows sorted by dates, then vacations and
        // premium leave, which are not re-sorted with them.
        List<MovimentoVo> returnList = new ArrayList<>();
        TypedQuery<MovimentoVo> q;
        // Each query string becomes a TypedQuery of MovimentoVo, and the same three values are
        // bound to each.
        for (String jpqlQuery : jpqlQueries) {
            q = em.createQuery(jpqlQuery, MovimentoVo.class);
            q.setParameter("trabalhadorPK", pk);
            q.setParameter("periodoInicio", periodoInicio);
            q.setParameter("periodoFim", periodoFim);
            // addAll keeps each query's results as a block, so the final list is not ordered by
            // date across the three sources.
            returnList.addAll(q.getResultList());
        }

        // Returns an empty list when none of the three queries finds anything.
        return returnList;
    }
}
