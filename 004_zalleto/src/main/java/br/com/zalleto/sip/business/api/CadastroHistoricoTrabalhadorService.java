/*
 * Declares per-worker history operations keyed by TrabalhadorPK, covering cargo, divisao, local de
 * trabalho, salario, subdivisao, unidade, nome, jornada and atividade. There are list reads,
 * saves, single reverts by entity or composite key, and collective reverts driven by an
 * entidade string plus a TransferenciaColetivaVo. A further group returns Ws value
 * objects for the same histories. Jornada saves and reverts declare no checked exception, while
 * the other single saves and reverts throw BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorAtividade;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorCargo;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorDivisao;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorDivisaoPK;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorJornada;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorLocalTrabalho;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorLocalTrabalhoPK;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorNome;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSalario;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSalarioPK;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSubdivisao;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSubdivisaoPK;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorUnidade;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorUnidadePK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.TransferenciaColetivaTipo;
import br.com.zalleto.sipweb.vo.TransferenciaColetivaVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabCargoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabDivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabLocalTrabalhoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabSalarioWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabSubdivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabUnidadeWsVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroHistoricoTrabalhadorService {

    /**
     * Each history read takes the whole composite TrabalhadorPK and returns a List of that
     * history's entity type.
     */
    List<HistoricoTrabalhadorCargo> getHistoricoTrabalhadorCargo(TrabalhadorPK trabalhadorPK);

    List<HistoricoTrabalhadorDivisao> getHistoricoTrabalhadorDivisao(TrabalhadorPK trabalhadorPK);

    List<HistoricoTrabalhadorLocalTrabalho> getHistoricoTrabalhadorLocalTrabalho(TrabalhadorPK trabalhadorPK);

    List<HistoricoTrabalhadorSalario> getHistoricoTrabalhadorSalario(TrabalhadorPK trabalhadorPK);

    List<HistoricoTrabalhadorSubdivisao> getHistoricoTrabalhadorSubdivisao(TrabalhadorPK trabalhadorPK);

    List<HistoricoTrabalhadorUnidade> getHistoricoTrabalhadorUnidade(TrabalhadorPK trabalhadorPK);

    List<HistoricoTrabalhadorNome> getHistoricoTrabalhadorNomes(TrabalhadorPK trabalhadorPK);

    List<HistoricoTrabalhadorJornada> getHistoricoTrabalhadorJornada(TrabalhadorPK trabalhadorPK);

    void saveHistoricoTrabalhadorCargo(HistoricoTrabalhadorCargo historicoTrabalhadorCargo) throws BusinessException;

    /**
     * Cargo is reverted by passing the entity itself. The divisao, unidade, local de trabalho,
     * salario and subdivisao reverts below take only their composite key.
     */
    void revertHistoricoTrabalhadorCargo(HistoricoTrabalhadorCargo historicoTrabalhadorCargo) throws BusinessException;

    void saveHistoricoTrabalhadorSalario(HistoricoTrabalhadorSalario historicoTrabalhadorSalario) throws BusinessException;

    void saveHistoricoTrabalhadorDivisao(HistoricoTrabalhadorDivisao historicoTrabalhadorDivisao) throws BusinessException;

    void saveHistoricoTrabalhadorSubdivisao(HistoricoTrabalhadorSubdivisao historicoTrabalhadorSubdivisao) throws BusinessException;

    void saveHistoricoTrabalhadorUnidade(HistoricoTrabalhadorUnidade historicoTrabalhadorUnidade) throws BusinessException;

    void saveHistoricoTrabalhadorLocalTrabalho(HistoricoTrabalhadorLocalTrabalho historicoTrabalhadorLocalTrabalho) throws BusinessException;

    void saveHistoricoTrabalhadorJornada(HistoricoTrabalhadorJornada historicoTrabalhadorJornada);

    /**
     * Returns TransferenciaColetivaVo items, the same type the collective revert methods accept.
     * Results are selected by one entidade and one TransferenciaColetivaTipo.
     */
    List<TransferenciaColetivaVo> getListaAlteracoes(String entidade, TransferenciaColetivaTipo tipo);

    /**
     * The type-specific collective reverts declare no checked exception, so any failure inside
     * them can only surface as an unchecked exception.
     */
    void revertHistoricoTrabalhadorCargoColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva);

    void revertHistoricoTrabalhadorDivisaoColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva);

    void revertHistoricoTrabalhadorDivisao(HistoricoTrabalhadorDivisaoPK key) throws BusinessException;

    void revertHistoricoTrabalhadorUnidade(HistoricoTrabalhadorUnidadePK key) throws BusinessException;

    void revertHistoricoTrabalhadorUnidadeColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva);

    void revertHistoricoTrabalhadorLocalTrabalho(HistoricoTrabalhadorLocalTrabalhoPK key) throws BusinessException;

    void revertHistoricoTrabalhadorLocalTrabalhoColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva);

    void revertHistoricoTrabalhadorSalario(HistoricoTrabalhadorSalarioPK key) throws BusinessException;

    void revertHistoricoTrabalhadorSalarioColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva);

    void revertHistoricoTrabalhadorSubdivisao(HistoricoTrabalhadorSubdivisaoPK key) throws BusinessException;

    void revertHistoricoTrabalhadorSubdivisaoColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva);

    /**
     * This is the only collective revert that takes a TransferenciaColetivaTipo and declares
     * BusinessException. The type-specific variants above take no type argument.
     */
    void revertHistoricoTrabalhadorColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva, TransferenciaColetivaTipo tipo) throws BusinessException;

    /**
     * Demissao has only this collective revert here, with no single-worker revert and no history
     * read declared for it.
     */
    void revertHistoricoTrabalhadorDemissaoColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva);

    void revertHistoricoTrabalhadorJornada(HistoricoTrabalhadorJornada historicoTrabalhadorJornada);

    /**
     * The return is a boxed Integer, so the contract allows null, and callers should check before
     * unboxing.
     */
    Integer getGenerateIdForHistoricoCargo();

    /**
     * Takes two separate strings, entidade and registro, instead of the TrabalhadorPK used by the other
     * methods.
     */
    Integer getIdAnteriorHistoricoCargo(String entidade, String registro);

    List<HistoricoTrabalhadorAtividade> getHistoricoTrabalhadorAtividade(TrabalhadorPK trabalhadorPK);

    /**
     * Inicial is a boxed Boolean, so it can be true, false or null. Only the cargo and salario Ws
     * reads take it.
     */
    List<HistoricoTrabCargoWsVo> getHistoricoTrabCargoWs(TrabalhadorPK trabalhadorPK, Boolean inicial);

    List<HistoricoTrabSalarioWsVo> getHistoricoTrabSalarioWs(TrabalhadorPK trabalhadorPK, Boolean inicial);

    List<HistoricoTrabLocalTrabalhoWsVo> getHistoricoLocalTrabalhoWs(TrabalhadorPK trabalhadorPK);

    List<HistoricoTrabDivisaoWsVo> getHistoricoDivisaoWs(TrabalhadorPK trabalhadorPK);

    List<HistoricoTrabSubdivisaoWsVo> getHistoricoSubdivisaoWs(TrabalhadorPK trabalhadorPK);

    List<HistoricoTrabUnidadeWsVo> getHistoricoUnidadeWs(TrabalhadorPK trabalhadorPK);
}
