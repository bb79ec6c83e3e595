/*
 * Composite primary key embedded in BancoHoraMovimento, holding company, registro, referencia,
 * date, vigencia and event code. equals compares all six fields and hashCode combines all six, so
 * two keys match in maps and sets exactly when every field is equal.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Chave primaria da entidade BancoHoraMovimento
 */
@Embeddable
public class BancoHoraMovimentoPK implements Serializable {

	private static final long serialVersionUID = -5512580160699773686L;
	/**
	 * Size limits are bean-validation rules, applied only when validation runs; they do not trim
	 * or pad the value.
	 */
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESA")
	private String entidade;
	@NotNull
	@Size(min = 1, max = 6)
	@Column(name = "REGISTRO")
	private String registro;
	@NotNull
	@Column(name = "REFERENCIA")
	private int referencia;
	/**
	 * Mapped as a date-only column; equals compares it with Date.equals, that is by millisecond
	 * time.
	 */
	@NotNull
	@Column(name = "DATA")
	@Temporal(TemporalType.DATE)
	private Date data;
	@NotNull
	@Column(name = "VIGENCIA")
	private int vigencia;
	@NotNull
	@Size(min = 1, max = 4)
	@Column(name = "EVENTO")
	private String evento;

	public BancoHoraMovimentoPK() {

	}

	public BancoHoraMovimentoPK(String entidade, String registro,
		int referencia, Date data, int vigencia, String evento) {
		this.entidade = entidade;
		this.registro = registro;
		this.referencia = referencia;
		this.data = data;
		this.vigencia = vigencia;
		this.evento = evento;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public int getReferencia() {
		return referencia;
	}

	public void setReferencia(int referencia) {
		this.referencia = referencia;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public int getVigencia() {
		return vigencia;
	}

	public void setVigencia(int vigencia) {
		this.vigencia = vigencia;
	}

	public String getEvento() {
		return evento;
	}

	public void setEvento(String evento) {
		this.evento = evento;
	}

	/**
	 * Field hashes are added, and int overflow wraps silently. Because addition ignores order,
	 * referencia 3 with vigencia 5 hashes the same as referencia 5 with vigencia 3, while equals
	 * still tells the two keys apart.
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (entidade != null ? entidade.hashCode() : 0);
		hash += (registro != null ? registro.hashCode() : 0);
		hash += referencia;
		hash += (data != null ? data.hashCode() : 0);
		hash += vigencia;
		hash += (evento != null ? evento.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof BancoHoraMovimentoPK)) {
			return false;
		}
		BancoHoraMovimentoPK other = (BancoHoraMovimentoPK) object;
		// A null field matches only null; otherwise String.equals decides, and the same pattern
		// repeats for registro, data and evento.
		if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
			return false;
		}
		if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
			return false;
		}
		if (this.referencia != other.referencia) {
			return false;
		}
		if ((this.data == null && other.data != null) || (this.data != null && !this.data.equals(other.data))) {
			return false;
		}
		if (this.vigencia != other.vigencia) {
			return false;
		}
		if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "BancoHoraMovimentoPK [entidade=" + entidade + ", registro=" + registro + ", referencia=" + referencia
			+ ", data=" + data + ", vigencia=" + vigencia + ", evento=" + evento + "]";
	}

}
