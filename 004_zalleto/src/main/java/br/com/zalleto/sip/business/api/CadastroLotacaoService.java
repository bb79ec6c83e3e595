/*
 * Declares maintenance for Divisao, Subdivisao, SubdivisaoItem, LocalTrabalho, Unidade and
 * TrabalhadorArquivo, plus lookups by code and name. Creates and updates throw
 * PrimaryKeyInUseException, NullPrimaryKeyException and NullEntityException. Deletes throw
 * EntityNotFoundException with NullPrimaryKeyException. SubdivisaoItem saves and deletes use
 * BusinessException instead. Divisao, Subdivisao and TrabalhadorArquivo keep create and update as
 * separate calls, while Unidade, LocalTrabalho and SubdivisaoItem have a single save.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.LocalTrabalhoPK;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;
import br.com.zalleto.sip.persistence.entity.SubdivisaoPK;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorArquivo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorArquivoPK;
import br.com.zalleto.sip.persistence.entity.Unidade;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroLotacaoService {

    void deleteDivisao(DivisaoPK pk) throws EntityNotFoundException, NullPrimaryKeyException;

    void createDivisao(Divisao entityDiv) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException;

    void updateDivisao(Divisao entityDiv) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException;

    void createSubdivisao(Subdivisao entity) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException;

    void updateSubdivisao(Subdivisao entity) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException;

    void deleteSubdivisao(SubdivisaoPK pk) throws EntityNotFoundException, NullPrimaryKeyException;

    void deleteLocalTrabalho(LocalTrabalhoPK pk) throws EntityNotFoundException, NullPrimaryKeyException;

    void createTrabalhadorArquivo(TrabalhadorArquivo entityArq) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException;

    /**
     * Declares only NullEntityException, without the key-related exceptions that the create and
     * update methods carry.
     */
    void saveUnidade(Unidade entity) throws NullEntityException;

    void deleteUnidade(Integer pk) throws EntityNotFoundException, NullPrimaryKeyException;

    /**
     * Takes entidadeCodigo and valor strings together with a dataInicial and dataFinal Date pair.
     */
    List<Unidade> getUnidadesByDepartamentoDespesaNome(String entidadeCodigo, String valor, Date dataInicial, Date dataFinal);
    
    /**
     * Resolves a Trabalhador from a DivisaoPK; the next method does the same from a SubdivisaoPK.
     */
    Trabalhador getDivisaoResponsavel(DivisaoPK pk);
    
    Trabalhador getSubdivisaoResponsavel(SubdivisaoPK pk);

    LocalTrabalho getLocalTrabalhoFull(LocalTrabalhoPK pk);

    /**
     * The create flag travels with the entity, the same pairing used by saveSubdivisaoItem.
     */
    void saveLocalTrabalho(LocalTrabalho entity, boolean create) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException;
    
    void updateTrabalhadorArquivo(TrabalhadorArquivo entity) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException;

    void deleteTrabalhadorArquivo(TrabalhadorArquivoPK pk) throws EntityNotFoundException, NullPrimaryKeyException;

    void saveSubdivisaoItem(SubdivisaoItem entity, boolean isCreate) throws BusinessException;

    List<Divisao> getDivisaoAll();

    List<Subdivisao> getSubdivisoesByDivisao(DivisaoPK divisaoPK);

    /**
     * Subdivisao children are found by the String cdSubdivisao, while the SubdivisaoItem lookups
     * and the delete below use the int sqSubdivisaoItem.
     */
    List<SubdivisaoItem> getSubdivisaoItensBySubdivisao(String cdSubdivisao);

    Subdivisao getSubdivisaoByCodigo(String cdSubdivisao);

    /**
     * Selects items by a parent sqSubdivisaoItem value passed as a primitive int, so null cannot
     * be passed.
     */
    List<SubdivisaoItem> getSubdivisaoItemByIdPai(int sqSubdivisaoItem);

    void deleteSubdivisaoItem(int sqSubdivisaoItem) throws BusinessException;

    SubdivisaoItem getSubdivisaoItemById(int sqSubdivisaoItem);

    List<Unidade> getUnidadesByNome(String entidadeCod, String nome);

    /**
     * Unlike getSubdivisaoItemById, this takes a boxed Integer, so a null key can be passed.
     */
    SubdivisaoItem getSubdivisaoItemFetched(Integer sqSubdivisaoItem);

    List<Subdivisao> getAllSubdivisao();

    List<LocalTrabalho> getLocalTrabalhoByCodigoNome(String entidade, String codigoOrNome);

    List<Subdivisao> getSubdivisaoByCodigoNome(String entidade, String codigoOrNome);

    /**
     * Adds an ano string to the entidade and codigoOrNome criteria that the other two CodigoNome
     * lookups take.
     */
    List<Unidade> getUnidadeByCodigoNome(String entidadeCodigo, String ano, String codigoOrNome);
}
