/*
 * TCE-MG data of a Cargo in SIPMG_CARGO: the schooling requirement code (RequisitoCargoTceMg). It
 * shares the Cargo key (EMPRESA, CODIGO) through @MapsId, so the cargo must be set before saving.
 */
package br.gov.mg.tce.persistence.entity;

import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoPK;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@Entity
@Table(name = "SIPMG_CARGO")
public class SipMgCargo implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private CargoPK id;

	@MapsId
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
		@JoinColumn(name = "CODIGO", referencedColumnName = "CODIGO")})
	@ToString.Exclude
	@EqualsAndHashCode.Exclude
	private Cargo cargo;

	/**
	 * RequisitoCargoTceMg code; RequisitoCargoTceMg.getBy turns it into the constant.
	 */
	@Column(name = "REQUISITO")
	private Integer requisito;
}
