package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.SituacaoReferencia;
import br.com.zalleto.sip.persistence.vo.audesp.AgentePublicoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocacaoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PagamentoFolhaOrdinariaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PensionistaAudespVO;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class AudespDataCommon implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    /**
     * Returns one page of ordinary payroll payments for the entity in the chosen exercise month.
     * Net pay is summed per worker, post and bank account, with a missing net value counted as
     * zero. firstResult and pageSize page over the grouped rows, so callers must keep them
     * consistent between calls to walk the full result.
     */
    @Override
    public List<PagamentoFolhaOrdinariaAudespVO> getPagamentos(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {

// <editor-fold defaultstate="collapsed" desc="jpql">
        String className = PagamentoFolhaOrdinariaAudespVO.class.getName();

        // The group by positions refer to the select list, and positions 8 (min of function) and
        // 17 (sum of net pay) are left out because they are aggregates. Adding, removing or
        // reordering a selected column shifts these numbers and must be matched here, or rows will
        // group wrongly or the query will fail.
        String jpql = new StringBuilder().append("select new ").append(className)
                .append("(e.audesp.codigoEntidade as entidade, ")
                .append("e.audesp.codigoMunicipio as municipio, ")
                .append("t.documentosPessoais.cpf as cpf, ")
                .append("t.nome as nome, ")
                .append("coalesce(c.cargoAudesp, b.cargoCodigo) as cargo, ")
                .append("t.tipoCargoAtual as tipoCargo, ")
                .append("c.classificacaoAgentePolitico as classificacao, ")
                .append("min(u.funcaoGovernoTceSp) as funcaoGoverno, ")
                .append("c.natureza as natureza, ")
                .append("c.regimeJuridico as regimeJuridico, ")
                .append("t.pensionista as pensionista, ")
                .append("bc.codigo as banco, ")
                .append("b.agencia as agencia,")
                .append("b.dvagencia as agenciaDigito, ")
                .append("b.conta as contaCorrente, ")
                .append("b.dvconta as contaCorrenteDigito, ")
                .append("sum(coalesce(b.liquido, 0.0)) as valor,")
                .append("b.tipoconta as tipoConta) ")
                .append("from Referencia r ")
                .append("left join r.basesList b ")
                .append("left join b.cargo c ")
                .append("left join b.trabalhador t ")
                .append("left join b.banco bc ")
                .append("left join b.entidade e ")
                .append("left join t.aposentadoInativo ai ")
                .append("left join b.unidade u ")
                .append("where (e.audesp.codigoEntidade = :codigoEntidade) ")
                .append("and (r.ano = :ano and r.mesCodigo = :mes and r.tipo in (:tipos) and r.situacao = :situacao) ")
                .append("and ((c.enviarParaAudesp = true) ")
                .append("\tor (e.tipo <> :instituto and ((ai.causaCodigo is not null) or (t.pensionista = true))) ")
                .append(") ")
                .append("group by 1,2,3,4,5,6,7,9,10,11,12,13,14,15,16,18")
                .toString();
// </editor-fold>

        return em.createQuery(jpql, PagamentoFolhaOrdinariaAudespVO.class)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("tipos", getTipoReferenciaOrdinariaComDesligamento())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    /**
     * Lists pensioners whose pension was granted in the period, grouped by the deceased public
     * agent they depend on. In initial-load mode it also includes older pensions still active at
     * the end of the month. The result is never null: on no result, or on any failure, the list
     * returned may be empty or partial.
     */
    @Override
    public List<AgentePublicoPensionistaAudespVO> getTrabalhadoresPensionistas(EntidadeAudesp entidadeAudesp) {
        List<AgentePublicoPensionistaAudespVO> agentePublicoPensionistaAudespVOList = new ArrayList<>();

        // Post and dates prefer the agent's TCESP lotação record. Otherwise they fall back to the
        // latest post history on or before dataAte, then the initial post history, and finally the
        // agent's own admission or exercise date.
        try {
// <editor-fold defaultstate="collapsed" desc="jpql">
            StringBuilder sb = new StringBuilder();
            sb.append("select new ").append(PensionistaAudespVO.class.getName()).append("(")
                    .append("tp.nome, ")
                    .append("tp.dataNascimento, ")
                    .append("tp.documentosPessoais.cpf, ")
                    .append("tp.dadosPessoais.registroNascimento.numero, ")
                    .append("tp.documentosPessoais.rg.numero, ")
                    .append("tp.documentosPessoais.pis, ")
                    .append("p.parentesco, ")
                    .append("coalesce(tp.dataConcessaoPensao, tp.dataAdmissao) as dataConcessaoPensao, ")
                    .append("tm.nome as nomeAgente, ")
                    .append("tm.documentosPessoais.cpf as cpfAgente, ")
                    .append("tm.documentosPessoais.pis as pisAgente, ")

                    .append("coalesce(tcespLotacao.cargo, c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, ")
                    .append("coalesce(tcespLotacao.nomeCargo, c.nome) as nomeCargo, ")
                    .append("coalesce( ")
                    .append("tcespLotacao.dataLotacao, ")
                    .append("(")
                    .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                    .append("\t\twhere h.trabalhador = tm ")
                    .append("\t\tand (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                    .append("\t\t\twhere _h.trabalhador = tm ")
                    .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte)")
                    .append(")), (")
                    .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                    .append("\t\twhere h.trabalhador = tm ")
                    .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                    .append("\t\t\twhere _h.trabalhador = tm ")
                    .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                    .append("), ")
                    .append("tm.dataAdmissao) as dataLotacao, ")
                    .append("coalesce( ")
                    .append("tcespLotacao.dataExercicio, ")
                    .append("(")
                    .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                    .append("\t\twhere h.trabalhador = p.trabalhadorRegistroMorto ")
                    .append("\t\tand tm.cargoInicialCodigo <> h.cargoCodigo ")
                    .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                    .append("\t\t\twhere _h.trabalhador = tm ")
                    .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= :dataAte) ")
                    .append("), (")
                    .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                    .append("\t\twhere h.trabalhador = tm ")
                    .append("\t\tand ((h.cargoAnterior.extincao is null) or (h.cargoAnterior.extincao.data > :dataAte)) ")
                    .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                    .append("\t\t\twhere _h.trabalhador = tm ")
                    .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                    .append("), ")
                    .append("tm.dataExercicio, ")
                    .append("tm.dataAdmissao) as dataExercicio, ")
                    .append("tm.aposentado,")
                    .append("tm.dadosPessoais.registroObito.dataHoraObito,")
                    .append("ddp.numeroDocumento, ")
                    .append("r, ")
                    .append("coalesce(tcespLotacao.municipioAudesp, e.audesp.codigoMunicipio), ")
                    .append("coalesce(tcespLotacao.entidadeAudesp, e.audesp.codigoEntidade)) ")

                    .append("from Pensionista p ")
                    .append("join p.trabalhadorPensionista tp ")
                    .append("join p.trabalhadorRegistroMorto tm ")
                    .append("join tm.entidade e ")

                    .append("join tm.cargoAtual c ")
                    .append("left join tp.docDigitalPensao ddp ")
                    .append("left join ddp.responsavel r ")
                    .append("left join tm.lotacaoTCESP tcespLotacao ")

                    // filtros para pegar os pensionistas
                    .append("where (e.audesp.codigoEntidade = :codigoEntidade) ")
                    .append("and tp.pensionista = true ")
                    .append("and ((coalesce(tp.dataConcessaoPensao, tp.dataAdmissao) between :dataBase and :dataAte) ")
                    .append("       or (((coalesce(tp.dataConcessaoPensao, tp.dataAdmissao) <= :dataBase) or (coalesce(tp.dataConcessaoPensao, tp.dataAdmissao) is null)) ")
                    .append("           and ((tp.dataDemissao is null) or (tp.dataDemissao >= :dataAte)) and (:cargaInicial = true))) ")
                    // exclui os tipos 1001 e 1009, o default é 0000
                    .append("and coalesce(tp.tipoPensaoEsocial, '0000') not in ('1001','1009')");
// </editor-fold>

            List<PensionistaAudespVO> pensionistaAudespVOList = em.createQuery(sb.toString(), PensionistaAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataBase", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal() ? AudespUtil.DATA_INICIO_CARGA_INICIAL_MODULOS.toDate() : userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataAte", userOptions.getUltimoDiaMes())
                    .setParameter("cargaInicial", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal())
                    .getResultList();

            // Query order decides which VO becomes the representative for each agent, since only
            // the first VO per agent is stored.
            if (!pensionistaAudespVOList.isEmpty()) {

                // agrupa os pensionistas pelo agente público
                for (PensionistaAudespVO vo : pensionistaAudespVOList) {
                    // contains and indexOf rely on the agent VO's equals, so pensioners of the
                    // same deceased agent are merged into the first VO seen for that agent. Each
                    // row's VO carries its own pensioner list, which is appended to the kept one;
                    // the later VO is then dropped.
                    if (agentePublicoPensionistaAudespVOList.contains(vo.getAgentePublico())) {
                        // The kept VO's pensioner list is mutated in place. For example, three
                        // rows for one agent give one entry whose list holds all three pensioners,
                        // assuming each row's VO holds only its own pensioner.
                        agentePublicoPensionistaAudespVOList.get(agentePublicoPensionistaAudespVOList.indexOf(vo.getAgentePublico())).getPensionistas().addAll(vo.getAgentePublico().getPensionistas());
                    } else {
                        agentePublicoPensionistaAudespVOList.add(vo.getAgentePublico());
                    }
                }
            }

        } catch (NoResultException e) {
            // Any other exception is printed and swallowed, and Throwable is silently swallowed.
            // Callers therefore get whatever was collected up to the failure instead of an error.
            agentePublicoPensionistaAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
        }
        // Never null; an empty list means no pensioner matched or the query failed.
        return agentePublicoPensionistaAudespVOList;
    }

    /**
     * Returns public exams of the entity whose modality, with null taken as 7, is among
     * modalidades. Outside initial-load mode it keeps exams held in the current month. In
     * initial-load mode it keeps exams still valid after the mandatory start date, or exams that
     * admitted a qualifying worker since the initial-load start date. Passing no modalidades gives
     * an empty list parameter to the in clause.
     */
    @Override
    public List<ConcursoPublicoAudespVO> getConcursosPublicos(EntidadeAudesp entidadeAudesp, Integer... modalidades) {
// <editor-fold defaultstate="collapsed" desc="jpql">
        List<ConcursoPublicoAudespVO> concursoPublicoAudespVOList = new ArrayList<>();
        // The three date branches are mutually exclusive through cargaInicial. The exists branch
        // only applies when cargaInicial is true, because its inner condition requires it.
        try {
            // distinct is needed because the left joins to edicts, posts and enrolees repeat each
            // exam once per joined row.
            String jpql = new StringBuilder().append("select distinct new ")
                    .append(ConcursoPublicoAudespVO.class.getName()).append("(c) ")
                    .append("from Concurso c ")
                    .append("left join c.editais e ")
                    .append("left join e.documentoDigital dd ")
                    .append("left join dd.documentoDigitalPdf ddp ")
                    .append("left join c.cargos ca ")
                    .append("left join ca.inscritos i ")
                    .append("where c.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("and (((c.dataConcurso between :dataInicio and :dataFim) and (:cargaInicial = false)) ")
                    .append("    or ((c.dataConcurso <= :dataFim) and ((c.prazoFinal is null) or (coalesce(c.prazoProrrogado, c.prazoFinal) >= :dataInicioProcessoSelecao)) and (:cargaInicial = true)) ")
                    .append("    or (exists( ")
                    .append("       select t.trabalhadorPK ")
                    .append("       from Trabalhador t ")
                    .append("       where t.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("           and ((t.dataAdmissao between :dataInicioCargaInicial and :dataFim) and (:cargaInicial = true)) ")
                    .append("           and ((((t.cargoAtual.formaProvimento = :formaProvimentoEfetivo) or (t.cargoInicial.formaProvimento = :formaProvimentoEfetivo)) and (t.dataTermino is null)) ")// o cargo inicial também é usado para saber se o formaProvimento é efetivo
                    .append("               or (t.cargoAtual.formaProvimento in (:formasProvimentoTemporario)) ")
                    .append("               or (t.cargoInicial.formaProvimento in (:formasProvimentoTemporario)) ")
                    .append("               or (t.dataTermino is not null)) ")
                    .append("           and coalesce(t.cargoAtual.classificacaoAgentePolitico, 0) = :classificacao ")
                    .append("           and t.cargoAtual.enviarParaAudesp = true ")
                    .append("           and ((t.entidade.tipo <> :instituto) or ((t.entidade.tipo = :instituto) and (t.funcionarioRpps = true))) ")
                    .append("           and t.concurso = c) ")
                    .append("       ) ")
                    .append("    ) ")
                    .append("and coalesce(c.modalidade, 7) in (:modalidades) ")
                    .toString();
// </editor-fold>

            concursoPublicoAudespVOList = em.createQuery(jpql, ConcursoPublicoAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataInicio", userOptions.getPrimeiroDiaMes())
                    .setParameter("dataFim", userOptions.getUltimoDiaMes())
                    .setParameter("modalidades", Arrays.asList(modalidades))
                    .setParameter("cargaInicial", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal())
                    .setParameter("dataInicioProcessoSelecao", AudespUtil.DATA_INICIO_OBRIGATORIEDADE_MODULOS.toDate())
                    .setParameter("dataInicioCargaInicial", AudespUtil.DATA_INICIO_CARGA_INICIAL_MODULOS.toDate())
                    .setParameter("formaProvimentoEfetivo", FormaProvimentoCargoAudesp.CONCURSO_PUBLICO)
                    .setParameter("formasProvimentoTemporario", Arrays.asList(FormaProvimentoCargoAudesp.TEMPO_DETERMINADO, FormaProvimentoCargoAudesp.PROCESSO_SELETIVO))
                    .setParameter("classificacao", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                    .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                    .getResultList();

            // recuperando os dados sobre o cargo responsável pelo edital e as vagas em atividade
            setCargoResponsavelEditalAndVagasAtividade(entidadeAudesp, concursoPublicoAudespVOList);

        } catch (NoResultException e) {
            // The responsible-post and active-vacancy data are filled only when the query
            // succeeds. On failure the list is returned as it stands, without them.
            concursoPublicoAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
        }
        return concursoPublicoAudespVOList;
    }

    /**
     * Returns exams with a call-up status. Outside initial-load mode the status date must fall in
     * the four-month period up to the end of the month. In initial-load mode the status must be
     * before the month end, for an exam still valid or with a qualifying admitted worker. Inner
     * joins drop exams with no post, enrolee, call-up or status.
     */
    @Override
    public List<ConvocacaoConcursoAudespVO> getConvocacoesConcursoPublico(EntidadeAudesp entidadeAudesp) {
// <editor-fold defaultstate="collapsed" desc="jpql">
        List<ConvocacaoConcursoAudespVO> convocacaoConcursoAudespVOList = new ArrayList<>();
        try {
            // distinct collapses the many status rows per exam into one entry. The selected
            // constructor is built from the exam only.
            String jpql = new StringBuilder().append("select distinct new ")
                    .append(ConvocacaoConcursoAudespVO.class.getName()).append("(c)")
                    .append("from Concurso c ")
                    .append("inner join c.cargos ca ")
                    .append("inner join ca.inscritos i ")
                    .append("inner join i.concursoConvocado cc ")
                    .append("inner join cc.situacoes s ")
                    .append("where c.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("   and (((s.data between :dataInicio and :dataFim) and (:cargaInicial = false)) ")
                    .append("       or ((s.data < :dataFim) ")
                    .append("       and (c.dataConcurso <= :dataFim) ")
                    .append("       and (((c.prazoFinal is null) or (coalesce(c.prazoProrrogado, c.prazoFinal) >= :dataInicioProcessoSelecao)) ")
                    .append("           or (exists( ")
                    .append("               select t.trabalhadorPK ")
                    .append("               from Trabalhador t ")
                    .append("               where t.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("                   and ((t.dataAdmissao between :dataInicioCargaInicial and :dataFim) and (:cargaInicial = true)) ")
                    .append("                   and ((((t.cargoAtual.formaProvimento = :formaProvimentoEfetivo) or (t.cargoInicial.formaProvimento = :formaProvimentoEfetivo)) and (t.dataTermino is null)) ")// o cargo inicial também é usado para saber se o formaProvimento é efetivo
                    .append("                       or (t.cargoAtual.formaProvimento in (:formasProvimentoTemporario)) ")
                    .append("                       or (t.cargoInicial.formaProvimento in (:formasProvimentoTemporario)) ")
                    .append("                       or (t.dataTermino is not null)) ")
                    .append("                   and coalesce(t.cargoAtual.classificacaoAgentePolitico, 0) = :classificacao ")
                    .append("                   and t.cargoAtual.enviarParaAudesp = true ")
                    .append("                   and ((t.entidade.tipo <> :instituto) or ((t.entidade.tipo = :instituto) and (t.funcionarioRpps = true))) ")
                    .append("                   and t.concurso = c) ")
                    .append("              )")
                    .append("           ) ")
                    .append("       and (:cargaInicial = true))) ")
                    .toString();
// </editor-fold>

            convocacaoConcursoAudespVOList = em.createQuery(jpql, ConvocacaoConcursoAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataInicio", userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataFim", userOptions.getUltimoDiaMes())
                    .setParameter("cargaInicial", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal())
                    .setParameter("dataInicioProcessoSelecao", AudespUtil.DATA_INICIO_OBRIGATORIEDADE_MODULOS.toDate())
                    .setParameter("dataInicioCargaInicial", AudespUtil.DATA_INICIO_CARGA_INICIAL_MODULOS.toDate())
                    .setParameter("formaProvimentoEfetivo", FormaProvimentoCargoAudesp.CONCURSO_PUBLICO)
                    .setParameter("formasProvimentoTemporario", Arrays.asList(FormaProvimentoCargoAudesp.TEMPO_DETERMINADO, FormaProvimentoCargoAudesp.PROCESSO_SELETIVO))
                    .setParameter("classificacao", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                    .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                    .getResultList();

        } catch (NoResultException e) {
            convocacaoConcursoAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
        }
        return convocacaoConcursoAudespVOList;
    }

    /**
     * Returns exams whose extension document is dated within the four-month period up to the month
     * end, and after the exam date. The extension must also fall in a different calendar month
     * from the exam. For example, an exam on 10 March extended on 25 March is excluded, while one
     * extended on 2 April is included.
     */
    @Override
    public List<ConcursoPublicoAudespVO> getConcursosPublicosProrrogados(EntidadeAudesp entidadeAudesp) {
// <editor-fold defaultstate="collapsed" desc="jpql">
        List<ConcursoPublicoAudespVO> concursoPublicoAudespVOList = new ArrayList<>();
        try {
            // Having no distinct is enough here, since there are no collection joins and each exam
            // appears once.
            String jpql = new StringBuilder().append("select new ").append(ConcursoPublicoAudespVO.class.getName()).append("(c) ")
                    .append("from Concurso c ")
                    .append("where c.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("   and not c.prazoProrrogado is null ")
                    .append("   and not c.documentoProrrogacao.data is null ")
                    .append("   and c.documentoProrrogacao.data between :dataInicio and :dataFim ")
                    .append("   and c.documentoProrrogacao.data > c.dataConcurso ")
                    .append("   and ((extract(month from c.documentoProrrogacao.data) <> extract(month from c.dataConcurso)) ")
                    .append("   or (extract(year from c.documentoProrrogacao.data) <> extract(year from c.dataConcurso)))")
                    .toString();
// </editor-fold>

            concursoPublicoAudespVOList = em.createQuery(jpql, ConcursoPublicoAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataInicio", userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataFim", userOptions.getUltimoDiaMes())
                    .getResultList();

        } catch (NoResultException e) {
            concursoPublicoAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
        }
        return concursoPublicoAudespVOList;
    }
}
