/*
 * Builds a JPQL query that sums movement quantities and values per event across a Referencia, for
 * proventos ('P') or descontos ('D'). Fluent setters configure the filters. The first build
 * assembles the JPQL text, creates the Query and binds the fixed parameters; later calls reuse
 * that Query and only rebind natureza and the groupBy parameters. Filter changes made after the
 * first build therefore take effect only with refresh true. When groupBy is non-empty, rcfp must
 * be set.
 */
package br.com.zalleto.sip.business.util.builder;

import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.SituacaoReferencia;
import br.com.zalleto.sipweb.vo.ResumoContabilFolhaPagamentoVo;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;

public class RCFPMovimentoQueryBuilder {

	private EntityManager em;
	private Query query;
	private StringBuilder sb;
	private String mes;
	private String ano;
	private boolean rateio;
	private Character natureza;
	/**
	 * Only divisao, subdivisao, unidade, vinculo and matricula add filters; other entries are
	 * ignored.
	 */
	private String[] groupBy;
	private String entidadeCodigo;
	private boolean exibirTodasEntidades;
	private boolean considerarTodoOExercicio;
	private boolean exibirEventosBaseCalculo;
	private ReferenciaTipo[] referenciasTipos;
	private ResumoContabilFolhaPagamentoVo rcfp;

	public RCFPMovimentoQueryBuilder(EntityManager em) {
		this.em = em;
		this.sb = new StringBuilder();
	}

	public Query buildProventos() {
		return buildProventos(false);
	}

	public Query buildDescontos() {
		return buildDescontos(false);
	}

	public Query buildProventos(boolean refresh) {
		this.natureza = 'P';
		return build(refresh);
	}

	public Query buildDescontos(boolean refresh) {
		this.natureza = 'D';
		return build(refresh);
	}

	private Query build(boolean refresh) {
		
		// Rebuilds on request, on first use or when the buffer is empty; buildProventos followed
		// by buildDescontos otherwise shares one Query with only natureza changed.
		if (refresh || query == null || sb.toString().isEmpty()) {
			buildJPQL();
			query = em.createQuery(sb.toString());
			setDefaultParameters();
		}

		// groupBy values are rebound on every call, so a new rcfp takes effect without refresh.
		setGroupByParameters();
		query.setParameter("natureza", this.natureza);
		return query;
	}

	/**
	 * Each binding mirrors a condition in buildJPQL; if they diverge, JPA rejects the unknown
	 * parameter.
	 */
	private void setDefaultParameters() {

		if (!exibirTodasEntidades) {
			query.setParameter("entidadeCodigo", this.entidadeCodigo);
		}
		if (!considerarTodoOExercicio) {
			query.setParameter("mes", this.mes);
		}

		query.setParameter("ano", this.ano);
		query.setParameter("referenciaSituacao", SituacaoReferencia.NORMAL);

		// When all types are selected, both the IN clause and its parameter are left out.
		if (!ReferenciaTipo.isTodosSelecionados(this.referenciasTipos)) {
			query.setParameter("referenciasTipos", ReferenciaTipo.getCodigoList(referenciasTipos));
		}
	}

	private void setGroupByParameters() {

		if (groupBy != null && groupBy.length > 0) {

			if (ArrayUtils.contains(groupBy, "divisao")) {
				query.setParameter("divisaoCodigo", this.rcfp.getDivisaoCodigo());
			}
			if (ArrayUtils.contains(groupBy, "subdivisao")) {
				query.setParameter("subdivisaoCodigo", this.rcfp.getSubdivisaoCodigo());
			}
			if (ArrayUtils.contains(groupBy, "unidade")) {
				query.setParameter("unidadeCodigo", this.rcfp.getUnidadeCodigo());
			}
			if (ArrayUtils.contains(groupBy, "vinculo")) {
				query.setParameter("vinculoCodigo", this.rcfp.getVinculoCodigo());
			}
			if (ArrayUtils.contains(groupBy, "matricula")) {
				query.setParameter("matricula", this.rcfp.getMatricula());
			}
		}
	}

	private void buildJPQL() {

		// Clearing the buffer stops a refresh from appending a second query.
		sb.setLength(0);
		sb.append("SELECT NEW \n");
		sb.append("br.com.zalleto.sipweb.vo.");
		sb.append("ResumoContabilFolhaPagamentoMovimentoVo( \n");
		sb.append("m.eventoCodigo, \n");
		sb.append("e.nome, \n");
		sb.append("m.classificacao, \n");
		sb.append("m.classificacaoContabil, \n");
		sb.append("m.descontarDoTotalAEmpenhar, \n");
		sb.append("SUM(m.quantidade), \n");
		sb.append("SUM(m.valor), \n");
		sb.append("COUNT(m.eventoCodigo) ) \n");
		sb.append("FROM Referencia r \n");
		// rateio switches both joins to the rateio lists.
		if (!rateio) {
			sb.append("LEFT JOIN r.basesList b \n");
		} else {
			sb.append("LEFT JOIN r.basesRateioList b \n");
		}
		sb.append("LEFT JOIN b.trabalhador t \n");
		if (!rateio) {
			sb.append("LEFT JOIN t.movimentoList m \n");
		} else {
			sb.append("LEFT JOIN t.movimentoRateioList m \n");
		}
		sb.append("LEFT JOIN m.evento e \n");

		sb.append("WHERE \n");
		if (this.exibirTodasEntidades) {
			// Comparing with '000' admits every entity code that sorts above "000".
			sb.append("r.entidadeCodigo > '000' \n");
		} else {
			sb.append("r.entidadeCodigo = :entidadeCodigo \n");
		}
		sb.append("AND (m.referenciaCodigo = r.codigo) \n");
		sb.append("AND r.mes.mesPK.ano = :ano \n");
		// COALESCE treats a null situacao as 0 before the comparison with NORMAL.
		sb.append("AND COALESCE(r.situacao, 0) = :referenciaSituacao \n");

		if (!considerarTodoOExercicio) {
			sb.append("AND r.mes.mesPK.mes = :mes \n");
		}

		if (!ReferenciaTipo.isTodosSelecionados(this.referenciasTipos)) {
			sb.append("AND r.tipo IN (:referenciasTipos) \n");
		}

		sb.append("AND m.natureza = :natureza \n");

		if (!exibirEventosBaseCalculo) {
			// Classifications 03, 08 and 22 are excluded unless exibirEventosBaseCalculo is set.
			sb.append("AND m.classificacao NOT IN ('03','08','22') \n");
		}

		if (groupBy != null && groupBy.length > 0) {
			if (ArrayUtils.contains(groupBy, "divisao")) {
				sb.append("AND (b.divisaoCodigo = :divisaoCodigo)");
			}
			if (ArrayUtils.contains(groupBy, "subdivisao")) {
				sb.append("AND (b.subdivisaoCodigo = :subdivisaoCodigo)");
			}
			if (ArrayUtils.contains(groupBy, "unidade")) {
				sb.append("AND (b.unidadeCodigo = :unidadeCodigo)");
			}
			if (ArrayUtils.contains(groupBy, "vinculo")) {
				sb.append("AND (b.vinculoCodigo = :vinculoCodigo)");
			}
			if (ArrayUtils.contains(groupBy, "matricula")) {
				sb.append("AND (t.matricula = :matricula)");
			}
		}

		// Groups by position on the five non-aggregated fields of the constructor expression.
		sb.append("GROUP BY 1,2,3,4,5 \n");
		sb.append("ORDER BY 1");
	}

	public RCFPMovimentoQueryBuilder rateio(boolean rateio) {
		this.rateio = rateio;
		return this;
	}

	public RCFPMovimentoQueryBuilder exibirTodasEntidades(boolean exibirTodasEntidades) {
		this.exibirTodasEntidades = exibirTodasEntidades;
		return this;
	}

	public RCFPMovimentoQueryBuilder considerarTodoOExercicio(boolean considerarTodoOExercicio) {
		this.considerarTodoOExercicio = considerarTodoOExercicio;
		return this;
	}

	public RCFPMovimentoQueryBuilder groupBy(String[] groupBy) {
		this.groupBy = groupBy;
		return this;
	}

	public RCFPMovimentoQueryBuilder referenciasTipos(ReferenciaTipo[] referenciasTipos) {
		this.referenciasTipos = referenciasTipos;
		return this;
	}

	public RCFPMovimentoQueryBuilder entidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
		return this;
	}

	public RCFPMovimentoQueryBuilder mes(String mes) {
		this.mes = mes;
		return this;
	}

	public RCFPMovimentoQueryBuilder ano(String ano) {
		this.ano = ano;
		return this;
	}

	public RCFPMovimentoQueryBuilder rcfp(ResumoContabilFolhaPagamentoVo rcfp) {
		this.rcfp = rcfp;
		return this;
	}
}
