/*
 * Grid bean that shows Divisao, then Subdivisao, then SubdivisaoItem as a PrimeFaces tree, with
 * items nested under other items through idPai at any depth. The tree is built in init, rebuilt
 * after a removal, and rebuilt by the edit bean after a save. Selecting a node records the node
 * and its typed entity. Insert, edit and remove check the selected node's data class before
 * changing the Crud state, which the edit bean then reads.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.NodeSelectEvent;
import org.primefaces.model.DefaultTreeNode;
import org.primefaces.model.TreeNode;

@ManagedBean(name = "subdivisaoItemGridMB")
@ViewScoped
public class CadastroSubdivisaoItemGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroLotacaoService service;

    /**
     * The last selected item. It is replaced only when an item node is clicked, so it can still
     * hold an earlier selection while another node type is selected.
     */
    private SubdivisaoItem subdivisaoItem = new SubdivisaoItem();

    /**
     * Shared with subdivisaoItemEditMB, which reads and resets its state through getCrudMB.
     */
    private Crud crudMB;

    private List<Divisao> divisaoList = new ArrayList<Divisao>();

    private List<Subdivisao> subdivisoes = new ArrayList<Subdivisao>();

    /**
     * Like subdivisaoItem, but for the last selected Subdivisao. Its getClass() is used in the
     * type checks, so it must not be set to null.
     */
    private Subdivisao subdivisao = new Subdivisao();

    private List<SubdivisaoItem> itensSubdivisao = new ArrayList<SubdivisaoItem>();

    /**
     * A synthetic node holding the string "Root"; every division node is a child of it.
     */
    private TreeNode root;

    private TreeNode selectedNode;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * The last selected Divisao; its class is used for the third branch of onNodeSelect.
     */
    private Divisao divisao = new Divisao();

    public CadastroSubdivisaoItemGridMB() {
        this.crudMB = new Crud();
    }

    @PostConstruct
    private void init() {
        createTreeNodeDivisao();
    }

    /**
     * Matches the node data's exact class with equals, not instanceof. Data of any other class
     * leaves both the selection and the typed fields unchanged.
     */
    public void onNodeSelect(NodeSelectEvent event) {
        if (event.getTreeNode().getData().getClass().equals(subdivisaoItem.getClass())) {
            subdivisaoItem = ((SubdivisaoItem) event.getTreeNode().getData());
            selectedNode = event.getTreeNode();
        } else if (event.getTreeNode().getData().getClass().equals(subdivisao.getClass())) {
            subdivisao = ((Subdivisao) event.getTreeNode().getData());
            selectedNode = event.getTreeNode();
        } else if (event.getTreeNode().getData().getClass().equals(divisao.getClass())) {
            divisao = ((Divisao) event.getTreeNode().getData());
            selectedNode = event.getTreeNode();
        }
    }

    /**
     * Allowed on a subdivision or item node; on a division node only an error message is added and
     * the state is unchanged. Needs a selected node, since selectedNode is dereferenced first.
     */
    public void onInsert() {
        if (selectedNode.getData().getClass().equals(subdivisao.getClass()) ||
                        selectedNode.getData().getClass().equals(subdivisaoItem.getClass())) {
            crudMB.setCreateState();
        } else {
            messages.addError("Usuário: ", "Selecione itens da Subdivisão ou Subdivisão para incluir");
        }
    }

    /**
     * Only item nodes can be edited; any other node type gets a message and the state stays as it
     * was.
     */
    public void onEdit() {
        if (selectedNode.getData().getClass().equals(subdivisaoItem.getClass())) {
            crudMB.setUpdateState();
        } else {
            messages.addError("Usuário: ", "Somente Itens da subdivisão podem ser alterados");
        }
    }

    /**
     * The cast to SubdivisaoItem throws for division or subdivision nodes. That exception, like a
     * service failure, lands in the catch block and shows the item-only message. The state reset
     * and the tree rebuild happen only after a successful delete.
     */
    public void onRemove() {
        try {
            service.deleteSubdivisaoItem(((SubdivisaoItem) selectedNode.getData()).getId());
            messages.addSuccessRemove();
            crudMB.setReadState();
            createTreeNodeDivisao();
        } catch (Exception e) {
            messages.addError("Usuário:", " Somente exclusão de Item da Subdivisão é permitido");
        }

    }

    /**
     * Rebuilds the whole tree from a new root on each call. It issues one service query per
     * division, per subdivision and per item. selectedNode is not reset and can still point to a
     * node of the previous tree.
     */
    public void createTreeNodeDivisao() {
        root = new DefaultTreeNode("Root");
        divisaoList = service.getDivisaoAll();
        for (Divisao d : divisaoList) {
            TreeNode rootNode = new DefaultTreeNode(d, root);
            createTreeNodeSubdivisao(d.getDivisaoPK(), rootNode);
            root.getChildren().add(rootNode);
        }
    }

    /**
     * Each subdivision node is attached to its division node through the DefaultTreeNode parent
     * argument.
     */
    private void createTreeNodeSubdivisao(DivisaoPK pk, TreeNode rootNode) {
        subdivisoes = service.getSubdivisoesByDivisao(pk);
        for (Subdivisao s : subdivisoes) {
            TreeNode rootNodeSubdivisao = new DefaultTreeNode(s, rootNode);
            createTreeNodeItensSubdivisao(s.getSubdivisaoPK().getCodigo(), rootNodeSubdivisao);
        }
    }

    /**
     * Fetches the items of a subdivision by its code; each item then receives its own children
     * recursively.
     */
    private void createTreeNodeItensSubdivisao(String codigoSubdivisao, TreeNode rootNodeSubdivisao) {
        itensSubdivisao = service.getSubdivisaoItensBySubdivisao(codigoSubdivisao);
        for (SubdivisaoItem si : itensSubdivisao) {
            TreeNode nodeItemSub = new DefaultTreeNode(si, rootNodeSubdivisao);
            createTreeNodeItensSubdivisaoFilho(si.getId(), nodeItemSub);
        }
    }

    /**
     * The recursion is as deep as the item nesting and stops at an item whose query returns no
     * children. Example: item 10 has child 11, which has child 12; the queries run for 10, 11 and
     * 12, and the one for 12 returns nothing.
     */
    private void createTreeNodeItensSubdivisaoFilho(Integer idPai, TreeNode rootNodeItem) {
        List<SubdivisaoItem> itens = service.getSubdivisaoItemByIdPai(idPai);
        for (SubdivisaoItem sp : itens) {
            TreeNode nodeItem = new DefaultTreeNode(sp, rootNodeItem);
            createTreeNodeItensSubdivisaoFilho(sp.getId(), nodeItem);
        }
    }

    /**
     * Resets only the selected item; the selected node and the other typed selections are kept.
     */
    public void onClear() {
        subdivisaoItem = new SubdivisaoItem();
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public TreeNode getRoot() {
        return root;
    }

    public TreeNode getSelectedNode() {
        return selectedNode;
    }

    public List<Divisao> getDivisaoList() {
        return divisaoList;
    }

    public void setDivisaoList(List<Divisao> divisaoList) {
        this.divisaoList = divisaoList;
    }

    public void setSelectedNode(TreeNode selectedNode) {
        this.selectedNode = selectedNode;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Subdivisao getSubdivisao() {
        return subdivisao;
    }

    public void setSubdivisao(Subdivisao subdivisao) {
        this.subdivisao = subdivisao;
    }

    public SubdivisaoItem getSubdivisaoItem() {
        return subdivisaoItem;
    }

    /**
     * Despite its name, this setter writes the same subdivisaoItem field that getSubdivisaoItem
     * returns.
     */
    public void setSubdivisaoItemPai(SubdivisaoItem subdivisaoItemPai) {
        this.subdivisaoItem = subdivisaoItemPai;
    }

}
