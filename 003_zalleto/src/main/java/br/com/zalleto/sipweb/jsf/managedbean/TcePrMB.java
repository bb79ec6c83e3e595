/*
 * Backs a screen that generates TCE-PR export files. The constructor presets month and year to the
 * previous month; init loads the file types and entity codes, selects the first code and loads its
 * references. gerarArquivo saves the edited references and builds a zip kept in arquivoZipado;
 * downloadArquivo sends that file and then deletes it, so generation must come before each
 * download. Failures add a message and mark the request as failed validation.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.impl.pr.tce.EntidadeTcePrService;
import br.com.zalleto.sip.business.impl.pr.tce.ReferenciaTcePrService;
import br.com.zalleto.sip.business.impl.pr.tce.TcePrService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.enums.tce.pr.TipoArquivo;
import br.com.zalleto.sip.persistence.vo.pr.tce.ParametrosVO;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.io.FileUtils;
import org.joda.time.DateTime;
import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class TcePrMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = Logger.getLogger(TcePrMB.class.getName());

	@EJB
	private TcePrService service;
	@EJB
	private ReferenciaTcePrService referenciaTcePrService;
	@EJB
	private EntidadeTcePrService entidadeTcePrService;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	private List<String> codigosTcePr;
	private List<TipoArquivo> tiposArquivos;
	private ParametrosVO parametrosVO;
	/**
	 * Produced by service.makeFile and kept until downloadArquivo deletes it.
	 */
	private File arquivoZipado;

	public TcePrMB() {
		// Joda's minusMonths rolls the year back as needed, so a January run presets December of
		// the previous year.
		DateTime today = new DateTime().minusMonths(1);
		parametrosVO = new ParametrosVO();
		parametrosVO.setMes(MesNomeEnum.of(today.getMonthOfYear()));
		parametrosVO.setAno(String.valueOf(today.getYear()));
	}

	@PostConstruct
	private void init() {
		tiposArquivos = Arrays.asList(TipoArquivo.values());
		codigosTcePr = entidadeTcePrService.findPessoaIdList();
		// With no codes the TCE-PR code stays unset, and the reference lookup below runs with that
		// unset value.
		if (!codigosTcePr.isEmpty()) {
			parametrosVO.setCodigoTcePr(codigosTcePr.get(0));
		}
		atualizarReferenciasTcePr();
	}

	public void gerarArquivo() {

		// Only these two types are generated; any other type gets a warning and fails validation.
		if (parametrosVO.getTipoArquivo() == TipoArquivo.FOLHA_PAGAMENTO || parametrosVO.getTipoArquivo() == TipoArquivo.HISTORICO_FUNCIONAL) {

			// Saved before generation so the file reflects the user's edits; the save also stands
			// when generation then fails.
			referenciaTcePrService.saveList(parametrosVO.getReferenciasTcePr());

			try {
				arquivoZipado = service.makeFile(parametrosVO);
			} catch (IOException | BusinessException | JRException e) {
				messages.addError(e);
				LOGGER.log(Level.SEVERE, e.getMessage());
				// Marks the JSF request as failed validation, which the page can check after the
				// action.
				Faces.validationFailed();
			}
		} else {
			messages.addWarning("Ainda não foi implementado a geração do arquivo " + parametrosVO.getTipoArquivo().getDescricao() + "!");
			Faces.validationFailed();
		}
	}

	public void downloadArquivo() {
		try {
			// Sending as an attachment makes the browser save the file instead of displaying it.
			boolean attachment = true;
			Faces.sendFile(arquivoZipado, attachment);
		} catch (IOException e) {
			messages.addError(e);
			LOGGER.log(Level.SEVERE, e.getMessage());
		} finally {
			// deleteQuietly runs whether or not the send succeeded and ignores a null or already
			// missing file.
			FileUtils.deleteQuietly(arquivoZipado);
		}
	}

	public void atualizarReferenciasTcePr() {
		// Replaces the reference list with the stored one for the current code, year and month
		// code, discarding edits that were not yet saved.
		parametrosVO.setReferenciasTcePr(referenciaTcePrService.findBy(parametrosVO.getCodigoTcePr(), parametrosVO.getAno(), parametrosVO.getMes().getCodigo()));
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public List<String> getCodigosTcePr() {
		return codigosTcePr;
	}

	public List<TipoArquivo> getTiposArquivos() {
		return tiposArquivos;
	}

	public ParametrosVO getParametrosVO() {
		return parametrosVO;
	}
}
