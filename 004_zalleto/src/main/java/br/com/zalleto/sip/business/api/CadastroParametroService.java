/*
 * Declares the local EJB contract through which callers create, update, delete and look up a wide
 * set of parameter entities, such as Epi, Atividade, CategoriaSefip, ConselhoRegional, Medico,
 * Sindicato, Cnae, Carreira and CategoriaFuncional. Writes take either an entity or its key, often
 * a composite PK class. Newer methods report failure through BusinessException, older ones through
 * narrower checked exceptions, and the EventoComplementar pair through plain Exception. Many saves
 * take a boolean novo flag, so the caller decides between insert and update. Reads return
 * entities, lists or CategoriaFuncionalWsVo views.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.Atividade;
import br.com.zalleto.sip.persistence.entity.AtividadePK;
import br.com.zalleto.sip.persistence.entity.Carreira;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncionalPK;
import br.com.zalleto.sip.persistence.entity.CategoriaSefip;
import br.com.zalleto.sip.persistence.entity.Cnae;
import br.com.zalleto.sip.persistence.entity.ConselhoRegional;
import br.com.zalleto.sip.persistence.entity.Epi;
import br.com.zalleto.sip.persistence.entity.EventoComplementar;
import br.com.zalleto.sip.persistence.entity.EventoComplementarPK;
import br.com.zalleto.sip.persistence.entity.EventosCategoriafuncional;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.OrdemExclusaoConvenio;
import br.com.zalleto.sip.persistence.entity.OrdemExclusaoConvenioPK;
import br.com.zalleto.sip.persistence.entity.Responsavel;
import br.com.zalleto.sip.persistence.entity.Sindicato;
import br.com.zalleto.sip.persistence.entity.SindicatoEvento;
import br.com.zalleto.sipweb.vo.ws.CategoriaFuncionalWsVo;

import java.util.List;

import javax.ejb.Local;

/**
 * Because the interface is local, it is reached only by injection or lookup inside the same
 * application, and arguments are passed by reference rather than serialized.
 */
@Local
public interface CadastroParametroService {

    /**
     * This save has no novo flag. It declares NullEntityException and PrimaryKeyInUseException
     * instead of BusinessException, so callers must handle each of them separately.
     */
    void saveEpi(Epi epi) throws NullEntityException, PrimaryKeyInUseException;

    /**
     * The Integer key can be null here, and NullPrimaryKeyException is declared beside
     * EntityNotFoundException.
     */
    void deleteEpi(Integer cod) throws EntityNotFoundException, NullPrimaryKeyException;

    void saveResponsavel(Responsavel responsavel) throws BusinessException;

    /**
     * Creation and update are split into two methods with identical throws clauses instead of one
     * save with a flag, so the caller picks the operation by which method it calls.
     */
    void createAtividade(Atividade atividade) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException;

    void updateAtividade(Atividade atividade) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException;

    /**
     * Removal goes by the composite AtividadePK, not by the entity.
     */
    void deleteAtividade(AtividadePK atividadePK) throws EntityNotFoundException, NullPrimaryKeyException;

    void saveCategoriaSefip(CategoriaSefip categoriaSefip) throws BusinessException;

    /**
     * Shares its exact signature with findCategoriaSefip further down, and both return lists of
     * CategoriaSefip for one search string.
     */
    List<CategoriaSefip> getCategoriaSefips(String codigoOuNome);

    /**
     * Takes a primitive int, so a null key cannot reach this delete, unlike deleteEpi.
     */
    void deleteConselhoRegional(int codigo) throws BusinessException;

    /**
     * The novo flag is chosen by the caller: true for a new record, false for an existing one.
     */
    void saveConselhoRegional(ConselhoRegional conselhoRegional, boolean novo) throws BusinessException;

    void saveMedico(Medico medico) throws BusinessException;

    void deleteMedico(int id) throws BusinessException;

    /**
     * Declares plain Exception, so callers must catch the broadest checked type here and in
     * deleteEventoComplementar.
     */
    void saveEventoComplementar(EventoComplementar eventoComplementar) throws Exception;

    void deleteEventoComplementar(EventoComplementarPK eventoComplementarPK) throws Exception;    

    /**
     * Returns a single Responsavel, not a list, for one entidadeCodigo.
     */
    Responsavel getResponsavelInformacaoEletronica(String entidadeCodigo);

    List<Cnae> getCnae(String codigoOuNome);

    List<Epi> getEpiByCodigoNome(String codigoNome);

    Atividade getAtividadeCompleta(AtividadePK atividadePK);

    List<Epi> getEpisByAtividade(AtividadePK atividadePK);

    /**
     * Cria uma categoria funcional e seu plano de carreira relacionado.
     */
    void saveCategoriaFuncional(CategoriaFuncional categoriaFuncional, boolean novo) throws BusinessException;

    /**
     * Deleta uma categoria funcional
     */
    void deleteCategoriaFuncional(CategoriaFuncionalPK categoriaFuncionalPK) throws BusinessException;

    /**
     * Pega o calculo dos eventos de uma categoria funcional.
     *
     * @param cfcCodigo
     * @return lista de calculo de evento da categoria funcional.
     */
    List<EventosCategoriafuncional> getEventoByCategoriaFuncional(int cfcCodigo);

    /**
     * Cria ou atualiza um sindicato e proventos relacionados.
     *
     * @param novoSindicato true = salva, false = atualiza
     */
    void saveSindicato(Sindicato sindicato, boolean novoSindicato) throws BusinessException;

    /**
     * Deleta um sindicato e seus relacionados.
     */
    void deleteSindicato(int codigo) throws BusinessException;

    /**
     * Pega o calculo dos eventos de um sidicato.
     *
     * @param sinCodigo
     * @return lista de calculo de evento do sindicato.
     */
    List<SindicatoEvento> getEventoBySindicato(int sinCodigo);

    /**
     * Returns the Sindicato for an int code, separately from getEventoBySindicato, which loads its
     * event calculations as their own list.
     */
    Sindicato getSindicatoFetched(int codigo);

    void deleteCnae(String codigo) throws BusinessException;

    void saveCnae(Cnae cnae, boolean novo) throws BusinessException;

    void saveCarreira(Carreira carreira, boolean novo) throws BusinessException;

    void deleteCarreira(int codigo) throws BusinessException;

    CategoriaFuncional getCategoriaFuncionalFetched(CategoriaFuncionalPK pk);

    /**
     * Deletion by the composite OrdemExclusaoConvenioPK, paired with a save that takes a novo
     * flag.
     */
    void deleteOrdemExclusaoConvenio(OrdemExclusaoConvenioPK pk) throws BusinessException;

    void saveOrdemExclusaoConvenio(OrdemExclusaoConvenio ordemExclusaoConvenio, boolean novo) throws BusinessException;

    /**
     * Unlike the other deletes in this contract, this one takes the whole Responsavel entity
     * rather than a key.
     */
    void deleteResponsavel(Responsavel responsavel) throws BusinessException;

    List<CategoriaSefip> findCategoriaSefip(String codigo);

    /**
     * Takes no filter and returns every CategoriaSefip.
     */
    List<CategoriaSefip> findAllCategoriasSefip();

    /**
     * @param entidade código da entidade
     * @return <code>List<CategoriaFuncionalWsVo></code>
     */
    List<CategoriaFuncionalWsVo> getCategoriasFuncionaisWsVo(String entidade);

    /**
     * Looks up one CategoriaFuncionalWsVo by an entidade string and an Integer codigo, unlike
     * getCategoriasFuncionaisWsVo, which searches by one string.
     */
    CategoriaFuncionalWsVo getCategoriaFuncionalWsVo(String entidade, Integer codigo);
}
