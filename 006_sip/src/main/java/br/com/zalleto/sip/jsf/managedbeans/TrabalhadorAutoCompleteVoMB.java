/*
 * Serializable holder for a single TrabalhadorAutocompleteVo selection, read and replaced only
 * through its getter and setter.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.vo.TrabalhadorAutocompleteVo;

import java.io.Serializable;

public class TrabalhadorAutoCompleteVoMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private TrabalhadorAutocompleteVo selected;

	public TrabalhadorAutocompleteVo getSelected() {
		return selected;
	}

	public void setSelected(TrabalhadorAutocompleteVo selected) {
		this.selected = selected;
	}
}
