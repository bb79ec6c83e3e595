package br.com.zalleto.sip.commmons.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.commmons.utils.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;

@ViewScoped
@ManagedBean
public class TrabalhadorSearchMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;

    private List<Trabalhador> resultList;
    private Trabalhador selected;

    private String situacao;

    @EJB
    private CadastroTrabalhadorService service;
    @EJB
    private TrabalhadorService trabalhadorService;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * Pesquisa e define a lista de trabalhadores
     * 
     * @param cargoProperty
     *            propriedade da entidade em ATIVO_AFASTADO que quer que seja
     *            trazida com o cargo
     * @param vinculoProperty
     *            propriedade da entidade em ATIVO_AFASTADO que quer que seja
     *            trazida com o vinculo
     */
    public void onSearch(String componentId,String cargoProperty,String vinculoProperty) {
        
        String matriculaStr = null;
        String contratoStr = null;
        String nome = null;
        
        Integer matricula = null;
        Short contrato = null;

        if (value != null) {
            int indexOf = value.indexOf("-");
            if (indexOf > 0) {
                matriculaStr = value.substring(0, indexOf);
                contratoStr = value.substring(indexOf + 1);
            } else {
                matriculaStr = value;
            }
            if (StringUtils.isNumeric(matriculaStr)) {
                matricula = toInteger(matriculaStr);
            }
            if (StringUtils.isNumeric(contratoStr)) {
                contrato = toShort(contratoStr);
            }
            if (matricula == null) {
                nome = this.value;
            }
        }
        
        this.resultList = service.getTrabalhadoresByMatriculaAndContratoOrNomeAndSituacao(
            entidadeCodigo, 
            matricula, 
            contrato, 
            nome,
            getSituacoesList(),
            cargoProperty,
            vinculoProperty);
        
    }

    /**
     * Recupera o trabalhador pela Matricula e Contrato quando o usuário digitou
     * no autocomplete.
     * <p>
     * Necessário para quando o usuário não seleciona um item do autocomplete e
     * sim apenas a digita e sai com o TAB
     *
     * @param componentId
     *            ID utilizado para capturar o valor digitado.
     * @param target
     *            objeto que contém a propriedade que você quer setar o Trabalhador encontrado.
     * @param trabalhadorProperty
     *            nome da propriedade em {@code target} que você quer setar o valor
     *            recuperado pelo Trabalhador.
     */
    public void onChangeValue(String componentId, Object target, String trabalhadorProperty) {
        String value = (String) ViewScopeUtils.getAttribute(componentId);
        value = StringUtils.defaultString(value);
        
        String matriculaStr = null;
        String contratoStr = null;
        int indexOf = value.indexOf("-");
        if (indexOf > 0) {
            matriculaStr = value.substring(0, indexOf);
            contratoStr = value.substring(indexOf + 1);
        } else {
            matriculaStr = value;
        }
        
        Integer matricula = null;
        Short contrato = null;
        
        if (StringUtils.isNumeric(matriculaStr)) {
            matricula = toInteger(matriculaStr);
        }
        if (StringUtils.isNumeric(contratoStr)) {
            contrato = toShort(contratoStr);
        }
        
        Trabalhador trabalhador = trabalhadorService
        		.getBy(entidadeCodigo,matricula, contrato);
        
        try {
            
            PropertyUtils.setProperty(
            		target, 
            		trabalhadorProperty, 
            		trabalhador);
            
        } catch (Exception e) {
            messages.addError("Não foi possível acessar o trabalhador");
        }
        
        ViewScopeUtils.setAttribute(componentId, this.getMatriculaContrato(trabalhador));
    }

    /** The digits as a matricula, or null when they do not fit an Integer. */
    private static Integer toInteger(String digits) {
        try {
            return Integer.valueOf(digits);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The digits as a contrato, or null when they do not fit a Short. */
    private static Short toShort(String digits) {
        try {
            return Short.valueOf(digits);
        } catch (NumberFormatException e) {
            return null;
        }
    }
    
    private List<TrabalhadorSituacao> getSituacoesList(){
        if("A".equals(situacao)){
            return Arrays.asList(TrabalhadorSituacao.getAtivos());
        }else
            if("I".equals(situacao)){
                return Arrays.asList(TrabalhadorSituacao.getInativos());
            } 
        return null;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getMatriculaContrato(Trabalhador trabalhador) {
        if (trabalhador != null) {
            return trabalhador.getMatriculaContrato();
        }
        return null;

    }

    public void onHideDialog() {
        this.resultList = null;
        this.value = null;
        this.selected = null;
    }
    
    /**
     * @param target objeto que contém a propriedade que você quer setar o Trabalhador encontrado.
     * @param trabalhadorProperty nome da propriedade em {@code target} que você quer setar o valor
     *          recuperado pelo Trabalhador.
     */
    public void onSelecionar(Object target, String trabalhadorProperty) {
        
        try {
            
            PropertyUtils.setProperty(
            		target, 
            		trabalhadorProperty, 
            		this.selected);
            this.onHideDialog();
            
        } catch (Exception e) {
            
        	messages.addError("Não foi possível acessar o trabalhador");
            
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Trabalhador getSelected() {
        return selected;
    }

    public void setSelected(Trabalhador selected) {
        this.selected = selected;
    }

    public List<Trabalhador> getResultList() {
        return resultList;
    }

    public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public void setResultList(List<Trabalhador> resultList) {
        this.resultList = resultList;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
