/*
 * Builds a report of worker history records. It picks one of six JPQL templates according to the
 * requested history type, runs that query against the injected persistence context and hands the
 * rows to a report builder, whose bytes are returned. getRelacaoHistoricos first reads the entity
 * code and the filter models from the parameters. It passes the chosen template and those models
 * to FilterUtils.buildQuery, creates the query, binds the entity code and lets
 * FilterUtils.setParamenters bind the filter values. When no template is chosen, the same report
 * is built from an empty list instead. The EntityManager is the only field, shared by the query
 * and the report builder.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.RelacaoHistoricosService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHistoricosParameters;

import java.util.Collections;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless session bean: the container may give any pooled instance to any caller, so the method
 * keeps all of its working values in locals. No transaction attribute is declared, so the EJB
 * default of REQUIRED applies and the query and the report building run inside one container
 * transaction.
 */
@Stateless
public class RelacaoHistoricosServiceImpl implements RelacaoHistoricosService {

    /**
     * Container-managed persistence context for the unit named sipwebPU. The same instance creates
     * the history query and is handed to the report builder through entityManager(em), so both
     * work against the one context of the current transaction.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Returns the report bytes for one history type. parameters must be non-null and must carry a
     * non-null entity and filter entity, because both are dereferenced before the type is looked
     * at. A null there throws NullPointerException even on the path that would otherwise produce
     * an empty report. On both the query path and the empty path the result is whatever
     * exportToPdf returns at the end of the builder chain.
     */
    @Override
    public byte[] getRelacaoHistoricos(RelacaoHistoricosParameters parameters)
            throws BusinessException {
        // Read up front because every template restricts rows with the named parameter :entidade.
        // It can only be bound after createQuery, since JPA parameters are set on an existing
        // Query object.
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        // Apart from the chosen template, these models are the only input that shapes the query
        // text; the same list goes to whichever buildQuery call runs. The filter entity they come
        // from is used again after the query is created to bind values, so both steps read the
        // same filter state.
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        // Doubles as the branch flag: still null after the switch means no template applied, and
        // the check further down takes the empty-report path.
        String queryStr = null;

        // When no history type is given, the switch is skipped and queryStr stays null. A type
        // that has no case label also leaves it null, and an empty report is produced.
        if (parameters.getTipoHistorico() != null) {
            // Each label assigns queryStr and then breaks, so at most one template is built per
            // call. The six templates share the first 30 constructor arguments, the worker joins
            // and all filter markers. A change to any of those shared parts has to be repeated in
            // every case to keep the report columns and filters consistent across types.
            switch (parameters.getTipoHistorico()) {
                // Position history. anterior and transferido are both read from the history row's
                // own code columns, h.cargoAnteriorCodigo and h.cargoCodigo, while their names
                // come from the left-joined cant and catu. If a referenced position row is absent,
                // the code still appears with a null name. This is the only template that
                // restricts the entity on the history row, h.entidadeCodigo, instead of through
                // the worker as t.entidade.codigo.
                case CARGO:
                    // The constructor expression calls RelacaoHistoricosVo with 34 arguments in
                    // this order. JPA picks the constructor by position and type, so adding,
                    // removing or moving a column here needs the matching constructor change.
                    // Every join is LEFT, so a history row is kept when a worker attribute such as
                    // division or bond is missing, and those columns come back null. Each $P{...}
                    // marker lists a filter name, an entity path and a named parameter. The whole
                    // string goes to buildQuery together with the models and false.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoHistoricosVo("
                            + "  t.trabalhadorPK.registro as registro"
                            + ", h.dataHoraTransferencia as dataHoraTransferencia"
                            + ", h.dataDocumento as dataDocumento"
                            + ", h.tipoLegal.codigo as tipoLegal"
                            + ", h.numeroDocumento as numeroDocumento"
                            + ", h.dataHoraInclusao as dataHoraInclusao"
                            + ", h.usuarioInclusao.codigo as usuarioInclusao"
                            + ", h.dataHoraAlteracao as dataHoraAlteracao"
                            + ", h.usuarioAlteracao.codigo as usuarioAlteracao"
                            + ", t.cargoAtualCodigo as cargoAtualCodigo"
                            + ", ca.nome as nomeCargoAtual"
                            + ", t.cargoInicialCodigo as cargoInicialCodigo"
                            + ", ci.nome as nomeCargoInicial"
                            + ", t.matricula as matricula"
                            + ", t.contrato as contrato"
                            + ", t.nome as nomeTrabalhador"
                            + ", t.dataAdmissao as dataAdmissao"
                            + ", t.dataDemissao as dataDemissao"
                            + ", t.situacao as situacao"
                            + ", t.divisaoCodigo as divisaoCodigo"
                            + ", d.nome as nomeDivisao"
                            + ", t.subdivisaoCodigo as subdivisaoCodigo"
                            + ", s.nome as nomeSubdivisao"
                            + ", u.departamentoDespesa as unidade"
                            + ", u.nome as nomeUnidade"
                            + ", t.localTrabalhoCodigo as localTrabalhoCodigo"
                            + ", l.nome as nomeLocal"
                            + ", t.vinculoCodigo as vinculoCodigo"
                            + ", v.nome as nomeVinculo"
                            + ", tl.nome as nomeTipoLegal"
                            + ", h.cargoAnteriorCodigo as anterior"
                            + ", cant.nome as nomeAnterior"
                            + ", h.cargoCodigo as transferido"
                            + ", catu.nome as nomeTransferido)"
                            + " FROM HistoricoTrabalhadorCargo h"
                            + " LEFT JOIN h.cargoAnterior cant"
                            + " LEFT JOIN h.cargo catu"
                            + " LEFT JOIN h.trabalhador t"
                            + " LEFT JOIN t.cargoInicial ci"
                            + " LEFT JOIN t.cargoAtual ca"
                            + " LEFT JOIN t.unidade u"
                            + " LEFT JOIN t.divisao d"
                            + " LEFT JOIN t.subdivisao s"
                            + " LEFT JOIN t.localTrabalho l"
                            + " LEFT JOIN t.vinculo v"
                            + " LEFT JOIN h.tipoLegal tl"
                            + " WHERE h.entidadeCodigo = :entidade"
                            + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
                            + " AND $P{[matricula],[t.matricula],[:matricula]}"
                            + " AND $P{[contrato],[t.contrato],[:contrato]}"
                            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
                            + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
                            + " AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]}"
                            + " AND $P{[situacao],[t.situacao],[:situacao]}"
                            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
                            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
                            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]}"
                            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
                            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
                            + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]}"
                            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
                            + " AND $P{[vinculoNome],[v.nome],[:vinculoNome]}"
                            + " AND $P{[dataHoraTransferencia],[h.dataHoraTransferencia],[:dataHoraTransferencia]}"
                            + " AND $P{[dataDocumento],[h.dataDocumento],[:dataDocumento]}"
                            + " AND $P{[tipoDocumentoCodigo],[tl.codigo],[:tipoDocumentoCodigo]}"
                            + " AND $P{[tipoDocumentoNome],[tl.nome],[:tipoDocumentoNome]}"
                            + " AND $P{[numeroDocumento],[h.numeroDocumento],[:numeroDocumento]}"
                            + " AND $P{[dataHoraInclusao],[h.dataHoraInclusao],[:dataHoraInclusao]}"
                            + " AND $P{[dataHoraAlteracao],[h.dataHoraAlteracao],[:dataHoraAlteracao]}"
                            + " AND $P{[usuario],[h.usuarioInclusao.codigo],[:usuario]}"
                            + " ", models, false);
                    // Without this break control would fall through into the subdivision label and
                    // overwrite queryStr with that template.
                    break;

                // Subdivision history. anterior is the stored code h.subdivisaoAnteriorCodigo, but
                // transferido comes from the joined entity's key subatu.subdivisaoPK.codigo. When
                // the new subdivision row is absent, both transferido and nomeTransferido are
                // null, unlike the position case. The entity restriction is now t.entidade.codigo,
                // a path through the left-joined worker. For a history row with no worker that
                // value is null, the equality is not true, and the row is dropped.
                case SUBDIVISAO:
                    // The 25 $P markers are identical in all six templates, so a filter behaves
                    // the same whatever the type. They match the worker's own attributes, for
                    // example subdivisaoCodigo against t.subdivisaoCodigo, not the before and
                    // after values of the history row. A subdivision-code filter therefore selects
                    // by the worker's subdivision even in this subdivision report. The usuario
                    // filter compares only with h.usuarioInclusao.codigo, never with
                    // h.usuarioAlteracao.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoHistoricosVo("
                            + "  t.trabalhadorPK.registro as registro"
                            + ", h.dataHoraTransferencia as dataHoraTransferencia"
                            + ", h.dataDocumento as dataDocumento"
                            + ", h.tipoLegal.codigo as tipoLegal"
                            + ", h.numeroDocumento as numeroDocumento"
                            + ", h.dataHoraInclusao as dataHoraInclusao"
                            + ", h.usuarioInclusao.codigo as usuarioInclusao"
                            + ", h.dataHoraAlteracao as dataHoraAlteracao"
                            + ", h.usuarioAlteracao.codigo as usuarioAlteracao"
                            + ", t.cargoAtualCodigo as cargoAtualCodigo"
                            + ", ca.nome as nomeCargoAtual"
                            + ", t.cargoInicialCodigo as cargoInicialCodigo"
                            + ", ci.nome as nomeCargoInicial"
                            + ", t.matricula as matricula"
                            + ", t.contrato as contrato"
                            + ", t.nome as nomeTrabalhador"
                            + ", t.dataAdmissao as dataAdmissao"
                            + ", t.dataDemissao as dataDemissao"
                            + ", t.situacao as situacao"
                            + ", t.divisaoCodigo as divisaoCodigo"
                            + ", d.nome as nomeDivisao"
                            + ", t.subdivisaoCodigo as subdivisaoCodigo"
                            + ", s.nome as nomeSubdivisao"
                            + ", u.departamentoDespesa as unidade"
                            + ", u.nome as nomeUnidade"
                            + ", t.localTrabalhoCodigo as localTrabalhoCodigo"
                            + ", l.nome as nomeLocal"
                            + ", t.vinculoCodigo as vinculoCodigo"
                            + ", v.nome as nomeVinculo"
                            + ", tl.nome as nomeTipoLegal"
                            + ", h.subdivisaoAnteriorCodigo as anterior"
                            + ", subant.nome as nomeAnterior"
                            + ", subatu.subdivisaoPK.codigo as transferido"
                            + ", subatu.nome as nomeTransferido)"
                            + " FROM HistoricoTrabalhadorSubdivisao h"
                            + " LEFT JOIN h.subdivisaoAnterior subant"
                            + " LEFT JOIN h.subdivisao subatu"
                            + " LEFT JOIN h.trabalhador t"
                            + " LEFT JOIN t.cargoInicial ci"
                            + " LEFT JOIN t.cargoAtual ca"
                            + " LEFT JOIN t.unidade u"
                            + " LEFT JOIN t.divisao d"
                            + " LEFT JOIN t.subdivisao s"
                            + " LEFT JOIN t.localTrabalho l"
                            + " LEFT JOIN t.vinculo v"
                            + " LEFT JOIN h.tipoLegal tl"
                            + " WHERE t.entidade.codigo = :entidade"
                            + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
                            + " AND $P{[matricula],[t.matricula],[:matricula]}"
                            + " AND $P{[contrato],[t.contrato],[:contrato]}"
                            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
                            + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
                            + " AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]}"
                            + " AND $P{[situacao],[t.situacao],[:situacao]}"
                            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
                            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
                            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]}"
                            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
                            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
                            + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]}"
                            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
                            + " AND $P{[vinculoNome],[v.nome],[:vinculoNome]}"
                            + " AND $P{[dataHoraTransferencia],[h.dataHoraTransferencia],[:dataHoraTransferencia]}"
                            + " AND $P{[dataDocumento],[h.dataDocumento],[:dataDocumento]}"
                            + " AND $P{[tipoDocumentoCodigo],[tl.codigo],[:tipoDocumentoCodigo]}"
                            + " AND $P{[tipoDocumentoNome],[tl.nome],[:tipoDocumentoNome]}"
                            + " AND $P{[numeroDocumento],[h.numeroDocumento],[:numeroDocumento]}"
                            + " AND $P{[dataHoraInclusao],[h.dataHoraInclusao],[:dataHoraInclusao]}"
                            + " AND $P{[dataHoraAlteracao],[h.dataHoraAlteracao],[:dataHoraAlteracao]}"
                            + " AND $P{[usuario],[h.usuarioInclusao.codigo],[:usuario]}"
                            + " ", models, false);
                    // Ends the subdivision case; falling through would replace this template with
                    // the division one.
                    break;

                // Division history, shaped like the subdivision case. anterior comes from
                // h.divisaoAnteriorCodigo, transferido and nomeTransferido from the joined datu
                // through datu.divisaoPK.codigo, and the entity is restricted through the worker.
                case DIVISAO:
                    // d is the worker's own divisao and feeds nomeDivisao and the divisaoNome
                    // filter, while dant and datu are the history row's two sides; the same row
                    // can show three different divisions. Example: if t.divisao is C and the row
                    // records a move from A to B, the row carries anterior A, transferido B and
                    // nomeDivisao C.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoHistoricosVo("
                            + "  t.trabalhadorPK.registro as registro"
                            + ", h.dataHoraTransferencia as dataHoraTransferencia"
                            + ", h.dataDocumento as dataDocumento"
                            + ", h.tipoLegal.codigo as tipoLegal"
                            + ", h.numeroDocumento as numeroDocumento"
                            + ", h.dataHoraInclusao as dataHoraInclusao"
                            + ", h.usuarioInclusao.codigo as usuarioInclusao"
                            + ", h.dataHoraAlteracao as dataHoraAlteracao"
                            + ", h.usuarioAlteracao.codigo as usuarioAlteracao"
                            + ", t.cargoAtualCodigo as cargoAtualCodigo"
                            + ", ca.nome as nomeCargoAtual"
                            + ", t.cargoInicialCodigo as cargoInicialCodigo"
                            + ", ci.nome as nomeCargoInicial"
                            + ", t.matricula as matricula"
                            + ", t.contrato as contrato"
                            + ", t.nome as nomeTrabalhador"
                            + ", t.dataAdmissao as dataAdmissao"
                            + ", t.dataDemissao as dataDemissao"
                            + ", t.situacao as situacao"
                            + ", t.divisaoCodigo as divisaoCodigo"
                            + ", d.nome as nomeDivisao"
                            + ", t.subdivisaoCodigo as subdivisaoCodigo"
                            + ", s.nome as nomeSubdivisao"
                            + ", u.departamentoDespesa as unidade"
                            + ", u.nome as nomeUnidade"
                            + ", t.localTrabalhoCodigo as localTrabalhoCodigo"
                            + ", l.nome as nomeLocal"
                            + ", t.vinculoCodigo as vinculoCodigo"
                            + ", v.nome as nomeVinculo"
                            + ", tl.nome as nomeTipoLegal"
                            + ", h.divisaoAnteriorCodigo as anterior"
                            + ", dant.nome as nomeAnterior"
                            + ", datu.divisaoPK.codigo as transferido"
                            + ", datu.nome as nomeTransferido)"
                            + " FROM HistoricoTrabalhadorDivisao h"
                            + " LEFT JOIN h.divisaoAnterior dant"
                            + " LEFT JOIN h.divisao datu"
                            + " LEFT JOIN h.trabalhador t"
                            + " LEFT JOIN t.cargoInicial ci"
                            + " LEFT JOIN t.cargoAtual ca"
                            + " LEFT JOIN t.unidade u"
                            + " LEFT JOIN t.divisao d"
                            + " LEFT JOIN t.subdivisao s"
                            + " LEFT JOIN t.localTrabalho l"
                            + " LEFT JOIN t.vinculo v"
                            + " LEFT JOIN h.tipoLegal tl"
                            + " WHERE t.entidade.codigo = :entidade"
                            + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
                            + " AND $P{[matricula],[t.matricula],[:matricula]}"
                            + " AND $P{[contrato],[t.contrato],[:contrato]}"
                            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
                            + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
                            + " AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]}"
                            + " AND $P{[situacao],[t.situacao],[:situacao]}"
                            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
                            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
                            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]}"
                            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
                            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
                            + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]}"
                            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
                            + " AND $P{[vinculoNome],[v.nome],[:vinculoNome]}"
                            + " AND $P{[dataHoraTransferencia],[h.dataHoraTransferencia],[:dataHoraTransferencia]}"
                            + " AND $P{[dataDocumento],[h.dataDocumento],[:dataDocumento]}"
                            + " AND $P{[tipoDocumentoCodigo],[tl.codigo],[:tipoDocumentoCodigo]}"
                            + " AND $P{[tipoDocumentoNome],[tl.nome],[:tipoDocumentoNome]}"
                            + " AND $P{[numeroDocumento],[h.numeroDocumento],[:numeroDocumento]}"
                            + " AND $P{[dataHoraInclusao],[h.dataHoraInclusao],[:dataHoraInclusao]}"
                            + " AND $P{[dataHoraAlteracao],[h.dataHoraAlteracao],[:dataHoraAlteracao]}"
                            + " AND $P{[usuario],[h.usuarioInclusao.codigo],[:usuario]}"
                            + " ", models, false);
                    // Ends the division case so the workplace template is not built over it.
                    break;

                // Workplace history, same shape again: anterior from
                // h.localTrabalhoAnteriorCodigo, transferido from latu.localTrabalhoPK.codigo. l
                // is the worker's own workplace, joined for nomeLocal and the localTrabalhoNome
                // filter. lant and latu are separate joins, one for each side of the history row.
                case LOCAL_TRABALHO:
                    // Same 34-argument constructor call as the position template. Only the last
                    // four arguments, the FROM entity and its two history joins differ.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoHistoricosVo("
                            + "  t.trabalhadorPK.registro as registro"
                            + ", h.dataHoraTransferencia as dataHoraTransferencia"
                            + ", h.dataDocumento as dataDocumento"
                            + ", h.tipoLegal.codigo as tipoLegal"
                            + ", h.numeroDocumento as numeroDocumento"
                            + ", h.dataHoraInclusao as dataHoraInclusao"
                            + ", h.usuarioInclusao.codigo as usuarioInclusao"
                            + ", h.dataHoraAlteracao as dataHoraAlteracao"
                            + ", h.usuarioAlteracao.codigo as usuarioAlteracao"
                            + ", t.cargoAtualCodigo as cargoAtualCodigo"
                            + ", ca.nome as nomeCargoAtual"
                            + ", t.cargoInicialCodigo as cargoInicialCodigo"
                            + ", ci.nome as nomeCargoInicial"
                            + ", t.matricula as matricula"
                            + ", t.contrato as contrato"
                            + ", t.nome as nomeTrabalhador"
                            + ", t.dataAdmissao as dataAdmissao"
                            + ", t.dataDemissao as dataDemissao"
                            + ", t.situacao as situacao"
                            + ", t.divisaoCodigo as divisaoCodigo"
                            + ", d.nome as nomeDivisao"
                            + ", t.subdivisaoCodigo as subdivisaoCodigo"
                            + ", s.nome as nomeSubdivisao"
                            + ", u.departamentoDespesa as unidade"
                            + ", u.nome as nomeUnidade"
                            + ", t.localTrabalhoCodigo as localTrabalhoCodigo"
                            + ", l.nome as nomeLocal"
                            + ", t.vinculoCodigo as vinculoCodigo"
                            + ", v.nome as nomeVinculo"
                            + ", tl.nome as nomeTipoLegal"
                            + ", h.localTrabalhoAnteriorCodigo as anterior"
                            + ", lant.nome as nomeAnterior"
                            + ", latu.localTrabalhoPK.codigo as transferido"
                            + ", latu.nome as nomeTransferido)"
                            + " FROM HistoricoTrabalhadorLocalTrabalho h"
                            + " LEFT JOIN h.localTrabalhoAnterior lant"
                            + " LEFT JOIN h.localTrabalho latu"
                            + " LEFT JOIN h.trabalhador t"
                            + " LEFT JOIN t.cargoInicial ci"
                            + " LEFT JOIN t.cargoAtual ca"
                            + " LEFT JOIN t.unidade u"
                            + " LEFT JOIN t.divisao d"
                            + " LEFT JOIN t.subdivisao s"
                            + " LEFT JOIN t.localTrabalho l"
                            + " LEFT JOIN t.vinculo v"
                            + " LEFT JOIN h.tipoLegal tl"
                            + " WHERE t.entidade.codigo = :entidade"
                            + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
                            + " AND $P{[matricula],[t.matricula],[:matricula]}"
                            + " AND $P{[contrato],[t.contrato],[:contrato]}"
                            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
                            + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
                            + " AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]}"
                            + " AND $P{[situacao],[t.situacao],[:situacao]}"
                            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
                            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
                            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]}"
                            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
                            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
                            + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]}"
                            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
                            + " AND $P{[vinculoNome],[v.nome],[:vinculoNome]}"
                            + " AND $P{[dataHoraTransferencia],[h.dataHoraTransferencia],[:dataHoraTransferencia]}"
                            + " AND $P{[dataDocumento],[h.dataDocumento],[:dataDocumento]}"
                            + " AND $P{[tipoDocumentoCodigo],[tl.codigo],[:tipoDocumentoCodigo]}"
                            + " AND $P{[tipoDocumentoNome],[tl.nome],[:tipoDocumentoNome]}"
                            + " AND $P{[numeroDocumento],[h.numeroDocumento],[:numeroDocumento]}"
                            + " AND $P{[dataHoraInclusao],[h.dataHoraInclusao],[:dataHoraInclusao]}"
                            + " AND $P{[dataHoraAlteracao],[h.dataHoraAlteracao],[:dataHoraAlteracao]}"
                            + " AND $P{[usuario],[h.usuarioInclusao.codigo],[:usuario]}"
                            + " ", models, false);
                    // Ends the workplace case before the salary label.
                    break;

                // Salary history. This is the only template with two extra trailing arguments,
                // salant.valor and salatu.valor, so it calls a 36-argument RelacaoHistoricosVo
                // constructor while the other five call a 34-argument one. Both constructors have
                // to stay in step with their select lists.
                case SALARIO:
                    // The join list starts with t.unidade and swaps cargoAtual and cargoInicial
                    // compared with the first four templates. All of these are left joins hanging
                    // off t, and the aliases tie them to the select and where clauses, so the
                    // returned rows are the same as with the earlier order.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoHistoricosVo("
                            + "  t.trabalhadorPK.registro as registro"
                            + ", h.dataHoraTransferencia as dataHoraTransferencia"
                            + ", h.dataDocumento as dataDocumento"
                            + ", h.tipoLegal.codigo as tipoLegal"
                            + ", h.numeroDocumento as numeroDocumento"
                            + ", h.dataHoraInclusao as dataHoraInclusao"
                            + ", h.usuarioInclusao.codigo as usuarioInclusao"
                            + ", h.dataHoraAlteracao as dataHoraAlteracao"
                            + ", h.usuarioAlteracao.codigo as usuarioAlteracao"
                            + ", t.cargoAtualCodigo as cargoAtualCodigo"
                            + ", ca.nome as nomeCargoAtual"
                            + ", t.cargoInicialCodigo as cargoInicialCodigo"
                            + ", ci.nome as nomeCargoInicial"
                            + ", t.matricula as matricula"
                            + ", t.contrato as contrato"
                            + ", t.nome as nomeTrabalhador"
                            + ", t.dataAdmissao as dataAdmissao"
                            + ", t.dataDemissao as dataDemissao"
                            + ", t.situacao as situacao"
                            + ", t.divisaoCodigo as divisaoCodigo"
                            + ", d.nome as nomeDivisao"
                            + ", t.subdivisaoCodigo as subdivisaoCodigo"
                            + ", s.nome as nomeSubdivisao"
                            + ", u.departamentoDespesa as unidade"
                            + ", u.nome as nomeUnidade"
                            + ", t.localTrabalhoCodigo as localTrabalhoCodigo"
                            + ", l.nome as nomeLocal"
                            + ", t.vinculoCodigo as vinculoCodigo"
                            + ", v.nome as nomeVinculo"
                            + ", tl.nome as nomeTipoLegal"
                            + ", h.salarioAnteriorCodigo as anterior"
                            + ", salant.nome as nomeAnterior"
                            + ", salatu.salarioPK.codigo as transferido"
                            + ", salatu.nome as nomeTransferido"
                            + ", salant.valor as valorAnterior"
                            + ", salatu.valor as valorTransferido)"
                            + " FROM HistoricoTrabalhadorSalario h"
                            + " LEFT JOIN h.salarioAnterior salant"
                            + " LEFT JOIN h.salario salatu"
                            + " LEFT JOIN h.trabalhador t"
                            + " LEFT JOIN t.unidade u"
                            + " LEFT JOIN t.cargoAtual ca"
                            + " LEFT JOIN t.cargoInicial ci"
                            + " LEFT JOIN t.divisao d"
                            + " LEFT JOIN t.subdivisao s"
                            + " LEFT JOIN t.localTrabalho l"
                            + " LEFT JOIN t.vinculo v"
                            + " LEFT JOIN h.tipoLegal tl"
                            + " WHERE t.entidade.codigo = :entidade"
                            + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
                            + " AND $P{[matricula],[t.matricula],[:matricula]}"
                            + " AND $P{[contrato],[t.contrato],[:contrato]}"
                            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
                            + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
                            + " AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]}"
                            + " AND $P{[situacao],[t.situacao],[:situacao]}"
                            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
                            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
                            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]}"
                            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
                            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
                            + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]}"
                            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
                            + " AND $P{[vinculoNome],[v.nome],[:vinculoNome]}"
                            + " AND $P{[dataHoraTransferencia],[h.dataHoraTransferencia],[:dataHoraTransferencia]}"
                            + " AND $P{[dataDocumento],[h.dataDocumento],[:dataDocumento]}"
                            + " AND $P{[tipoDocumentoCodigo],[tl.codigo],[:tipoDocumentoCodigo]}"
                            + " AND $P{[tipoDocumentoNome],[tl.nome],[:tipoDocumentoNome]}"
                            + " AND $P{[numeroDocumento],[h.numeroDocumento],[:numeroDocumento]}"
                            + " AND $P{[dataHoraInclusao],[h.dataHoraInclusao],[:dataHoraInclusao]}"
                            + " AND $P{[dataHoraAlteracao],[h.dataHoraAlteracao],[:dataHoraAlteracao]}"
                            + " AND $P{[usuario],[h.usuarioInclusao.codigo],[:usuario]}"
                            + " ", models, false);
                    // Ends the salary case so the unit template does not replace it.
                    break;

                // Unit history. Here anterior and transferido are both departamentoDespesa of the
                // joined uniant and uniatu, not a stored code column or a primary key as in the
                // other cases. The worker's own unit appears the same way, through
                // u.departamentoDespesa in the unidade column. The unidadeCodigo filter, however,
                // compares with t.unidadeCodigo rather than departamentoDespesa.
                case UNIDADE:
                    // The new side is joined through h.unidadeAtual, where the other templates use
                    // names such as h.divisao or h.salario. JPQL resolves these names against the
                    // HistoricoTrabalhadorUnidade mapping when the query is created, so they must
                    // follow any renaming of its attributes.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoHistoricosVo("
                            + "  t.trabalhadorPK.registro as registro"
                            + ", h.dataHoraTransferencia as dataHoraTransferencia"
                            + ", h.dataDocumento as dataDocumento"
                            + ", h.tipoLegal.codigo as tipoLegal"
                            + ", h.numeroDocumento as numeroDocumento"
                            + ", h.dataHoraInclusao as dataHoraInclusao"
                            + ", h.usuarioInclusao.codigo as usuarioInclusao"
                            + ", h.dataHoraAlteracao as dataHoraAlteracao"
                            + ", h.usuarioAlteracao.codigo as usuarioAlteracao"
                            + ", t.cargoAtualCodigo as cargoAtualCodigo"
                            + ", ca.nome as nomeCargoAtual"
                            + ", t.cargoInicialCodigo as cargoInicialCodigo"
                            + ", ci.nome as nomeCargoInicial"
                            + ", t.matricula as matricula"
                            + ", t.contrato as contrato"
                            + ", t.nome as nomeTrabalhador"
                            + ", t.dataAdmissao as dataAdmissao"
                            + ", t.dataDemissao as dataDemissao"
                            + ", t.situacao as situacao"
                            + ", t.divisaoCodigo as divisaoCodigo"
                            + ", d.nome as nomeDivisao"
                            + ", t.subdivisaoCodigo as subdivisaoCodigo"
                            + ", s.nome as nomeSubdivisao"
                            + ", u.departamentoDespesa as unidade"
                            + ", u.nome as nomeUnidade"
                            + ", t.localTrabalhoCodigo as localTrabalhoCodigo"
                            + ", l.nome as nomeLocal"
                            + ", t.vinculoCodigo as vinculoCodigo"
                            + ", v.nome as nomeVinculo"
                            + ", tl.nome as nomeTipoLegal"
                            + ", uniant.departamentoDespesa as anterior"
                            + ", uniant.nome as nomeAnterior"
                            + ", uniatu.departamentoDespesa as transferido"
                            + ", uniatu.nome as nomeTransferido)"
                            + " FROM HistoricoTrabalhadorUnidade h"
                            + " LEFT JOIN h.unidadeAnterior uniant"
                            + " LEFT JOIN h.unidadeAtual uniatu"
                            + " LEFT JOIN h.trabalhador t"
                            + " LEFT JOIN t.unidade u"
                            + " LEFT JOIN t.cargoAtual ca"
                            + " LEFT JOIN t.cargoInicial ci"
                            + " LEFT JOIN t.divisao d"
                            + " LEFT JOIN t.subdivisao s"
                            + " LEFT JOIN t.localTrabalho l"
                            + " LEFT JOIN t.vinculo v"
                            + " LEFT JOIN h.tipoLegal tl"
                            + " WHERE t.entidade.codigo = :entidade"
                            + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
                            + " AND $P{[matricula],[t.matricula],[:matricula]}"
                            + " AND $P{[contrato],[t.contrato],[:contrato]}"
                            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
                            + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
                            + " AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]}"
                            + " AND $P{[situacao],[t.situacao],[:situacao]}"
                            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
                            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
                            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]}"
                            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
                            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
                            + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]}"
                            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
                            + " AND $P{[vinculoNome],[v.nome],[:vinculoNome]}"
                            + " AND $P{[dataHoraTransferencia],[h.dataHoraTransferencia],[:dataHoraTransferencia]}"
                            + " AND $P{[dataDocumento],[h.dataDocumento],[:dataDocumento]}"
                            + " AND $P{[tipoDocumentoCodigo],[tl.codigo],[:tipoDocumentoCodigo]}"
                            + " AND $P{[tipoDocumentoNome],[tl.nome],[:tipoDocumentoNome]}"
                            + " AND $P{[numeroDocumento],[h.numeroDocumento],[:numeroDocumento]}"
                            + " AND $P{[dataHoraInclusao],[h.dataHoraInclusao],[:dataHoraInclusao]}"
                            + " AND $P{[dataHoraAlteracao],[h.dataHoraAlteracao],[:dataHoraAlteracao]}"
                            + " AND $P{[usuario],[h.usuarioInclusao.codigo],[:usuario]}"
                            + " ", models, false);
                    // Leaving the switch here with queryStr set sends control past the
                    // empty-report branch and on to query creation.
                    break;
            }
        }

        // Empty path: the report is still built, with an empty bean list, so the caller gets a
        // document rather than an exception. No Query is created and setParamenters is not called,
        // so the filter entity reaches the report only inside the PARAMETERS value.
        if (queryStr == null) {
            // The report path and the parameter names ENTIDADE and PARAMETERS repeat the strings
            // used in the query path below. Changing one branch without the other would make the
            // empty and non-empty outputs come from different report definitions or parameter
            // sets.
            return new ReportBuilder("reports/relacao-historicos")
                    .beans(Collections.emptyList())
                    .entityManager(em)
                    .addParameter("ENTIDADE", parameters.getEntidade())
                    .addParameter("PARAMETERS", parameters)
                    .build().exportToPdf();
        }

        // createQuery parses the text returned by buildQuery, so that text must be valid JPQL. An
        // unknown entity or attribute name in a template makes this call throw
        // IllegalArgumentException, which propagates out of the method.
        Query query = em.createQuery(queryStr);
        // :entidade appears in the WHERE clause of every template, so this binding is needed
        // whatever the filters are. For the position template it is compared with
        // h.entidadeCodigo, for the other five with t.entidade.codigo.
        query.setParameter("entidade", entidadeCodigo);
        // Binds the filter values. It gets the same filter entity whose models went to buildQuery,
        // which keeps the named parameters in the text and those bound in agreement. JPA's
        // setParameter throws IllegalArgumentException for a name the query does not declare, and
        // execution fails if a declared parameter is left unbound.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);

        // getResultList runs the query here and loads every matching row into memory as
        // RelacaoHistoricosVo objects before the report is built. The list, the EntityManager and
        // the same two parameters then go through the same builder chain as the empty branch, and
        // the bytes from exportToPdf are returned.
        return new ReportBuilder("reports/relacao-historicos")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters)
                .build().exportToPdf();
    }

}
