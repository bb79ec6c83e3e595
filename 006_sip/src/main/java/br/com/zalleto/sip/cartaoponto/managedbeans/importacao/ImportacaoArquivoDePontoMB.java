/*
 * Runs a view-scoped JSF screen for ponto file imports, moving between screens held in viewState:
 * FILTRO lists earlier imports through a filter controller, IMPORTACAO collects uploads, SUMARIO
 * shows each file's outcome, VISUALIZACAO shows a generated report, and VISUALIZAR_BATIDAS pages
 * through the punches of the selected import. Uploaded files land in arquivosEnviadosMap, and
 * onProcessarArquivo imports each one through the service. It sorts the results into contextos,
 * inconsistencias and falhas, all keyed by uploaded file name, which onSelectArquivo and
 * onVisualizar then read for arquivoSelecionado. The header held in importacao drives the delete,
 * compaction, punch listing and reimport actions. onComecarImportacao must run before uploading or
 * processing, because it creates the maps those steps use.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.importacao;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.importacao.ImportacaoArquivoPontoService;
import br.com.zalleto.sip.business.util.ArquivoDePontoInconsistenciaList;
import br.com.zalleto.sip.business.util.builder.ImportacaoArquivoPontoBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.cartaoponto.util.ImportacaoViewState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.managedbeans.SipExercicioMB;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.jsf.managedbeans.AppMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.ImportacaoArquivoDePontoContexto;
import br.com.zalleto.sip.persistence.entity.ImportacaoArquivoPontoOrdemRelatorio;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.PontoBatidaVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.PontoCabecalhoVo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.FileUtils;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortOrder;
import org.primefaces.model.UploadedFile;

@ViewScoped
@ManagedBean(name = "impArquivoDePontoMB")
public class ImportacaoArquivoDePontoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Maps each uploaded file name to the absolute path of its temporary copy; uploading the same
     * name again replaces the earlier path. It is null until onComecarImportacao runs.
     */
    private Map<String, String> arquivosEnviadosMap;
    private String resultado;
    private String fileNameHex;
    private String cssResultado;
    private String arquivoSelecionado;
    /**
     * Report order used by onVisualizar for the success report; it starts at REGISTRO until the
     * view changes it.
     */
    private ImportacaoArquivoPontoOrdemRelatorio ordem = ImportacaoArquivoPontoOrdemRelatorio.REGISTRO;
    private ImportacaoArquivoPontoOrdemRelatorio[] ordens = ImportacaoArquivoPontoOrdemRelatorio.values();
    private PontoCabecalhoVo importacao;
    /**
     * The screen opens on the filter list of earlier imports.
     */
    private ImportacaoViewState viewState = ImportacaoViewState.FILTRO;
    private FilterController<PontoCabecalhoVo> controller;
    /**
     * Keyed by uploaded file name; holds the inconsistency list thrown by the service for that
     * file.
     */
    private Map<String, ArquivoDePontoInconsistenciaList> inconsistencias;
    /**
     * Every processed file gets an entry here, whatever its outcome, so the summary can list it.
     */
    private Map<String, ImportacaoArquivoDePontoContexto> contextos;
    /**
     * Names of files whose import threw an exception other than an inconsistency list or
     * BusinessException.
     */
    private Set<String> falhas = new HashSet<>();

    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private FilterService filterService;
    @EJB
    private ImportacaoArquivoPontoService service;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada}")
    private EntidadeMinVo entidade;
    @ManagedProperty(value = "#{appMB}")
    private AppMB appMB;
    @ManagedProperty("#{sipExercicioMB}")
    private SipExercicioMB sipExercicioMB;
    /**
     * Injected before init runs, so the filter controller is built with the logged-in user's code.
     */
    @ManagedProperty(value = "#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;

    private LazyDataModel<PontoBatidaVo> batidas;
    /**
     * The full filtered punch list from the latest lazy load, kept so onReimportarFiltrados can
     * reimport exactly what the table shows.
     */
    private List<PontoBatidaVo> batidasFiltradas;

    public ImportacaoArquivoDePontoMB() {
    }

    @PostConstruct
    private void init() {
        // Any failure here is only printed, which leaves controller or batidas unset.
        try {
            controller = new FilterControllerEntity(
                    PontoCabecalhoVo.class, filterService, codigoUsuarioLogado, FiltroWebSaveLoadEnum.REL_AFD.getId());
            loadBatidas();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClear() {
        importacao = null;
    }

    /**
     * Deletes the selected import header by id and then clears the selection; with nothing
     * selected it only reports an error.
     */
    public void onDeleteImportacao() {
        if (importacao == null) {
            messages.addErrorNoEntity();
        } else {
            service.removePontoAfdCabecalho(importacao.getId());
            onClear();
        }
    }

    public void onCompactarImportacoes() {
        try {
            // Refreshes the controller's full filtered list first, so compaction receives every
            // filtered header and not just one page.
            controller.onFiltrarAll();
            // With a header selected, its REP fabrication number goes to the service; otherwise
            // null is passed. getMsgConfirmDialog words the confirmation to match these two
            // branches.
            if (importacao != null) {
                service.compactarImportacoes(entidade.getCodigo(), importacao.getNumeroFabricacaoREP(), controller.getList().toArray(new PontoCabecalhoVo[]{}));
            } else {
                service.compactarImportacoes(entidade.getCodigo(), null, controller.getList().toArray(new PontoCabecalhoVo[]{}));
            }
            onClear();
            messages.addInfo("Sucesso", "Compactação realizada com sucesso.");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * Creates fresh result maps, dropping any uploads or results from an earlier run.
     */
    public void onComecarImportacao() {
        viewState = ImportacaoViewState.IMPORTACAO;
        contextos = new HashMap<>();
        inconsistencias = new HashMap<>();
        arquivosEnviadosMap = new HashMap<>();
    }

    public void onProcessarArquivo() throws IOException, BusinessException {
        if (arquivosEnviadosMap.isEmpty()) {
            messages.addError("Envie os arquivos de ponto que serão processados");
            return;
        }

        appMB.setUsuarioDoCartaoDePontoWeb(true);

        // The monthly reference is looked up for the current entity and the year and month of
        // sipExercicioMB; without it, nothing is imported.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade.getCodigo(), sipExercicioMB.getAno(), sipExercicioMB.getMes());
        if (!referencia.exists()) {
            messages.addError("A Referência não existe");
            return;
        }
        // Clears the previous run's results, so the summary only reflects the files processed now.
        contextos.clear();
        inconsistencias.clear();
        falhas.clear();
        for (String key : arquivosEnviadosMap.keySet()) {
            File file = new File(arquivosEnviadosMap.get(key));
            // This local importacao shadows the selected-header field; it is the per-file import
            // context.
            ImportacaoArquivoDePontoContexto importacao = new ImportacaoArquivoPontoBuilder(file, referencia)
                    .entidadeCodigo(entidade.getCodigo()).build();
            try {
                service.importar(importacao);
            } catch (ArquivoDePontoInconsistenciaList el) {
                inconsistencias.put(key, el);
            } catch (BusinessException be) {
                // A BusinessException stops the loop and propagates. Files already handled stay in
                // contextos, but the summary screen is not shown.
                messages.addError(be);
                throw be;
            } catch (Exception e) {
                falhas.add(key);
                messages.addError(e);
            }
            // Runs after every catch that does not rethrow, so failed and inconsistent files are
            // also listed in the summary.
            contextos.put(key, importacao);
        }

        // The success message appears only when no file had inconsistencies or a failure.
        if (inconsistencias.isEmpty() && falhas.isEmpty()) {
            messages.addInfo("Sucesso", "Importação realizada com sucesso.");
        }

        onVisualizarSumario();
    }

    private void onVisualizarSumario() {
        // Selects the first key of a HashMap, so the file shown first does not follow upload
        // order.
        arquivoSelecionado = contextos.keySet().iterator().next();
        onSelectArquivo();
        viewState = ImportacaoViewState.SUMARIO;
    }

    /**
     * Checks run in a fixed priority: previously imported, then failure, then success, then
     * inconsistencies. For example, a file that is not a repeat, did not fail and has 3
     * inconsistencies shows "3 Inconsistências" in red.
     */
    public void onSelectArquivo() {
        if (contextos.get(arquivoSelecionado).isArquivoImportadoAnteriormente()) {
            resultado = "Arquivo importado anteriormente";
            cssResultado = "color: orange;";
        } else if (falhas.contains(arquivoSelecionado)) {
            resultado = "Falha na importação";
            cssResultado = "color: #ff6666;";
        } else if (!isInconsistencias()) {
            resultado = "Importados com Sucesso";
            // A successful import with ignored punches is still reported as a success, but in
            // orange and with a note about unmatched PIS.
            if (isBatidasIgnoradas()) {
                resultado += ", alguns PIS no arquivo não correspondem a nenhum trabalhador no SIP";
                cssResultado = "color: orange;";
            } else {
                cssResultado = "color: #006060;";
            }
        } else {
            resultado = inconsistencias.get(arquivoSelecionado).getExceptions().size() + " Inconsistências";
            cssResultado = "color: #ff6666;";
        }
    }

    /**
     * A file imported earlier has no report, so only an error message is shown.
     */
    public void onVisualizar() throws BusinessException, JRException, IOException {
        if (!contextos.get(arquivoSelecionado).isArquivoImportadoAnteriormente()) {
            File file;
            if (isInconsistencias()) {
                file = service.getRelatorioInconsistencias(entidade, inconsistencias.get(arquivoSelecionado));
            } else {
                ImportacaoArquivoDePontoContexto contexto = contextos.get(arquivoSelecionado);
                file = service.getRelatorioImportadosComSucesso(entidade, contexto, ordem);
            }
            // The report's absolute path is passed to the view as hex, using the platform charset.
            // For example, "/tmp/a" becomes "2f746d702f61".
            fileNameHex = Hex.encodeHexString(file.getAbsolutePath().getBytes());
            viewState = ImportacaoViewState.VISUALIZACAO;
        } else {
            messages.addError("Selecione um arquivo importado ou com inconsistências ");
        }
    }

    /**
     * Reads the ignored-punch flag from the selected file's import context.
     */
    private boolean isBatidasIgnoradas() {
        return contextos.get(arquivoSelecionado).isBatidasIgnoradas();
    }

    public void onCancelar() {
        viewState = ImportacaoViewState.FILTRO;
    }

    /**
     * Leaves falhas untouched, because onProcessarArquivo clears it at the start of the next run.
     */
    public void onCancelarSumario() {
        viewState = ImportacaoViewState.FILTRO;
        contextos.clear();
        inconsistencias.clear();
        arquivosEnviadosMap.clear();
    }

    public void onCancelarVisualizacao() {
        viewState = ImportacaoViewState.SUMARIO;
    }

    /**
     * Copies the upload into a temporary file named after the uploaded file. On an IO error the
     * file is not registered, so it is skipped when processing.
     */
    public void handleFileUpload(FileUploadEvent event) {
        UploadedFile uploadedFile = event.getFile();

        try {
            File file = SIPUtil.createTempFile(uploadedFile.getFileName());
            FileUtils.writeByteArrayToFile(file, uploadedFile.getContents());
            arquivosEnviadosMap.put(uploadedFile.getFileName(), file.getAbsolutePath());

        } catch (IOException ioe) {
            messages.addError(ioe);
        }
    }

    public void onVisualizarBatidas() {
        if (importacao == null) {
            messages.addErrorNoEntity();
        } else {
            viewState = ImportacaoViewState.VISUALIZAR_BATIDAS;
        }
    }

    /**
     * Each page load makes three service calls: a count for the paginator, a fetch with first and
     * page size zero that fills batidasFiltradas, and the page itself. All three use the selected
     * header's id, which onVisualizarBatidas checks before switching to this view.
     */
    private void loadBatidas() {
        batidas = new LazyDataModel<PontoBatidaVo>() {
            private static final long serialVersionUID = -217142240263343313L;

            @Override
            public List<PontoBatidaVo> load(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
                setRowCount(service.countBatidas(importacao.getId(), filters));
                batidasFiltradas = service.findBatidas(importacao.getId(), 0, 0, sortField, sortOrder.name(), filters);
                return service.findBatidas(importacao.getId(), first, pageSize, sortField, sortOrder.name(), filters);
            }
        };

    }

    /**
     * Asks the service to reimport the unmatched punches of the selected header; any exception
     * becomes an error message.
     */
    public void onReimportarNaoEncontrados() {
        try {
            service.reimportarNaoEncontrados(importacao.getId());
            messages.addInfo("Sucesso", "Reimportação realizada com sucesso.");
        } catch (Exception e) {
            messages.addError(e);
        }
    }
    
    /**
     * Asks the service to reimport every punch of the selected header; any exception becomes an
     * error message.
     */
    public void onReimportarTodos() {
        try {
            service.reimportarTodos(importacao.getId());
            messages.addInfo("Sucesso", "Reimportação realizada com sucesso.");
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onReimportarFiltrados() {
        try {

            // Works from the list captured by the last table load, so it reflects the filters in
            // force when the table was last shown.
            if(batidasFiltradas != null && !batidasFiltradas.isEmpty()) {
                List<Integer> nsrList = new ArrayList<>();
                for (PontoBatidaVo pontoBatidaVo : batidasFiltradas) {
                    // Punches are identified for the service by NSR only.
                    nsrList.add(pontoBatidaVo.getNsr());
                }
                service.reimportarFiltrados(importacao.getId(), nsrList);
                messages.addInfo("Sucesso", "Reimportação realizada com sucesso.");
            } else {
                messages.addWarning("Nenhum registro filtrado para reimportação.");
            }
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onReimportarTodosComNumeroDeFabricacao() {
        try {
            // Reimports by the selected header's REP fabrication number rather than by its id.
            service.reimportarTodosComNumeroDeFabricacao(importacao.getNumeroFabricacaoREP());
            messages.addInfo("Sucesso", "Reimportação realizada com sucesso.");
        } catch (Exception e) {
            messages.addError(e);
        }
    }
    
    /**
     * Only removes the entry from the map; the temporary file stays on disk.
     */
    public void onRemoveArquivo(String key) {
        arquivosEnviadosMap.remove(key);
    }

    /**
     * True only when the currently selected file has an inconsistency list, so arquivoSelecionado
     * must be set first.
     */
    public boolean isInconsistencias() {
        return inconsistencias.containsKey(arquivoSelecionado);
    }

    public String getResultado() {
        return resultado;
    }

    public ImportacaoViewState getViewState() {
        return viewState;
    }

    public void setViewState(ImportacaoViewState viewState) {
        this.viewState = viewState;
    }

    public String getArquivoSelecionado() {
        return arquivoSelecionado;
    }

    public void setArquivoSelecionado(String arquivoSelecionado) {
        this.arquivoSelecionado = arquivoSelecionado;
    }

    public ImportacaoArquivoPontoOrdemRelatorio getOrdem() {
        return ordem;
    }

    public void setOrdem(ImportacaoArquivoPontoOrdemRelatorio ordem) {
        this.ordem = ordem;
    }

    public PontoCabecalhoVo getImportacao() {
        return importacao;
    }

    public void setImportacao(PontoCabecalhoVo importacao) {
        this.importacao = importacao;
    }

    public ImportacaoArquivoPontoOrdemRelatorio[] getOrdens() {
        return ordens;
    }

    public String getCssResultado() {
        return cssResultado;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public FilterController<PontoCabecalhoVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public Map<String, ImportacaoArquivoDePontoContexto> getContextos() {
        return contextos;
    }

    public Map<String, String> getArquivosEnviadosMap() {
        return arquivosEnviadosMap;
    }

    public Map<String, ArquivoDePontoInconsistenciaList> getInconsistencias() {
        return inconsistencias;
    }

    public void setAppMB(AppMB appMB) {
        this.appMB = appMB;
    }

    public LazyDataModel<PontoBatidaVo> getBatidas() {
        return batidas;
    }

    public void setSipExercicioMB(SipExercicioMB sipExercicioMB) {
        this.sipExercicioMB = sipExercicioMB;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }

    /**
     * The wording follows the same test as onCompactarImportacoes: with a header selected,
     * compaction is tied to that header's clock.
     */
    public String getMsgConfirmDialog() {
        return importacao != null ? 
                "Tem certeza que deseja compactar as importações filtradas do mesmo relógio selecionado?" : 
                "Tem certeza que deseja compactar todas as importações filtradas?";
    }
}
