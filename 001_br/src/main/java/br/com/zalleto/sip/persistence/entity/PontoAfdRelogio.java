/*
 * Maps a row of PONTO_AFD_RELOGIO to a JPA entity keyed by header id plus NSR through
 * PontoAfdRelogioPK, holding two timestamps for alteration and adjusted time. Equality and hash
 * code use only the key pair.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "PONTO_AFD_RELOGIO")
@IdClass(PontoAfdRelogioPK.class)
@EqualsAndHashCode(of = { "cabecalhoId", "nsr" })
@AllArgsConstructor
@Builder
@ToString(exclude = "cabecalho")
@Getter
@Setter
@NoArgsConstructor
public class PontoAfdRelogio implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@NotNull
	@Column(name = "CABECALHO")
	private Integer cabecalhoId;

	// Here nsr is primitive and cabecalhoId boxed, the reverse of PontoAfdEntidade;
	// PontoAfdRelogioPK mirrors this, and the types must stay matched.
	@Id
	@NotNull
	@Column(name = "NSR")
	private int nsr;

	@Column(name = "DATA_HORA_ALTERACAO")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataHoraAlteracao;

	@Column(name = "DATA_HORA_AJUSTADA")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataHoraAjustada;

	// Read-only view of the CABECALHO column, written only through cabecalhoId; it is excluded
	// from toString so logging skips the lazy load.
	@JoinColumn(name = "CABECALHO", referencedColumnName = "ID_PONTO_AFD_CABECALHO", insertable = false, updatable = false)
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private PontoAfdCabecalho cabecalho;
}
