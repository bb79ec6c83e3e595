package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;

public class AudespDataCommon implements AudespData {

    private final EntityManager em;

    private final AudespUserOptions userOptions;

    private List<String> getInconsistenciaNoHistoricoDeCargoEfetivoEmComissao(EntidadeAudesp entidadeAudesp) {
        // Lists the CPFs of workers hired into an effective post or job who are still active, or
        // were dismissed after the reporting month, and whose latest cargo history up to the end
        // of the month points to a different cargo with no Audesp exercise type.
        String ql = "select t.documentosPessoais.cpf from HistoricoTrabalhadorCargo h" +
                " left join h.trabalhador t left join t.entidade e" +
                " where e.audesp.codigoEntidade = :codigoEntidadeAudesp" +
                " and (t.situacao = :normal or t.dataDemissao > :dataAte)" +
                " and t.dataAdmissao <= :dataAte" +
                " and (t.tipoCargoInicial in (:efetivoEmprego))" +
                " and h.audesp.tipoExercicioAtividade is null" +
                " and h.cargo <> t.cargoInicial" +
                " and h.dataDocumento = (" +
                "\tselect max(h2.dataDocumento) from HistoricoTrabalhadorCargo h2 " +
                "\twhere h2.entidadeCodigo = h.entidadeCodigo " +
                "\tand h2.registro = h.registro " +
                "\tand h2.dataDocumento <= :dataAte)" +
                " and t.cargoAtual.enviarParaAudesp = true ";

        return em.createQuery(ql, String.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("normal", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("efetivoEmprego", Arrays.asList(TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo()))
                .getResultList();
    }

    @Override
    public List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoLotacao(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        List<HistoricoLotacaoAgentePublicoAudespVO> historicos = new LinkedList<>();

        // In an initial lotação load none of the movement-based histories are gathered, so only an
        // empty list goes through distinctHistoricoDeLotacao.
        if (!userOptions.isCargaInicialLotacao()) {
            historicos.addAll(getHistoricoDeLotacaoParaInicioDeAfastamento(entidadeAudesp, fisrtResult, pageSize));
            historicos.addAll(getHistoricoDeLotacaoParaRetornoDeAfastamento(entidadeAudesp, fisrtResult, pageSize));
            historicos.addAll(getHistoricoDeLotacaoParaDesligados(entidadeAudesp, fisrtResult, pageSize));
            historicos.addAll(getHistoricoDeLotacaoParaDesligadosPorMudancaDeCargo(entidadeAudesp, fisrtResult, pageSize));
            historicos.addAll(getHistoricoDeLotacaoParaMudancaDeCargoEfetivo(entidadeAudesp, fisrtResult, pageSize));

            // The subdivision-change histories are only added for Botucatu, matching the extra
            // subdivision columns that the queries select only for that entity.
            if (entidadeAudesp.isBotucatu()) {
                historicos.addAll(getHistoricoDeLotacaoParaDesligadosPorMudancaDeSubdivisao(entidadeAudesp, fisrtResult, pageSize));
                historicos.addAll(getHistoricoDeLotacaoParaMudancaDeSubdivisaoEfetivo(entidadeAudesp, fisrtResult, pageSize));
            }
        }

        // Categories can report the same worker more than once, for example a leave that also
        // counts as a termination, so the combined list is de-duplicated before it is returned.
        return distinctHistoricoDeLotacao(historicos);
    }

    /**
     * This overload ignores the category and returns null instead of an empty list, so callers
     * must handle null.
     */
    @Override
    public List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoLotacao(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        return null;
    }

    /**
     * Builds the lotação history for leaves that start inside the reporting month, one row per
     * SEFIP movement, with the dates and cargo taken as of the leave's start date.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaInicioDeAfastamento(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // The select list must match a HistoricoLotacaoAgentePublicoAudespVO constructor in order
        // and count, and the two Botucatu-only columns (dataLotacaoSubdivisao,
        // dataExercicioSubdivisao) change that count, so each entity type needs a constructor for
        // both shapes.
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("movimento.id as id, ")
                .append("trabalhador.documentosPessoais.cpf as cpf, ")
                .append("trabalhador.nome as nome, ")
                .append("movimento.causaCodigo as causaCodigo,")
                .append("transferencia.entidadeAudesp as entidadeAudesp,")
                .append("coalesce((")//dataLotacao
                .append("		select max(coalesce(h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("		and coalesce(h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargo _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                .append("), (")
                .append("		select max(coalesce(h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargoInicial h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("		and coalesce(h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargoInicial _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                .append(entidadeAudesp.isBotucatu() ? "(select max(coalesce((case when ((trabalhador.tipoCargoInicial <> trabalhador.tipoCargoAtual) or (trabalhador.cargoInicial = trabalhador.cargoAtual)) and (trabalhador.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)))   "
                        + " from HistoricoTrabalhadorSubdivisao _h   "
                        + " where _h.trabalhador = trabalhador      "
                        + " and coalesce((case when ((trabalhador.tipoCargoInicial <> trabalhador.tipoCargoAtual) or (trabalhador.cargoInicial = trabalhador.cargoAtual)) and (trabalhador.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end),_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) <= movimento.dataInicio) as dataLotacaoSubdivisao, " : "")
                .append("coalesce((")//dataExercicio
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("		and (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargo _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), (")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargoInicial h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                .append("		and trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargoInicial _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio,")
                .append(entidadeAudesp.isBotucatu() ? "coalesce(trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicioSubdivisao, " : "")
                .append("movimento.dataInicio as dataLancamento,")
                .append("coalesce((")//cargoCodigo
                .append("	select max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                .append("	from HistoricoTrabalhadorCargo h ")
                .append("	left join h.cargo hc ")
                .append("	where h.trabalhador = trabalhador ")
                .append("	and coalesce(h.dataPosse, h.dataDocumento) = (select max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                .append("	from HistoricoTrabalhadorCargo _h ")
                .append("		where _h.trabalhador = trabalhador ")
                .append(entidadeAudesp.isBotucatu() ? " and (((trabalhador.situacao = '6') and (afastamento.codigoAudesp = 1)) or (coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio))) " : " and coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), ")
                .append("cargoInicial.cargoAudesp, cargoInicial.cargoPK.codigo) as cargoCodigo, ")
                .append("afastamento.codigoAudesp as codigoAudesp,")
                .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                .append("trabalhador.tipoCargoAtual as tipoCargoAtual,")
                .append("movimento.dataFim) ")
                .append("from MovimentoSefip movimento ")
                .append("left join movimento.movtosefipTransf transferencia ")
                .append("left join movimento.codigoAfastamento afastamento ")
                .append("left join movimento.trabalhador trabalhador ")
                .append("left join trabalhador.entidade entidade ")
                .append("left join trabalhador.cargoInicial cargoInicial ")
                .append("where (entidade.audesp.codigoEntidade = :codigoEntidadeAudesp) ")
                .append("and (trabalhador.situacao = :situacaoAtivo or trabalhador.dataDemissao >= :primeiroDiaDoMes) ")
                .append("and (cargoInicial.enviarParaAudesp = true) ")
                .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp not in (:situacoes)) ")
                .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                .append("and (movimento.dataInicio between :dataBase and :dataAte) ")
                .append("and (movimento.dataFim is null or movimento.dataFim >= :primeiroDiaDoMes) ")
                .append("and (entidade.tipo <> :instituto or (entidade.tipo = :instituto and trabalhador.funcionarioRpps = true)) ")
                .append("order by movimento.dataInicio, movimento.id ")
                .toString();

        // Paging is applied per query, so each category in getHistoricoLotacao returns up to
        // pageSize rows for the same offset; the ordering by dataInicio and then id keeps pages
        // stable when several movements start on the same day.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("primeiroDiaDoMes", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

}
