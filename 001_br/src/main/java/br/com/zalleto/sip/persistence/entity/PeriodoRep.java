/*
 * Maps rows of PERIODO_REP, each a named period with a number, a company code, a jornada, two time
 * strings and a days string, all kept as raw column values. The two queries filter by company and,
 * in the second, also by jornada.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PERIODO_REP")
public class PeriodoRep implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Passing '000' as entidadeId makes the OR true for every row, so periods of all companies are
	 * returned; any other value restricts the result to that empresa.
	 */
	public static final String FIND_PERIODO_ALL = "SELECT p FROM PeriodoRep p WHERE (p.empresa = :entidadeId OR :entidadeId = '000') ";
	/**
	 * Uses the same company rule as FIND_PERIODO_ALL and narrows the result to the jornada passed
	 * as jornadaId.
	 */
	public static final String FIND_PERIODO_BY_JORNADA = "SELECT p FROM PeriodoRep p WHERE (p.empresa = :entidadeId OR :entidadeId = '000') AND p.jornada = :jornadaId ";

	/**
	 * A String key with no generation strategy, so it must be set before persisting.
	 */
	@Id
	private String id;

	@Column(name = "NUMERO")
	private Integer numero;

	@Column(name = "EMPRESA")
	private String empresa;

	@Column(name = "JORNADA")
	private Integer jornada;

	@Column(name = "NOME")
	private String nome;

	@Column(name = "HORAA")
	private String horaa;

	@Column(name = "HORAB")
	private String horab;

	@Column(name = "DIAS")
	private String dias;

	/**
	 * JPA needs this no-argument constructor to instantiate the entity.
	 */
	public PeriodoRep() {
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public Integer getNumero() {
		return numero;
	}

	public void setNumero(Integer numero) {
		this.numero = numero;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public Integer getJornada() {
		return jornada;
	}

	public void setJornada(Integer jornada) {
		this.jornada = jornada;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getHoraa() {
		return horaa;
	}

	public void setHoraa(String horaa) {
		this.horaa = horaa;
	}

	public String getHorab() {
		return horab;
	}

	public void setHorab(String horab) {
		this.horab = horab;
	}

	public String getDias() {
		return dias;
	}

	public void setDias(String dias) {
		this.dias = dias;
	}

}
