/*
 * Local EJB interface that maps a CEP to an address and an address back to a CEP. Both methods may
 * throw any checked Exception.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.cep.EnderecoConsultaCep;
import br.com.zalleto.sip.persistence.entity.Endereco;

import javax.ejb.Local;

@Local
public interface CadastroCepService {

    EnderecoConsultaCep getEnderecoByCep(String cep) throws Exception;

    String getCepByEndereco(Endereco end) throws Exception;

}
