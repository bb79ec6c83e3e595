/*
 * Composite key for a profile's permission on a form, built from two required int columns, PERFIL
 * and FORM, and compared by value.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

@Embeddable
public class PerfilPermissaoPK implements Serializable {

	private static final long serialVersionUID = 1L;
	@Basic(optional = false)
	@NotNull
	@Column(name = "PERFIL")
	private int perfil;
	@Basic(optional = false)
	@NotNull
	@Column(name = "FORM")
	private int form;

	public PerfilPermissaoPK() {
	}

	/**
	 * Sets both key parts at once; the no-argument constructor leaves both at 0.
	 */
	public PerfilPermissaoPK(int perfil, int form) {
		this.perfil = perfil;
		this.form = form;
	}

	public int getPerfil() {
		return perfil;
	}

	public void setPerfil(int perfil) {
		this.perfil = perfil;
	}

	public int getForm() {
		return form;
	}

	public void setForm(int form) {
		this.form = form;
	}

	@Override
	public int hashCode() {
		// The hash is the plain sum of the two ints, so keys (1,2) and (2,1) both hash to 3 while
		// equals still tells them apart; large values wrap on overflow.
		int hash = 0;
		hash += perfil;
		hash += form;
		return hash;
	}

	@Override
	public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof PerfilPermissaoPK)) {
			// A null argument fails the instanceof test and returns false here.
			return false;
		}
		PerfilPermissaoPK other = (PerfilPermissaoPK) object;
		if (this.perfil != other.perfil) {
			return false;
		}
		if (this.form != other.form) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PerfilPermissaoPK{" + "perfil=" + perfil + ", form=" + form + '}';
	}
}
