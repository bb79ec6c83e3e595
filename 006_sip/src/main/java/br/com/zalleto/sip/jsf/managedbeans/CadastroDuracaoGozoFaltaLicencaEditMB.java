/*
 * Edits premium-leave duration entries for one entity and RAIS code, kept in three lists by
 * absence type. init loads each list from the service, using the entity code from the user session
 * and the RAIS code from view scope. An onIncluir action stages a new entry whose key carries the
 * entity, the RAIS code and the type. onAdicionarFalta then routes the entry into its list by that
 * type, and onSave sends all three lists in one service call. Saving or cancelling returns the
 * grid bean to read state and drops this bean from view scope.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDuracaoGozoFaltaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.DuracaoLicencaPremio;
import br.com.zalleto.sip.persistence.entity.DuracaoLicencaPremioPK;
import br.com.zalleto.sip.persistence.entity.DuracaoLicencaPremioTipo;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroDuracaoGozoFaltaLicencaEditMB.MB_NAME)
public class CadastroDuracaoGozoFaltaLicencaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "duracaoGozoFaltaLicencaEditMB";
    
    private List<DuracaoLicencaPremio> faltaInjustificadaList;

    private List<DuracaoLicencaPremio> faltaJustificadaList;

    private List<DuracaoLicencaPremio> faltaAbonadaList;

    private DuracaoLicencaPremio faltaSelecionada;

    /**
     * Found by name at init and may be null, which setReadState checks.
     */
    private CadastroDuracaoGozoFaltaGridMB gridMB;

    @EJB
    private CadastroDuracaoGozoFaltaService service;

    @ManagedProperty(value = "#{viewScope['VINCULO_RAIS']}")
    private String vinculoRais;

    /**
     * Injected before init, so the three loads in init see it along with vinculoRais.
     */
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() {

        gridMB = UtilMB.getInstance().findViewManagedBean(CadastroDuracaoGozoFaltaGridMB.MB_NAME);

        faltaInjustificadaList = service.getDuracaoLicencaPremioFaltasInjustificadas(entidadeCodigo, vinculoRais);
        faltaJustificadaList = service.getDuracaoLicencaPremioFaltasJustificadas(entidadeCodigo, vinculoRais);
        faltaAbonadaList = service.getDuracaoLicencaPremioFaltasAbonada(entidadeCodigo, vinculoRais);
    }

    public void onSave() {
        try {

            // All three lists go in one call. Entries flagged by onExcluirFalta stay in their
            // lists and are sent too.
            service.saveDuracaoLicencaPremio(faltaInjustificadaList, faltaJustificadaList, faltaAbonadaList);

            UtilMB.getInstance().addSuccessCommitMsg();

            // Skipped when a BusinessException is thrown, which leaves the edit open with the
            // error message.
            setReadState();
        } catch (BusinessException fe) {
            UtilMB.getInstance().addErrorCommitMsg(fe);
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void setReadState() {

        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }

        // Dropping this bean's view-scope entry lets the next reference build a fresh instance
        // that reloads the lists.
        ViewScopeUtils.removeAttribute(MB_NAME);
    }

    public void onIncluirFaltaInjustificada() {
        DuracaoLicencaPremioPK pk = getDuracaoLicencaPremioPK();

        pk.setTipoFalta(DuracaoLicencaPremioTipo.FALTA_INJUSTIFICADA);

        // The entry is only staged in faltaSelecionada. It joins a list only when onAdicionarFalta
        // runs.
        faltaSelecionada = new DuracaoLicencaPremio(pk);
    }

    public void onIncluirFaltaJustificada() {
        DuracaoLicencaPremioPK pk = getDuracaoLicencaPremioPK();

        pk.setTipoFalta(DuracaoLicencaPremioTipo.FALTA_JUSTIFICADA);

        faltaSelecionada = new DuracaoLicencaPremio(pk);
    }

    public void onIncluirFaltaAbonada() {
        DuracaoLicencaPremioPK pk = getDuracaoLicencaPremioPK();

        pk.setTipoFalta(DuracaoLicencaPremioTipo.FALTA_ABONADA);

        faltaSelecionada = new DuracaoLicencaPremio(pk);
    }

    private DuracaoLicencaPremioPK getDuracaoLicencaPremioPK() {
        // A new key is made per call, so staged entries never share a key object. The absence type
        // is left for the caller to set.
        DuracaoLicencaPremioPK pk = new DuracaoLicencaPremioPK();
        pk.setEntidade(entidadeCodigo);
        pk.setRais(vinculoRais);
        return pk;
    }

    public void onExcluirFalta() {
        if (faltaSelecionada != null) {
            // Marks the entry for removal instead of taking it out of its list.
            faltaSelecionada.setRemover(true);
        }
    }

    /**
     * Sends the selected entry to the list that matches its key's absence type. This needs a
     * selected entry with a type set, or it fails on null. faltaSelecionada is cleared afterwards
     * for every type.
     */
    public void onAdicionarFalta() {

        DuracaoLicencaPremioTipo tipo = faltaSelecionada.getDuracaoLicencaPremioPK().getTipoFalta();

        // The three checks are separate and a type equals at most one constant, so an entry lands
        // in at most one list. An entry whose type is none of these three is discarded when the
        // selection is cleared.
        if (tipo.equals(DuracaoLicencaPremioTipo.FALTA_INJUSTIFICADA)) {
            // contains uses equals, so re-adding an entry that is already listed, or one equal to
            // it, does nothing.
            if (!faltaInjustificadaList.contains(faltaSelecionada)) {
                faltaInjustificadaList.add(faltaSelecionada);
            }
        }

        if (tipo.equals(DuracaoLicencaPremioTipo.FALTA_JUSTIFICADA)) {
            if (!faltaJustificadaList.contains(faltaSelecionada)) {
                faltaJustificadaList.add(faltaSelecionada);
            }

        }

        if (tipo.equals(DuracaoLicencaPremioTipo.FALTA_ABONADA)) {

            if (!faltaAbonadaList.contains(faltaSelecionada)) {
                faltaAbonadaList.add(faltaSelecionada);
            }

        }
        
        faltaSelecionada = null;
    }

    public void onCancelarInclusao() {
        faltaSelecionada = null;
    }

    public void onTabChange() {
        // Clears any staged entry, so it is not carried over into another tab's add action.
        this.faltaSelecionada = null;
    }

    public List<DuracaoLicencaPremio> getFaltaInjustificadaList() {
        return faltaInjustificadaList;
    }

    public List<DuracaoLicencaPremio> getFaltaJustificadaList() {
        return faltaJustificadaList;
    }

    public List<DuracaoLicencaPremio> getFaltaAbonadaList() {
        return faltaAbonadaList;
    }

    public void setVinculoRais(String vinculoRais) {
        this.vinculoRais = vinculoRais;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public DuracaoLicencaPremio getFaltaSelecionada() {
        return faltaSelecionada;
    }

    public void setFaltaSelecionada(DuracaoLicencaPremio faltaSelecionada) {
        this.faltaSelecionada = faltaSelecionada;
    }

}
