/*
 * Produces a PDF report of the external occasional entries launched by the logged user between two
 * dates, optionally limited to the expense department of a chosen unit. print gathers the
 * divisions the user may see and builds a file name from the user's name and both dates. It then
 * gets the report stream from the service, hands it to the session as a PDF and sets showReport.
 * The unit autocomplete searches the same period, so changing the dates changes which units it
 * offers. Any failure becomes a view error message.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sipweb.api.EventuaisExternoService;
import br.com.zalleto.sipweb.api.JasperReportSipwebService;
import br.com.zalleto.sipweb.jsf.converter.UnidadeConverter;

import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class EventualExternoRelatorioMB implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both dates default to the current period given by SIPUtil.
	 */
	private Date periodoInicio = SIPUtil.getPeriodoInicioAtual();
	
        private Date periodoFim = SIPUtil.getPeriodoFimAtual();
	
        private Unidade unidadeSelecionada;
	
        /**
         * Null until the first successful print, then true.
         */
        private Boolean showReport;
	
        /**
         * Holds the units from the last autocomplete query.
         */
        private UnidadeConverter unidadeConverter = new UnidadeConverter();
	
        @ManagedProperty(value = "#{appMB.params.titutoCabecalho}")
	private String tituloCabecalho;
	
        @ManagedProperty(value = "#{sessionSipUserMB.connectedUser}")
	private Usuario usuarioLogado;
	
        @ManagedProperty(value = "#{appMB.params.permitirVisualizarTrabOutrasEntidadesLancEventuais}")
	private boolean filtrarTodasEntidades;
	
        @EJB
	private EventuaisExternoService eventuaisExternoService;
	
        @EJB
	private CadastroTrabalhadorService trabalhadorService;
	
        @EJB
	private CadastroLotacaoService lotacaoService;
	
        @EJB
	private JasperReportSipwebService jasperReportService;
	
	public void print() {
		try
		{
			// Divisions are read on each print, using the same permission flag as the entry
			// screen.
			List<Divisao> divisoes = trabalhadorService.getDivisoesByPermissoes(usuarioLogado, filtrarTodasEntidades);
			
			StringBuilder sb = new StringBuilder();
			
                        sb.append("EVENTUAIS_LANCADOS_POR_");
			// After upper-casing, every single space in the user's name becomes an underscore;
			// other whitespace is kept.
			sb.append(usuarioLogado.getTrabalhador().getNome().toUpperCase().replaceAll(" ","_"));
			sb.append("_");
			// The pattern ddMMMMyyyy gives a two-digit day, the full month name in the JVM default
			// locale and a four-digit year, and the text is then upper-cased. Reading the start
			// through getPeriodoInicio here replaces a null start with the current moment before
			// the service call below reads the field.
			sb.append(new SimpleDateFormat("ddMMMMyyyy").format(getPeriodoInicio()).toUpperCase());
			sb.append("_");
			sb.append(new SimpleDateFormat("ddMMMMyyyy").format(getPeriodoFim()).toUpperCase());
			
                        // With no unit chosen, a null department goes to the service.
                        String departamentoDespesa = unidadeSelecionada != null? unidadeSelecionada.getDepartamentoDespesa() : null;
			
			OutputStream outputStream = eventuaisExternoService.getRelatorioEventuaisExternos(usuarioLogado.getTrabalhador(), divisoes, periodoInicio, periodoFim, usuarioLogado.getCodigo(), departamentoDespesa);
			
                        UtilMB.getInstance().sendPDFToSession(sb.toString(), outputStream);
			
			// Reached only after the stream was handed to the session.
			setShowReport(true);
		}
		catch (Exception e) 
		{
			UtilMB.getInstance().addMessageError(e.getMessage());
		}
	}
	
	public List<Unidade> onCompleteMethodUnidade(String valor) {
	    // Looks up units in the logged worker's entity by the typed text within the current
	    // period. The converter keeps the result, and the same list is returned.
	    unidadeConverter.setUnidades(lotacaoService.getUnidadesByDepartamentoDespesaNome(usuarioLogado.getTrabalhador().getTrabalhadorPK().getEntidade(), valor, periodoInicio, periodoFim));
	    return unidadeConverter.getUnidades();
	}
	
	/**
	 * Only the start date falls back to the current moment when null; the end date has no default
	 * here.
	 */
	public Date getPeriodoInicio() {
		if (periodoInicio == null) 
		{
			periodoInicio = GregorianCalendar.getInstance().getTime();
		}
		return periodoInicio;
	}

	public void setPeriodoInicio(Date periodoInicio) {
		this.periodoInicio = periodoInicio;
	}
	
	public Date getPeriodoFim() {
		return periodoFim;
	}

	public void setPeriodoFim(Date periodoFim) {
		this.periodoFim = periodoFim;
	}
	
	public Boolean getShowReport() {
		return showReport;
	}

	public void setShowReport(Boolean showReport) {
		this.showReport = showReport;
	}
	
	public void setTituloCabecalho(String tituloCabecalho) {
		this.tituloCabecalho = tituloCabecalho;
	}

	public void setUsuarioLogado(Usuario usuarioLogado) {
		this.usuarioLogado = usuarioLogado;
	}

	public Unidade getUnidadeSelecionada() {
	    return unidadeSelecionada;
	}

	public void setUnidadeSelecionada(Unidade unidadeSelecionada) {
	    this.unidadeSelecionada = unidadeSelecionada;
	}

	public UnidadeConverter getUnidadeConverter() {
	    return unidadeConverter;
	}

	public void setFiltrarTodasEntidades(boolean filtrarTodasEntidades) {
	    this.filtrarTodasEntidades = filtrarTodasEntidades;
	}
	
}
