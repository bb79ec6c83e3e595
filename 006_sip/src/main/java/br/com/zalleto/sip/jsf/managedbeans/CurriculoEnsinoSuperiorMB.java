/*
 * Keeps, for one view, the in-memory list of higher-education entries of a curriculum and the
 * single entry being edited. onIncluirItem opens a blank entry, the page fills it, and
 * onAdicionarItem stamps it with the current cpf, a fresh codigo and the selected instrucao code
 * before appending it; onCancelarItem drops it instead. Both of these leave the current entry
 * null, so onIncluirItem must run again before the next entry is edited. Saving is left to whoever
 * reads the list through getEnsinoSuperiorList. Country suggestions come from the worker service.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCurriculoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.converter.EnsinoSituacaoConverter;
import br.com.zalleto.sip.jsf.converter.InstrucaoCurriculoEnsinoBasicoConverter;
import br.com.zalleto.sip.jsf.converter.PaisConverter;
import br.com.zalleto.sip.persistence.entity.Curriculo;
import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoBasicoInstrucao;
import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoSuperior;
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
public class CurriculoEnsinoSuperiorMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Curriculo curriculo;

    @EJB
    private CadastroTrabalhadorService trabService;

    @EJB
    private CadastroCurriculoService service;

    private PaisConverter paisConverter = new PaisConverter();

    private EnsinoSituacaoConverter ensinoSituacaoConverter = new EnsinoSituacaoConverter();

    private InstrucaoCurriculoEnsinoBasicoConverter instrucaoConverter = new InstrucaoCurriculoEnsinoBasicoConverter();

    private CurriculoEnsinoSuperior ensinoSuperior = new CurriculoEnsinoSuperior();

    private String cpf;

    /**
     * Chosen schooling level. Only its codigo is stored on the entry, at add time, so it must be
     * set before onAdicionarItem runs.
     */
    private CurriculoEnsinoBasicoInstrucao instrucao;

    private final CurriculoEnsinoBasicoInstrucao[] ensinoBasicoInstrucaoList = CurriculoEnsinoBasicoInstrucao.values();

    private final EnsinoSituacao[] ensinoSituacao = EnsinoSituacao.values();

    /**
     * Holds the entries shown and edited on the page, saved or not. setEnsinoSuperiorList swaps in
     * the caller's list object, and later adds and removals then change that object.
     */
    private List<CurriculoEnsinoSuperior> ensinoSuperiorList = new ArrayList();

    private List<Pais> paisList;

    /**
     * Country autocomplete: each typed query goes to the worker service, and the result is also
     * kept in paisList, where getPaisList reads it.
     */
    public List<Pais> onPaisCompleteMethod(String arg) {
        paisList = trabService.getPaises(arg);
        return paisList;
    }

    public void onIncluirItem() {
        ensinoSuperior = new CurriculoEnsinoSuperior();
    }

    /**
     * Removes by equals of the entity; the edit bean copies the list onto the curriculum at save.
     */
    public void onExcluirItem(CurriculoEnsinoSuperior c) {
        ensinoSuperiorList.remove(c);
    }

    /**
     * Re-applies the current cpf to every listed entry, so entries added before the cpf changed
     * carry the new one.
     */
    public void onCpf() {
        for (CurriculoEnsinoSuperior item : ensinoSuperiorList) {
            item.setCpf(cpf);
        }
    }

    /**
     * The codigo keys the table alone, so it is drawn over the stored rows of every curriculum (the
     * service's highest plus one) and over the entries listed and not yet saved.
     */
    public void onAdicionarItem() {
        ensinoSuperior.setCpf(cpf);
        service.nextCodigoEnsinoSuperior(ensinoSuperior);
        // Pushes the codigo past any listed code. With 10 from the service and listed codes 10 and
        // 12, it becomes 11 and then 13. It only rises and ends above each item it is compared
        // with, so the result exceeds every listed code whatever the list order.
        for (CurriculoEnsinoSuperior item : ensinoSuperiorList) {
            if (item.getCodigo() >= ensinoSuperior.getCodigo()) {
                ensinoSuperior.setCodigo(item.getCodigo() + 1);
            }
        }
        ensinoSuperior.setInstrucao(instrucao.getCodigo());
        ensinoSuperiorList.add(ensinoSuperior);
        // Clears the form. getEnsinoSuperior returns null until onIncluirItem runs.
        ensinoSuperior = null;
    }

    public void onCancelarItem() {
        ensinoSuperior = null;
    }

    public CurriculoEnsinoSuperior getEnsinoSuperior() {
        return ensinoSuperior;
    }

    public void setEnsinoSuperior(CurriculoEnsinoSuperior ensinoSuperior) {
        this.ensinoSuperior = ensinoSuperior;
    }

    public List<CurriculoEnsinoSuperior> getEnsinoSuperiorList() {
        return ensinoSuperiorList;
    }

    public void setEnsinoSuperiorList(List<CurriculoEnsinoSuperior> ensinoSuperiorList) {
        this.ensinoSuperiorList = ensinoSuperiorList;
    }

    public List<Pais> getPaisList() {
        return paisList;
    }

    public PaisConverter getPaisConverter() {
        return paisConverter;
    }

    public EnsinoSituacaoConverter getEnsinoSituacaoConverter() {
        return ensinoSituacaoConverter;
    }

    public InstrucaoCurriculoEnsinoBasicoConverter getInstrucaoConverter() {
        return instrucaoConverter;
    }

    public CurriculoEnsinoBasicoInstrucao[] getEnsinoBasicoInstrucaoList() {
        return ensinoBasicoInstrucaoList;
    }

    public EnsinoSituacao[] getEnsinoSituacao() {
        return ensinoSituacao;
    }

    public Curriculo getCurriculo() {
        return curriculo;
    }

    public void setCurriculo(Curriculo curriculo) {
        this.curriculo = curriculo;
    }

    public CurriculoEnsinoBasicoInstrucao getInstrucao() {
        return instrucao;
    }

    public void setInstrucao(CurriculoEnsinoBasicoInstrucao instrucao) {
        this.instrucao = instrucao;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

}
