package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

public class AudespDataCommon implements AudespData {

	private final EntityManager em;
	private final AudespUserOptions userOptions;

	/**
	 * Selects from Trabalhador rather than from a history table, so each worker gives at most one
	 * row. firstResult and pageSize are passed straight to the query.
	 */
	private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivosCargaInicial(final EntidadeAudesp entidadeAudesp, final int firstResult, final int pageSize) {
		String className = LotacaoAgentePublicoAudespVO.class.getName();

		// This builds the month-end placement of each active effective worker, plus commissioned
		// councillors and vice-mayors whose initial post differs from the current one. The
		// placement date falls back in order: the latest subdivision history entry on or after the
		// last initial-post record, then the latest initial-post record date, then the admission
		// date.
		String sb
				= "select new " + className + "("
				+ "t.nome, "
				+ "coalesce(c.cargoAudesp, c.cargoPK.codigo), "
				+ "t.documentosPessoais.cpf, "
				+ "coalesce(t.dataExercicio, t.dataAdmissao), "
				+ "coalesce("
				+ "(select distinct coalesce("
				+ "   (case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) "
				+ "       then h.dataLotacaoAudesp else null end), h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
				+ "   from HistoricoTrabalhadorSubdivisao h"
				+ "   where h.trabalhador = t"
				+ "       and coalesce("
				+ "       (case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) "
				+ "           then h.dataLotacaoAudesp else null end), h.dataDocumento, cast(h.dataHoraTransferencia as date)) = "
				+ "       (select max(coalesce("
				+ "           (case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) "
				+ "               then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
				+ "           from HistoricoTrabalhadorSubdivisao _h "
				+ "           where _h.trabalhador = t "
				+ "               and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) >= "
				+ "               coalesce("
				+ "                   (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
				+ "                   from HistoricoTrabalhadorCargoInicial __h "
				+ "                       where __h.trabalhador = t "
				+ "                          and __h.cargo = t.cargoInicial),"
				+ "                   _h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
				+ "),"
				// Essa query não deveria obter o primeiro enviado para o Audesp?
				+ "(select distinct coalesce(h.dataPosse, h.dataDocumento) "
				+ "   from HistoricoTrabalhadorCargoInicial h "
				+ "   where h.trabalhador = t "
				+ "       and h.cargo = t.cargoInicial"
				+ "       and coalesce(h.dataPosse, h.dataDocumento) = "
				+ "   (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
				+ "       from HistoricoTrabalhadorCargoInicial _h"
				+ "       where _h.trabalhador = t "
				+ "           and _h.cargo = t.cargoInicial)), "
				+ "t.dataAdmissao), "
				+ "t.tipoCargoInicial, "
				+ "t.tipoCargoInicial, "
				+ "c.formaProvimento, "
				+ (entidadeAudesp.isBotucatu() ? "coalesce(s.nome, u.nome), u.funcaoGovernoTceSp, " : "u.nome, u.funcaoGovernoTceSp, ")
				+ "c.natureza) "
				+ "from Trabalhador t "
				+ "left join t.cargoInicial c "
				+ "left join t.unidade u "
				+ "left join t.entidade e "
				+ "left join t.subdivisao s "
				+ "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
				+ "and c.enviarParaAudesp = true "
				+ "and t.situacao = :situacaoAtivo "
				+ "and t.dataAdmissao <= :dataAte "
				+ "and (t.pensionista = false OR t.pensionista is null) "
				+ "and ((t.tipoCargoInicial in (:tiposDeEfetivos)) or ((t.tipoCargoInicial = :tipoComissao) and (c.classificacaoAgentePolitico in (:classificacoesAgentePolitico)) and (t.cargoInicial <> t.cargoAtual))) "
				+ "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

		// Every page runs the whole query again with setFirstResult/setMaxResults, so the rows
		// come back in whatever order the database picks. There is no order by here, so a row can
		// repeat or be skipped between pages if the order shifts.
		return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
				.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
				.setParameter("dataAte", userOptions.getUltimoDiaMes())
				.setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
				.setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
				.setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
				.setParameter("tipoComissao", TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo())
				.setParameter("classificacoesAgentePolitico", Arrays.asList(ClassificacaoCargoAgentePolitico.VEREADOR, ClassificacaoCargoAgentePolitico.VICE_PREFEITO))
				.setFirstResult(firstResult)
				.setMaxResults(pageSize)
				.getResultList();
	}

	private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivosSubdivisao(final EntidadeAudesp entidadeAudesp, final int firstResult, final int pageSize) {
		String className = LotacaoAgentePublicoAudespVO.class.getName();

		// Each row here is one HistoricoTrabalhadorSubdivisao entry dated inside the month, so a
		// worker with two transfers in the month yields two rows. The post code is the last
		// initial-post record before the transfer, else the previous post of the first record
		// after it, else the current initial post.
		String sb
				= "select new " + className + "("
				+ "t.nome, "
				+ "coalesce("
				+ "(select coalesce(_h.cargo.cargoAudesp, _h.cargo.cargoPK.codigo) "
				+ "   from HistoricoTrabalhadorCargoInicial _h "
				+ "   where _h.trabalhador = t "
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
				+ "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
				+ "               from HistoricoTrabalhadorCargoInicial __h "
				+ "               where __h.trabalhador = t "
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
				+ "c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, "
				+ "t.documentosPessoais.cpf, "
				+ "coalesce("
				+ "(select max(case when ca is not null and ca.extincao.data is not null "
				+ "       then coalesce(t.dataExercicio, t.dataAdmissao) "
				+ "       else coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) end) "
				+ "   from HistoricoTrabalhadorCargoInicial _h "
				+ "   left join _h.cargoAnterior ca "
				+ "   where _h.trabalhador = t "
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))), "
				+ "t.dataExercicio, t.dataAdmissao) as dataExercicio, "
				+ "coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) as dataLotacao, "
				+ "t.tipoCargoInicial, "
				+ "t.tipoCargoInicial, "
				+ "c.formaProvimento, "
				+ "coalesce("
				+ "(select coalesce(_h.subdivisaoAnterior.nome, _h.subdivisao.nome) "
				+ "   from HistoricoTrabalhadorSubdivisao _h "
				+ "   where _h.trabalhador = t "
				+ "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))"
				+ "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = "
				+ "           (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) "
				+ "               from HistoricoTrabalhadorSubdivisao __h "
				+ "               where __h.trabalhador = t"
				+ "                   and coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))),"
				+ "s.nome, u.nome), "
				// lotacao
				// É colocado a mesma validação, como nas tabelas, no Audesp?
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
				+ "c.natureza) "
				+ "from HistoricoTrabalhadorSubdivisao h "
				+ "left join h.trabalhador t "
				+ "left join h.subdivisao s "
				+ "left join t.entidade e "
				+ "left join t.cargoInicial c "
				+ "left join t.unidade u "
				+ "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
				+ "and coalesce( "
				+ "(select _h.cargo.enviarParaAudesp "
				+ "   from HistoricoTrabalhadorCargoInicial _h "
				+ "   where _h.trabalhador = t "
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))"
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
				+ "and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) "
				+ "and t.dataAdmissao <= :dataAte "
				+ "and (t.pensionista = false OR t.pensionista is null)"
				+ "and coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) between :dataBase and :dataAte "
				+ "and t.tipoCargoInicial in (:tiposDeEfetivos) "
				+ "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

		// dataBase and dataAte bound both the transfer date and the dismissal check. A worker
		// dismissed on or after the first day of the month is still listed for transfers made that
		// month.
		return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
				.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
				.setParameter("dataBase", userOptions.getPrimeiroDiaMes())
				.setParameter("dataAte", userOptions.getUltimoDiaMes())
				.setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
				.setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
				.setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
				.setFirstResult(firstResult)
				.setMaxResults(pageSize)
				.getResultList();
	}

	private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivosComHistoricoInicial(final EntidadeAudesp entidadeAudesp, final int firstResult, final int pageSize) {
		String className = LotacaoAgentePublicoAudespVO.class.getName();
		// Each row is one HistoricoTrabalhadorCargoInicial entry whose possession date, or
		// document date when that is empty, falls in the month. The exercise date prefers the
		// record's own exercise date, then its possession date, then its document date.
		String sb = new StringBuilder()
				.append("select new ").append(className).append("(")
				.append("t.nome, ")
				.append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
				.append("t.documentosPessoais.cpf, ")
				.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
				.append("coalesce(h.dataPosse, h.dataDocumento), ")
				.append("t.tipoCargoInicial, ")
				.append("t.tipoCargoInicial, ")
				.append("c.formaProvimento, ")
				.append(entidadeAudesp.isBotucatu() ? "coalesce((select coalesce(_h.subdivisaoAnterior.nome, _h.subdivisao.nome) " +
						"   from HistoricoTrabalhadorSubdivisao _h " +
						"   where _h.trabalhador = t " +
						"       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento) " +
						"       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = " +
						"           (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) " +
						"               from HistoricoTrabalhadorSubdivisao __h " +
						"               where __h.trabalhador = t" +
						"                   and coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))), s.nome, u.nome), " +
						// O funcaoGovernoTceSp deveria olhar o historico em data anterior a data posse primeiro?
						"coalesce((select coalesce(_h.unidadeAnterior.funcaoGovernoTceSp, _h.unidadeAtual.funcaoGovernoTceSp) " +
						"   from HistoricoTrabalhadorUnidade _h " +
						"   where _h.trabalhador = t " +
						"   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento)) " +
						"   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = " +
						"   (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) " +
						"       from HistoricoTrabalhadorUnidade __h " +
						"       where __h.trabalhador = t " +
						"       and (coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))))), u.funcaoGovernoTceSp), "
						: "u.nome, u.funcaoGovernoTceSp, ")
				.append("c.natureza) ")
				.append("from HistoricoTrabalhadorCargoInicial h ")
				.append("left join h.trabalhador t ")
				.append("left join h.cargo c ")
				.append("left join h.cargoAnterior ca ")
				.append("left join t.unidade u ")
				.append("left join t.entidade e ")
				.append("left join t.subdivisao s ")
				.append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
				.append("and c.enviarParaAudesp = true ")
				.append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
				.append("and t.dataAdmissao <= :dataAte ")
				.append("and (t.pensionista = false OR t.pensionista is null)")
				.append("and coalesce(h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
				.append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
				// Colocar como no sql para o trabalhador com o pensionista verdadeiro pegar o último histórico e verificar se o cargo seu, do trabalhador, era reconhecido.
				.append("and ca.extincao.data is null ")
				.append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
				.toString();

		return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
				.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
				.setParameter("dataBase", userOptions.getPrimeiroDiaMes())
				.setParameter("dataAte", userOptions.getUltimoDiaMes())
				.setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
				.setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
				.setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
				.setFirstResult(firstResult)
				.setMaxResults(pageSize)
				.getResultList();
	}

	private List<LotacaoAgentePublicoAudespVO> getLotacoesDeEfetivos(final EntidadeAudesp entidadeAudesp, final int firstResult, final int pageSize) {
		// The constructor arguments must stay in this order and arity, because the same
		// LotacaoAgentePublicoAudespVO constructor is used by the other queries.
		String sb = new StringBuilder()
				// nao trocar isso, ou trocar todas, outros lugares utilizam isso
				.append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
				.append("t.nome, ")
				.append("coalesce(ci.cargoAudesp, ci.cargoPK.codigo), ")
				.append("t.documentosPessoais.cpf, ")
				.append("coalesce(t.dataExercicio, t.dataAdmissao), ")
				.append("t.dataAdmissao, ")
				.append("t.tipoCargoInicial, ")
				.append("t.tipoCargoInicial, ")
				.append("ci.formaProvimento, ")
				.append("u.nome, ")
				// o funcaoGovernoTceSp deveria ser novo?
				.append("u.funcaoGovernoTceSp, ")
				.append("ci.natureza) ")
				.append("from Trabalhador t ")
				.append("join t.entidade e ")
				.append("left join t.cargoInicial ci ")
				.append("left join t.unidade u ")
				.append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
				// Essa consulta não utiliza o campo livre.
				.append("and (ci.enviarParaAudesp = true) ")
				.append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ")
				.append("and (t.dataAdmissao <= :dataAte) ")
				.append("and (t.pensionista = false OR t.pensionista is null)")
				.append("and (t.tipoCargoInicial IN ('1', '3')) ")
				.append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
				.append("order by t.dataAdmissao")
				.toString();
		return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
				.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
				.setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
				.setParameter("dataAte", userOptions.getUltimoDiaMes())
				.setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
				.setFirstResult(firstResult)
				.setMaxResults(pageSize)
				.getResultList();
	}

	/**
	 * The same firstResult and pageSize are applied to each of the three sub-queries separately.
	 * One call can therefore return up to three times pageSize rows, and the rows come back
	 * grouped by source in this order.
	 */
	private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporarios(final EntidadeAudesp entidadeAudesp, final int firstResult, final int pageSize) {

		List<LotacaoAgentePublicoAudespVO> lotacoes = new ArrayList<>();
		lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosSemHistorico(entidadeAudesp, firstResult, pageSize));
		lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosComHistoricoAntesDataBase(entidadeAudesp, firstResult, pageSize));
		lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosComHistoricoDepoisDataBase(entidadeAudesp, firstResult, pageSize));
		return lotacoes;
	}
}
