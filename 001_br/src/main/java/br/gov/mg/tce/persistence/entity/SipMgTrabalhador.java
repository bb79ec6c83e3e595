/*
 * JPA entity for one row of table SIPMG_TRABALHADOR, identified by an embedded composite key;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package br.gov.mg.tce.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import lombok.Data;

@Data
@Entity
@Table(name = "SIPMG_TRABALHADOR")
public class SipMgTrabalhador implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private SipMgTrabalhadorPK sipMgTrabalhadorPK;

	/**
	 * Bean Validation rejects values longer than 15 characters.
	 */
	@Column(name = "REGISTRO_TCE")
	@Size(max = 15)
	private String registroTce;

	@Column(name = "EXERCE_SALA_AULA")
	private Integer exerceSalaAula;
}
