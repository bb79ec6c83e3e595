/*
 * Holds, across the requests of one view, the extra-course items being edited for a curriculo.
 * onIncluirItem starts an item, the page fills it, and onAdicionarItem stamps it with the current
 * cpf and a fresh codigo before moving it into cursoExtraList. paisList keeps the latest country
 * matches from the worker service.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCurriculoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.persistence.entity.Curriculo;
import br.com.zalleto.sip.persistence.entity.CurriculoCursoExtra;
import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoBasicoInstrucao;
import br.com.zalleto.sip.persistence.entity.EnsinoSituacao;
import br.com.zalleto.sip.persistence.entity.Pais;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CurriculoCursoExtraMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Curriculo curriculo;

    @EJB
    private CadastroTrabalhadorService trabService;
    @EJB
    private CadastroCurriculoService service;

    private CurriculoCursoExtra cursoExtra = new CurriculoCursoExtra();

    private String cpf;

    private final CurriculoEnsinoBasicoInstrucao[] ensinoBasicoInstrucaoList = CurriculoEnsinoBasicoInstrucao.values();
    private final EnsinoSituacao[] ensinoSituacao = EnsinoSituacao.values();
    /**
     * Each item added here holds a codigo above every codigo listed before it, and none of them is
     * stored by this bean.
     */
    private List<CurriculoCursoExtra> cursoExtraList = new ArrayList<>();
    private List<Pais> paisList;

    /**
     * The matches are kept so that getPaisList returns what the last completion offered.
     */
    public List<Pais> onPaisCompleteMethod(final String arg) {
        paisList = trabService.getPaises(arg);
        return paisList;
    }

    public void onIncluirItem() {
        cursoExtra = new CurriculoCursoExtra();
    }

    /**
     * Removes from the list only; the edit bean copies the list onto the curriculo at save.
     */
    public void onExcluirItem(final CurriculoCursoExtra c) {
        cursoExtraList.remove(c);
    }

    public void onCpf() {
        // Items added earlier took the cpf in force at their add, so a cpf change re-stamps every
        // listed item.
        for (final CurriculoCursoExtra item : cursoExtraList) {
            item.setCpf(cpf);
        }
    }

    public void onAdicionarItem() {
        cursoExtra.setCpf(cpf);
        // The codigo keys the table alone, so it is drawn over the stored rows of every curriculo
        // (the service's highest plus one) and over the items listed and not yet saved.
        service.nextCodigoCursoExtra(cursoExtra);
        // The candidate is raised past any listed codigo at or above it, so it ends above all of
        // them in any list order. If the service gives 5 and the listed codigos are 5, 7, 6, the
        // candidate becomes 6, then 8, and stays 8.
        for (final CurriculoCursoExtra listado : cursoExtraList) {
            if (listado.getCodigo() >= cursoExtra.getCodigo()) {
                cursoExtra.setCodigo(listado.getCodigo() + 1);
            }
        }
        cursoExtraList.add(cursoExtra);
        // Clearing the item closes the form, and because the next add dereferences cursoExtra,
        // onIncluirItem must run first.
        cursoExtra = null;
    }

    public void onCancelarItem() {
        // Cancelling discards the unsaved item without touching the list, and like an add it
        // requires onIncluirItem before the next add.
        cursoExtra = null;
    }

    public CurriculoCursoExtra getCursoExtra() {
        return cursoExtra;
    }

    public void setCursoExtra(final CurriculoCursoExtra cursoExtra) {
        this.cursoExtra = cursoExtra;
    }

    public List<CurriculoCursoExtra> getCursoExtraList() {
        return cursoExtraList;
    }

    public void setCursoExtraList(final List<CurriculoCursoExtra> cursoExtraList) {
        this.cursoExtraList = cursoExtraList;
    }

    public Curriculo getCurriculo() {
        return curriculo;
    }

    public void setCurriculo(final Curriculo curriculo) {
        this.curriculo = curriculo;
    }

    public CurriculoEnsinoBasicoInstrucao[] getEnsinoBasicoInstrucaoList() {
        return ensinoBasicoInstrucaoList;
    }

    public List<Pais> getPaisList() {
        return paisList;
    }

    public EnsinoSituacao[] getEnsinoSituacao() {
        return ensinoSituacao;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }
}
