/*
 * Mutable holder with the same five inputs as RelatorioComunicadoFeriasParameters: a filter
 * selection, a month, a year kept as text, an entity and a payment-filter flag. Nothing is
 * validated or defaulted, so each field is null until its setter runs.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelatorioComunicadoLicencaPremioParameters {
	
	private FilterEntity filterEntity;
	private MesNomeEnum mes;
	private String ano;
	private EntidadeMinVo entidade;
	/**
	 * Boolean wrapper that stays null when unset, so check it before unboxing.
	 */
	private Boolean filtrarPagamentos;

	public FilterEntity getFilterEntity() {
		return filterEntity;
	}

	public void setFilterEntity(FilterEntity filterEntity) {
		this.filterEntity = filterEntity;
	}

	public MesNomeEnum getMes() {
		return mes;
	}

	public void setMes(MesNomeEnum mes) {
		this.mes = mes;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public EntidadeMinVo getEntidade() {
		return entidade;
	}

	public void setEntidade(EntidadeMinVo entidadeMinVo) {
		this.entidade = entidadeMinVo;
	}

	public Boolean getFiltrarPagamentos() {
		return filtrarPagamentos;
	}

	public void setFiltrarPagamentos(Boolean filtrarPagamentos) {
		this.filtrarPagamentos = filtrarPagamentos;
	}

}
