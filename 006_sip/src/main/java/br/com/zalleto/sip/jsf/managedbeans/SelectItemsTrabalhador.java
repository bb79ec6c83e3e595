/*
 * Exposes the constants of three enum types as arrays for views, each getter returning a new
 * values() array in declaration order; the class holds no state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoApresentado;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPrevidenciaConforme;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

public class SelectItemsTrabalhador {
	
	public TrabalhadorDocumentoApresentado[] getDocumentoApresentadoPeloTrabalhador(){
		return TrabalhadorDocumentoApresentado.values();
	} 
	
	public TrabalhadorSituacao[] getSituacao(){
		return TrabalhadorSituacao.values();
	}
	
	public TrabalhadorPrevidenciaConforme[] getTrabalhadorPrevidenciaConforme(){
		return TrabalhadorPrevidenciaConforme.values();
	}
}
