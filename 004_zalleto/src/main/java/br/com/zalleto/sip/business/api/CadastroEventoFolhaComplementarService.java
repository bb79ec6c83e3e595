/*
 * Local EJB contract for EventoFolhaComplementar records: listing by TrabalhadorPK, saving,
 * deleting, and three separate validation calls.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.persistence.entity.EventoFolhaComplementar;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroEventoFolhaComplementarService {

    /**
     * Deletion takes a boxed Integer and declares plain Exception, unlike the save.
     */
    void deleteEventoFolhaComplementar(Integer pk) throws Exception;

    /**
     * The isNew flag comes from the caller, which must know whether the record is already stored.
     */
    void saveEventoFolhaComplementar(EventoFolhaComplementar entity, boolean isNew) throws BusinessException;

    List<EventoFolhaComplementar> getEventoFolhaComplementarByTrabalhadorPK(TrabalhadorPK trabalhadorPk);

    /**
     * Declares BusinessExceptionList rather than the BusinessException used by validateBeforeSave
     * and isDuplicate.
     */
    void validateEvento(EventoFolhaComplementar entity) throws BusinessExceptionList;

    /**
     * Returns void despite its name, so a duplicate can only be signalled through the declared
     * BusinessException.
     */
    void isDuplicate(EventoFolhaComplementar entity) throws BusinessException;

    void validateBeforeSave(EventoFolhaComplementar entity) throws BusinessException;
}
