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

/**
 * View-scoped editor for a curriculum's extra courses, kept in a local list whose codigos are
 * assigned here.
 */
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
    private List<CurriculoCursoExtra> cursoExtraList = new ArrayList<>();
    private List<Pais> paisList;

    public List<Pais> onPaisCompleteMethod(final String arg) {
        paisList = trabService.getPaises(arg);
        return paisList;
    }

    public void onIncluirItem() {
        cursoExtra = new CurriculoCursoExtra();
    }

    public void onExcluirItem(final CurriculoCursoExtra c) {
        // The list is handed back to the curriculo after a removal so that the entity reflects the
        // deletion; curriculo must already be set.
        cursoExtraList.remove(c);
        curriculo.setCursoExtraList(cursoExtraList);
    }

    /**
     * Copies the current cpf onto every item already listed, so changing cpf after adding items
     * keeps them consistent.
     */
    public void onCpf() {
        for (final CurriculoCursoExtra lista : cursoExtraList) {
            lista.setCpf(cpf);
        }
    }

    public void onAdicionarItem() {
        cursoExtra.setCpf(cpf);
        // Only the first item gets its codigo from the service; later items take the last item's
        // codigo plus one, so with last codigo 7 the next is 8. The list order therefore decides
        // numbering, and a removed last item lets its codigo be reused.
        if (cursoExtraList.size() == 0) {
            service.nextCodigoCursoExtra(cursoExtra);
        } else {
            final CurriculoCursoExtra pegarUltimo = cursoExtraList.get(cursoExtraList.size() - 1);
            int cod = pegarUltimo.getCodigo();
            cod++;
            cursoExtra.setCodigo(cod);
        }
        cursoExtraList.add(cursoExtra);
        // Clearing the form item means another add needs onIncluirItem first, or cursoExtra would
        // be null.
        cursoExtra = null;
    }

    public void onCancelarItem() {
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
