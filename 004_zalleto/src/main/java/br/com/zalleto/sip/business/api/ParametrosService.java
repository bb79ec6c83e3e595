/*
 * Declares the local EJB contract for reading and maintaining an entity's parameter tables. It
 * offers generic save, delete and typed lookup; lists of cargos, salaries, divisions, units,
 * vínculos, locais de trabalho, jornadas and ambientes de trabalho; and the EntidadeSipweb email
 * and SMS settings. Most queries are scoped by a codigoEntidade string. The ws value objects come
 * in pairs: a Min list for one entity, and a full object fetched by code plus entity or by a
 * composite key.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.AmbienteTrabalhoPK;
import br.com.zalleto.sip.persistence.entity.Atividade;
import br.com.zalleto.sip.persistence.entity.CategoriaSefip;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;
import br.com.zalleto.sip.persistence.entity.Diaria;
import br.com.zalleto.sip.persistence.entity.DuracaoFeriasFaixa;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EntidadeSipweb;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.Epi;
import br.com.zalleto.sip.persistence.entity.JornadaPK;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.LocalTrabalhoPK;
import br.com.zalleto.sip.persistence.entity.RetencaoDIRF;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorArquivo;
import br.com.zalleto.sip.persistence.entity.Vinculo;
import br.com.zalleto.sipweb.vo.EventoTrctVo;
import br.com.zalleto.sipweb.vo.RubricaTrctVo;
import br.com.zalleto.sipweb.vo.VinculoVo;
import br.com.zalleto.sipweb.vo.ws.AmbienteTrabalhoMinWsVo;
import br.com.zalleto.sipweb.vo.ws.AmbienteTrabalhoWsVo;
import br.com.zalleto.sipweb.vo.ws.CargoCompletoWsVo;
import br.com.zalleto.sipweb.vo.ws.CargoWsVo;
import br.com.zalleto.sipweb.vo.ws.DivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.JornadaMinWsVo;
import br.com.zalleto.sipweb.vo.ws.JornadaWsVo;
import br.com.zalleto.sipweb.vo.ws.LocalTrabalhoMinWsVo;
import br.com.zalleto.sipweb.vo.ws.LocalTrabalhoWsVo;
import br.com.zalleto.sipweb.vo.ws.SubdivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.UnidadeWsVo;

import java.util.List;

import javax.ejb.Local;

/**
 * Every method runs through the container-managed implementation, so callers never build one
 * directly.
 */
@Local
public interface ParametrosService {

    <T> T readItem(Class<T> clazz, Object id);

    /**
     * Accepts any Object, so the compiler does not check that the argument is a persistable
     * entity.
     */
    void save(Object object);

    /**
     * Both arguments are plain Object, so the compiler cannot check the type or key passed to it.
     */
    void delete(Object entity, Object id);

    List<CargoWsVo> getCargoVoByEntidade(String codigoEntidade);

    /**
     * Unlike its neighbours, this lookup is keyed by an EntidadeTipo value rather than a
     * codigoEntidade string.
     */
    List<ClassificacaoCargoAgentePolitico> getTipoCargoWhereEntidade(EntidadeTipo entidadeTipo);

    List<Salario> getSalarioWhereEntidade(String codigoEntidade);

    List<DivisaoWsVo> getDivisaoVoByEntidade(String codigoEntidade);

    List<SubdivisaoWsVo> getSubdivisaoVoByEntidade(String codigoEntidade);

    List<UnidadeWsVo> getUnidadeVoByEntidade(String codigoEntidade);

    List<VinculoVo> getVinculoVoByEntidade(String codigoEntidade);

    List<CodigoAfastamento> getSefipReduzidoWhereEntidade(String codigoEntidade);


    List<LocalTrabalho> getLocalTrabalhoWhereEntidade(String codigoEntidade);

    List<Atividade> getAtividadeWhereEntidade(String codigoEntidade);

    List<Diaria> getDiariaWhereEntidade(String codigoEntidade);

    List<TrabalhadorArquivo> getArquivoCadastroWhereEntidade(String codigoEntidade);

    /**
     * This and the following EntidadeSipweb methods declare plain Exception, so callers must catch
     * broadly.
     */
    Entidade getEntidadeSipWeb(String codigoEntidade) throws Exception;

    /**
     * Email and SMS settings are saved through separate methods, each taking the entity code and
     * the EntidadeSipweb holding the values.
     */
    void salvarEntidadeSipWebEmail(String codigoEntidade, EntidadeSipweb entidadeSipweb) throws Exception;

    /**
     * Searches by two strings, the entity code and a code or name value.
     */
    List<Vinculo> getVinculosByCodigoNome(String entidadeId, String valor);

    List<Epi> getEpis();

    List<Subdivisao> getSubdivisaoByCodigoNome(String entidadeId, String valor);

    List<EventoTrctVo> getEventosTrctVo();

    List<RubricaTrctVo> getRubricasTrctVo();

    List<DuracaoFeriasFaixa> getDuracoesFeriasFaixa(String vinculoRais);

    void salvarEntidadeSipWebSms(String codigoEntidade, EntidadeSipweb entidadeSipweb) throws Exception;

    void testSms(EntidadeSipweb entidadeSipweb, String numeroCelular) throws Exception;

    void testMail(EntidadeSipweb entidadeSipweb) throws Exception;

    List<RetencaoDIRF> getCodigosRetencaoDirf();

    List<CategoriaSefip> getCategoriasSefip();

    /**
     * From here to getVinculoVo, single lookups need both the item code and the entity code, since
     * the same code may repeat across entities.
     */
    CargoCompletoWsVo getCargoVoByCodigo(String entidade, String codigo);

    DivisaoWsVo getDivisaoVo(String entidade, String codigo);

    SubdivisaoWsVo getSubdivisaoVo(String entidade, String codigo);

    UnidadeWsVo getUnidadeVo(String entidade, String codigo);

    VinculoVo getVinculoVo(String entidade, String codigo);

    /**
     * Returns only Min views; the full LocalTrabalhoWsVo comes from the next method by its
     * LocalTrabalhoPK.
     */
    List<LocalTrabalhoMinWsVo> getLocaisTrabalhoWsBy(String codigoEntidade);

    LocalTrabalhoWsVo getLocalTrabalhoWsBy(LocalTrabalhoPK chave);

    /**
     * Same pairing as locais de trabalho: Min list per entity here, full JornadaWsVo by JornadaPK
     * below.
     */
    List<JornadaMinWsVo> getJornadasWsBy(String codigoEntidade);

    JornadaWsVo getJornadaWsBy(JornadaPK chave);

    /**
     * Same pairing again: Min list per entity, full AmbienteTrabalhoWsVo by AmbienteTrabalhoPK.
     */
    List<AmbienteTrabalhoMinWsVo> getAmbientesTrabalhoBy(String codigoEntidade);

    AmbienteTrabalhoWsVo getAmbienteTrabalhoWsBy(AmbienteTrabalhoPK chave);
}
