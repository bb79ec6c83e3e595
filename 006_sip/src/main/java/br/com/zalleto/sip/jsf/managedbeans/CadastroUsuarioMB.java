/*
 * JSF backing bean for registering user accounts (Usuario); the list page searches users through a
 * generic FilterControllerEntity, and the bean keeps one Usuario as the open form. onInsert or
 * onEdit fills usuario and sets the Crud mode. onSave then writes it through
 * CadastroUsuarioService, and onCancel returns the Crud mode to read and clears the selected row.
 * tipoCadastro picks whether the worker or the medical-examiner picker renders. The autocomplete
 * methods refill trabalhadorList and medicoList.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAfastamentoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroUsuarioService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;
import br.com.zalleto.sip.persistence.entity.PoliticaSenha;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.entity.UsuarioFilterVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean
public class CadastroUsuarioMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroUsuarioService usuarioService;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @EJB
    private CadastroAfastamentoService afastamentoService;
    @EJB
    private GenIdService genIdService;

    /*variaveis para filter Tabela*/
    @EJB
	private FilterService filterService;
    /**
     * Backs the searchable user table; stays null when its constructor throws in init.
     */
    private FilterControllerEntity<UsuarioFilterVo> filterController;
    private List<PerfilUsuarios> perfilUsuariosList;
    /**
     * Row picked in the table; onEdit and onRemove read its codigo, and onSave and onCancel clear
     * it.
     */
    private UsuarioFilterVo selectedItem;
    /**
     * Created lazily by getCrud; the action methods use the field directly, so they rely on the
     * page having read getCrud first.
     */
    private Crud crud;
    /*Fim variveis*/

    private List<Trabalhador> trabalhadorList = new ArrayList<>();
    private List<Medico> medicoList = new ArrayList<>();

    private List<PoliticaSenha> politicaSenha = new ArrayList<>();
    
    /**
     * Starts as TRABALHADOR, so the worker picker shows until the page changes the type.
     */
    private TipoCadastroUsuario tipoCadastro = TipoCadastroUsuario.TRABALHADOR;
    
    /**
     * Form being edited; null until onInsert or onEdit runs, and onSave dereferences it.
     */
    private Usuario usuario;  
    
    /**
     * Drives renderAlterarSenha; only alterarSenha sets it true and onEdit sets it false.
     */
    private boolean alterandoSenha = false;

    @PostConstruct
    private void init() {
        // Offers every PoliticaSenha constant, wrapped as a fixed-size list.
        setPoliticaSenha(Arrays.asList(PoliticaSenha.values()));
        try {
			// A failure here is shown as an error message rather than stopping the bean from being
			// built.
			filterController = new FilterControllerEntity<>(UsuarioFilterVo.class, filterService);
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage(),null);
		}
        perfilUsuariosList = usuarioService.getAllPerfilUsuario();
    }

    /**
     * On BusinessException the mode and selection stay as they were, so the form stays open with
     * the error.
     */
    public void onSave() {
        try {
            // The worker link is read-only over EMPRESA and REGISTRO, so the picked worker's key
            // is copied into them.
            if (usuario.getTrabalhador() != null) {
                // Example: a worker whose key holds entidade 3 and registro 1502 sets
                // entidadeCodigo 3 and registro 1502 on the user.
                usuario.setEntidadeCodigo(usuario.getTrabalhador().getTrabalhadorPK().getEntidade());
                usuario.setRegistro(usuario.getTrabalhador().getTrabalhadorPK().getRegistro());
            }
            usuarioService.saveUsuario(usuario);
            // Returning to read mode closes the form and clears the selection.
            crud.setReadState();
            selectedItem = null;
            UtilMB.getInstance().addSuccessCommitMsg();            
        } catch (BusinessException e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * Deletes by the selected row's codigo but leaves the Crud mode and selectedItem unchanged.
     */
    public void onRemove() {
        try {
            usuarioService.deleteUsuario(selectedItem.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (BusinessException e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    public void onCancel() {
        crud.setReadState();
        selectedItem = null;
    }

    /**
     * Starts a blank user; its codigo is taken from the GEN_USUARIOS sequence and narrowed to int.
     */
    public void onInsert() {
    	crud.setCreateState();
        usuario = new Usuario();
        usuario.setCodigo(genIdService.getNext("GEN_USUARIOS").intValue());
    }

    public void onEdit() {
        if (selectedItem == null) {
            UtilMB.getInstance().addMessageError("Usuário", " Selecione um registro para alterar.");
        } else {
            // Reloads the full user by codigo, because the table row holds only the filter fields.
            usuario = usuarioService.getUsuarioCompleto(selectedItem.getCodigo());
            // Seeds the autocomplete list with the linked examiner or worker so the picker shows
            // the current choice. When both links are set, only the examiner list is seeded.
            if (usuario.getMedicoPerito() != null) {
                medicoList = Arrays.asList(usuario.getMedicoPerito());
            } else if (usuario.getTrabalhador() != null) {
                trabalhadorList = Arrays.asList(usuario.getTrabalhador());
            }
            // Hides the password field again for each user opened.
            alterandoSenha = false;
            crud.setUpdateState();
        }
    }
    
    /**
     * Replaces trabalhadorList with the matches for the typed text, keeping them in the field as
     * well as returning them.
     */
    public List<Trabalhador> onTrabalhadorCompleteMethod(String valor) {
        trabalhadorList = trabalhadorService.getTrabalhadores(valor);
        return trabalhadorList;
    }
    
    /**
     * Same as the worker search, but the matching examiners come from afastamentoService.
     */
    public List<Medico> onMedicoPeritoOnCompleteMethod(String value) {
        medicoList = afastamentoService.getPeritos(value);
        return medicoList;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public List<Trabalhador> getTrabalhadorList() {
        return trabalhadorList;
    }

    public void setTrabalhadorList(List<Trabalhador> trabalhadorList) {
        this.trabalhadorList = trabalhadorList;
    }

    public List<Medico> getMedicoList() {
        return medicoList;
    }

    public void setMedicoList(List<Medico> medicoList) {
        this.medicoList = medicoList;
    }

    public List<PoliticaSenha> getPoliticaSenha() {
        return politicaSenha;
    }

    public void setPoliticaSenha(List<PoliticaSenha> politicaSenha) {
        this.politicaSenha = politicaSenha;
    }

    public List<PerfilUsuarios> getPerfilUsuariosList() {
        return perfilUsuariosList;
    }

    public void setPerfilUsuariosList(List<PerfilUsuarios> perfilUsuariosList) {
        this.perfilUsuariosList = perfilUsuariosList;
    }

    public Crud getCrud() {
    	// Builds the Crud on first read; later calls return the same instance.
    	if(crud == null) {
    		crud = new Crud();
    	}
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

	public FilterControllerEntity<UsuarioFilterVo> getFilterController() {
		return filterController;
	}

	public void setFilterController(FilterControllerEntity<UsuarioFilterVo> filterController) {
		this.filterController = filterController;
	}

	public UsuarioFilterVo getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(UsuarioFilterVo selectedItem) {
		this.selectedItem = selectedItem;
	}
    
	/**
	 * True only when tipoCadastro is PERITO; renderTrabalhador is its counterpart for TRABALHADOR.
	 */
	public boolean renderMedicoPerito(){
		return this.tipoCadastro.equals(TipoCadastroUsuario.PERITO);
	}
	
	public boolean renderTrabalhador(){
		return this.tipoCadastro.equals(TipoCadastroUsuario.TRABALHADOR);
	}

	public TipoCadastroUsuario getTipoCadastro() {
		return tipoCadastro;
	}

	public void setTipoCadastro(TipoCadastroUsuario tipoCadastro) {
		this.tipoCadastro = tipoCadastro;
	}
	
	/**
	 * Every TipoCadastroUsuario constant, for the type selector.
	 */
	public TipoCadastroUsuario[] tiposDeCadastro(){
		return TipoCadastroUsuario.values();
	}
	
	public boolean renderAlterarSenha(){
		return this.alterandoSenha;
	}
	
	/**
	 * Shows the password field for the user being edited; onEdit hides it again for the next
	 * user opened, so a stored password is encoded again only when it was asked to change.
	 */
	public void alterarSenha(){
		this.alterandoSenha = true;
	}
}
