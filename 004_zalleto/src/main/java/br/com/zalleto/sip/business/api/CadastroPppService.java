/*
 * Declares the local contract for a PppPrincipal record and its child rows. The principal is saved
 * whole with a novo flag and loaded with all its children through getPppPrincipalFetchingAll. Each
 * child kind, Lotacao, Profissiografia, ExposicaoFatorRisco, ExameMedico and Responsavel, is
 * deleted on its own through its composite key class. PppAjuda entries are read by a short grupo.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.PppAjuda;
import br.com.zalleto.sip.persistence.entity.PppExameMedicoPK;
import br.com.zalleto.sip.persistence.entity.PppExposicaoFatorRiscoPK;
import br.com.zalleto.sip.persistence.entity.PppLotacaoPK;
import br.com.zalleto.sip.persistence.entity.PppPrincipal;
import br.com.zalleto.sip.persistence.entity.PppPrincipalPK;
import br.com.zalleto.sip.persistence.entity.PppProfissiografiaPK;
import br.com.zalleto.sip.persistence.entity.PppResponsavelPK;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroPppService {

    void savePppPrincipal(PppPrincipal pppPrincipal, boolean novo) throws BusinessException;

    void deletePppPrincipal(PppPrincipalPK pk) throws BusinessException;

    void deletePppLotacao(PppLotacaoPK pk) throws BusinessException;

    void deletePppProfissiografia(PppProfissiografiaPK pk) throws BusinessException;

    void deletePppExposicaoFatorRisco(PppExposicaoFatorRiscoPK pk) throws BusinessException;

    void deletePppExameMedico(PppExameMedicoPK pk) throws BusinessException;

    void deletePppResponsavel(PppResponsavelPK pk) throws BusinessException;

    /**
     * Loads the principal by its composite PppPrincipalPK together with its related rows,
     * according to the method name.
     */
    PppPrincipal getPppPrincipalFetchingAll(PppPrincipalPK pppPrincipalPK);

    List<PppAjuda> getPppAjudasByGrupo(short grupo);

    /**
     * Reads a single entry by the pair of grupo and campo, where getPppAjudasByGrupo returns the
     * whole group.
     */
    PppAjuda getPppAjuda(short grupo, String campo);
    
}
