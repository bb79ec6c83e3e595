/*
 * Holds the inputs of an occurrence report: a date range, a filter, the entity and a minimum
 * count, each read and written through plain accessors with no checks.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelacaoDeOcorrenciasParameters {
	private Date periodoInicio;
	private Date periodoFim;
	private FilterEntity filterEntity;
	private EntidadeMinVo entidadeMinVo;
	/**
	 * Starts at 1. The setter accepts any Integer, including null or values below 1.
	 */
	private Integer quantidadeMinima = 1;
	

	public Date getPeriodoInicio() {
		return periodoInicio;
	}

	public void setPeriodoInicio(Date periodoInicio) {
		this.periodoInicio = periodoInicio;
	}

	public Date getPeriodoFim() {
		return periodoFim;
	}

	public void setPeriodoFim(Date periodoFim) {
		this.periodoFim = periodoFim;
	}

	public FilterEntity getFilterEntity() {
		return filterEntity;
	}

	public void setFilterEntity(FilterEntity filterEntity) {
		this.filterEntity = filterEntity;
	}

	public EntidadeMinVo getEntidadeMinVo() {
		return entidadeMinVo;
	}

	public void setEntidadeMinVo(EntidadeMinVo entidadeMinVo) {
		this.entidadeMinVo = entidadeMinVo;
	}

	public Integer getQuantidadeMinima() {
		return quantidadeMinima;
	}

	public void setQuantidadeMinima(Integer quantidadeMinima) {
		this.quantidadeMinima = quantidadeMinima;
	}

}
