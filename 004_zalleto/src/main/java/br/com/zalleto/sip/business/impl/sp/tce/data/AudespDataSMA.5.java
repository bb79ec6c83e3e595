package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Supplies Audesp agent-history rows read from SEFIP movements. Dates come from the user's month
 * window in userOptions, and rows are returned one page at a time.
 */
public class AudespDataSMA implements AudespData {
    /**
     * Runs the JPQL queries. Both methods read through it and never write.
     */
    private final EntityManager em;
    /**
     * Source of the month window: the first day of the exercise month and the last day of the
     * month.
     */
    private final AudespUserOptions userOptions;

    /**
     * Rows for workers returning from an absence: movements whose dataFim falls inside the month
     * window. Cargo history is read as of the movement's dataInicio, the day the absence began.
     * Only workers of the given functional category are included, and termination codes are
     * excluded.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaRetornoDeAfastamento(EntidadeAudesp entidadeAudesp,
            int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        // A JPQL constructor expression needs the fully qualified class name.
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();

        // Each history row's date is dataExercicio, else dataPosse, else dataDocumento. For
        // example, exercicio null, posse 2020-03-01 and documento 2020-02-20 give 2020-03-01. The
        // inner subquery pins the latest such date on or before the movement start. The
        // non-efetivo test applies only outside it, so a latest entry that is efetivo yields null,
        // and coalesce moves to the initial-cargo history and then to the admission date. An
        // earlier non-efetivo entry is not used. dataExercicio adds the worker's own dataExercicio
        // before dataAdmissao, and drops initial-cargo history whose earlier cargo was extinct by
        // the movement start. cargoCodigo picks its row by dataDocumento alone and prefers the
        // cargo's Audesp code over the raw code. Conditions on divisao, cargoInicial and
        // afastamento reject nulls, so those left joins only keep matched rows. A null pensionista
        // counts as not a pensioner. Ordering ends on movimento.id so consecutive pages neither
        // repeat nor skip rows while the data is unchanged.
        String ql =
                new StringBuilder()
                        .append("select distinct new ")
                        .append(className)
                        .append("(movimento.id as id, ")
                        .append("trabalhador.documentosPessoais.cpf as cpf, ")
                        .append("trabalhador.nome as nome, ")
                        .append("movimento.causaCodigo as causaCodigo,")
                        .append("transferencia.entidadeAudesp as entidadeAudesp,")
                        .append("coalesce((")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                        .append(")")
                        .append(", (")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                        .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                        .append("coalesce((")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                        .append("\t\tand (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= movimento.dataInicio) ")
                        .append(")")
                        .append(", (")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                        .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                        .append("), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio,")
                        .append("movimento.dataFim as dataLancamento,")
                        .append("coalesce((")
                        .append("\tselect max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                        .append("\tfrom HistoricoTrabalhadorCargo h ")
                        .append("\tleft join h.cargo hc ")
                        .append("\twhere h.trabalhador = trabalhador ")
                        .append("\tand h.dataDocumento = (select max(_h.dataDocumento) ")
                        .append("\tfrom HistoricoTrabalhadorCargo _h ")
                        .append("\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\tand _h.dataDocumento <= movimento.dataInicio)")
                        .append("), cargoInicial.cargoAudesp, cargoInicial.cargoPK.codigo) as cargoCodigo, ")
                        .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                        .append("trabalhador.tipoCargoAtual as tipoCargoAtual) ")
                        .append("from MovimentoSefip movimento ")
                        .append("left join movimento.movtosefipTransf transferencia ")
                        .append("left join movimento.codigoAfastamento afastamento ")
                        .append("left join movimento.trabalhador trabalhador ")
                        .append("left join trabalhador.entidade entidade ")
                        .append("left join trabalhador.cargoInicial cargoInicial ")
                        .append("left join trabalhador.divisao d ")
                        .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                        .append("and (trabalhador.situacao = :situacaoAtivo or trabalhador.dataDemissao >= :primeiroDiaDoMes) ")
                        .append("and (cargoInicial.enviarParaAudesp = true) ")
                        .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp not in (:situacoes)) ")
                        .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                        .append("and (movimento.dataFim between :dataBase and :dataAte) ")
                        .append("and trabalhador.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                        .append("order by movimento.dataFim, movimento.id ")
                        .toString();

        // Every named parameter in the text must be bound here, or the query fails to run.
        // dataBase and primeiroDiaDoMes receive the same first-day value. A worker who is not in
        // the normal situation is kept only if dismissed on or after that day.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("primeiroDiaDoMes", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Rows for workers dismissed inside the month window whose movement starts in that window with
     * a termination code. No functional category filter applies here.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligados(EntidadeAudesp entidadeAudesp,
            int fisrtResult, int pageSize) {
        // A JPQL constructor expression needs the fully qualified class name.
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();

        // Unlike the return query, history dates are taken as of :dataAte, the last day of the
        // month, and not as of the movement start. Only the extinction test on the earlier cargo
        // still compares with movimento.dataInicio. dataLancamento is the movement start. The
        // cargo fallback uses the current cargo, not the initial one. A worker whose current cargo
        // type is '2' always gets Audesp code 7, whatever the absence code. The final argument
        // passes a null date, and the cast gives that null a date type for the constructor. The
        // window is filtered on dataInicio, but rows are ordered by dataFim and then id. The
        // trailing id still keeps paging stable.
        String ql =
                new StringBuilder()
                        .append("select distinct new ")
                        .append(className)
                        .append("(movimento.id as id, ")
                        .append("trabalhador.documentosPessoais.cpf as cpf, ")
                        .append("trabalhador.nome as nome, ")
                        .append("movimento.causaCodigo as causaCodigo,")
                        .append("transferencia.entidadeAudesp as entidadeAudesp,")
                        .append("coalesce((")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte)")
                        .append(")")
                        .append(", (")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                        .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                        .append("coalesce((")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                        .append("\t\tand (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= :dataAte) ")
                        .append(")")
                        .append(", (")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                        .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                        .append("), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio,")
                        .append("movimento.dataInicio as dataLancamento,")
                        .append("coalesce((")
                        .append("\tselect max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                        .append("\tfrom HistoricoTrabalhadorCargo h ")
                        .append("\tleft join h.cargo hc ")
                        .append("\twhere h.trabalhador = trabalhador ")
                        .append("\tand h.dataDocumento = (select max(_h.dataDocumento) ")
                        .append("\tfrom HistoricoTrabalhadorCargo _h ")
                        .append("\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\tand _h.dataDocumento <= :dataAte)")
                        .append("), cargoAtual.cargoAudesp, cargoAtual.cargoPK.codigo) as cargoCodigo, ")
                        .append("case when trabalhador.tipoCargoAtual <> '2' then afastamento.codigoAudesp else 7 end as codigoAudesp,")
                        .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                        .append("trabalhador.tipoCargoAtual as tipoCargoAtual,")
                        .append("cast(null as date)) ")
                        .append("from MovimentoSefip movimento ")
                        .append("left join movimento.movtosefipTransf transferencia ")
                        .append("left join movimento.codigoAfastamento afastamento ")
                        .append("left join movimento.trabalhador trabalhador ")
                        .append("left join trabalhador.entidade entidade ")
                        .append("left join trabalhador.cargoAtual cargoAtual ")
                        .append("left join trabalhador.divisao d ")
                        .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                        .append("and (trabalhador.dataDemissao between :dataBase and :dataAte) ")
                        .append("and (cargoAtual.enviarParaAudesp = true) ")
                        .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                        .append("and (movimento.dataInicio between :dataBase and :dataAte) ")
                        .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp in (:situacoes)) ")
                        .append("order by movimento.dataFim, movimento.id ")
                        .toString();

        // Every named parameter in the text must be bound here, or the query fails to run. The
        // termination codes are required here, where the return query excludes them.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

}
