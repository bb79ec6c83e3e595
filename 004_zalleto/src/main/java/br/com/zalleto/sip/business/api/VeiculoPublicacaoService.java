package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.VeiculoPublicacao;

import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view. Returns the publication vehicles matching the given nome.
 */
@Local
public interface VeiculoPublicacaoService {

    List<VeiculoPublicacao> getVeiculoPublicacao(String nome);
}
