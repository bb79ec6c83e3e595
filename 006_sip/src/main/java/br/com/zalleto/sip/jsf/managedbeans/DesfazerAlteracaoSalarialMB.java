/*
 * Lists the salary-change history of the session's selected entity and undoes one change on each
 * onDesfazer call. The list is loaded once, when the view bean is created, so it reflects the
 * history at that moment.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroSalarioService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.HistoricoAlteracaoSalarial;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class DesfazerAlteracaoSalarialMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroSalarioService service;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    private List<HistoricoAlteracaoSalarial> items;

    @PostConstruct
    private final void init() {
        this.items = service.getHistoricosAlteracoesSalariais(sessionSip.getEntidadeSelecionada().getCodigo());
    }

    public void onDesfazer() {
        // Before the service call, the chosen entry gets the session user and the current time as
        // undo marks. The same object sits in items, so a second call moves on to the next entry
        // not yet undone.
        HistoricoAlteracaoSalarial selectedItem = getUltimoItem();

        if (selectedItem != null) {
            selectedItem.setUsuariodesfez(sessionSip.getUsuarioSip());
            selectedItem.setDatahoradesfez(new Date());
            service.desfazerAlteracao(selectedItem);
            messages.addInfo("Alteração salarial", "desfeita com sucesso");
        } else {
            messages.addWarning("Desfazer", "Não existe alteração para ser desfeita");
        }
    }

    /**
     * Returns the first entry, in the order the service listed them, that has no undo user.
     * Returns null when every entry is undone or the list is empty.
     */
    private HistoricoAlteracaoSalarial getUltimoItem() {
        for (HistoricoAlteracaoSalarial item : items) {
            if (item.getUsuariodesfez() == null) {
                return item;
            }
        }

        return null;
    }

    public List<HistoricoAlteracaoSalarial> getItems() {
        return this.items;
    }

    public void setItems(List<HistoricoAlteracaoSalarial> items) {
        this.items = items;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
