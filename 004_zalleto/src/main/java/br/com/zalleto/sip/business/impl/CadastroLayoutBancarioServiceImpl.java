/*
 * Stateless EJB that stores and loads per-bank layout settings, where each bank type is a
 * LayoutBancario entity keyed by an entity code. Saving merges whatever layout subtype it
 * receives. Every typed getter runs outside any container transaction and hands its class to the
 * generic getLayoutBancario. That method returns the stored row or, when none exists, a fresh
 * unsaved instance with only its entidade set. Callers therefore always get a layout to fill in
 * and later pass to saveLayoutBancario.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroLayoutBancarioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.api.LayoutBancario;
import br.com.zalleto.sip.persistence.entity.LayoutAmazonia;
import br.com.zalleto.sip.persistence.entity.LayoutBancoReal;
import br.com.zalleto.sip.persistence.entity.LayoutBandepe;
import br.com.zalleto.sip.persistence.entity.LayoutBanese;
import br.com.zalleto.sip.persistence.entity.LayoutBanespa;
import br.com.zalleto.sip.persistence.entity.LayoutBanpara;
import br.com.zalleto.sip.persistence.entity.LayoutBanrisul;
import br.com.zalleto.sip.persistence.entity.LayoutBradesco;
import br.com.zalleto.sip.persistence.entity.LayoutBrasil;
import br.com.zalleto.sip.persistence.entity.LayoutCaixaEconomicaFederal;
import br.com.zalleto.sip.persistence.entity.LayoutHSBC;
import br.com.zalleto.sip.persistence.entity.LayoutItau;
import br.com.zalleto.sip.persistence.entity.LayoutNossaCaixa;
import br.com.zalleto.sip.persistence.entity.LayoutSicredi;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import static javax.ejb.TransactionAttributeType.NOT_SUPPORTED;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class CadastroLayoutBancarioServiceImpl implements CadastroLayoutBancarioService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * One merge covers both cases: first saves of the blank layouts returned by the getters, and
     * updates of stored ones, since no create/update distinction is made here.
     */
    @Override
    public void saveLayoutBancario(LayoutBancario layoutBancario) {
        em.merge(layoutBancario);
    }

    /**
     * NOT_SUPPORTED suspends any caller transaction, so this read-only lookup runs without one;
     * each getter below follows the same pattern with its own entity class.
     */
    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutBandepe getLayoutBandepe(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutBandepe.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutBanespa getLayoutBanespa(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutBanespa.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutBradesco getLayoutBradesco(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutBradesco.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutBrasil getLayoutBrasil(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutBrasil.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutCaixaEconomicaFederal getLayoutCaixaEconomicaFederal(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutCaixaEconomicaFederal.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutNossaCaixa getLayoutNossaCaixa(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutNossaCaixa.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutHSBC getLayoutHSBC(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutHSBC.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutAmazonia getLayoutAmazonia(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutAmazonia.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutBanpara getLayoutBanpara(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutBanpara.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutSicredi getLayoutSicredi(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutSicredi.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutBancoReal getLayoutBancoReal(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutBancoReal.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutItau getLayoutItau(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutItau.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutBanese getLayoutBanese(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutBanese.class, entidadeCodigo);
    }

    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public LayoutBanrisul getLayoutBanrisul(String entidadeCodigo) throws BusinessException {
        return getLayoutBancario(LayoutBanrisul.class, entidadeCodigo);
    }

    /**
     * Generic loader shared by all fourteen getters. T must be a LayoutBancario entity with an
     * accessible no-argument constructor, otherwise the instantiation or the cast below fails.
     */
    private <T> T getLayoutBancario(Class<T> type, String pk) throws BusinessException {
        try {
            // For example, getLayoutItau("123") returns the Itau layout stored under key "123"; if
            // there is none, a new LayoutItau with entidade "123" is built and returned.
            T layout = em.find(type, pk);
            if (layout == null) {
                // The new object is not managed by the EntityManager, so nothing is written to the
                // database until saveLayoutBancario merges it.
                layout = type.newInstance();
                ((LayoutBancario) layout).setEntidade(pk);
            }
            return layout;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new BusinessException("Ocorreu um erro, não foi possível criar uma instância do objeto Layout");
        }
    }
}
