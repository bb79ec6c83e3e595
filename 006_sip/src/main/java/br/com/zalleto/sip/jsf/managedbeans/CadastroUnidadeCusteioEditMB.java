/*
 * Edits one Unidade, taken from the view-scope attribute 'UNIDADE', together with the view-scoped
 * cadastroUnidadeCusteioGridMB found at init. The grid's Crud state decides whether a save is a
 * creation; a new unit is stamped with the session's selected entity code before
 * lotacaoService.saveUnidade. After a successful save, or on cancel, setRealState removes this
 * bean's view-scope entry and puts the grid back in read state. The bean also serves a worker
 * autocomplete filtered by that entity and by trabalhadorSituacao.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.converter.TrabalhadorConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.FonteRecursoUnidade;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroUnidadeCusteioEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroLotacaoService lotacaoService;

    @EJB
    private CadastroTrabalhadorService trabService;

    private CadastroUnidadeCusteioGridMB cadastroUnidadeCusteioGridMB;

    private List<Trabalhador> trabalhadores;

    private TrabalhadorConverter trabConverter = new TrabalhadorConverter();

    /**
     * Injected once when the bean is built, so this instance keeps the entity code that was
     * selected at that time.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    private List<FonteRecursoUnidade> fonteRecursos;

    @ManagedProperty("#{viewScope['UNIDADE']}")
    private Unidade selectedItem;

    /**
     * The default situation filter passed to the autocomplete query; the setter lets the view
     * change it.
     */
    private String trabalhadorSituacao = "A";

    @PostConstruct
    private void init() {
        this.fonteRecursos = Arrays.asList(FonteRecursoUnidade.values());
        // May be null if the grid bean is not in the view; isCreateState and setRealState both
        // allow for that.
        cadastroUnidadeCusteioGridMB = UtilMB.getInstance().findViewManagedBean("cadastroUnidadeCusteioGridMB");
    }

    public void onCancel() {
        this.setRealState();
    }

    public void onSave() {
        try {
            // Only new units get the responsible entity; an update keeps whatever value the unit
            // already has.
            if (this.isCreateState()) {
                this.selectedItem.setResponsavelEntidade(entidadeCod);
            }
            lotacaoService.saveUnidade(selectedItem);
            UtilMB.getInstance().addSuccessCommitMsg();
            // Reached only when the save did not throw, so a failed save leaves this bean and the
            // grid state as they were.
            setRealState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void setRealState() {
        // The key is this bean's default managed-bean name.
        ViewScopeUtils.removeAttribute("cadastroUnidadeCusteioEditMB");
        if (cadastroUnidadeCusteioGridMB != null) {
            cadastroUnidadeCusteioGridMB.getCrudMB().setReadState();
        }
    }

    public List<Trabalhador> onTrabalhadorCompleteMethod(String arg) {
        // Each call replaces trabalhadores with the service result for the typed text arg, the
        // session entity and the current situation filter.
        trabalhadores = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, trabalhadorSituacao, arg);

        return trabalhadores;
    }

    public String getEntidadeCod() {
        return entidadeCod;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public void setTrabalhadores(List<Trabalhador> trabalhadores) {
        this.trabalhadores = trabalhadores;
    }

    public TrabalhadorConverter getTrabConverter() {
        return trabConverter;
    }

    public void setTrabConverter(TrabalhadorConverter trabConverter) {
        this.trabConverter = trabConverter;
    }

    public List<FonteRecursoUnidade> getFonteRecursos() {
        return fonteRecursos;
    }

    public void setFonteRecursos(List<FonteRecursoUnidade> fonteRecursos) {
        this.fonteRecursos = fonteRecursos;
    }

    public Unidade getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Unidade selectedItem) {
        this.selectedItem = selectedItem;
    }

    public boolean isCreateState() {
        // With no grid bean, every save counts as a creation.
        if (cadastroUnidadeCusteioGridMB != null) {
            return CrudState.CREATE.equals(cadastroUnidadeCusteioGridMB.getCrudMB().getCrudState());
        } else {
            return true;
        }

    }

    public String getTrabalhadorSituacao() {
        return trabalhadorSituacao;
    }

    public void setTrabalhadorSituacao(String trabalhadorSituacao) {
        this.trabalhadorSituacao = trabalhadorSituacao;
    }
}
