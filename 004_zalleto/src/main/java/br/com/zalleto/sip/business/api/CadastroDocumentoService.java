/*
 * Local EJB contract for TipoDocumento and TipoDocumentoLegal: listing, saving and deleting both.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.TipoDocumento;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroDocumentoService {

    List<TipoDocumentoLegal> getTipoDocumentosLegais(String value);

    void delete(TipoDocumentoLegal tipoDocLegal);

    void deleteTipoDocumento(int id) throws BusinessException;

    /**
     * The add and overrideAudespValidation flags and the caller's UserSpace go with every save. UserSpace has no
     * import, so it belongs to this same package.
     */
    void saveTipoDocumentoLegal(TipoDocumentoLegal tipoDocumentoLegal, UserSpace userSpace, boolean add, boolean overrideAudespValidation) throws BusinessException;

    /**
     * Declares only PrimaryKeyInUseException, and isNew is chosen by the caller.
     */
    void save(TipoDocumento doc, boolean isNew) throws PrimaryKeyInUseException;

    List<TipoDocumentoLegal> getAllTipoDocumentoLegal();
}
