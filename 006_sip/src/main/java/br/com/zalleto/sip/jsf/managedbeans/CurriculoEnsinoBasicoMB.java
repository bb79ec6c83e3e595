/*
 * Holds, across the requests of one view, the basic-education entries being edited for a
 * curriculo. onIncluirItem creates an entry, the page binds its fields, and onAdicionarItem gives
 * it the current cpf and a codigo unique across stored and listed entries before appending it to
 * ensinoBasicoList. Country matches come from the worker service, and converter instances for
 * country, situation and instruction are held as fields and handed out through getters.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCurriculoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.converter.EnsinoSituacaoConverter;
import br.com.zalleto.sip.jsf.converter.InstrucaoCurriculoEnsinoBasicoConverter;
import br.com.zalleto.sip.jsf.converter.PaisConverter;
import br.com.zalleto.sip.persistence.entity.Curriculo;
import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoBasico;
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
public class CurriculoEnsinoBasicoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Curriculo curriculo;

    @EJB
    private CadastroTrabalhadorService trabService;
    @EJB
    private CadastroCurriculoService service;

    /**
     * The converters are created once per bean instance, so every getter call returns the same
     * object for the whole view.
     */
    private PaisConverter paisConverter = new PaisConverter();
    private EnsinoSituacaoConverter ensinoSituacaoConverter = new EnsinoSituacaoConverter();
    private InstrucaoCurriculoEnsinoBasicoConverter instrucaoConverter = new InstrucaoCurriculoEnsinoBasicoConverter();

    private String cpf;

    private CurriculoEnsinoBasicoInstrucao ensinoBasicoInstrucao;

    /**
     * The enum values are computed once per bean, and the getters return these same arrays on each
     * call rather than fresh copies.
     */
    private final CurriculoEnsinoBasicoInstrucao[] ensinoBasicoInstrucaoList = CurriculoEnsinoBasicoInstrucao.values();
    private final EnsinoSituacao[] ensinoSituacao = EnsinoSituacao.values();

    private CurriculoEnsinoBasico ensinoBasico = new CurriculoEnsinoBasico();
    /**
     * This is the working list for the view; setEnsinoBasicoList swaps in a caller's list, and
     * later adds, removals and cpf updates then act on that list object.
     */
    private List<CurriculoEnsinoBasico> ensinoBasicoList = new ArrayList<>();
    private List<Pais> paisList;

    /**
     * The result is kept in paisList so that the page can read the last matches after the
     * completion request.
     */
    public List<Pais> onPaisCompleteMethod(final String arg) {
        paisList = trabService.getPaises(arg);
        return paisList;
    }

    /**
     * A new entity each time keeps the fields of the previous entry from carrying over into the
     * next one.
     */
    public void onIncluirItem() {
        ensinoBasico = new CurriculoEnsinoBasico();
    }

    public void onExcluirItem(final CurriculoEnsinoBasico c) {
        // Removed from the list only; the edit bean copies the list onto the curriculo at save.
        ensinoBasicoList.remove(c);
    }

    public void onCpf() {
        // Entries take the cpf at their add time, so when it changes, every listed entry is
        // updated to match.
        for (final CurriculoEnsinoBasico item : ensinoBasicoList) {
            item.setCpf(cpf);
        }
    }

    public void onAdicionarItem() {
        ensinoBasico.setCpf(cpf);
        // The codigo keys the table alone, so it is drawn over the stored rows of every curriculo
        // (the service's highest plus one) and over the entries listed and not yet saved.
        service.nextCodigoEnsinoBasico(ensinoBasico);
        // Each listed codigo at or above the candidate pushes it to that codigo plus one. Given a
        // service value of 3 and listed codigos 4, 3, the candidate becomes 5, then stays 5
        // because 3 is below it; the result always exceeds every listed codigo.
        for (final CurriculoEnsinoBasico listado : ensinoBasicoList) {
            if (listado.getCodigo() >= ensinoBasico.getCodigo()) {
                ensinoBasico.setCodigo(listado.getCodigo() + 1);
            }
        }
        ensinoBasicoList.add(ensinoBasico);
        // After the add there is no current entry, so onIncluirItem must run before another add,
        // which calls setCpf on ensinoBasico.
        ensinoBasico = null;
    }

    public void onCancelarItem() {
        // Cancel leaves the list unchanged and, like an add, leaves no current entry.
        ensinoBasico = null;
    }

    public CurriculoEnsinoBasico getEnsinoBasico() {
        return ensinoBasico;
    }

    public void setEnsinoBasico(final CurriculoEnsinoBasico ensinoBasico) {
        this.ensinoBasico = ensinoBasico;
    }

    public List<CurriculoEnsinoBasico> getEnsinoBasicoList() {
        return ensinoBasicoList;
    }

    public void setEnsinoBasicoList(final List<CurriculoEnsinoBasico> ensinoBasicoList) {
        this.ensinoBasicoList = ensinoBasicoList;
    }

    public Curriculo getCurriculo() {
        return curriculo;
    }

    public void setCurriculo(final Curriculo curriculo) {
        this.curriculo = curriculo;
    }

    public CurriculoEnsinoBasicoInstrucao getEnsinoBasicoInstrucao() {
        return ensinoBasicoInstrucao;
    }

    public void setEnsinoBasicoInstrucao(CurriculoEnsinoBasicoInstrucao ensinoBasicoInstrucao) {
        this.ensinoBasicoInstrucao = ensinoBasicoInstrucao;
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

    public PaisConverter getPaisConverter() {
        return paisConverter;
    }

    public EnsinoSituacaoConverter getEnsinoSituacaoConverter() {
        return ensinoSituacaoConverter;
    }

    public InstrucaoCurriculoEnsinoBasicoConverter getInstrucaoConverter() {
        return instrucaoConverter;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

}
