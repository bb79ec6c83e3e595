/*
 * Looks up Vinculo entities through a container-injected JPA EntityManager, either directly by
 * composite key or, for autocomplete, by handing a code-or-name search on the given entidade to
 * AutoCompleteService.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.VinculoService;
import br.com.zalleto.sip.persistence.entity.Vinculo;
import br.com.zalleto.sip.persistence.entity.VinculoPK;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * NOT_SUPPORTED makes the container suspend any caller transaction, so both lookups run outside a
 * transaction.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class VinculoServiceImpl implements VinculoService {
    
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    
    @EJB
    private AutoCompleteService autoCompleteService;

    @Override
    public Vinculo findBy(VinculoPK pk) {
        
        // Returns null when no row matches the key.
        return em.find(Vinculo.class, pk);
    } 

    @Override
    public List<Vinculo> getLocalTrabalhoByCodigoNome(String entidade, String codigoOrNome) {
        // The search and the meaning of the fixed argument 6 both belong to AutoCompleteService;
        // this method only fixes the entity class to Vinculo.
        return autoCompleteService.getForAutocomplete(Vinculo.class, entidade, codigoOrNome, 6);
    }

}
