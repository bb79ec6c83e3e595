/*
 * Defines and runs a filter screen whose query returns worker rows as JPA tuples. buildParameters
 * registers five visible filter fields (event, value, percentage, quantity, situation) and many
 * hidden ones, then seeds a PrimeFaces dual list with the hidden fields on the source side and the
 * visible ones on the target side. The user moves fields between the sides and commits with
 * onSaveDualListModel or discards with onCancelDualListModel. onFiltrar and onFiltrarAll pass the
 * shared filterService and filterEntity to FilterControllerUtils and keep the result in lazyList
 * or list. Only the constructor that takes a FilterService builds filterEntity, so every method
 * that reads it depends on that constructor having been used.
 */
package br.com.zalleto.sip.jsf.filtercontrollers;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerUtils;
import br.com.zalleto.filter.controller.FilterModelBuilder;
import br.com.zalleto.filter.controller.FilterModelBuilder.ModelType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.model.FilterModelSelect;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.filter.utils.FilterEntityBuilder;
import br.com.zalleto.sip.persistence.entity.BooleanSip;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.CategoriaSefip;
import br.com.zalleto.sip.persistence.entity.Concurso;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.EstadoCivil;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoFixoParametro;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Nacionalidade;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.SefipTipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.Sindicato;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TipoAdmissao;
import br.com.zalleto.sip.persistence.entity.TipoPonto;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.persistence.Tuple;

import org.primefaces.model.DualListModel;
import org.primefaces.model.LazyDataModel;

@ManagedBean
@ViewScoped
public class FilterControllerEventoFixoColetivo implements FilterController<Tuple> {

    private static final long serialVersionUID = 1L;

    /**
     * Picker state: the source side holds hidden fields and the target side holds visible ones. It
     * is a separate list pair from filterEntity, so edits here change nothing in the filter until
     * onSaveDualListModel copies them back.
     */
    private DualListModel<FilterModel> dualListModel;
    /**
     * Paged result set by onFiltrar; onLimpar sets it back to null.
     */
    private LazyDataModel<Tuple> lazyList;
    /**
     * Full, unpaged result set by onFiltrarAll. onLimpar does not reset it, so it keeps the last
     * loaded rows.
     */
    private List<Tuple> list;
    /**
     * Holds the main query, every filter field and the default parameters. Filtering, autocomplete
     * and the dual-list methods all share it.
     */
    private FilterEntity filterEntity;
    private FilterService filterService;

    /**
     * Builds the complete filter definition at once, so filterEntity and dualListModel are ready
     * as soon as this constructor returns.
     */
    public FilterControllerEventoFixoColetivo(FilterService filterService) {
        this.filterService = filterService;
        buildParameters();
    }

    /**
     * This constructor does not call buildParameters, so filterEntity, dualListModel and
     * filterService all stay null.
     */
    public FilterControllerEventoFixoColetivo() {
    }

    /**
     * Registers each filter field on filterEntity. Fields added with addFilterModel start out
     * visible, and fields added with addFilterHiddenModel start out hidden. The dual list is
     * created last, after every add, so both of its sides start with the full sets.
     */
    private void buildParameters() {
        // The query type is Tuple, which matches the FilterController<Tuple> type this class
        // implements and the Tuple element type of lazyList and list.
        filterEntity = new FilterEntityBuilder().queryType(Tuple.class).build();
        filterEntity.setAutoFilter(true);
        // The main query comes from a constant on EventoFixoParametro. The filter fields below
        // supply conditions and parameters for it.
        filterEntity.setQuery(EventoFixoParametro.COLETIVO_CONSULTA_TRABALHADORES);
        FilterModel model;

        // The event lookup matches the typed text anywhere inside the event's code joined to its
        // name, ignoring case, and only within the current entity code. For example, code 12 and
        // name "Salario" give "12Salario", so typing "2sal" finds it.
        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Evento")
                .name("EVENTO")
                .type(Evento.class)
                .query("SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome")
                .build();
        filterEntity.addFilterModel(model);

        // VALOR, PERC and QTDE are plain numeric inputs converted to Double. They have no query of
        // their own.
        model = new FilterModelBuilder()
                .inputType(FilterInputType.NUMBER)
                .label("Valor")
                .name("VALOR")
                .type(Double.class)
                .build();
        filterEntity.addFilterModel(model);

        model = new FilterModelBuilder()
                .inputType(FilterInputType.NUMBER)
                .label("Porcentagem")
                .name("PERC")
                .type(Double.class)
                .build();
        filterEntity.addFilterModel(model);

        model = new FilterModelBuilder()
                .inputType(FilterInputType.NUMBER)
                .label("Quantidade")
                .name("QTDE")
                .type(Double.class)
                .build();
        filterEntity.addFilterModel(model);

        // SITUACAO is the only visible field with a preset value, NORMAL. Its menu items come from
        // every TrabalhadorSituacao constant, keyed by "codigo" and labelled by "descricao".
        model = new FilterModelBuilder(ModelType.ENUM)
                .inputType(FilterInputType.SELECT_ONE_MENU)
                .label("Situação")
                .enumClass(TrabalhadorSituacao.class)
                .enumId("codigo")
                .itemLabel("descricao")
                .type(TrabalhadorSituacao.class)
                .values(Arrays.asList(TrabalhadorSituacao.values()))
                .value(TrabalhadorSituacao.NORMAL)
                .name("SITUACAO")
                .build();
        filterEntity.addFilterModel(model);

        // The worker lookup lowercases the name and the typed text. It matches the text anywhere
        // in registration number, record number and lowercased name joined together. It only
        // offers workers whose situacao is '1' in the current entity, whatever the SITUACAO field
        // holds.
        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Trabalhador")
                .name("REGISTRO")
                .type(Trabalhador.class)
                .query("SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
                .build();
        // From here on, every field is added as hidden and shows up only after the user moves it
        // to the target side of the dual list.
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder()
                .inputType(FilterInputType.NUMBER)
                .label("Contrato")
                .name("CONTRATO")
                .type(Short.class)
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder()
                .inputType(FilterInputType.CALENDAR)
                .label("Dt. Admissão")
                .name("DTADMISSAO")
                .type(Date.class)
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder()
                .inputType(FilterInputType.NUMBER)
                .label("Matricula")
                .name("MATRICULA")
                .type(Integer.class)
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder()
                .inputType(FilterInputType.CALENDAR)
                .label("Dt. Nascimento")
                .name("DTNASCIMENTO")
                .type(Date.class)
                .build();
        filterEntity.addFilterHiddenModel(model);

        // The enum supplies the menu items, but the field type is Character, so the selected
        // "codigo" is handled as a Character value.
        model = new FilterModelBuilder(ModelType.ENUM)
                .inputType(FilterInputType.SELECT_ONE_MENU)
                .label("Estado Civil")
                .name("ESTADOCIVIL")
                .enumId("codigo")
                .itemLabel("nome")
                .enumClass(EstadoCivil.class).type(Character.class).values(Arrays.asList(EstadoCivil.values()))
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.ENUM)
                .inputType(FilterInputType.SELECT_ONE_MENU)
                .label("Tipo Salário")
                .name("TIPOSAL")
                .enumId("codigo")
                .itemLabel("descricao")
                .enumClass(TrabalhadorTipoSalario.class)
                .type(String.class)
                .build();
        filterEntity.addFilterHiddenModel(model);

        // Nationality, education, union and SEFIP category lookups have no :entidadeCodigo
        // condition. They search across all entities, unlike the lookups scoped by entity code.
        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Nacionaliade")
                .query("SELECT n FROM Nacionalidade n WHERE UPPER(n.nome) LIKE UPPER('%'||:param||'%') ORDER BY n.nome")
                .type(Nacionalidade.class)
                .name("NACIONALIDADE")
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.ENUM)
                .inputType(FilterInputType.SELECT_ONE_MENU)
                .label("Tipo Admissão")
                .name("TIPOADMISSAO")
                .enumId("codigo")
                .itemLabel("descricao")
                .enumClass(TipoAdmissao.class)
                .type(String.class)
                .build();
        filterEntity.addFilterHiddenModel(model);

        // The radio offers the BooleanSip constants, and enumId "booleanValue" turns the chosen
        // item into the Boolean this field is typed as. CESTABASICA below works the same way.
        model = new FilterModelBuilder(ModelType.ENUM)
                .inputType(FilterInputType.SELECT_ONE_RADIO)
                .label("FGTS Optante")
                .name("FGTSOPTANTE")
                .type(Boolean.class)
                .enumClass(BooleanSip.class)
                .enumId("booleanValue")
                .itemLabel("label")
                .values(Arrays.asList(BooleanSip.values()))
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder()
                .inputType(FilterInputType.TEXT)
                .label("Processo")
                .name("PROCESSO")
                .type(String.class)
                .build();
        filterEntity.addFilterHiddenModel(model);

        // TIPOPONTO keys its items by "id" instead of "codigo", and its value type is Character.
        model = new FilterModelBuilder(ModelType.ENUM)
                .inputType(FilterInputType.SELECT_ONE_MENU)
                .label("Tipo Ponto")
                .name("TIPOPONTO")
                .enumId("id")
                .itemLabel("label")
                .enumClass(TipoPonto.class)
                .values(Arrays.asList(TipoPonto.values()))
                .type(Character.class)
                .build();
        filterEntity.addFilterHiddenModel(model);

        // The DEPDESPESA field looks up Unidade records and limits them through
        // responsavelEntidade rather than a composite key column.
        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Unidade")
                .query("SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo")
                .type(Unidade.class)
                .name("DEPDESPESA")
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Divisão")
                .query("SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo")
                .type(Divisao.class)
                .name("DIVISAO")
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Subdivisão")
                .query("SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo")
                .type(Subdivisao.class)
                .name("SUBDIVISAO")
                .build();
        filterEntity.addFilterHiddenModel(model);

        // Unlike the division and subdivision lookups, this one applies no UPPER, so the typed
        // text must match the case of the stored code and name.
        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Vínculo")
                .query("SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo")
                .type(Vinculo.class)
                .name("VINCULO")
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Categoria Funcional")
                .query("SELECT c FROM CategoriaFuncional c where UPPER(c.nome) LIKE UPPER('%'||:param||'%') AND c.categoriaFuncionalPK.entidade = :entidadeCodigo ORDER BY c.nome")
                .type(CategoriaFuncional.class)
                .name("CATFUNCIONAL")
                .build();
        filterEntity.addFilterHiddenModel(model);

        // CARGOATUAL and CARGOINICIAL use the same query and type. Only their names and labels
        // tell them apart, so each keeps its own selected value.
        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Cargo Atual")
                .query("SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome")
                .type(Cargo.class)
                .name("CARGOATUAL")
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Cargo Inicial")
                .query("SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome")
                .type(Cargo.class)
                .name("CARGOINICIAL")
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Local de Trabalho")
                .query("SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo")
                .type(LocalTrabalho.class)
                .name("LOCAL_TRABALHO")
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Instruçâo")
                .query("SELECT i FROM Instrucao i WHERE UPPER(i.nome) LIKE UPPER('%'||:param||'%') ORDER BY i.nome")
                .type(Instrucao.class)
                .name("INSTRUCAO")
                .build();
        filterEntity.addFilterHiddenModel(model);

        // The work-schedule lookup accepts either of two matches: the text anywhere in code joined
        // to name, or "#" followed by the start of the nickname. For example, nickname "NOTURNO"
        // becomes "#NOTURNO", so typing "#NOT" matches. Both matches are case-sensitive.
        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Jornada")
                .query("SELECT j FROM Jornada j where (concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', :param, '%') or concat('#', j.apelido) LIKE concat(:param, '%')) AND j.jornadaPK.entidade = :entidadeCodigo")
                .type(Jornada.class)
                .name("JORNADA")
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Sindicato")
                .query("SELECT s FROM Sindicato s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') ORDER BY s.nome")
                .type(Sindicato.class)
                .name("SINDICATO")
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Categoria Sefip")
                .query("SELECT c FROM CategoriaSefip c WHERE UPPER(c.nome) LIKE UPPER('%'||:param||'%') ORDER BY c.nome")
                .type(CategoriaSefip.class)
                .name("CATSEFIP")
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.ENUM)
                .inputType(FilterInputType.SELECT_ONE_MENU)
                .label("Tipo Ocorrência Sefip")
                .name("SEFIPTPOCORR")
                .enumId("codigo")
                .itemLabel("descricao")
                .enumClass(SefipTipoOcorrencia.class)
                .type(String.class)
                .build();
        filterEntity.addFilterHiddenModel(model);

        // Concurso stores the entity code in a plain entidadeCodigo column, so the condition
        // compares that column directly.
        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Concurso")
                .query("SELECT c FROM Concurso c WHERE UPPER(c.descricao) LIKE UPPER('%'||:param||'%') AND c.entidadeCodigo = :entidadeCodigo ORDER BY c.descricao")
                .type(Concurso.class)
                .name("CONCURSO")
                .build();
        filterEntity.addFilterHiddenModel(model);

        // No enumId is given and the field is typed as Sexo itself, so the selected constant is
        // used as the value.
        model = new FilterModelBuilder(ModelType.ENUM)
                .inputType(FilterInputType.SELECT_ONE_RADIO)
                .label("Sexo")
                .enumClass(Sexo.class)
                .itemLabel("label")
                .type(Sexo.class)
                .name("SEXO")
                .values(Arrays.asList(Sexo.values()))
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.ENUM)
                .inputType(FilterInputType.SELECT_ONE_RADIO)
                .label("Cesta Básica")
                .type(Boolean.class)
                .name("CESTABASICA")
                .enumClass(BooleanSip.class)
                .enumId("booleanValue")
                .itemLabel("label")
                .values(Arrays.asList(BooleanSip.values()))
                .build();
        filterEntity.addFilterHiddenModel(model);

        // REFSALATUAL and REFSALINICIAL share one query and differ only by name and label, like
        // the two Cargo fields.
        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Salário Atual")
                .query("SELECT s FROM Salario s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo ORDER BY s.nome")
                .type(Salario.class)
                .name("REFSALATUAL")
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder(ModelType.SELECT)
                .inputType(FilterInputType.AUTO_COMPLETE)
                .label("Salário Inicial")
                .query("SELECT s FROM Salario s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo ORDER BY s.nome")
                .type(Salario.class)
                .name("REFSALINICIAL")
                .build();
        filterEntity.addFilterHiddenModel(model);

        // The salary amounts are BigDecimal numeric inputs, separate from the Salario reference
        // lookups above.
        model = new FilterModelBuilder()
                .inputType(FilterInputType.NUMBER)
                .label("Valor Salário Atual")
                .name("REFSALATUAL_VALOR")
                .type(BigDecimal.class)
                .build();
        filterEntity.addFilterHiddenModel(model);

        model = new FilterModelBuilder()
                .inputType(FilterInputType.NUMBER)
                .label("Valor Salário Inicial")
                .name("REFSALINICIAL_VALOR")
                .type(BigDecimal.class)
                .build();
        filterEntity.addFilterHiddenModel(model);

        // Source = hidden fields, target = visible fields. onCancelDualListModel rebuilds it with
        // the same order of arguments.
        dualListModel = new DualListModel<>(filterEntity.getHiddenModels(), filterEntity.getModels());
    }

    /**
     * Drops the paged result so no rows remain from the last search, and resets the values of the
     * visible fields only. Hidden fields and list are left as they are.
     */
    @Override
    public void onLimpar() {
        lazyList = null;
        FilterControllerUtils.onLimpar(filterEntity.getModels());
    }

    /**
     * Each call replaces lazyList with a new lazy model built from the current state of
     * filterEntity, so values changed since the last call take effect.
     */
    @Override
    public void onFiltrar() {
        lazyList = FilterControllerUtils.loadLayzList(filterService, filterEntity);
    }

    /**
     * Loads every matching row at once into list instead of a paged model. lazyList is left
     * unchanged.
     */
    @Override
    public void onFiltrarAll() {
        list = FilterControllerUtils.loadList(filterService, filterEntity);
    }

    @Override
    public FilterModel getModelByName(String modelName) {
        return null;
    }

    @Override
    public void setFilterModelValue(String key, Object value) {

    }

    public void setFilterModelDateValue(String key, Date date) {

    }

    /**
     * Supplies autocomplete suggestions for a SELECT model using the typed text and that model's
     * query, bound to the selected body (:entidadeCodigo) also before the first Filtrar.
     */
    public List<?> onFilterEntityListener(FilterModelSelect model, String value) {
        // Session values are bound into filterEntity before the suggestion query runs, so
        // :entidadeCodigo already has a value even if no search has been done yet.
        FilterControllerUtils.bindSessionParams(filterEntity);
        // An empty component list means the default parameters are recomputed only from the
        // visible fields and the defaults already stored.
        loadDefaultParams(new ArrayList<>());
        return FilterControllerUtils.onFilterEntityListener(model, value, filterService);
    }

    /**
     * Only visible fields get their select items loaded. A hidden field moved into view gets its
     * items only if this method is called again.
     */
    public void loadSelectItens() {
        FilterControllerUtils.loadSelectItens(filterEntity.getModels(), filterService);
    }

    /**
     * Replaces the stored default parameters with the result of merging the given components, the
     * visible fields and the previous defaults.
     */
    public void loadDefaultParams(List<UIComponent> components) {
        filterEntity.setDefaultParams(FilterControllerUtils.getDefaultParams(components, filterEntity.getModels(), filterEntity.getDefaultParams()));
    }

    public void setFilterModelCondition(String key, FilterCondition condition) {

    }

    @Override
    public LazyDataModel<Tuple> getLazyList() {
        return lazyList;
    }

    @Override
    public List<Tuple> getList() {
        return list;
    }

    @Override
    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    @Override
    public String toStringToLog() {
        return null;
    }

    /**
     * Commits the picker. The source list becomes the hidden fields and the target list becomes
     * the visible fields, so later onFiltrar, onLimpar and loadSelectItens calls work on the new
     * visible set.
     */
    public void onSaveDualListModel() {
        filterEntity.setHiddenModels(dualListModel.getSource());
        filterEntity.setModels(dualListModel.getTarget());
    }

    /**
     * Discards unsaved moves by rebuilding the picker from the lists still held by filterEntity.
     */
    public void onCancelDualListModel() {
        dualListModel = new DualListModel<>(filterEntity.getHiddenModels(), filterEntity.getModels());
    }

    public String convertUpdateFields(String updateFields) {
        return updateFields;
    }

    public DualListModel<FilterModel> getDualListModel() {
        return dualListModel;
    }

    /**
     * The PrimeFaces picker reads this model through the getter and writes the user's edits back
     * through this setter.
     */
    public void setDualListModel(DualListModel<FilterModel> dualListModel) {
        this.dualListModel = dualListModel;
    }

    /**
     * Turns this instance's hash code into text. A hash of 12345 gives "12345", and a negative
     * hash of -12345 keeps its sign as "-12345".
     */
    public String getGeneratedId() {
        return Integer.toString(this.hashCode());
    }
}
