/*
 * Backs a view-scoped JSF page where the logged-in worker asks for changes to their own
 * registration data and sees the requests they already made. init loads the worker's current items
 * through the EJB services, and it loads the professional-training and previous-employment
 * sections only when the service enables them. Each section follows the same cycle: onNovo* or
 * onCarregar* fills an editable list of registros, and a save handler runs parseRegistros to copy
 * the filled values into the shared pending solicitacao, tags the form, and calls
 * solicitarAlteracoes. onCancelar* then resets the section. Uploaded PDFs and photos are staged by
 * the upload handlers before their save handlers add them to the same pending request.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.utils.DefaultStreamedContentDecorator;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.CursoExtraCurricular;
import br.com.zalleto.sip.persistence.entity.DadoAlteravelFormulario;
import br.com.zalleto.sip.persistence.entity.Dependente;
import br.com.zalleto.sip.persistence.entity.EmpregoAnterior;
import br.com.zalleto.sip.persistence.entity.EnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAlteracaoCadastral;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAlteracaoCadastralDoc;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAlteracaoCadastralFoto;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAlteracaoCadastralRegistro;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorConta;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoApresentado;
import br.com.zalleto.sip.persistence.entity.TrabalhadorIdioma;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.api.SolicitacaoAlteracaoCadastralService;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.jsf.converter.CursoExtraCurricularConverter;
import br.com.zalleto.sipweb.jsf.converter.DependenteConverter;
import br.com.zalleto.sipweb.jsf.converter.EmpregoAnteriorConverter;
import br.com.zalleto.sipweb.jsf.converter.EnsinoSuperiorConverter;
import br.com.zalleto.sipweb.jsf.converter.IdiomaConverter;
import br.com.zalleto.sipweb.jsf.converter.TrabalhadorContaConverter;
import br.com.zalleto.sipweb.jsf.converter.TrabalhadorDocumentoApresentadoConverter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;
import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.omnifaces.util.Faces;
import org.primefaces.event.CaptureEvent;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;
import org.primefaces.model.UploadedFile;

/**
 * Gerencia tanto a Solicitacao de altercao de cadastro como a consulta de solicitações de alteracao já registras pelo usuario e a vizualizacao do seu respecitivo status
 *
 */
@ManagedBean
@ViewScoped
public class SolicitacaoAlteracaoCadastralMB
{
	/**
	 * Pending request that collects registros, documents and a photo across one save call, and is
	 * replaced by a fresh instance after every submission, whether it succeeds or fails.
	 */
	private SolicitacaoAlteracaoCadastral solicitacao;
	/**
	 * Fields and documents of one past request, filled by carregarRegistros for the detail view.
	 */
	private List<SolicitacaoAlteracaoCadastralRegistro> solicitacaoRegistros;
	private List<SolicitacaoAlteracaoCadastralDoc> historicoDocumentos;

	/**
	 * Editable fields of the worker's own data, loaded in init and loaded again after each worker
	 * save.
	 */
	private List<SolicitacaoAlteracaoCadastralRegistro> trabalhadorRegistros;

	/**
	 * Each per-section field list is null until onNovo* or onCarregar* fills it, and onCancelar*
	 * sets it back to null.
	 */
	private List<SolicitacaoAlteracaoCadastralRegistro> dependenteRegistros;

	private List<SolicitacaoAlteracaoCadastralRegistro> ensinoSuperiorRegistros;

	private List<SolicitacaoAlteracaoCadastralRegistro> cursoRegistros;

	private List<SolicitacaoAlteracaoCadastralRegistro> idiomaRegistros;

	private List<SolicitacaoAlteracaoCadastralRegistro> contaRegistros;

	private List<SolicitacaoAlteracaoCadastralRegistro> empregoAnteriorRegistros;

	/**
	 * Item lists start empty, so when a section is turned off in init the matching is*Cadastrado
	 * check returns false instead of failing.
	 */
	private List<Dependente> dependentes = new ArrayList<>();
	private Dependente dependente;
	/**
	 * Each converter is given the same list that the bean exposes in init, so a selected item can
	 * be resolved back to an entry of that list.
	 */
	private DependenteConverter dependenteConverter = new DependenteConverter();

	private List<EnsinoSuperior> ensinosSuperiores = new ArrayList<>();
	private EnsinoSuperior ensinoSuperior;
	private EnsinoSuperiorConverter ensinoSuperiorConverter = new EnsinoSuperiorConverter();

	private List<CursoExtraCurricular> cursos = new ArrayList<>();
	private CursoExtraCurricular curso;
	private CursoExtraCurricularConverter cursoExtraCurricularConverter = new CursoExtraCurricularConverter();

	private List<TrabalhadorIdioma> trabalhadorIdiomas = new ArrayList<>();
	private TrabalhadorIdioma trabalhadorIdioma;
	private IdiomaConverter idiomaConverter = new IdiomaConverter();
	
	private List<TrabalhadorConta> trabalhadorContas = new ArrayList<>();
	private TrabalhadorConta trabalhadorConta;
	private TrabalhadorContaConverter trabalhadorContaConverter = new TrabalhadorContaConverter();

	private List<EmpregoAnterior> empregosAnteriores = new ArrayList<>();
	private EmpregoAnterior empregoAnterior;
	private EmpregoAnteriorConverter empregoAnteriorConverter = new EmpregoAnteriorConverter();
	
	private SolicitacaoAlteracaoCadastralDoc documentoApresentado;
	
	private SolicitacaoAlteracaoCadastralFoto fotoApresentada;
	private TrabalhadorDocumentoApresentado tiposDocumentoSelecionado;
	
	private UploadedFile uploadFile;
	private UploadedFile uploadFoto;
	private BufferedImage bufferedImage;
	private byte[] fotoTrabalhador;
	
	private TrabalhadorDocumentoApresentadoConverter trabalhadorDocumentoApresentadoConverter = new TrabalhadorDocumentoApresentadoConverter();

	/**
	 * Each novo* flag is true only while a new item is being entered after onNovo*, and the
	 * matching onCancelar* resets it.
	 */
	private boolean novoDependente = false;
	private boolean novoEnsinoSuperior = false;
	private boolean novoCurso = false;
	private boolean novoIdioma = false;
	private boolean novoEmpregoAnterior = false;
	private boolean novaConta = false;
	private boolean novoDocumentoApresentado = false;

	/**
	 * Section and upload permission flags are read once from the service in init and keep that
	 * value for the life of the view.
	 */
	private boolean showFormacaoProfissional;
	private boolean showTempoServicoAnterior;
	private boolean permitirDocumentosApresentados;
	private boolean permitirFotoApresentada;

	/**
	 * Temporary protocol PDF made by solicitarAlteracoes when the parameters ask for one, then
	 * deleted and cleared by onDownloadArquivo.
	 */
	private File protocolPdf;

	/**
	 * Injected from the session bean before init runs, and init reads it at once, so a logged-in
	 * worker is required.
	 */
	@ManagedProperty(value = "#{sessionTrabalhadorMB.trabalhadorLogado}")
	private Trabalhador trabalhador;

	private TrabalhadorPK trabalhadorPK;

	@ManagedProperty("#{appMB}")
	private AppMB appMB;

	@EJB
	private SolicitacaoAlteracaoCadastralService solicitacaoService;
	
	@EJB
	private SipwebService sipwebService;
	
	@EJB
	private CadastroTrabalhadorService cadastroService;

	@ManagedProperty("#{sipwebLogMB}")
	private SipwebLogMB sipwebLog;

	/**
	 * One entry per form type that has at least one request, rebuilt by carregarHistorico.
	 */
	private List<HistoricoVo> historicos;
	
	/**
	 * Webcam images are written to this directory plus id plus ".png" with no separator added, so
	 * the directory value must already end with one.
	 */
	private static final String PATH_TO_SAVE = SIPUtil.SIP_TEMP_DIR_PATH;

	/**
	 * The primary key must be set first because every later service call uses it, and historicos
	 * must exist before carregarHistorico, which clears it.
	 */
	@PostConstruct
	private void init()
	{
		this.trabalhadorPK = trabalhador.getTrabalhadorPK();
		// The CPF keys the education, language, course and previous-employment lookups, while
		// dependents and accounts are looked up by the primary key.
		final String cpf = trabalhador.getDocumentosPessoais().getCpf();

		this.trabalhadorRegistros = solicitacaoService.getTrabalhadorRegistros(this.trabalhadorPK);

		this.dependentes = cadastroService.getDependentesByTrabalhadorPk(trabalhadorPK);
		dependenteConverter.setDependentes(dependentes);
		
		this.trabalhadorContas = cadastroService.getContaByTrabalhadorPK(trabalhadorPK);
		trabalhadorContaConverter.setTrabalhadorContas(trabalhadorContas);

		// When the service turns this section off, the three lists and their converters keep their
		// empty defaults.
		showFormacaoProfissional = solicitacaoService.showFormacaoProfissional();
		if (showFormacaoProfissional)
		{
			this.ensinosSuperiores = solicitacaoService.getEnsinosSuperiores(cpf);
			ensinoSuperiorConverter.setEnsinosSuperiores(ensinosSuperiores);

			this.trabalhadorIdiomas = solicitacaoService.getIdiomas(cpf);
			idiomaConverter.setIdiomas(trabalhadorIdiomas);

			this.cursos = solicitacaoService.getCursosExtraCurriculares(cpf);
			cursoExtraCurricularConverter.setCursos(cursos);
		}

		showTempoServicoAnterior = solicitacaoService.showTempoServicoAnterior();
		if (showTempoServicoAnterior)
		{
			this.empregosAnteriores = solicitacaoService.getEmpregoAnterior(cpf);
			empregoAnteriorConverter.setEmpregoAnterior(empregosAnteriores);
			
		}

		// A fresh pending request is made before the history and upload state, so the first save
		// starts with no entries.
		this.solicitacao = new SolicitacaoAlteracaoCadastral();
		this.historicos = new ArrayList<>();
		this.carregarHistorico();
		
		// The document-type converter is given every value of the enum, so any declared type can
		// be chosen.
		this.trabalhadorDocumentoApresentadoConverter.setDocumentosApresentados(Arrays.asList(TrabalhadorDocumentoApresentado.values()));
		this.fotoApresentada = new SolicitacaoAlteracaoCadastralFoto();
		this.permitirDocumentosApresentados = solicitacaoService.permitirDocumentosApresentados();
		this.permitirFotoApresentada = solicitacaoService.permitirFotoApresentada();
	}

	/**
	 * Loads the fields and attached documents of one earlier request by its id, for the history
	 * detail view.
	 */
	public void carregarRegistros(int id)
	{
		solicitacaoRegistros = solicitacaoService.getSolicitacaoRegistro(id);
		historicoDocumentos = solicitacaoService.findDocumentosBySolicitacoaId(id);
	}

	/**
	 * Runs one query for each DadoAlteravelFormulario value and keeps only forms whose result is
	 * non-null and non-empty. For example, if only TRABALHADOR and CONTA have requests, the list
	 * ends with two entries.
	 */
	public void carregarHistorico()
	{
		this.historicos.clear();

		for (DadoAlteravelFormulario form : DadoAlteravelFormulario.values())
		{
			final HistoricoVo h = new HistoricoVo();
			h.solicitacoes = solicitacaoService.getSolicitacoes(trabalhadorPK, form);
			if (h.solicitacoes != null && h.solicitacoes.size() > NumberUtils.INTEGER_ZERO)
			{
				h.formulario = form;
				this.historicos.add(h);
			}
		}
	}

	/**
	 * Salva as alteracoes relacionadas aos registros de trabalhador.
	 */
	public void onSalvarAlteracoesTrabalhador()
	{
		// The worker form has no cancel step, so its fields are fetched again after submission
		// instead of being cleared.
		parseRegistros(trabalhadorRegistros);
		solicitacao.setFormulario(DadoAlteravelFormulario.TRABALHADOR);
		solicitarAlteracoes();
		trabalhadorRegistros = solicitacaoService.getTrabalhadorRegistros(this.trabalhadorPK);
	}

	/**
	 * Salva as alteracoes relacionadas aos registros de dependente.
	 */
	public void onSalvarAlteracoesDependente()
	{
		// The dependent and other sections close their form through onCancelar* after submitting,
		// whatever the result.
		parseRegistros(dependenteRegistros);
		solicitacao.setFormulario(DadoAlteravelFormulario.DEPENDENTE);
		solicitarAlteracoes();
		onCancelarDependente();
	}

	/**
	 * Salva as alteracoes relacionadas aos registros de Ensino Superior.
	 */
	public void onSalvarAlteracoesEnsinoSuperior()
	{
		parseRegistros(ensinoSuperiorRegistros);
		solicitacao.setFormulario(DadoAlteravelFormulario.ENSINO_SUPERIOR);
		solicitarAlteracoes();
		onCancelarEnsinoSuperior();
	}

	/**
	 * Salva as alteracoes relacionadas aos registros de Curso Extra Curricular.
	 */
	public void onSalvarAlteracoesCurso()
	{
		parseRegistros(cursoRegistros);
		solicitacao.setFormulario(DadoAlteravelFormulario.CURSO_EXTRA);
		solicitarAlteracoes();
		onCancelarCurso();
	}

	/**
	 * Salva as alteracoes relacionadas aos registros de Idioma.
	 */
	public void onSalvarAlteracoesIdioma()
	{
		parseRegistros(idiomaRegistros);
		solicitacao.setFormulario(DadoAlteravelFormulario.IDIOMA);
		solicitarAlteracoes();
		onCancelarIdioma();
	}
	
	/**
	 * Salva as alteracoes relacionadas aos registros de Conta.
	 */
	public void onSalvarAlteracoesConta()
	{
		parseRegistros(contaRegistros);
		solicitacao.setFormulario(DadoAlteravelFormulario.CONTA);
		solicitarAlteracoes();
		onCancelarConta();
	}

	/**
	 * Salva as alteracoes relacionadas aos registros de Emprego Anterior.
	 */
	public void onSalvarAlteracoesEmpregoAnterior()
	{
		parseRegistros(empregoAnteriorRegistros);
		solicitacao.setFormulario(DadoAlteravelFormulario.EMPREGO_ANTERIOR);
		solicitarAlteracoes();
		onCancelarEmpregoAnterior();
	}
	
	/**
	 * documentoApresentado is made by onNovoDocApresentado and filled by handleFileUpload. The
	 * selected type list is replaced with the one chosen type, and the document is filed under the
	 * TRABALHADOR form.
	 */
	public void onSalvarAlteracoesDocumentoApresentado()
	{
		if(uploadFile == null)
		{
			UtilMB.getInstance().addMessageError("É necessário selecionar um pdf.");
		}
		else
		{
			this.documentoApresentado.setDocumentosSelecionados(new ArrayList<>());
			documentoApresentado.getDocumentosSelecionados().add(tiposDocumentoSelecionado);
			solicitacao.addDocumentoApresentado(documentoApresentado);
			solicitacao.setFormulario(DadoAlteravelFormulario.TRABALHADOR);
			solicitarAlteracoes();
			onCancelarDocumentoApresentado();
		}
	}
	
	/**
	 * The photo is linked back to the pending request before being added to it, and it is filed
	 * under the TRABALHADOR form like the documents.
	 */
	public void onSalvarAlteracoesFotoApresentada()
	{
		if(uploadFoto == null)
		{
			UtilMB.getInstance().addMessageError("É necessário selecionar uma foto.");
		}
		else
		{
			fotoApresentada.setSolicitacao(solicitacao);
			solicitacao.addFotoApresentada(fotoApresentada);
			solicitacao.setFormulario(DadoAlteravelFormulario.TRABALHADOR);
			solicitarAlteracoes();
			onCancelarFotoApresentada();
		}
	}
	
	/**
	 * Copies the entered values into the pending request. A registro marked to clear gets a fixed
	 * marker text, which is never blank, so clear requests are always sent. Otherwise only
	 * registros with a non-blank value are added, and untouched fields are skipped. Calendar
	 * inputs are turned into dd/MM/yyyy text, so a Date for the fifth of March becomes "05/03/..."
	 * with its year. Other values use toString. It must run before solicitarAlteracoes, which
	 * sends whatever this has added.
	 */
	private void parseRegistros(List<SolicitacaoAlteracaoCadastralRegistro> registros)
	{
		for (SolicitacaoAlteracaoCadastralRegistro registro : registros)
		{
			if(registro.isLimparValorAtual())
			{
				registro.setObjetoValor("(LIMPAR VALOR)");
			}
			if (registro.getObjetoValor() != null && StringUtils.isNotBlank(registro.getObjetoValor().toString()))
			{
				if (registro.getInputType() != null && registro.getInputType().isCalendar())
				{
					final Date data = (Date) registro.getObjetoValor();
					registro.setValor(new SimpleDateFormat("dd/MM/yyyy").format(data));
				}
				else
				{
					registro.setValor(registro.getObjetoValor().toString());
				}

				solicitacao.addRegistro(registro);
			}
		}
	}

	/**
	 * Sends the protocol PDF as an attachment, then deletes the temporary file in finally, even if
	 * sending fails. The field is cleared, so a second call does nothing until a new protocol is
	 * made.
	 */
	public void onDownloadArquivo() throws IOException
	{

		if (protocolPdf != null)
		{
			try
			{
				Faces.sendFile(protocolPdf, true);
			}
			finally
			{
				FileUtils.deleteQuietly(protocolPdf);
				protocolPdf = null;
			}
		}
	}

	/**
	 * Attaches the logged-in worker and submits the pending request. On success it either makes
	 * the protocol PDF for onDownloadArquivo or shows the protocol number, depending on the
	 * application parameter. It then starts a fresh request, rebuilds the history and logs the
	 * protocol. On BusinessException it shows the error, marks the JSF request as failed, and
	 * throws away the pending entries, so the next try must add them again.
	 */
	private void solicitarAlteracoes()
	{
		this.solicitacao.setTrabalhador(trabalhador);
		try
		{
			// This local shadows the field and holds the submitted result with its protocol. The
			// field is replaced only after the protocol is used.
			final SolicitacaoAlteracaoCadastral solicitacao  = solicitacaoService.solicitarAlteracaoCadastral(this.solicitacao);
			if (appMB.getParams().getGerarProtocoloAlteracaoCadastral())
			{
				protocolPdf = solicitacaoService.getProtocoloAleracaoCadastralPdf(trabalhador.getTrabalhadorPK(), solicitacao.getProtocolo());
			}
			else
			{
				UtilMB.getInstance().addSuccessCommitMsg("Registrada com sucesso. Protocolo " + solicitacao.getProtocolo());
			}

			this.solicitacao = new SolicitacaoAlteracaoCadastral();
			this.carregarHistorico();
			this.sipwebLog.create(SipwebLogRecurso.SOLITACAO).add("Solicitação de Alteração Cadastral").add("Protocolo", solicitacao.getProtocolo()).log();
		}
		catch (BusinessException e)
		{
			UtilMB.getInstance().addErrorCommitMsg(e);
			Faces.validationFailed();
			this.solicitacao = new SolicitacaoAlteracaoCadastral();
		}
	}

	/**
	 * Fetches a blank set of dependent fields from the service and turns on the new-item mode. The
	 * other onNovo* methods do the same for their sections.
	 */
	public void onNovoDependente()
	{
		this.novoDependente = true;
		dependenteRegistros = solicitacaoService.getNovoDependente(this.trabalhadorPK);
	}

	public void onNovoEnsinoSuperior()
	{
		novoEnsinoSuperior = true;
		ensinoSuperiorRegistros = solicitacaoService.getNovoEnsinoSuperior(this.trabalhadorPK);
	}

	public void onNovoCurso()
	{
		this.novoCurso = true;
		cursoRegistros = solicitacaoService.getNovoCursoExtracurricular(this.trabalhadorPK);
	}
	
	public void onNovoIdioma()
	{
		novoIdioma = true;
		idiomaRegistros = solicitacaoService.getNovoIdioma(this.trabalhadorPK);
	}
	
	public void onNovaConta()
	{
		novaConta = true;
		contaRegistros = solicitacaoService.getNovaConta(this.trabalhadorPK);
	}

	public void onNovoEmpregoAnterior()
	{
		novoEmpregoAnterior = true;
		empregoAnteriorRegistros = solicitacaoService.getNovoEmpregoAnterior(this.trabalhadorPK);
	}
	
	/**
	 * Must come before handleFileUpload, which writes the PDF bytes, name and hash into the object
	 * made here.
	 */
	public void onNovoDocApresentado()
	{
		this.novoDocumentoApresentado = true;
		documentoApresentado = new SolicitacaoAlteracaoCadastralDoc();
	}
	
	/**
	 * Needs a dependent already selected through the converter, since its key is read without a
	 * null check. The other onCarregar* methods rely on their selection in the same way.
	 */
	public void onCarregarDependente()
	{
		dependenteRegistros = solicitacaoService.getDependenteRegistros(dependente.getDependentesPK());
	}

	public void onCarregarEnsinoSuperior()
	{
		ensinoSuperiorRegistros = solicitacaoService.getEnsinoSuperiorRegistros(ensinoSuperior.getId());
	}
	
	public void onCarregarCurso()
	{
		cursoRegistros = solicitacaoService.getCursoExtraRegistros(curso.getId());
	}

	public void onCarregarIdioma()
	{
		idiomaRegistros = solicitacaoService.getIdiomaRegistros(trabalhadorIdioma.getId());
	}

	public void onCarregarTrabalhadorConta()
	{
		contaRegistros = solicitacaoService.getContaRegistros(trabalhadorConta.getTrabalhadorContaPK());
	}
	
	public void onCarregarEmpregoAnterior()
	{
		empregoAnteriorRegistros = solicitacaoService.getEmpregoAnteriorRegistros(empregoAnterior.getId());
	}

	/**
	 * Clears the selection, the field list and the new-item flag, which closes the section form.
	 * The other onCancelar* methods do the same for their sections.
	 */
	public void onCancelarIdioma()
	{
		this.trabalhadorIdioma = null;
		this.idiomaRegistros = null;
		this.novoIdioma = false;
	}

	public void onCancelarCurso()
	{
		this.curso = null;
		this.cursoRegistros = null;
		this.novoCurso = false;
	}

	public void onCancelarEnsinoSuperior()
	{
		this.ensinoSuperior = null;
		this.ensinoSuperiorRegistros = null;
		this.novoEnsinoSuperior = false;
	}

	public void onCancelarDependente()
	{
		this.dependente = null;
		this.dependenteRegistros = null;
		this.novoDependente = false;
	}

	public void onCancelarConta()
	{
		this.trabalhadorConta = null;
		this.contaRegistros = null;
		this.novaConta = false;
	}
	
	public void onCancelarEmpregoAnterior()
	{
		this.empregoAnterior = null;
		this.empregoAnteriorRegistros = null;
		this.novoEmpregoAnterior = false;
	}
	
	/**
	 * The upload is cleared as well, so the next document save is refused until a new PDF is sent.
	 */
	public void onCancelarDocumentoApresentado()
	{
		this.tiposDocumentoSelecionado = null;
		this.documentoApresentado = null;
		this.novoDocumentoApresentado = false;
		this.setUploadFile(null);
	}
	
	/**
	 * Sets a new empty photo object rather than null, because the page binds to fotoApresentada
	 * and handleFileFotoUpload writes into it.
	 */
	public void onCancelarFotoApresentada()
	{
		this.fotoApresentada = new SolicitacaoAlteracaoCadastralFoto();
		this.setUploadFoto(null);
	}
	
	/**
	 * Checks only the file name's extension, ignoring case, then the size in whole kilobytes by
	 * integer division. For example, 5,120,000 bytes gives 5000 and is accepted, while 5,200,000
	 * bytes gives 5078 and is rejected. An accepted file is staged with its bytes, name and MD5
	 * hex hash in documentoApresentado.
	 */
	public void handleFileUpload(FileUploadEvent event)
	{
		if (!"pdf".equalsIgnoreCase(FilenameUtils.getExtension(event.getFile().getFileName())))
		{
			UtilMB.getInstance().addMessageError("Documento apresentado: Tipo de Arquivo Inválido. Tipo Permitido: pdf");

		}
		else if (event.getFile().getSize() / 1024 > 1000 * 5)
		{
			UtilMB.getInstance().addMessageError("Documento apresentado: Tamanho de Arquivo Inválido. Máximo permitido: 5Mb");
		}
		else
		{
			setUploadFile(event.getFile());
			documentoApresentado.setPdf(event.getFile().getContents());
			documentoApresentado.setNome(event.getFile().getFileName());
			documentoApresentado.setHash(getHashAsString(event.getFile().getContents()));
			UtilMB.getInstance().addMessageInfo("Documento enviado com sucesso!");
		}
	}
		
	/**
	 * Stages a photo with no type or size check. It decodes the photo into bufferedImage for the
	 * getImage preview and stores the raw bytes in fotoApresentada for submission.
	 */
	public void handleFileFotoUpload(FileUploadEvent event) throws IOException
	{
	    setUploadFoto(event.getFile());
		try (InputStream fotoStream = event.getFile().getInputstream())
		{
			bufferedImage = ImageIO.read(fotoStream);
		}
		
		byte[] fotoBytes = event.getFile().getContents();
		InputStream is = new ByteArrayInputStream(fotoBytes);
		
		new DefaultStreamedContentDecorator(is);
		
		fotoApresentada.setFoto(event.getFile().getContents());
		UtilMB.getInstance().addMessageInfo("Foto enviada com sucesso!");
	}
	
	/**
	 * Encodes bufferedImage again as PNG on every call. If writing throws IOException, the stack
	 * trace is printed and the stream holds whatever bytes were written.
	 */
	public StreamedContent getImage() 
	{
	    ByteArrayOutputStream os = new ByteArrayOutputStream();
	    try 
	    {
	        ImageIO.write(bufferedImage, "png", os);
	    } 
	    catch (IOException ex) 
	    {
	        ex.printStackTrace();
	    }
	    return new DefaultStreamedContent(new ByteArrayInputStream(os.toByteArray()), "image/png");
	}
	
    /**
     * Asks the service for the worker's photo on every call and keeps the bytes in
     * fotoTrabalhador. A null byte array makes ByteArrayInputStream throw NullPointerException,
     * which is caught here so that null is returned and the cached bytes are cleared.
     */
    public StreamedContent getImageTrabalhador() 
    {
    	try
    	{
    		fotoTrabalhador = sipwebService.getFotoPessoa(this.trabalhador);
    		return new DefaultStreamedContent(new ByteArrayInputStream(fotoTrabalhador));
    	}
    	catch(NullPointerException e)
    	{
    		fotoTrabalhador = null;
    	}
    	return null;
    }
    	
	/**
	 * Decodes the webcam bytes and saves them as a PNG in the temporary directory. The generated
	 * id is only printed. Any exception prints its trace and marks the current JSF request as
	 * failed.
	 */
	public void webcamCapture(CaptureEvent captureEvent) 
	{
	    try 
	    {
	        byte[] data = captureEvent.getData();
	        InputStream in = new ByteArrayInputStream(data);
	        BufferedImage fotoBuffered = ImageIO.read(in);
	    	String idImagem = salvarImagemFromBufferedImage(fotoBuffered);
	        System.out.println("Imagem gerada = "+ idImagem);
	    } 
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	        FacesContext.getCurrentInstance().validationFailed();
	    }
	}
	
	/**
	 * Returns the id when the PNG is written and an empty string when writing throws IOException.
	 */
	private String salvarImagemFromBufferedImage(BufferedImage bf)
	{
		String id = gerarIdImagem();
		try 
		{
			ImageIO.write(bf, "png", new File(PATH_TO_SAVE+id+".png"));
			return id;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Builds a 17-digit id from the current time: day, month and four-digit year, then hour,
	 * minute, second and millisecond. Two captures in the same millisecond share a name, so the
	 * later file replaces the earlier one.
	 */
	private String gerarIdImagem()
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyyHHmmssSSS");
		return simpleDateFormat.format(new Date());
	}
	
	/**
	 * Returns the MD5 digest as lowercase hex, two characters per byte, so 32 characters in all,
	 * or null if MD5 is unavailable. The parameter is reused to hold the digest.
	 */
	public String getHashAsString(byte[] value)
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(value);
			value = md.digest();

			for (int i = 0; i < value.length; i++)
			{
				// Adding 0x100 forces three hex digits, and substring(1) keeps the last two, which
				// keeps leading zeros. For example, byte 0x0A gives 266, which is "10a" and
				// becomes "0a", and byte -1 gives 511, which is "1ff" and becomes "ff".
				sb.append(Integer.toString((value[i] & 0xff) + 0x100, 16).substring(1));
			}

			return sb.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			return null;
		}
	}
	
	/**
	 * Wraps a stored document's PDF bytes in a download stream with its saved file name and an
	 * application/pdf content type.
	 */
	public StreamedContent downloadDocumento(SolicitacaoAlteracaoCadastralDoc documento)
	{
		StreamedContent file = new DefaultStreamedContent();
		((DefaultStreamedContent) file).setName(documento.getNome());
		((DefaultStreamedContent) file).setContentType("application/pdf");

		InputStream inputStream = new ByteArrayInputStream(documento.getPdf());
		((DefaultStreamedContent) file).setStream(inputStream);

		return file;
	}
	
	/**
	 * Each is*Cadastrado check is true when its list, as loaded in init or replaced by a setter,
	 * has at least one entry.
	 */
	public boolean isDependentesCadastrados()
	{
		return !dependentes.isEmpty();
	}
	
	public boolean isEnsinoSuperiorCadastrados()
	{
		return !ensinosSuperiores.isEmpty();
	}
	
	public boolean isCursoCadastrados()
	{
		return !cursos.isEmpty();
	}
	
	public boolean isIdiomaCadastrado()
	{
		return !trabalhadorIdiomas.isEmpty();
	}
	
	public boolean isTrabalhadorContaCadastrado()
	{
		return !trabalhadorContas.isEmpty();
	}
	
	public boolean isEmpregoAnteriorCadastrados()
	{
		return !empregosAnteriores.isEmpty();
	}

	public List<SolicitacaoAlteracaoCadastralRegistro> getTrabalhadorRegistros()
	{
		return trabalhadorRegistros;
	}

	public List<SolicitacaoAlteracaoCadastralRegistro> getDependenteRegistros()
	{
		return dependenteRegistros;
	}

	public void setTrabalhador(Trabalhador trabalhador)
	{
		this.trabalhador = trabalhador;
	}

	public List<Dependente> getDependentes()
	{
		return dependentes;
	}

	public Dependente getDependente()
	{
		return dependente;
	}

	public void setDependente(Dependente dependente)
	{
		this.dependente = dependente;
	}

	public DependenteConverter getDependenteConverter()
	{
		return dependenteConverter;
	}

	public boolean isNovoDependente()
	{
		return novoDependente;
	}

	public List<SolicitacaoAlteracaoCadastralRegistro> getEnsinoSuperiorRegistros()
	{
		return ensinoSuperiorRegistros;
	}

	public EnsinoSuperior getEnsinoSuperior()
	{
		return ensinoSuperior;
	}

	public void setEnsinoSuperior(EnsinoSuperior ensinoSuperior)
	{
		this.ensinoSuperior = ensinoSuperior;
	}

	public List<EnsinoSuperior> getEnsinosSuperiores()
	{
		return ensinosSuperiores;
	}

	public EnsinoSuperiorConverter getEnsinoSuperiorConverter()
	{
		return ensinoSuperiorConverter;
	}

	public boolean isNovoEnsinoSuperior()
	{
		return novoEnsinoSuperior;
	}

	public CursoExtraCurricular getCurso()
	{
		return curso;
	}

	public void setCurso(CursoExtraCurricular curso)
	{
		this.curso = curso;
	}

	public List<CursoExtraCurricular> getCursos()
	{
		return cursos;
	}

	public CursoExtraCurricularConverter getCursoExtraCurricularConverter()
	{
		return cursoExtraCurricularConverter;
	}

	public boolean isNovoCurso()
	{
		return novoCurso;
	}

	public List<SolicitacaoAlteracaoCadastralRegistro> getCursoRegistros()
	{
		return cursoRegistros;
	}

	/**
	 * The page property "idioma" reads and writes the trabalhadorIdioma field, which
	 * onCarregarIdioma uses.
	 */
	public TrabalhadorIdioma getIdioma()
	{
		return trabalhadorIdioma;
	}

	public void setIdioma(TrabalhadorIdioma trabalhadorIdioma)
	{
		this.trabalhadorIdioma = trabalhadorIdioma;
	}

	public List<SolicitacaoAlteracaoCadastralRegistro> getIdiomaRegistros()
	{
		return idiomaRegistros;
	}

	public List<TrabalhadorIdioma> getIdiomas()
	{
		return trabalhadorIdiomas;
	}

	public IdiomaConverter getIdiomaConverter()
	{
		return idiomaConverter;
	}

	public boolean isNovoIdioma()
	{
		return novoIdioma;
	}

	public boolean isNovaConta()
	{
		return novaConta;
	}

	public List<HistoricoVo> getHistoricos()
	{
		return historicos;
	}

	public void setSipwebLog(SipwebLogMB sipwebLog)
	{
		this.sipwebLog = sipwebLog;
	}

	public TrabalhadorConta getTrabalhadorConta()
	{
		return trabalhadorConta;
	}

	public void setTrabalhadorConta(TrabalhadorConta trabalhadorConta)
	{
		this.trabalhadorConta = trabalhadorConta;
	}

	public List<TrabalhadorConta> getTrabalhadorContas()
	{
		return trabalhadorContas;
	}

	public List<SolicitacaoAlteracaoCadastralRegistro> getContaRegistros()
	{
		return contaRegistros;
	}

	public boolean isNovoEmpregoAnterior()
	{
		return novoEmpregoAnterior;
	}

	public boolean isNovoDocumentoApresentado() 
	{
		return novoDocumentoApresentado;
	}
	
	public List<SolicitacaoAlteracaoCadastralRegistro> getEmpregoAnteriorRegistros()
	{
		return empregoAnteriorRegistros;
	}

	public void setEmpregoAnteriorRegistros(List<SolicitacaoAlteracaoCadastralRegistro> empregoAnteriorRegistros)
	{
		this.empregoAnteriorRegistros = empregoAnteriorRegistros;
	}

	public List<EmpregoAnterior> getEmpregosAnteriores()
	{
		return empregosAnteriores;
	}

	public void setEmpregosAnteriores(List<EmpregoAnterior> empregosAnteriores)
	{
		this.empregosAnteriores = empregosAnteriores;
	}

	public EmpregoAnterior getEmpregoAnterior()
	{
		return empregoAnterior;
	}

	public void setEmpregoAnterior(EmpregoAnterior empregoAnterior)
	{
		this.empregoAnterior = empregoAnterior;
	}

	public EmpregoAnteriorConverter getEmpregoAnteriorConverter()
	{
		return empregoAnteriorConverter;
	}

	public TrabalhadorContaConverter getTrabalhadorContaConverter()
	{
		return trabalhadorContaConverter;
	}

	public List<SolicitacaoAlteracaoCadastralRegistro> getSolicitacaoRegistros()
	{
		return solicitacaoRegistros;
	}

	public boolean isShowFormacaoProfissional()
	{
		return showFormacaoProfissional;
	}

	public boolean isShowTempoServicoAnterior()
	{
		return showTempoServicoAnterior;
	}

	public void setAppMB(AppMB appMB)
	{
		this.appMB = appMB;
	}

	public AppMB getAppMB()
	{
		return this.appMB;
	}

	public SolicitacaoAlteracaoCadastralFoto getFotoApresentada() {
		return fotoApresentada;
	}

	public void setFotoApresentada(SolicitacaoAlteracaoCadastralFoto fotoApresentada) {
		this.fotoApresentada = fotoApresentada;
	}
	
	public UploadedFile getUploadFile() {
		return uploadFile;
	}

	public void setUploadFile(UploadedFile uploadFile) {
		this.uploadFile = uploadFile;
	}

	public UploadedFile getUploadFoto() {
		return uploadFoto;
	}

	public void setUploadFoto(UploadedFile uploadFoto) {
		this.uploadFoto = uploadFoto;
	}

	public BufferedImage getBufferedImage() {
		return bufferedImage;
	}

	public void setBufferedImage(BufferedImage bufferedImage) {
		this.bufferedImage = bufferedImage;
	}

	public boolean isPermitirDocumentosApresentados() {
		return permitirDocumentosApresentados;
	}

	public void setPermitirDocumentosApresentados(boolean permitirDocumentosApresentados) {
		this.permitirDocumentosApresentados = permitirDocumentosApresentados;
	}

	public boolean isPermitirFotoApresentada() {
		return permitirFotoApresentada;
	}

	public void setPermitirFotoApresentada(boolean permitirFotoApresentada) {
		this.permitirFotoApresentada = permitirFotoApresentada;
	}

	public List<SolicitacaoAlteracaoCadastralDoc> getHistoricoDocumentos() {
		return historicoDocumentos;
	}

	public SolicitacaoAlteracaoCadastralDoc getDocumentoApresentado() {
		return documentoApresentado;
	}

	public TrabalhadorDocumentoApresentado getTiposDocumentoSelecionado() {
		return tiposDocumentoSelecionado;
	}

	public void setTiposDocumentoSelecionado(TrabalhadorDocumentoApresentado tiposDocumentoSelecionado) {
		this.tiposDocumentoSelecionado = tiposDocumentoSelecionado;
	}

	public byte[] getFotoTrabalhador() {
		return fotoTrabalhador;
	}

	public void setFotoTrabalhador(byte[] fotoTrabalhador) {
		this.fotoTrabalhador = fotoTrabalhador;
	}

	public TrabalhadorDocumentoApresentadoConverter getTrabalhadorDocumentoApresentadoConverter() {
		return trabalhadorDocumentoApresentadoConverter;
	}

	/**
	 * Holds one form type and its requests for the history list. carregarHistorico sets the fields
	 * directly and adds an entry only when the list of requests is not empty.
	 */
	public class HistoricoVo
	{
		private DadoAlteravelFormulario formulario;
		private List<SolicitacaoAlteracaoCadastral> solicitacoes;

		public List<SolicitacaoAlteracaoCadastral> getSolicitacoes()
		{
			return solicitacoes;
		}

		public void setSolicitacoes(List<SolicitacaoAlteracaoCadastral> solicitacoes)
		{
			this.solicitacoes = solicitacoes;
		}

		public DadoAlteravelFormulario getFormulario()
		{
			return formulario;
		}

		public void setFormulario(DadoAlteravelFormulario formulario)
		{
			this.formulario = formulario;
		}
	}
}
