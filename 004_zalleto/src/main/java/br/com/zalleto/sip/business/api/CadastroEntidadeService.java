/*
 * Local EJB contract for Entidade records and the tables around them. It saves and deletes an
 * entidade by its String code and reads it in full, minimal (EntidadeMinVo) or web-service
 * (EntidadeWsVo) form. It also reads tribunal de contas records and runs codigoNome lookups for
 * municípios, naturezas jurídicas, GPS, SEFIP and bancos. Dates come in as Joda-Time LocalDate and
 * periods go out as Joda-Time Interval.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.TribunalContasNotFoundException;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeOpcoesCalculo;
import br.com.zalleto.sip.persistence.entity.EntidadeTceMg;
import br.com.zalleto.sip.persistence.entity.EntidadeTcePr;
import br.com.zalleto.sip.persistence.entity.Municipio;
import br.com.zalleto.sip.persistence.entity.NaturezaJuridica;
import br.com.zalleto.sip.persistence.entity.PagamentoGps;
import br.com.zalleto.sip.persistence.entity.ProcessoAdmJudicial;
import br.com.zalleto.sip.persistence.entity.RecolhimentoSefip;
import br.com.zalleto.sip.persistence.entity.TribunalContasMSUnidadeGestora;
import br.com.zalleto.sip.persistence.entity.TribunalContasRJEntidade;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.vo.ws.EntidadeWsVo;

import java.util.List;

import javax.ejb.Local;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

@Local
public interface CadastroEntidadeService {

    /**
     * Two overloads return an Interval from either an entidade code or a loaded Entidade. A Joda
     * Interval includes its start instant and excludes its end.
     */
    Interval getPeriodoFrequencia(String entidade, LocalDate anoMes);
    Interval getPeriodoFrequencia(Entidade entidade, LocalDate anoMes);

    List<Municipio> getMunicipios(String codigoNome);

    List<NaturezaJuridica> getNaturezasJuridicas(String codigoNome);

    List<PagamentoGps> getPagamentosGps(String codigoNome);

    List<RecolhimentoSefip> getRecolhimentosSefip(String codigoNome);

    List<Banco> getBancos(String codigoNome);

    /**
     * Takes no filter, while getEntidadesByUsuarioPermissao below narrows the list by a Usuario.
     */
    List<EntidadeMinVo> getEntidades();

    /**
     * The PR and RJ lookups declare TribunalContasNotFoundException, while the MG lookup below
     * declares the broader BusinessException.
     */
    EntidadeTcePr getTribunalContasPREntidade(String entidade) throws TribunalContasNotFoundException;

    TribunalContasRJEntidade getTribunalContasRJEntidade(String entidade) throws TribunalContasNotFoundException;

    List<TribunalContasMSUnidadeGestora> getUnidadesGestorasTceMs();

    /**
     * Deletion and getEntidadeByCodigo both key on the plain String code.
     */
    void deleteEntidade(String entidade) throws BusinessException;

    void saveEntidade(Entidade entity) throws BusinessException;

    Entidade getEntidadeByCodigo(String pk);

    List<EntidadeMinVo> getEntidadesByUsuarioPermissao(Usuario usuario);

    EntidadeTceMg getTribunalContasMg(String entidade) throws BusinessException;

    EntidadeMinVo getEntidade001();

    /**
     * Takes no argument, while getBrasaoSipWeb below takes an entidade codigo. Both return raw
     * bytes.
     */
    byte[] getBrasao();

    EntidadeMinVo getEntidadeMinByCodigo(String entidade);

    EntidadeOpcoesCalculo getParametrosCalculo(String entidade);

    List<EntidadeWsVo> getEntidadesWsVo();

    /**
     * Takes a UF next to the entidade code, the same shape as getCargoCompleto in the cargo
     * service.
     */
    Entidade getEntidadeCompleta(String entidade, UF uf);

    Usuario getUsuarioSip();

    List<Entidade> getEntidadesSipWeb();

    byte[] getBrasaoSipWeb(String codigo);

    List<ProcessoAdmJudicial> getProcessoJudicialAutoComplete();

    List<EntidadeAudesp> getEntidadesAudesp();
}
