/*
 * Persists a row that ties a PericiaResposta to a PericiaForm and is the parent of
 * PericiaSimaExame rows. Both links are written through the plain id columns periciaRespostaId and
 * periciaFormId. The matching object relations reuse those columns read-only, so setting only the
 * objects leaves the stored values unchanged. Equality and hash depend only on id, and
 * Objects.equals lets a null id compare without error.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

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
@Table(name = "PERICIA_SIMA")
@Audited
public class PericiaSima implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDPERICIASIMA", unique = true, nullable = false)
	private Integer id;

	/**
	 * Holds the PERICIARESPOSTA foreign key and, unlike IDFORMULARIO, is not declared non-null.
	 */
	@Column(name = "PERICIARESPOSTA")
	private Integer periciaRespostaId;

	@ManyToOne
	@JoinColumn(name = "PERICIARESPOSTA", referencedColumnName = "IDPERICIARESPOSTA", insertable = false, updatable = false)
	private PericiaResposta periciaResposta;

	@Column(name = "IDFORMULARIO", nullable = false)
	private Integer periciaFormId;

	/**
	 * optional=false lets the provider treat the form as always present; the value actually
	 * written comes from periciaFormId above.
	 */
	@ManyToOne(fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "IDFORMULARIO", referencedColumnName = "ID", nullable = false, insertable = false, updatable = false)
	private PericiaForm periciaForm;

	/**
	 * Inverse side: the periciaSima field of PericiaSimaExame owns this link.
	 */
	@OneToMany(mappedBy = "periciaSima", fetch = FetchType.LAZY)
	private List<PericiaSimaExame> periciaSimaExames;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public PericiaResposta getPericiaResposta() {
		return periciaResposta;
	}

	public void setPericiaResposta(PericiaResposta periciaResposta) {
		this.periciaResposta = periciaResposta;
	}

	public PericiaForm getPericiaForm() {
		return periciaForm;
	}

	public void setPericiaForm(PericiaForm periciaForm) {
		this.periciaForm = periciaForm;
	}

	public Integer getPericiaRespostaId() {
		return periciaRespostaId;
	}

	public void setPericiaRespostaId(Integer periciaRespostaId) {
		this.periciaRespostaId = periciaRespostaId;
	}

	public Integer getPericiaFormId() {
		return periciaFormId;
	}

	public void setPericiaFormId(Integer periciaFormId) {
		this.periciaFormId = periciaFormId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		PericiaSima that = (PericiaSima) o;
		return Objects.equals(id, that.id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	/**
	 * Includes the full PericiaResposta, whose own toString does not print periciaSimas, so the
	 * output does not loop back here.
	 */
	@Override
	public String toString() {
		return "PericiaSima{" +
				"id=" + id +
				", periciaRespostaId=" + periciaRespostaId +
				", periciaResposta=" + periciaResposta +
				", periciaFormId=" + periciaFormId +
				", periciaForm=" + periciaForm +
				'}';
	}
}
