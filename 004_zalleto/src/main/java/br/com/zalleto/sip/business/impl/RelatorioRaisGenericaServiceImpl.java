/*
 * Builds a PDF report of one entidade's workers for the year of a monthly reference. It picks one
 * of four JPQL worker queries and hands it to FilterUtils with the user's filter models, which act
 * on its $P{...} markers. It then appends an ORDER BY built from the group and order options,
 * binds the fixed parameters and runs the query. For each worker row it runs eighteen per-worker
 * aggregate helpers and copies their results into the row's report fields. All helpers except
 * dadosMes13Salario return through atribuirValores; that one applies the same zero-and-blank
 * fallback itself, so the copy step gets a non-null value from each. The injected EntityManager
 * and reference service are the only shared state, and the reference loaded first supplies the
 * year for every query.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioRaisGenericaService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaParameter;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaVO;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Stateless session bean: the container injects em and referenciaService, and no field keeps
 * per-call state, so one instance can serve any request.
 */
@Stateless
public class RelatorioRaisGenericaServiceImpl implements RelatorioRaisGenericaService {

    /**
     * Every query here goes through this persistence context of unit sipwebPU: the worker list and
     * all the per-worker aggregates.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Used once per report, to load the monthly reference whose year drives all year and date
     * parameters.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Returns the PDF bytes, or null when the worker query yields no rows. The steps run in a
     * fixed order: load the reference, choose the query text, resolve filters, append ORDER BY,
     * bind parameters, fetch workers, then enrich each worker before building the report.
     * Entidade, filter entity, mes and ano are dereferenced with no null checks, so they must be
     * set.
     */
    @Override
    public byte[] getRelatorioRaisGenericaService(RelatorioRaisGenericaParameter parameters) throws BusinessException {

        // Entity code shared by the main query and, through parameters, by every aggregate helper.
        final String entidade = parameters.getEntidade().getCodigo();
        String consulta = null;

        // These models go to FilterUtils.buildQuery together with the chosen query text, which
        // carries one $P{[name],[path],[:param]} marker per filterable column.
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        // Only this reference's year is used below: parsed to an Integer for anoRais in the main
        // query, passed as returned by getAno to the helpers, and used to build the admission
        // cutoff date.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade, parameters.getAno(), parameters.getMes().getCodigo());

        // A generation date selects the variants whose dismissal test also requires t.dataDemissao
        // <= :dataGeracao. Example: anoRais 2019, dataGeracao 2020-01-15, worker in situacao '2'
        // dismissed 2020-03-01: the year 2020 passes the year test, but the date is later than
        // dataGeracao, so the worker is excluded here and listed by the variants without a
        // generation date.
        if (parameters.getDataGeracao() != null) {

            // Ordering by PIS selects the variants that also drop workers whose PIS is null or
            // empty, so no row in a PIS-ordered report lacks its sort key.
            if (parameters.getOrderBy() == ReportOptions.PIS) {

                // Generation date given, PIS required. All four variants select the same 37
                // columns in the positional order of the RelatorioRaisGenericaVO constructor, so a
                // column must be added in the same position to all four and to that constructor.
                // The test on v.informar.rais drops workers with no vinculo, so that LEFT JOIN
                // acts as an inner join. The two joins on movimentoSefipList are independent, and
                // each combination of matching movements yields its own row.
                consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaVO( "
                        + "t.trabalhadorPK.registro as registro, "
                        + "t.matricula as matricula, "
                        + "t.contrato as contrato, "
                        + "t.nome as nome, "
                        + "t.dataAdmissao as dataAdmissao, "
                        + "t.dataDemissao as dataDemissao, "
                        + "u.departamentoDespesa as unidadeCodigo, "
                        + "u.nome as nomeUnidade, "
                        + "t.divisaoCodigo as divisaoCodigo, "
                        + "d.nome as nomeDivisao, "
                        + "t.subdivisaoCodigo as subdivisaoCodigo, "
                        + "s.nome as nomeSubdivisao, "
                        + "t.cargoAtualCodigo as cargoAtual, "
                        + "c.cbo as cbo, "
                        + "t.tipoSalario as tipoSalario, "
                        + "t.documentosPessoais.ctps.numero as ctps, "
                        + "t.documentosPessoais.ctps.serie as serie, "
                        + "t.dadosPessoais.nacionalidadeCodigo as nacionalidade, "
                        + "t.tipoAdmissao as tipoAdmissao, "
                        + "t.documentosPessoais.rg.numero as rg, "
                        + "it.rais as raisInstrucao, "
                        + "t.dadosPessoais.anoChegada as anoChegada, "
                        + "t.dadosPessoais.caracteristicasFisicas.deficienciaFisica as deficienciaRais, "
                        + "t.situacao as situacao, "
                        + "t.dataNascimento as dataNascimento, "
                        + "t.documentosPessoais.pis as pis, "
                        + "t.documentosPessoais.cpf as cpf, "
                        + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                        + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
                        + "t.vinculoCodigo as vinculoCodigo, "
                        + "v.vinculoRais as vinculoRais, "
                        + "CAST(t.horasSemanal as double) as horasSemanal, "
                        + "v.nome as nomeVinculo, "
                        + "m.causaCodigo as causaDemissao, "
                        + "CAST(r.valor as double) as valorSalario, "
                        + "a.causaCodigo as causaAposentado, "
                        + "ma.causaCodigo as raisAdmissao) "
                        + "FROM Trabalhador t "
                        + "LEFT JOIN t.cargoAtual c "
                        + "LEFT JOIN t.divisao d "
                        + "LEFT JOIN t.subdivisao s "
                        + "LEFT JOIN t.unidade u "
                        + "LEFT JOIN t.vinculo v "
                        + "LEFT JOIN t.salarioAtual r "
                        + "LEFT JOIN t.movimentoSefipList m with m.situacao IN ('2','4','5','6') "
                        + "LEFT JOIN t.aposentadoInativo a "
                        + "LEFT JOIN t.movimentoSefipList ma with ma.situacao = '1' AND ma.causaCodigo BETWEEN '30' AND '42' "
                        + "LEFT JOIN t.dadosPessoais.instrucao it "
                        + "WHERE t.trabalhadorPK.entidade = :entidade "
                        + "AND t.dataAdmissao <= :dataAnoReferencia "
                        + "AND v.informar.rais = 'S' "
                        + "AND COALESCE(t.pensionista,'N') = 'N' "
                        + "AND t.categoriaSefipCodigo <> '19'  "
                        + "AND ((a.causaCodigo is null) or ((not a.causaCodigo is null) and (t.situacao in ('2','6')))) "
                        + "AND ((t.situacao IN ('0', '1', '3')) or ((EXTRACT(YEAR FROM t.dataDemissao) >= :anoRais) AND (t.dataDemissao <= :dataGeracao))) "
                        + "AND ((t.documentosPessoais.pis IS NOT NULL) AND (t.documentosPessoais.pis <> '')) "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nome],[t.nome],[:nome]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} "
                        + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                        + "AND $P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                        + "AND $P{[nomeDivisao],[t.divisao.nome],[:nomeDivisao]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                        + "AND $P{[nomeSubdivisao],[t.subdivisao.nome],[:nomeSubdivisao]} "
                        + "AND $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]} "
                        + "AND $P{[cbo],[c.cbo],[:cbo]} "
                        + "AND $P{[vinculoRais],[v.vinculoRais],[:vinculoRais]} "
                        + "AND $P{[vinculoSip],[t.vinculoCodigo],[:vinculoSip]} "
                        + "AND $P{[ctps],[t.documentosPessoais.ctps.numero],[:ctps]} "
                        + "AND $P{[serieCtps],[t.documentosPessoais.ctps.serie],[:serieCtps]} "
                        + "AND $P{[nacionalidade],[t.dadosPessoais.nacionalidadeCodigo],[:nacionalidade]} "
                        + "AND $P{[tipoAdmissao],[t.tipoAdmissao],[:tipoAdmissao]} "
                        + "AND $P{[rg],[t.documentosPessoais.rg.numero],[:rg]} "
                        + "AND $P{[instrucao],[it.rais],[:instrucao]} "
                        + "AND $P{[pis],[t.documentosPessoais.pis],[:pis]} "
                        + "AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]} ";

            } else {

                // Generation date given, with any other order; it matches the variant above except
                // that PIS may be null or empty. Workers in situacao '0', '1' or '3' pass the
                // dismissal test whatever their dismissal date, and a worker with an
                // aposentadoInativo cause passes only while situacao is '2' or '6'.
                consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaVO( "
                        + "t.trabalhadorPK.registro as registro, "
                        + "t.matricula as matricula, "
                        + "t.contrato as contrato, "
                        + "t.nome as nome, "
                        + "t.dataAdmissao as dataAdmissao, "
                        + "t.dataDemissao as dataDemissao, "
                        + "u.departamentoDespesa as unidadeCodigo, "
                        + "u.nome as nomeUnidade, "
                        + "t.divisaoCodigo as divisaoCodigo, "
                        + "d.nome as nomeDivisao, "
                        + "t.subdivisaoCodigo as subdivisaoCodigo, "
                        + "s.nome as nomeSubdivisao, "
                        + "t.cargoAtualCodigo as cargoAtual, "
                        + "c.cbo as cbo, "
                        + "t.tipoSalario as tipoSalario, "
                        + "t.documentosPessoais.ctps.numero as ctps, "
                        + "t.documentosPessoais.ctps.serie as serie, "
                        + "t.dadosPessoais.nacionalidadeCodigo as nacionalidade, "
                        + "t.tipoAdmissao as tipoAdmissao, "
                        + "t.documentosPessoais.rg.numero as rg, "
                        + "it.rais as raisInstrucao, "
                        + "t.dadosPessoais.anoChegada as anoChegada, "
                        + "t.dadosPessoais.caracteristicasFisicas.deficienciaFisica as deficienciaRais, "
                        + "t.situacao as situacao, "
                        + "t.dataNascimento as dataNascimento, "
                        + "t.documentosPessoais.pis as pis, "
                        + "t.documentosPessoais.cpf as cpf, "
                        + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                        + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
                        + "t.vinculoCodigo as vinculoCodigo, "
                        + "v.vinculoRais as vinculoRais, "
                        + "CAST(t.horasSemanal as double) as horasSemanal, "
                        + "v.nome as nomeVinculo, "
                        + "m.causaCodigo as causaDemissao, "
                        + "CAST(r.valor as double) as valorSalario, "
                        + "a.causaCodigo as causaAposentado, "
                        + "ma.causaCodigo as raisAdmissao) "
                        + "FROM Trabalhador t "
                        + "LEFT JOIN t.cargoAtual c "
                        + "LEFT JOIN t.divisao d "
                        + "LEFT JOIN t.subdivisao s "
                        + "LEFT JOIN t.unidade u "
                        + "LEFT JOIN t.vinculo v "
                        + "LEFT JOIN t.salarioAtual r "
                        + "LEFT JOIN t.movimentoSefipList m with m.situacao IN ('2','4','5','6') "
                        + "LEFT JOIN t.aposentadoInativo a "
                        + "LEFT JOIN t.movimentoSefipList ma with ma.situacao = '1' AND ma.causaCodigo BETWEEN '30' AND '42' "
                        + "LEFT JOIN t.dadosPessoais.instrucao it "
                        + "WHERE t.trabalhadorPK.entidade = :entidade "
                        + "AND t.dataAdmissao <= :dataAnoReferencia "
                        + "AND v.informar.rais = 'S' "
                        + "AND COALESCE(t.pensionista,'N') = 'N' "
                        + "AND t.categoriaSefipCodigo <> '19'  "
                        + "AND ((a.causaCodigo is null) or ((not a.causaCodigo is null) and (t.situacao in ('2','6')))) "
                        + "AND ((t.situacao IN ('0', '1', '3')) or ((EXTRACT(YEAR FROM t.dataDemissao) >= :anoRais) AND (t.dataDemissao <= :dataGeracao))) "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nome],[t.nome],[:nome]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} "
                        + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                        + "AND $P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                        + "AND $P{[nomeDivisao],[t.divisao.nome],[:nomeDivisao]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                        + "AND $P{[nomeSubdivisao],[t.subdivisao.nome],[:nomeSubdivisao]} "
                        + "AND $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]} "
                        + "AND $P{[cbo],[c.cbo],[:cbo]} "
                        + "AND $P{[vinculoRais],[v.vinculoRais],[:vinculoRais]} "
                        + "AND $P{[vinculoSip],[t.vinculoCodigo],[:vinculoSip]} "
                        + "AND $P{[ctps],[t.documentosPessoais.ctps.numero],[:ctps]} "
                        + "AND $P{[serieCtps],[t.documentosPessoais.ctps.serie],[:serieCtps]} "
                        + "AND $P{[nacionalidade],[t.dadosPessoais.nacionalidadeCodigo],[:nacionalidade]} "
                        + "AND $P{[tipoAdmissao],[t.tipoAdmissao],[:tipoAdmissao]} "
                        + "AND $P{[rg],[t.documentosPessoais.rg.numero],[:rg]} "
                        + "AND $P{[instrucao],[it.rais],[:instrucao]} "
                        + "AND $P{[pis],[t.documentosPessoais.pis],[:pis]} "
                        + "AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]} ";

            }

        } else {

            // No generation date: the dismissal test keeps only the year condition, so dismissals
            // in any year from anoRais onward pass.
            if (parameters.getOrderBy() == ReportOptions.PIS) {

                // No generation date, PIS required. Example: anoRais 2019, worker in situacao '2'
                // dismissed 2018-11-30: 2018 < 2019, so the row is dropped; dismissed 2019-05-10,
                // it is kept if its PIS is filled in.
                consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaVO( "
                        + "t.trabalhadorPK.registro as registro, "
                        + "t.matricula as matricula, "
                        + "t.contrato as contrato, "
                        + "t.nome as nome, "
                        + "t.dataAdmissao as dataAdmissao, "
                        + "t.dataDemissao as dataDemissao, "
                        + "u.departamentoDespesa as unidadeCodigo, "
                        + "u.nome as nomeUnidade, "
                        + "t.divisaoCodigo as divisaoCodigo, "
                        + "d.nome as nomeDivisao, "
                        + "t.subdivisaoCodigo as subdivisaoCodigo, "
                        + "s.nome as nomeSubdivisao, "
                        + "t.cargoAtualCodigo as cargoAtual, "
                        + "c.cbo as cbo, "
                        + "t.tipoSalario as tipoSalario, "
                        + "t.documentosPessoais.ctps.numero as ctps, "
                        + "t.documentosPessoais.ctps.serie as serie, "
                        + "t.dadosPessoais.nacionalidadeCodigo as nacionalidade, "
                        + "t.tipoAdmissao as tipoAdmissao, "
                        + "t.documentosPessoais.rg.numero as rg, "
                        + "it.rais as raisInstrucao, "
                        + "t.dadosPessoais.anoChegada as anoChegada, "
                        + "t.dadosPessoais.caracteristicasFisicas.deficienciaFisica as deficienciaRais, "
                        + "t.situacao as situacao, "
                        + "t.dataNascimento as dataNascimento, "
                        + "t.documentosPessoais.pis as pis, "
                        + "t.documentosPessoais.cpf as cpf, "
                        + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                        + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
                        + "t.vinculoCodigo as vinculoCodigo, "
                        + "v.vinculoRais as vinculoRais, "
                        + "CAST(t.horasSemanal as double) as horasSemanal, "
                        + "v.nome as nomeVinculo, "
                        + "m.causaCodigo as causaDemissao, "
                        + "CAST(r.valor as double) as valorSalario, "
                        + "a.causaCodigo as causaAposentado, "
                        + "ma.causaCodigo as raisAdmissao) "
                        + "FROM Trabalhador t "
                        + "LEFT JOIN t.cargoAtual c "
                        + "LEFT JOIN t.divisao d "
                        + "LEFT JOIN t.subdivisao s "
                        + "LEFT JOIN t.unidade u "
                        + "LEFT JOIN t.vinculo v "
                        + "LEFT JOIN t.salarioAtual r "
                        + "LEFT JOIN t.movimentoSefipList m with m.situacao IN ('2','4','5','6') "
                        + "LEFT JOIN t.aposentadoInativo a "
                        + "LEFT JOIN t.movimentoSefipList ma with ma.situacao = '1' AND ma.causaCodigo BETWEEN '30' AND '42' "
                        + "LEFT JOIN t.dadosPessoais.instrucao it "
                        + "WHERE t.trabalhadorPK.entidade = :entidade "
                        + "AND t.dataAdmissao <= :dataAnoReferencia "
                        + "AND v.informar.rais = 'S' "
                        + "AND COALESCE(t.pensionista,'N') = 'N' "
                        + "AND t.categoriaSefipCodigo <> '19'  "
                        + "AND ((a.causaCodigo is null) or ((not a.causaCodigo is null) and (t.situacao in ('2','6')))) "
                        + "AND ((t.situacao IN ('0', '1','3')) or (EXTRACT(YEAR FROM t.dataDemissao) >= :anoRais)) "
                        + "AND ((t.documentosPessoais.pis IS NOT NULL) AND (t.documentosPessoais.pis <> '')) "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nome],[t.nome],[:nome]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} "
                        + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                        + "AND $P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                        + "AND $P{[nomeDivisao],[t.divisao.nome],[:nomeDivisao]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                        + "AND $P{[nomeSubdivisao],[t.subdivisao.nome],[:nomeSubdivisao]} "
                        + "AND $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]} "
                        + "AND $P{[cbo],[c.cbo],[:cbo]} "
                        + "AND $P{[vinculoRais],[v.vinculoRais],[:vinculoRais]} "
                        + "AND $P{[vinculoSip],[t.vinculoCodigo],[:vinculoSip]} "
                        + "AND $P{[ctps],[t.documentosPessoais.ctps.numero],[:ctps]} "
                        + "AND $P{[serieCtps],[t.documentosPessoais.ctps.serie],[:serieCtps]} "
                        + "AND $P{[nacionalidade],[t.dadosPessoais.nacionalidadeCodigo],[:nacionalidade]} "
                        + "AND $P{[tipoAdmissao],[t.tipoAdmissao],[:tipoAdmissao]} "
                        + "AND $P{[rg],[t.documentosPessoais.rg.numero],[:rg]} "
                        + "AND $P{[instrucao],[it.rais],[:instrucao]} "
                        + "AND $P{[pis],[t.documentosPessoais.pis],[:pis]} "
                        + "AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]} ";

            } else {

                // No generation date and no PIS requirement; this is the variant used when orderBy
                // is MATRICULA, any other value, or null.
                consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaVO( "
                        + "t.trabalhadorPK.registro as registro, "
                        + "t.matricula as matricula, "
                        + "t.contrato as contrato, "
                        + "t.nome as nome, "
                        + "t.dataAdmissao as dataAdmissao, "
                        + "t.dataDemissao as dataDemissao, "
                        + "u.departamentoDespesa as unidadeCodigo, "
                        + "u.nome as nomeUnidade, "
                        + "t.divisaoCodigo as divisaoCodigo, "
                        + "d.nome as nomeDivisao, "
                        + "t.subdivisaoCodigo as subdivisaoCodigo, "
                        + "s.nome as nomeSubdivisao, "
                        + "t.cargoAtualCodigo as cargoAtual, "
                        + "c.cbo as cbo, "
                        + "t.tipoSalario as tipoSalario, "
                        + "t.documentosPessoais.ctps.numero as ctps, "
                        + "t.documentosPessoais.ctps.serie as serie, "
                        + "t.dadosPessoais.nacionalidadeCodigo as nacionalidade, "
                        + "t.tipoAdmissao as tipoAdmissao, "
                        + "t.documentosPessoais.rg.numero as rg, "
                        + "it.rais as raisInstrucao, "
                        + "t.dadosPessoais.anoChegada as anoChegada, "
                        + "t.dadosPessoais.caracteristicasFisicas.deficienciaFisica as deficienciaRais, "
                        + "t.situacao as situacao, "
                        + "t.dataNascimento as dataNascimento, "
                        + "t.documentosPessoais.pis as pis, "
                        + "t.documentosPessoais.cpf as cpf, "
                        + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                        + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
                        + "t.vinculoCodigo as vinculoCodigo, "
                        + "v.vinculoRais as vinculoRais, "
                        + "CAST(t.horasSemanal as double) as horasSemanal, "
                        + "v.nome as nomeVinculo, "
                        + "m.causaCodigo as causaDemissao, "
                        + "CAST(r.valor as double) as valorSalario, "
                        + "a.causaCodigo as causaAposentado, "
                        + "ma.causaCodigo as raisAdmissao) "
                        + "FROM Trabalhador t "
                        + "LEFT JOIN t.cargoAtual c "
                        + "LEFT JOIN t.divisao d "
                        + "LEFT JOIN t.subdivisao s "
                        + "LEFT JOIN t.unidade u "
                        + "LEFT JOIN t.vinculo v "
                        + "LEFT JOIN t.salarioAtual r "
                        + "LEFT JOIN t.movimentoSefipList m with m.situacao IN ('2','4','5','6') "
                        + "LEFT JOIN t.aposentadoInativo a "
                        + "LEFT JOIN t.movimentoSefipList ma with ma.situacao = '1' AND ma.causaCodigo BETWEEN '30' AND '42' "
                        + "LEFT JOIN t.dadosPessoais.instrucao it "
                        + "WHERE t.trabalhadorPK.entidade = :entidade "
                        + "AND t.dataAdmissao <= :dataAnoReferencia "
                        + "AND v.informar.rais = 'S' "
                        + "AND COALESCE(t.pensionista,'N') = 'N' "
                        + "AND t.categoriaSefipCodigo <> '19'  "
                        + "AND ((a.causaCodigo is null) or ((not a.causaCodigo is null) and (t.situacao in ('2','6')))) "
                        + "AND ((t.situacao IN ('0', '1','3')) or (EXTRACT(YEAR FROM t.dataDemissao) >= :anoRais)) "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nome],[t.nome],[:nome]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} "
                        + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                        + "AND $P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                        + "AND $P{[nomeDivisao],[t.divisao.nome],[:nomeDivisao]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                        + "AND $P{[nomeSubdivisao],[t.subdivisao.nome],[:nomeSubdivisao]} "
                        + "AND $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]} "
                        + "AND $P{[cbo],[c.cbo],[:cbo]} "
                        + "AND $P{[vinculoRais],[v.vinculoRais],[:vinculoRais]} "
                        + "AND $P{[vinculoSip],[t.vinculoCodigo],[:vinculoSip]} "
                        + "AND $P{[ctps],[t.documentosPessoais.ctps.numero],[:ctps]} "
                        + "AND $P{[serieCtps],[t.documentosPessoais.ctps.serie],[:serieCtps]} "
                        + "AND $P{[nacionalidade],[t.dadosPessoais.nacionalidadeCodigo],[:nacionalidade]} "
                        + "AND $P{[tipoAdmissao],[t.tipoAdmissao],[:tipoAdmissao]} "
                        + "AND $P{[rg],[t.documentosPessoais.rg.numero],[:rg]} "
                        + "AND $P{[instrucao],[it.rais],[:instrucao]} "
                        + "AND $P{[pis],[t.documentosPessoais.pis],[:pis]} "
                        + "AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]} ";
            }

        }

        // Acts on the $P markers using the filter models. Those markers are not JPQL, so this must
        // run before ORDER BY is appended and before createQuery.
        String query = FilterUtils.buildQuery(consulta, models, false);
        // A builder, so the ORDER BY clause can be added in pieces after the filtered text.
        StringBuilder sb = new StringBuilder(query);

        // ORDER BY is always appended. If orderBy is null, the list is closed by the name column,
        // so the clause is valid with or without group columns.
        sb.append("ORDER BY ");

        // groupBy
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {

            // Each group column is appended with a trailing ", ", so the order key below is
            // required to close the list. Without an orderBy value the name column closes it.
            for (ReportOptions r : parameters.getGroupBy()) {

                // Maps each group option to a worker column. An option with no case appends
                // nothing, so it neither groups nor leaves a stray comma.
                switch (r) {
                    case DIVISAO:
                        sb.append("t.divisaoCodigo, ");
                        break;
                    case SUBDIVISAO:
                        sb.append("t.subdivisaoCodigo, ");
                        break;
                    case UNIDADE:
                        sb.append("t.unidadeCodigo, ");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("t.localTrabalhoCodigo, ");
                        break;
                    case VINCULO:
                        sb.append("t.vinculoCodigo, ");
                        break;
                    // Options such as PIS or MATRICULA passed as a group fall here and leave the
                    // clause unchanged.
                    default:
                        sb.append("");
                        break;
                }
            }
        }

        // orderBy
        if (parameters.getOrderBy() != null) {
            // Example: groupBy [DIVISAO, VINCULO] with orderBy MATRICULA gives "ORDER BY
            // t.divisaoCodigo, t.vinculoCodigo, t.matricula "; with no groups and orderBy PIS it
            // gives "ORDER BY t.documentosPessoais.pis ".
            switch (parameters.getOrderBy()) {
                case PIS:
                    sb.append("t.documentosPessoais.pis ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula ");
                    break;
                // Any order option other than PIS or MATRICULA, including group values such as
                // DIVISAO, sorts by name.
                default:
                    sb.append("t.nome ");
                    break;
            }
        } else {
            // A null orderBy also sorts by name, which still closes any group list left open with
            // a trailing comma.
            sb.append("t.nome ");
        }
        // The text given to the parser starts with the reference year followed by 12-31, using the
        // yyyy-MM-dd pattern. The resulting date is the admission cutoff bound as
        // :dataAnoReferencia.
        Date dataAnoRef = SIPDateUtil.toDate("yyyy-MM-dd", referencia.getAno() + "-12-31'");

        // The query text is complete only here, once the filters and ORDER BY are in place.
        Query q = em.createQuery(sb.toString());
        // Binds the filter entity's values; the fixed parameters follow.
        FilterUtils.setParamenters(parameters.getFilterEntity(), q);
        q.setParameter("entidade", entidade);
        // EXTRACT(YEAR ...) yields a number, so the year is bound as an Integer here.
        // Integer.parseInt throws NumberFormatException if the reference year is not numeric text.
        q.setParameter("anoRais", Integer.parseInt(referencia.getAno()));
        // Bound on every path, because all four variants test admission against this cutoff.
        q.setParameter("dataAnoReferencia", dataAnoRef);
        // Only bind dataGeracao when the chosen query declares it; it appears only in the two
        // branches taken when the generation date is present.
        if(parameters.getDataGeracao()!= null){
            q.setParameter("dataGeracao", parameters.getDataGeracao());
        }

        // Unchecked assignment: the constructor expression makes each row a
        // RelatorioRaisGenericaVO.
        List<RelatorioRaisGenericaVO> items = q.getResultList();

        // Each worker triggers eighteen helper calls, and each runs its own query, so 100 workers
        // mean at least 1800 aggregate queries after the main one.
        for (int i = 0; i < items.size(); i++) {

            // Every helper takes the worker's registro plus the entity and year. A worker with no
            // bases in a month gets zeros for that month through atribuirValores.
            RelatorioRaisGenericaCalculosVO jan = calJan(parameters, referencia, items.get(i).getRegistro());
            RelatorioRaisGenericaCalculosVO fev = callFev(parameters, referencia, items.get(i).getRegistro());
            RelatorioRaisGenericaCalculosVO mar = callMar(parameters, referencia, items.get(i).getRegistro());
            RelatorioRaisGenericaCalculosVO abr = callAbr(parameters, referencia, items.get(i).getRegistro());
            RelatorioRaisGenericaCalculosVO mai = callMai(parameters, referencia, items.get(i).getRegistro());
            RelatorioRaisGenericaCalculosVO jun = callJun(parameters, referencia, items.get(i).getRegistro());
            RelatorioRaisGenericaCalculosVO jul = callJul(parameters, referencia, items.get(i).getRegistro());
            RelatorioRaisGenericaCalculosVO ago = callAgo(parameters, referencia, items.get(i).getRegistro());
            RelatorioRaisGenericaCalculosVO set = callSet(parameters, referencia, items.get(i).getRegistro());
            RelatorioRaisGenericaCalculosVO out = callOut(parameters, referencia, items.get(i).getRegistro());
            RelatorioRaisGenericaCalculosVO nov = callNov(parameters, referencia, items.get(i).getRegistro());
            RelatorioRaisGenericaCalculosVO dez = callDez(parameters, referencia, items.get(i).getRegistro());
            // Year-wide sum of tipo '4' baserais plus adto13eventual from every listed tipo.
            RelatorioRaisGenericaCalculosVO baseAdm13Salario = baseAdiantamento13Salario(parameters, referencia, items.get(i).getRegistro());
            // Only the month code of this result is read below.
            RelatorioRaisGenericaCalculosVO dadosAdm13Salario = dadosAdiantamento13(parameters, referencia, items.get(i).getRegistro());
            // Year-wide tipo '5' base and tipo '5' overtime.
            RelatorioRaisGenericaCalculosVO base13Salario = base13Salario(parameters, referencia, items.get(i).getRegistro());
            // Month code only, either "12" or one taken from a base with positive salario13.
            RelatorioRaisGenericaCalculosVO dadosMes13Salario = dadosMes13Salario(parameters, referencia, items.get(i).getRegistro());
            // Its three slots carry avisoIndenizado, gratificacao and ferias sums, under getters
            // named for other values.
            RelatorioRaisGenericaCalculosVO valoresRecisorios = valoresRecisorios(parameters, referencia, items.get(i).getRegistro());
            // Its baseRais slot carries the movement value sum.
            RelatorioRaisGenericaCalculosVO multaFgts = multaFgts(parameters, referencia, items.get(i).getRegistro());

            // Each month copies baseRais and qtdHorasExtras into the fields named for that month.
            items.get(i).setBaseRaisJan(jan.getBaseRais());
            items.get(i).setQtdHorasExtrasJan(jan.getQtdHorasExtras());

            items.get(i).setBaseRaisFev(fev.getBaseRais());
            items.get(i).setQtdHorasExtrasFev(fev.getQtdHorasExtras());

            items.get(i).setBaseRaisMar(mar.getBaseRais());
            items.get(i).setQtdHorasExtrasMar(mar.getQtdHorasExtras());

            items.get(i).setBaseRaisAbr(abr.getBaseRais());
            items.get(i).setQtdHorasExtrasAbr(abr.getQtdHorasExtras());

            items.get(i).setBaseRaisMai(mai.getBaseRais());
            items.get(i).setQtdHorasExtrasMai(mai.getQtdHorasExtras());

            items.get(i).setBaseRaisJun(jun.getBaseRais());
            items.get(i).setQtdHorasExtrasJun(jun.getQtdHorasExtras());

            items.get(i).setBaseRaisJul(jul.getBaseRais());
            items.get(i).setQtdHorasExtrasJul(jul.getQtdHorasExtras());

            items.get(i).setBaseRaisAgo(ago.getBaseRais());
            items.get(i).setQtdHorasExtrasAgo(ago.getQtdHorasExtras());

            items.get(i).setBaseRaisSet(set.getBaseRais());
            items.get(i).setQtdHorasExtrasSet(set.getQtdHorasExtras());

            items.get(i).setBaseRaisOut(out.getBaseRais());
            items.get(i).setQtdHorasExtrasOut(out.getQtdHorasExtras());

            items.get(i).setBaseRaisNov(nov.getBaseRais());
            items.get(i).setQtdHorasExtrasNov(nov.getQtdHorasExtras());

            items.get(i).setBaseRaisDez(dez.getBaseRais());
            items.get(i).setQtdHorasExtrasDez(dez.getQtdHorasExtras());

            // The baseRais slot holds the tipo '4' plus adto13eventual total.
            items.get(i).setBaseAdiantamento13Salario(baseAdm13Salario.getBaseRais());
            // Month code of the earliest qualifying reference, or blank when none qualifies.
            items.get(i).setDadosAdiantamento13Salario(dadosAdm13Salario.getMesCodigo());

            // Both values come from the tipo '5' sums of base13Salario.
            items.get(i).setBaseRais13Salario(base13Salario.getBaseRais());
            items.get(i).setQtdHorasExtras13Salario(base13Salario.getQtdHorasExtras());
            // Either "12" or the latest month with positive salario13, as decided in
            // dadosMes13Salario.
            items.get(i).setMes13Salario(dadosMes13Salario.getMesCodigo());

            // Slot mapping from valoresRecisorios: baseRais holds avisoIndenizado, qtdHorasExtras
            // holds gratificacao, and valorSalario holds ferias.
            items.get(i).setAvisoIndenizado(valoresRecisorios.getBaseRais());
            items.get(i).setGratificacaoRais(valoresRecisorios.getQtdHorasExtras());
            items.get(i).setFerias(valoresRecisorios.getValorSalario());

            // The baseRais slot holds SUM(m.valor) over classificacao '10' movements.
            items.get(i).setMultaFgts(multaFgts.getBaseRais());

        }

        // An empty worker list returns null rather than an empty PDF, so callers must handle null.
        if (items.size() > 0) {
            // The enriched rows become the report's beans. GROUP_BY passes the group options as a
            // list in their given order, and REFERENCIA passes the same reference used for the
            // year.
            return new ReportBuilder("reports/relatorio-rais-generica")
                    .beans(items)
                    .addParameter("ENTIDADE", parameters.getEntidade())
                    .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                    .addParameter("REFERENCIA", referencia)
                    .build().exportToPdf();
        } else {
            // Reached when no worker passes the query and filters.
            return null;
        }

    }

    /**
     * Sums the worker's bases over every reference of the entity in January of the year whose tipo
     * is '1', '6', '7', '8' or '9'. Overtime counts only where cargahstrab is positive, and
     * valorSalario counts only tipo '1'. Example: tipo '1' base 2000 with cargahstrab 40 and 2
     * overtime hours, plus tipo '6' base 500 with cargahstrab 0 and 3 hours, give baseRais 2500
     * and qtdHorasExtras 2.
     */
    public RelatorioRaisGenericaCalculosVO calJan(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        // With registro fixed and grouped on, the query gives at most one row. The month slot is
        // an empty literal because rows are not split by month.
        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(b.baserais) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND b.basesPK.registro = :registro "
                + "AND r.ano = :anoRais "
                + "AND r.mesCodigo = :mesCodigo "
                + "AND r.tipo IN ('1','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        // Built fresh on each call; only the parameter values differ between workers.
        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // Month codes are bound as two-digit text, '01' to '12'.
        q.setParameter("mesCodigo", "01");
        // r.ano is matched against the year text from getAno, not the Integer bound in the main
        // query.
        q.setParameter("anoRais", referencia.getAno());

        // Zeros rather than null when the worker has no January bases.
        return atribuirValores(q);
    }

    /**
     * Same sums as calJan, for February.
     */
    public RelatorioRaisGenericaCalculosVO callFev(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(b.baserais) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND b.basesPK.registro = :registro "
                + "AND r.ano = :anoRais "
                + "AND r.mesCodigo = :mesCodigo "
                + "AND r.tipo IN ('1','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // Only this bound month code separates this method from calJan.
        q.setParameter("mesCodigo", "02");
        q.setParameter("anoRais", referencia.getAno());

        // Zeros when no February base exists for the worker.
        return atribuirValores(q);
    }

    /**
     * Same sums as calJan, for March.
     */
    public RelatorioRaisGenericaCalculosVO callMar(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(b.baserais) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND b.basesPK.registro = :registro "
                + "AND r.ano = :anoRais "
                + "AND r.mesCodigo = :mesCodigo "
                + "AND r.tipo IN ('1','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // Month '03' as two-digit text.
        q.setParameter("mesCodigo", "03");
        q.setParameter("anoRais", referencia.getAno());

        return atribuirValores(q);
    }

    /**
     * Same sums as calJan, for April.
     */
    public RelatorioRaisGenericaCalculosVO callAbr(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(b.baserais) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND b.basesPK.registro = :registro "
                + "AND r.ano = :anoRais "
                + "AND r.mesCodigo = :mesCodigo "
                + "AND r.tipo IN ('1','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // Month '04' as two-digit text.
        q.setParameter("mesCodigo", "04");
        q.setParameter("anoRais", referencia.getAno());

        return atribuirValores(q);
    }

    /**
     * Same sums as calJan, for May.
     */
    public RelatorioRaisGenericaCalculosVO callMai(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(b.baserais) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND b.basesPK.registro = :registro "
                + "AND r.ano = :anoRais "
                + "AND r.mesCodigo = :mesCodigo "
                + "AND r.tipo IN ('1','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // Month '05' as two-digit text.
        q.setParameter("mesCodigo", "05");
        q.setParameter("anoRais", referencia.getAno());

        return atribuirValores(q);
    }

    /**
     * Same sums as calJan, for June.
     */
    public RelatorioRaisGenericaCalculosVO callJun(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(b.baserais) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND b.basesPK.registro = :registro "
                + "AND r.ano = :anoRais "
                + "AND r.mesCodigo = :mesCodigo "
                + "AND r.tipo IN ('1','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // Month '06' as two-digit text.
        q.setParameter("mesCodigo", "06");
        q.setParameter("anoRais", referencia.getAno());

        return atribuirValores(q);
    }

    /**
     * Same sums as calJan, for July.
     */
    public RelatorioRaisGenericaCalculosVO callJul(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(b.baserais) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND b.basesPK.registro = :registro "
                + "AND r.ano = :anoRais "
                + "AND r.mesCodigo = :mesCodigo "
                + "AND r.tipo IN ('1','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // Month '07' as two-digit text.
        q.setParameter("mesCodigo", "07");
        q.setParameter("anoRais", referencia.getAno());

        return atribuirValores(q);
    }

    /**
     * Same sums as calJan, for August.
     */
    public RelatorioRaisGenericaCalculosVO callAgo(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(b.baserais) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND b.basesPK.registro = :registro "
                + "AND r.ano = :anoRais "
                + "AND r.mesCodigo = :mesCodigo "
                + "AND r.tipo IN ('1','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // Month '08' as two-digit text.
        q.setParameter("mesCodigo", "08");
        q.setParameter("anoRais", referencia.getAno());

        return atribuirValores(q);
    }

    /**
     * Same sums as calJan, for September.
     */
    public RelatorioRaisGenericaCalculosVO callSet(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(b.baserais) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND b.basesPK.registro = :registro "
                + "AND r.ano = :anoRais "
                + "AND r.mesCodigo = :mesCodigo "
                + "AND r.tipo IN ('1','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // Month '09' as two-digit text.
        q.setParameter("mesCodigo", "09");
        q.setParameter("anoRais", referencia.getAno());

        return atribuirValores(q);
    }

    /**
     * Same sums as calJan, for October.
     */
    public RelatorioRaisGenericaCalculosVO callOut(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(b.baserais) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND b.basesPK.registro = :registro "
                + "AND r.ano = :anoRais "
                + "AND r.mesCodigo = :mesCodigo "
                + "AND r.tipo IN ('1','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // Month '10' as two-digit text.
        q.setParameter("mesCodigo", "10");
        q.setParameter("anoRais", referencia.getAno());

        return atribuirValores(q);
    }

    /**
     * Same sums as calJan, for November.
     */
    public RelatorioRaisGenericaCalculosVO callNov(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(b.baserais) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND b.basesPK.registro = :registro "
                + "AND r.ano = :anoRais "
                + "AND r.mesCodigo = :mesCodigo "
                + "AND r.tipo IN ('1','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // Month '11' as two-digit text.
        q.setParameter("mesCodigo", "11");
        q.setParameter("anoRais", referencia.getAno());

        return atribuirValores(q);
    }

    /**
     * Same sums as calJan, for December, except that the month is written into the query text as
     * '12' instead of being bound.
     */
    public RelatorioRaisGenericaCalculosVO callDez(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        // With the month fixed in the text, :mesCodigo is not declared, so binding it would make
        // setParameter throw IllegalArgumentException.
        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + " SUM(b.baserais) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND b.basesPK.registro = :registro "
                + "AND r.ano = :anoRais "
                + "AND r.mesCodigo = '12' "
                + "AND r.tipo IN ('1','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // Only three parameters here: entity, registro and year.
        q.setParameter("anoRais", referencia.getAno());

        return atribuirValores(q);
    }

    /**
     * Year-wide, with no month filter. For each base row, baseRais adds its baserais when the
     * reference is tipo '4', plus its adto13eventual for every listed tipo. Example: a tipo '4'
     * row with baserais 1000 and adto13eventual 0, plus a tipo '1' row with baserais 3000 and
     * adto13eventual 200, gives 1000 + 200 = 1200.
     */
    public RelatorioRaisGenericaCalculosVO baseAdiantamento13Salario(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        // A null adto13eventual makes that row's whole term null, and SUM skips null terms, so
        // that row's tipo '4' baserais is left out too.
        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(CASE WHEN r.tipo = '4' THEN b.baserais ELSE 0.00 END + b.adto13eventual) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r "
                + "INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND r.ano = :anoRais "
                + "AND b.basesPK.registro = :registro "
                + "AND r.tipo IN ('1','4','6','7','8','9') "
                + "GROUP BY b.basesPK.registro ");

        // Only the baseRais slot of this result is copied by the caller.
        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        // No month binding, because the sums cover every month of the year.
        q.setParameter("anoRais", referencia.getAno());

        return atribuirValores(q);
    }

    /**
     * Grouped by month, so there can be one row per month; atribuirValores keeps only the first,
     * which under the ascending month order is the earliest month. A tipo '1' or '6'
     * reference counts only when it has a movement with event '912' or '931'.
     */
    public RelatorioRaisGenericaCalculosVO dadosAdiantamento13(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        // Sums are computed per month, but the caller reads only r.mesCodigo. Example: a tipo '1'
        // reference in '03' with no '912' or '931' movement and a tipo '4' reference in '11' leave
        // only '11', which is returned.
        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(CASE WHEN r.tipo = '4' THEN b.baserais ELSE 0.00 END) AS baseRais, "
                + "SUM(CASE WHEN b.cargahstrab > 0.00 THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "r.mesCodigo) "
                + "FROM Referencia r "
                + "INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND r.ano = :anoRais "
                + "AND b.basesPK.registro = :registro "
                + "AND ((r.tipo = '4') or ((r.tipo in ('1','6')) AND EXISTS (SELECT m FROM b.movimentoList m WHERE m.eventoCodigo IN('912','931')))) "
                + "GROUP BY b.basesPK.registro, r.mesCodigo "
                + "ORDER BY r.mesCodigo ");

        // GROUP BY on both registro and month means more than one row can come back, unlike the
        // monthly helpers.
        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        q.setParameter("anoRais", referencia.getAno());

        // Returns the first, lowest-month row, or zeros and a blank month when no reference
        // qualifies.
        return atribuirValores(q);
    }

    /**
     * Annual totals: baseRais takes only type '5' references and the hours slot carries type '5'
     * overtime. Because the WHERE clause tests b.basesPK.registro, references without bases are
     * dropped, so the LEFT JOIN works as an inner join.
     */
    public RelatorioRaisGenericaCalculosVO base13Salario(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        // Covers the whole year for tipo '1', '5', '7', '8' and '9'. Unlike the monthly helpers,
        // overtime here is not gated by cargahstrab. Example: a tipo '5' base of 1500 with 4
        // overtime hours plus a tipo '1' base of 2000 gives baseRais 1500, qtdHorasExtras 4, and
        // valorSalario only from the tipo '1' row.
        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(CASE WHEN r.tipo = '5' THEN b.baserais ELSE 0.00 END) AS baseRais, "
                + "SUM(CASE WHEN r.tipo = '5' THEN b.qtdHorasExtras ELSE 0.00 END) AS qtdHorasExtras, "
                + "SUM(CASE WHEN r.tipo = '1' THEN b.valorsalario ELSE 0.00 END) AS valorSalario, "
                + "'') "
                + "FROM Referencia r "
                + "LEFT JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND r.ano = :anoRais "
                + "AND r.tipo IN ('1','5','7','8','9') "
                + "AND b.basesPK.registro = :registro "
                + "GROUP BY b.basesPK.registro ");

        // Also called from dadosMes13Salario, so it runs twice per worker.
        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        q.setParameter("anoRais", referencia.getAno());

        // Zeros when the worker has no base in the listed tipos for the year.
        return atribuirValores(q);

    }

    /**
     * Finds the worker's salario13 month: the latest month with a tipo '5', '7', '8' or '9'
     * reference and a base whose salario13 is positive, replaced by "12" when base13Salario
     * reports a positive baseRais. Returns a blank month when nothing qualifies or the row cannot
     * be read.
     */
    public RelatorioRaisGenericaCalculosVO dadosMes13Salario(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        // The two tipo conditions apply together, so only '5', '7', '8' and '9' pass. There is no
        // GROUP BY, so there is one row per qualifying base; with registro fixed, the order
        // reduces to month descending, and the first row is the latest month.
        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "0.00, "
                + "0.00, "
                + "0.00, "
                + "r.mesCodigo) "
                + "FROM Referencia r "
                + "INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND r.ano = :anoRais "
                + "AND r.tipo IN ('5','7','8','9') "
                + "AND b.salario13 > 0.00 "
                + "AND b.basesPK.registro = :registro "
                + "AND r.tipo IN ('1','5','7','8','9') "
                + "ORDER BY b.basesPK.registro, r.mesCodigo DESC ");

        // Not routed through atribuirValores, because the choice of row depends on base13Salario.
        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        q.setParameter("anoRais", referencia.getAno());

        // Always assigned below on every branch.
        RelatorioRaisGenericaCalculosVO results = null;

        // Runs the full base13Salario query again for this worker. Its baseRais decides between
        // "12" and the query's month.
        RelatorioRaisGenericaCalculosVO base13Salario = base13Salario(parameters, referencia, registros);

        // With no base of positive salario13 the month is blank, even when base13Salario is
        // positive, so "12" needs at least one qualifying row. Example: salario13 in months '07'
        // and '11' with a tipo '5' base of 0 gives '11'; the same rows with a base of 250 give
        // '12'.
        if (q.getResultList().size() > 0) {
            try {

                // A positive tipo '5' base from base13Salario forces the month to "12" regardless
                // of which month holds salario13; only when that base is zero or negative does the
                // month come from the query row.
                if(base13Salario.getBaseRais() > 0.00){
                    results = new RelatorioRaisGenericaCalculosVO(0.00,0.00,0.00,"12");
                }else{
                    // The first row under the descending order, so the latest qualifying month.
                    results = (RelatorioRaisGenericaCalculosVO) q.getResultList().get(0);
                }
            } catch (Exception e) {
                // Any failure reading or casting the row yields zeros and a blank month instead of
                // reaching the caller.
                results = new RelatorioRaisGenericaCalculosVO(0.00,0.00,0.00,"");
            }

        } else {
            // No base with positive salario13 in the qualifying tipos.
            results = new RelatorioRaisGenericaCalculosVO(0.00,0.00,0.00,"");
        }

        return results;
    }

    /**
     * Year-wide sums of the worker's avisoIndenizado, gratificacao and ferias over tipo '7', '8'
     * and '9' references, counting only bases where at least one of the three is positive.
     * Example: bases (300, 0, 0) and (0, 0, 0) leave only the first, giving 300, 0, 0.
     */
    public RelatorioRaisGenericaCalculosVO valoresRecisorios(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        // The aliases name the real values, but the constructor places them by position into
        // baseRais, qtdHorasExtras and valorSalario, and the caller reads them through those
        // getters.
        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(b.avisoIndenizado) as avisoIndenizado, "
                + "SUM(b.gratificacao) AS gratificacaoRais, "
                + "SUM(b.ferias) AS ferias, "
                + "'') "
                + "FROM Referencia r "
                + "INNER JOIN r.basesList b "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND r.ano = :anoRais "
                + "AND r.tipo IN ('7','8','9') "
                + "AND ((b.avisoIndenizado > 0.00) OR (b.gratificacao > 0.00) OR (b.ferias > 0.00)) "
                + "AND b.basesPK.registro = :registro "
                + "GROUP BY b.basesPK.registro ");

        // Grouped on the fixed registro, so at most one row.
        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        q.setParameter("anoRais", referencia.getAno());

        // Zeros when no qualifying base exists in the year.
        return atribuirValores(q);
    }

    /**
     * Sums the valor of movements with classificacao '10' on the entity's tipo '7', '8' and '9'
     * references in the year, matching the worker through m.registro rather than a base row. The
     * result sits in baseRais, and a worker with no such movement gets zero.
     */
    public RelatorioRaisGenericaCalculosVO multaFgts(RelatorioRaisGenericaParameter parameters, ReferenciaMinVo referencia, String registros) {

        // The three trailing constants fill the constructor's remaining slots.
        StringBuilder s = new StringBuilder(
                "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaCalculosVO( "
                + "SUM(m.valor) AS multaFGTS, 0.00, 0.00, '') "
                + "FROM Referencia r "
                + "INNER JOIN r.movimentoList m "
                + "WHERE r.entidadeCodigo = :entidade "
                + "AND r.ano = :anoRais "
                + "AND r.tipo IN ('7','8','9') "
                + "AND m.classificacao = '10' "
                + "AND m.registro = :registro "
                + "GROUP BY m.registro ");

        // Grouped on the fixed m.registro, so at most one row.
        Query q = em.createQuery(s.toString());

        q.setParameter("entidade", parameters.getEntidade().getCodigo());
        q.setParameter("registro", registros);
        q.setParameter("anoRais", referencia.getAno());

        // Zero total when no such movement exists.
        return atribuirValores(q);
    }

    /**
     * Shared fallback: returns the first result row, or a VO with three zeros and a blank month
     * when there is none. Most helpers group on the fixed registro and so give at most one row;
     * dadosAdiantamento13 groups by month as well and depends on this first-row pick.
     */
    public RelatorioRaisGenericaCalculosVO atribuirValores(Query q) {

        // Assigned on every branch below, so callers never get null.
        RelatorioRaisGenericaCalculosVO results = null;

        // getResultList is called here and again inside the try. An exception from this first call
        // is outside the try and reaches the caller.
        if (q.getResultList().size() > 0) {
            try {
                // The constructor expression makes the row a RelatorioRaisGenericaVO subtype check
                // pass; any failure here is caught below.
                results = (RelatorioRaisGenericaCalculosVO) q.getResultList().get(0);

            } catch (Exception e) {
                // A cast error or any other failure on the second read falls back to zeros and a
                // blank month.
                results = new RelatorioRaisGenericaCalculosVO(0.00, 0.00, 0.00, "");
            }

        } else {
            // No rows, for example a worker with no bases in the month or tipo range.
            results = new RelatorioRaisGenericaCalculosVO(0.00, 0.00, 0.00, "");
        }

        return results;

    }
}
