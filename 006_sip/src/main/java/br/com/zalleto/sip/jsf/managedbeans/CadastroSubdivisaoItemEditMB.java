/*
 * Form bean for editing one SubdivisaoItem picked in the tree of subdivisaoItemGridMB. In init it
 * finds that grid bean in view scope and reads its Crud state. In update state it reloads the
 * picked item by id. In create state it pre-fills a new item from the selected tree node. Display
 * labels for subdivision and parent item are fetched through the lotacao service. Saving persists
 * the item, returns the grid to read state and rebuilds its tree. The grid bean must already hold
 * a selected node and the intended state before this bean is first created in the view.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "subdivisaoItemEditMB")
@ViewScoped
public class CadastroSubdivisaoItemEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroLotacaoService service;

    @EJB
    private CadastroTrabalhadorService trabService;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * Starts as a blank instance for create mode; in update mode init replaces it with the entity
     * fetched by id.
     */
    private SubdivisaoItem selectedItem = new SubdivisaoItem();

    /**
     * Resolved by name in init rather than injected; isCreateState and setReadState both tolerate
     * it being null.
     */
    private CadastroSubdivisaoItemGridMB gridMB;

    private List<Trabalhador> trabalhadorList;

    /**
     * Label-only values shown on the form; they are never written into selectedItem.
     */
    private String nomeSubdivisao;
    private String codigoItemSubdivisao;
    private String nomeItemSubdivisao;


    @PostConstruct
    private void init() {
        // The name passed here has to match the @ManagedBean name of CadastroSubdivisaoItemGridMB.
        gridMB = UtilMB.getInstance()
                        .findViewManagedBean("subdivisaoItemGridMB");
        if (isCreateState() == false) {
            // The id comes from the grid's subdivisaoItem, which the grid updates only when an
            // item node is clicked.
            selectedItem = service.getSubdivisaoItemFetched(gridMB.getSubdivisaoItem().getId());

            // The data class of the selected node decides which labels are filled. A Subdivisao
            // node fills only the subdivision name. An item node also fills the code and name of
            // the item's own parent item, when it has one.
            if (gridMB.getSelectedNode().getData().getClass().equals(gridMB.getSubdivisao().getClass())) {
                setNomeSubdivisao(service.getSubdivisaoByCodigo(selectedItem.getSubdivisaoCodigo()).getNome());
            } else if (gridMB.getSelectedNode().getData().getClass().equals(selectedItem.getClass())) {
                if (selectedItem.getSubdivisaoItem() != null) {
                    setCodigoItemSubdivisao(selectedItem.getSubdivisaoItem().getCodigo());
                }
                if (selectedItem.getSubdivisaoItem() != null) {
                    setNomeItemSubdivisao(selectedItem.getSubdivisaoItem().getNome());
                }
                setNomeSubdivisao(service.getSubdivisaoByCodigo(selectedItem.getSubdivisaoCodigo()).getNome());
            }
        } else {
            // Create mode: the entity code comes from the session's selected entity, then the
            // defaults are taken from the selected node.
            selectedItem.setEntidade(sessionSip.getEntidadeSelecionada().getCodigo());
            carregarItemSubdivisao();
        }
    }

    /**
     * Chooses defaults by the class of the selected node's data. A Divisao node matches neither
     * branch, so the new item keeps only its entidade.
     */
    private void carregarItemSubdivisao() {
        if (gridMB.getSelectedNode().getData().getClass().equals(gridMB.getSubdivisao().getClass())) {
            getSubdivisaoInitialized();
        } else if (gridMB.getSelectedNode().getData().getClass().equals(selectedItem.getClass())) {
            getItensSubdivisaoPaiInitialized();
        }
    }

    /**
     * New top-level item directly under a subdivision. No idPai is set, and codigo starts as the
     * subdivision's code.
     */
    private void getSubdivisaoInitialized() {
        selectedItem.setSubdivisaoCodigo(gridMB.getSubdivisao().getCodigo());
        setNomeSubdivisao(service.getSubdivisaoByCodigo(gridMB.getSubdivisao().getCodigo()).getNome());
        selectedItem.setCodigo(gridMB.getSubdivisao().getCodigo());
    }

    /**
     * New child of an existing item. idPai is the selected item's id, subdivisaoCodigo and codigo
     * are copied from it, and the labels show that parent item.
     */
    private void getItensSubdivisaoPaiInitialized() {
        selectedItem.setSubdivisaoCodigo(gridMB.getSubdivisaoItem().getSubdivisaoCodigo());
        setNomeSubdivisao(service.getSubdivisaoByCodigo(gridMB.getSubdivisaoItem().getSubdivisaoCodigo()).getNome());
        selectedItem.setIdPai(gridMB.getSubdivisaoItem().getId());
        selectedItem.setCodigo(gridMB.getSubdivisaoItem().getCodigo());
        setCodigoItemSubdivisao(gridMB.getSubdivisaoItem().getCodigo());
        setNomeItemSubdivisao(gridMB.getSubdivisaoItem().getNome());
    }

    /**
     * Removing this bean from view scope makes the next open of the form run init again with fresh
     * data, instead of reusing this instance.
     */
    public void setReadState() {
        ViewScopeUtils.removeAttribute("subdivisaoItemEditMB");
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }

    public void onCancel() {
        setReadState();
    }

    /**
     * responsavelEmpresa gets the entity code only when a responsavelRegistro is present,
     * otherwise null. After a successful save the steps run in order: read state, message, tree
     * rebuild. On an exception none of these run and the form stays open with the error.
     */
    public void onSave() {
        try {
            selectedItem.setResponsavelEmpresa(selectedItem.getResponsavelRegistro() != null ? selectedItem.getEntidade() : null);
            service.saveSubdivisaoItem(selectedItem, isCreateState());
            setReadState();
            messages.addSuccessSave();
            gridMB.createTreeNodeDivisao();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * Defaults to true when no grid bean was found, so a save without one is treated as an insert.
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrudMB().getCrudState());
        }
        return true;
    }

    public SubdivisaoItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SubdivisaoItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<Trabalhador> getTrabalhadorList() {
        return trabalhadorList;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public String getNomeSubdivisao() {
        return nomeSubdivisao;
    }

    public void setNomeSubdivisao(String nomeSubdivisao) {
        this.nomeSubdivisao = nomeSubdivisao;
    }

    public String getCodigoItemSubdivisao() {
        return codigoItemSubdivisao;
    }

    public void setCodigoItemSubdivisao(String codigoItemSubdivisao) {
        this.codigoItemSubdivisao = codigoItemSubdivisao;
    }

    public String getNomeItemSubdivisao() {
        return nomeItemSubdivisao;
    }

    public void setNomeItemSubdivisao(String nomeItemSubdivisao) {
        this.nomeItemSubdivisao = nomeItemSubdivisao;
    }

    public MessagesMB getMessages() {
        return messages;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
