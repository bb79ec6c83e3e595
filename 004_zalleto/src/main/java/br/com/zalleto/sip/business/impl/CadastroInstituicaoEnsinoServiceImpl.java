/*
 * Stateless EJB that saves and deletes teaching institutions through the sipwebPU entity manager.
 * A null codigo marks a new institution, which takes its code from the GEN_INSTITUICAO_ENSINO
 * generator and is persisted, while any other code is merged. Deletion needs a non-null code and a
 * row that exists.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroInstituicaoEnsinoService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.InstituicaoEnsino;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class CadastroInstituicaoEnsinoServiceImpl implements CadastroInstituicaoEnsinoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private GenIdService genIdService;

    @Override
    public void saveEnsino(InstituicaoEnsino ensino) throws NullEntityException, PrimaryKeyInUseException {
        // A null institution is rejected with the declared NullEntityException.
        if (ensino == null) {
            throw new NullEntityException();
        }
        // The generated code is set on the caller's object before persist, so it holds its new key
        // once the call returns.
        if (ensino.getCodigo() == null) {
            ensino.setCodigo((genIdService.getNext("GEN_INSTITUICAO_ENSINO").intValue()));
            em.persist(ensino);
        } else {
            // merge leaves ensino itself unmanaged; later edits to it need another save.
            em.merge(ensino);
        }
    }

    @Override
    public void deleteEnsino(Integer codigo) throws EntityNotFoundException, NullPrimaryKeyException {
        // A null code is rejected before the lookup.
        if (codigo == null) {
            throw new NullPrimaryKeyException();
        }
        // find returns null for an unknown code, which becomes EntityNotFoundException instead of
        // being ignored.
        final InstituicaoEnsino ensino = em.find(InstituicaoEnsino.class, codigo);
        if (ensino != null) {
            em.remove(ensino);
        } else {
            throw new EntityNotFoundException();
        }
    }

}
