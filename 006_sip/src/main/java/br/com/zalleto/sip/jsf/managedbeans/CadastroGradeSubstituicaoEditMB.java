/*
 * Backs the edit screen of a substitution grid (grade de substituição). It holds the grade being
 * edited and a cascading choice of divisao, subdivisao and three further levels of subdivisao
 * items. For each level it holds a record that names up to two substitute workers. init finds the
 * companion grid bean and, when not creating, reloads the grade from the service by its id. The
 * getSubstitutos* actions fetch each level's record and resolve its workers by company and
 * registration, and onSave writes the grade and then every chosen level's record against it.
 * onCancel, or a save that succeeds, puts the grid back into read state, while autocomplete and
 * loader methods feed the page's selection components.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.CadastroGradeSubstituicaoService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.business.api.CadastroPublicacaoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.converter.DivisaoConverter;
import br.com.zalleto.sip.jsf.converter.LocalPublicacaoConverter;
import br.com.zalleto.sip.jsf.converter.SubdivisaoConverter;
import br.com.zalleto.sip.jsf.converter.SubdivisaoItemConverter;
import br.com.zalleto.sip.jsf.converter.TipoDocumentoConverter;
import br.com.zalleto.sip.jsf.converter.TrabalhadorConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.GradeSubstituicao;
import br.com.zalleto.sip.persistence.entity.GradeSubstituicaoDivisao;
import br.com.zalleto.sip.persistence.entity.GradeSubstituicaoSubdivisao;
import br.com.zalleto.sip.persistence.entity.GradeSubstituicaoSubdivisaoItem;
import br.com.zalleto.sip.persistence.entity.LocalPublicacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

/**
 * View-scoped JSF bean, so the selections, substitute records and loaded lists kept in its fields
 * last across the postbacks of one view. It is Serializable because view-scoped beans may be
 * serialized together with the view state.
 */
@ManagedBean
@ViewScoped
public class CadastroGradeSubstituicaoEditMB implements Serializable{
    private static final long serialVersionUID = 1L;
    
    //*** Services ***
    @EJB
    private CadastroGradeSubstituicaoService service;
    /**
     * Looks up publication locations for the local publicacao autocomplete.
     */
    @EJB
    private CadastroPublicacaoService publicacaoService;
    /**
     * Worker lookups, used both by the two substitute autocompletes and to turn a stored company
     * and registration pair into a Trabalhador when loading substitutes.
     */
    @EJB
    private CadastroTrabalhadorService trabService;
    /**
     * Supplies the legal document types for the tipo legal autocomplete.
     */
    @EJB
    private CadastroDocumentoService documentoService;
    
    //*** Managed Properties ***
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;
    /**
     * Grade taken from the view scope under the key GRADESUBSTITUICAO. When the screen is not in
     * create state, init reads its id, so it must be non-null then. Every child save is also
     * linked to it.
     */
    @ManagedProperty(value = "#{viewScope['GRADESUBSTITUICAO']}")
    private GradeSubstituicao selectedItem;
   
    //*** Entities ***
    private LocalPublicacaoConverter localPublicacaoConverter = new LocalPublicacaoConverter();
    /**
     * Grid bean for the same view, looked up by name in init. When it is null, isCreateState
     * answers true and setReadState only clears this bean's view-scope entry.
     */
    private CadastroGradeSubstituicaoGridMB gridMB;
    /**
     * Worker status filter that both substitute searches pass along with entidadeCod; it starts as
     * "A" and the page can change it through its setter.
     */
    private String trabalhadorSituacao = "A";
    /**
     * Last result of the publication-location autocomplete, overwritten by each query.
     */
    private List<LocalPublicacao> localPublicacaoList;
    /**
     * Last result of the legal-type autocomplete, overwritten by each query.
     */
    private List<TipoDocumentoLegal> tipoLegalList;
    /**
     * Last candidates for the first substitute; the second substitute keeps a separate list, so
     * the two searches do not overwrite each other.
     */
    private List<Trabalhador> primeiroSubstitutoList;
    private List<Trabalhador> segundoSubstitutoList;
    /**
     * Substitute record for the chosen divisao. It starts as an empty instance and is replaced by
     * getSubstitutosDivisao, by its setter, or by a fresh instance after a delete succeeds.
     */
    private GradeSubstituicaoDivisao gradeSubstituicaoDivisao = new GradeSubstituicaoDivisao();
    /**
     * Substitute record for the chosen subdivisao, with the same lifecycle as the divisao record.
     */
    private GradeSubstituicaoSubdivisao gradeSubstituicaoSubdivisao = new GradeSubstituicaoSubdivisao();
    /**
     * Substitute record for the level-2 subdivisao item; it is saved with that item's id and the
     * grade.
     */
    private GradeSubstituicaoSubdivisaoItem gradeSubstituicaoSubdivisaoItem = new GradeSubstituicaoSubdivisaoItem();
    /**
     * Substitute record for the level-3 item chosen in subdivisaoItem4.
     */
    private GradeSubstituicaoSubdivisaoItem gradeSubstituicaoSubdivisaoItem4 = new GradeSubstituicaoSubdivisaoItem();
    /**
     * Substitute record for the level-4 item chosen in subdivisaoItem5.
     */
    private GradeSubstituicaoSubdivisaoItem gradeSubstituicaoSubdivisaoItem5 = new GradeSubstituicaoSubdivisaoItem();
    
    /**
     * Supplies the divisao tree: divisions, their subdivisions, the items of a subdivision, and
     * the child items of an item.
     */
    @EJB
    private CadastroLotacaoService lotacaoService;
    /**
     * Subdivisions of the chosen divisao, filled by onCarregarSubdivisaoList.
     */
    private List<Subdivisao> subdivisaoList;
    /**
     * Level-2 items of the chosen subdivisao, filled by onCarregarSubdivisaoItemList.
     */
    private List<SubdivisaoItem> subdivisaoItemList;
    /**
     * Level-3 items, which are the children of subdivisaoItem, filled by
     * onCarregarSubdivisaoItemList4.
     */
    private List<SubdivisaoItem> subdivisaoItemList4;
    /**
     * Level-4 items, which are the children of subdivisaoItem4, filled by
     * onCarregarSubdivisaoItemList5.
     */
    private List<SubdivisaoItem> subdivisaoItemList5;
    /**
     * Current choices at each level. A null choice means that level is not chosen, and the
     * matching onSaveSubstitutos* method then saves nothing.
     */
    private Divisao divisao;
    private Subdivisao subdivisao;
    private SubdivisaoItem subdivisaoItem;
    private SubdivisaoItem subdivisaoItem4;
    private SubdivisaoItem subdivisaoItem5;
    
    //*** Converters ***
    private DivisaoConverter divisaoConverter;
    /**
     * Converters handed to the page's subdivisao and item selectors.
     */
    private SubdivisaoConverter subdivisaoConverter = new SubdivisaoConverter();
    private SubdivisaoItemConverter subdivisaoItemConverter = new SubdivisaoItemConverter();

    /**
     * Converters handed to the page's substitute and legal-type components.
     */
    private TrabalhadorConverter trabConverter = new TrabalhadorConverter();
    private TipoDocumentoConverter docConverter = new TipoDocumentoConverter();

    /**
     * Runs once after injection, so gridMB and, in edit mode, the reloaded grade are ready before
     * any action or getter runs.
     */
    @PostConstruct
    private void init() {
        // The grid bean is found by its view-scoped bean name; every create and read state check
        // below goes through it.
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroGradeSubstituicaoGridMB");

        // In create state the injected grade is used as it is. Otherwise it is replaced with the
        // grade that getGradeSubstituicaoFetched returns for its id.
        if (!isCreateState()) {
            setSelectedItem(service.getGradeSubstituicaoFetched(selectedItem.getId()));            
        }
    }
    
    // Carrega os substitutos da divisao selecionada
    public void getSubstitutosDivisao() {
        // With no divisao chosen, the record already held is kept and only its substitutes are
        // resolved again.
        if(getDivisao() != null){
            setGradeSubstituicaoDivisao(service.getGradeSubstituicaoDivisaoByDivisao(getDivisao().getDivisaoPK().getCodigo()));
        }
        
        // A null from the service (no record for that division) becomes an empty record, so the
        // page always has a non-null object after this action.
        if(getGradeSubstituicaoDivisao() != null){
            // A substitute is looked up only when both registration and company are set. For
            // example, registro "123" with empresaRegistro "01" builds TrabalhadorPK("01", "123"),
            // with the company first. Otherwise an empty Trabalhador stands in, so the page always
            // gets a non-null worker.
            if (getGradeSubstituicaoDivisao().getRegistro() != null && getGradeSubstituicaoDivisao().getEmpresaRegistro() != null) {
                String registro = getGradeSubstituicaoDivisao().getRegistro();
                String entidade = getGradeSubstituicaoDivisao().getEmpresaRegistro();
                
                TrabalhadorPK pk = new TrabalhadorPK(entidade, registro);
                getGradeSubstituicaoDivisao().setSubstituto1(trabService.getTrabalhadorByPk(pk));
            }else{
                getGradeSubstituicaoDivisao().setSubstituto1(new Trabalhador());
            }
            // The second substitute follows the same rule, using registro2 and empresaRegistro2.
            if (getGradeSubstituicaoDivisao().getRegistro2() != null && getGradeSubstituicaoDivisao().getEmpresaRegistro2() != null) {
                String registro = getGradeSubstituicaoDivisao().getRegistro2();
                String entidade = getGradeSubstituicaoDivisao().getEmpresaRegistro2();
                
                TrabalhadorPK pk = new TrabalhadorPK(entidade, registro);
                getGradeSubstituicaoDivisao().setSubstituto2(trabService.getTrabalhadorByPk(pk));
            }else{
                getGradeSubstituicaoDivisao().setSubstituto2(new Trabalhador());
            }   
        }else{
            setGradeSubstituicaoDivisao(new GradeSubstituicaoDivisao());
        }        
    }
    
    // Carrega os substitutos da subdivisao selecionada
    public void getSubstitutosSubdivisao() {
        // Same flow as the divisao level, keyed by the subdivisao code. Here, however, a missing
        // registration or company leaves substitute1 and substitute2 as the record returned them,
        // with no empty Trabalhador put in.
        if(getSubdivisao() != null){
            setGradeSubstituicaoSubdivisao(service.getGradeSubstituicaoSubdivisaoBySubdivisao(getSubdivisao().getSubdivisaoPK().getCodigo()));
        }
        
        if (getGradeSubstituicaoSubdivisao() != null) {
            // The company is read before the registration here, but the key is still built as
            // (company, registration), as at the divisao level.
            if (getGradeSubstituicaoSubdivisao().getRegistro() != null && getGradeSubstituicaoSubdivisao().getEmpresaRegistro() != null) {
                String entidade = getGradeSubstituicaoSubdivisao().getEmpresaRegistro();
                String registro = getGradeSubstituicaoSubdivisao().getRegistro();
                
                TrabalhadorPK pk = new TrabalhadorPK(entidade, registro);
                getGradeSubstituicaoSubdivisao().setSubstituto1(trabService.getTrabalhadorByPk(pk));
            } 
            if (getGradeSubstituicaoSubdivisao().getRegistro2() != null && getGradeSubstituicaoSubdivisao().getEmpresaRegistro2() != null) {
                String entidade = getGradeSubstituicaoSubdivisao().getEmpresaRegistro2();
                String registro = getGradeSubstituicaoSubdivisao().getRegistro2();
                
                TrabalhadorPK pk = new TrabalhadorPK(entidade, registro);
                getGradeSubstituicaoSubdivisao().setSubstituto2(trabService.getTrabalhadorByPk(pk));
            }
        }else{
            // No record found for the subdivision, so an empty one takes its place.
            setGradeSubstituicaoSubdivisao(new GradeSubstituicaoSubdivisao());
        }
    }
    
    // Carrega os substitutos da subdivisao nivel 2 selecionada
    public void getSubstitutosSubdivisaoItem() {
        // In create state this method does nothing and the held record stays as it is, because the
        // lookup below needs the grade's id.
        if (!isCreateState()) {
            if(getSubdivisaoItem() != null){
                // Item-level records are looked up by item id and grade id together. The divisao
                // and subdivisao lookups pass only the code.
                setGradeSubstituicaoSubdivisaoItem(service.getGradeSubstituicaoSubdivisaoItemBySubdivisaoItem(getSubdivisaoItem().getId(), getSelectedItem().getId()));
            }
        
            // The substitutes are resolved under the same both-keys rule as the subdivisao level,
            // with no empty Trabalhador put in when a key is missing.
            if (getGradeSubstituicaoSubdivisaoItem() != null) {
                if (getGradeSubstituicaoSubdivisaoItem().getRegistro() != null && getGradeSubstituicaoSubdivisaoItem().getEmpresaRegistro() != null) {
                    String entidade = getGradeSubstituicaoSubdivisaoItem().getEmpresaRegistro();
                    String registro = getGradeSubstituicaoSubdivisaoItem().getRegistro();

                    TrabalhadorPK pk = new TrabalhadorPK(entidade, registro);
                    getGradeSubstituicaoSubdivisaoItem().setSubstituto1(trabService.getTrabalhadorByPk(pk));
                }
                if (getGradeSubstituicaoSubdivisaoItem().getRegistro2() != null && getGradeSubstituicaoSubdivisaoItem().getEmpresaRegistro2() != null) {
                    String entidade = getGradeSubstituicaoSubdivisaoItem().getEmpresaRegistro2();
                    String registro = getGradeSubstituicaoSubdivisaoItem().getRegistro2();

                    TrabalhadorPK pk = new TrabalhadorPK(entidade, registro);
                    getGradeSubstituicaoSubdivisaoItem().setSubstituto2(trabService.getTrabalhadorByPk(pk));
                }
            }else{
                setGradeSubstituicaoSubdivisaoItem(new GradeSubstituicaoSubdivisaoItem());
            }
        }
    }
    
    // Carrega os substitutos da subdivisao nivel 3 selecionada
    public void getSubstitutosSubdivisaoItem4() {
        // Level-3 version of the item lookup: the same create-state guard, the same item-and-grade
        // key, and its own record field.
        if (!isCreateState()) {
            if(getSubdivisaoItem4() != null){
                setGradeSubstituicaoSubdivisaoItem4(service.getGradeSubstituicaoSubdivisaoItemBySubdivisaoItem(getSubdivisaoItem4().getId(), getSelectedItem().getId()));
            }
        
            // When the service returns null, an empty item record replaces it; otherwise each
            // substitute whose two keys are set is resolved.
            if (getGradeSubstituicaoSubdivisaoItem4() != null) {
                if (getGradeSubstituicaoSubdivisaoItem4().getRegistro() != null && getGradeSubstituicaoSubdivisaoItem4().getEmpresaRegistro() != null) {
                    String entidade = getGradeSubstituicaoSubdivisaoItem4().getEmpresaRegistro();
                    String registro = getGradeSubstituicaoSubdivisaoItem4().getRegistro();
                
                    TrabalhadorPK pk = new TrabalhadorPK(entidade, registro);
                    getGradeSubstituicaoSubdivisaoItem4().setSubstituto1(trabService.getTrabalhadorByPk(pk));
                }
                if (getGradeSubstituicaoSubdivisaoItem4().getRegistro2() != null && getGradeSubstituicaoSubdivisaoItem4().getEmpresaRegistro2() != null) {
                    String entidade = getGradeSubstituicaoSubdivisaoItem4().getEmpresaRegistro2();
                    String registro = getGradeSubstituicaoSubdivisaoItem4().getRegistro2();
                
                    TrabalhadorPK pk = new TrabalhadorPK(entidade, registro);
                    getGradeSubstituicaoSubdivisaoItem4().setSubstituto2(trabService.getTrabalhadorByPk(pk));
                }
            }else{
                setGradeSubstituicaoSubdivisaoItem4(new GradeSubstituicaoSubdivisaoItem());
            }
        }
    }
    
    // Carrega os substitutos da subdivisao nivel 4 selecionada
    public void getSubstitutosSubdivisaoItem5(){
        // Level-4 version: the same guard and lookup, using subdivisaoItem5 and its record.
        if (!isCreateState()) {
            if (getSubdivisaoItem5() != null) {
                setGradeSubstituicaoSubdivisaoItem5(service.getGradeSubstituicaoSubdivisaoItemBySubdivisaoItem(getSubdivisaoItem5().getId(), getSelectedItem().getId()));
            }

            if (getGradeSubstituicaoSubdivisaoItem5() != null) {
                if (getGradeSubstituicaoSubdivisaoItem5().getRegistro() != null && getGradeSubstituicaoSubdivisaoItem5().getEmpresaRegistro() != null) {
                    String entidade = getGradeSubstituicaoSubdivisaoItem5().getEmpresaRegistro();
                    String registro = getGradeSubstituicaoSubdivisaoItem5().getRegistro();

                    TrabalhadorPK pk = new TrabalhadorPK(entidade, registro);
                    getGradeSubstituicaoSubdivisaoItem5().setSubstituto1(trabService.getTrabalhadorByPk(pk));
                }
                if (getGradeSubstituicaoSubdivisaoItem5().getRegistro2() != null && getGradeSubstituicaoSubdivisaoItem5().getEmpresaRegistro2() != null) {
                    String entidade = getGradeSubstituicaoSubdivisaoItem5().getEmpresaRegistro2();
                    String registro = getGradeSubstituicaoSubdivisaoItem5().getRegistro2();

                    TrabalhadorPK pk = new TrabalhadorPK(entidade, registro);
                    getGradeSubstituicaoSubdivisaoItem5().setSubstituto2(trabService.getTrabalhadorByPk(pk));
                }
            }else{
                setGradeSubstituicaoSubdivisaoItem5(new GradeSubstituicaoSubdivisaoItem());
            }
        }
    }
    
    // Função de cancelar
    public void onCancel() {
        // Only changes state; nothing entered on the screen is written.
        setReadState();
    }
    
    // Função de gravar
    public void onSave() {
        // Saves the grade, then the records of every level that is chosen, and finally shows a
        // success message and goes to read state.
        try {    
            System.out.println(selectedItem.getTipoLegal());
            // The grade is saved before any child, so each child save below receives selectedItem
            // after the grade's own save call.
            service.saveGradeSubstituicao(selectedItem);
            // Children are saved from the deepest level up to the divisao. Each child method
            // catches its own exception and shows its own message, so one child failing does not
            // stop the others or the final success message and switch to read state.
            onSaveSubstitutosSubdivisaoItem5();
            onSaveSubstitutosSubdivisaoItem4();
            onSaveSubstitutosSubdivisaoItem();
            onSaveSubstitutosSubdivisao();
            onSaveSubstitutosDivisao();
            
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            // Reaching here means the grade save or something outside the child saves failed; the
            // read-state switch is skipped and the screen stays in edit.
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }
    
    // Grava a divisao selecionada
    public void onSaveSubstitutosDivisao(){
        // Copies the division code and company from the chosen divisao's key into the record, then
        // saves it linked to the grade. With no divisao chosen, nothing happens.
        if(getDivisao() != null){
            try{
                gradeSubstituicaoDivisao.setDivisao(getDivisao().getDivisaoPK().getCodigo());
                gradeSubstituicaoDivisao.setEmpresaDivisao(getDivisao().getDivisaoPK().getEntidade());
                service.saveGradeSubstituicaoDivisao(gradeSubstituicaoDivisao, selectedItem);
                UtilMB.getInstance().addSuccessCommitMsg();
            }catch(Exception e){
                UtilMB.getInstance().addErrorCommitMsg(e);
            }
        }
    }
    
    // Grava a subdivisao selecionada
    public void onSaveSubstitutosSubdivisao(){
        // Same as the divisao save, using the subdivisao key's code and company.
        if(getSubdivisao() != null){
            try{
                gradeSubstituicaoSubdivisao.setSubdivisao(getSubdivisao().getSubdivisaoPK().getCodigo());
                gradeSubstituicaoSubdivisao.setEmpresaSubdivisao(getSubdivisao().getSubdivisaoPK().getEntidade());
                service.saveGradeSubstituicaoSubdivisao(gradeSubstituicaoSubdivisao, selectedItem);
                UtilMB.getInstance().addSuccessCommitMsg();
            }catch(Exception e){
                UtilMB.getInstance().addErrorCommitMsg(e);
            }
        } 
    }
    
    // Grava a subdivisao nivel 2 selecionada
    public void onSaveSubstitutosSubdivisaoItem() {
        // Item records carry only the item id; the grade link is passed as the service's second
        // argument.
        if (getSubdivisaoItem() != null) {
            try {
                gradeSubstituicaoSubdivisaoItem.setSubdivisaoItemID(getSubdivisaoItem().getId());
                service.saveGradeSubstituicaoSubdivisaoItem(gradeSubstituicaoSubdivisaoItem, selectedItem);
                UtilMB.getInstance().addSuccessCommitMsg();
            } catch (Exception e) {
                UtilMB.getInstance().addErrorCommitMsg(e);
            }
        }        
    }
    
    // Grava a subdivisao nivel 3 selecionada
    public void onSaveSubstitutosSubdivisaoItem4() {
        // Level-3 item save; it has the same shape as the level-2 save, using subdivisaoItem4 and
        // its record.
        if (getSubdivisaoItem4() != null) {
            try {
                gradeSubstituicaoSubdivisaoItem4.setSubdivisaoItemID(getSubdivisaoItem4().getId());
                service.saveGradeSubstituicaoSubdivisaoItem(gradeSubstituicaoSubdivisaoItem4, selectedItem);
                UtilMB.getInstance().addSuccessCommitMsg();
            } catch (Exception e) {
                UtilMB.getInstance().addErrorCommitMsg(e);
            }
        }        
    }
    
    // Grava a subdivisao nivel 4 selecionada
    public void onSaveSubstitutosSubdivisaoItem5() {
        // Level-4 item save; onSave calls it first among the child saves.
        if (getSubdivisaoItem5() != null) {
            try {
                gradeSubstituicaoSubdivisaoItem5.setSubdivisaoItemID(getSubdivisaoItem5().getId());
                service.saveGradeSubstituicaoSubdivisaoItem(gradeSubstituicaoSubdivisaoItem5, selectedItem);
                UtilMB.getInstance().addSuccessCommitMsg();
            } catch (Exception e) {
                UtilMB.getInstance().addErrorCommitMsg(e);
            }
        }
    }
    
    // Remove as substituicoes da divisao selecionada
    public void onRemoveGradeSubstituicaoDivisao(){
        // Deletes by the held record's id. The field is reset to a new empty record only after the
        // delete succeeds; on failure the record is kept and an error message is shown.
        try{
            service.deleteGradeSubstituicaoDivisao(gradeSubstituicaoDivisao.getId());
            gradeSubstituicaoDivisao = new GradeSubstituicaoDivisao();
            UtilMB.getInstance().addSuccessDeleteMsg();            
        }catch(Exception e){
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }           
    }
    
    // Remove as substituicoes da subdivisao selecionada
    public void onRemoveGradeSubstituicaoSubdivisao(){
        // Subdivisao delete, with the same delete-then-reset order.
        try{
            service.deleteGradeSubstituicaoSubdivisao(gradeSubstituicaoSubdivisao.getId());
            gradeSubstituicaoSubdivisao = new GradeSubstituicaoSubdivisao();
            UtilMB.getInstance().addSuccessDeleteMsg();            
        }catch(Exception e){
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }    
    }
    
    // Remove as substituicoes da subdivisao nivel 2 selecionada
    public void onRemoveGradeSubstituicaoSubdivisaoItem(){
        // Level-2 item delete; the shared service method also serves levels 3 and 4 below.
        try{
            service.deleteGradeSubstituicaoSubdivisaoItem(gradeSubstituicaoSubdivisaoItem.getId());
            gradeSubstituicaoSubdivisaoItem = new GradeSubstituicaoSubdivisaoItem();
            UtilMB.getInstance().addSuccessDeleteMsg();            
        }catch(Exception e){
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }    
    }
    
    // Remove as substituicoes da subdivisao nivel 3 selecionada
    public void onRemoveGradeSubstituicaoSubdivisaoItem4(){
        // Level-3 item delete; it resets only gradeSubstituicaoSubdivisaoItem4.
        try{
            service.deleteGradeSubstituicaoSubdivisaoItem(gradeSubstituicaoSubdivisaoItem4.getId());
            gradeSubstituicaoSubdivisaoItem4 = new GradeSubstituicaoSubdivisaoItem();
            UtilMB.getInstance().addSuccessDeleteMsg();            
        }catch(Exception e){
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }    
    }
    
    // Remove as substituicoes da subdivisao nivel 4 selecionada 
    public void onRemoveGradeSubstituicaoSubdivisaoItem5(){
        // Level-4 item delete; it resets only gradeSubstituicaoSubdivisaoItem5.
        try{
            service.deleteGradeSubstituicaoSubdivisaoItem(gradeSubstituicaoSubdivisaoItem5.getId());
            gradeSubstituicaoSubdivisaoItem5 = new GradeSubstituicaoSubdivisaoItem();
            UtilMB.getInstance().addSuccessDeleteMsg();            
        }catch(Exception e){
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }    
    }
    
    
    // Funcao para alterar para o estado de visualizacao
    public void setReadState() {
        // Removes this bean's own entry, under its bean name, from the view scope, then tells the
        // grid's CRUD bean to switch to read state when the grid exists.
        ViewScopeUtils.removeAttribute("cadastroGradeSubstituicaoEditMB");
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }    

    // Funcao para saber o estado do operacao
    public boolean isCreateState() {
        // Create state means the grid's CrudState is CREATE. With no grid, the screen counts as
        // create, which also makes init skip the reload and the item-level loaders do nothing.
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrudMB().getCrudState());
        }
        return true;
    }
    
    /*** Listas para autocomplete ***/
    // Lista os locais de publicacao pelo codigo ou nome informado
    public List<LocalPublicacao> onLocalPublicacaoCompleteMethod(String str) {
        // The result is stored in the field as well as returned, so getLocalPublicacaoList shows
        // the last query.
        localPublicacaoList = publicacaoService.getLocaisPublicacoesByCodigoNome(str);
        return localPublicacaoList;
    }

    // Lista os tipos de documento legal pelo nome informado
    public List<TipoDocumentoLegal> onTipoLegalCompleteMethod(String str) {
        // Searches legal document types by the typed text and keeps the result, as the other
        // autocompletes do.
        tipoLegalList = documentoService.getTipoDocumentosLegais(str);
        return tipoLegalList;
    }

    // Lista os trabalhadores para primeiro substituto pelo registro ou nome informado
    public List<Trabalhador> onPrimeiroSubstitutoCompleteMethod(String arg) {
        // Searches within the entity selected in the session (entidadeCod) and the current status
        // filter, matching the typed text against registration or name.
        primeiroSubstitutoList = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, trabalhadorSituacao, arg);
        return primeiroSubstitutoList;
    }

    // Lista os trabalhadores para segundo substituto pelo registro ou nome informado
    public List<Trabalhador> onSegundoSubstitutoCompleteMethod(String arg) {
        // Same query as the first substitute, stored in its own list.
        segundoSubstitutoList = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, trabalhadorSituacao, arg);
        return segundoSubstitutoList;
    }
    
    /********* CARREGA OS ITENS DE SUBSTITUIÇÃO *********/
    public List<Divisao> getDivisaoList() {
        // Calls the service every time the page evaluates it; the result is not cached in a field.
        return lotacaoService.getDivisaoAll();
    }

    /**
     * Thin delegates to the service, used by the loaders below and callable from the page.
     */
    public List<Subdivisao> getSubdivisoesByDivisao(DivisaoPK pk) {
        return lotacaoService.getSubdivisoesByDivisao(pk);
    }

    public List<SubdivisaoItem> getSubdivisaoItensBySubdivisao(String id) {
        return lotacaoService.getSubdivisaoItensBySubdivisao(id);
    }

    public List<SubdivisaoItem> getSubdivisaoItensByIdPai(int id){
        return lotacaoService.getSubdivisaoItemByIdPai(id);
    }

    /**
     * Reloads the subdivisions when a divisao is chosen. With none chosen, the previous list
     * stays, and choices at deeper levels are left as they are.
     */
    public void onCarregarSubdivisaoList() {
        if(getDivisao() != null){
            setSubdivisaoList(getSubdivisoesByDivisao(getDivisao().getDivisaoPK()));
        }
    }
 
    /**
     * Loads the level-2 items of the chosen subdivisao by its code; without a choice the list is
     * left unchanged.
     */
    public void onCarregarSubdivisaoItemList() {
        if(getSubdivisao() != null){
            setSubdivisaoItemList(getSubdivisaoItensBySubdivisao(getSubdivisao().getSubdivisaoPK().getCodigo()));
        }
    }
    
    /**
     * Clears the level-3 choice before loading the children of the level-2 item, so a stale child
     * cannot stay chosen. subdivisaoItem must be non-null here, because its id is read with no
     * check.
     */
    public void onCarregarSubdivisaoItemList4() {
        setSubdivisaoItem4(null);
        setSubdivisaoItemList4(getSubdivisaoItensByIdPai(subdivisaoItem.getId()));
    }
    
    /**
     * Same for level 4: clears subdivisaoItem5, then loads the children of subdivisaoItem4, which
     * must be non-null.
     */
    public void onCarregarSubdivisaoItemList5() {
        setSubdivisaoItem5(null);
        setSubdivisaoItemList5(getSubdivisaoItensByIdPai(subdivisaoItem4.getId()));
    }
   
    
    /**
     * Fetches one item by id from the service.
     */
    public SubdivisaoItem onCarregaSubdivisaoItem(int id){
        return lotacaoService.getSubdivisaoItemById(id);
    }
    
    /**
     * Simple accessors for the loaded lists, bound to the page selectors.
     */
    public List<Subdivisao> getSubdivisaoList() {
        return subdivisaoList;
    }

    public void setSubdivisaoList(List<Subdivisao> subdivisaoList) {
        this.subdivisaoList = subdivisaoList;
    }

    public List<SubdivisaoItem> getSubdivisaoItemList() {
        return subdivisaoItemList;
    }

    public void setSubdivisaoItemList(List<SubdivisaoItem> subdivisaoItemList) {
        this.subdivisaoItemList = subdivisaoItemList;
    }
    
    public List<SubdivisaoItem> getSubdivisaoItemList4() {
        return subdivisaoItemList4;
    }

    public void setSubdivisaoItemList4(List<SubdivisaoItem> subdivisaoItemList4) {
        this.subdivisaoItemList4 = subdivisaoItemList4;
    }
    public List<SubdivisaoItem> getSubdivisaoItemList5() {
        return subdivisaoItemList5;
    }

    public void setSubdivisaoItemList5(List<SubdivisaoItem> subdivisaoItemList5) {
        this.subdivisaoItemList5 = subdivisaoItemList5;
    }


    /**
     * Accessors for the choice at each level. The onCarregar* loaders and the getSubstitutos*
     * actions read these values, and a null value skips the matching save.
     */
    public Divisao getDivisao() {
        return divisao;
    }

    public void setDivisao(Divisao divisao) {
        this.divisao = divisao;
    }

    public Subdivisao getSubdivisao() {
        return subdivisao;
    }

    public void setSubdivisao(Subdivisao subdivisao) {
        this.subdivisao = subdivisao;
    }

    public SubdivisaoItem getSubdivisaoItem() {
        return subdivisaoItem;
    }

    public void setSubdivisaoItem(SubdivisaoItem subdivisaoItem) {
        this.subdivisaoItem = subdivisaoItem;
    }
    
    public SubdivisaoItem getSubdivisaoItem4() {
        return subdivisaoItem4;
    }

    public void setSubdivisaoItem4(SubdivisaoItem subdivisaoItem4) {
        this.subdivisaoItem4 = subdivisaoItem4;
    }

    public SubdivisaoItem getSubdivisaoItem5() {
        return subdivisaoItem5;
    }

    public void setSubdivisaoItem5(SubdivisaoItem subdivisaoItem5) {
        this.subdivisaoItem5 = subdivisaoItem5;
    }

    
    /**
     * Converters returned to the page; each getter returns the same field instance.
     */
    public DivisaoConverter getDivisaoConverter() {
        return divisaoConverter;
    }

    public SubdivisaoConverter getSubdivisaoConverter() {
        return subdivisaoConverter;
    }

    public SubdivisaoItemConverter getSubdivisaoItemConverter() {
        return subdivisaoItemConverter;
    }

    /*** Geters and Seters ***/
    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    /**
     * The grade that every child save is linked to and that the item-level lookups key on.
     */
    public GradeSubstituicao getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(GradeSubstituicao selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Status filter applied to both substitute searches.
     */
    public String getTrabalhadorSituacao() {
        return trabalhadorSituacao;
    }

    public void setTrabalhadorSituacao(String trabalhadorSituacao) {
        this.trabalhadorSituacao = trabalhadorSituacao;
    }

    public List<LocalPublicacao> getLocalPublicacaoList() {
        return localPublicacaoList;
    }

    public List<TipoDocumentoLegal> getTipoLegalList() {
        return tipoLegalList;
    }

    public LocalPublicacaoConverter getLocalPublicacaoConverter() {
        return localPublicacaoConverter;
    }

    public List<Trabalhador> getPrimeiroSubstitutoList() {
        return primeiroSubstitutoList;
    }

    public List<Trabalhador> getSegundoSubstitutoList() {
        return segundoSubstitutoList;
    }

    /**
     * Level records read and written by the page; the getSubstitutos* actions, the deletes and
     * these setters replace them.
     */
    public GradeSubstituicaoDivisao getGradeSubstituicaoDivisao() {
        return gradeSubstituicaoDivisao;
    }

    public void setGradeSubstituicaoDivisao(GradeSubstituicaoDivisao gradeSubstituicaoDivisao) {
        this.gradeSubstituicaoDivisao = gradeSubstituicaoDivisao;
    }

    public GradeSubstituicaoSubdivisao getGradeSubstituicaoSubdivisao() {
        return gradeSubstituicaoSubdivisao;
    }

    public void setGradeSubstituicaoSubdivisao(GradeSubstituicaoSubdivisao gradeSubstituicaoSubdivisao) {
        this.gradeSubstituicaoSubdivisao = gradeSubstituicaoSubdivisao;
    }

    public GradeSubstituicaoSubdivisaoItem getGradeSubstituicaoSubdivisaoItem() {
        return gradeSubstituicaoSubdivisaoItem;
    }

    public void setGradeSubstituicaoSubdivisaoItem(GradeSubstituicaoSubdivisaoItem gradeSubstituicaoSubdivisaoItem) {
        this.gradeSubstituicaoSubdivisaoItem = gradeSubstituicaoSubdivisaoItem;
    }
    
    public GradeSubstituicaoSubdivisaoItem getGradeSubstituicaoSubdivisaoItem4() {
        return gradeSubstituicaoSubdivisaoItem4;
    }

    public void setGradeSubstituicaoSubdivisaoItem4(GradeSubstituicaoSubdivisaoItem gradeSubstituicaoSubdivisaoItem4) {
        this.gradeSubstituicaoSubdivisaoItem4 = gradeSubstituicaoSubdivisaoItem4;
    }

    public GradeSubstituicaoSubdivisaoItem getGradeSubstituicaoSubdivisaoItem5() {
        return gradeSubstituicaoSubdivisaoItem5;
    }

    public void setGradeSubstituicaoSubdivisaoItem5(GradeSubstituicaoSubdivisaoItem gradeSubstituicaoSubdivisaoItem5) {
        this.gradeSubstituicaoSubdivisaoItem5 = gradeSubstituicaoSubdivisaoItem5;
    }

    /**
     * Converter for the substitute worker components, reused across requests of the view.
     */
    public TrabalhadorConverter getTrabConverter() {
        return trabConverter;
    }

    /**
     * Converter for the legal document type component.
     */
    public TipoDocumentoConverter getDocConverter() {
        return docConverter;
    }
}
