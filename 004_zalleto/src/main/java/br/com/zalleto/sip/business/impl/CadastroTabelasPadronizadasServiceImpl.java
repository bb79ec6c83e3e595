/*
 * Maintains the standardized SIPREV lookup tables, each keyed by a String codigo that the caller
 * supplies. Every table has the same pair of operations: a delete that looks the row up and
 * removes it, and a save that either inserts after a duplicate check or merges. Invalid input is
 * reported through BusinessException subclasses: NullEntityException for a missing entity,
 * NullPrimaryKeyException for a blank code, PrimaryKeyInUseException for a duplicate, and
 * EntityNotFoundException for a missing row on delete. No ids are generated here, and all methods
 * share one injected EntityManager.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.SiprevBeneficios;
import br.com.zalleto.sip.persistence.entity.SiprevMotfimdepen;
import br.com.zalleto.sip.persistence.entity.SiprevMotivoInicioDependencia;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoFuncional;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoPrevidenciaria;
import br.com.zalleto.sip.persistence.entity.SiprevTipoDependencia;
import br.com.zalleto.sip.persistence.entity.SiprevVinculoOrgao;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless bean with container-managed transactions, so each public call commits or rolls back as
 * a unit.
 */
@Stateless
public class CadastroTabelasPadronizadasServiceImpl implements CadastroTabelasPadronizadasService {

    /**
     * The single persistence context used by every lookup, insert, merge and removal below.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * A blank codigo, meaning null, empty or whitespace, throws NullPrimaryKeyException; a code
     * with no row throws EntityNotFoundException.
     */
    @Override
    public void deleteBeneficiosSiprev(String codigo) throws BusinessException {
        if (StringUtils.isNotBlank(codigo)) {
            SiprevBeneficios siprevBeneficios = em.find(SiprevBeneficios.class, codigo);
            if (siprevBeneficios != null) {
                // remove only marks the row; the DELETE runs at flush or commit, so a database
                // constraint failure appears then, not on this line.
                em.remove(siprevBeneficios);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Null entity, then blank codigo, are rejected first. With isCreate the code must not exist
     * yet. Without it the entity is merged with no existence check, so merging a code that has no
     * row inserts one.
     */
    @Override
    public void salvarBeneficiosSiprev(SiprevBeneficios siprevBeneficios, boolean isCreate) throws BusinessException {
        if (siprevBeneficios != null) {
            if (StringUtils.isNotBlank(siprevBeneficios.getCodigo())) {
                if (isCreate) {
                    // The duplicate check and the insert are two separate statements; a row with
                    // the same code added between them surfaces as a database error at commit
                    // rather than as PrimaryKeyInUseException.
                    if (em.find(SiprevBeneficios.class, siprevBeneficios.getCodigo()) == null) {
                        em.persist(siprevBeneficios);
                    } else {
                        throw new PrimaryKeyInUseException();
                    }
                } else {
                    em.merge(siprevBeneficios);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * As in deleteBeneficiosSiprev, a blank codigo throws NullPrimaryKeyException, so callers
     * catching BusinessException catch it.
     */
    @Override
    public void deleteMotivoInicioSiprev(String codigo) throws BusinessException {
        if (StringUtils.isNotBlank(codigo)) {
            SiprevMotivoInicioDependencia siprevMotivoInicioDependencia = em.find(SiprevMotivoInicioDependencia.class, codigo);
            if (siprevMotivoInicioDependencia != null) {
                em.remove(siprevMotivoInicioDependencia);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Same rules as salvarBeneficiosSiprev, for the dependency-start reasons table: a blank code
     * throws NullPrimaryKeyException, create rejects an existing code, and update merges, which
     * inserts when the code is absent.
     */
    @Override
    public void salvarMotivoInicioSiprev(SiprevMotivoInicioDependencia siprevMotivoInicioDependencia, boolean isCreate) throws BusinessException {
        if (siprevMotivoInicioDependencia != null) {
            if (StringUtils.isNotBlank(siprevMotivoInicioDependencia.getCodigo())) {
                if (isCreate) {
                    if (em.find(SiprevMotivoInicioDependencia.class, siprevMotivoInicioDependencia.getCodigo()) == null) {
                        em.persist(siprevMotivoInicioDependencia);
                    } else {
                        throw new PrimaryKeyInUseException();
                    }
                } else {
                    // Merge returns a managed copy that is discarded here; the argument itself
                    // stays detached.
                    em.merge(siprevMotivoInicioDependencia);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Blank codigo throws NullPrimaryKeyException; an unknown codigo throws EntityNotFoundException.
     */
    @Override
    public void deleteMotivoFimSiprev(String codigo) throws BusinessException {
        if (StringUtils.isNotBlank(codigo)) {
            SiprevMotfimdepen siprevMotivoFimDependencia = em.find(SiprevMotfimdepen.class, codigo);
            if (siprevMotivoFimDependencia != null) {
                // Removal takes effect at flush or commit, together with anything else done in the
                // same transaction.
                em.remove(siprevMotivoFimDependencia);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Saves a dependency-end reason with the same checks as the other save methods: null entity,
     * blank codigo, then a duplicate check on create only.
     */
    @Override
    public void salvarMotivoFimSiprev(SiprevMotfimdepen siprevMotivoFim, boolean isCreate) throws BusinessException {
        if (siprevMotivoFim != null) {
            if (StringUtils.isNotBlank(siprevMotivoFim.getCodigo())) {
                if (isCreate) {
                    // Looked up by the String codigo before inserting, so a duplicate code is
                    // reported as PrimaryKeyInUseException rather than as a database error at
                    // commit.
                    if (em.find(SiprevMotfimdepen.class, siprevMotivoFim.getCodigo()) == null) {
                        em.persist(siprevMotivoFim);
                    } else {
                        throw new PrimaryKeyInUseException();
                    }
                } else {
                    em.merge(siprevMotivoFim);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Blank codigo throws NullPrimaryKeyException; an unknown codigo throws EntityNotFoundException.
     */
    @Override
    public void deleteTipoDependenciaSiprev(String codigo) throws BusinessException {
        if (StringUtils.isNotBlank(codigo)) {
            SiprevTipoDependencia siprevTipoDependencia = em.find(SiprevTipoDependencia.class, codigo);
            if (siprevTipoDependencia != null) {
                em.remove(siprevTipoDependencia);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Saves a dependency type under the shared rules; the caller's isCreate flag alone decides
     * between the checked insert and the merge.
     */
    @Override
    public void salvarTipoDependenciaSiprev(SiprevTipoDependencia siprevTipoDependencia, boolean isCreate) throws BusinessException {
        if (siprevTipoDependencia != null) {
            if (StringUtils.isNotBlank(siprevTipoDependencia.getCodigo())) {
                if (isCreate) {
                    if (em.find(SiprevTipoDependencia.class, siprevTipoDependencia.getCodigo()) == null) {
                        em.persist(siprevTipoDependencia);
                    } else {
                        throw new PrimaryKeyInUseException();
                    }
                } else {
                    // The update path never checks that the code exists, so an edit of a code that
                    // was deleted meanwhile recreates the row.
                    em.merge(siprevTipoDependencia);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Blank codigo throws NullPrimaryKeyException; an unknown codigo throws EntityNotFoundException.
     */
    @Override
    public void deleteSituacaoPrevidenciariaSiprev(String codigo) throws BusinessException {
        if (StringUtils.isNotBlank(codigo)) {
            SiprevSituacaoPrevidenciaria siprevSituacaoPrevidenciaria = em.find(SiprevSituacaoPrevidenciaria.class, codigo);
            if (siprevSituacaoPrevidenciaria != null) {
                em.remove(siprevSituacaoPrevidenciaria);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Saves a social-security status with the same checks; the code is compared as given, so codes
     * that differ only in padding or case count as different keys.
     */
    @Override
    public void salvarSituacaoPrevidenciariaSiprev(SiprevSituacaoPrevidenciaria siprevSituacaoPrevidenciaria, boolean isCreate) throws BusinessException {
        if (siprevSituacaoPrevidenciaria != null) {
            if (StringUtils.isNotBlank(siprevSituacaoPrevidenciaria.getCodigo())) {
                if (isCreate) {
                    if (em.find(SiprevSituacaoPrevidenciaria.class, siprevSituacaoPrevidenciaria.getCodigo()) == null) {
                        em.persist(siprevSituacaoPrevidenciaria);
                    } else {
                        throw new PrimaryKeyInUseException();
                    }
                } else {
                    // Merged without a lookup; for a code already stored, the passed values
                    // replace the stored ones.
                    em.merge(siprevSituacaoPrevidenciaria);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Blank codigo throws NullPrimaryKeyException; an unknown codigo throws EntityNotFoundException.
     */
    @Override
    public void deleteVinculoOrgaoSiprev(String codigo) throws BusinessException {
        if (StringUtils.isNotBlank(codigo)) {
            SiprevVinculoOrgao siprevVinculoOrgao = em.find(SiprevVinculoOrgao.class, codigo);
            if (siprevVinculoOrgao != null) {
                em.remove(siprevVinculoOrgao);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Saves an organ-link entry under the same null, blank and duplicate checks as the other
     * tables.
     */
    @Override
    public void salvarVinculoOrgaoSiprev(SiprevVinculoOrgao siprevVinculoOrgao, boolean isCreate) throws BusinessException {
        if (siprevVinculoOrgao != null) {
            if (StringUtils.isNotBlank(siprevVinculoOrgao.getCodigo())) {
                if (isCreate) {
                    // find goes to the persistence context first, so a row already loaded in this
                    // transaction also counts as in use.
                    if (em.find(SiprevVinculoOrgao.class, siprevVinculoOrgao.getCodigo()) == null) {
                        em.persist(siprevVinculoOrgao);
                    } else {
                        throw new PrimaryKeyInUseException();
                    }
                } else {
                    em.merge(siprevVinculoOrgao);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Blank codigo throws NullPrimaryKeyException; an unknown codigo throws EntityNotFoundException.
     */
    @Override
    public void deleteSituacaoFuncionalSiprev(String codigo) throws BusinessException {
        if (StringUtils.isNotBlank(codigo)) {
            SiprevSituacaoFuncional siprevSituacaoFuncional = em.find(SiprevSituacaoFuncional.class, codigo);
            if (siprevSituacaoFuncional != null) {
                em.remove(siprevSituacaoFuncional);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Saves a functional-status entry; it keeps the same order of checks, entity before key, so a
     * null entity always yields NullEntityException even when it has no code.
     */
    @Override
    public void salvarSituacaoFuncionalSiprev(SiprevSituacaoFuncional siprevSituacaoFuncional, boolean isCreate) throws BusinessException {
        if (siprevSituacaoFuncional != null) {
            if (StringUtils.isNotBlank(siprevSituacaoFuncional.getCodigo())) {
                if (isCreate) {
                    if (em.find(SiprevSituacaoFuncional.class, siprevSituacaoFuncional.getCodigo()) == null) {
                        em.persist(siprevSituacaoFuncional);
                    } else {
                        throw new PrimaryKeyInUseException();
                    }
                } else {
                    // Merge of an existing code overwrites every mapped field with the values
                    // passed in.
                    em.merge(siprevSituacaoFuncional);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }
}
