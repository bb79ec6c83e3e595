/*
 * A JSF view-scoped bean that builds the annex zip for a chosen orgão and year and then lets the
 * user download it. ano defaults to last year, and init loads every orgão into the converter so
 * the page's select can map submitted values back to OrgaoTcmgo objects. The two actions depend on
 * call order. onPrepararAnexosDaNormativa must run first and store the generated stream in the
 * bean. onDownloadAnexosDaNormativa then sends that stored stream, and does nothing while no
 * stream is held.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoNormativa00082015ServiceImpl;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.go.tcm.OrgaoTcmgo;
import br.com.zalleto.sipweb.impl.tcetcm.go.OrgaoTcmGoService;
import br.com.zalleto.sipweb.jsf.converter.OrgaoTcmGoConverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.joda.time.DateTime;
import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class Normativa00082015TcmgoMB implements Serializable {

	private static final long serialVersionUID = 2697020010574869091L;

	private String ano;

	private OrgaoTcmgo orgaoTcmGo;
	/**
	 * Shared between the prepare and download actions. View scope keeps it across the two
	 * requests.
	 */
	private InputStream anexosNormativaStream;

	/**
	 * Built with the bean but only filled in init, once the EJB has been injected.
	 */
	private OrgaoTcmGoConverter orgaoTcmGoConverter = new OrgaoTcmGoConverter();

	@ManagedProperty(value = "#{messages}")
	private MessagesMB messagesMB;

	@EJB
	private TcmgoNormativa00082015ServiceImpl service;

	@EJB
	private OrgaoTcmGoService orgaoTcmGoService;

	@PostConstruct
	private void init() {
		this.orgaoTcmGoConverter.setOrgaos(orgaoTcmGoService.findAll());
	}

	public Normativa00082015TcmgoMB() {
		// The default year is the previous one
		DateTime today = new DateTime().minusYears(1);
		// Kept as a String because the page binds it as text, and it is passed unchanged to the
		// service and the file name.
		ano = String.valueOf(today.getYear());
	}

	public void onDownloadAnexosDaNormativa() throws IOException {
		// Without a prepared stream, the request ends without sending a response body.
		if (anexosNormativaStream == null) {
			return;
		}
		// The final argument asks for an attachment. The zip name ends with the year currently in
		// ano, which may differ from the year used at prepare time if the field changed in
		// between.
		Faces.sendFile(anexosNormativaStream, "TCMGO-IN-0008-2015_" + ano + ".zip", true);
	}

	/**
	 * An orgão must be selected. On BusinessException the stream is cleared, so no earlier
	 * year's annexes are sent.
	 */
	public void onPrepararAnexosDaNormativa() {
		try {
			// Only BusinessException is caught. Any other exception propagates to JSF and leaves
			// the previous stream in place.
			anexosNormativaStream = service.gerarArquivosDaNormativa(orgaoTcmGo.getCodigo(), ano);
		} catch (BusinessException e) {
			anexosNormativaStream = null;
			messagesMB.addError(e);
		}
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public OrgaoTcmgo getOrgaoTcmGo() {
		return orgaoTcmGo;
	}

	public void setOrgaoTcmGo(OrgaoTcmgo orgaoTcmGo) {
		this.orgaoTcmGo = orgaoTcmGo;
	}

	public OrgaoTcmGoConverter getOrgaoTcmGoConverter() {
		return orgaoTcmGoConverter;
	}

	public void setMessagesMB(MessagesMB messagesMB) {
		this.messagesMB = messagesMB;
	}

}
