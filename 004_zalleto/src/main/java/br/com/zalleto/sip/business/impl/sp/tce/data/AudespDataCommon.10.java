package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

/**
 * Builds the monthly lotação lists sent to Audesp for one entity, reading worker history through
 * JPQL. Each list is read one page at a time.
 */
public class AudespDataCommon implements AudespData {

    /**
     * All queries run on this EntityManager, and their results are DTOs built by constructor
     * expressions, not managed entities.
     */
    private final EntityManager em;

    /**
     * Supplies the month bounds. Both queries use the first and last day of the selected month as
     * an inclusive range.
     */
    private final AudespUserOptions userOptions;

    /**
     * Lists the efetivo workers whose initial-role posse, or document date when posse is null,
     * falls inside the month chosen in userOptions. A row is kept only when the previous role (ca)
     * has an extinction date. That WHERE test also drops rows with no previous role, even though
     * ca is a left join.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivos(final EntidadeAudesp entidadeAudesp,
            final int firstResult, final int pageSize) {
        // Used both to build the constructor expression and as the result type, so the select and
        // the TypedQuery always name the same class.
        final Class<LotacaoAgentePublicoAudespVO> vorClass = LotacaoAgentePublicoAudespVO.class;

        // The argument order in this select must match a LotacaoAgentePublicoAudespVO constructor.
        // t.tipoCargoInicial appears twice because it fills two separate parameter slots. Removing
        // one shifts every later argument. The Botucatu branch must supply the same number of
        // arguments as the other branch, which is two.
        String query = "select new " + vorClass.getName() + "(t.nome, "
                + "coalesce(c.cargoAudesp, c.cargoPK.codigo), "
                + "t.documentosPessoais.cpf, "
                + "coalesce(t.dataExercicio, t.dataAdmissao, h.dataExercicio, h.dataPosse, h.dataDocumento), "
                + "coalesce(h.dataPosse, h.dataDocumento), "
                + "t.tipoCargoInicial, "
                + "t.tipoCargoInicial, "
                + "c.formaProvimento, "
                + (entidadeAudesp.isBotucatu()
                ? "coalesce((select coalesce(_h.subdivisaoAnterior.nome, _h.subdivisao.nome) "
                + "   from HistoricoTrabalhadorSubdivisao _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento) "
                + "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = "
                + "           (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) "
                + "               from HistoricoTrabalhadorSubdivisao __h "
                + "               where __h.trabalhador = t "
                + "                  and coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))), "
                + "s.nome, "
                + "u.nome), "
                + "coalesce((select coalesce(_h.unidadeAnterior.funcaoGovernoTceSp, _h.unidadeAtual.funcaoGovernoTceSp) "
                + "   from HistoricoTrabalhadorUnidade _h "
                + "   where _h.trabalhador = t "
                + "   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento)) "
                + "   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = "
                + "   (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) "
                + "       from HistoricoTrabalhadorUnidade __h "
                + "       where __h.trabalhador = t "
                + "       and (coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))))), "
                + "u.funcaoGovernoTceSp), "
                : "u.nome, "
                + "u.funcaoGovernoTceSp, ")
                + "c.natureza) "
                + "from HistoricoTrabalhadorCargoInicial h "
                + "left join h.trabalhador t "
                + "left join h.cargo c "
                + "left join h.cargoAnterior ca "
                + "left join t.unidade u "
                + "left join t.entidade e "
                + "left join t.subdivisao s "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and c.enviarParaAudesp = true "
                + "and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) "
                + "and t.dataAdmissao <= :dataAte "
                + "and (t.pensionista = false OR t.pensionista is null) "
                + "and coalesce(h.dataPosse, h.dataDocumento) between :dataBase and :dataAte "
                + "and t.tipoCargoInicial in (:tiposDeEfetivos) "
                + "and ca.extincao.data is not null "
                + "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

        // Every named parameter in the string must be bound below. If one is unbound, or a bound
        // name is absent from the string, the query fails when it runs.
        final TypedQuery<LotacaoAgentePublicoAudespVO> typedQuery = em.createQuery(query, vorClass);
        // Filters on the Audesp entity code reached through e.audesp, not on the entity's own key.
        typedQuery.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        // dataBase has two roles here: the start of the posse window, and the lowest dismissal
        // date still reported. A worker dismissed on the first day of the month is therefore still
        // included.
        typedQuery.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        // dataAte is the inclusive end of the posse window and the latest admission date accepted.
        typedQuery.setParameter("dataAte", userOptions.getUltimoDiaMes());
        // This is the only situation that counts as active without a dismissal check. The second
        // query writes the same test as the literal '1'.
        typedQuery.setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo());
        // Only these two initial role types count as efetivo for this list.
        typedQuery.setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()));
        // Workers of a municipal pension institute are kept only when flagged funcionarioRpps.
        // Workers of other entity types pass without that check.
        typedQuery.setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL);

        // The page bounds are applied in the database. firstResult counts rows, not pages, so with
        // a pageSize of 100 the third page starts at 200.
        return typedQuery
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * The complement of the efetivo list, covering commission and temporary workers. A worker
     * appears once for each subdivision transfer in the month, so two transfers produce two rows.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalComissionadosTemporariosSubdivisao(
            final EntidadeAudesp entidadeAudesp, final int firstResult, final int pageSize) {

        // This is the result class for the constructor expression, as in the efetivo query.
        final Class<LotacaoAgentePublicoAudespVO> vorClass = LotacaoAgentePublicoAudespVO.class;

        // This query emits one row per subdivision transfer dated inside the month, for workers
        // whose role type is not efetivo. The role in force on a transfer date is resolved the
        // same way throughout. First it uses the latest HistoricoTrabalhadorCargo whose posse, or
        // document date, falls before the transfer. Failing that, it uses the cargoAnterior of the
        // earliest history after the transfer. Failing both, it uses the worker's current role.
        String query = "select new " + vorClass.getName() + "(t.nome, "
                + "coalesce("
                + "(select coalesce(_h.cargo.cargoAudesp, _h.cargo.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select coalesce(_h.cargoAnterior.cargoAudesp, _h.cargoAnterior.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, "
                + "t.documentosPessoais.cpf, "
                + "case when ((t.tipoCargoAtual = '2') or (c.natureza = :naturezaComissao)) then "
                + "coalesce("
                + "(select coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select coalesce(_h.historicoAnterior.dataExercicio, _h.historicoAnterior.dataPosse, _h.historicoAnterior.dataDocumento) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "t.dataExercicio, t.dataPosse, t.dataAdmissao) "
                + "else coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) end, "
                + "coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)), "
                + "(select _h.historicoAnterior.audesp.tipoExercicioAtividade "
                + "       from HistoricoTrabalhadorCargo _h "
                + "       where _h.trabalhador = t "
                + "           and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "           and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))) as tipoExercicioAtividade, "
                + "case when t.tipoCargoInicial in ('1','3') then " + TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO.getId()
                + "     when t.tipoCargoInicial = '2' then " + TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO.getId()
                + "     else " + TipoExercicioAtividadeCargoAudesp.TEMPORARIO.getId()
                + " end as codigoExercicioAtividade, "
                + "coalesce("
                + "(select _h.cargo.formaProvimento "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select _h.cargoAnterior.formaProvimento "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.formaProvimento) as formaProvimento, "
                + "coalesce("
                + "(select coalesce(_h.subdivisaoAnterior.nome, _h.subdivisao.nome) "
                + "   from HistoricoTrabalhadorSubdivisao _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))"
                + "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = "
                + "           (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) "
                + "               from HistoricoTrabalhadorSubdivisao __h "
                + "               where __h.trabalhador = t"
                + "                   and coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento,cast(h.dataHoraTransferencia as date)))), "
                + "s.nome, "
                + "u.nome), "
                + "coalesce((select coalesce(_h.unidadeAnterior.funcaoGovernoTceSp, _h.unidadeAtual.funcaoGovernoTceSp) "
                + "   from HistoricoTrabalhadorUnidade _h "
                + "   where _h.trabalhador = t "
                + "   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento,cast(h.dataHoraTransferencia as date))) "
                + "   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = "
                + "   (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) "
                + "       from HistoricoTrabalhadorUnidade __h "
                + "       where __h.trabalhador = t "
                + "       and (coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento,cast(h.dataHoraTransferencia as date)))))), "
                + "u.funcaoGovernoTceSp), "
                + "t.tipoCargoInicial) "
                + "from HistoricoTrabalhadorSubdivisao h "
                // trabalhador
                + "left join h.trabalhador t "
                // cargo atual
                + "left join t.cargoAtual c "
                + "left join t.unidade u "
                + "left join t.entidade e "
                // subdivisao atual
                + "left join t.subdivisao s "
                // filtro pela entidade
                + "where (e.audesp.codigoEntidade = :codigoEntidadeAudesp) "
                // cargo da data vigente deve ser enviado ao TCE
                + "and (coalesce("
                + "(select _h.cargo.enviarParaAudesp "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select _h.cargoAnterior.enviarParaAudesp "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.enviarParaAudesp) = true) "
                // funcionario que esta ativo ou cuja demissao foi depois da data da transferencia
                + "and ((t.situacao = '1') or (t.dataDemissao >= coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))) "
                // funcionario admitido ate a data limite
                + "and (t.dataAdmissao <= :dataAte) "
                + "and ((t.pensionista = false) OR (t.pensionista is null)) "
                // periodo mes selecionado
                + "and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) between :dataBase and :dataAte) "
                + "and coalesce( "
                // tipo de cargo derivado do tipo exercicio do cargo anterior a transferencia
                + "   (select case when _h.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao) then '2' "
                + "                when  _h.audesp.tipoExercicioAtividade = :tipoExercicioTemporario then '4' "
                + "                when _h.audesp.tipoExercicioAtividade is null and _h.cargo.natureza = :naturezaComissao then '2' "
                + "                when _h.audesp.tipoExercicioAtividade is null and _h.cargo.natureza = :naturezaTemporario then '4' "
                + "           else '1' end "
                + "       from HistoricoTrabalhadorCargo _h "
                + "       where _h.trabalhador = t "
                + "           and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "           and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                // senao usa o tipo de cargo atual
                + "t.tipoCargoAtual) not in (:tiposCargoEfetivo) "
                // cargo na data da transferencia igual ao cargo atual
                + "and coalesce((select coalesce(_h.cargo.cargoAudesp, _h.cargo.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select coalesce(_h.cargoAnterior.cargoAudesp, _h.cargoAnterior.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.cargoAudesp, c.cargoPK.codigo) = "
                + "coalesce("
                + "(select coalesce(_h.cargoAnterior.cargoAudesp, _h.cargoAnterior.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.cargoAudesp, c.cargoPK.codigo) "
                + "and ((e.tipo <> :instituto) or ((e.tipo = :instituto) and (t.funcionarioRpps = true))) ";

        // Each inner "= max" or "= min" lookup must find one history per worker and date. If two
        // histories share the same date, the scalar subquery returns more than one row.
        final TypedQuery<LotacaoAgentePublicoAudespVO> typedQuery = em.createQuery(query, vorClass);
        // Filters by the entity's Audesp code, as in the efetivo query.
        typedQuery.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        // dataBase here only opens the transfer-date window. Dismissal is compared with the
        // transfer date, not with the month start.
        typedQuery.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        // dataAte closes the transfer window and caps admission, so workers admitted after the
        // month are excluded.
        typedQuery.setParameter("dataAte", userOptions.getUltimoDiaMes());

        // A row passes when its derived role type is not one of these codes. The type comes from
        // the pre-transfer role's tipoExercicioAtividade: either commission type gives '2',
        // temporary gives '4', and any other non-null value gives '1'. A null type falls back to
        // the role nature, where commission gives '2', temporary gives '4' and anything else gives
        // '1'. With no pre-transfer history, the current tipoCargoAtual is used.
        typedQuery.setParameter("tiposCargoEfetivo", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()));
        // The same pension institute rule applies as in the efetivo query.
        typedQuery.setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL);

        // Commission nature has two uses. It switches the reported start date to the pre-transfer
        // role's exercise date, and it classifies a role whose tipoExercicioAtividade is null.
        typedQuery.setParameter("naturezaComissao", CargoNatureza.COMISSAO);
        // Temporary nature is used only when tipoExercicioAtividade is null, and it maps to type
        // '4'.
        typedQuery.setParameter("naturezaTemporario", CargoNatureza.TEMPORARIO);
        // Both commission kinds map to type '2'. Adding a commission kind to the enum without
        // listing it here classifies it as '1', which the tiposCargoEfetivo filter then checks.
        typedQuery.setParameter("tiposExerciciosComissao", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO));
        // Temporary exercise maps to '4'. The same enum's ids are also written into the select as
        // literal numbers, so changing an id affects both places.
        typedQuery.setParameter("tipoExercicioTemporario", TipoExercicioAtividadeCargoAudesp.TEMPORARIO);

        // This has the same row-offset paging as the efetivo query. A caller stops when a page
        // comes back with fewer than pageSize rows, or empty.
        return typedQuery
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }
}
