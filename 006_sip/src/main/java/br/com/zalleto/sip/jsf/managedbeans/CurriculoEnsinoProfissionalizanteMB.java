/*
 * Holds, across the requests of one view, the vocational-education entries being edited for a
 * curriculo. onIncluirItem creates a blank entry, and onAdicionarItem stamps it with the cpf, a
 * codigo above both the service's stored maximum and every listed codigo, and the codigo of the
 * selected instrucao before appending it. The instruction level is chosen on the bean rather than
 * on the entity, so setInstrucao has to run before an add. Converters and enum value arrays are
 * held once per bean for the page.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCurriculoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.converter.EnsinoSituacaoConverter;
import br.com.zalleto.sip.jsf.converter.InstrucaoCurriculoEnsinoBasicoConverter;
import br.com.zalleto.sip.jsf.converter.PaisConverter;
import br.com.zalleto.sip.persistence.entity.Curriculo;
import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoBasicoInstrucao;
import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoProfissionalizante;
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
public class CurriculoEnsinoProfissionalizanteMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Curriculo curriculo;

    @EJB
    private CadastroTrabalhadorService trabService;
    @EJB
    private CadastroCurriculoService service;

    /**
     * The three converters are built with the bean and shared for the life of the view through
     * their getters.
     */
    private PaisConverter paisConverter = new PaisConverter();
    private EnsinoSituacaoConverter ensinoSituacaoConverter = new EnsinoSituacaoConverter();
    private InstrucaoCurriculoEnsinoBasicoConverter instrucaoConverter = new InstrucaoCurriculoEnsinoBasicoConverter();

    private Pais pais;
    /**
     * This is the selected instruction level; only its codigo is copied into an entry at add time,
     * so changing it later does not alter entries already listed.
     */
    private CurriculoEnsinoBasicoInstrucao instrucao;

    private String cpf;

    private CurriculoEnsinoProfissionalizante ensinoProfissionalizante = new CurriculoEnsinoProfissionalizante();
    /**
     * These are the entries added in this view, each with a codigo greater than those listed
     * before it.
     */
    private List<CurriculoEnsinoProfissionalizante> ensinoProfissionalizanteList = new ArrayList<>();
    private List<Pais> paisList;

    /**
     * The instruction options reuse the basic-education enum, computed once and returned as the
     * same array on each call.
     */
    private final CurriculoEnsinoBasicoInstrucao[] ensinoBasicoInstrucaoList = CurriculoEnsinoBasicoInstrucao.values();
    private final EnsinoSituacao[] ensinoSituacao = EnsinoSituacao.values();

    /**
     * The matches are saved in paisList, which also has a setter, so the page can replace the list
     * it reads.
     */
    public List<Pais> onPaisCompleteMethod(final String arg) {
        paisList = trabService.getPaises(arg);
        return paisList;
    }

    public void onIncluirItem() {
        // A fresh entity per include keeps the fields of the previous entry from carrying over,
        // and paisOrigem is then nulled explicitly on it.
        ensinoProfissionalizante = new CurriculoEnsinoProfissionalizante();
        ensinoProfissionalizante.setPaisOrigem(null);
    }

    public void onExcluirItem(final CurriculoEnsinoProfissionalizante c) {
        // Removed from the list only; the edit bean copies the list onto the curriculo at save.
        ensinoProfissionalizanteList.remove(c);
    }

    public void onCpf() {
        // Entries carry the cpf current when they were added, so a cpf change is pushed to every
        // listed entry.
        for (final CurriculoEnsinoProfissionalizante item : ensinoProfissionalizanteList) {
            item.setCpf(cpf);
        }
    }

    public void onAdicionarItem() {
        ensinoProfissionalizante.setCpf(cpf);
        // The codigo keys the table alone, so it is drawn over the stored rows of every curriculo
        // (the service's highest plus one) and over the entries listed and not yet saved.
        service.nextCodigoEnsinoProfissionalizante(ensinoProfissionalizante);
        // The candidate climbs past any listed codigo at or above it. With a service value of 10
        // and listed codigos 12, 10, 11, it goes to 13, and then 10 and 11 leave it at 13.
        for (final CurriculoEnsinoProfissionalizante listado : ensinoProfissionalizanteList) {
            if (listado.getCodigo() >= ensinoProfissionalizante.getCodigo()) {
                ensinoProfissionalizante.setCodigo(listado.getCodigo() + 1);
            }
        }

        // The instrucao must already be set here; a null selection throws before the entry is
        // listed, after a codigo has been drawn.
        ensinoProfissionalizante.setInstrucao(instrucao.getCodigo());
        ensinoProfissionalizanteList.add(ensinoProfissionalizante);
        // Nulling ends the current entry, so onIncluirItem is needed before the next add.
        ensinoProfissionalizante = null;
    }

    public void onCancelarItem() {
        // Cancel drops the current entry and leaves the list and the selected instrucao as they
        // were.
        ensinoProfissionalizante = null;
    }

    public CurriculoEnsinoProfissionalizante getEnsinoProfissionalizante() {
        return ensinoProfissionalizante;
    }

    public void setEnsinoProfissionalizante(final CurriculoEnsinoProfissionalizante ensinoProfissionalizante) {
        this.ensinoProfissionalizante = ensinoProfissionalizante;
    }

    public List<CurriculoEnsinoProfissionalizante> getEnsinoProfissionalizanteList() {
        return ensinoProfissionalizanteList;
    }

    public void setEnsinoProfissionalizanteList(final List<CurriculoEnsinoProfissionalizante> ensinoProfissionalizanteList) {
        this.ensinoProfissionalizanteList = ensinoProfissionalizanteList;
    }

    public List<Pais> getPaisList() {
        return paisList;
    }

    public void setPaisList(List<Pais> paisList) {
        this.paisList = paisList;
    }

    public EnsinoSituacaoConverter getEnsinoSituacaoConverter() {
        return ensinoSituacaoConverter;
    }

    public InstrucaoCurriculoEnsinoBasicoConverter getInstrucaoConverter() {
        return instrucaoConverter;
    }

    public PaisConverter getPaisConverter() {
        return paisConverter;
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

    public Pais getPais() {
        return pais;
    }

    public void setPais(Pais pais) {
        this.pais = pais;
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
