/*
 * Declares the local contract for LocalPublicacao and VeiculoPublicacao records: each is saved
 * with an isInclusao flag that separates insert from update, and each is deleted by an int code.
 * Both kinds can also be listed.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.LocalPublicacao;
import br.com.zalleto.sip.persistence.entity.VeiculoPublicacao;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroPublicacaoService {

    void saveLocalPublicacao(LocalPublicacao localPublicacao, boolean isInclusao) throws BusinessException;

    void deleteLocalPublicacao(int codLocalPublicacao) throws BusinessException;

    List<LocalPublicacao> getLocaisPublicacoesByCodigoNome(String codigoOuNome);

    void saveVeiculoPublicacao(VeiculoPublicacao veiculoPublicacao, boolean isInclusao) throws BusinessException;

    void deleteVeiculoPublicacao(int codVeiculoPublicacao) throws BusinessException;

    /**
     * Returns a primitive int code for a new VeiculoPublicacao; LocalPublicacao has no such method
     * here.
     */
    int getNextVeiculoPublicacaoCodigo();

    /**
     * Despite the general name, it returns only VeiculoPublicacao records; getAllLocalPublicacao
     * covers the other kind.
     */
    List<VeiculoPublicacao> findAll();

    List<LocalPublicacao> getAllLocalPublicacao();
    
}
