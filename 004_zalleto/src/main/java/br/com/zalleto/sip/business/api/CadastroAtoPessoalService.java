/*
 * Local EJB contract that searches AtoPessoal records by a numero string and returns every match
 * as a list.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.AtoPessoal;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroAtoPessoalService {

    List<AtoPessoal> getAtosPessoalByNumero(String numero);

}
