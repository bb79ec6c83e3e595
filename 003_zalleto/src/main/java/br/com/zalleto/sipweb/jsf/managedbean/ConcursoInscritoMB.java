/*
 * Lets a user look up exam registrations by CPF and then view a summary of the exam behind one
 * chosen registration. consultarInscrito fills the list, the page selects one entry, and
 * consultarConcurso fetches the summary for it; the clear methods undo these steps.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.ConcursoService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.ConcursoInscrito;
import br.com.zalleto.sipweb.vo.ConcursoSummaryVo;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class ConcursoInscritoMB implements Serializable {

	private static final long serialVersionUID = -1705426604596847464L;
	
	private String cpf;
	private List<ConcursoInscrito> concursoInscritoList;
	private ConcursoInscrito concursoInscrito;
	private ConcursoSummaryVo concursoSummary;
	
	@EJB
	private ConcursoService concursoService;

    /**
     * Clears the CPF, the list and the chosen registration with its summary, returning the page to
     * its starting state.
     */
    public void limparConsulta() {
	    setCpf(null);
	    setConcursoInscritoList(null);
	    limparConcurso();
    }
	   
	public List<ConcursoInscrito> getConcursoInscritoList() {
		return concursoInscritoList;
	}
	
	public void limparConcurso() {
	    setConcursoInscrito(null);
	    setConcursoSummary(null);
    }

	/**
	 * Without a selection it only shows an error and keeps any summary already shown; with one, it
	 * follows the registration to its post and on to the exam.
	 */
	public void consultarConcurso() {
	    if (getConcursoInscrito() == null) {
		    UtilMB.getInstance().addMessageError("Selecione um Concurso");
	    } else {
		    this.concursoSummary = concursoService.getConcursoSummary(getConcursoInscrito().getCargoConcurso().getConcurso());
	    }
    }

	public void consultarInscrito() {
		concursoInscritoList = concursoService.getInscricoes(getCpf());
		// Clearing the summary stops one from an earlier search from showing next to a new list.
		setConcursoSummary(null);
	}

	public void setConcursoInscritoList(List<ConcursoInscrito> items) {
		concursoInscritoList = items;
	}

	public ConcursoSummaryVo getConcursoSummary() {
		return concursoSummary;
	}

	public void setConcursoSummary(ConcursoSummaryVo concursoSummary) {
		this.concursoSummary = concursoSummary;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public ConcursoInscrito getConcursoInscrito() {
		return concursoInscrito;
	}

	public void setConcursoInscrito(ConcursoInscrito selectedItem) {
		this.concursoInscrito = selectedItem;
	}
	
}
