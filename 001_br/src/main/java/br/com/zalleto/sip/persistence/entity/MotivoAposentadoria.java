/*
 * Maps MOTIVOS_APOSENTADORIA, the retirement reasons, each keyed by a two-character code. Each
 * reason carries a name, a read-only link to a Causa and an AUDESP retirement-type number. That
 * number is stored as an Integer but is read back as a TipoAposentadoriaAudesp value. Aposentado
 * rows reference a reason, and equality follows the code alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.gov.sp.tce.persistence.entity.TipoAposentadoriaAudesp;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "MOTIVOS_APOSENTADORIA")
public class MotivoAposentadoria implements Serializable {

	@Id
	@Column(unique = true, nullable = false, length = 2)
	private String codigo;

	@Column(length = 201)
	private String nome;

	/**
	 * The CAUSA column is neither inserted nor updated through this mapping, so setCausa does not
	 * persist a change.
	 */
	@JoinColumn(name = "CAUSA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(fetch = FetchType.LAZY)
	private Causa causa;

	@Column(name = "TIPO_APOS_AUDESP")
	private Integer tipoAposAudesp;

	@OneToMany(mappedBy = "motivoAposentadoria", fetch = FetchType.LAZY)
	private List<Aposentado> aposentadoList;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Causa getCausa() {
		return causa;
	}

	public void setCausa(Causa causa) {
		this.causa = causa;
	}

	public void setTipoAposAudesp(Integer tipoAposAudesp) {
		this.tipoAposAudesp = tipoAposAudesp;
	}

	/**
	 * The getter does not return the stored Integer: it converts it through
	 * TipoAposentadoriaAudesp.getBy each time it is called.
	 */
	public TipoAposentadoriaAudesp getTipoAposAudesp() {
		return TipoAposentadoriaAudesp.getBy(tipoAposAudesp);
	}

	public List<Aposentado> getAposentadoList() {
		return aposentadoList;
	}

	public void setAposentadoList(List<Aposentado> aposentadoList) {
		this.aposentadoList = aposentadoList;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		MotivoAposentadoria that = (MotivoAposentadoria) o;
		// Two reasons with the same code are equal regardless of name or cause.
		return Objects.equals(codigo, that.codigo);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigo);
	}
}
