/*
 * Backs the admission-and-contract tab of the worker edit form, sharing the worker held by the
 * view's trabalhadorEditMB bean. The constructor fills the enum option lists, init finds the edit
 * bean, and getTrabalhador takes that bean's selected worker on first use. onFindConcurso searches
 * Concurso records for the worker's entity by code or name. calculoCargaHoraria asks the service
 * for the workload and stores the formula text the view shows. Otherwise getFormulaCalculo loads
 * that text once for an existing worker.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.ConcursoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Concurso;
import br.com.zalleto.sip.persistence.entity.TipoAdmissao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroTrabalhadorAdmissaoContratoMB.MB_NAME)
@ViewScoped
public class CadastroTrabalhadorAdmissaoContratoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "trabalhadorAdmissaoContratoMB";

    @EJB
    private CadastroTrabalhadorService service;

    @EJB
    private ConcursoService concursoService;

    private Trabalhador trabalhador;

    private String formulaCalculo;

    private TipoAdmissao[] tipoAdmissao;

    private TrabalhadorTipoSalario[] tipoSalario;

    private TrabalhadorTipoCargo[] tipoCargoAtual;

    private TrabalhadorTipoCargo[] tipoCargoInicial;

    private List<Concurso> concursoList;

    private CadastroTrabalhadorEditMB trabalhadorEditMB;

    public CadastroTrabalhadorAdmissaoContratoMB() {
        tipoAdmissao = TipoAdmissao.values();
        tipoSalario = TrabalhadorTipoSalario.values();
        // Each values() call returns its own array, so the current and initial lists never share
        // one.
        tipoCargoAtual = TrabalhadorTipoCargo.values();
        tipoCargoInicial = TrabalhadorTipoCargo.values();
        // Starts empty so getConcursoList is not null before the first search.
        concursoList = new ArrayList<>();
    }

    @PostConstruct
    private void init() {
        // The edit bean must already exist in the view; otherwise getFormulaCalculo throws.
        trabalhadorEditMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
    }

    public List<Concurso> onFindConcurso(String codigoOrNome) {
        // The entity code comes from the worker's key, so getTrabalhador must resolve to a worker
        // with a key; the result is kept so getConcursoList shows the last search.
        concursoList = concursoService.getConcursos(getTrabalhador().getTrabalhadorPK().getEntidade(), codigoOrNome);
        return concursoList;
    }

    public void calculoCargaHoraria() {
        // Both calls take the same worker; the formula is stored so the view shows the new text,
        // replacing any value loaded earlier by getFormulaCalculo.
        service.getCargaHoraria(getTrabalhador());
        formulaCalculo = service.getFormulaCargaHoraria(getTrabalhador());
    }

    public TipoAdmissao[] getTipoAdmissao() {
        return tipoAdmissao;
    }

    public void setTipoAdmissao(TipoAdmissao[] tipoAdmissao) {
        this.tipoAdmissao = tipoAdmissao;
    }

    public TrabalhadorTipoSalario[] getTipoSalario() {
        return tipoSalario;
    }

    public void setTipoSalario(TrabalhadorTipoSalario[] tipoSalario) {
        this.tipoSalario = tipoSalario;
    }

    public TrabalhadorTipoCargo[] getTipoCargoAtual() {
        return tipoCargoAtual;
    }

    public void setTipoCargoAtual(TrabalhadorTipoCargo[] tipoCargoAtual) {
        this.tipoCargoAtual = tipoCargoAtual;
    }

    public TrabalhadorTipoCargo[] getTipoCargoInicial() {
        return tipoCargoInicial;
    }

    public void setTipoCargoInicial(TrabalhadorTipoCargo[] tipoCargoInicial) {
        this.tipoCargoInicial = tipoCargoInicial;
    }

    /**
     * Read on first use, and only when updating, since a new worker has none stored; the tab's
     * option lists do not need it.
     */
    public String getFormulaCalculo() {
        // The check goes through the edit bean to the grid's Crud state; in create mode the field
        // stays null until calculoCargaHoraria sets it, and later calls return the cached text.
        if (formulaCalculo == null && trabalhadorEditMB.getTrabalhadorGrid().getCrudMB().isUpdate()) {
            formulaCalculo = service.getFormulaCargaHoraria(trabalhadorEditMB.getSelectedItem());
        }
        return formulaCalculo;
    }

    public void setFormulaCalculo(String formulaCalculo) {
        this.formulaCalculo = formulaCalculo;
    }

    public Trabalhador getTrabalhador() {
        // Looks the edit bean up again instead of using trabalhadorEditMB, then caches the worker,
        // so a later change to the edit bean's selection is not seen here.
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public List<Concurso> getConcursoList() {
        return concursoList;
    }

    public void setConcursoList(List<Concurso> concursoList) {
        this.concursoList = concursoList;
    }

}
