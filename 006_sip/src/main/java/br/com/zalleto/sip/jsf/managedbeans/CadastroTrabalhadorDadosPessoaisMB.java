/*
 * Backs the personal-data tab of the worker edit screen, working directly on the Trabalhador held
 * by the edit bean in the same view. On creation it takes that worker and loads a summary of its
 * entity from the service, and it refuses to start if the worker or the entity part of its key is
 * missing. The autocomplete handlers query the service and keep the last result, so the matching
 * getters return it. Before any search, those getters seed a one-element list from the worker's
 * current value. Changes made here land on the shared worker object and are persisted only when
 * the edit bean saves it.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.DeficienciaRais;
import br.com.zalleto.sip.persistence.entity.EstadoCivil;
import br.com.zalleto.sip.persistence.entity.ForcaArmada;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.Nacionalidade;
import br.com.zalleto.sip.persistence.entity.Raca;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorArquivo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoApresentado;
import br.com.zalleto.sip.persistence.vo.EntidadeMinTrabalhadorVo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "trabalhadorDadosPessoaisMB")
@ViewScoped
public class CadastroTrabalhadorDadosPessoaisMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorDadosPessoaisMB";

    @EJB
    private CadastroTrabalhadorService service;

    private Trabalhador selectedItem;
    private List<Nacionalidade> nacionalidades;
    private List<Instrucao> instrucoes;
    /**
     * Each values() call yields a new array, so the choice lists are built once per bean and the
     * same arrays are handed to the page on every request.
     */
    private EstadoCivil[] estadosCivis = EstadoCivil.values();
    private ForcaArmada[] forcasArmadas = ForcaArmada.values();
    private Raca[] racas = Raca.values();
    private Sexo[] sexos = Sexo.values();
    private DeficienciaRais[] deficienciasRais = DeficienciaRais.values();
    private TrabalhadorDocumentoApresentado[] documentosApresentados = TrabalhadorDocumentoApresentado.values();
    private List<TrabalhadorArquivo> arquivosFisicos;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    /**
     * Set only in init, so it reflects the entity the worker had when this bean was built.
     */
    private EntidadeMinTrabalhadorVo entidade;

    @PostConstruct
    private void init() {
        // The edit bean must already be available in the view, since its selectedItem is the
        // object this bean edits and shares.
        final CadastroTrabalhadorEditMB trabalhadorEdit = UtilMB.getInstance().findViewManagedBean(CadastroTrabalhadorEditMB.MB_NAME);
        selectedItem = trabalhadorEdit.getSelectedItem();
        if (selectedItem != null) {
            if (selectedItem.getTrabalhadorPK() != null && selectedItem.getTrabalhadorPK().getEntidade() != null) {
                // Only the entity component of the key is needed to load the summary; the
                // registration number plays no part here.
                entidade = service.getEntidadeMinTrabalhador(selectedItem.getTrabalhadorPK().getEntidade());
            } else {
                throw new IllegalArgumentException("SelectedItem precisa estar com a entidade preenchida na chave primária");
            }
        } else {
            throw new IllegalArgumentException("SelectedItem é obrigatório na inicialização");
        }

    }

    /**
     * Clears the web login and password on the in-memory worker only; the success message is shown
     * at once, but the change reaches storage only through the edit bean's save.
     */
    public void removerAcessoSIPWeb() {
        selectedItem.getDadosPessoais().setUsuarioWeb(null);
        selectedItem.getDadosPessoais().setSenhaweb(null);

        messages.addInfo("Acesso SIPWeb", "removido com sucesso");
    }

    /**
     * Called by the edit bean on save or cancel; the next worker opened builds this bean again.
     */
    @Override
    public void clearState() {
        // Dropping the whole instance, instead of nulling fields as the other detail beans do, is
        // what also clears entidade and the cached search lists, which nothing else resets.
        ViewScopeUtils.removeAttribute(MB_NAME);
    }

    public List<Instrucao> onInstrucaoComplete(final String value) {
        // Kept in the field so getInstrucoes returns this search result instead of the single
        // seeded value.
        instrucoes = service.getInstrucoesByCodigoNome(value);
        return instrucoes;
    }

    public List<Nacionalidade> onNacionalidadeComplete(final String value) {
        nacionalidades = service.getNacionalidadesByCodigoNome(value);
        return nacionalidades;
    }

    public List<TrabalhadorArquivo> onArquivoFisicoComplete(final String value) {
        // The search is restricted to files of the worker's own entity, passed together with the
        // typed text.
        arquivosFisicos = service.getTrabalhadorArquivos(selectedItem.getTrabalhadorPK().getEntidade(), value);
        return arquivosFisicos;
    }

    public List<Nacionalidade> getNacionalidades() {
        // Seeds only while no search has run; a worker with no nationality gets null here until
        // the user searches. Arrays.asList gives a fixed-size one-element list.
        if (nacionalidades == null && selectedItem.getDadosPessoais().getNacionalidade() != null) {
            nacionalidades = Arrays.asList(selectedItem.getDadosPessoais().getNacionalidade());
        }

        return nacionalidades;
    }

    public List<Instrucao> getInstrucoes() {
        if (instrucoes == null && selectedItem.getDadosPessoais().getInstrucao() != null) {
            instrucoes = Arrays.asList(selectedItem.getDadosPessoais().getInstrucao());
        }
        return instrucoes;
    }

    public EstadoCivil[] getEstadosCivis() {
        return estadosCivis;
    }

    public List<TrabalhadorArquivo> getArquivosFisicos() {
        if (arquivosFisicos == null && selectedItem.getTrabalhadorArquivo() != null) {
            arquivosFisicos = Arrays.asList(selectedItem.getTrabalhadorArquivo());
        }
        return arquivosFisicos;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public EntidadeMinTrabalhadorVo getEntidade() {
        return entidade;
    }

    public ForcaArmada[] getForcasArmadas() {
        return forcasArmadas;
    }

    public TrabalhadorDocumentoApresentado[] getDocumentosApresentados() {
        return documentosApresentados;
    }

    public Raca[] getRacas() {
        return racas;
    }

    public Sexo[] getSexos() {
        return sexos;
    }

    public DeficienciaRais[] getDeficienciasRais() {
        return deficienciasRais;
    }

}
