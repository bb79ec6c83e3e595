package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCurriculoService;
import br.com.zalleto.sip.jsf.converter.IdiomaConverter;
import br.com.zalleto.sip.persistence.entity.Curriculo;
import br.com.zalleto.sip.persistence.entity.CurriculoIdioma;
import br.com.zalleto.sip.persistence.entity.Idioma;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * View-scoped editor for the language entries of a curriculum.
 */
@ManagedBean
@ViewScoped
public class CurriculoIdiomaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Curriculo curriculo;

    @EJB
    private CadastroCurriculoService service;

    private String cpf;

    private IdiomaConverter idiomaConverter = new IdiomaConverter();

    private CurriculoIdioma idioma = new CurriculoIdioma();

    private List<CurriculoIdioma> idiomaList = new ArrayList();

    private final Idioma[] idiomaEnum = Idioma.values();

    /**
     * Removal uses the entity's equals; the edit bean copies the list onto the curriculo at save.
     */
    public void onExcluirItem(CurriculoIdioma c) {
        idiomaList.remove(c);
    }

    public void onIncluirItem() {
        idioma = new CurriculoIdioma();
    }

    /**
     * Keeps every listed entry's cpf equal to the current one.
     */
    public void onCpf() {
        for (CurriculoIdioma item : idiomaList) {
            item.setCpf(cpf);
        }
    }

    /**
     * The codigo keys the table alone, so it is drawn over the stored rows of every curriculo (the
     * service's highest plus one) and over the entries listed and not yet saved. The current item
     * is then cleared until onIncluirItem.
     */
    public void onAdicionarItem() {
        idioma.setCpf(cpf);
        service.nextCodigoIdioma(idioma);
        for (CurriculoIdioma item : idiomaList) {
            if (item.getCodigo() >= idioma.getCodigo()) {
                idioma.setCodigo(item.getCodigo() + 1);
            }
        }

        idiomaList.add(idioma);
        idioma = null;
    }

    public void onCancelarItem() {
        idioma = null;
    }

    public Curriculo getCurriculo() {
        return curriculo;
    }

    public void setCurriculo(Curriculo curriculo) {
        this.curriculo = curriculo;
    }

    public CurriculoIdioma getIdioma() {
        return idioma;
    }

    public void setIdioma(CurriculoIdioma idioma) {
        this.idioma = idioma;
    }

    public List<CurriculoIdioma> getIdiomaList() {
        return idiomaList;
    }

    public void setIdiomaList(List<CurriculoIdioma> idiomaList) {
        this.idiomaList = idiomaList;
    }

    public Idioma[] getIdiomaEnum() {
        return idiomaEnum;
    }

    public IdiomaConverter getIdiomaConverter() {
        return idiomaConverter;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

}
