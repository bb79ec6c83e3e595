/*
 * Local EJB contract that renders the maiores remunerações report as bytes and lists the
 * Referencia records that exist for a given ano.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoMaioresRemuneracoesParameters;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RelacaoMaioresRemuneracoesService {

    byte[] getRelacaoMaioresRemuneracoes(RelacaoMaioresRemuneracoesParameters parameters) throws BusinessException;

    /**
     * Declares no checked exception, unlike the report method.
     */
    List<Referencia> getReferenciaExistente(String ano);
}
