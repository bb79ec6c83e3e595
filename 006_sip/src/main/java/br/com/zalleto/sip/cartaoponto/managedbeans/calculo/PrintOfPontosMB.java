/*
 * Builds the calculation report from the time-card filter, and lets users upload, download and
 * remove custom JasperReports layouts. init copies the filter, entity and reference month into a
 * CalculatorReportParameter and loads the layouts. onGenerateReport may narrow the "registro"
 * filter model for the moment of the call. It asks the printer service for a report file, exposes
 * that file's path hex-encoded, and then restores the filter. Uploaded .jrxml files sit in
 * layoutList as entries with a null codigo until save stores them.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.calculo;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.sip.business.api.cartaoponto.PrinterOfPontosService;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.LayoutRelatorio;
import br.com.zalleto.sip.persistence.vo.PontoMesVo;
import br.com.zalleto.sip.persistence.vo.reports.CalculatorReportParameter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.FilenameUtils;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;
import org.primefaces.model.UploadedFile;

@ViewScoped
@ManagedBean
public class PrintOfPontosMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Hex of the report file's absolute path bytes in the platform charset; for example, the path
     * "/t" becomes "2f74".
     */
    private String fileNameHex;
    private CalculatorReportParameter parameter;
    private LayoutRelatorio layout;
    private List<LayoutRelatorio> layoutList = new ArrayList<>();
    private UploadedFile uploadFile;
    /**
     * True while the page shows the layout management screen; save and onVoltar set it back to
     * false.
     */
    private Boolean alterarLayout = false;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSessionMB;

    @ManagedProperty("#{calculatorOfCartaoPontoMB}")
    private CalculatorOfCartaoPontoMB cartaoPontoMB;

    @ManagedProperty("#{maintenanceOfBatidasMB}")
    private MaintenanceOfBatidasMB maintenanceOfBatidasMB;

    @EJB
    private PrinterOfPontosService printerOfPontosService;

    @PostConstruct
    protected void init() {
        parameter = new CalculatorReportParameter();
        parameter.setFilter(cartaoPontoMB.getController().getFilterEntity());
        parameter.setEntidade(userSessionMB.getEntidadeSelecionada());
        parameter.setReferencia(cartaoPontoMB.getReferencia());

        setLayoutList(printerOfPontosService.getLayouts());
        // Votuporanga entities start on ESPELHO_DETALHADO; all other entities pass null to
        // loadDefaultParams.
        if (userSessionMB.getEntidadeSelecionada().isVotuporanga()) {
            parameter.loadDefaultParams(CalculatorReportParameter.Relatorio.ESPELHO_DETALHADO);
        } else {
            parameter.loadDefaultParams(null);
        }

    }

    public void onGenerateReport() throws Exception {
        FilterController<PontoMesVo> controller = cartaoPontoMB.getController();
        FilterModel model = controller.getModelByName("registro");
        boolean removeModel = false;
        // When the controller has no model named registro, the entity's full model list is
        // searched and the match is added for this call only. removeModel records this so the
        // finally block takes the model out again.
        if (model == null) {
            List<FilterModel> allModels = controller.getFilterEntity().getAllModels();
            for (FilterModel m : allModels) {
                if (m.getName().equals("registro")) {
                    model = m;
                    break;
                }
            }
            controller.getFilterEntity().addFilterModel(model);
            removeModel = true;
        }

        // The original value is kept so the finally block can put it back after the registration
        // is narrowed below.
        Object registroParam = model.getValue();
        try {

        // Only when a worker is open in the maintenance of this view; the page opened on its own
        // has none, and then every filtered worker is printed.
        if (parameter.isExibirApenasRegistroAtual() && maintenanceOfBatidasMB.getPontoMesVo() != null) {
            String registro = maintenanceOfBatidasMB.getPontoMesVo().getRegistro();
            model.setValue(registro);
        }

        // The month is the one filtered last, which may have changed since this bean was built;
        // the occurrences keep the period typed on the page.
        Date dataInicio = parameter.getDataInicio();
        Date dataFim = parameter.getDataFim();
        parameter.setReferencia(cartaoPontoMB.getReferencia());
        // The dates were read before setReferencia and are written back only for an occurrences
        // report with both dates set. Otherwise the values left after setReferencia stay.
        if (parameter.getRelatorio().isOcorrencias() && dataInicio != null && dataFim != null) {
            parameter.setDataInicio(dataInicio);
            parameter.setDataFim(dataFim);
        }
        File reportFile = printerOfPontosService.buildReport(parameter);
        fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
        // Switches the calculator bean to the state in which the generated report is shown.
        cartaoPontoMB.setStateAsShowReport();
        } finally {
        // Also run when buildReport throws, so the filter never keeps the changed value or an
        // added model.
        model.setValue(registroParam);
        if (removeModel) {
            controller.getFilterEntity().getModels().remove(model);
        }
        }

    }

    public void save() {

        try {
            // Stores each entry with a null codigo, that is, each upload not yet saved. The list
            // is then reloaded from the service so the stored entries get their codes. The upload
            // and screen state are reset only when such an entry was found.
            if (uploadFile != null) {
                for (LayoutRelatorio l : layoutList) {
                    if (l.getCodigo() == null) {
                        printerOfPontosService.save(l);
                        uploadFile = null;
                        this.setAlterarLayout(false);
                    }
                }
                layoutList = printerOfPontosService.getLayouts();
                UtilMB.getInstance().addSuccessCommitMsg();
            } else {

                // With no pending upload nothing is stored; only a warning is shown.
                UtilMB.getInstance().addMessageWarning("",
                        "Layout Personalizado Relatório de Cálculo: Selecione um Arquivo");
            }
        } catch (IOException io) {

            UtilMB.getInstance().addMessageError("Occorreu um erro ao salvar o arquivo, verifique seu layout", null);
        }

    }

    /**
     * Builds an unsaved default layout of type 'L' from the uploaded file's name and bytes, and
     * appends it to layoutList. The returned object is that same list entry.
     */
    private LayoutRelatorio getNewLayout() {
        LayoutRelatorio result = new LayoutRelatorio();
        result.setDatahora(Calendar.getInstance().getTime());
        result.setForm("cartaoPonto.relatorioCalculo");
        result.setNome(uploadFile.getFileName());
        result.setLayout(getUploadFile().getContents());
        result.setObjrelatorio("JasperReports");
        result.setPadrao(true);
        result.setTipo('L');
        // The null codigo marks the entry as unsaved, and save relies on it to find what to store.
        result.setCodigo(null);
        result.setUsuario(userSessionMB.getUsuarioSip());
        layoutList.add(result);
        return result;
    }

    public void handleFileUpload(FileUploadEvent event) {

        // The extension check is case-sensitive, so "layout.JRXML" is rejected.
        if (!"jrxml".equals(FilenameUtils.getExtension(event.getFile().getFileName()))) {
            UtilMB.getInstance().addMessageError("Layout Personalizado: Tipo de Arquivo Inválido. ",
                    "Tipo Permitido: jrxml");
        } else if ((event.getFile().getSize() / 1024) > 200) {
            UtilMB.getInstance().addMessageError("Layout Personalizado: Tamanho de Arquivo Inválido.",
                    "Máximo permitido: 200KB");
        } else {
            setUploadFile(event.getFile());
            getNewLayout();
        }
    }

    public void setTelaLayout() {
        this.setAlterarLayout(true);
    }

    public void onVoltar() {
        this.setAlterarLayout(false);
    }

    /**
     * Streams the stored layout bytes for download, under the stored name, with type text/jrxml.
     */
    public StreamedContent getLayoutJrxml(LayoutRelatorio layoutRelatorio) {
        return new DefaultStreamedContent(new ByteArrayInputStream(layoutRelatorio.getLayout()),
                "text/jrxml", layoutRelatorio.getNome());
    }

    public void onRemoveLayout(LayoutRelatorio layoutRelatorio) {
        List<LayoutRelatorio> layouts = printerOfPontosService.getLayouts();
        for (LayoutRelatorio l : layouts) {
            // The service remove runs once for each stored layout whose code equals the given one.
            // The entry then leaves layoutList whether or not a stored match was found.
            if (Objects.equals(layoutRelatorio.getCodigo(), l.getCodigo())) {
                printerOfPontosService.remove(layoutRelatorio);
                UtilMB.getInstance().addSuccessDeleteMsg();
            }
        }
        layoutList.remove(layoutRelatorio);
    }

    public void onAlterarTipoRelatorio() {
        
        // Choosing ESPELHO turns on the display of reasons. Every change of report type also
        // clears both "only with punches" options.
        if (parameter.getRelatorio() == CalculatorReportParameter.Relatorio.ESPELHO) {
            parameter.setExibirMotivos(Boolean.TRUE);
        }

        parameter.setExibirSomenteComBatidas(Boolean.FALSE);
        parameter.setExibirSomenteComBatidasOrObs(Boolean.FALSE);

    }

    public void setCartaoPontoMB(CalculatorOfCartaoPontoMB cartaoPontoMB) {
        this.cartaoPontoMB = cartaoPontoMB;
    }

    public void setUserSessionMB(SipUserSessionMB userSession) {
        this.userSessionMB = userSession;
    }

    public void setMaintenanceOfBatidasMB(MaintenanceOfBatidasMB maintenanceOfBatidasMB) {
        this.maintenanceOfBatidasMB = maintenanceOfBatidasMB;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public CalculatorReportParameter getParameter() {
        return parameter;
    }

    public void setParameter(CalculatorReportParameter parameter) {
        this.parameter = parameter;
    }

    public LayoutRelatorio getLayout() {
        return layout;
    }

    public void setLayout(LayoutRelatorio layout) {
        this.layout = layout;
    }

    public UploadedFile getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(UploadedFile uploadFile) {
        this.uploadFile = uploadFile;
    }

    public Boolean getAlterarLayout() {
        return alterarLayout;
    }

    public void setAlterarLayout(Boolean alterarLayout) {
        this.alterarLayout = alterarLayout;
    }

    public List<LayoutRelatorio> getLayoutList() {
        return layoutList;
    }

    public void setLayoutList(List<LayoutRelatorio> layoutList) {
        this.layoutList = layoutList;
    }

}
