/*
 * Edits a regional council (ConselhoRegional) chosen in conselhoRegionalGridMB. init takes the
 * grid's current council. onSave persists it as an insert or an update according to the grid's
 * Crud state. setReadState removes this bean from view scope and returns the grid to read state,
 * so the next edit builds a fresh bean.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.ConselhoRegional;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "conselhoRegionalEditMB")
@ViewScoped
public class CadastroConselhoRegionalEditMB implements Serializable {

	private static final long serialVersionUID = 1L;
		
		private CadastroConselhoRegionalGridMB conselhoRegionalGridMB;
		public static final String MB_NAME = "conselhoRegionalEditMB";
		/**
		 * Injected from the view-scope attribute "CONSELHO", but init runs after injection and
		 * replaces it with the grid's council.
		 */
		@ManagedProperty("#{viewScope['CONSELHO']}")
		private ConselhoRegional conselhoRegional;
		@EJB
		private CadastroParametroService parametrosService;
		

		@PostConstruct
		private void init() {
			conselhoRegionalGridMB = UtilMB.getInstance().findViewManagedBean("conselhoRegionalGridMB");
			// This may be null when the grid holds no council; the getter then supplies an empty
			// one for a new record.
			conselhoRegional = conselhoRegionalGridMB.getConselhoRegional();
		}

		private void setReadState() {
			ViewScopeUtils.removeAttribute(MB_NAME);
			if(conselhoRegionalGridMB != null){
				conselhoRegionalGridMB.getCrud().setReadState();
			}
		}

		/**
		 * With no grid bean to consult, the save is treated as an insert.
		 */
		public boolean isCreateState() {
			if(conselhoRegionalGridMB != null) {
				return CrudState.CREATE.equals(conselhoRegionalGridMB.getCrud().getCrudState());
			}
			return true;
		}

		public void onCancel() {
			setReadState();
	    }

		/**
		 * On an exception the error message is shown and the bean stays in view scope, so the form
		 * keeps the user's input.
		 */
		public void onSave() {
			try {
				parametrosService.saveConselhoRegional(conselhoRegional, isCreateState());
				UtilMB.getInstance().addSuccessCommitMsg();
				setReadState();
			} catch (Exception e) {
				UtilMB.getInstance().addErrorCommitMsg(e);
			}
		}

		public ConselhoRegional getConselhoRegional() {
			if(conselhoRegional == null){
				conselhoRegional = new ConselhoRegional();
			}
			return conselhoRegional;
		}

		public void setConselhoRegional(ConselhoRegional conselhoRegional) {
			this.conselhoRegional = conselhoRegional;
		}

}
