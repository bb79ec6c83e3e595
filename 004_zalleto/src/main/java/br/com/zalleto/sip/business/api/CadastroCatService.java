/*
 * Local EJB contract for Cat records: save and delete declare BusinessException, while
 * getCatFetched returns the Cat for a CatPK and declares no checked exception.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Cat;
import br.com.zalleto.sip.persistence.entity.CatPK;

import javax.ejb.Local;

@Local
public interface CadastroCatService {

    void deleteCat(CatPK pk) throws BusinessException;

    void saveCat(Cat entity) throws BusinessException;

    Cat getCatFetched(CatPK catPK);

}
