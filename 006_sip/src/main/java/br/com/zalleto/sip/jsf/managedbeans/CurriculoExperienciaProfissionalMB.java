/*
 * Handles, for one view, the professional-experience entries of a curriculum: an in-memory list
 * plus the single entry being edited. onIncluirItem opens a blank entry. onAdicionarItem stamps it
 * with the current cpf and a codigo unique over stored and listed rows, then appends it;
 * onCancelarItem drops it instead. Both leave the current entry null until the next onIncluirItem.
 * onCpf re-stamps the listed entries when the cpf changes. Occupation suggestions come from the
 * cargo service, looked up by code or by name depending on what was typed.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.business.api.CadastroCurriculoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.converter.CboOcupacaoConverter;
import br.com.zalleto.sip.jsf.converter.SegmentoConverter;
import br.com.zalleto.sip.persistence.entity.CboOcupacao;
import br.com.zalleto.sip.persistence.entity.Curriculo;
import br.com.zalleto.sip.persistence.entity.CurriculoExperienciaProfissional;
import br.com.zalleto.sip.persistence.entity.CurriculoSegmento;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.math.NumberUtils;

@ManagedBean
@ViewScoped
public class CurriculoExperienciaProfissionalMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroTrabalhadorService trabService;

    @EJB
    private CadastroCurriculoService service;

    @EJB
    private CadastroCargoService cargoService;

    private Curriculo curriculo;

    private String cpf;

    private SegmentoConverter segmentoConverter = new SegmentoConverter();

    private CboOcupacaoConverter cboConverter = new CboOcupacaoConverter();

    /**
     * All segment values, offered as a fixed choice list.
     */
    private final CurriculoSegmento[] segmento = CurriculoSegmento.values();

    private CurriculoExperienciaProfissional experienciaProfissional = new CurriculoExperienciaProfissional();

    /**
     * Holds the entries on the page, saved or not. setExperienciaProfissionalList swaps in the
     * caller's list object, and later adds and removals then change that object.
     */
    private List<CurriculoExperienciaProfissional> experienciaProfissionalList = new ArrayList();

    private List<CboOcupacao> cboOcupacaoList;

    public void onIncluirItem() {
        experienciaProfissional = new CurriculoExperienciaProfissional();
    }

    /**
     * Removes from the list only; the edit bean copies the list onto the curriculum at save.
     */
    public void onExcluirItem(CurriculoExperienciaProfissional c) {
        experienciaProfissionalList.remove(c);
    }

    public void onCpf() {
        for (CurriculoExperienciaProfissional item : experienciaProfissionalList) {
            item.setCpf(cpf);
        }
    }

    /**
     * The codigo keys the table alone, so it is drawn over the stored rows of every curriculum (the
     * service's highest plus one) and over the entries listed and not yet saved.
     */
    public void onAdicionarItem() {
        experienciaProfissional.setCpf(cpf);
        service.nextCodigoExperienciaProfissional(experienciaProfissional);
        // Raises the codigo above each listed code it meets. With 7 from the service and listed
        // codes 7 and 9, it becomes 8 and then 10. It never falls, so the final value exceeds
        // every listed code in any order.
        for (CurriculoExperienciaProfissional item : experienciaProfissionalList) {
            if (item.getCodigo() >= experienciaProfissional.getCodigo()) {
                experienciaProfissional.setCodigo(item.getCodigo() + 1);
            }
        }
        experienciaProfissionalList.add(experienciaProfissional);
        // Clears the form. getExperienciaProfissional returns null until onIncluirItem runs.
        experienciaProfissional = null;
    }

    public List<CboOcupacao> onCboOcupacaoCompleteMethod(String arg) {
        // Input that commons-lang treats as a number, such as 2521, is looked up as one CBO code
        // and wrapped in a fixed-size one-element list. Any other text, such as a job title, is
        // searched by name. The result is kept for getCboOcupacaoList.
        if (NumberUtils.isNumber(arg)) {
            cboOcupacaoList = Arrays.asList(cargoService.findCboByCodigo(arg));
        } else {
            cboOcupacaoList = cargoService.findCboByName(arg);
        }
        return cboOcupacaoList;
    }

    public void onCancelarItem() {
        experienciaProfissional = null;
    }

    public Curriculo getCurriculo() {
        return curriculo;
    }

    public void setCurriculo(Curriculo curriculo) {
        this.curriculo = curriculo;
    }

    public CurriculoExperienciaProfissional getExperienciaProfissional() {
        return experienciaProfissional;
    }

    public void setExperienciaProfissional(CurriculoExperienciaProfissional experienciaProfissional) {
        this.experienciaProfissional = experienciaProfissional;
    }

    public List<CurriculoExperienciaProfissional> getExperienciaProfissionalList() {
        return experienciaProfissionalList;
    }

    public void setExperienciaProfissionalList(List<CurriculoExperienciaProfissional> experienciaProfissionalList) {
        this.experienciaProfissionalList = experienciaProfissionalList;
    }

    public List<CboOcupacao> getCboOcupacaoList() {
        return cboOcupacaoList;
    }

    public CboOcupacaoConverter getCboConverter() {
        return cboConverter;
    }

    public SegmentoConverter getSegmentoConverter() {
        return segmentoConverter;
    }

    public CurriculoSegmento[] getSegmento() {
        return segmento;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

}
