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
 * Builds the assignment-history rows for leave movements reported to Audesp, reading the month
 * window from the user options.
 */
public class AudespDataSMA implements AudespData {

    /**
     * Every query runs through this manager, which this class never closes.
     */
    private final EntityManager em;
    /**
     * Supplies the month boundaries bound as query parameters: first day of the month, first day
     * of the exercise month and last day of the month.
     */
    private final AudespUserOptions userOptions;

    // Assignment history for leaves that start within the month, paged.
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaInicioDeAfastamento(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        // A JPQL constructor expression needs the fully qualified class name, so it is taken from
        // the class itself and stays correct if the class is moved.
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        String ql = new StringBuilder().append("select distinct new ").append(className).append("(movimento.id as id, ")
                .append("trabalhador.documentosPessoais.cpf as cpf, ")
                .append("trabalhador.nome as nome, ")
                .append("movimento.causaCodigo as causaCodigo,")
                .append("transferencia.entidadeAudesp as entidadeAudesp,")
                .append("coalesce((")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargo _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                .append("), (")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargoInicial h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargoInicial _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                .append("coalesce((")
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
                .append("movimento.dataInicio as dataLancamento,")
                .append("coalesce((")
                .append("	select max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                .append("	from HistoricoTrabalhadorCargo h ")
                .append("	left join h.cargo hc ")
                .append("	where h.trabalhador = trabalhador ")
                .append("	and h.dataDocumento = (select max(_h.dataDocumento) ")
                .append("	from HistoricoTrabalhadorCargo _h ")
                .append("		where _h.trabalhador = trabalhador ")
                .append("		and _h.dataDocumento <= movimento.dataInicio)")
                .append("), cargoInicial.cargoAudesp, cargoInicial.cargoPK.codigo) as cargoCodigo, ")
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
                .append("left join trabalhador.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (trabalhador.situacao = :situacaoAtivo or trabalhador.dataDemissao >= :primeiroDiaDoMes) ")
                .append("and (cargoInicial.enviarParaAudesp = true) ")
                .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp not in (:situacoes)) ")
                .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                .append("and (movimento.dataInicio between :dataBase and :dataAte) ")
                .append("and (movimento.dataFim is null or movimento.dataFim >= :primeiroDiaDoMes)")
                .append("and trabalhador.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                .append("order by movimento.dataInicio, movimento.id ")
                .toString();

        // Ordering by date and then id gives a total order, so consecutive pages neither repeat
        // nor skip rows while the data is unchanged. fisrtResult is a zero-based offset, and a
        // negative offset or page size makes JPA throw IllegalArgumentException.
        return this.em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("primeiroDiaDoMes", this.userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataBase", this.userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", this.userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    // Assignment history for returns from leave, paged.
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaRetornoDeAfastamento(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        // Same fully qualified name requirement as the start-of-leave query.
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // This is an 11-argument constructor: there is no codigoAudesp column and no trailing
        // dataFim, and dataLancamento is the leave end date. The lotação, exercício and cargo
        // dates are still resolved as of the leave start, not the return. Rows are selected by the
        // leave end falling between the first day of the exercise month and the last day of the
        // month, both inclusive, with no functional category filter. A leave with no end date is
        // never returned.
        String ql = new StringBuilder().append("select distinct new ").append(className).append("(movimento.id as id, ")
                .append("trabalhador.documentosPessoais.cpf as cpf, ")
                .append("trabalhador.nome as nome, ")
                .append("movimento.causaCodigo as causaCodigo,")
                .append("transferencia.entidadeAudesp as entidadeAudesp,")
                .append("coalesce((")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargo _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                .append("), (")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargoInicial h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargoInicial _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                .append("coalesce((")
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
                .append("movimento.dataFim as dataLancamento,")
                .append("coalesce((")
                .append("	select max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                .append("	from HistoricoTrabalhadorCargo h ")
                .append("	left join h.cargo hc ")
                .append("	where h.trabalhador = trabalhador ")
                .append("	and h.dataDocumento = (select max(_h.dataDocumento) ")
                .append("	from HistoricoTrabalhadorCargo _h ")
                .append("		where _h.trabalhador = trabalhador ")
                .append("		and _h.dataDocumento <= movimento.dataInicio)")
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
                .append("order by movimento.dataFim, movimento.id ")
                .toString();

        // dataBase and primeiroDiaDoMes are both bound to the first day of the exercise month
        // here, while the start-of-leave query binds dataBase to the first day of the month.
        // Paging follows the same rules as the start-of-leave query.
        return this.em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("dataBase", this.userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", this.userOptions.getUltimoDiaMes())
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("primeiroDiaDoMes", this.userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

}
