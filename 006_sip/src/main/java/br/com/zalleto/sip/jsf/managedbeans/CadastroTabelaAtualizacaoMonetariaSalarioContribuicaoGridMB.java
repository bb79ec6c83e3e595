/*
 * View-scoped grid bean for AtualizacaoMonetariaDeSalarioContribuicao records. After injection it
 * builds a filter controller over the entity and keeps the selected record and a Crud state. The
 * edit bean reads both by looking this bean up under MB_NAME. Insert, edit and remove change that
 * state. Import sends an .xls upload to the aliquotas service, along with the year and month taken
 * from the filters or, when a filter is absent, from the current date.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.AtualizacaoMonetariaDeSalarioContribuicao;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.UploadedFile;

@ViewScoped
@ManagedBean(name = "tabelaAtualizacaoMonetariaSalarioContribuicaoGridMB")
public class CadastroTabelaAtualizacaoMonetariaSalarioContribuicaoGridMB implements
		Serializable {

	private static final long serialVersionUID = 5962351602122522659L;

	public static final String MB_NAME = "tabelaAtualizacaoMonetariaSalarioContribuicaoGridMB";

	@EJB
	private CadastroAliquotasService tabelaPrevidenciaService;

	@EJB
	private FilterService filterService;

	/**
	 * The selected record; onInsert replaces it with a blank one and onClear sets it to null.
	 */
	private AtualizacaoMonetariaDeSalarioContribuicao atualizacao;
	private FilterControllerEntity<AtualizacaoMonetariaDeSalarioContribuicao> filterController;

	private Crud crud;

    public CadastroTabelaAtualizacaoMonetariaSalarioContribuicaoGridMB() {
        this.crud = new Crud();
    }

	/**
	 * Runs after injection; an exception from the controller or from the default-value step is
	 * shown as an error message.
	 */
	@PostConstruct
	private void init() {
		try {
			this.filterController = new FilterControllerEntity<AtualizacaoMonetariaDeSalarioContribuicao>(
							AtualizacaoMonetariaDeSalarioContribuicao.class,
							this.filterService);
			this.onLoadDefaultFilterValues();
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}

	public void onEdit() {
		this.crud.setUpdateState();
	}

	/**
	 * The blank record is set before the create state, so the edit bean's init picks up the new
	 * instance.
	 */
	public void onInsert() {
		this.atualizacao = new AtualizacaoMonetariaDeSalarioContribuicao();
		this.crud.setCreateState();
	}

    /**
     * Uses the "ano" filter (its first value when it holds a list) when that filter exists,
     * otherwise the current year.
     */
    public String getFilterValueAno() {
        FilterModel filterModel = this.getFilterController()
                .getModelByName("ano");
        if (filterModel != null) {
            // The single value is read only after the model lookup has confirmed that the filter
            // exists.
            return this.getFilterController().getFilterModelSingleValue("ano").toString();
        }
        return SIPDateUtil.getCurrentYear().toString();
    }

	/**
	 * Same rule as the year for the "mes" filter, whose month is given by its code, else the
	 * current month.
	 */
	public String getFilterValueMes() {
	    FilterModel filterModel = this.getFilterController().getModelByName(
                    "mes");
	    if (filterModel != null) {
	        Object mes = this.getFilterController().getFilterModelSingleValue("mes");
	        // A MesNomeEnum value is turned into its code; any other value is turned into text
	        // with toString.
	        return mes instanceof MesNomeEnum ? ((MesNomeEnum) mes).getCodigo() : mes.toString();
	    }
	    return SIPDateUtil.getCurrentMonth();
	}

	/**
	 * Read state is set after both success and failure, so the grid leaves edit mode either way.
	 */
	public void onRemove() {
		try {
		    this.tabelaPrevidenciaService
                            .deleteAtualizacaoMonetariaDeSalarioContribuicao(this.atualizacao
                                            .getPk());
		    UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorDeleteMsg(e);
		}
		this.crud.setReadState();
	}

	public void onClear(){
	    this.atualizacao = null;
	    this.onLoadDefaultFilterValues();
	}

	/**
	 * The extension check is case-sensitive on the file name, so a name ending in ".XLS" is
	 * rejected. Year and month are read from the filters at upload time. Only BusinessException
	 * and IOException are caught, and a successful import adds no message.
	 */
	public void onImportar(FileUploadEvent event) {
	    UploadedFile file = event.getFile();
	    if (file.getFileName().endsWith(".xls")) {
	        try {
	            InputStream inputStream = file.getInputstream();
	            String ano = this.getFilterValueAno();
	            String mes = this.getFilterValueMes();
	            this.tabelaPrevidenciaService
                            .importAtualizacaoMonetariaDeSalarioContribuicao(
                                            inputStream, ano, mes);
	        } catch (BusinessException e) {
	            UtilMB.getInstance().addMessageError(e.getMessage(), null);
	        } catch (IOException e) {
                UtilMB.getInstance().addMessageError(
                                "Occoreu um erro ao fazer o upload do arquivo de importa\u00e7\u00e2o", null);
            }
	    } else {
	        UtilMB.getInstance().addMessageError("O extensão do arquivo enviado é inválida", null);
	    }
	}

	private void onLoadDefaultFilterValues() {
	}

    public Crud getCrud() {
        return crud;
    }

    public FilterControllerEntity<AtualizacaoMonetariaDeSalarioContribuicao> getFilterController() {
        return filterController;
    }

    public AtualizacaoMonetariaDeSalarioContribuicao getAtualizacao() {
        return atualizacao;
    }

    public void setAtualizacao(AtualizacaoMonetariaDeSalarioContribuicao selectedItem) {
        this.atualizacao = selectedItem;
    }
}
