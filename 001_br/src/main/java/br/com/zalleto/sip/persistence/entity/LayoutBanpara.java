/*
 * Maps table LAYOUTBANPARA, one row per entity code, with a year, a month, a sequence number and a
 * payment sequence; entity access goes through LayoutBancario.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.LayoutBancario;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "LAYOUTBANPARA")
@Audited
public class LayoutBanpara implements Serializable, LayoutBancario {

	@Id
	@Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
	private String entidade;

	/**
	 * Year and month are kept as text of four and two characters rather than as a date, so
	 * formatting such as a leading zero in the month is left to callers.
	 */
	@Column(length = 4)
	private String ano;

	@Column(length = 2)
	private String mes;

	@Column(name = "NUMSEQ", length = 6)
	private String numeroSequencia;

	/**
	 * Primitive short: a new instance holds 0, values are limited to -32768 through 32767, and the
	 * field cannot represent a missing value.
	 */
	@Column(name = "SEQ_PAGTO")
	private short sequenciaPagamento;

	private static final long serialVersionUID = 1L;

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public short getSequenciaPagamento() {
		return sequenciaPagamento;
	}

	public void setSequenciaPagamento(short seqPagto) {
		this.sequenciaPagamento = seqPagto;
	}

	@Override
	public String getEntidade() {
		return entidade;
	}

	@Override
	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getNumeroSequencia() {
		return numeroSequencia;
	}

	public void setNumeroSequencia(String numeroSequencia) {
		this.numeroSequencia = numeroSequencia;
	}

}
