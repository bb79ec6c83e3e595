package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

public class AudespDataCommon implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    /**
     * Builds one page of lotação history rows for workers who left a cargo through a cargo change.
     * h is the new HistoricoTrabalhadorCargo, and ha is the prior entry it points to through
     * historicoAnterior. The row is dated the day before the new cargo's posse, or its document
     * date if there is no posse. For example, a posse on the 10th gives a dataLancamento of the
     * 9th, and that date must fall inside [dataBase, dataAte] and after
     * DATA_INICIO_OBRIGATORIEDADE. Because every join is a left join, ha, ca and hca may be null.
     * The coalesce chains then fall back to the worker's initial data, for example codigoCargo
     * falls back to hca.cargoAudesp and then h.cargoAnteriorCodigo. fisrtResult and pageSize are
     * passed straight through to JPA paging.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligadosPorMudancaDeCargo(EntidadeAudesp entidadeAudesp, final int fisrtResult, final int pageSize) {
        final String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();

        // The last constructor argument is the tipo code. Commission activity types give '2' and
        // TEMPORARIO gives '4'. With no activity type, it uses the initial tipo '2' or '4'.
        // ELETIVO, or a Câmara president or vice-president cargo without an activity type, gives
        // null. Anything else defaults to '2'. For Botucatu only, two extra subdivision-date
        // columns are added, so the constructor argument count differs between entities. A
        // prior-cargo row qualifies only when its cargo code differs from the initial cargo and it
        // is non-'1'/'3' or commission/elective/political. A row with no prior entry qualifies
        // only when the initial tipo is not '1' or '3'.
        final String ql = new StringBuilder()
                .append("select distinct new ")
                .append(className)
                .append("(0 as id, ")
                .append("t.documentosPessoais.cpf as cpf, ")
                .append("t.nome as nome, ")
                .append("coalesce(ha.dataPosse, ha.dataDocumento, t.dataAdmissao) as dataLotacao,")
                .append(entidadeAudesp.isBotucatu() ? "(select max(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
                        + "   from HistoricoTrabalhadorSubdivisao _h "
                        + "   where _h.trabalhador = t "
                        + "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) < coalesce(h.dataPosse, h.dataDocumento)) as dataLotacaoSubdivisao, " : "")
                .append("coalesce(ha.dataExercicio, ha.dataPosse, ha.dataDocumento, t.dataExercicio, t.dataAdmissao) as dataExercicio, ")
                .append(entidadeAudesp.isBotucatu() ? "(select max(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
                        + "   from HistoricoTrabalhadorSubdivisao _h "
                        + "   where _h.trabalhador = t "
                        + "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) < coalesce(h.dataPosse, h.dataDocumento)) as dataExercicioSubdivisao, " : "")
                .append("(coalesce(h.dataPosse, h.dataDocumento) - 1) as dataLancamento, ")
                .append("coalesce(ca.cargoAudesp, ha.cargoCodigo, hca.cargoAudesp, h.cargoAnteriorCodigo) as codigoCargo, ")
                .append("case ")
                .append("	when ha.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao) then '2' ")
                .append("	when ha.audesp.tipoExercicioAtividade = :tiposExerciciosTemporario then '4' ")
                .append("	when ha.audesp.tipoExercicioAtividade is null and t.tipoCargoInicial = '2' then '2' ")
                .append("	when ha.audesp.tipoExercicioAtividade is null and t.tipoCargoInicial = '4' then '4' ")
                .append("   when (ha.audesp.tipoExercicioAtividade = :tipoExercicioEletivo) ")
                .append("       or ((ha.audesp.tipoExercicioAtividade is null) and (ca.classificacaoAgentePolitico in (:classificacoesAgentePolitico))) then null ")
                .append("	else '2' end ")
                .append(") ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.historicoAnterior ha ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join ha.cargo ca ")
                .append("left join h.cargoAnterior hca ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp  ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataBase) ")
                .append("and (coalesce(ca.enviarParaAudesp, t.cargoInicial.enviarParaAudesp) = true) ")
                .append("and (((coalesce(h.dataPosse, h.dataDocumento) - 1) between :dataBase and :dataAte) ")
                .append("		and ((coalesce(h.dataPosse, h.dataDocumento) - 1) > :dataInicioObrigatoriedade))")
                .append("and ((t.pensionista = false) or (t.pensionista is null)) ")
                .append("and (")
                .append("  ((h.idAnterior is not null) ")
                .append("    and ")
                .append("		((ha.cargoCodigo <> t.cargoInicialCodigo) ")
                .append("			and ((t.tipoCargoInicial not in ('1', '3')) ")
                .append("           or (ha.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao)) ")
                .append("           or (ha.audesp.tipoExercicioAtividade = :tipoExercicioEletivo)")
                .append("           or ((ha.audesp.tipoExercicioAtividade is null) and ((ca.natureza = :naturezaComissao) or (ca.classificacaoAgentePolitico in (:classificacoesAgentePolitico))))) ")
                .append("		)")
                .append("  ) ")
                .append("  or (")
                .append("    (h.idAnterior is null) and (t.tipoCargoInicial not in ('1', '3'))")
                .append("  )")
                .append(entidadeAudesp.isBotucatu() ? "and ((t.tipoCargoInicial <> '2') or ((t.tipoCargoInicial = '2') and (t.cargoInicial.classificacaoAgentePolitico <> :classificacaoVicePrefeito)))" : "")
                .append(") ")
                .append("and ((e.tipo <> :instituto) or ((e.tipo = :instituto) and (t.funcionarioRpps = true))) ")
                .toString();

        // The list parameters are built with Arrays.asList for the "in (...)" clauses. The
        // comparisons inside the query use enum values directly, except the tipoCargoInicial
        // literals, which are written as string codes in the query text.
        TypedQuery<HistoricoLotacaoAgentePublicoAudespVO> q = em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("dataInicioObrigatoriedade", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("tiposExerciciosComissao", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO))
                .setParameter("tiposExerciciosTemporario", TipoExercicioAtividadeCargoAudesp.TEMPORARIO)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setParameter("naturezaComissao", CargoNatureza.COMISSAO) 
                .setParameter("tipoExercicioEletivo", TipoExercicioAtividadeCargoAudesp.ELETIVO)
                .setParameter("classificacoesAgentePolitico", Arrays.asList(
                        ClassificacaoCargoAgentePolitico.PRESIDENTE_CAMARA, 
                        ClassificacaoCargoAgentePolitico.VICE_PRESIDENTE_CAMARA));
        // The Botucatu-only fragments in the query text reference :classificacaoVicePrefeito, so
        // it must be bound exactly when isBotucatu() is true. Binding it otherwise fails because
        // the parameter does not exist in the query, and skipping it for Botucatu leaves a
        // parameter unbound.
        if (entidadeAudesp.isBotucatu()) {
            q.setParameter("classificacaoVicePrefeito", ClassificacaoCargoAgentePolitico.VICE_PREFEITO);
        }

        return q.setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();

    }

    /**
     * Builds one page of lotação history rows for workers whose subdivision changed, one row per
     * HistoricoTrabalhadorSubdivisao record. The event date is coalesce(h.dataDocumento,
     * cast(h.dataHoraTransferencia as date)), and the row is dated one day before it. Cargo code,
     * send flag, natureza and tipo are taken from the cargo history entry with the latest
     * posse/documento date strictly before the event. If none exists, the code falls back to the
     * cargoAnterior of the earliest entry on or after the event, then to the worker's current
     * cargo. The send-flag, natureza and codigo subqueries use a strict ">" for that second
     * fallback, while the codigoCargo subquery uses ">=". Those subqueries match by equal date, so
     * two cargo entries on the same date can make them return more than one row.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligadosPorMudancaDeSubdivisao(EntidadeAudesp entidadeAudesp, final int fisrtResult, final int pageSize) {
        final String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // Kept rows must fall between the first day of the exercise month and the last day of the
        // month, and strictly after the obligation start date, with the event date minus one day.
        // The worker must either be active (situacao '1') or dismissed on or after the event date,
        // must not be a pensionista, and must be in an entity whose audesp code matches. A
        // PREVIDENCIA_MUNICIPAL entity only contributes workers flagged funcionarioRpps.
        // dataExercicioSubdivisao uses the previous subdivision date only when the current tipo
        // cargo equals the commission code. Otherwise it falls back to t.dataExercicio and then
        // t.dataAdmissao.
        final String ql = new StringBuilder()
                .append("select distinct new ")
                .append(className)
                .append("(0 as id, ")
                .append("t.documentosPessoais.cpf as cpf, ")
                .append("t.nome as nome, ")
                .append("coalesce((select max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                .append("   from HistoricoTrabalhadorCargo _h ")
                .append("   where _h.entidadeCodigo = e.codigo ")
                .append("       and _h.registro = t.trabalhadorPK.registro ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("), t.dataAdmissao) as dataLotacao,")
                .append("(select max(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) ")
                .append("   from HistoricoTrabalhadorSubdivisao _h ")
                .append("   where _h.historicoTrabalhadorSubdivisaoPK.entidade = e.codigo ")
                .append("       and _h.historicoTrabalhadorSubdivisaoPK.registro = t.trabalhadorPK.registro ")
                .append("       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))) as dataLotacaoSubdivisao, ")
                .append("coalesce((select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("   from HistoricoTrabalhadorCargo _h ")
                .append("   where _h.entidadeCodigo = e.codigo ")
                .append("       and _h.registro = t.trabalhadorPK.registro ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("), t.dataExercicio, t.dataAdmissao) as dataExercicio, ")
                .append("coalesce(")
                .append("(select max(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) ")
                .append("   from HistoricoTrabalhadorSubdivisao _h ")
                .append("   where _h.historicoTrabalhadorSubdivisaoPK.entidade = e.codigo ")
                .append("       and _h.historicoTrabalhadorSubdivisaoPK.registro = t.trabalhadorPK.registro ")
                .append("       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))")
                .append("       and t.tipoCargoAtual = :tipoCargoComissao), ")
                .append("t.dataExercicio, t.dataAdmissao) as dataExercicioSubdivisao, ")
                .append("(coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) - 1) as dataLancamento, ")
                .append("coalesce(")
                .append("(select coalesce(_h.cargo.cargoAudesp, _h.cargo.cargoPK.codigo) ")
                .append("   from HistoricoTrabalhadorCargo _h ")
                .append("   where _h.trabalhador = t ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("               from HistoricoTrabalhadorCargo __h")
                .append("               where __h.trabalhador = t")
                .append("                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("(select coalesce(_h.cargoAnterior.cargoAudesp, _h.cargoAnterior.cargoPK.codigo) ")
                .append("   from HistoricoTrabalhadorCargo _h ")
                .append("   where _h.trabalhador = t ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) >= coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("               from HistoricoTrabalhadorCargo __h ")
                .append("               where __h.trabalhador = t ")
                .append("                   and coalesce(__h.dataPosse, __h.dataDocumento) >= coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, ")
                .append("coalesce(t.tipoCargoAtual, t.tipoCargoInicial)")
                .append(") ")
                .append("from HistoricoTrabalhadorSubdivisao h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoAtual c ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp  ")
                .append("and (t.situacao = '1' or t.dataDemissao >= coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))) ")
                .append("and (coalesce(")
                .append("(select _h.cargo.enviarParaAudesp ")
                .append("   from HistoricoTrabalhadorCargo _h ")
                .append("   where _h.trabalhador = t ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("               from HistoricoTrabalhadorCargo __h")
                .append("               where __h.trabalhador = t")
                .append("                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("(select _h.cargoAnterior.enviarParaAudesp ")
                .append("   from HistoricoTrabalhadorCargo _h ")
                .append("   where _h.trabalhador = t ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("               from HistoricoTrabalhadorCargo __h ")
                .append("               where __h.trabalhador = t ")
                .append("                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("c.enviarParaAudesp, t.cargoInicial.enviarParaAudesp) = true) ")
                .append("and ((coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) - 1) between :dataBase and :dataAte ")
                .append("		and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) - 1) > :dataInicioObrigatoriedade)")
                .append("and ((t.pensionista = false) or (t.pensionista is null)) ")
                .append("and (")
                .append("  ( ")
                .append("		((coalesce(")
                .append("           (select _h.cargo.cargoPK.codigo ")
                .append("               from HistoricoTrabalhadorCargo _h ")
                .append("               where _h.trabalhador = t ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("                   (select max(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("                      from HistoricoTrabalhadorCargo __h")
                .append("                       where __h.trabalhador = t")
                .append("                           and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("           (select _h.cargoAnterior.cargoPK.codigo ")
                .append("               from HistoricoTrabalhadorCargo _h ")
                .append("               where _h.trabalhador = t ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("                   (select min(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("                       from HistoricoTrabalhadorCargo __h ")
                .append("                       where __h.trabalhador = t ")
                .append("                           and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("           c.cargoPK.codigo) <> t.cargoInicialCodigo) ")
                .append("			and (t.tipoCargoInicial not in ('1', '3')) ")
                .append("           or (coalesce( ")
                .append("               (select case when _h.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao) then '2' ")
                .append("                            when  _h.audesp.tipoExercicioAtividade = :tipoExercicioTemporario then '4' ")
                .append("                            when _h.audesp.tipoExercicioAtividade is null and _h.cargo.natureza = :naturezaComissao then '2' ")
                .append("                            when _h.audesp.tipoExercicioAtividade is null and _h.cargo.natureza = :naturezaTemporario then '4' ")
                .append("                       else '1' end ")
                .append("                   from HistoricoTrabalhadorCargo _h ")
                .append("                   where _h.trabalhador = t ")
                .append("                       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("                       and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("                       (select max(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("                           from HistoricoTrabalhadorCargo __h ")
                .append("                           where __h.trabalhador = t ")
                .append("                               and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("               t.tipoCargoAtual) = :tipoCargoComissao) ")
                .append("           or ((coalesce( ")
                .append("               (select case when _h.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao) then '2' ")
                .append("                            when  _h.audesp.tipoExercicioAtividade = :tipoExercicioTemporario then '4' ")
                .append("                       else '1' end ")
                .append("                   from HistoricoTrabalhadorCargo _h ")
                .append("                   where _h.trabalhador = t ")
                .append("                       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("                       and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("                       (select max(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("                           from HistoricoTrabalhadorCargo __h ")
                .append("                           where __h.trabalhador = t ")
                .append("                               and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("               t.tipoCargoAtual) is null) and (coalesce(")
                .append("           (select _h.cargo.natureza ")
                .append("               from HistoricoTrabalhadorCargo _h ")
                .append("               where _h.trabalhador = t ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("                   (select max(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("                      from HistoricoTrabalhadorCargo __h")
                .append("                       where __h.trabalhador = t")
                .append("                           and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("           (select _h.cargoAnterior.natureza ")
                .append("               from HistoricoTrabalhadorCargo _h ")
                .append("               where _h.trabalhador = t ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("                   (select min(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("                       from HistoricoTrabalhadorCargo __h ")
                .append("                       where __h.trabalhador = t ")
                .append("                           and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("           c.natureza) = :naturezaComissao))")
                .append("		)")
                .append("  ) ")
                .append("  or (")
                .append("    (t.tipoCargoInicial not in ('1', '3'))")
                .append("  )")
                .append(") ")
                .append("and ((e.tipo <> :instituto) or ((e.tipo = :instituto) and (t.funcionarioRpps = true))) ")
                .toString();

        // Unlike the cargo-change query, every named parameter here is bound unconditionally
        // because this query text has no entity-specific branches. tipoCargoComissao is bound as
        // the code string from getCodigo(), since it is compared to the string columns
        // t.tipoCargoAtual and to the '1'/'2'/'4' case results, not to an enum. Results are paged
        // with setFirstResult/setMaxResults over a "select distinct" without an order by, so page
        // boundaries depend on the database's row order.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("dataInicioObrigatoriedade", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("tipoCargoComissao", TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setParameter("naturezaComissao", CargoNatureza.COMISSAO)
                .setParameter("naturezaTemporario", CargoNatureza.TEMPORARIO)
                .setParameter("tiposExerciciosComissao", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO))
                .setParameter("tipoExercicioTemporario", TipoExercicioAtividadeCargoAudesp.TEMPORARIO)
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

}
