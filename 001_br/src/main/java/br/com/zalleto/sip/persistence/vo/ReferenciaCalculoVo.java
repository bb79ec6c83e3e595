/*
 * Extends ReferenciaMinVo with a closing date from the constructor, and passes every argument,
 * the closing date too, to the parent unchanged.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;

import java.util.Date;

/**
 * equals and hashCode come from the parent and look only at codigo and the exact class, so
 * dataFechamento never affects them.
 */
public class ReferenciaCalculoVo extends ReferenciaMinVo {

	private final Date dataFechamento;

	public ReferenciaCalculoVo(int codigo, String entidade, String ano, String mesCodigo, ReferenciaTipo tipo, Date dataPagamento, Date primeiroDia, Date ultimoDia, Date primeiroDiaFrequencia, Date ultimoDiaFrequencia, Date dataFechamento, Boolean encerrada) {
		super(codigo, entidade, ano, mesCodigo, tipo, dataPagamento, dataFechamento, primeiroDia, ultimoDia, primeiroDiaFrequencia, ultimoDiaFrequencia, encerrada);
		this.dataFechamento = dataFechamento;
	}

	public Date getDataFechamento() {
		return dataFechamento;
	}
}
