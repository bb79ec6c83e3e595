/*
 * Drives a view-scoped list-and-form page for SipWebRequerimento records. init builds a filter
 * controller over the entity and loads the option list; showGrid switches between the list (true)
 * and the edit form (false). includeRequerimento and changeRequerimento open the form, and save
 * and cancel return to the list. deleteRequerimento removes the selected record through
 * RequerimentoService and from the controller's loaded results. print builds a PDF for the
 * selected record using the logged-in worker's key from the session bean.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipWebRequerimento;
import br.com.zalleto.sip.persistence.entity.SipWebRequerimentoOptions;
import br.com.zalleto.sipweb.impl.RequerimentoService;

import java.io.OutputStream;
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
public class RequerimentoMB implements Serializable {

    /**
     * True shows the list; false shows the form for requerimento.
     */
    private boolean showGrid;
    /**
     * Raised by print once a PDF is in the session, so the view can show the preview.
     */
    private boolean renderPrintPreview;
    
    private FilterControllerEntity<SipWebRequerimento> filterController;

    /**
     * The record currently selected or being edited; the form, delete and print all read it.
     */
    private SipWebRequerimento requerimento;
    private List<SipWebRequerimentoOptions> options;
    
    @ManagedProperty("#{sessionTrabalhadorMB}")
    private SessionTrabalhadorMB sessionMB;

    @EJB
    private FilterService filterService;
    @EJB
    private RequerimentoService requerimentoService;

    @PostConstruct
    public void init() {
        // The page starts on the list.
        showGrid = Boolean.TRUE;
        options = SipWebRequerimentoOptions.getList();
        filterController = new FilterControllerEntity<>(SipWebRequerimento.class, filterService);
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public boolean isRenderPrintPreview() {
        return renderPrintPreview;
    }

    public void setRenderPrintPreview(boolean renderPrintPreview) {
        this.renderPrintPreview = renderPrintPreview;
    }

    
    public FilterControllerEntity<SipWebRequerimento> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<SipWebRequerimento> filterController) {
        this.filterController = filterController;
    }

    public SipWebRequerimento getRequerimento() {
        return requerimento;
    }

    public void setRequerimento(SipWebRequerimento requerimento) {
        this.requerimento = requerimento;
    }

    public List<SipWebRequerimentoOptions> getOptions() {
        return options;
    }

    public void setOptions(List<SipWebRequerimentoOptions> options) {
        this.options = options;
    }

    public SessionTrabalhadorMB getSessionMB() {
        return sessionMB;
    }

    public void setSessionMB(SessionTrabalhadorMB sessionMB) {
        this.sessionMB = sessionMB;
    }

    public void includeRequerimento() {
        // A fresh entity means save receives a new record.
        setRequerimento(new SipWebRequerimento());
        setShowGrid(Boolean.FALSE);
    }

    public void changeRequerimento() {
        // Edits the record already held in requerimento; no copy is made, so form edits change
        // that instance directly.
        setShowGrid(Boolean.FALSE);
    }

    public void deleteRequerimento() {
        try {
            // The in-memory removal and success message happen only when the service returns true.
            // A false result changes nothing except clearing the selection.
            if (requerimentoService.delete(requerimento.getId())) {
                // Removing the entity from the lazy list's loaded result updates the displayed
                // page without a reload; List.remove matches by equals.
                filterController.getLazyList().getResult().remove(getRequerimento());
                UtilMB.getInstance().addSuccessDeleteMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
            UtilMB.getInstance().addMessageError(e.getMessage());
            return;
        } finally {
            // Runs after success, a false result or an exception, including after the return in
            // catch, so the selection is always cleared.
            setRequerimento(null);
        }
    }

    /**
     * If requerimento is null, e.g. after cancel, the service receives null; any exception is printed
     * and shown to the user as an error message.
     */
    public void save() {
        try {
            if (requerimentoService.save(requerimento)) {
                UtilMB.getInstance().addSuccessCommitMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
            UtilMB.getInstance().addMessageError(e.getMessage());
            return;
        } finally {
            // Runs even after the return in catch, so the page goes back to the list whether or
            // not the save succeeded.
            setShowGrid(Boolean.TRUE);
        }
    }

    public void cancel() {
        setRequerimento(null);
        setShowGrid(Boolean.TRUE);
    }

    public List<SipWebRequerimento> getRequerimentos() {
        // Queries the service on every call; JSF may evaluate this getter more than once per
        // request.
        return requerimentoService.findAll();
    }
    
    public void print(){
        // With nothing selected, print does nothing and shows no message.
        if(requerimento != null){
            try {
                StringBuilder fileName = new StringBuilder();
                fileName.append("REQUERIMENTO_");
                // Slashes in the formatted current date become hyphens, so the file name contains
                // no slash characters.
                fileName.append(SIPDateUtil.toString(new Date()).replace("/", "-"));

                OutputStream outputStream = requerimentoService.getRelatorioRequerimento(requerimento, sessionMB.getTrabalhadorLogado().getTrabalhadorPK());
                UtilMB.getInstance().sendPDFToSession(fileName.toString(), outputStream);
                // Set only after the report was generated and sent; an exception leaves the
                // preview flag unchanged.
                setRenderPrintPreview(Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
                UtilMB.getInstance().addMessageError(e.getMessage());
            }
        }
    }
}
