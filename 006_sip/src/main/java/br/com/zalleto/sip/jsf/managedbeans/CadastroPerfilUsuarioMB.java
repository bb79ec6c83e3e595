/*
 * Backs a view-scoped JSF screen that creates, edits and deletes user profiles and chooses which
 * forms and notification panels each profile may use. onInsert or onEdit fills the catalog lists
 * and the profile's stored selections, and the select-all toggles change those selections while
 * the page is open. onSave turns the selections into permission and notification entries on
 * perfilUsuario, hands the profile to the service, and then resets the screen through onCancel.
 * Every CadastroPerfilUsuarioDetalheMB in the same view is synchronised, cleared, filled or
 * emptied together with this bean. Save, edit, remove and the load methods read perfilUsuario, so
 * a profile must be set before they run.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroUsuarioService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Form;
import br.com.zalleto.sip.persistence.entity.PainelNotificacoes;
import br.com.zalleto.sip.persistence.entity.PerfilPermissao;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;
import br.com.zalleto.sip.persistence.entity.PermissoesPerfilNotificacoes;
import br.com.zalleto.sip.persistence.vo.PerfilPermissaoAndFormVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroPerfilUsuarioMB.MB_NAME)
@ViewScoped
public class CadastroPerfilUsuarioMB implements Serializable {

    /**
     * View-scoped beans are Serializable because they may be stored with the view state.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The annotation uses this constant, so the EL name and the name other code looks up always
     * match.
     */
    public static final String MB_NAME = "cadastroPerfilUsuarioMB";

    @EJB
    private CadastroUsuarioService usuarioService;
    @EJB
    private GenIdService genService;
    @EJB
    private FilterService filterService;
    /**
     * Built in init rather than in a field initializer, because the EJB fields are injected only
     * after the constructor has run.
     */
    private FilterControllerEntity<PerfilUsuarios> filterController;

    /**
     * Holds the screen mode: read after cancel or save, create after onInsert, update after
     * onEdit.
     */
    private Crud crud = new Crud();

    /**
     * The select-all flags work in pairs with the lists below. The view sets a flag, and the
     * matching selectAll method reads it to fill or empty a selection list, or to set one option
     * on every catalog entry.
     */
    private boolean acessoAllTelasEntrada = false;
    private boolean acessoAllIncluirTelasEntrada = false;
    private boolean acessoAllAlterarTelasEntrada = false;
    private boolean acessoAllExcluirTelasEntrada = false;

    private boolean acessoAllCalculosTelasCalculo = false;
    private boolean calculaAllCalculosTelasCalculo = false;

    private boolean acessoAllTelasSaida = false;
    private boolean acessoAllLayoutTelasSaida = false;
    private boolean acessoAllTelasOutras = false;
    private boolean acessoAllSipWeb = false;
    private boolean acessoAllNotificacoes = false;

    /**
     * Null outside insert or edit mode; onCancel sets it back to null.
     */
    private PerfilUsuarios perfilUsuario;
    /**
     * Used as scratch space: onSavePerfilPermissao replaces it for each entry it builds, so
     * afterwards it points to the last entry added.
     */
    private PerfilPermissao perfilPermissao = new PerfilPermissao();
    /**
     * Each group has a catalog list of all available entries and a selection list. After a
     * select-all, the selection list holds the same objects as the catalog, so a flag changed on
     * one shows on the other.
     */
    private List<PerfilPermissaoAndFormVo> telasEntradaSelecionada = new ArrayList<>();
    private List<PerfilPermissaoAndFormVo> telasEntrada = new ArrayList<>();
    private List<PerfilPermissaoAndFormVo> telasCalculo = new ArrayList<>();
    private List<PerfilPermissaoAndFormVo> telasCalculoSelecionado = new ArrayList<>();
    private List<PerfilPermissaoAndFormVo> telasSaidaSelecionado = new ArrayList<>();
    private List<PerfilPermissaoAndFormVo> telasSaida = new ArrayList<>();

    private List<Form> permissoesPerfilOutrasTelas = new ArrayList<>();
    private List<Form> permissoesPerfilOutrasTelasSelecionado = new ArrayList<>();

    private List<Form> permissoesPerfilSipWeb = new ArrayList<>();
    private List<Form> permissoesPerfilSipWebSelecionado = new ArrayList<>();

    private PermissoesPerfilNotificacoes permissoesPerfilNotificacao = new PermissoesPerfilNotificacoes();
    private List<PainelNotificacoes> painelNotificacoes = new ArrayList<>();
    private List<PainelNotificacoes> painelNotificacoesSelecionado = new ArrayList<>();

    /**
     * If the filter controller cannot be built, the error appears as a faces message and
     * filterController stays null, so the filter parts of the page have nothing to work with.
     */
    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity(PerfilUsuarios.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    /**
     * The order matters. Permissions are copied onto the profile before it is saved, and onCancel
     * runs only after a successful save. When save throws a BusinessException, the profile and
     * selections stay as they were so the user can fix them and try again. Other exceptions are
     * not caught here.
     */
    public void onSave() {
        try {
            onSavePermissoes();
            usuarioService.savePerfilUsuario(perfilUsuario);
            onCancel();
            UtilMB.getInstance().addSuccessCommitMsg();
        } catch (BusinessException e) {
            // Save failures are reported with the service's own error message.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    /**
     * Deletes by the code of the current profile, so perfilUsuario must not be null. Only the
     * success or error message is set; the bean state is left unchanged.
     */
    public void onRemove() {
        try {
            usuarioService.deletePerfilUsuario(perfilUsuario.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (BusinessException e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    /**
     * Rebuilds both child collections of the profile from the current selections, then asks each
     * detail bean in the view to sincronizar. onSave runs all of this before the profile is
     * persisted.
     */
    public void onSavePermissoes() {
        onSavePerfilPermissao();
        onSavePermissoesPerfilNotificacoes();

        List<CadastroPerfilUsuarioDetalheMB> views
                = UtilMB.getInstance().getViewManagedBeans(CadastroPerfilUsuarioDetalheMB.class);

        for (CadastroPerfilUsuarioDetalheMB mb : views) {
            mb.sincronizar();
        }
    }

    /**
     * Empties the permission list in place and adds one PerfilPermissao per selected item, keyed
     * by the form code and the profile code. Entry screens copy incluir, alterar and excluir;
     * calculation and output screens copy only incluir; other screens and web screens carry no
     * option flags. Example: two entry screens and one web screen selected give three entries.
     * Needs perfilUsuario and its permission list to be non-null.
     */
    public void onSavePerfilPermissao() {

        perfilUsuario.getPermissoesPerfilList().clear();

        if (!(telasEntradaSelecionada.isEmpty())) {
            for (PerfilPermissaoAndFormVo p : telasEntradaSelecionada) {
                perfilPermissao = new PerfilPermissao();
                perfilPermissao.setPerfil(perfilUsuario);
                perfilPermissao.getPerfilPermissaoPK().setForm(p.getCodigoForm());
                perfilPermissao.getPerfilPermissaoPK().setPerfil(perfilUsuario.getCodigo());
                perfilPermissao.setIncluir(p.getIncluir());
                perfilPermissao.setAlterar(p.getAlterar());
                perfilPermissao.setExcluir(p.getExcluir());
                perfilUsuario.getPermissoesPerfilList().add(perfilPermissao);
            }
        }

        // Only incluir is copied here, so the alterar and excluir values on calculation entries
        // are not written to the profile.
        if (!(telasCalculoSelecionado.isEmpty())) {
            for (PerfilPermissaoAndFormVo c : telasCalculoSelecionado) {
                perfilPermissao = new PerfilPermissao();
                perfilPermissao.setPerfil(perfilUsuario);
                perfilPermissao.getPerfilPermissaoPK().setForm(c.getCodigoForm());
                perfilPermissao.getPerfilPermissaoPK().setPerfil(perfilUsuario.getCodigo());
                perfilPermissao.setIncluir(c.getIncluir());
                perfilUsuario.getPermissoesPerfilList().add(perfilPermissao);

            }
        }
        if (!(telasSaidaSelecionado.isEmpty())) {
            for (PerfilPermissaoAndFormVo c : telasSaidaSelecionado) {
                perfilPermissao = new PerfilPermissao();
                perfilPermissao.setPerfil(perfilUsuario);
                perfilPermissao.getPerfilPermissaoPK().setForm(c.getCodigoForm());
                perfilPermissao.getPerfilPermissaoPK().setPerfil(perfilUsuario.getCodigo());
                perfilPermissao.setIncluir(c.getIncluir());
                perfilUsuario.getPermissoesPerfilList().add(perfilPermissao);
            }
        }

        // Form objects carry no option flags, so only the key is set for these entries.
        if (!(permissoesPerfilOutrasTelasSelecionado.isEmpty())) {
            for (Form c : permissoesPerfilOutrasTelasSelecionado) {
                perfilPermissao = new PerfilPermissao();
                perfilPermissao.setPerfil(perfilUsuario);
                perfilPermissao.getPerfilPermissaoPK().setForm(c.getCodigo());
                perfilPermissao.getPerfilPermissaoPK().setPerfil(perfilUsuario.getCodigo());
                perfilUsuario.getPermissoesPerfilList().add(perfilPermissao);
            }
        }

        if (!(permissoesPerfilSipWebSelecionado.isEmpty())) {
            for (Form c : permissoesPerfilSipWebSelecionado) {
                perfilPermissao = new PerfilPermissao();
                perfilPermissao.setPerfil(perfilUsuario);
                perfilPermissao.getPerfilPermissaoPK().setForm(c.getCodigo());
                perfilPermissao.getPerfilPermissaoPK().setPerfil(perfilUsuario.getCodigo());
                perfilUsuario.getPermissoesPerfilList().add(perfilPermissao);
            }
        }

    }

    public void onSavePermissoesPerfilNotificacoes() {

        // The notification list is replaced by a new one and rebuilt from the current selection,
        // one entry per selected panel. A new list carries no snapshot of the stored rows, which
        // the service deletes before the merge.
        perfilUsuario.setPermissoesPerfilNotificacoesList(new ArrayList<>());
        // Each PainelNotificacoes id becomes the notificacao part of the key; the perfil part is
        // the profile's own code.
        if (!(painelNotificacoesSelecionado.isEmpty())) {
            for (PainelNotificacoes c : painelNotificacoesSelecionado) {
                permissoesPerfilNotificacao = new PermissoesPerfilNotificacoes();
                permissoesPerfilNotificacao.setPerfil(perfilUsuario);
                permissoesPerfilNotificacao.getPermissoesPerfilNotificacoesPK().setNotificacao(c.getId());
                permissoesPerfilNotificacao.getPermissoesPerfilNotificacoesPK().setPerfil(perfilUsuario.getCodigo());
                perfilUsuario.getPermissoesPerfilNotificacoesList().add(permissoesPerfilNotificacao);

            }
        }

    }

    /**
     * Returns the screen to read mode and drops the current profile. Each selection list gets a
     * fresh empty list, while the catalog lists and select-all flags keep their values until the
     * next load or selectNone. Detail beans in the view are told to clearState as well.
     */
    public void onCancel() {
        crud.setReadState();
        perfilUsuario = null;

        permissoesPerfilOutrasTelasSelecionado = new ArrayList<>();
        telasEntradaSelecionada = new ArrayList<>();
        telasCalculoSelecionado = new ArrayList<>();
        telasSaidaSelecionado = new ArrayList<>();
        painelNotificacoesSelecionado = new ArrayList<>();
        permissoesPerfilSipWebSelecionado = new ArrayList<>();
        List<CadastroPerfilUsuarioDetalheMB> views
                = UtilMB.getInstance().getViewManagedBeans(CadastroPerfilUsuarioDetalheMB.class);

        for (CadastroPerfilUsuarioDetalheMB mb : views) {
            mb.clearState();
        }
    }

    /**
     * Starts create mode with a new profile whose code comes from the generator named
     * GEN_PERFILUSUARIOS, narrowed to int. Only the entry, calculation and output catalogs are
     * loaded here, and the selection lists keep whatever they held before, which is empty after
     * onCancel.
     */
    public void onInsert() {
        crud.setCreateState();
        perfilUsuario = new PerfilUsuarios();
        perfilUsuario.setCodigo(genService.getNext("GEN_PERFILUSUARIOS").intValue());
        telasCalculo = usuarioService.getTelasCalculo();
        telasEntrada = usuarioService.getTelasEntrada();
        telasCalculo = usuarioService.getTelasCalculo();
        telasSaida = usuarioService.getTelasSaida();
    }

    /**
     * Replaces perfilUsuario with the full stored profile, so only its code needs to be set
     * beforehand, through setPerfilUsuario for example. Each all-selected flag is true when the
     * stored selection has as many items as the catalog. Example: 6 web screens with 6 granted
     * gives true, with 5 granted gives false. Counts are compared, not the items themselves. The
     * crud state changes only after every load has succeeded.
     */
    public void onEdit() {
        perfilUsuario = usuarioService.getPerfilUsuarioCompleto(perfilUsuario.getCodigo());
        permissoesPerfilOutrasTelas = usuarioService.getOutrasTelas(perfilUsuario.getCodigo());
        permissoesPerfilSipWeb = usuarioService.getTelasSipWeb(perfilUsuario.getCodigo());
        painelNotificacoes = usuarioService.getPainelNotificacoes();

        permissoesPerfilOutrasTelasSelecionado = usuarioService.getPermissoesPerfilOutrasTelas(perfilUsuario.getCodigo());
        acessoAllTelasOutras = permissoesPerfilOutrasTelasSelecionado.size() == permissoesPerfilOutrasTelas.size();

        permissoesPerfilSipWebSelecionado = usuarioService.getPermissoesPerfilSipWeb(perfilUsuario.getCodigo());
        acessoAllSipWeb = permissoesPerfilSipWebSelecionado.size() == permissoesPerfilSipWeb.size();
        
        painelNotificacoesSelecionado = usuarioService.getPermissoesPerfilPainelNotificacoes(perfilUsuario.getCodigo());
        acessoAllNotificacoes = painelNotificacoesSelecionado.size() == painelNotificacoes.size();

        onLoadTelaEntrada();
        onLoadTelaCalculo();
        onLoadTelaSaida();
        crud.setUpdateState();
    }

    /**
     * Copies incluir from each stored permission onto the catalog entry with the same form code,
     * so the catalog rows show the saved option. Every catalog entry must have a non-null form
     * code, since equals is called on it. The loop compares every catalog entry with every stored
     * entry, which is n times m comparisons.
     */
    public void onLoadTelaCalculo() {
        telasCalculo = usuarioService.getTelasCalculo();
        telasCalculoSelecionado = usuarioService.getPermissoesPerfilTelasCalculo(perfilUsuario.getCodigo());
        for (PerfilPermissaoAndFormVo forms : telasCalculo) {
            for (PerfilPermissaoAndFormVo selecionado : telasCalculoSelecionado) {
                if (forms.getCodigoForm().equals(selecionado.getCodigoForm())) {
                    forms.setIncluir(selecionado.getIncluir());
                }
            }
        }
        acessoAllCalculosTelasCalculo = telasCalculoSelecionado.size() == telasCalculo.size();

    }

    /**
     * A true flag selects every catalog entry by building a new list that holds the same objects;
     * a false flag leaves an empty list. The list object itself is replaced instead of being
     * changed in place.
     */
    public void selectAllTelaEntrada() {
        if (acessoAllTelasEntrada) {
            telasEntradaSelecionada = new ArrayList<>(telasEntrada.size());
            telasEntradaSelecionada.addAll(telasEntrada);
        } else {
            telasEntradaSelecionada = new ArrayList<>(0);
        }
    }

    /**
     * Like onLoadTelaCalculo, but entry screens carry all three options, so incluir, alterar and
     * excluir are copied from the stored permission onto the matching catalog entry.
     */
    public void onLoadTelaEntrada() {
        telasEntrada = usuarioService.getTelasEntrada();
        telasEntradaSelecionada = usuarioService.getPermissoesPerfilTelasEntrada(perfilUsuario.getCodigo());
        for (PerfilPermissaoAndFormVo forms : telasEntrada) {
            for (PerfilPermissaoAndFormVo selecionado : telasEntradaSelecionada) {
                if (forms.getCodigoForm().equals(selecionado.getCodigoForm())) {
                    forms.setIncluir(selecionado.getIncluir());
                    forms.setAlterar(selecionado.getAlterar());
                    forms.setExcluir(selecionado.getExcluir());
                }
            }
        }
        // Example: 8 catalog screens with 8 stored permissions sets the flag to true, so the
        // select-all checkbox shows as checked.
        acessoAllTelasEntrada = telasEntradaSelecionada.size() == telasEntrada.size();

    }

    /**
     * Like onLoadTelaCalculo for output screens: only incluir is copied, and the flag is true when
     * the counts are equal.
     */
    public void onLoadTelaSaida() {
        telasSaida = usuarioService.getTelasSaida();
        telasSaidaSelecionado = usuarioService.getPermissoesPerfilTelasSaida(perfilUsuario.getCodigo());
        for (PerfilPermissaoAndFormVo forms : telasSaida) {
            for (PerfilPermissaoAndFormVo selecionado : telasSaidaSelecionado) {
                if (forms.getCodigoForm().equals(selecionado.getCodigoForm())) {
                    forms.setIncluir(selecionado.getIncluir());
                }
            }
        }
        acessoAllTelasSaida = telasSaidaSelecionado.size() == telasSaida.size();
    }

    /**
     * Sets one option on every catalog entry, not only on selected ones. Selected entries share
     * these objects, so they change as well.
     */
    public void selectAllIncluirTelaEntrada() {

        for (PerfilPermissaoAndFormVo forms : telasEntrada) {
            forms.setIncluir(acessoAllIncluirTelasEntrada);
        }

    }

    public void selectAllAlterarTelaEntrada() {
        for (PerfilPermissaoAndFormVo forms : telasEntrada) {
            forms.setAlterar(acessoAllAlterarTelasEntrada);
        }
    }

    public void selectAllExcluirTelaEntrada() {
        for (PerfilPermissaoAndFormVo forms : telasEntrada) {
            forms.setExcluir(acessoAllExcluirTelasEntrada);
        }
    }

    /**
     * Fills or empties the calculation selection from acessoAllCalculosTelasCalculo, the same way
     * selectAllTelaEntrada does.
     */
    public void selectAllAcessoTelaCalculo() {

        if (acessoAllCalculosTelasCalculo) {
            telasCalculoSelecionado = new ArrayList<>(telasCalculo.size());
            telasCalculoSelecionado.addAll(telasCalculo);
        } else {
            telasCalculoSelecionado = new ArrayList<>(0);
        }

    }

    /**
     * Sets incluir on every calculation catalog entry from calculaAllCalculosTelasCalculo.
     */
    public void selectAllCalculoTelaCalculo() {
        for (PerfilPermissaoAndFormVo forms : telasCalculo) {
            forms.setIncluir(calculaAllCalculosTelasCalculo);
        }
    }

    /**
     * Fills or empties the output selection from acessoAllTelasSaida.
     */
    public void selectAllTelasSaida() {
        if (acessoAllTelasSaida) {
            telasSaidaSelecionado = new ArrayList<>(telasSaida.size());
            telasSaidaSelecionado.addAll(telasSaida);
        } else {
            telasSaidaSelecionado = new ArrayList<>(0);
        }
    }

    /**
     * Sets incluir on every output catalog entry from acessoAllLayoutTelasSaida.
     */
    public void selectAllLayoutTelasSaida() {
        for (PerfilPermissaoAndFormVo forms : telasSaida) {
            forms.setIncluir(acessoAllLayoutTelasSaida);
        }
    }

    public PerfilUsuarios getPerfilUsuario() {
        return perfilUsuario;
    }

    /**
     * onEdit and onRemove read the code of whatever profile is set here.
     */
    public void setPerfilUsuario(PerfilUsuarios perfilUsuario) {
        this.perfilUsuario = perfilUsuario;
    }

    public PerfilPermissao getPerfilPermissao() {
        return perfilPermissao;
    }

    public void setPerfilPermissao(PerfilPermissao perfilPermissao) {
        this.perfilPermissao = perfilPermissao;
    }

    public List<PerfilPermissaoAndFormVo> getTelasCalculoSelecionado() {
        return telasCalculoSelecionado;
    }

    public void setTelasCalculoSelecionado(List<PerfilPermissaoAndFormVo> telasCalculoSelecionado) {
        this.telasCalculoSelecionado = telasCalculoSelecionado;
    }

    public List<PerfilPermissaoAndFormVo> getTelasCalculo() {
        return telasCalculo;
    }

    public void setTelasCalculo(List<PerfilPermissaoAndFormVo> telasCalculo) {
        this.telasCalculo = telasCalculo;
    }

    public List<Form> getPermissoesPerfilOutrasTelas() {
        return permissoesPerfilOutrasTelas;
    }

    public void setPermissoesPerfilOutrasTelas(List<Form> permissoesPerfilOutrasTelas) {
        this.permissoesPerfilOutrasTelas = permissoesPerfilOutrasTelas;
    }

    public List<Form> getPermissoesPerfilOutrasTelasSelecionado() {
        return permissoesPerfilOutrasTelasSelecionado;
    }

    public void setPermissoesPerfilOutrasTelasSelecionado(List<Form> permissoesPerfilOutrasTelasSelecionado) {
        this.permissoesPerfilOutrasTelasSelecionado = permissoesPerfilOutrasTelasSelecionado;
    }

    public List<Form> getPermissoesPerfilSipWeb() {
        return permissoesPerfilSipWeb;
    }

    public void setPermissoesPerfilSipWeb(List<Form> permissoesPerfilSipWeb) {
        this.permissoesPerfilSipWeb = permissoesPerfilSipWeb;
    }

    public List<Form> getPermissoesPerfilSipWebSelecionado() {
        return permissoesPerfilSipWebSelecionado;
    }

    public void setPermissoesPerfilSipWebSelecionado(List<Form> permissoesPerfilSipWebSelecionado) {
        this.permissoesPerfilSipWebSelecionado = permissoesPerfilSipWebSelecionado;
    }

    public List<PainelNotificacoes> getPainelNotificacoes() {
        return painelNotificacoes;
    }

    public void setPainelNotificacoes(List<PainelNotificacoes> painelNotificacoes) {
        this.painelNotificacoes = painelNotificacoes;
    }

    public List<PainelNotificacoes> getPainelNotificacoesSelecionado() {
        return painelNotificacoesSelecionado;
    }

    public void setPainelNotificacoesSelecionado(List<PainelNotificacoes> painelNotificacoesSelecionado) {
        this.painelNotificacoesSelecionado = painelNotificacoesSelecionado;
    }

    public boolean getAcessoAllIncluirTelasEntrada() {
        return acessoAllIncluirTelasEntrada;
    }

    public void setAcessoAllIncluirTelasEntrada(boolean acessoAllIncluirTelasEntrada) {
        this.acessoAllIncluirTelasEntrada = acessoAllIncluirTelasEntrada;
    }

    public List<PerfilPermissaoAndFormVo> getTelasSaidaSelecionado() {
        return telasSaidaSelecionado;
    }

    public void setTelasSaidaSelecionado(List<PerfilPermissaoAndFormVo> telasSaidaSelecionado) {
        this.telasSaidaSelecionado = telasSaidaSelecionado;
    }

    public List<PerfilPermissaoAndFormVo> getTelasEntradaSelecionada() {
        return telasEntradaSelecionada;
    }

    public void setTelasEntradaSelecionada(List<PerfilPermissaoAndFormVo> telasEntradaSelecionada) {
        this.telasEntradaSelecionada = telasEntradaSelecionada;
    }

    public List<PerfilPermissaoAndFormVo> getTelasEntrada() {
        return telasEntrada;
    }

    public void setTelasEntrada(List<PerfilPermissaoAndFormVo> telasEntrada) {
        this.telasEntrada = telasEntrada;
    }

    public List<PerfilPermissaoAndFormVo> getTelasSaida() {
        return telasSaida;
    }

    public void setTelasSaida(List<PerfilPermissaoAndFormVo> telasSaida) {
        this.telasSaida = telasSaida;
    }

    public boolean getAcessoAllAlterarTelasEntrada() {
        return acessoAllAlterarTelasEntrada;
    }

    public void setAcessoAllAlterarTelasEntrada(boolean acessoAllAlterarTelasEntrada) {
        this.acessoAllAlterarTelasEntrada = acessoAllAlterarTelasEntrada;
    }

    public boolean getAcessoAllExcluirTelasEntrada() {
        return acessoAllExcluirTelasEntrada;
    }

    public void setAcessoAllExcluirTelasEntrada(boolean acessoAllExcluirTelasEntrada) {
        this.acessoAllExcluirTelasEntrada = acessoAllExcluirTelasEntrada;
    }

    public boolean getAcessoAllCalculosTelasCalculo() {
        return acessoAllCalculosTelasCalculo;
    }

    public void setAcessoAllCalculosTelasCalculo(boolean acessoAllCalculosTelasCalculo) {
        this.acessoAllCalculosTelasCalculo = acessoAllCalculosTelasCalculo;
    }

    public boolean getAcessoAllLayoutTelasSaida() {
        return acessoAllLayoutTelasSaida;
    }

    public void setAcessoAllLayoutTelasSaida(boolean acessoAllLayoutTelasSaida) {
        this.acessoAllLayoutTelasSaida = acessoAllLayoutTelasSaida;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public FilterControllerEntity<PerfilUsuarios> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<PerfilUsuarios> filterController) {
        this.filterController = filterController;
    }

    public boolean getAcessoAllTelasEntrada() {
        return acessoAllTelasEntrada;
    }

    public void setAcessoAllTelasEntrada(boolean acessoAllTelasEntrada) {
        this.acessoAllTelasEntrada = acessoAllTelasEntrada;
    }

    public boolean getCalculaAllCalculosTelasCalculo() {
        return calculaAllCalculosTelasCalculo;
    }

    public void setCalculaAllCalculosTelasCalculo(boolean calculaAllCalculosTelasCalculo) {
        this.calculaAllCalculosTelasCalculo = calculaAllCalculosTelasCalculo;
    }

    public boolean getAcessoAllTelasSaida() {
        return acessoAllTelasSaida;
    }

    public void setAcessoAllTelasSaida(boolean acessoAllTelasSaida) {
        this.acessoAllTelasSaida = acessoAllTelasSaida;
    }

    public boolean isAcessoAllTelasOutras() {
        return acessoAllTelasOutras;
    }

    public void setAcessoAllTelasOutras(boolean acessoAllTelasOutras) {
        this.acessoAllTelasOutras = acessoAllTelasOutras;
    }

    /**
     * Fills or empties the other-screens selection from acessoAllTelasOutras. The catalog for it
     * is loaded only in onEdit.
     */
    public void selectAllTelasOutras() {
        if (acessoAllTelasOutras) {
            permissoesPerfilOutrasTelasSelecionado = new ArrayList<>(permissoesPerfilOutrasTelas.size());
            permissoesPerfilOutrasTelasSelecionado.addAll(permissoesPerfilOutrasTelas);
        } else {
            permissoesPerfilOutrasTelasSelecionado = new ArrayList<>(0);
        }
    }

    public boolean isAcessoAllSipWeb() {
        return acessoAllSipWeb;
    }

    public void setAcessoAllSipWeb(boolean acessoAllSipWeb) {
        this.acessoAllSipWeb = acessoAllSipWeb;
    }

    /**
     * Fills or empties the web-screen selection from acessoAllSipWeb, using the catalog that
     * onEdit loads.
     */
    public void selectAllSipWeb() {
        if (acessoAllSipWeb) {
            permissoesPerfilSipWebSelecionado = new ArrayList<>(permissoesPerfilSipWeb.size());
            permissoesPerfilSipWebSelecionado.addAll(permissoesPerfilSipWeb);
        } else {
            permissoesPerfilSipWebSelecionado = new ArrayList<>(0);
        }
    }

    public boolean isAcessoAllNotificacoes() {
        return acessoAllNotificacoes;
    }

    public void setAcessoAllNotificacoes(boolean acessoAllNotificacoes) {
        this.acessoAllNotificacoes = acessoAllNotificacoes;
    }

    /**
     * Fills or empties the notification-panel selection from acessoAllNotificacoes, using the
     * catalog that onEdit loads.
     */
    public void selectAllNotificacoes() {
        if (acessoAllNotificacoes) {
            painelNotificacoesSelecionado = new ArrayList<>(painelNotificacoes.size());
            painelNotificacoesSelecionado.addAll(painelNotificacoes);
        } else {
            painelNotificacoesSelecionado = new ArrayList<>(0);
        }
    }

    /**
     * Each flag must be set to true before its selectAll method runs, because that method reads
     * the flag. After this, each selection list holds the catalog objects, so turning on every
     * option for the selected entries also turns it on in the catalog rows. Detail beans in the
     * view are asked to selecionarTodos first.
     */
    public void selectAll() {
        List<CadastroPerfilUsuarioDetalheMB> views
                = UtilMB.getInstance().getViewManagedBeans(CadastroPerfilUsuarioDetalheMB.class);

        for (CadastroPerfilUsuarioDetalheMB mb : views) {
            mb.selecionarTodos();
        }

        acessoAllTelasEntrada = true;
        selectAllTelaEntrada();

        acessoAllCalculosTelasCalculo = true;
        selectAllAcessoTelaCalculo();

        acessoAllTelasSaida = true;
        selectAllTelasSaida();
        
        acessoAllTelasOutras = true;
        selectAllTelasOutras();
        
        acessoAllSipWeb = true;
        selectAllSipWeb();
        
        acessoAllNotificacoes = true;
        selectAllNotificacoes();

        selectAllOpcoes(telasEntradaSelecionada, true);
        selectAllOpcoes(telasCalculoSelecionado, true);
        selectAllOpcoes(telasSaidaSelecionado, true);
    }

    /**
     * Sets all three option flags to the same value on every entry in the list it is given,
     * catalog or selection.
     */
    private void selectAllOpcoes(List<PerfilPermissaoAndFormVo> list, boolean value) {
        for (PerfilPermissaoAndFormVo f : list) {
            f.setIncluir(value);
            f.setAlterar(value);
            f.setExcluir(value);
        }
    }

    /**
     * Clears the options on the catalog entries, then replaces every selection list with an empty
     * one and sets every select-all flag to false. Detail beans in the view are asked to
     * limparSelecao first. The profile and crud state are not changed.
     */
    public void selectNone() {
        List<CadastroPerfilUsuarioDetalheMB> views
                = UtilMB.getInstance().getViewManagedBeans(CadastroPerfilUsuarioDetalheMB.class);

        for (CadastroPerfilUsuarioDetalheMB mb : views) {
            mb.limparSelecao();
        }

        selectAllOpcoes(telasEntrada, false);
        selectAllOpcoes(telasCalculo, false);
        selectAllOpcoes(telasSaida, false);

        telasEntradaSelecionada = new ArrayList<>(0);
        telasCalculoSelecionado = new ArrayList<>(0);
        telasSaidaSelecionado = new ArrayList<>(0);
        permissoesPerfilOutrasTelasSelecionado = new ArrayList<>(0);
        permissoesPerfilSipWebSelecionado = new ArrayList<>(0);
        painelNotificacoesSelecionado = new ArrayList<>(0);

        acessoAllTelasEntrada = false;
        acessoAllIncluirTelasEntrada = false;
        acessoAllAlterarTelasEntrada = false;
        acessoAllExcluirTelasEntrada = false;

        acessoAllCalculosTelasCalculo = false;
        calculaAllCalculosTelasCalculo = false;

        acessoAllTelasSaida = false;
        acessoAllLayoutTelasSaida = false;
        acessoAllTelasOutras = false;
        acessoAllSipWeb = false;
        acessoAllNotificacoes = false;
    }

}
