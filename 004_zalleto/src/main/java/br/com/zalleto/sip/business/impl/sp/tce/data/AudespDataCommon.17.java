package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.ConcursoEditalTipo;
import br.com.zalleto.sip.persistence.entity.DocumentoDigitalPDF;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.TipoAdmissao;
import br.com.zalleto.sip.persistence.vo.audesp.AdmissaoEfetivoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ContratacaoTemporarioAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.EditalConcursoAudespVO;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class AudespDataCommon implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    @Override
    public List<ConcursoPublicoAudespVO> getListasClassificacaoConcurso(EntidadeAudesp entidadeAudesp) {
        List<ConcursoPublicoAudespVO> concursoPublicoAudespVOList = new ArrayList<>();
        try {
            /*Resultado final */
            String jpql = new StringBuilder().append("select new ").append(ConcursoPublicoAudespVO.class.getName()).append("(c) ")
                    .append("from Concurso c ")
                    .append("left join c.editais e ")
                    .append("where c.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("   and e.tipoEdital = :tipoEdital ")
                    .append("   and e.dataEdital between :dataInicio and :dataFim ")
                    .append("   and e.dataEdital > c.dataConcurso ")
                    .append("   and ((extract(month from e.dataEdital) <> extract(month from c.dataConcurso)) ")
                    .append("       or (extract(year from e.dataEdital) <> extract(year from c.dataConcurso))) ")
                    .toString();
            // The edital date must fall between the first day of the quadrimester and the last day
            // of the reference month. It must also be later than the concurso date and in a
            // different month or year. For example, a concurso on 10/03 with a final result on
            // 25/03 of the same year is left out, while a result on 02/04 is included.
            concursoPublicoAudespVOList = em.createQuery(jpql, ConcursoPublicoAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("tipoEdital", ConcursoEditalTipo.RESULTADO_FINAL)
                    .setParameter("dataInicio", userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataFim", userOptions.getUltimoDiaMes())
                    .getResultList();
            // This runs inside the same try block. If it throws, the list already loaded by the
            // query is still returned, only partly enriched.
            setCargoResponsavelEditalAndVagasAtividade(entidadeAudesp, concursoPublicoAudespVOList);
        } catch (NoResultException e) {
            // Query failures leave the initial empty list, so callers always get a list and never
            // null.
            concursoPublicoAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return concursoPublicoAudespVOList;
    }

    /**
     * Fills each edital with the responsible person's cargo or função, and each cargo with its
     * summed activity vacancies. Errors for one edital or cargo are ignored so the rest still get
     * processed.
     */
    private void setCargoResponsavelEditalAndVagasAtividade(EntidadeAudesp entidadeAudesp, List<ConcursoPublicoAudespVO> concursosVO) {
        if (!concursosVO.isEmpty()) {
            for (ConcursoPublicoAudespVO concursoVO : concursosVO) {
                // The cargo is resolved in this order. First, the earliest history entry dated
                // after the edital gives its cargoAnterior, which is the cargo held on the edital
                // date. If there is none, the latest entry on or before the edital gives its
                // cargo. If there is neither, the worker's current cargo is used. At each step
                // cargoAudesp is preferred over the internal code. Dates use dataPosse and fall
                // back to dataDocumento. A null edital date is treated as today when checking the
                // employment window.
                if (concursoVO.getEditais() != null && !concursoVO.getEditais().isEmpty()) {
                    /*Realiza busca de cargo do responsável pelo edital, referente a data de posse ou data do documento
                    do histórico de cargos*/
                    String jpql = new StringBuilder().append("select new ").append(CargoAudespVO.class.getName()).append("(coalesce(")
                            .append("(select coalesce(h.cargoAnterior.cargoAudesp, h.cargoAnterior.cargoPK.codigo) ")
                            .append("   from HistoricoTrabalhadorCargo h ")
                            .append("   where h.trabalhador = t ")
                            .append("       and coalesce(h.dataPosse, h.dataDocumento) > :dataEdital ")
                            .append("       and coalesce(h.dataPosse, h.dataDocumento) = ")
                            .append("           (select min(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                            .append("               from HistoricoTrabalhadorCargo _h ")
                            .append("               where _h.trabalhador = t ")
                            .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) > :dataEdital)), ")
                            .append("(select coalesce(h.cargo.cargoAudesp, h.cargo.cargoPK.codigo) ")
                            .append("   from HistoricoTrabalhadorCargo h ")
                            .append("   where h.trabalhador = t ")
                            .append("       and coalesce(h.dataPosse, h.dataDocumento) <= :dataEdital ")
                            .append("       and coalesce(h.dataPosse, h.dataDocumento) = ")
                            .append("           (select max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                            .append("               from HistoricoTrabalhadorCargo _h ")
                            .append("               where _h.trabalhador = t ")
                            .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) <= :dataEdital)), ")
                            .append("c.cargoAudesp, c.cargoPK.codigo), ")
                            .append("c.nome, ")
                            .append("c.cbo, ")
                            .append("i.codigoAudesp, ")
                            .append("c.natureza,")
                            .append("c.formaProvimento,")
                            .append("c.regimeJuridico,")
                            .append("c.horasSemanal,")
                            .append("c.classificacaoAgentePolitico) ")
                            .append("from Trabalhador t ")
                            .append("join t.entidade e ")
                            .append("join t.cargoAtual c ")
                            .append("left join c.instrucaoExigida i ")
                            .append("where e.audesp.codigoEntidade = :codigoEntidade ")
                            .append("   and t.documentosPessoais.cpf = :cpf ")
                            .append("   and coalesce(:dataEdital, current_date) between t.dataAdmissao and coalesce(t.dataDemissao, current_date)")
                            .append("order by t.dataAdmissao desc ")
                            .toString();
                    // The same query text is reused for every edital; only the parameters change.
                    for (EditalConcursoAudespVO editalVO : concursoVO.getEditais()) {
                        try {
                            // This is inside the try, so a failed PDF load also skips the cargo
                            // lookup for that edital.
                            setPdfEdital(editalVO);
                            // A CPF can match several admissions in the entity. The query orders
                            // them by admission date descending and keeps only the first, so the
                            // most recent admission wins. If nothing matches, getSingleResult
                            // throws, and the responsible fields stay unset.
                            CargoAudespVO cargoVO = em.createQuery(jpql, CargoAudespVO.class)
                                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                                    .setParameter("cpf", editalVO.getCpfResponsavel())
                                    .setParameter("dataEdital", editalVO.getDataEdital())
                                    .setMaxResults(1)
                                    .getSingleResult();
                            if (cargoVO != null) {
                                // A temporary-term cargo is reported as a função rather than a
                                // cargo.
                                if (cargoVO.getFormaProvimento() != FormaProvimentoCargoAudesp.TEMPO_DETERMINADO) {
                                    /*Cargo do responsável*/
                                    editalVO.setCargoResponsavel(cargoVO.getCodigo());
                                } else {
                                    /*Caso o cargo seja temporário, deve ser relacionado a sua função */
                                    editalVO.setFuncaoResponsavel(cargoVO.getCodigo());
                                }
                            }
                        } catch (Exception ecargo) {
                        }
                    }
                }

                // Vacancies are recalculated from the activities only when the concurso relates
                // activities to cargos.
                if (concursoVO.isRelacionarAtividadeCargo()) {
                    if (concursoVO.getCargos() != null && !concursoVO.getCargos().isEmpty()) {
                        String jpql = "select sum(a.numeroVagas) from ConcursoCargoAtividade a where a.concursoCargoCodigo = :concursoCargo ";
                        for (CargoConcursoAudespVO cargoVO : concursoVO.getCargos()) {
                            try {
                                Long vagas = em.createQuery(jpql, Long.class)
                                        .setParameter("concursoCargo", cargoVO.getId())
                                        .getSingleResult();
                                // The sum is null when the cargo has no activities. The existing
                                // vacancy count is only replaced when the sum is positive.
                                if (vagas != null && vagas > 0) {
                                    cargoVO.setNumeroVagas(vagas.intValue());
                                }
                            } catch (Exception evagas) {
                            }

                        }
                    }
                }

            }
        }

    }

    /**
     * Nothing is loaded when the edital has no PDF id. If the id exists but no document matches,
     * getSingleResult throws, and the caller's catch skips that edital.
     */
    private void setPdfEdital(EditalConcursoAudespVO editalVO) {
        if (editalVO.getIdPdf() != null) {
            DocumentoDigitalPDF documentoDigitalPDF = em.createQuery("SELECT d FROM DocumentoDigitalPDF d WHERE d.id = :id", DocumentoDigitalPDF.class)
                    .setParameter("id", editalVO.getIdPdf())
                    .getSingleResult();
            editalVO.setPdf(documentoDigitalPDF.getPdf());
        }
    }

    /**
     * Lists the admissions of effective (concurso) workers for the entity in the reporting window,
     * ordered by concurso, cargo, admission date and name.
     */
    @Override
    public List<AdmissaoEfetivoAudespVO> getAdmissoesEfetivos(EntidadeAudesp entidadeAudesp) {
        List<AdmissaoEfetivoAudespVO> admissaoEfetivoAudespVOList = new ArrayList<>();
        try {
            // The responsible CPF comes from the digital document that matches the admission
            // legislation by number, date and legal type. If more than one document matches, the
            // scalar subquery fails and the whole method returns an empty list.
            String jpql = new StringBuilder().append("select new ").append(AdmissaoEfetivoAudespVO.class.getName()).append("(t, ")
                    .append("(select d.responsavel.cpf ")
                    .append("   from DocumentoDigital d ")
                    .append("   where d.entidade.audesp.codigoEntidade = t.entidade.audesp.codigoEntidade ")
                    .append("       and d.numeroDocumento = t.legislacaoAdmissaoDocumento.legadmNumero ")
                    .append("       and d.dataDocumento = t.legislacaoAdmissaoDocumento.legadmData ")
                    .append("       and d.tipoLegal = t.legislacaoAdmissaoDocumento.legadmTipodoc)) ")
                    .append("from Trabalhador t ")
                    .append("left join t.cargoAtual c ")
                    .append("left join t.concurso co ")
                    .append("left join t.entidade e ")
                    .append("left join t.cargoConcurso ca ")
                    .append("where t.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("   and (((t.dataAdmissao between :dataInicio and :dataFim) and (:cargaInicial = false)) ")
                    .append("       or ((t.dataAdmissao between :dataInicioCargaInicial and :dataFim) and (:cargaInicial = true))) ")
                    .append("   and ((c.formaProvimento = :formaProvimento) or (t.cargoInicial.formaProvimento = :formaProvimento)) ")
                    .append("   and t.dataTermino is null ")
                    .append("   and coalesce(c.classificacaoAgentePolitico, 0) = :classificacao ")
                    .append("   and c.enviarParaAudesp = true ")
                    .append("   and ((e.tipo <> :instituto) or ((e.tipo = :instituto) and (t.funcionarioRpps = true))) ")
                    .append("   and t.tipoAdmissao not in (:tiposAdmissaoCedido) ")
                    .append("order by co.numeroConcurso, c.codigo, t.dataAdmissao, t.nome ")
                    .toString();
            admissaoEfetivoAudespVOList = em.createQuery(jpql, AdmissaoEfetivoAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataInicio", userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataFim", userOptions.getUltimoDiaMes())
                    .setParameter("formaProvimento", FormaProvimentoCargoAudesp.CONCURSO_PUBLICO)
                    .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                    .setParameter("cargaInicial", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal())
                    .setParameter("dataInicioCargaInicial", AudespUtil.DATA_INICIO_CARGA_INICIAL_MODULOS.toDate())
                    .setParameter("classificacao", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                    .setParameter("tiposAdmissaoCedido", Arrays.asList(TipoAdmissao.TRANFERENCIA.getCodigo(), TipoAdmissao.TRANFERENCIA_SEM_ONUS.getCodigo(), TipoAdmissao.CEDIDO.getCodigo()))
                    .getResultList();
        } catch (NoResultException e) {
            // Query failures leave the initial empty list rather than null.
            admissaoEfetivoAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return admissaoEfetivoAudespVOList;
    }

    /**
     * Lists temporary hirings in the reporting window. processoSeletivo selects the hirings linked
     * to a concurso (the selection process); otherwise it selects those without one.
     */
    @Override
    public List<ContratacaoTemporarioAudespVO> getContratacaoTemporarios(EntidadeAudesp entidadeAudesp, boolean processoSeletivo) {
        List<ContratacaoTemporarioAudespVO> contratacaoTemporarioAudespVOList = new ArrayList<>();
        try {
            String jpql = new StringBuilder().append("select new ").append(ContratacaoTemporarioAudespVO.class.getName()).append("(t, ")
                    .append("(select d ")
                    .append("   from DocumentoDigital d ")
                    .append("   where d.entidade.audesp.codigoEntidade = t.entidade.audesp.codigoEntidade ")
                    .append("       and d.numeroDocumento = t.temporarioDocumento.numero ")
                    .append("       and d.dataDocumento = t.temporarioDocumento.data ")
                    .append("       and d.tipoLegal = t.temporarioDocumento.tipoDocumentoLegal)) ")
                    .append("from Trabalhador t ")
                    .append("left join t.cargoAtual c ")
                    .append("left join t.concurso co ")
                    .append("left join t.entidade e ")
                    .append("left join t.cargoConcurso ca ")
                    .append("where t.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("   and (((t.dataAdmissao between :dataInicio and :dataFim) and (:cargaInicial = false)) ")
                    .append("       or ((t.dataAdmissao between :dataInicioCargaInicial and :dataFim) and (:cargaInicial = true))) ")
                    .append("   and ((c.formaProvimento in (:formasProvimento)) ")
                    .append("       or (t.cargoInicial.formaProvimento in (:formasProvimento)) ")
                    .append("       or ((t.dataTermino is not null) and (coalesce(c.classificacaoAgentePolitico, 0) = :classificacao))) ")
                    .append("   and c.enviarParaAudesp = true ")
                    .append("   and ((e.tipo <> :instituto) or ((e.tipo = :instituto) and (t.funcionarioRpps = true))) ")
                    .append("   and co ").append(processoSeletivo ? "is not null " : "is null ")
                    .append("   and t.tipoAdmissao not in (:tiposAdmissaoCedido) ")
                    .append("order by ")
                    .append(processoSeletivo ? "co.numeroConcurso, c.codigo, t.dataAdmissao, t.nome" : "c.codigo, t.dataAdmissao, t.nome")
                    .toString();
            contratacaoTemporarioAudespVOList = em.createQuery(jpql, ContratacaoTemporarioAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataInicio", userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataFim", userOptions.getUltimoDiaMes())
                    .setParameter("formasProvimento", Arrays.asList(FormaProvimentoCargoAudesp.TEMPO_DETERMINADO, FormaProvimentoCargoAudesp.PROCESSO_SELETIVO))
                    .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                    .setParameter("cargaInicial", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal())
                    .setParameter("dataInicioCargaInicial", AudespUtil.DATA_INICIO_CARGA_INICIAL_MODULOS.toDate())
                    .setParameter("classificacao", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                    .setParameter("tiposAdmissaoCedido", Arrays.asList(TipoAdmissao.TRANFERENCIA.getCodigo(), TipoAdmissao.TRANFERENCIA_SEM_ONUS.getCodigo(), TipoAdmissao.CEDIDO.getCodigo()))
                    .getResultList();
        } catch (NoResultException e) {
            // Query failures leave the initial empty list rather than null.
            contratacaoTemporarioAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return contratacaoTemporarioAudespVOList;
    }
}
