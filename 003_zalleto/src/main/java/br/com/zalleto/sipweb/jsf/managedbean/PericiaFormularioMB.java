/*
 * A view-scoped JSF backing bean for listing, creating, editing, viewing and deleting exam forms,
 * together with their questions and answer options. The crudState field switches the page between
 * the search list and the editor. onAlterarFormulario reloads the selected form from
 * PericiaMedicaService and opens it in EDIT or VIEW mode, depending on isFormularioEditavel.
 * Questions and options are changed in memory on formulario, and onSalvarFormulario hands the
 * whole form to the service. The medico filter and the autocomplete converter start from the
 * session's medico perito. formularioPublico decides whether the form keeps a medico or is saved
 * without one.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.PericiaFormulario;
import br.com.zalleto.sip.persistence.entity.PericiaFormularioPergunta;
import br.com.zalleto.sip.persistence.entity.PericiaFormularioPerguntaOpcao;
import br.com.zalleto.sip.persistence.entity.PericiaFormularioTipoOpcao;
import br.com.zalleto.sipweb.api.PericiaMedicaService;
import br.com.zalleto.sipweb.jsf.converter.MedicoConverter;
import br.com.zalleto.sipweb.jsf.converter.PericiaFormularioPerguntaConverter;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class PericiaFormularioMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * LIST shows the search results. EDIT and VIEW both show the editor. VIEW is chosen when the
     * service reports that the form cannot be edited.
     */
    private enum CrudState {

        LIST, EDIT, VIEW
    }

    private CrudState crudState = CrudState.LIST;
    private String nomeFormularioFiltro;
    private Medico medicoFiltro;
    private List<PericiaFormulario> formularios;
    private PericiaFormulario formulario;
    private PericiaFormularioPergunta pergunta;
    private PericiaFormularioPerguntaOpcao opcao;
    /**
     * These converters hold the candidate lists needed to turn submitted values back into
     * entities. onCompleteMedicos refreshes the medico list, and onOrdenarPerguntas refreshes the
     * question list.
     */
    private PericiaFormularioPerguntaConverter perguntaConverter;
    private MedicoConverter medicoConveter;
    private List<Medico> medicos;
    /**
     * When true, the form has no medico. onSalvarFormulario clears the medico before saving in
     * that case.
     */
    private boolean formularioPublico;
    /**
     * True only while the selected option is one that onNovaOpcao has just appended.
     * onCancelarOpcao uses it to decide whether to drop the option or keep it.
     */
    private boolean novaOpcao = false;

    @EJB
    private PericiaMedicaService periciaService;
    @ManagedProperty(value = "#{sessionSipUserMB}")
    private SessionSipUserMB sessionSipUserMB;

    public PericiaFormularioMB() {
        perguntaConverter = new PericiaFormularioPerguntaConverter();
        medicoConveter = new MedicoConverter();
        formularioPublico = false;
    }

    /**
     * Runs after injection, so sessionSipUserMB can be used here but not in the constructor. For a
     * medico user, the filter defaults to that medico, and the converter is primed with medicos
     * matching their name so the preselected value can be converted.
     */
    @PostConstruct
    private void init() {
        medicoFiltro = sessionSipUserMB.getMedicoPerito();
        if (medicoFiltro != null) {
            onCompleteMedicos(medicoFiltro.getNome());
        }
    }

    public void onFiltrarFormularios() {
        // When no medico is selected, a null code is passed instead of dereferencing medicoFiltro.
        formularios = periciaService.getFormularios(medicoFiltro == null ? null : medicoFiltro.getCodigo(), nomeFormularioFiltro);
    }

    /**
     * Blanks the name filter and restores the medico default through init. It does not run the
     * search again, so formularios keeps the previous results.
     */
    public void onLimparFiltrosFormularios() {
        nomeFormularioFiltro = "";
        init();
    }

    public List<Medico> onCompleteMedicos(String nome) {
        List<Medico> medicosFiltrados = periciaService.getMedicosPeritos(nome);
        medicoConveter.setMedicos(medicosFiltrados);
        return medicosFiltrados;
    }

    /**
     * The new form is assigned to the session medico, which is null for users who are not medicos.
     * It starts as non-public and opens in the editor.
     */
    public void onNovoFormulario() {
        formulario = new PericiaFormulario();
        formulario.setMedico(sessionSipUserMB.getMedicoPerito());
        formularioPublico = false;
        crudState = CrudState.EDIT;
    }

    /**
     * formulario holds the row chosen through setFormulario, and only its id is used before the
     * full entity is reloaded. On any exception, the error message is shown and crudState is left
     * as it was.
     */
    public void onAlterarFormulario() {
        try {
            formulario = periciaService.getFormulario(formulario.getId());
            if (periciaService.isFormularioEditavel(formulario.getId())) {
                crudState = CrudState.EDIT;
            } else {
                crudState = CrudState.VIEW;
            }
            // A form with no medico is shown as public. Otherwise the converter is loaded so the
            // autocomplete can display the current medico.
            if (formulario.getMedico() != null) {
                formularioPublico = false;
                onCompleteMedicos(formulario.getMedico().getNome());
            } else {
                formularioPublico = true;
            }
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
        }

    }

    public void onCancelarFormulario() {
        formulario = null;
        crudState = CrudState.LIST;
    }

    public void onExcluirFormulario() {
        // Editability is asked again here, so a form opened earlier in EDIT mode is still refused
        // if it has since become non-editable.
        if (periciaService.isFormularioEditavel(formulario.getId())) {
            periciaService.excluirFormulario(formulario.getId());
            onFiltrarFormularios();
            UtilMB.getInstance().addSuccessDeleteMsg();
        } else {
            UtilMB.getInstance().addMessageError("Este formulário não pode ser excluído.");
        }
    }

    public void onSalvarFormulario() {
        // Editability is checked again at save time instead of trusting the mode picked in
        // onAlterarFormulario. On failure the editor stays open.
        if (periciaService.isFormularioEditavel(formulario.getId())) {
            if (formularioPublico) {
                formulario.setMedico(null);
            }
            periciaService.salvarFormulario(formulario);
            onFiltrarFormularios();
            crudState = CrudState.LIST;
            UtilMB.getInstance().addSuccessCommitMsg();
        } else {
            UtilMB.getInstance().addMessageError("Este formulário não pode ser editado.");
        }
    }

    public void onOrdenarPerguntas() {
        perguntaConverter.setPerguntas(formulario.getPericiaFormularioPerguntas());
    }

    public void onNovaPergunta() {
        PericiaFormularioPergunta novaPergunta = new PericiaFormularioPergunta();
        novaPergunta.setTipoOpcao(PericiaFormularioTipoOpcao.NENHUM);
        // The new sequence equals the current count, so the question is numbered after the
        // existing ones. For example, with questions 0, 1 and 2 the new one gets 3.
        novaPergunta.setSequencia(formulario.getPericiaFormularioPerguntas().size());
        novaPergunta = formulario.addPericiaFormularioPergunta(novaPergunta);
    }

    public void onExcluirPergunta(PericiaFormularioPergunta perguntaSelecionada) {
        perguntaSelecionada = formulario.removePericiaFormularioPergunta(perguntaSelecionada);
    }

    /**
     * Renumbers every question from 0 to n-1 in list order. This closes gaps left by removals or
     * reordering, so that questions numbered 0, 2, 3 become 0, 1, 2.
     */
    public void ordenarSequencias() {
        for (int i = 0; i < formulario.getPericiaFormularioPerguntas().size(); i++) {
            formulario.getPericiaFormularioPerguntas().get(i).setSequencia(i);
        }
    }

    /**
     * The new option is taken as the last element of the list, which relies on
     * addPericiaFormularioPerguntaOpcoes appending it. Both pergunta and opcao are remembered for
     * a later cancel.
     */
    public void onNovaOpcao(PericiaFormularioPergunta pergunta) {
        this.pergunta = pergunta;
        this.pergunta.addPericiaFormularioPerguntaOpcoes(new PericiaFormularioPerguntaOpcao());
        this.opcao = pergunta.getPericiaFormularioPerguntaOpcoes().get(pergunta.getPericiaFormularioPerguntaOpcoes().size() - 1);
        novaOpcao = true;
    }

    /**
     * This overload removes the currently selected opcao field, not an option passed in by the
     * page.
     */
    public void onExcluirOpcao(PericiaFormularioPergunta pergunta) {
        pergunta.removePericiaFormularioPerguntaOpcoes(opcao);
    }

    public void onExcluirOpcao(PericiaFormularioPergunta pergunta, PericiaFormularioPerguntaOpcao opcao) {
        pergunta.removePericiaFormularioPerguntaOpcoes(opcao);
    }

    public void onAlterarOpcao(PericiaFormularioPerguntaOpcao opcao) {
        this.opcao = opcao;
        novaOpcao = false;
    }

    /**
     * Only an option created by onNovaOpcao is removed. An existing option opened with
     * onAlterarFormulario keeps whatever values were bound to it.
     */
    public void onCancelarOpcao() {
        if (novaOpcao) {
            opcao = pergunta.removePericiaFormularioPerguntaOpcoes(opcao);
        }
    }

    /**
     * Ticking public clears the medico. Unticking restores the session medico only for medico
     * users, and for other users it leaves the medico unchanged.
     */
    public void onSelectFormularioPublico() {
        if ((isUsuarioMedico()) && (!formularioPublico)) {
            formulario.setMedico(sessionSipUserMB.getMedicoPerito());
        } else if (formularioPublico) {
            formulario.setMedico(null);
        }
    }

    /**
     * Switching a question to NENHUM resets its texto flag to false. Other types leave the flag
     * untouched.
     */
    public void onSelectTipoOpcao(PericiaFormularioPergunta p) {
        if (p.getTipoOpcao() == PericiaFormularioTipoOpcao.NENHUM) {
            p.setTexto(false);
        }
    }

    public boolean isUsuarioMedico() {
        return sessionSipUserMB.getMedicoPerito() != null;
    }

    public boolean isNormal(PericiaFormularioPergunta pergunta) {
        return (pergunta.getTipoOpcao() == PericiaFormularioTipoOpcao.NENHUM);
    }

    /**
     * Requires a loaded formulario, because a null form would throw here.
     */
    public int getQuantidadePerguntas() {
        return formulario.getPericiaFormularioPerguntas().size();
    }

    public PericiaFormularioTipoOpcao[] getTiposOpcoes() {
        return PericiaFormularioTipoOpcao.values();
    }

    public boolean isEscolha(PericiaFormularioPergunta pergunta) {
        return (pergunta.getTipoOpcao() == PericiaFormularioTipoOpcao.UNICA_ESCOLHA) || (pergunta.getTipoOpcao() == PericiaFormularioTipoOpcao.MULTIPLA_ESCOLHA);
    }

    public boolean isUnicaEscolha(PericiaFormularioPergunta pergunta) {
        return (pergunta.getTipoOpcao() == PericiaFormularioTipoOpcao.UNICA_ESCOLHA);
    }

    public boolean isMultiplaEscolha(PericiaFormularioPergunta pergunta) {
        return (pergunta.getTipoOpcao() == PericiaFormularioTipoOpcao.MULTIPLA_ESCOLHA);
    }

    public boolean isListagem() {
        return (crudState == CrudState.LIST);
    }

    /**
     * True in both EDIT and VIEW, so the editor renders in read-only mode as well. isVisualizando
     * tells the two apart.
     */
    public boolean isEditando() {
        return ((crudState == CrudState.EDIT) || (crudState == CrudState.VIEW));
    }

    public boolean isVisualizando() {
        return (crudState == CrudState.VIEW);
    }

    public List<PericiaFormulario> getFormularios() {
        return formularios;
    }

    public PericiaFormulario getFormulario() {
        return formulario;
    }

    public void setFormulario(PericiaFormulario formularioSelecionado) {
        this.formulario = formularioSelecionado;
    }

    public PericiaFormularioPerguntaOpcao getOpcao() {
        return opcao;
    }

    public void setOpcao(PericiaFormularioPerguntaOpcao opcao) {
        this.opcao = opcao;
    }

    public String getNomeFormularioFiltro() {
        return nomeFormularioFiltro;
    }

    public void setNomeFormularioFiltro(String nomeFormularioFiltro) {
        this.nomeFormularioFiltro = nomeFormularioFiltro;
    }

    public PericiaFormularioPerguntaConverter getPerguntaConverter() {
        return perguntaConverter;
    }

    public SessionSipUserMB getSessionSipUserMB() {
        return sessionSipUserMB;
    }

    public void setSessionSipUserMB(SessionSipUserMB sessionSipUserMB) {
        this.sessionSipUserMB = sessionSipUserMB;
    }

    public List<Medico> getMedicos() {
        return medicos;
    }

    public Medico getMedicoFiltro() {
        return medicoFiltro;
    }

    public void setMedicoFiltro(Medico medico) {
        this.medicoFiltro = medico;
    }

    public MedicoConverter getMedicoConveter() {
        return medicoConveter;
    }

    public boolean isFormularioPublico() {
        return formularioPublico;
    }

    public void setFormularioPublico(boolean formularioPublico) {
        this.formularioPublico = formularioPublico;
    }


}
