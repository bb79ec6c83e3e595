/*
 * Maps one row of SIPBH_SALDO, keyed by a six-part composite key (company, registro, referencia,
 * date, vigencia, event code) and carrying hour amounts, a percentage, a tipo and a manual-entry
 * flag. Only the embedded pk writes the key columns. The lazy many-to-one links to worker,
 * parameters, event, bases and referencia reuse those same columns read-only. The nested Builder
 * fills one shared instance step by step and defaults inseridoManual to true. Its
 * tipoByPorcentagem must run after horas and porcentagem, because it derives tipo and the sign of
 * the hours from them. Identity, hashing and toString rest on pk alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

/**
 * Representa a entidade BancoHoraMovimento.
 */
@Entity
@Table(name = "SIPBH_SALDO")
@Audited
public class BancoHoraMovimento implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The only writable source of EMPRESA, REGISTRO, REFERENCIA, DATA, VIGENCIA and EVENTO; every
	 * association below reads these columns through it.
	 */
	@EmbeddedId
	protected BancoHoraMovimentoPK pk;
	@Column(name = "PORCENTAGEM")
	private Double porcentagem;
	/**
	 * Builder.horas sets horasReal and horas to the same value, and Builder.horasReais then
	 * changes only horasReal.
	 */
	@Column(name = "HORAS_REAL")
	private Double horasReal;
	@Column(name = "HORAS")
	private Double horas;
	/**
	 * Read-only association: insertable and updatable are false, so assigning trabalhador never
	 * changes EMPRESA or REGISTRO; the key decides which worker is loaded.
	 */
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
	@ManyToOne(fetch = FetchType.LAZY)
	private Trabalhador trabalhador;
	@JoinColumn(name = "VIGENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(fetch = FetchType.LAZY)
	private BancoHorasParametros sipbhParametros;
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
	@ManyToOne(fetch = FetchType.LAZY)
	private Evento eventos;
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
		@JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)})
	@ManyToOne(fetch = FetchType.LAZY)
	private Bases bases;
	@JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(fetch = FetchType.LAZY)
	private Referencia referencia;

	/**
	 * 0 when a non-zero porcentagem was given and 1 otherwise, as set by
	 * Builder.tipoByPorcentagem; null if never set.
	 */
	@Column(name = "TIPO")
	private Integer tipo;

	/**
	 * Stored through the custom BooleanTypeSip Hibernate type; the plain constructors leave it
	 * null.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "INSERIDO_MANUAL")
	private Boolean inseridoManual;

	public BancoHoraMovimento() {
	}

	public BancoHoraMovimento(BancoHoraMovimentoPK pk) {
		this.pk = pk;
	}

	public BancoHoraMovimento(String entidade, String registro,
		int referencia, Date data, int vigencia, String evento) {
		this.pk = new BancoHoraMovimentoPK(entidade, registro,
			referencia, data, vigencia,
			evento);
	}

	public BancoHoraMovimentoPK getPk() {
		return pk;
	}

	public void setPk(BancoHoraMovimentoPK pk) {
		this.pk = pk;
	}

	public Double getPorcentagem() {
		return porcentagem;
	}

	public void setPorcentagem(Double porcentagem) {
		this.porcentagem = porcentagem;
	}

	public Double getHorasReal() {
		return horasReal;
	}

	public void setHorasReal(Double horasReal) {
		this.horasReal = horasReal;
	}

	public Double getHoras() {
		return horas;
	}

	public void setHoras(Double horas) {
		this.horas = horas;
	}

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	public BancoHorasParametros getSipbhParametros() {
		return sipbhParametros;
	}

	public void setSipbhParametros(BancoHorasParametros sipbhParametros) {
		this.sipbhParametros = sipbhParametros;
	}

	public Evento getEventos() {
		return eventos;
	}

	public void setEventos(Evento eventos) {
		this.eventos = eventos;
	}

	public Bases getBases() {
		return bases;
	}

	public void setBases(Bases bases) {
		this.bases = bases;
	}

	public Referencia getReferencia() {
		return referencia;
	}

	public void setReferencia(Referencia referencia) {
		this.referencia = referencia;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (pk != null ? pk.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof BancoHoraMovimento)) {
			return false;
		}
		BancoHoraMovimento other = (BancoHoraMovimento) object;
		if ((this.pk == null && other.pk != null) || (this.pk != null && !this.pk.equals(other.pk))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "BancoHoraMovimento [pk=" + pk + "]";
	}	

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	/**
	 * Fluent builder over a single instance created with an empty key, so referencia and vigencia
	 * stay 0 until set. build returns that same instance, not a copy, so builder calls made
	 * afterwards still change the returned object.
	 */
	public static class Builder {

		private BancoHoraMovimento m = new BancoHoraMovimento(new BancoHoraMovimentoPK());

		public Builder() {
			m.setInseridoManual(Boolean.TRUE);
		}

		public BancoHoraMovimento build() {
			return this.m;
		}

		public BancoHoraMovimento.Builder entidade(String entidade) {
			this.m.pk.setEntidade(entidade);
			return this;
		}

		public BancoHoraMovimento.Builder registro(String registro) {
			this.m.pk.setRegistro(registro);
			return this;
		}

		public BancoHoraMovimento.Builder referencia(int referencia) {
			this.m.pk.setReferencia(referencia);
			return this;
		}

		public BancoHoraMovimento.Builder data(Date data) {
			this.m.pk.setData(data);
			return this;
		}

		public BancoHoraMovimento.Builder vigencia(int vigencia) {
			this.m.pk.setVigencia(vigencia);
			return this;
		}

		public BancoHoraMovimento.Builder evento(String evento) {
			this.m.pk.setEvento(evento);
			return this;
		}

		/**
		 * Call horasReais after this if the real hours must differ from horas.
		 */
		public BancoHoraMovimento.Builder horas(double horas) {
			this.m.horas = horas;
			this.m.horasReal = horas;
			return this;
		}

		public BancoHoraMovimento.Builder horasReais(double horasReais) {
			this.m.horasReal = horasReais;
			return this;
		}

		public BancoHoraMovimento.Builder porcentagem(Double porcentagem) {
			this.m.porcentagem = porcentagem;
			return this;
		}

		/**
		 * Requires horas to be set first, since the negation unboxes it. Example: horas(2.5) with
		 * porcentagem 50.0 gives tipo 0 and keeps 2.5. With porcentagem null or 0.0 it gives tipo
		 * 1 and sets both horas and horasReal to -2.5, replacing any earlier horasReais. Another
		 * call on a tipo 1 movement flips the sign back.
		 */
		public BancoHoraMovimento.Builder tipoByPorcentagem() {
			// Both null and 0.0 count as no percentage here.
			if (this.m.porcentagem != null && this.m.porcentagem != 0) {
				this.m.tipo = 0;
			} else {
				this.m.tipo = 1;
			}
			// tipo 1: horas gravadas com sinal negativo
			if (this.m.tipo == 1) {
				this.m.horas = this.m.horasReal = this.m.horas * -1;
			}
			return this;
		}
	}

	public Boolean getInseridoManual() {
		return inseridoManual;
	}

	public void setInseridoManual(Boolean inseridoManual) {
		this.inseridoManual = inseridoManual;
	}

}
