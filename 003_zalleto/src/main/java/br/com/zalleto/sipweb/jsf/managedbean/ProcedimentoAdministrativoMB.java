/*
 * Backs a view-scoped JSF page for searching, creating, editing, deleting and printing
 * administrative procedures, along with their involved workers, movements with attached PDFs, and
 * opinion documents. init loads the natures and commissions for the logged user's entity and picks
 * the first of each as the default. onFiltrarProcedimentos fills the result list.
 * onNovoProcedimento, or onEditarProcedimento once procedimentoAdministrativo has been set through
 * its setter, prepares the envolvidos, movimentos and tiposMovimentos lists and sets editar. Edits
 * to those lists happen only in memory until the separate save methods send the procedure, the
 * involved workers or the movements to the service. Attaching a file takes three calls in order:
 * an onAdicionarDocumento method picks the target, onUpLoadListener stores the file, and
 * onSalvarDocumento attaches it.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroComissaoService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Comissao;
import br.com.zalleto.sip.persistence.entity.ComissaoMembro;
import br.com.zalleto.sip.persistence.entity.DocumentoDigitalPDF;
import br.com.zalleto.sip.persistence.entity.DocumentoMovimentoProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.DocumentoParecerProcedimentoAdiministrativo;
import br.com.zalleto.sip.persistence.entity.DocumentoProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.EnvolvidoProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.EnvolvidoProcedimentoAdministrativoPK;
import br.com.zalleto.sip.persistence.entity.MovimentoProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.NaturezaProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.ProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.entity.TipoMovimentoProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sipweb.api.JasperReportSipwebService;
import br.com.zalleto.sipweb.api.ProcedimentoAdministrativoService;
import br.com.zalleto.sipweb.jsf.converter.ComissaoConverter;
import br.com.zalleto.sipweb.jsf.converter.TipoDocumentoLegalConverter;
import br.com.zalleto.sipweb.jsf.converter.TrabalhadorConveter;

import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.primefaces.context.RequestContext;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.UploadedFile;

/**
 * Registered as padMB and kept for the life of one view, so every field below carries state across
 * the AJAX requests of the same page.
 */
@ManagedBean(name = "padMB")
@ViewScoped
public class ProcedimentoAdministrativoMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Read by onSalvarDocumento to decide which list receives the document. It is set by
     * onAdicionarDocumentoMovimento or onAdicionarDocumentoParecer, whichever opened the upload
     * dialog last.
     */
    private TipoDocumento tipoDocumentoUpload;

    /**
     * MOVIMENTO sends the document to the current movement's list; PARECER sends it to the
     * procedure's opinion documents.
     */
    private enum TipoDocumento {
        MOVIMENTO, PARECER;
    };

    public TipoDocumento getTipoDocumentoUpload() {
        return tipoDocumentoUpload;
    }

    public void setTipoDocumentoUpload(TipoDocumento tipoDocumentoUpload) {
        this.tipoDocumentoUpload = tipoDocumentoUpload;
    }

    public DocumentoProcedimentoAdministrativo getDocumento() {
        return documento;
    }

    public void setDocumento(DocumentoProcedimentoAdministrativo documento) {
        this.documento = documento;
    }
    /**
     * True while a procedure is open in the form; set by onNovoProcedimento and
     * onEditarProcedimento, cleared by onFechar.
     */
    private boolean editar = false;

    private int comissaoIdFiltro;
    private int naturezaIdFiltro;
    private int tipoMovimentoFiltro;
    private String textoFiltro;
    private String numeroDocumentoFiltro;
    /**
     * The period bounds are shared: both onFiltrarProcedimentos and onFiltrarMovimentos pass these
     * same two dates to the service.
     */
    private Date periodoInicioFiltro;
    private Date periodoFimFiltro;

    /**
     * Upload dialog state. The name is cleared whenever the dialog is opened, so a new upload is
     * required before onSalvarDocumento accepts it, while upLoadFile keeps the last uploaded file
     * and supplies its bytes.
     */
    private String tituloArquivoUpload;
    private String nomeArquivoUpload;
    private UploadedFile upLoadFile;

    /**
     * Current commission. It defaults to the first of the user's commissions and is re-picked by
     * carregarComissao; carregarMembros loads the members for it.
     */
    private Comissao comissao;
    private ProcedimentoAdministrativo procedimentoAdministrativo;
    /**
     * Selected nature, whose prazoDias drives getDataVencimento.
     */
    private NaturezaProcedimentoAdministrativo natureza;
    private TipoDocumentoLegal tipoDocumentoLegal;
    /**
     * Pending involved worker bound to the form; onAdicionarEnvolvido adds it to envolvidos and
     * then replaces it with a fresh instance.
     */
    private EnvolvidoProcedimentoAdministrativo envolvido;
    /**
     * Movement that receives the next uploaded document; its concrete type matches
     * tipoDocumentoUpload.
     */
    private MovimentoProcedimentoAdministrativo movimento;
    private DocumentoProcedimentoAdministrativo documento;

    private List<ProcedimentoAdministrativo> procedimentos;
    private List<Comissao> comissoes;
    private List<ComissaoMembro> membros;
    private List<NaturezaProcedimentoAdministrativo> naturezas;
    private List<EnvolvidoProcedimentoAdministrativo> envolvidos;
    private List<Trabalhador> trabalhadores;
    private List<MovimentoProcedimentoAdministrativo> movimentos;
    private List<TipoMovimentoProcedimentoAdministrativo> tiposMovimentos;

    private ComissaoConverter comissaoConverter;
    /**
     * Each onComplete method hands its result list to the matching converter, so conversion works
     * from the latest autocomplete suggestions.
     */
    private TipoDocumentoLegalConverter tipoDocumentoLegalConverter;
    private TrabalhadorConveter trabalhadorConverter;

    /**
     * Set after printReport places the PDF in the session, for the view to show it.
     */
    private boolean showReport = false;
    /**
     * Advanced by nextTab with no upper bound and reset to 0 by onFechar.
     */
    private int tabIndex;

    /**
     * Injected from the session bean. Its worker's entity scopes the natures, new procedures,
     * searches and the report header, so it must carry a Trabalhador with a key.
     */
    @ManagedProperty(value = "#{sessionSipUserMB.connectedUser}")
    private Usuario usuarioLogado;

    /**
     * Passed to the report as TITULO_CABECALHO.
     */
    @ManagedProperty(value = "#{appMB.params.titutoCabecalho}")
    private String tituloCabecalho;

    @EJB
    private ProcedimentoAdministrativoService procedimentoService;
    @EJB
    private CadastroTrabalhadorService traEJB;
    @EJB
    private JasperReportSipwebService jasperReportService;
    @EJB
    private FilterService filterServiceImpl;
    @EJB
    private CadastroComissaoService comissaoService;
    @EJB
    private CadastroDocumentoService documentoService;
    @EJB
    private CadastroEntidadeService cadastroEntidadeService;

    /**
     * Built in init; if construction throws, the stack trace is printed and the field stays null.
     */
    private FilterControllerEntity<ProcedimentoAdministrativo> filterController;

    /**
     * EJBs and managed properties are not injected yet at this point, so only plain objects are
     * made here. Creating envolvido lets the form bind to it on the first render.
     */
    public ProcedimentoAdministrativoMB() {
        this.envolvido = new EnvolvidoProcedimentoAdministrativo();
        this.tipoDocumentoLegalConverter = new TipoDocumentoLegalConverter();
        this.trabalhadorConverter = new TrabalhadorConveter();
    }

    /**
     * Runs after injection, so the services and usuarioLogado are available. If either list is
     * empty, natureza or comissao stays null: getDataVencimento then returns an empty string and
     * carregarMembros does nothing. The service lists must not be null, since isEmpty is called on
     * them directly.
     */
    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(ProcedimentoAdministrativo.class, filterServiceImpl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        naturezas = procedimentoService.getNaturezas(usuarioLogado.getTrabalhador().getTrabalhadorPK().getEntidade());
        if (!naturezas.isEmpty()) {
            this.natureza = naturezas.get(NumberUtils.INTEGER_ZERO);
        }

        this.comissoes = comissaoService.getComissoesByTrabalhador(usuarioLogado.getTrabalhador().getTrabalhadorPK());
        if (!comissoes.isEmpty()) {
            this.comissao = comissoes.get(NumberUtils.INTEGER_ZERO);
        }
    }

    /**
     * The order matters: the commission is chosen from the procedure's comissaoId first, then its
     * members are loaded. Reversed, the members of the previously selected commission would be
     * loaded.
     */
    public void onSelectComissao() {
        this.carregarComissao();
        this.carregarMembros();
    }

    /**
     * Linear scan of the loaded natures, where the last match wins. If no code matches the
     * procedure's naturezaId, natureza keeps its previous value.
     */
    public void onSelectNatureza() {
        for (NaturezaProcedimentoAdministrativo n : this.naturezas) {
            if (n.getCodigo() == this.procedimentoAdministrativo.getNaturezaId()) {
                this.natureza = n;
            }
        }
    }

    /**
     * Without a selected commission, membros is left as it was.
     */
    public void carregarMembros() {
        if (this.comissao != null) {
            this.membros = comissaoService.getMembrosByComissao(this.comissao.getCodigo());
        }
    }

    /**
     * Id 0 marks a procedure that has not been saved. In that case the list is left as is, which
     * keeps the empty list set by onNovoProcedimento. The procedure must be non-null.
     */
    public void carregarMovimentos() {
        if (this.procedimentoAdministrativo.getId() != 0) {
            this.movimentos = procedimentoService.getMovimentos(this.procedimentoAdministrativo.getId());
        }
    }

    /**
     * Same rule as carregarMovimentos: lists are only fetched for a saved procedure.
     */
    public void carregarEnvolvidos() {
        if (this.procedimentoAdministrativo.getId() != 0) {
            this.envolvidos = procedimentoService.getEnvolvidos(this.procedimentoAdministrativo.getId());
        }
    }

    /**
     * The due date is the start date plus the nature's prazoDias: today for an unsaved procedure,
     * otherwise dataDocumento, which must then be non-null for DateUtils. For example, prazoDias
     * 30 on a document dated the 5th of a 31-day month gives the 4th of the next month, shown as
     * dd/MM/yyyy.
     */
    public String getDataVencimento() {
        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
        if (this.natureza != null) {
            if (this.procedimentoAdministrativo.getId() == 0) {
                return fmt.format(DateUtils.addDays(new Date(), this.natureza.getPrazoDias()));
            } else {
                return fmt.format(DateUtils.addDays(this.procedimentoAdministrativo.getDataDocumento(), this.natureza.getPrazoDias()));
            }
        } else {
            return "";
        }
    }

    /**
     * Autocomplete for legal document types. onEditarProcedimento also calls it with an empty
     * query to fill the converter before the form shows the opinion's type.
     */
    public List<TipoDocumentoLegal> onCompleteTiposDocumentosLegais(String nome) {
        List<TipoDocumentoLegal> tiposDocumentosLegais = this.documentoService.getTipoDocumentosLegais(nome);
        this.tipoDocumentoLegalConverter.setTiposDocumentosLegais(tiposDocumentosLegais);
        return tiposDocumentosLegais;
    }

    /**
     * Autocomplete for workers; the result also goes to the converter that maps the selected
     * worker back.
     */
    public List<Trabalhador> onCompleteTrabalhores(String nome) {
        List<Trabalhador> trabalhadores = this.traEJB.getTrabalhadores(nome);
        this.trabalhadorConverter.setTrabalhadores(trabalhadores);
        return trabalhadores;
    }

    /**
     * Rejects a missing worker, then rejects a duplicate by comparing worker keys with equals. It
     * then builds the composite key from the procedure id (0 while unsaved), the worker's entity
     * as empresa, and the registro. Nothing is persisted until onSalvarEnvolvidos, and envolvidos
     * must already be a list.
     */
    public void onAdicionarEnvolvido() {
        if (this.envolvido.getTrabalhador() == null) {
            UtilMB.getInstance().addMessageWarning("Selecione o trabalhador envolvido.");
            return;
        }
        boolean isOnEnvolvidos = Boolean.FALSE;
        for (EnvolvidoProcedimentoAdministrativo e : this.envolvidos) {
            if (e.getTrabalhador().getTrabalhadorPK().equals(this.envolvido.getTrabalhador().getTrabalhadorPK())) {
                isOnEnvolvidos = Boolean.TRUE;
                break;
            }
        }
        if (!isOnEnvolvidos) {
            this.envolvido.setEnvolvidoProcedimentoAdministrativoPK(new EnvolvidoProcedimentoAdministrativoPK());
            this.envolvido.getEnvolvidoProcedimentoAdministrativoPK().setIdProcAdm(this.procedimentoAdministrativo.getId());
            this.envolvido.getEnvolvidoProcedimentoAdministrativoPK().setEmpresa(this.envolvido.getTrabalhador().getTrabalhadorPK().getEntidade());
            this.envolvido.getEnvolvidoProcedimentoAdministrativoPK().setRegistro(this.envolvido.getTrabalhador().getTrabalhadorPK().getRegistro());
            this.envolvidos.add(this.envolvido);
            // A fresh instance stops later form edits from changing the entry that was just added
            // to the list.
            this.envolvido = new EnvolvidoProcedimentoAdministrativo();
        } else {
            UtilMB.getInstance().addMessageWarning("Este trabalhador já é um envolvido.");
        }
    }

    public void onLimparEnvovido() {
        this.envolvido = new EnvolvidoProcedimentoAdministrativo();
    }

    /**
     * Removal relies on the entity's equals and only affects the in-memory list until
     * onSalvarEnvolvidos.
     */
    public void onRemoverEnvolvido(EnvolvidoProcedimentoAdministrativo e) {
        this.envolvidos.remove(e);
    }

    /**
     * Inserted at index 0 so the new row is shown first. It has no stored id, so
     * onRemoverMovimento skips the service call when its id is 0.
     */
    public void onAdicionarMovimento() {
        MovimentoProcedimentoAdministrativo m = new MovimentoProcedimentoAdministrativo();
        m.setProcAdmId(this.procedimentoAdministrativo.getId());
        this.movimentos.add(0, m);
    }

    /**
     * Prepares the upload dialog for movement m. The list is created here so onSalvarDocumento can
     * add to it without a null check, and clearing the name and title stops an earlier upload from
     * passing validation.
     */
    public void onAdicionarDocumentoMovimento(MovimentoProcedimentoAdministrativo m) {
        this.documento = new DocumentoMovimentoProcedimentoAdministrativo();
        if (m.getDocMovProcAdms() == null) {
            m.setDocMovProcAdms(new ArrayList<DocumentoMovimentoProcedimentoAdministrativo>());
        }
        this.movimento = m;
        this.tipoDocumentoUpload = TipoDocumento.MOVIMENTO;
        this.nomeArquivoUpload = "";
        this.tituloArquivoUpload = "";
    }

    /**
     * For opinion documents the target list is created lazily in onSalvarDocumento instead.
     */
    public void onAdicionarDocumentoParecer() {
        this.tipoDocumentoUpload = TipoDocumento.PARECER;
        this.documento = new DocumentoParecerProcedimentoAdiministrativo();
        this.nomeArquivoUpload = "";
        this.tituloArquivoUpload = "";
    }

    /**
     * Only keeps the file and its name; the bytes are read later, in onSalvarDocumento.
     */
    public void onUpLoadListener(FileUploadEvent event) {
        this.upLoadFile = event.getFile();
        this.nomeArquivoUpload = upLoadFile.getFileName();
    }

    /**
     * Streams the stored PDF bytes to the browser under the document's file name; the document
     * must carry a DocumentoDigitalPDF.
     */
    public void onDownloadDocumento(DocumentoProcedimentoAdministrativo d) {
        byte[] arquivo = d.getDocumentoDigitalPdf().getPdf();
        UtilMB.getInstance().sendPDFtoBrowser(d.getNomeArquivo(), arquivo);
    }

    /**
     * Same behaviour as the overload above, for opinion documents.
     */
    public void onDownloadDocumento(DocumentoParecerProcedimentoAdiministrativo d) {
        byte[] arquivo = d.getDocumentoDigitalPdf().getPdf();
        UtilMB.getInstance().sendPDFtoBrowser(d.getNomeArquivo(), arquivo);
    }

    /**
     * Requires a non-empty title, then a file name, and reports an error message for whichever is
     * missing. It copies the uploaded bytes into a new DocumentoDigitalPDF and attaches the
     * document only in memory; nothing is persisted here. The casts require documento to have been
     * created by the onAdicionarDocumento method that matches tipoDocumentoUpload.
     */
    public void onSalvarDocumento() {
        if (this.tituloArquivoUpload != null && this.tituloArquivoUpload.length() > 0) {
            if (this.nomeArquivoUpload != null && !this.nomeArquivoUpload.isEmpty()) {
                this.documento.setNomeArquivo(this.nomeArquivoUpload);
                this.documento.setTitulo(this.tituloArquivoUpload);
                this.documento.setDocumentoDigitalPdf(new DocumentoDigitalPDF());
                this.documento.getDocumentoDigitalPdf().setPdf(this.upLoadFile.getContents());
                this.documento.getDocumentoDigitalPdf().setNomeArquivo(this.nomeArquivoUpload);

                if (this.tipoDocumentoUpload == TipoDocumento.MOVIMENTO) {
                    this.movimento.getDocMovProcAdms().add((DocumentoMovimentoProcedimentoAdministrativo) this.documento);
                } else if (this.procedimentoAdministrativo.getDocumentosParecer() == null) {
                    this.procedimentoAdministrativo.setDocumentosParecer(new ArrayList<DocumentoParecerProcedimentoAdiministrativo>());
                    this.procedimentoAdministrativo.getDocumentosParecer().add((DocumentoParecerProcedimentoAdiministrativo) this.documento);
                } else {
                    this.procedimentoAdministrativo.getDocumentosParecer().add((DocumentoParecerProcedimentoAdiministrativo) this.documento);
                }
                // The dialog is closed only on success, so a validation message leaves it open for
                // correction.
                RequestContext.getCurrentInstance().execute("PF('dlgAdicionarArquivo').hide()");
            } else {
                UtilMB.getInstance().addMessageError("Nenhum arquivo foi selecionado.");
            }
        } else {
            UtilMB.getInstance().addMessageError("O título do arquivo é obrigatório.");
        }
    }

    /**
     * In-memory removal; the change reaches storage only through a later save.
     */
    public void onRemoverDocumentoMovimento(MovimentoProcedimentoAdministrativo m, DocumentoProcedimentoAdministrativo d) {
        m.getDocMovProcAdms().remove(d);
    }

    public void onRemoverDocumentoParecer(DocumentoParecerProcedimentoAdiministrativo d) {
        procedimentoAdministrativo.getDocumentosParecer().remove(d);
    }

    /**
     * New procedures, with id 0, get the user's entity. tipoLegal must be selected, since its code
     * is copied into tipoLegalId. The opinion's type id is copied only when a type with a non-zero
     * code was chosen. The bean then works with the instance the service returns, which later
     * envolvidos and movement calls read the id from.
     */
    public void onSalvarProcedimentoAdministrativo() {
        if (this.procedimentoAdministrativo.getId() == 0) {
            this.procedimentoAdministrativo.setEntidadeId(usuarioLogado.getTrabalhador().getTrabalhadorPK().getEntidade());
        }
        this.procedimentoAdministrativo.setTipoLegalId(this.procedimentoAdministrativo.getTipoLegal().getCodigo());

        if (this.procedimentoAdministrativo.getParecer().getTipoLegal() != null
                && this.procedimentoAdministrativo.getParecer().getTipoLegal().getCodigo() != 0) {
            this.procedimentoAdministrativo.getParecer().setTipoLegalId(this.procedimentoAdministrativo.getParecer().getTipoLegal().getCodigo());
        }

        try {
            this.procedimentoAdministrativo = procedimentoService.salvarProcedimentoAdministrativo(this.procedimentoAdministrativo);
            comissaoIdFiltro = 0;
            UtilMB.getInstance().addSuccessCommitMsg();
        } catch (BusinessException e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * Sends the whole in-memory list for the current procedure id. Unlike the other saves, it does
     * not catch BusinessException, which therefore reaches the caller.
     */
    public void onSalvarEnvolvidos() {
        procedimentoService.salvarEnvolvidos(this.procedimentoAdministrativo.getId(), this.envolvidos);
        UtilMB.getInstance().addSuccessCommitMsg();
    }

    /**
     * After saving, the list is reloaded through the current movement filters so rows carry their
     * stored state. An active filter can therefore hide movements that were just saved.
     */
    public void onSalvarMovimentos() {
        try {
            procedimentoService.salvarMovimentos(this.movimentos);
            this.onFiltrarMovimentos();
            UtilMB.getInstance().addSuccessCommitMsg();
        } catch (BusinessException e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * Movements with a non-zero id are deleted through the service first. The row is then removed
     * locally in every case, and the success message is shown either way.
     */
    public void onRemoverMovimento(MovimentoProcedimentoAdministrativo m) {
        if (m.getId() != NumberUtils.INTEGER_ZERO.intValue()) {
            procedimentoService.removerMovimento(m);
        }
        movimentos.remove(m);
        UtilMB.getInstance().addSuccessDeleteMsg();
    }

    public void onFiltrarMovimentos() {
        this.movimentos = procedimentoService.getMovimentos(this.procedimentoAdministrativo.getId(), periodoInicioFiltro, periodoFimFiltro, tipoMovimentoFiltro, textoFiltro);
    }

    /**
     * The search is scoped to the user's worker key, and a missing legal type filter is sent as 0.
     */
    public void onFiltrarProcedimentos() {
        this.procedimentos = procedimentoService.getProcedimentos(usuarioLogado.getTrabalhador().getTrabalhadorPK(), naturezaIdFiltro,
                this.tipoDocumentoLegal == null ? 0 : this.tipoDocumentoLegal.getCodigo(), numeroDocumentoFiltro, periodoInicioFiltro,
                periodoFimFiltro, comissaoIdFiltro);
    }

    /**
     * Order: the nature comes first so the due date is right, then the stored envolvidos and
     * movements, then the movement types. If the opinion has a stored non-zero type id, the type
     * converter is filled; otherwise the opinion's type object is cleared so the form shows it
     * empty. getParecer must be non-null.
     */
    public void onEditarProcedimento() {
        this.onSelectNatureza();
        this.carregarEnvolvidos();
        this.carregarMovimentos();
        this.tiposMovimentos = procedimentoService.getTiposMovimentos();
        if (this.procedimentoAdministrativo.getParecer().getTipoLegalId() != null
                && this.procedimentoAdministrativo.getParecer().getTipoLegalId() != 0) {
            this.onCompleteTiposDocumentosLegais("");
        } else {
            this.procedimentoAdministrativo.getParecer().setTipoLegal(null);
        }
        this.editar = true;
    }

    /**
     * Same last-match scan as onSelectNatureza, on comissaoId; if nothing matches, comissao is
     * left unchanged.
     */
    public void carregarComissao() {
        for (Comissao c : this.comissoes) {
            if (c.getCodigo() == this.procedimentoAdministrativo.getComissaoId()) {
                this.comissao = c;
            }
        }
    }

    /**
     * The list is refreshed before the current procedure is cleared, so the view returns to the
     * search results.
     */
    public void onFechar() {
        this.tabIndex = 0;
        this.editar = false;
        this.onFiltrarProcedimentos();
        this.procedimentoAdministrativo = null;
    }

    /**
     * Starts with empty lists because the carregar methods skip a procedure with id 0, and the add
     * methods need non-null lists.
     */
    public void onNovoProcedimento() {
        this.procedimentoAdministrativo = new ProcedimentoAdministrativo();
        this.envolvidos = new ArrayList<>();
        this.movimentos = new ArrayList<>();
        this.tiposMovimentos = procedimentoService.getTiposMovimentos();
        this.editar = true;
    }

    /**
     * Reloads the commission, members, envolvidos and movements from the service before building
     * the report, so unsaved edits in those lists are replaced by stored data. Any exception is
     * printed and shown as a commit error, and showReport is left as it was.
     */
    public void printReport() {
        try {
            this.comissaoIdFiltro = this.procedimentoAdministrativo.getComissaoId();
            this.carregarComissao();
            this.carregarMembros();
            this.carregarEnvolvidos();
            this.carregarMovimentos();

            Map<String, Object> params = new HashMap<>();
            params.put("EMPRESA", cadastroEntidadeService.getEntidadeMinByCodigo(usuarioLogado.getTrabalhador().getTrabalhadorPK().getEntidade()));
            params.put("PROCEDIMENTO", this.procedimentoAdministrativo);
            params.put("COMISSAO", this.comissao);
            params.put("MEMBROS", this.membros);
            params.put("ENVOLVIDOS", this.envolvidos);
            params.put("MOVIMENTOS", this.movimentos);
            params.put("TITULO_CABECALHO", this.tituloCabecalho);

            // Each single space becomes an underscore after upper-casing; for example nature
            // "Processo interno", type "Portaria" and number "12 a" give
            // PROCEDIMENTO_ADMINISTRATIVO_PROCESSO_INTERNO_PORTARIA_12_A. The procedure's
            // natureza, tipoLegal and numeroDocumento must all be non-null.
            StringBuilder fileName = new StringBuilder();
            fileName.append("PROCEDIMENTO_ADMINISTRATIVO_");
            fileName.append(this.procedimentoAdministrativo.getNatureza().getNome().toUpperCase().replaceAll(" ", "_"));
            fileName.append("_");
            fileName.append(this.procedimentoAdministrativo.getTipoLegal().getNome().toUpperCase().replaceAll(" ", "_"));
            fileName.append("_");
            fileName.append(this.procedimentoAdministrativo.getNumeroDocumento().toUpperCase().replaceAll(" ", "_"));
            // The procedure itself is the report's only data row; the related lists travel in
            // params.
            OutputStream outputStream = jasperReportService.getRelatorio("ProcedimentoAdministrativo.jrxml", params, Arrays.asList(this.procedimentoAdministrativo));
            UtilMB.getInstance().sendPDFToSession(fileName.toString(), outputStream);
            this.showReport = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            UtilMB.getInstance().addErrorCommitMsg(new BusinessException(e));
        }
    }

    public void nextTab() {
        this.tabIndex++;
    }

    /**
     * The service's BusinessException propagates, so the list refresh, the clearing of the current
     * procedure and the message happen only after a successful delete.
     */
    public void onExcluirProcedimentoAdministrativo() throws BusinessException {

        procedimentoService.excluirProcedimentoAdministrativo(procedimentoAdministrativo);
        onFiltrarProcedimentos();
        procedimentoAdministrativo = null;

        UtilMB.getInstance().addSuccessDeleteMsg();

    }

    /**
     * Needed by the managed-property injection of the logged user.
     */
    public void setUsuarioLogado(Usuario usuarioLogado) {
        this.usuarioLogado = usuarioLogado;
    }

    public List<Comissao> getComissoes() {
        return comissoes;
    }

    public Comissao getComissao() {
        return comissao;
    }

    public void setComissao(Comissao comissao) {
        this.comissao = comissao;
    }

    public ComissaoConverter getComissaoConverter() {
        return comissaoConverter;
    }

    public List<ComissaoMembro> getMembros() {
        return membros;
    }

    public ProcedimentoAdministrativo getProcedimentoAdministrativo() {
        return procedimentoAdministrativo;
    }

    public void setProcedimentoAdministrativo(ProcedimentoAdministrativo procedimentoAdministrativo) {
        this.procedimentoAdministrativo = procedimentoAdministrativo;
    }

    public List<NaturezaProcedimentoAdministrativo> getNaturezas() {
        return naturezas;
    }

    public void setNatureza(NaturezaProcedimentoAdministrativo natureza) {
        this.natureza = natureza;
    }

    public NaturezaProcedimentoAdministrativo getNatureza() {
        return natureza;
    }

    public int getNaturezaIdFiltro() {
        return naturezaIdFiltro;
    }

    public void setNaturezaIdFiltro(int naturezaCodigo) {
        this.naturezaIdFiltro = naturezaCodigo;
    }

    public TipoDocumentoLegal getTipoDocumentoLegal() {
        return tipoDocumentoLegal;
    }

    public void setTipoDocumentoLegal(TipoDocumentoLegal tipoLegal) {
        this.tipoDocumentoLegal = tipoLegal;
    }

    public TipoDocumentoLegalConverter getTipoDocumentoLegalConverter() {
        return tipoDocumentoLegalConverter;
    }

    public List<EnvolvidoProcedimentoAdministrativo> getEnvolvidos() {
        return envolvidos;
    }

    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public TrabalhadorConveter getTrabalhadorConverter() {
        return trabalhadorConverter;
    }

    public EnvolvidoProcedimentoAdministrativo getEnvolvido() {
        return envolvido;
    }

    public void setEnvolvido(EnvolvidoProcedimentoAdministrativo envolvido) {
        this.envolvido = envolvido;
    }

    public MovimentoProcedimentoAdministrativo getMovimento() {
        return movimento;
    }

    public void setMovimento(MovimentoProcedimentoAdministrativo movimento) {
        this.movimento = movimento;
    }

    public List<MovimentoProcedimentoAdministrativo> getMovimentos() {
        return movimentos;
    }

    public List<TipoMovimentoProcedimentoAdministrativo> getTiposMovimentos() {
        return tiposMovimentos;
    }

    public String getTituloArquivoUpload() {
        return tituloArquivoUpload;
    }

    public UploadedFile getUpLoadFile() {
        return upLoadFile;
    }

    public void setTituloArquivoUpload(String tituloArquivoUpload) {
        this.tituloArquivoUpload = tituloArquivoUpload;
    }

    public String getNomeArquivoUpload() {
        return nomeArquivoUpload;
    }

    public void setNomeArquivoUpload(String nomeArquivoUpload) {
        this.nomeArquivoUpload = nomeArquivoUpload;
    }

    public int getTipoMovimentoFiltro() {
        return tipoMovimentoFiltro;
    }

    public void setTipoMovimentoFiltro(int tipoMovimentoFiltro) {
        this.tipoMovimentoFiltro = tipoMovimentoFiltro;
    }

    public String getTextoFiltro() {
        return textoFiltro;
    }

    public void setTextoFiltro(String textoFiltro) {
        this.textoFiltro = textoFiltro;
    }

    public Date getPeriodoInicioFiltro() {
        return periodoInicioFiltro;
    }

    public void setPeriodoInicioFiltro(Date periodoInicio) {
        this.periodoInicioFiltro = periodoInicio;
    }

    public Date getPeriodoFimFiltro() {
        return periodoFimFiltro;
    }

    public void setPeriodoFimFiltro(Date periodoFim) {
        this.periodoFimFiltro = periodoFim;
    }

    public String getNumeroDocumentoFiltro() {
        return numeroDocumentoFiltro;
    }

    public void setNumeroDocumentoFiltro(String numeroAno) {
        this.numeroDocumentoFiltro = numeroAno;
    }

    public List<ProcedimentoAdministrativo> getProcedimentos() {
        return procedimentos;
    }

    public int getComissaoIdFiltro() {
        return comissaoIdFiltro;
    }

    public void setComissaoIdFiltro(int comissaoId) {
        this.comissaoIdFiltro = comissaoId;
    }

    public boolean isEditar() {
        return editar;
    }

    public void setEditar(boolean editar) {
        this.editar = editar;
    }

    public boolean isShowReport() {
        return showReport;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Needed by the managed-property injection of the header title.
     */
    public void setTituloCabecalho(String tituloCabecalho) {
        this.tituloCabecalho = tituloCabecalho;
    }

    /**
     * May return null if the controller could not be built in init.
     */
    public FilterControllerEntity<ProcedimentoAdministrativo> getFilterController() {
        return filterController;
    }

}
