/*
 * Composite key for PontoAfdEntidade; JPA compares keys through the Lombok equals and hashCode
 * built from both fields.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class PontoAfdEntidadePK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Getter
	@Setter
	private int cabecalhoId;

	@Getter
	@Setter
	private Integer nsr;
}
