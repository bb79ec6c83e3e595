package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;

public class AudespDataCommon implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaMudancaDeCargoEfetivo(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        // Builds rows that close an effective lotação when the initial cargo changed. The closing
        // date is the day before posse, or before the document date if posse is null. For example,
        // posse on 10 March gives 9 March, and that date must fall between dataBase and dataAte.
        String SQL_GET_HISTORICO_DE_LOTACAO_PARA_MUDANCA_DE_CARGO
                = "select distinct new " + HistoricoLotacaoAgentePublicoAudespVO.class.getName() + "("
                + "t.documentosPessoais.cpf, "
                + "t.nome as nome, "
                + "t.dataAdmissao, "
                + (entidadeAudesp.isBotucatu() ? "(select max(coalesce((case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)))"
                        + "    from HistoricoTrabalhadorSubdivisao _h    where _h.trabalhador = t        and coalesce((case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)) <= coalesce(h.dataPosse, h.dataDocumento)) as dataLotacaoSubdivisao, " : "")
                + "coalesce(t.dataExercicio, t.dataAdmissao), "
                + (entidadeAudesp.isBotucatu() ? "coalesce(t.dataExercicio, t.dataAdmissao) as dataExercicioSubdivisao, " : "")
                + "(coalesce(h.dataPosse, h.dataDocumento) - 1), "
                + "coalesce(h.cargoAnterior.cargoAudesp, h.cargoAnteriorCodigo), "
                + "t.tipoCargoInicial, "
                + "cast(:situacao as string)) "
                + "from HistoricoTrabalhadorCargoInicial h "
                + "left join h.trabalhador t "
                + "left join t.entidade e "
                + "left join t.cargoInicial c "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp  "
                + "and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) "
                + "and c.enviarParaAudesp = true "
                + "and (coalesce(h.dataPosse, h.dataDocumento) - 1) between :dataBase and :dataAte "
                + "and (t.pensionista = false or t.pensionista is null) "
                + "and t.tipoCargoInicial in (:tiposDeEfetivos) "
                + "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

        // Each call fetches one page. dataBase is the first day of the exercise month, unlike the
        // monthly query, which uses the first day of the month. Only CARGO_EFETIVO and
        // EMPREGO_EFETIVO codes pass the tipoCargoInicial filter, and every row gets
        // ENCERRAMENTO_DE_LOTACAO as its situation.
        return em.createQuery(SQL_GET_HISTORICO_DE_LOTACAO_PARA_MUDANCA_DE_CARGO, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("situacao", SituacaoLotacaoAudesp.ENCERRAMENTO_DE_LOTACAO.name())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaMudancaDeSubdivisaoEfetivo(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        // Builds lotação-closing rows from subdivision transfers. The closing date is the day
        // before the transfer's document date, or the day before the transfer timestamp's date if
        // there is no document date. The cargo is the latest one taken before the transfer. If
        // none exists, it is the cargoAnterior of the first cargo change after the transfer, and
        // failing that the worker's initial cargo.
        String SQL_GET_HISTORICO_DE_LOTACAO_PARA_MUDANCA_DE_SUBDIVISAO_DE_EFETIVO
                = "select distinct new " + HistoricoLotacaoAgentePublicoAudespVO.class.getName() + "("
                + "t.documentosPessoais.cpf, "
                + "t.nome as nome, "
                + "coalesce( "
                + "(select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "   from HistoricoTrabalhadorCargoInicial _h "
                + "   where _h.entidadeCodigo = e.codigo "
                + "       and _h.registro = t.trabalhadorPK.registro "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "), "
                + "t.dataAdmissao) as dataLotacao, "
                + "(select max(coalesce((case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
                + "   from HistoricoTrabalhadorSubdivisao _h "
                + "   where _h.historicoTrabalhadorSubdivisaoPK.entidade = e.codigo "
                + "       and _h.historicoTrabalhadorSubdivisaoPK.registro = t.trabalhadorPK.registro "
                + "       and coalesce((case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))) as dataLotacaoSubdivisao, "
                + "coalesce("
                + "(select max(case when ca is not null and ca.extincao.data is not null "
                + "       then coalesce(t.dataExercicio, t.dataAdmissao) "
                + "       else coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) end) "
                + "   from HistoricoTrabalhadorCargoInicial _h "
                + "   left join _h.cargoAnterior ca "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))), "
                + "t.dataExercicio, t.dataAdmissao) as dataExercicio, "
                + "coalesce(t.dataExercicio, t.dataAdmissao) as dataExercicioSubdivisao, "
                + "(coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) - 1) as dataLancamento, "
                + "coalesce("
                + "(select coalesce(_h.cargo.cargoAudesp, _h.cargo.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargoInicial _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))"
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargoInicial __h"
                + "               where __h.trabalhador = t"
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select coalesce(_h.cargoAnterior.cargoAudesp, _h.cargoAnterior.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargoInicial _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargoInicial __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.cargoAudesp, c.cargoPK.codigo), "
                + "t.tipoCargoInicial, "
                + "cast(:situacao as string)) "
                + "from HistoricoTrabalhadorSubdivisao h "
                + "left join h.trabalhador t "
                + "left join t.entidade e "
                + "left join t.cargoInicial c "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp  "
                + "and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) "
                + "and coalesce("
                + "(select _h.cargo.enviarParaAudesp "
                + "   from HistoricoTrabalhadorCargoInicial _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargoInicial __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select _h.cargoAnterior.enviarParaAudesp "
                + "   from HistoricoTrabalhadorCargoInicial _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargoInicial __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.enviarParaAudesp) = true "
                + "and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) - 1) between :dataBase and :dataAte "
                + "and (t.pensionista = false or t.pensionista is null) "
                + "and t.tipoCargoInicial in (:tiposDeEfetivos) "
                + "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

        // The parameter set matches the cargo-change query, so both produce rows with the same
        // shape and situation. Paging is applied before the caller merges or dedupes anything.
        return em.createQuery(SQL_GET_HISTORICO_DE_LOTACAO_PARA_MUDANCA_DE_SUBDIVISAO_DE_EFETIVO, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("situacao", SituacaoLotacaoAudesp.ENCERRAMENTO_DE_LOTACAO.name())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();

    }

    /**
     * Keeps one row per getKey(), and a later row with the same key replaces an earlier one. The
     * result comes back in key order because a TreeMap is used, so the input order is lost.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> distinctHistoricoDeLotacao(List<HistoricoLotacaoAgentePublicoAudespVO> resultList) {
        Map<String, HistoricoLotacaoAgentePublicoAudespVO> distinct = new TreeMap<>();
        for (HistoricoLotacaoAgentePublicoAudespVO h : resultList) {
            distinct.put(h.getKey(), h);
        }
        return new ArrayList<>(distinct.values());
    }

    /**
     * Dedupes through equals/hashCode of the VO, and the output order is not kept. If building the
     * set throws, the original list is returned as it was, duplicates included.
     */
    private List<LotacaoAgentePublicoAudespVO> distinctLotacao(List<LotacaoAgentePublicoAudespVO> lotacoes ) {
        try {
            HashSet<LotacaoAgentePublicoAudespVO> set = new HashSet<>(lotacoes);
            return new ArrayList<>(set);
        } catch (Exception e) {
            return lotacoes;
        }
    }

    /**
     * The load-mode flags are checked in order. Initial personnel-acts load wins over initial
     * lotação load, and the monthly load is used only when neither flag is set.
     */
    @Override
    public List<LotacaoAgentePublicoAudespVO> getLotacoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        if (userOptions.isCargaInicialAtosPessoais()) {
            return getLotacaoInicial(entidadeAudesp, firstResult, pageSize);
        } else if (userOptions.isCargaInicialLotacao()) {
            return getLotacaoCargaInicial(entidadeAudesp, firstResult, pageSize);
        } else {
            return getLotacaoMensal(entidadeAudesp, firstResult, pageSize);
        }
    }

    /**
     * This overload ignores every argument and always returns null. Callers must handle null
     * rather than an empty list.
     */
    @Override
    public List<LotacaoAgentePublicoAudespVO> getLotacoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        return null;
    }

    /**
     * The same firstResult and pageSize go to each of the three sources, so one call can return up
     * to three pages' worth of rows. This branch, unlike the others, does not dedupe.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoInicial(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacoesDeEfetivos(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacoesIniciaisComissoesTemporarios(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacoesDeEfetivosComissoes(entidadeAudesp, firstResult, pageSize));
        return resultList;
    }

    /**
     * The two sources are concatenated and then deduped, so a worker found by both queries is
     * reported once. The order of the result is not kept.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoCargaInicial(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacaoMensalEfetivosCargaInicial(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalComissionadosTemporariosCargaInicial(entidadeAudesp, firstResult, pageSize));
        return distinctLotacao(resultList);
    }

    /**
     * Up to four sources are used, or six for the isBotucatu entity, which adds the
     * subdivision-based queries. All of them share the paging arguments, and the combined list is
     * deduped at the end.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensal(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacoesPorDataAdmissao(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalComissionadosTemporarios(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalEfetivos(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalEfetivosComHistoricoInicial(entidadeAudesp, firstResult, pageSize));
        if (entidadeAudesp.isBotucatu()) {
            resultList.addAll(getLotacaoMensalComissionadosTemporariosSubdivisao(entidadeAudesp, firstResult, pageSize));
            resultList.addAll(getLotacaoMensalEfetivosSubdivisao(entidadeAudesp, firstResult, pageSize));
        }
        return distinctLotacao(resultList);
    }

    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalComissionadosTemporarios(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        // Selects cargo-history entries whose posse date, or document date if posse is null, falls
        // in the reporting month. Each row reports a commissioned, temporary or
        // effective-in-commission assignment.
        String sb = "select new " + LotacaoAgentePublicoAudespVO.class.getName() + "("
                + "t.nome, "
                + "coalesce(c.cargoAudesp, c.cargoPK.codigo), "
                + "t.documentosPessoais.cpf, "
                + "coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), "
                + "coalesce(h.dataPosse, h.dataDocumento), "
                + "h.audesp.tipoExercicioAtividade, "
                + "h.audesp.formaProvimento, "
                + (entidadeAudesp.isBotucatu() ? "coalesce((select coalesce(_h.subdivisaoAnterior.nome, _h.subdivisao.nome)    from HistoricoTrabalhadorSubdivisao _h    where _h.trabalhador = t        and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento)       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) =            (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)))                from HistoricoTrabalhadorSubdivisao __h                where __h.trabalhador = t                   and coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))),s.nome, u.nome) as unidade, coalesce((select coalesce(_h.unidadeAnterior.funcaoGovernoTceSp, _h.unidadeAtual.funcaoGovernoTceSp)    from HistoricoTrabalhadorUnidade _h    where _h.trabalhador = t    and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))    and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) =    (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)))        from HistoricoTrabalhadorUnidade __h        where __h.trabalhador = t        and (coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))))), u.funcaoGovernoTceSp), " : "u.nome, u.funcaoGovernoTceSp, ")
                + "t.tipoCargoInicial) "
                + "from HistoricoTrabalhadorCargo h "
                + "left join h.trabalhador t "
                + "left join h.cargo c "
                + "left join t.unidade u "
                + "left join t.entidade e "
                + "left join t.subdivisao s "
                + "left join h.historicoAnterior ha "
                + "left join h.cargoAnterior ca "
                + "where (e.audesp.codigoEntidade = :codigoEntidadeAudesp) "
                + "and (c.enviarParaAudesp = true) "
                + "and (t.situacao = '1' or t.dataDemissao >= :dataBase) and (t.dataAdmissao <= :dataAte)"
                + "and (t.pensionista = false OR t.pensionista is null)"
                + "and (coalesce(h.dataPosse, h.dataDocumento) between :dataBase and :dataAte) "
                + "and ((h.audesp.tipoExercicioAtividade in (:tiposDeAtividades)) "
                + "   or ((h.idAnterior is null) and (h.audesp.tipoExercicioAtividade = :tipoExercicioEletivo)) "
                + "   or ((h.idAnterior is not null) and (ha.audesp.tipoExercicioAtividade = :tipoExercicioEletivo) and (ca.classificacaoAgentePolitico not in (:classificacoesAgentePolitico)) and (h.cargo <> t.cargoInicial)) "
                + ") "
                + "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

        // dataBase here is the first day of the current month, so this query looks back only over
        // the month being reported.
        return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("tiposDeAtividades", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.TEMPORARIO))
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setParameter("tipoExercicioEletivo", TipoExercicioAtividadeCargoAudesp.ELETIVO)
                .setParameter("classificacoesAgentePolitico", Arrays.asList(ClassificacaoCargoAgentePolitico.PRESIDENTE_CAMARA, ClassificacaoCargoAgentePolitico.VICE_PRESIDENTE_CAMARA))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();

    }

}
