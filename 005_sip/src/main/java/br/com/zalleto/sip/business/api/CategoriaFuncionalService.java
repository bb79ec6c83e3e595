/*
 * Local EJB interface for CategoriaFuncional lookups by composite key or by entidade string. Only
 * the key lookup declares the checked BusinessException, so callers must handle it there alone.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncionalPK;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CategoriaFuncionalService {

    public CategoriaFuncional findBy(CategoriaFuncionalPK pk) throws BusinessException;

    public List<CategoriaFuncional> findBy(String entidade);
	
}
