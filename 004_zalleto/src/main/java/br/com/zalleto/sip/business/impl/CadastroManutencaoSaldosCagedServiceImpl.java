/*
 * A stateless EJB that saves and deletes Caged records through the "sipwebPU" EntityManager.
 * Saving rejects a null record. On create it requires both ano and mes in the key and then
 * persists; otherwise it merges. Deleting merges first so the instance is managed, then removes
 * it, and reports any failure as a BusinessException with a fixed message.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroManutencaoSaldosCagedService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.Caged;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class CadastroManutencaoSaldosCagedServiceImpl implements CadastroManutencaoSaldosCagedService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    @Override
    public void saveManutencaoCaged(Caged caged, boolean isCreate) throws BusinessException {

        if (caged == null) {
            throw new NullEntityException();
        }

        // On create, a key without ano or mes is reported through PrimaryKeyInUseException. No
        // lookup for an existing key precedes persist.
        if (isCreate) {
            if (caged.getCagedPK().getAno() == null || caged.getCagedPK().getMes() == null) {
                throw new PrimaryKeyInUseException();
            }
            em.persist(caged);
        } else {
            em.merge(caged);
        }
    }

    @Override
    public void deletarCaged(Caged caged) throws BusinessException {
        try {
            // merge turns a detached Caged into a managed one that remove accepts. Any exception
            // is replaced by one fixed message, without the original cause attached.
            em.remove(em.merge(caged));
        } catch (Exception e) {
            throw new BusinessException("Ocorreu um erro ao excluir o registro");
        }
    }
}
