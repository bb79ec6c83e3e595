/*
 * Mutable bean holding one history entry's position code, document number, document date, classe
 * and nivel. CadastroPessoalAtivoVO.withHistorico reads all five and copies them into an
 * active-employee record.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import java.util.Date;

public class HistoricoDoTrabalhadorVO {

	private String cargo;
	private String numeroDocumentoDoCargo;
	private Date dataDocumentoDoCargo;
	private String classe;
	private String nivel;

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public String getNumeroDocumentoDoCargo() {
		return numeroDocumentoDoCargo;
	}

	public void setNumeroDocumentoDoCargo(String numeroDocumentoDoCargo) {
		this.numeroDocumentoDoCargo = numeroDocumentoDoCargo;
	}

	public Date getDataDocumentoDoCargo() {
		return dataDocumentoDoCargo;
	}

	/**
	 * The Date is kept by reference, and withHistorico hands that same reference to four fields,
	 * so mutating it afterwards changes all four.
	 */
	public void setDataDocumentoDoCargo(Date dataDocumentoDoCargo) {
		this.dataDocumentoDoCargo = dataDocumentoDoCargo;
	}

	public String getClasse() {
		return classe;
	}

	public void setClasse(String classe) {
		this.classe = classe;
	}

	public String getNivel() {
		return nivel;
	}

	public void setNivel(String nivel) {
		this.nivel = nivel;
	}
}
