/*
 * Declares the local contract for seven Siprev lookup tables: benefits, dependency start and end
 * reasons, dependency type, pension situation, organ link and functional situation. Each table has
 * the same pair of methods. The delete is keyed by a String codigo, and the salvar takes the
 * entity and a novo flag that separates insert from update. Every method throws BusinessException,
 * so callers handle all tables the same way.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.SiprevBeneficios;
import br.com.zalleto.sip.persistence.entity.SiprevMotfimdepen;
import br.com.zalleto.sip.persistence.entity.SiprevMotivoInicioDependencia;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoFuncional;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoPrevidenciaria;
import br.com.zalleto.sip.persistence.entity.SiprevTipoDependencia;
import br.com.zalleto.sip.persistence.entity.SiprevVinculoOrgao;

import javax.ejb.Local;

@Local
public interface CadastroTabelasPadronizadasService {

    /**
     * Every delete in this contract takes only the String code, not the entity, so callers need no
     * loaded instance to remove a row.
     */
    void deleteBeneficiosSiprev(String codigo) throws BusinessException;

    void salvarBeneficiosSiprev(SiprevBeneficios siprevBeneficios, boolean novo) throws BusinessException;

    void deleteMotivoInicioSiprev(String codigo) throws BusinessException;

    void salvarMotivoInicioSiprev(SiprevMotivoInicioDependencia siprevMotivoInicioDependencia, boolean novo) throws BusinessException;

    void deleteMotivoFimSiprev(String codigo) throws BusinessException;

    /**
     * The entity class for end reasons is SiprevMotfimdepen, while the start reasons use
     * SiprevMotivoInicioDependencia; the method names match only in part.
     */
    void salvarMotivoFimSiprev(SiprevMotfimdepen siprevMotivoFim, boolean isCreate) throws BusinessException;

    void deleteTipoDependenciaSiprev(String codigo) throws BusinessException;

    void salvarTipoDependenciaSiprev(SiprevTipoDependencia siprevTipoDependencia, boolean novo) throws BusinessException;

    void deleteSituacaoPrevidenciariaSiprev(String codigo) throws BusinessException;

    void salvarSituacaoPrevidenciariaSiprev(SiprevSituacaoPrevidenciaria siprevSituacaoPrevidenciaria, boolean novo) throws BusinessException;

    void deleteVinculoOrgaoSiprev(String codigo) throws BusinessException;

    void salvarVinculoOrgaoSiprev(SiprevVinculoOrgao siprevVinculoOrgao, boolean novo) throws BusinessException;

    void deleteSituacaoFuncionalSiprev(String codigo) throws BusinessException;

    void salvarSituacaoFuncionalSiprev(SiprevSituacaoFuncional siprevSituacaoFuncional, boolean novo) throws BusinessException;
    
}
