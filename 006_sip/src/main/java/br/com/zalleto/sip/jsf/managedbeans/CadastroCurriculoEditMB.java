/*
 * Backs the curriculo edit form in view scope. In init it takes the curriculo the
 * cadastroCurriculoGridMB bean has selected and links it to the sub-beans for idioma, ensino
 * básico, profissionalizante, superior, experiência profissional and curso extra. On save it
 * copies each sub-bean's list back onto the curriculo, and one service call then persists the
 * whole record. Most sub-beans are looked up by name in the view scope; cursoExtraMB and idiomaMB
 * are injected by JSF as managed properties. Whether the record is new is decided once in init and
 * kept in verifica, which onSave reads. Saving or cancelling removes this bean, the sub-beans and
 * the grid bean from the view scope, and sets the grid's CRUD state back to read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCurriculoService;
import br.com.zalleto.sip.jsf.converter.ContatoTipoConverter;
import br.com.zalleto.sip.jsf.converter.DeficienciaConverter;
import br.com.zalleto.sip.jsf.converter.MercadoTrabalhoAreaConverter;
import br.com.zalleto.sip.jsf.converter.PerfilConverter;
import br.com.zalleto.sip.jsf.converter.PosicaoFamiliarConverter;
import br.com.zalleto.sip.jsf.converter.SegmentoConverter;
import br.com.zalleto.sip.jsf.converter.SexoConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Curriculo;
import br.com.zalleto.sip.persistence.entity.CurriculoContatoTipo;
import br.com.zalleto.sip.persistence.entity.CurriculoMercadoTrababalhoArea;
import br.com.zalleto.sip.persistence.entity.CurriculoPerfil;
import br.com.zalleto.sip.persistence.entity.CurriculoPosicaoFamiliar;
import br.com.zalleto.sip.persistence.entity.CurriculoSegmento;
import br.com.zalleto.sip.persistence.entity.DeficienciaRais;
import br.com.zalleto.sip.persistence.entity.Endereco;
import br.com.zalleto.sip.persistence.entity.EstadoCivil;
import br.com.zalleto.sip.persistence.entity.Sexo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

/**
 * The bean name equals MB_NAME, which setReadState passes to ViewScopeUtils.removeAttribute to
 * drop this instance from the view scope.
 */
@ManagedBean(name = "cadastroCurriculoEditMB")
@ViewScoped
public class CadastroCurriculoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroCurriculoService service;
    public static final String MB_NAME = "cadastroCurriculoEditMB";

    /**
     * init assigns the grid's selected Curriculo reference here, so edits made through this form
     * change the object the grid bean also holds.
     */
    private Curriculo selectedItem;

    /**
     * Each enum's values are read once per bean instance and exposed through getters, so the
     * page's selection lists come from these arrays.
     */
    private final Sexo[] sexoList = Sexo.values();
    private final CurriculoSegmento[] segmentoList = CurriculoSegmento.values();
    private final EstadoCivil[] estadoCivilList = EstadoCivil.values();
    private final CurriculoPosicaoFamiliar[] posisaoFamiliarList = CurriculoPosicaoFamiliar.values();
    private final CurriculoPerfil[] perfilList = CurriculoPerfil.values();
    private final CurriculoMercadoTrababalhoArea[] mercadoTrabalhoAreaList = CurriculoMercadoTrababalhoArea.values();
    private final CurriculoContatoTipo[] contatoList = CurriculoContatoTipo.values();
    private final DeficienciaRais[] deficienciList = DeficienciaRais.values();

    /**
     * Marital status is edited as an EstadoCivil enum, while Curriculo stores only its code;
     * onSave converts it back with getCodigo().
     */
    private EstadoCivil estadoCivil;

    /**
     * Each bean instance creates its own converters, and the page reaches them through the getters
     * below.
     */
    private SexoConverter sexoConverter = new SexoConverter();
    private SegmentoConverter segmentoConverter = new SegmentoConverter();
    private PosicaoFamiliarConverter posicaoFamiliarConverter = new PosicaoFamiliarConverter();
    private PerfilConverter perfilConverter = new PerfilConverter();
    private MercadoTrabalhoAreaConverter mercadoTrablhoAreaConverter = new MercadoTrabalhoAreaConverter();
    private ContatoTipoConverter contatoTipoConverter = new ContatoTipoConverter();
    private DeficienciaConverter deficienciaConverter = new DeficienciaConverter();

    private CadastroCurriculoGridMB gridMB;
    private CurriculoEnsinoBasicoMB ensinoBasicoMB;
    private CurriculoEnsinoProfissionalizanteMB ensinoProfissionalizanteMB;
    private CurriculoEnsinoSuperiorMB ensinoSuperiorMB;
    private CurriculoExperienciaProfissionalMB experienciaProfissionalMB;
    /**
     * Set only in init: 1 when the selected curriculo has no CPF, 0 when it has one. It stays null
     * when no grid bean is found in the view scope.
     */
    private Integer verifica = null;

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroCurriculoGridMB");
        this.ensinoProfissionalizanteMB = (CurriculoEnsinoProfissionalizanteMB) UtilMB.getInstance().
                findViewManagedBean("curriculoEnsinoProfissionalizanteMB");
        this.experienciaProfissionalMB = (CurriculoExperienciaProfissionalMB) UtilMB.getInstance().
                findViewManagedBean("curriculoExperienciaProfissionalMB");
        this.ensinoSuperiorMB = (CurriculoEnsinoSuperiorMB) UtilMB.getInstance().
                findViewManagedBean("curriculoEnsinoSuperiorMB");
        this.ensinoBasicoMB = (CurriculoEnsinoBasicoMB) UtilMB.getInstance().
                findViewManagedBean("curriculoEnsinoBasicoMB");
        // With no grid bean in the view scope, nothing is linked: selectedItem stays null and
        // verifica stays null.
        if (gridMB != null) {
            this.setSelectedItem(gridMB.getSelectedItem());
            // A null CPF marks a new curriculo. It gets an empty Endereco, and linking the
            // sub-beans waits until onSave, when the CPF typed into the form is known.
            if (selectedItem.getCpf() == null) {
                verifica = 1;
                this.selectedItem.setEndereco(new Endereco());
            } else {
                verifica = 0;
                this.selectedItem.setEndereco(selectedItem.getEndereco());
                // The page edits the marital status through its enum, so the stored code is shown.
                this.estadoCivil = selectedItem.getEstadoCivil() == null ? null : EstadoCivil.of(selectedItem.getEstadoCivil());
                // For an existing curriculo, every sub-bean gets the curriculo and its CPF as soon
                // as the form opens.
                this.idiomaMB.setCurriculo(selectedItem);
                this.idiomaMB.setCpf(selectedItem.getCpf());
                this.ensinoBasicoMB.setCurriculo(selectedItem);
                this.ensinoBasicoMB.setCpf(selectedItem.getCpf());
                this.ensinoProfissionalizanteMB.setCurriculo(selectedItem);
                this.ensinoProfissionalizanteMB.setCpf(selectedItem.getCpf());
                this.ensinoSuperiorMB.setCurriculo(selectedItem);
                this.ensinoSuperiorMB.setCpf(selectedItem.getCpf());
                this.experienciaProfissionalMB.setCurriculo(selectedItem);
                this.experienciaProfissionalMB.setCpf(selectedItem.getCpf());
                this.cursoExtraMB.setCurriculo(selectedItem);
                this.cursoExtraMB.setCpf(selectedItem.getCpf());
            }

        }
    }

    /**
     * Nothing is written back to the service; the form is only closed through setReadState.
     */
    public void onCancel() {
        setReadState();
    }

    /**
     * Order matters here: new-record sub-beans are linked first, then their lists are gathered
     * onto the curriculo, then the marital status code is set, and only then is the save called. A
     * failure at any step skips the save and the remaining steps.
     */
    public void onSave() {
        try {
            // Runs only for a new curriculo (verifica 1). Each sub-bean gets the curriculo and the
            // CPF typed into the form, and then onCpf is called. setCpf always comes before onCpf
            // in each block.
            if (verifica == 1) {

                this.idiomaMB.setCurriculo(selectedItem);
                this.idiomaMB.setCpf(selectedItem.getCpf());
                this.idiomaMB.onCpf();

                this.ensinoBasicoMB.setCurriculo(selectedItem);
                this.ensinoBasicoMB.setCpf(selectedItem.getCpf());
                this.ensinoBasicoMB.onCpf();

                this.ensinoProfissionalizanteMB.setCurriculo(selectedItem);
                this.ensinoProfissionalizanteMB.setCpf(selectedItem.getCpf());
                this.ensinoProfissionalizanteMB.onCpf();

                this.ensinoSuperiorMB.setCurriculo(selectedItem);
                this.ensinoSuperiorMB.setCpf(selectedItem.getCpf());
                this.ensinoSuperiorMB.onCpf();

                this.experienciaProfissionalMB.setCurriculo(selectedItem);
                this.experienciaProfissionalMB.setCpf(selectedItem.getCpf());
                this.experienciaProfissionalMB.onCpf();

                this.cursoExtraMB.setCurriculo(selectedItem);
                this.cursoExtraMB.setCpf(selectedItem.getCpf());
                this.cursoExtraMB.onCpf();
            }

            // The six child lists are read from the sub-beans and attached to the curriculo, so
            // saveCurriculo receives the full record in one object.
            selectedItem.setExperienciaProfissionalList(experienciaProfissionalMB.getExperienciaProfissionalList());
            selectedItem.setIdiomaList(idiomaMB.getIdiomaList());
            selectedItem.setCursoExtraList(cursoExtraMB.getCursoExtraList());

            selectedItem.setEnsinoBasicoList(ensinoBasicoMB.getEnsinoBasicoList());
            selectedItem.setEnsinoProfissionalizanteList(ensinoProfissionalizanteMB.getEnsinoProfissionalizanteList());
            selectedItem.setEnsinoSuperiorList(ensinoSuperiorMB.getEnsinoSuperiorList());
            // estadoCivil must be selected before saving (a reopened curriculo starts with its
            // stored one); if it is null this throws and is reported as a commit error.
            selectedItem.setEstadoCivil(estadoCivil.getCodigo());
            // A single call persists the curriculo together with every list attached above.
            service.saveCurriculo(selectedItem);
            UtilMB.getInstance().addSuccessCommitMsg();
            // The read state is set before selectedItem is cleared, so the view-scope cleanup and
            // the grid reset both happen on success.
            setReadState();
            this.selectedItem = null;
        } catch (Exception e) {
            // Any exception from the steps above ends up here and is shown as a commit error. The
            // form stays open, and selectedItem is kept for another try.
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void setReadState() {
        // Removes this bean, the six sub-beans and the grid bean by name. The next time the form
        // opens, new instances are built and their init runs again.
        ViewScopeUtils.removeAttribute(MB_NAME, "curriculoEnsinoSuperiorMB", "curriculoEnsinoProfissionalizanteMB",
                "curriculoCursoExtraMB", "curriculoIdiomaMB", "curriculoEnsinoBasicoMB", "curriculoExperienciaProfissionalMB",
                CadastroCurriculoGridMB.MB_NAME);
        // gridMB is still held in this field after its removal from the view scope, so its Crud
        // can still be set back to read.
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }

    /**
     * @return the selectedItem
     */
    public Curriculo getSelectedItem() {
        return selectedItem;
    }

    /**
     * @param selectedItem the selectedItem to set
     */
    public void setSelectedItem(Curriculo selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * @return the sexoList
     */
    public Sexo[] getSexoList() {
        return sexoList;
    }

    /**
     * @return the segmentoList
     */
    public CurriculoSegmento[] getSegmentoList() {
        return segmentoList;
    }

    /**
     * @return the estadoCivilList
     */
    public EstadoCivil[] getEstadoCivilList() {
        return estadoCivilList;
    }

    /**
     * @return the posisaoFamiliarList
     */
    public CurriculoPosicaoFamiliar[] getPosisaoFamiliarList() {
        return posisaoFamiliarList;
    }

    /**
     * @return the perfilList
     */
    public CurriculoPerfil[] getPerfilList() {
        return perfilList;
    }

    /**
     * @return the mercadoTrabalhoAreaList
     */
    public CurriculoMercadoTrababalhoArea[] getMercadoTrabalhoAreaList() {
        return mercadoTrabalhoAreaList;
    }

    /**
     * @return the contatoList
     */
    public CurriculoContatoTipo[] getContatoList() {
        return contatoList;
    }

    /**
     * @return the deficienciList
     */
    public DeficienciaRais[] getDeficienciList() {
        return deficienciList;
    }

    /**
     * @return the sexoConverter
     */
    public SexoConverter getSexoConverter() {
        return sexoConverter;
    }

    /**
     * @return the segmentoConverter
     */
    public SegmentoConverter getSegmentoConverter() {
        return segmentoConverter;
    }

    /**
     * @return the posicaoFamiliarConverter
     */
    public PosicaoFamiliarConverter getPosicaoFamiliarConverter() {
        return posicaoFamiliarConverter;
    }

    /**
     * @return the perfilConverter
     */
    public PerfilConverter getPerfilConverter() {
        return perfilConverter;
    }

    /**
     * @return the mercadoTrablhoAreaConverter
     */
    public MercadoTrabalhoAreaConverter getMercadoTrablhoAreaConverter() {
        return mercadoTrablhoAreaConverter;
    }

    /**
     * @return the contatoTipoConverter
     */
    public ContatoTipoConverter getContatoTipoConverter() {
        return contatoTipoConverter;
    }

    /**
     * @return the deficienciaConverter
     */
    public DeficienciaConverter getDeficienciaConverter() {
        return deficienciaConverter;
    }

    /**
     * @return the estadoCivil
     */
    public EstadoCivil getEstadoCivil() {
        return estadoCivil;
    }

    /**
     * @param estadoCivil the estadoCivil to set
     */
    public void setEstadoCivil(EstadoCivil estadoCivil) {
        this.estadoCivil = estadoCivil;
    }

    /**
     * Injected by JSF from curriculoCursoExtraMB through the setter below, unlike the sub-beans
     * that init looks up by name.
     */
    @ManagedProperty("#{curriculoCursoExtraMB}")
    private CurriculoCursoExtraMB cursoExtraMB;

    public void setCursoExtraMB(CurriculoCursoExtraMB cursoExtraMB) {
        this.cursoExtraMB = cursoExtraMB;
    }

    /**
     * Injected by JSF from curriculoIdiomaMB through the setter below. init and onSave use it
     * directly, without a lookup.
     */
    @ManagedProperty("#{curriculoIdiomaMB}")
    private CurriculoIdiomaMB idiomaMB;

    public void setIdiomaMB(CurriculoIdiomaMB idiomaMB) {
        this.idiomaMB = idiomaMB;
    }

}
