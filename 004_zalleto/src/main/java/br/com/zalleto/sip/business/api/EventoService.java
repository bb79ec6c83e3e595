/*
 * Local EJB view over payroll events (Evento). It searches events by entidade, user permissions,
 * classification and purpose. It reads and saves an event with its child tables. It also maintains
 * the TCE companion records Ro, Pe, Ms, Mt, Rn and Pr. Events are keyed by the composite EventoPK,
 * and most lookups take either that key or a search string. Save and delete declare separate
 * exceptions for a missing, duplicate or null key and for a null entity, on top of
 * BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.Adicltemposervico;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoDespesaMedica;
import br.com.zalleto.sip.persistence.entity.EventoFixoParametro;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.EventoPerdeAvoBenefFaltas;
import br.com.zalleto.sip.persistence.entity.EventoPerdeAvoBeneficio;
import br.com.zalleto.sip.persistence.entity.EventoTCESP;
import br.com.zalleto.sip.persistence.entity.EventoVinculo;
import br.com.zalleto.sip.persistence.entity.EventosAlteracoes;
import br.com.zalleto.sip.persistence.entity.EventosAritimetica;
import br.com.zalleto.sip.persistence.entity.EventosDespMedicaIdades;
import br.com.zalleto.sip.persistence.entity.EventosExclusao;
import br.com.zalleto.sip.persistence.entity.EventosGatilho;
import br.com.zalleto.sip.persistence.entity.PermissoesPerfilEventoPK;
import br.com.zalleto.sip.persistence.entity.SipmsEvento;
import br.com.zalleto.sip.persistence.entity.SipmtEvento;
import br.com.zalleto.sip.persistence.entity.SippeEvento;
import br.com.zalleto.sip.persistence.entity.SipprEvento;
import br.com.zalleto.sip.persistence.entity.SiprnEvento;
import br.com.zalleto.sip.persistence.entity.SiproEvento;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.entity.VinculoPK;
import br.com.zalleto.sipweb.vo.ws.FaltaEventoWsVo;

import java.util.List;
import java.util.Set;

import javax.ejb.Local;

@Local
public interface EventoService {

	public List<Evento> getWhereEntidade(String entidade);

	public List<Evento> getEventoByPerm(String entidade, Usuario usuario);

	/**
	 * This group of search methods shares the shape (entidadeId, search value), and each narrows
	 * events to one kind: base de cálculo, consignment agreements, user-created, overtime, faltas
	 * or agreement exclusion.
	 */
	public List<Evento> getEventosByCodigoNome(String entidadeId, String value);

	public List<Evento> getEventosByBaseCalculo(String entidadeId, String valor);

	public List<Evento> getEventosByConvenioConsignacao(String entidadeId, String valor);

	public List<Evento> getEventosCreateByUsers(String entidadeId, String valor);

	public List<Evento> getEventosByHorasExtras(String entidadeId, String valor);

	public List<Evento> getEventosByFaltas(String entidadeId, String valor);

	public List<Evento> getEventosForExclusaoConvenio(String entidadeId, String valor);

	/**
	 * Given one event's key, returns the linked Evento entities; getEventosGatilhoByEventoPK
	 * returns the EventosGatilho link rows instead.
	 */
	public List<Evento> getEventosGatilhos(EventoPK eventoPK);

	/**
	 * Like getEventosByCodigoNome, the two arguments here are an entidade code and a search value.
	 */
	public List<Evento> getEventoByCodigoNome(String entidadeCodigo, String valor);

	public List<EventosAlteracoes> getEventosAlteracoes(EventoPK eventoPK);

	public List<Evento> getEventoByCodigoNomeForFalta(String entidadeCodigo, String valor);

	/**
	 * Declares EntityNotFoundException and NullPrimaryKeyException separately, so callers can tell
	 * a null key apart from a key that matches nothing.
	 */
	void deleteEvento(EventoPK eventoPK) throws EntityNotFoundException, NullPrimaryKeyException, BusinessException;

	public List<Evento> getEventosByPensaoJudicial(String entidadeCodigo, String valor);

	/**
	 * Applies one EventoFixoParametro to whatever the FilterEntity selects. It declares plain
	 * Exception, so callers must catch broadly.
	 */
	public void createEventoFixoColetivo(FilterEntity filtroTrabalhadorEventoFixoColetivoVo, EventoFixoParametro eventoFixoParametro) throws Exception;

	public void deleteEventoFixoParametro(int id) throws Exception;

	/**
	 * Replacement counterpart of createEventoFixoColetivo: it puts eventoNovo in place of
	 * eventoAntigo across the filtered set, and also declares plain Exception.
	 */
	public void replaceEventoFixoColetivo(FilterEntity filtroTrabalhadorEventoFixoColetivoVo, Evento eventoAntigo, Evento eventoNovo) throws Exception;

	/**
	 * The entidade comes first and the event code second, as in getEventosForVinculo, which also
	 * leads with entidade.
	 */
	Evento getEventoByCodigo(String entidadeCodigo, String eventoCodigo);

	public Set<EventoVinculo> getEventosByVinculo(VinculoPK vinculoPK);

	/**
	 * The classificacoes list limits results to events with one of those classifications;
	 * getEventoByCodigoAndClassificacao below applies the same restriction to a single code.
	 */
	List<Evento> getEventosForVinculo(String entidadeCodigo, String query, List<String> classificacoes);

	Evento getEventoByPK(EventoPK eventoPK);

	Evento getEventoByCodigoAndClassificacao(String entidadeCodigo, String codigo, List<String> classificacoes);

	/**
	 * isNew selects insert or update. Distinct exceptions are declared for a key already in use, a
	 * null key and a null entity.
	 */
	public void saveEvento(Evento e, boolean isNew) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException, BusinessException;

    public List<TipoDocumentoLegal> getTipoDocumentoLegalByCodigoNome(String query);

    /**
     * Returns the next item number for the event as a String, not a number.
     */
    public String getEventoNextItem(Evento evento);

    /**
     * Needs a UF besides the key, so the same EventoPK may be read with state-specific data.
     */
    public Evento getEventoCompleto(EventoPK eventoPK, UF uf);

    public List<EventoDespesaMedica> getEventoDespesaMedicaByEventoPK(Evento evento);

    public List<EventosDespMedicaIdades> getEventosFaixaEtaria(Evento despesaMedica);

    public List<Causa> getCausas();

    public Integer getNextEventoFaixaEtaria();

    public List<Causa> getCausasFromEventoAvoBeneficioCausas(EventoPerdeAvoBeneficio eventoPerdeAvoBeneficio);

    public List<EventoPerdeAvoBenefFaltas> getEventoBeneficioFaltasFromEvento(EventoPerdeAvoBeneficio eventoPerdeAvoBen);

    /**
     * Returns a primitive short, so item numbers for alterações are bounded by Short.MAX_VALUE
     * (32767).
     */
    public short getNextItemEventosAlteracoes(EventosAlteracoes eventoAlteracao);

    /**
     * Each saveTce method takes the companion entity plus its owning Evento. Only Ms, Mt, Pr and Sp
     * have getters, and only Ro, Rn and Pe have deletes, which take the entidade and event code
     * strings rather than an EventoPK.
     */
    public void saveTceRo(SiproEvento siproEvento, Evento evento);

    public void saveTcePe(SippeEvento sippeEvento, Evento evento);

    public void saveTceMs(SipmsEvento tceEvento, Evento evento);

    public SipmsEvento getEventoTceMs(EventoPK eventoPK);

    public void saveTceMt(SipmtEvento evento, Evento entity);

    public SipmtEvento getEventoTceMt(EventoPK eventoPK);

    public void saveTceRn(SiprnEvento siprnEvento, Evento entity);

    public void saveTcePr(SipprEvento tceEvento, Evento evento);

    public SipprEvento getEventoTcePr(EventoPK eventoPK);

    public void saveTceSp(EventoTCESP tceEvento, Evento evento);

    public EventoTCESP getEventoTceSp(EventoPK eventoPK);

    public void deleteTceRo(String codigoEntidade, String codigoEvento);

    public void deleteTceRn(String codigoEntidade, String codigoEvento);

    public void deleteTcePe(String codigoEntidade, String codigoEvento);

    /**
     * Each method from here to getEventoPerdeAvoBeneficioByEventoPK lists the rows of one child
     * table for a single event key.
     */
    public List<Adicltemposervico> getAdicTempoServicoByEventoPK(EventoPK codigoFk);

    public List<EventosGatilho> getEventosGatilhoByEventoPK(EventoPK codigoEvento);

    public List<EventosExclusao> getEventosExclusaoByEventoPK(EventoPK codigoEvento);

    public List<EventosAritimetica> getEventosAritmeticosByEventoPK(EventoPK codigoEvento);

    public List<EventosAlteracoes> getDocumentosLegaisAlteracoesByEventoPK(EventoPK evento);

    public List<EventoPerdeAvoBeneficio> getEventoPerdeAvoBeneficioByEventoPK(EventoPK evento);

    /**
     * A faixa etária row is always saved against an explicit EventoDespesaMedica; its deletion
     * takes only the row itself.
     */
    public void saveFaixaEtaria(EventosDespMedicaIdades eventosDespMedicaIdades, EventoDespesaMedica despesaMedica);

    public void deleteEventosFaixaEtaria(EventosDespMedicaIdades faixaEtaria);

	/**
	 * This overload also drops the event keys listed in codigosEventoBloqueadosVisualizacao. Both
	 * overloads return keys, not full Evento entities.
	 */
	List<EventoPK> getListBy(String entidade,List<PermissoesPerfilEventoPK> codigosEventoBloqueadosVisualizacao,List<String> classificacoesPermitidas);

	List<EventoPK> getListBy(String entidade, List<String> classificacoesPermitidas);

	List<Evento> getListByEntidadeAndClassificacao(String entidade, List<String> classificacoesPermitidas);

	Evento getByEntidadeAndClassificacao(String codigo, String entidade);

	/**
	 * Returns FaltaEventoWsVo value objects for the web-service layer instead of entities.
	 */
	List<FaltaEventoWsVo> getListEventosFaltaWs(String entidade);

}
