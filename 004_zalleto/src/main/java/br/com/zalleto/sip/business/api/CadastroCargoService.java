/*
 * Declares the local EJB contract for cargo data. It offers String-filtered lookups for cargos,
 * carreiras, CBO, conselhos regionais, instrução and CargoIR, and CargoPK-keyed reads of eventos,
 * vagas and CargoReferenciaSalarialVo rows. Its saves declare BusinessException. Its report calls
 * return either QuadroPessoalVO rows or a finished report as bytes. Vaga records and their
 * HistoricoVaga list are read and saved through this same service, not a separate one.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoAlteracao;
import br.com.zalleto.sip.persistence.entity.CargoIR;
import br.com.zalleto.sip.persistence.entity.CargoPK;
import br.com.zalleto.sip.persistence.entity.Carreira;
import br.com.zalleto.sip.persistence.entity.CboOcupacao;
import br.com.zalleto.sip.persistence.entity.ConselhoRegional;
import br.com.zalleto.sip.persistence.entity.EventoCargo;
import br.com.zalleto.sip.persistence.entity.HistoricoVaga;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Vaga;
import br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoCargosFuncoesEmpregosParameter;
import br.com.zalleto.sipweb.vo.CargoReferenciaSalarialVo;
import br.com.zalleto.sipweb.vo.CboVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroCargoService {

    /**
     * Both quadro pessoal reads take the parameter type that getRelacaoCargosFuncoesEmpregos also
     * takes, and both return the same VO list, so a caller can switch between them without
     * changing how it handles the rows.
     */
    List<QuadroPessoalVO> getQuadroPessoalFromCadastro(RelacaoCargosFuncoesEmpregosParameter parametro);

    List<QuadroPessoalVO> getQuadroPessoalFromMovimento(RelacaoCargosFuncoesEmpregosParameter parametro);
    List<CargoIR> getCargosIRByCodigoNome(String codigoNome);

    List<ConselhoRegional> getConselhosRegionaisByCodigoNome(String codigoNome);

    List<Carreira> getCarreirasByCodigoNome(String codigoNome);

    List<Instrucao> getInstrucoesByCodigoNome(String codigoNome);

    /**
     * This overload of the one-argument search also takes an entidadeCodigo filter, besides the
     * valor matched against the codigo or the nome.
     */
    List<Carreira> getCarreirasByCodigoNome(String entidadeCodigo, String valor);

    List<CargoReferenciaSalarialVo> getCargosReferenciasSalariais(CargoPK pk);

    List<Cargo> getCargosByCodidoNome(String entidadeId, String valor);

    CboVo getCbo(String abrev);

    List<CboVo> getCbos(String substring, boolean searchOnTree);

    /**
     * The saveVagaAndHistorico flag is the caller's only control over what is saved along with the
     * Cargo. BusinessException is checked, so every caller must handle a rejected save.
     */
    void saveCargo(Cargo entity, boolean saveVagaAndHistorico) throws BusinessException;

    /**
     * Exclui o cargo de código definido pelo parâmetro passado.
     *
     * @param cargoPk a chave do cargo para exclusão
     */
    void delete(CargoPK cargoPk);

    /**
     * Retorna o Cargo com todos os relacionamentos carregados.
     *
     * @param cargoPK a chave primária do Cargo
     * @param uf a UF do Cargo
     * @return O Cargo com todos os seus relacionamentos carregados
     */
    Cargo getCargoCompleto(CargoPK cargoPK, UF uf);

    /**
     * Returns the finished report as a byte array, so the caller never sees the rows behind it.
     */
    byte[] getRelacaoCargosFuncoesEmpregos(RelacaoCargosFuncoesEmpregosParameter fileParam) throws BusinessException;

    List<EventoCargo> getEventosCargoByCargoPK(CargoPK cargoPK);

    List<Vaga> getVagasCargo(CargoPK cargoPK);

    /**
     * Takes a bare Integer codigo, while the neighbouring vaga and evento lookups take a CargoPK.
     */
    List<HistoricoVaga> getHistoricoVagas(Integer codigo);

    void saveAlteracaoVaga(Vaga vaga) throws BusinessException;

    List<CboOcupacao> findCboByName(String nome);

    CboOcupacao findCboByCodigo(String codigo);

    Integer getIdCargoAlteracao();

    /**
     * The code comes back as a String and is derived from a whole Cargo rather than from its
     * CargoPK.
     */
    String getNextCodigoCargo(Cargo cargo);

    /**
     * Takes a whole Cargo entity, while the other key-based lookups here take a CargoPK.
     */
    List<CargoAlteracao> getCargoAlteracaoByCargoPk (Cargo cargo);
}
