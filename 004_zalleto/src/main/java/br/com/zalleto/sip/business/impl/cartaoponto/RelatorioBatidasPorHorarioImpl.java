/*
 * Builds a PDF report of clock punches for one entity over a date period. getBy takes the JPQL
 * text from RelacaoBatidasPorHorarioVo.buildQueryBy and wraps it in a FilterQueryBuilder that also
 * applies the user's filter entity. It binds the entity code, the period bounds, the above-limit
 * flag and the tolerance in minutes, then passes the result list as beans to the Jasper template
 * together with the entity and the period.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasPorHorarioParams;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasPorHorarioVo;

import java.io.File;
import java.io.IOException;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import net.sf.jasperreports.engine.JRException;

/**
 * No container transaction is used, so the query and the export run outside any transaction.
 */
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
@LocalBean
public class RelatorioBatidasPorHorarioImpl {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	public File getBy(RelacaoBatidasPorHorarioParams params, FilterEntity filterEntity, EntidadeMinVo entidade) throws BusinessException, IOException, JRException {
		FilterQueryBuilder filterBuilder = new FilterQueryBuilder(filterEntity, em);
		Query query = filterBuilder.query(RelacaoBatidasPorHorarioVo.buildQueryBy(params.getOrderBy(), params.getTiposBatida(), params.isExibirSomenteAcimaLimite()))
				.addParameter("entidadeCodigo", entidade.getCodigo())
				.addParameter("periodoInicio", params.getPeriodoInicio())
				.addParameter("periodoFim", params.getPeriodoFim())
				.addParameter("exibirAcimaLimite", params.isExibirSomenteAcimaLimite())
				.addParameter("limiteToleranciaMinutos", params.getMinutosLimite())
				.build();
		
		// The four hour-window limits are bound only when the flag is false and punch types are
		// chosen. Only the query text built for that case declares those named parameters, because
		// JPA throws IllegalArgumentException when setParameter names a parameter the query lacks.
		if(!params.isExibirSomenteAcimaLimite() && params.getTiposBatida() != null && !params.getTiposBatida().isEmpty()) {
			query.setParameter("horarioInicioLimiteMenor", params.getHorarioInicioLimiteMenor());
			query.setParameter("horarioInicioLimiteMaior", params.getHorarioInicioLimiteMaior());
			query.setParameter("horarioFimLimiteMenor", params.getHorarioFimLimiteMenor());
			query.setParameter("horarioFimLimiteMaior", params.getHorarioFimLimiteMaior());
		}


		// Each result row becomes a report bean. ENTIDADE, PERIODO_INICIO and PERIODO_FIM are
		// report parameters that the template reads by those exact names, and the exported PDF is
		// returned as a File.
		return new ReportBuilder("reports/relacao-batidas-por-horario")
				.beans(query.getResultList())
				.addParameter("ENTIDADE", entidade)
				.addParameter("PERIODO_INICIO", params.getPeriodoInicio())
				.addParameter("PERIODO_FIM", params.getPeriodoFim())
				.build().exportToPdfFile();
	}

}
