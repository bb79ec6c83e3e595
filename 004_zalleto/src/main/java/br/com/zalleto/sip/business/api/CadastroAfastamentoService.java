/*
 * Local EJB contract for absence handling. It covers placing a worker on leave from a Pericia or
 * its answer, and maintaining SEFIP codes, causes, doctors, eSocial movement types and benefit
 * payment bands. It also offers searches by code or name filters. Every mutating operation
 * declares BusinessException, so callers must handle rejection on each write.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.Cid;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;
import br.com.zalleto.sip.persistence.entity.CodigoMovimentoSefip;
import br.com.zalleto.sip.persistence.entity.CodigoSaque;
import br.com.zalleto.sip.persistence.entity.FaixaPagamentoBeneficio;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Pericia;
import br.com.zalleto.sip.persistence.entity.PericiaResposta;
import br.com.zalleto.sip.persistence.entity.SefipReduzidoPK;
import br.com.zalleto.sip.persistence.entity.TipoMovimentoESocial;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroAfastamentoService {

    /**
     * The two overloads take the absence data either from a Pericia or from a single
     * PericiaResposta.
     */
    void afastarTrabalhador(Pericia pericia) throws BusinessException;

    void afastarTrabalhador(PericiaResposta periciaResposta) throws BusinessException;

    List<CodigoMovimentoSefip> getCodigoMovimentoSefipByCausaCodigoNome(String causa, String nome);

    void deleteSefipReduzido(SefipReduzidoPK pk) throws BusinessException;

    void deleteMovimentoSefip(int id) throws BusinessException;

    List<CodigoAfastamento> getSefipReduzidos(final String entidadeCodigo, final String valor);

    List<Medico> getMedicos(String codigo);

    List<Medico> getPeritos(String filtro);

    List<CodigoMovimentoSefip> getCodigoMovimentoSefipSaidaByCausaOrNome(String causaId, String valor);

    List<CodigoMovimentoSefip> getCodigoMovimentoSefipRetornoByCausaOrNome(String causaId, String valor);

    void saveSefipReduzido(CodigoAfastamento reduzido, boolean isCreate) throws BusinessException;

    List<Causa> getCausasByCodigoOrNome(String filtro);

    CodigoSaque getCodigoAfastamentoByCodigo(String codigo);

    void saveCausa(Causa causa);

    List<CodigoSaque> getCodigosSaquesByCodigoOrNome(String cod);

    Cid getCidByCodigo(String cod);

    Medico getMedicoByCodigo(Integer cod);

    MovimentoSefip getMovimentoSefipById(Integer id);

    CodigoMovimentoSefip getCodigoMovimentoSefipCodigo(Integer cod);

    /**
     * This predicate and the three below each test a causa code string against one category named
     * in the method, returning a plain boolean.
     */
    boolean isCausaAposentadoria(String causa);

    boolean isCausaCessao(String causa);

    boolean isCausaDemissao(String causa);

    boolean isCausaDesligamento(String causa);

    /**
     * Searches eSocial movement types by an entidadeCodigo and a code-or-name value, and the single lookup below
     * fetches one by id.
     */
    List<TipoMovimentoESocial> getTipoAfastamentoByCodigoNome(String entidadeCodigo, String value);

    TipoMovimentoESocial getTipoMovimentoESocial(Integer id);

    List<FaixaPagamentoBeneficio> getFaixaPagamentoByAfastamento(CodigoAfastamento codigoAfastamento);

    /**
     * Rejection can come as a single BusinessException or as a BusinessExceptionList, so callers
     * must catch both.
     */
    void saveFaixa(FaixaPagamentoBeneficio faixa, boolean isNew) throws BusinessException, BusinessExceptionList;

    /**
     * Takes the codigo as a String, whereas getCodigoMovimentoSefipCodigo takes an Integer.
     */
    CodigoMovimentoSefip getCodigoMovimentoSefipBy(String codigo);

}
