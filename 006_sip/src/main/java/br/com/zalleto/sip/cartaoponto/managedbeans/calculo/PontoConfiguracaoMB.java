/*
 * Keeps the linked-column settings (PontoManutencaoParam) of the session's entity, together with
 * one working item that the page edits. Each add or delete saves through the service and then
 * reloads the list, which also resets the working item to a new empty one.
 * findConfiguracaoDeColunaLigada matches items by entity and event code. When nothing matches, it
 * returns the current working item.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.calculo;

import br.com.zalleto.sip.business.api.cartaoponto.PontoConfiguracaoService;
import br.com.zalleto.sip.persistence.entity.PontoManutecaoParamColumnLabelTipo;
import br.com.zalleto.sip.persistence.entity.PontoManutencaoParam;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.StringUtils;

@ViewScoped
@ManagedBean
public class PontoConfiguracaoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PontoManutencaoParam> configuracoesDeColunasLigadas;
    private PontoManutencaoParam configuracaoColunaLigada;

    @EJB
    private PontoConfiguracaoService service;

    /**
     * Read from the session when the bean is built. Only the list is loaded for this code; each
     * item carries its own entity code.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() {
        loadConfiguracoes();
    }

    private void loadConfiguracoes() {
        configuracoesDeColunasLigadas = service.getConfiguracoesDeColunasLigadas(entidadeCodigo);
        configuracaoColunaLigada = new PontoManutencaoParam();
    }

    public List<PontoManutencaoParam> getConfiguracoesDeColunasLigadas() {
        return configuracoesDeColunasLigadas;
    }

    public void addConfiguracaoDeColunaLigada() {
        // Both codes are required; when either is blank the call does nothing and shows no
        // message.
        if (StringUtils.isNotBlank(configuracaoColunaLigada.getEventoCodigo())
                && StringUtils.isNotBlank(configuracaoColunaLigada.getEntidadeCodigo())) {
            final PontoManutencaoParam newConfiguracaoColunaLigada = configuracaoColunaLigada;
            // When a saved item has the same entity and event, it receives the typed label and
            // type, so saving updates it rather than adding a second one. When none matches, the
            // search returns the typed item itself, which is then saved as a new item.
            configuracaoColunaLigada = findConfiguracaoDeColunaLigada(
                    configuracaoColunaLigada.getEntidadeCodigo(),
                    configuracaoColunaLigada.getEventoCodigo());
            if (configuracaoColunaLigada != null) {
                configuracaoColunaLigada.setColumnLabel(newConfiguracaoColunaLigada.getColumnLabel());
                configuracaoColunaLigada.setTipo(newConfiguracaoColunaLigada.getTipo());
            } else {
                configuracaoColunaLigada = newConfiguracaoColunaLigada;
            }
            service.save(configuracaoColunaLigada);
            // Reloading rebuilds the list from the service and clears the form.
            loadConfiguracoes();
        }
    }

    public void deleteConfiguracaoDeColunaLigada(final String entidadeCodigo, final String eventoCodigo) {
        // When no item in the list matches, the search returns the current working item, and that
        // item is what gets passed to delete.
        service.delete(findConfiguracaoDeColunaLigada(entidadeCodigo, eventoCodigo));
        loadConfiguracoes();
    }

    public void selectConfiguracaoDeColunaLigada(final String entidadeCodigo, final String eventoCodigo) {
        // Holds a reference to the list element itself, so edits made in the form change that
        // element until the list is reloaded.
        configuracaoColunaLigada = findConfiguracaoDeColunaLigada(entidadeCodigo, eventoCodigo);
    }

    private PontoManutencaoParam findConfiguracaoDeColunaLigada(final String entidadeCodigo, final String eventoCodigo) {
        for (PontoManutencaoParam pontoManutencaoParam : configuracoesDeColunasLigadas) {
            if (pontoManutencaoParam.getEntidadeCodigo().equals(entidadeCodigo)
                    && pontoManutencaoParam.getEventoCodigo().equals(eventoCodigo)) {
                return pontoManutencaoParam;
            }
        }
        return configuracaoColunaLigada;
    }

    public PontoManutencaoParam getConfiguracaoColunaLigada() {
        return configuracaoColunaLigada;
    }

    public void setConfiguracaoColunaLigada(PontoManutencaoParam configuracaoColunaLigada) {
        this.configuracaoColunaLigada = configuracaoColunaLigada;
    }

    public PontoManutecaoParamColumnLabelTipo[] getTipos() {
        return PontoManutecaoParamColumnLabelTipo.values();
    }
    
    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public void cancelarConfiguracaoColunaLigada() {
        configuracaoColunaLigada = new PontoManutencaoParam();
    }
}
