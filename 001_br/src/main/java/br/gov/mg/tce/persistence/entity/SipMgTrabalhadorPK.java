/*
 * Key of SipMgTrabalhador: company (EMPRESA) and worker registration (REGISTRO), the columns
 * Trabalhador joins on.
 */
package br.gov.mg.tce.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Embeddable
public class SipMgTrabalhadorPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Size(max = 3)
	@Column(name = "EMPRESA")
	private String entidade;

	@Size(max = 6)
	@Column(name = "REGISTRO")
	private String registro;
}
