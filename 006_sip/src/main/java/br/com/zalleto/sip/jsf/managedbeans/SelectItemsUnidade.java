/*
 * Returns every FonteRecursoUnidade constant as a new array on each call.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.FonteRecursoUnidade;

public class SelectItemsUnidade {
	
	public FonteRecursoUnidade[] getFonteRecursoUnidade(){
		return FonteRecursoUnidade.values();
	}
}
