/*
 * Local EJB contract for the Diaria family of records: cargo tables with their items,
 * classificações, national and international tables, per-year and per-country international rows,
 * and Diaria itself. Each kind pairs a save with a delete. Some deletes take an int id; others
 * take a composite PK class. Lookups take codigo and nome strings or a municipio and entidade
 * pair.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.persistence.entity.Diaria;
import br.com.zalleto.sip.persistence.entity.DiariaCargo;
import br.com.zalleto.sip.persistence.entity.DiariaCargoItem;
import br.com.zalleto.sip.persistence.entity.DiariaClassificacao;
import br.com.zalleto.sip.persistence.entity.DiariaClassificacaoPK;
import br.com.zalleto.sip.persistence.entity.DiariaInternacional;
import br.com.zalleto.sip.persistence.entity.DiariaInternacionalAno;
import br.com.zalleto.sip.persistence.entity.DiariaInternacionalPais;
import br.com.zalleto.sip.persistence.entity.DiariaNacional;
import br.com.zalleto.sip.persistence.entity.DiariaPK;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroDiariaService {

    void saveDiariaCargo(DiariaCargo entity) throws BusinessException;

    /**
     * The cargo, país and ano deletes take a primitive int id, while Diaria and
     * DiariaClassificacao use their PK classes.
     */
    void deleteDiariaCargo(int id) throws BusinessException;

    void saveDiariaClassificacao(DiariaClassificacao entity) throws BusinessException;

    void deleteDiariaClassificacao(DiariaClassificacaoPK pk) throws BusinessException;

    void saveDiariaInternacionalPais(DiariaInternacionalPais entity) throws BusinessException;

    void deleteDiariaInternacionalPais(int id) throws BusinessException;

    /**
     * The two name searches take entidadeCodigo and valor as separate strings and return lists.
     */
    List<DiariaCargo> getDiariasCargos(String entidadeCodigo, String valor);

    List<DiariaInternacionalPais> getDiariaInternacionaisPaises(String entidadeCodigo, String valor);

    void saveDiariaInternacionalAno(DiariaInternacionalAno entity) throws BusinessException;

    void deleteDiariaInternacionalAno(int id) throws BusinessException;

    void saveDiaria(Diaria entity) throws BusinessException;

    void deleteDiaria(DiariaPK pk) throws BusinessException;

    /**
     * Keyed by entidadeCodigo and cargoCodigo together, returning one DiariaInternacional rather than a
     * list. getDiariasNacionais below takes the same pair.
     */
    DiariaInternacional getDiariaInternacional(String entidadeCodigo, String cargoCodigo);

    /**
     * Returns a single DiariaNacional despite the plural name.
     */
    DiariaNacional getDiariasNacionais(String entidadeCodigo, String cargoCodigo);

    List<DiariaCargoItem> getDiariaCargoItemByDiariaCargoId(int diariaCargoId);

    /**
     * The only delete here that declares EntityNotFoundForRemove instead of BusinessException, so
     * its callers catch a different checked type.
     */
    void deleteDiariaNacional(int id) throws EntityNotFoundForRemove;

    void saveDiariaNacional(DiariaNacional entity) throws BusinessException;

    /**
     * Returns a list for an int id, while getDiariaInternacionalById below returns one entity for
     * the same kind of id.
     */
    List<DiariaInternacional> getDiariasInternacionaisById(int id);

    List<DiariaInternacional> getDiariasInternacionais(String entidadeCodigo, String valor);

    Diaria getDiariaFetched(DiariaPK diariaPk);

    List<DiariaClassificacao> getDiariaClassificacaoByCodigoNome(String entidadeId, String value);

    DiariaInternacional getDiariaInternacionalById(int id);
}
