/*
 * Composite key for PontoAfdRelogio; both fields feed the Lombok equals and hashCode that JPA uses
 * to identify rows.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class PontoAfdRelogioPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Getter
	@Setter
	private Integer cabecalhoId;

	@Getter
	@Setter
	private int nsr;

}
