/*
 * Backs the screen that creates or edits one Cargo, working as the edit side of the cargoGridMB
 * view bean. init reads that bean's CRUD state and selected key, then either loads the full cargo
 * or gives a new one the next code for the session's entity. Data for the AM, RJ and MS courts is
 * copied out of the cargo into single fields on load and put back as the only entry of each
 * collection on save; MT data and its daily allowances are attached directly before saving. After
 * a successful onSave this bean leaves the view scope, the grid returns to read state and every
 * detail bean is reset, so the next edit starts from fresh state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.CadastroPublicacaoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoAlteracaoTipo;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.CargoSIPREVAposentadoriaEspecial;
import br.com.zalleto.sip.persistence.entity.CargoSIPREVTipoCargo;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.com.zalleto.sip.persistence.entity.SipAmCargos;
import br.com.zalleto.sip.persistence.entity.SipMsCargo;
import br.com.zalleto.sip.persistence.entity.SipMtCargosDiaria;
import br.com.zalleto.sip.persistence.entity.SipmtCargos;
import br.com.zalleto.sip.persistence.entity.SiprjCargos;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.entity.VeiculoPublicacao;
import br.com.zalleto.sip.persistence.util.CrudState;
import br.com.zalleto.sipweb.vo.CargoReferenciaSalarialVo;
import br.com.zalleto.sipweb.vo.CboVo;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.model.DefaultTreeNode;
import org.primefaces.model.TreeNode;

@ViewScoped
@ManagedBean(name = "cargoEditMB")
public class CadastroCargoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroCargoService cargoService;
    @EJB
    private CadastroPublicacaoService publicacaoService;
    @EJB
    private CadastroEntidadeService entidadeService;
    @EJB
    private CadastroDocumentoService documentoService;
    /**
     * Not injected: init looks it up by name, and isCreateState and setReadState read it, so both
     * need the grid bean to live in the same view.
     */
    private CadastroCargoGridMB cargoGridMB;
    /**
     * JSF fills this through setUserSession; its selected entity's code and UF decide the new
     * cargo's entity, which court branch runs, and the MT keys.
     */
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    /**
     * The occupation shown for the cargo: filled from the cargo's code on load or from a search
     * pick, and replaced by an empty CboVo in getCbo when null.
     */
    private CboVo cbo;
    private Cargo cargo = new Cargo();
    /**
     * cboSearch, cboSearchValue and cboSearchList hold one open CBO search and are always cleared
     * together by onCancelCboSearch.
     */
    private CboVo cboSearch;
    private String cboSearchValue;
    private SelectItemsCargo selectItens;
    private List<CboVo> cboSearchList;
    private List<VeiculoPublicacao> veiculosPublicacoes;
    // The extinction's document types, apart from the creation's shared list, so a search for one
    // does not drop the other's pick.
    private List<TipoDocumentoLegal> tipoLegalExtincaoList;
    /*Atributos do SIPREV*/
    private Boolean ativarAcumulacaoCargoSIPREV = false;
    /*Atributos do TCE MT*/
    private SipmtCargos tceMt = new SipmtCargos();
    /**
     * The MT daily allowance in the open form; null when no form is open, and set back to null
     * when a save or delete ends.
     */
    private SipMtCargosDiaria diariaTceMt;
    /**
     * On edit this becomes the cargo's own list object, so additions and removals show in the
     * cargo before onSave sets it again.
     */
    private List<SipMtCargosDiaria> diariasCargos = new ArrayList<>();
    /*Atributos comuns TCEs MT, AM, MS, RJ*/
    private Entidade entidadeSelecionada;
    /**
     * Dados exclusivos do TCE do Estado do Amazonas
     */
    private SipAmCargos tceAm = new SipAmCargos();
    /**
     * Dados exclusivos do TCE do Estado de Mato Grosso do Sul
     */
    private SipMsCargo tceMs = new SipMsCargo();
    /**
     * Dados exclusivos do TCE do Estado do Rio de Janeiro
     */
    private SiprjCargos tceRj = new SiprjCargos();

    @PostConstruct
    private void init() {
        // Must run before isCreateState is used below, since that check reads this bean; if the
        // lookup yields null, init takes the create branch.
        cargoGridMB = UtilMB.getInstance().findViewManagedBean("cargoGridMB");
        selectItens = new SelectItemsCargo();
        // The entity is fetched again from the service by the code of the session's entity instead
        // of using the session's object.
        setEntidadeSelecionada(entidadeService.getEntidadeByCodigo(userSession.getEntidadeSelecionada().getCodigo()));
        if (!isCreateState()) {
            // Loaded by the grid's selected key together with the entity's UF.
            cargo = cargoService.getCargoCompleto(cargoGridMB.getSelectedItem().getPk(), userSession.getEntidadeSelecionada().getEndereco().getUf());
            // Must come after the cargo is loaded, since it copies from the cargo's court
            // collections.
            onLoadTribunais(); // TCE
            // the TCE-MT daily allowances fetched with the cargo are the ones the tab lists and saves
            if (userSession.getEntidadeSelecionada().getEndereco().getUf().isMT() && cargo.getSipMtCargoDiaria() != null) {
                diariasCargos = cargo.getSipMtCargoDiaria();
            }
            // set cbo
            if (cargo != null && cargo.getCbo() != null) {
                cbo = cargoService.getCbo(cargo.getCbo());
            }
        } else {
            // The entity is set first because getNextCodigoCargo receives this cargo, entity
            // included.
            cargo.getCargoPK().setEntidade(userSession.getEntidadeSelecionada().getCodigo());
            cargo.getCargoPK().setCodigo(cargoService.getNextCodigoCargo(cargo));
        }
    }

    /**
     * Resets every view bean implementing CadastroCargoDetalhesMB; cargoEventoMB, for example,
     * drops its cached cargo and event list so it rereads them from the next cargoEditMB.
     */
    public void clearState() {
        List<CadastroCargoDetalhesMB> mbs = UtilMB.getInstance().getViewManagedBeans(CadastroCargoDetalhesMB.class);
        for (CadastroCargoDetalhesMB mb : mbs) {
            mb.clearState();
        }
    }

    /**
     * Nothing reaches the service; the edited cargo is discarded with this bean once setReadState
     * removes it from the view scope.
     */
    public void onCancel() {
        setReadState();
        clearState(); // limpa estados
    }

    public void onSave() {
        // Runs first so the AM, RJ or MS entry carries the form's current values under the cargo's
        // current code, which the user may have changed since init.
        onAddTribunais();// TCE
        /** Save e Update no TCE do MT */
        if(userSession.getEntidadeSelecionada().getEndereco().getUf().isMT()) {
            cargo.setSipmtCargo(onSaveCargoTceMT());
            cargo.setSipMtCargoDiaria(diariasCargos);
        }
        // An alteration or event took the code the new cargo had when it was included; a code typed
        // again after a refused Salvar (a code in use) is given to them here, so they are stored
        // under this cargo and not under the one holding the refused code.
        if (isCreateState()) {
            if (cargo.getAlteracoes() != null) {
                cargo.getAlteracoes().forEach(a -> a.setCargo(cargo));
            }
            if (cargo.getEventoCargoList() != null) {
                cargo.getEventoCargoList().forEach(e -> e.setCargo(cargo));
            }
        }
        try {
            // The second argument tells the service whether the cargo is new or already stored.
            cargoService.saveCargo(cargo, isCreateState());
            messages.addSuccessSave();
            setReadState();
            clearState(); // limpa estados
        } catch (Exception e) {
            // On failure the message is shown and nothing is reset, so the form keeps its input
            // and Salvar can be tried again.
            messages.addError(e);
        }
    }

    /**
     * Only the first matching UF in the order AM, RJ, MS is handled; other UFs change nothing. The
     * field's key is set from the cargo's key, then the collection is emptied before the add, so
     * the cargo holds exactly this one object for that court.
     */
    public void onAddTribunais() {
        /** Save e Update no TCE do AM */
        if (userSession.getEntidadeSelecionada().getEndereco().getUf().isAM()) {
            tceAm.getSipAmCargosPK().setCargo(cargo.getCargoPK().getCodigo());
            tceAm.getSipAmCargosPK().setEntidade(cargo.getCargoPK().getEntidade());
            cargo.getTceAm().clear();
            cargo.getTceAm().add(tceAm);
        /** Save e Update no TCE do RJ */
        } else if (userSession.getEntidadeSelecionada().getEndereco().getUf().isRJ()) {
            tceRj.getSiprjCargosPK().setCodigo(cargo.getCargoPK().getCodigo());
            tceRj.getSiprjCargosPK().setEntidade(cargo.getCargoPK().getEntidade());
            cargo.getTceRj().clear();
            cargo.getTceRj().add(tceRj);
        /** Save e Update no TCE do MS */
        } else if (userSession.getEntidadeSelecionada().getEndereco().getUf().isMS()) {
            tceMs.getSipMsCargoPK().setCargo(cargo.getCargoPK().getCodigo());
            tceMs.getSipMsCargoPK().setEntidade(cargo.getCargoPK().getEntidade());
            cargo.getTceMs().clear();
            cargo.getTceMs().add(tceMs);
        }
    }

    /**
     * Copies values into the existing fields instead of keeping the loaded objects; with several
     * entries the last one's values remain, and with none the field stays a blank new instance. AM
     * and RJ take the key from the cargo, while MS takes the code from the entry's own cargo and
     * the entity from the entry's key.
     */
    public void onLoadTribunais() {
        /** Load no TCE do AM */
        if (userSession.getEntidadeSelecionada().getEndereco().getUf().isAM()) {
            for (SipAmCargos am : cargo.getTceAm()) {
                tceAm.setCargos(cargo);
                tceAm.setDedicacaoExclusiva(am.getDedicacaoExclusiva());
                tceAm.setTipoCargo(am.getTipoCargo());
                tceAm.getSipAmCargosPK().setCargo(cargo.getCargoPK().getCodigo());
                tceAm.getSipAmCargosPK().setEntidade(cargo.getCargoPK().getEntidade());
            }
        /** Load no TCE do RJ */
        } else if (userSession.getEntidadeSelecionada().getEndereco().getUf().isRJ()) {
            for (SiprjCargos rj : cargo.getTceRj()) {
                tceRj.setCargos(cargo);
                tceRj.setTipo(rj.getTipo());
                tceRj.getSiprjCargosPK().setCodigo(cargo.getCargoPK().getCodigo());
                tceRj.getSiprjCargosPK().setEntidade(cargo.getCargoPK().getEntidade());
            }
        /** Load no TCE do MS */
        } else if (userSession.getEntidadeSelecionada().getEndereco().getUf().isMS()) {
            for (SipMsCargo ms : cargo.getTceMs()) {
                tceMs.setCargo(cargo);
                tceMs.setSequencia(ms.getSequencia());
                tceMs.setCboTceMs(ms.getCboTceMs());
                tceMs.getSipMsCargoPK().setCargo(ms.getCargo().getCargoPK().getCodigo());
                tceMs.getSipMsCargoPK().setEntidade(ms.getSipMsCargoPK().getEntidade());
                tceMs.setOrdemTce(ms.getOrdemTce());
            }
        }
    }

    public void setReadState() {
        // Drops this bean's view-scope entry by name, so the next reference to cargoEditMB builds
        // a new instance and runs init again.
        ViewScopeUtils.removeAttribute("cargoEditMB");
        cargoGridMB.getCrud().setReadState();
    }

    public boolean isCreateState() {
        // Without a grid bean the form is treated as a new cargo.
        if (cargoGridMB != null) {
            return CrudState.CREATE.equals(cargoGridMB.getCrud().getCrudState());
        }
        return true;
    }

    /** Save e Update no TCE do MT */
    public SipmtCargos onSaveCargoTceMT() {
        tceMt.setCargos(cargo);
        tceMt.getSipmtCargosPK().setCodigo(cargo.getCargoPK().getCodigo());
        tceMt.getSipmtCargosPK().setEntidade(userSession.getEntidadeSelecionada().getCodigo());
        return tceMt;
    }

    /**
     * Adicionar diária cargos no TCE do MT
     */
    public void onAddDiariaCargoTceMt() {
        diariaTceMt = new SipMtCargosDiaria();
        // Only the cargo link is set here; the key is filled when onSaveDiariaCargoTceMt first
        // adds it to the list.
        diariaTceMt.setCargos(cargo);
    }

    /**
     * Salvar diária cargos no TCE do MT
     */
    public void onSaveDiariaCargoTceMt() {
        // contains compares by equals, so an entry already in the list is neither added again nor
        // given a new key.
        if (!diariasCargos.contains(diariaTceMt)) {
            diariasCargos.add(diariaTceMt);
            diariaTceMt.getSipMtCargosDiariaPK().setCargo(cargo.getCargoPK().getCodigo());
            diariaTceMt.getSipMtCargosDiariaPK().setEntidade(userSession.getEntidadeSelecionada().getCodigo());
        }
        onCancelDiariaCargoTceMt();
    }

    /**
     * Excluir diária cargos no TCE do MT
     */
    public void onDeleteDiariaCargoTceMt() {
        if (diariasCargos.contains(diariaTceMt)) {
            diariasCargos.remove(diariaTceMt);
        }
        onCancelDiariaCargoTceMt();
    }

    public void onCancelDiariaCargoTceMt() {
        diariaTceMt = null;
    }

    /**
     * With no pick, cbo becomes null and the cargo keeps its previous code, while getCbo then
     * supplies an empty CboVo.
     */
    public void onSelectCboSearch() {
        cbo = cboSearch;
        // the chosen occupation becomes the cargo's C.B.O, which is what is saved
        if (cbo != null) {
            cargo.setCbo(cbo.getNumeroOcupacao());
        }
        onCancelCboSearch();
    }

    public void onCancelCboSearch() {
        cboSearch = null;
        cboSearchList = null;
        cboSearchValue = null;
    }

    public void onCboSearch() {
        // The result feeds the pick list; choosing from it goes through onSelectCboSearch.
        cboSearchList = cargoService.getCbos(cboSearchValue, true);
    }

    /**
     * Builds HTML with each group on its own line followed by an icon span, then the occupation
     * name, all with accents stripped and escaped. The search value is stripped and escaped the
     * same way so it can match the escaped text. For example, group "Saude", name "Medico" and
     * search "dic" end with "Me<b class='ui-state-hover'>dic</b>o".
     */
    public String getGruposAndOcupacao(CboVo cboVo) {
        String SPAN = "<span class=\'ui-icon ui-icon-carat-1-sw\' style=\'float: left;\' />";
        StringBuilder sb = new StringBuilder();
        for (String s : cboVo.getGrupos()) {
            sb.append(escapeHtml(UtilMB.getInstance().removerAcentos(s))).append("<br/>").append(SPAN);
        }
        sb.append(escapeHtml(UtilMB.getInstance().removerAcentos(cboVo.getNomeOcupacao())));
        String valueSemAcento = escapeHtml(UtilMB.getInstance().removerAcentos(cboSearchValue));
        // destaca o texto pesquisado (literal, sem expressão regular)
        return sb.toString().replace(valueSemAcento, "<b class=\'ui-state-hover\'>" + valueSemAcento + "</b>");
    }

    /**
     * Escapes the five HTML-significant characters; for example "a<b" becomes "a&lt;b". Null
     * passes through as null.
     */
    private static String escapeHtml(String texto) {
        if (texto == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(texto.length());
        for (char c : texto.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds a chain rather than a flat list. With groups {"A", "B", "C"} the result is Root > A >
     * B > C > occupation, with B and C set expanded; without groups the occupation hangs directly
     * under Root.
     */
    public TreeNode getTreeNode(CboVo cbo) {
        TreeNode nodeParent = new DefaultTreeNode("Root");
        String[] grupos = cbo.getGrupos();
        if (grupos != null) {
            // container do nodo principal
            TreeNode first = new DefaultTreeNode(grupos[0], nodeParent);
            TreeNode last = first;
            // monta os grupos
            for (int i = 0; i < grupos.length; i++) {
                if (i > 0) {
                    DefaultTreeNode current = new DefaultTreeNode(grupos[i]);
                    current.setExpanded(true);
                    last.getChildren().add(current);
                    last = current;
                }
            }
            last.getChildren().add(new DefaultTreeNode(cbo.getNomeOcupacao()));
        } else {
            // The constructor that takes a parent adds the node to that parent's children, so the
            // returned node needs no further use.
            new DefaultTreeNode(cbo.getNomeOcupacao(), nodeParent);
        }
        return nodeParent;
    }

    public void carregarAcumulacaoCargosSIPREV() {
        // Mirrors the cargo's SIPREV flag into the field that enables the accumulation options.
        if (cargo.getSiprev()) {
            setAtivarAcumulacaoCargoSIPREV(true);
        } else {
            setAtivarAcumulacaoCargoSIPREV(false);
        }
    }

    public CboVo getCbo() {
        // Never returns null, so view expressions on its properties can always be evaluated.
        if (cbo == null) {
            cbo = new CboVo();
        }
        return cbo;
    }

    public void setCbo(CboVo cbo) {
        this.cbo = cbo;
    }

    public Cargo getCargo() {
        if (cargo == null) {
            cargo = new Cargo();
        }
        return cargo;
    }

    public void setCargo(Cargo cargo) {
        this.cargo = cargo;
    }

    public List<CargoReferenciaSalarialVo> getReferenciasSalariais() {
        // Asks the service on every call with the cargo's current key; nothing is cached.
        return cargoService.getCargosReferenciasSalariais(cargo.getCargoPK());
    }

    public void setCargoGridMB(CadastroCargoGridMB cargoGridMB) {
        this.cargoGridMB = cargoGridMB;
    }

    public CargoNatureza[] getNaturezas() {
        // Each enum getter here returns all constants in declaration order, as a new array on
        // every call.
        return CargoNatureza.values();
    }

    public RegimeJuridico[] getRegimesJuridicos() {
        return RegimeJuridico.values();
    }

    public FormaProvimentoCargoAudesp[] getFormasProvimentos() {
        return FormaProvimentoCargoAudesp.values();
    }

    public ClassificacaoCargoAgentePolitico[] getClassificacoesAgentesPoliticos() {
        return ClassificacaoCargoAgentePolitico.values();
    }

    public CargoAlteracaoTipo[] getTipos() {
        return CargoAlteracaoTipo.values();
    }

    public CargoSIPREVTipoCargo[] getSiprevTiposCargos() {
        return CargoSIPREVTipoCargo.values();
    }

    public CargoSIPREVAposentadoriaEspecial[] getSiprevAposentatoriasEspeciais() {
        return CargoSIPREVAposentadoriaEspecial.values();
    }

    public CboVo getCboSearch() {
        return cboSearch;
    }

    public void setCboSearch(CboVo cboSearch) {
        this.cboSearch = cboSearch;
    }

    public List<CboVo> getCboSearchList() {
        return cboSearchList;
    }

    public String getCboSearchValue() {
        return cboSearchValue;
    }

    public void setCboSearchValue(String cboSearchValue) {
        this.cboSearchValue = cboSearchValue;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public SipUserSessionMB getUserSession() {
        return userSession;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public Boolean getAtivarAcumulacaoCargoSIPREV() {
        return ativarAcumulacaoCargoSIPREV;
    }

    public void setAtivarAcumulacaoCargoSIPREV(Boolean ativarAcumulacaoCargoSIPREV) {
        this.ativarAcumulacaoCargoSIPREV = ativarAcumulacaoCargoSIPREV;
    }

    public Entidade getEntidadeSelecionada() {
        return entidadeSelecionada;
    }

    public void setEntidadeSelecionada(Entidade entidadeSelecionada) {
        this.entidadeSelecionada = entidadeSelecionada;
    }

    public SipmtCargos getTceMt() {
        return tceMt;
    }

    public void setTceMt(SipmtCargos tceMt) {
        this.tceMt = tceMt;
    }

    public SelectItemsCargo getSelectItens() {
        return selectItens;
    }

    public void setSelectItens(SelectItemsCargo selectItens) {
        this.selectItens = selectItens;
    }

    public SipMtCargosDiaria getDiariaTceMt() {
        return diariaTceMt;
    }

    public void setDiariaTceMt(SipMtCargosDiaria diariaTceMt) {
        this.diariaTceMt = diariaTceMt;
    }

    public List<SipMtCargosDiaria> getDiariasCargos() {
        return diariasCargos;
    }

    public void setDiariasCargos(List<SipMtCargosDiaria> diariasCargos) {
        this.diariasCargos = diariasCargos;
    }

    public SipAmCargos getTceAm() {
        return tceAm;
    }

    public void setTceAm(SipAmCargos tceAm) {
        this.tceAm = tceAm;
    }

    public SipMsCargo getTceMs() {
        return tceMs;
    }

    public void setTceMs(SipMsCargo tceMs) {
        this.tceMs = tceMs;
    }

    public SiprjCargos getTceRj() {
        return tceRj;
    }

    public void setTceRj(SiprjCargos tceRj) {
        this.tceRj = tceRj;
    }

    public List<TipoDocumentoLegal> onTipoLegalExtincaoCompleteMethod(String value) {
        // Keeps the latest suggestions so getTipoLegalExtincaoList returns the same list the
        // autocomplete showed.
        tipoLegalExtincaoList = documentoService.getTipoDocumentosLegais(value);
        return tipoLegalExtincaoList;
    }

    public List<TipoDocumentoLegal> getTipoLegalExtincaoList() {
        return tipoLegalExtincaoList;
    }

    public List<VeiculoPublicacao> getVeiculosPublicacoes() {
        // Loaded once per bean instance and reused until the bean is replaced or
        // setVeiculosPublicacoes swaps it.
        if (veiculosPublicacoes == null) {
            veiculosPublicacoes = publicacaoService.findAll();
        }
        return veiculosPublicacoes;
    }

    public void setVeiculosPublicacoes(List<VeiculoPublicacao> veiculosPublicacoes) {
        this.veiculosPublicacoes = veiculosPublicacoes;
    }
}
