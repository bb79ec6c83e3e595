package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;
import java.util.List;

import javax.persistence.EntityManager;

public class AudespDataCommon implements AudespData {

	private final EntityManager em;

	private final AudespUserOptions userOptions;
	
	// Lotação history for leaves whose end date falls in the reference period (returns from leave)
	private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaRetornoDeAfastamento(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
     String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // Every date is taken as of movimento.dataInicio, the day the leave began. dataLancamento
        // is movimento.dataFim, the day the worker returned.
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(movimento.id as id, ")
                .append("trabalhador.documentosPessoais.cpf as cpf, ")
                .append("trabalhador.nome as nome, ")
                .append("movimento.causaCodigo as causaCodigo,")
                .append("transferencia.entidadeAudesp as entidadeAudesp,")
                .append("coalesce((")
                    .append("\t\tselect max(coalesce(h.dataPosse, h.dataDocumento)) ").append("\t\tfrom HistoricoTrabalhadorCargo h ")
                    .append("\t\twhere h.trabalhador = trabalhador ")
                    .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                    .append("\t\tand coalesce(h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ").append("\t\t\twhere _h.trabalhador = trabalhador ")
                    .append("\t\t\tand coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                .append("), (")
                    .append("\t\tselect max(coalesce(h.dataPosse, h.dataDocumento)) ")
                    .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ").append("\t\twhere h.trabalhador = trabalhador ")
                    .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                    .append("\t\tand coalesce(h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ").append("\t\t\twhere _h.trabalhador = trabalhador ")
                    .append("\t\t\tand coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                .append(entidadeAudesp.isBotucatu() ? "(select max(coalesce((case when ((trabalhador.tipoCargoInicial <> trabalhador.tipoCargoAtual) or (trabalhador.cargoInicial = trabalhador.cargoAtual)) and (trabalhador.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)))"
                                + "    from HistoricoTrabalhadorSubdivisao _h"
                                + "    where _h.trabalhador = trabalhador"
                                + "       and coalesce((case when ((trabalhador.tipoCargoInicial <> trabalhador.tipoCargoAtual) or (trabalhador.cargoInicial = trabalhador.cargoAtual)) and (trabalhador.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)) <= movimento.dataInicio) as dataLotacaoSubdivisao, " : "")
                .append("coalesce((")
                    .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ").append("\t\tfrom HistoricoTrabalhadorCargo h ")
                    .append("\t\twhere h.trabalhador = trabalhador ")
                    .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                    .append("\t\tand (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                    .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ").append("\t\t\twhere _h.trabalhador = trabalhador ")
                    .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), (")
                    .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ").append("\t\twhere h.trabalhador = trabalhador ")
                    .append("\t\tand (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                    .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                    .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ").append("\t\t\twhere _h.trabalhador = trabalhador ")
                    .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio,")
                .append(entidadeAudesp.isBotucatu() ? "coalesce(trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicioSubdivisao, " : "")
                .append("movimento.dataFim as dataLancamento,")
                .append("coalesce((")
                    .append("\tselect max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                    .append("\tfrom HistoricoTrabalhadorCargo h ")
                    .append("\tleft join h.cargo hc ")
                    .append("\twhere h.trabalhador = trabalhador ")
                    .append("\tand coalesce(h.dataPosse, h.dataDocumento) = (select max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                    .append("\tfrom HistoricoTrabalhadorCargo _h ").append("\t\twhere _h.trabalhador = trabalhador ")
                    .append("\t\tand coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                .append("), cargoInicial.cargoAudesp, cargoInicial.cargoPK.codigo) as cargoCodigo, ")
                .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                .append("trabalhador.tipoCargoAtual as tipoCargoAtual) ")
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
                .append("and (movimento.dataFim between :dataBase and :dataAte) ")
                .append("and (entidade.tipo <> :instituto or (entidade.tipo = :instituto and trabalhador.funcionarioRpps = true)) ")
                .append("and ((trabalhador.dataDemissao is null) or (movimento.dataFim <= trabalhador.dataDemissao))  ")
                .append("order by movimento.dataFim, movimento.id ")
                .toString();

        // fisrtResult and pageSize page through the result. The fixed order in the query is what
        // stops rows from repeating or being skipped between pages.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar",SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("primeiroDiaDoMes", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }
        // Lotação history of workers dismissed in the reference period, with a termination situation
        private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligados(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        String className =
                HistoricoLotacaoAgentePublicoAudespVO.class.
                getName();
        // Unlike the return-from-leave query, every as-of cutoff here is :dataAte (the last day of
        // the month) rather than the movement's start date, so lotação and exercício reflect the
        // worker's state at month end. The exception is the cargoAnterior extinction check, which
        // still compares against movimento.dataInicio.
        String ql = new StringBuilder()
                .append(
                        "select distinct new ").
                append(className).
                append("(movimento.id as id, ")
                .
                append("trabalhador.documentosPessoais.cpf as cpf, ").
                append("trabalhador.nome as nome, ")
                .
                append("movimento.causaCodigo as causaCodigo,").
                append("transferencia.entidadeAudesp as entidadeAudesp,").
                append("coalesce((")
                .
                append(
                        "\t\tselect max(coalesce(h.dataPosse, h.dataDocumento)) ").
                append("\t\tfrom HistoricoTrabalhadorCargo h ")
                .
                append(
                        "\t\twhere h.trabalhador = trabalhador ")
                .
                append(
                        "\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .
                append(
                        "\t\tand coalesce(h.dataPosse, h.dataDocumento) = (")
                .
                append(
                        "\t\t\tselect max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                .
                append(
                        "\t\t\tfrom HistoricoTrabalhadorCargo _h ").
                append("\t\t\twhere _h.trabalhador = trabalhador ")
                .
                append(
                        "\t\t\tand coalesce(_h.dataPosse, _h.dataDocumento) <= :dataAte)"
                )
                .
                append("), (")
                .
                append(
                        "\t\tselect max(coalesce(h.dataPosse, h.dataDocumento)) ")
                .
                append(
                        "\t\tfrom HistoricoTrabalhadorCargoInicial h ").
                append("\t\twhere h.trabalhador = trabalhador ")
                .
                append(
                        "\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .
                append(
                        "\t\tand coalesce(h.dataPosse, h.dataDocumento) = (")
                .
                append(
                        "\t\t\tselect max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                .
                append(
                        "\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                .
                append(
                        "\t\t\twhere _h.trabalhador = trabalhador ").
                append("\t\t\tand coalesce(_h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                .
                append(
                        "), trabalhador.dataAdmissao) as dataLotacao, ").
                append(entidadeAudesp.isBotucatu() ? "(select max(coalesce((case when ((trabalhador.tipoCargoInicial <> trabalhador.tipoCargoAtual) or (trabalhador.cargoInicial = trabalhador.cargoAtual)) and (trabalhador.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)))"
                        + "    from HistoricoTrabalhadorSubdivisao _h"
                        + "    where _h.trabalhador = trabalhador"
                        + "       and coalesce((case when ((trabalhador.tipoCargoInicial <> trabalhador.tipoCargoAtual) or (trabalhador.cargoInicial = trabalhador.cargoAtual)) and (trabalhador.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)) <= :dataAte) as dataLotacaoSubdivisao, " : "")
                .
                append("coalesce((")
                .
                append(
                        "\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ").
                append("\t\tfrom HistoricoTrabalhadorCargo h ")
                .
                append(
                        "\t\twhere h.trabalhador = trabalhador ")
                .
                append(
                        "\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .
                append(
                        "\t\tand (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .
                append(
                        "\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .
                append(
                        "\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .
                append(
                        "\t\t\tfrom HistoricoTrabalhadorCargo _h ").
                append("\t\t\twhere _h.trabalhador = trabalhador ")
                .
                append(
                        "\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= :dataAte) ").
                append("), (")
                .
                append(
                        "\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .
                append(
                        "\t\tfrom HistoricoTrabalhadorCargoInicial h ").
                append("\t\twhere h.trabalhador = trabalhador ")
                .
                append(
                        "\t\tand (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                .
                append(
                        "\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .
                append(
                        "\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .
                append(
                        "\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .
                append(
                        "\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ").append("\t\t\twhere _h.trabalhador = trabalhador ")
                .
                append(
                        "\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                .
                append(
                        "), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio, ").
                append("movimento.dataInicio as dataLancamento, ")
                .
                append(
                        "coalesce((")
                .
                append(
                        "\tselect max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ").
                append("\tfrom HistoricoTrabalhadorCargo h ")
                .
                append(
                        "\tleft join h.cargo hc ").
                append("\twhere h.trabalhador = trabalhador ")
                .
                append(
                        "\tand h.dataDocumento = (select max(_h.dataDocumento) ").
                append("\tfrom HistoricoTrabalhadorCargo _h ")
                .
                append(
                        "\t\twhere _h.trabalhador = trabalhador ").
                append("\t\tand _h.dataDocumento <= :dataAte)")
                .
                append("), cargoAtual.cargoAudesp, cargoAtual.cargoPK.codigo) as cargoCodigo, ").
                append("case when trabalhador.tipoCargoAtual <> '2' then afastamento.codigoAudesp else 7 end as codigoAudesp,")
                .
                append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                .
                append("trabalhador.tipoCargoAtual as tipoCargoAtual,").
                append("cast(null as date)) ")
                .
                append("from MovimentoSefip movimento ").
                append("left join movimento.movtosefipTransf transferencia ")
                .
                append("left join movimento.codigoAfastamento afastamento ")
                .
                append("left join movimento.trabalhador trabalhador ").
                append("left join trabalhador.entidade entidade ")
                .
                append("left join trabalhador.cargoAtual cargoAtual ")
                .
                append(
                        "where (entidade.audesp.codigoEntidade = :codigoEntidadeAudesp) ")
                .
                append(
                        "and (trabalhador.dataDemissao between :dataBase and :dataAte) ")
                .
                append(
                        "and (cargoAtual.enviarParaAudesp = true) ").
                append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                .
                append(
                        "and (movimento.dataInicio between :dataBase and :dataAte) ").
                append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp in (:situacoes)) ")
                .
                append(
                        "and (entidade.tipo <> :instituto or (entidade.tipo = :instituto and trabalhador.funcionarioRpps = true)) ")
                .
                append("order by movimento.dataFim, movimento.id ").
                toString();

        // The same paging rules as the return-from-leave query apply here. :dataBase is the first
        // day of the reference period and :dataAte is the last day of the month.
        return            em
                .createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .
                setParameter(
                        "codigoEntidadeAudesp",
                        entidadeAudesp.
                        getCodigoEntidade()
                )
                .
                setParameter(
                        "naoEnviar",
                        SituacaoLotacaoAudesp.NAO_ENVIAR)
                .
                setParameter(
                        "dataBase",
                        userOptions.
                        getPrimeiroDiaMesExercicio()).
                setParameter("dataAte",
                        userOptions.getUltimoDiaMes())
                .
                setParameter(
                        "efetivo",
                        TipoExercicioAtividadeCargoAudesp.
                        EFETIVO).
                setParameter("situacoes",
                        SituacaoLotacaoAudesp.
                        getSituacoesDeTermino())
                .
                setParameter(
                        "tiposDeEfetivos",
                        TrabalhadorTipoCargo.
                        getCodigoTiposDeEfetivos()
                ).
                setParameter("instituto",
                        EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .
                
                setFirstResult(
                        fisrtResult).
                setMaxResults(
                        pageSize).
                getResultList();
    } 
  }
