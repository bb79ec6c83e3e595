/*
 * Defines one row of a signature report, listing employees with their net pay and organizational
 * placement for a single payroll reference. The class annotations give the filter framework two
 * things: the JPQL in QUERY and the list of user-selectable filters whose ids match the $P
 * placeholders in that query. The query builds each row directly through the constructor, so rows
 * are immutable and carry only what the SELECT NEW projects. Callers must bind entidadeCodigo,
 * ano, mes and tipoReferencia, which no filter parameter supplies.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.util.Date;

/**
 * The filter configuration points at QUERY, so the $P placeholders at its end are what these
 * parameter ids attach to; renaming an id here without renaming it in QUERY breaks that link.
 */
@FilterConfigType(query = RelacaoAssinaturasVo.QUERY)
@FilterConfigParameters({
// Each id below must equal the first bracketed name of a $P placeholder in QUERY. The
// AUTO_COMPLETE entries run their own lookup queries bound with :param and :entidadeCodigo. The
// worker lookup offers only workers whose situacao is '1', and the unit lookup offers only units
// whose ano is the current year, so other records cannot be picked from those menus.
@FilterConfigParameter(id = "registro", label = "Registro", fieldClass = String.class),
@FilterConfigParameter(id = "matricula", label = "Matricula", fieldClass = Integer.class, inputType = FilterInputType.NUMBER),
@FilterConfigParameter(id = "contrato", label = "Contrato", fieldClass = Short.class, inputType = FilterInputType.DECIMAL),
@FilterConfigParameter(id = "trabalhadorNome", label = "Nome", fieldClass = Trabalhador.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo"),
@FilterConfigParameter(id = "dataAdmissao", label = "Dt. Admissão", fieldClass = Date.class, inputType = FilterInputType.CALENDAR),
@FilterConfigParameter(id = "dataDemissao", label = "Dt. Demissão", fieldClass = Date.class, inputType = FilterInputType.CALENDAR),
@FilterConfigParameter(id = "situacao", label = "Situação", fieldClass = String.class, inputType = FilterInputType.SELECT_ONE_MENU, enumClass = TrabalhadorSituacao.class, enumId = "codigo", enumLabel = "descricao"),
@FilterConfigParameter(id = "cargoCodigo", label = "Cargo Código", fieldClass = String.class),
@FilterConfigParameter(id = "cargoNome", label = "Cargo Nome", fieldClass = Cargo.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
@FilterConfigParameter(id = "divisaoCodigo", label = "Divisão Código", fieldClass = String.class),
@FilterConfigParameter(id = "divisaoNome", label = "Divisão Nome", fieldClass = Divisao.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
@FilterConfigParameter(id = "subdivisaoCodigo", label = "Subdivisão Código", fieldClass = String.class),
@FilterConfigParameter(id = "subdivisaoNome", label = "Subdivisão Nome", fieldClass = Subdivisao.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
@FilterConfigParameter(id = "unidadeCodigo", label = "Unidade Código", fieldClass = Integer.class, inputType = FilterInputType.NUMBER),
@FilterConfigParameter(id = "unidadeNome", label = "Unidade Nome", fieldClass = Unidade.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"),
@FilterConfigParameter(id = "localTrabalhoCodigo", label = "Local Trabalho Código", fieldClass = String.class),
@FilterConfigParameter(id = "localTrabalhoNome", label = "Local Trabalho Nome", fieldClass = LocalTrabalho.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
@FilterConfigParameter(id = "vinculoCodigo", label = "Vínculo Código", fieldClass = String.class),
@FilterConfigParameter(id = "vinculoNome", label = "Vínculo Nome", fieldClass = Vinculo.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
@FilterConfigParameter(id = "cestaBasica", label = "Cesta Básica", fieldClass = Boolean.class, inputType = FilterInputType.SELECT_ONE_MENU_BOOLEAN),
@FilterConfigParameter(id = "liquido", label = "Líquido", fieldClass = Double.class, inputType = FilterInputType.NUMBER)})
public class RelacaoAssinaturasVo {

    // The query starts from Referencia and LEFT JOINs its bases and each base's worker, unit,
    // division, subdivision and work place, so a base with a missing association still yields a
    // row with nulls in those columns. COALESCE turns a null net value into 0.0, so a row whose
    // base has no liquido reports zero. The twelve SELECT NEW arguments must match the
    // constructor's parameters in order and type. The code filters test the worker's own current
    // record (for example t.divisao), while the name filters compare the entity on the base row
    // (b.divisao), so the two kinds of filter can select different rows when those differ.
    public static final String QUERY =
            "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAssinaturasVo( \n"
            + "t.matricula, t.contrato, t.nome, COALESCE(b.liquido, 0.0), b.divisaoCodigo, d.nome, \n"
            + "b.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, b.localTrabalhoCodigo, l.nome) FROM Referencia r \n"
            + "LEFT JOIN r.basesList b \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN b.divisao d \n"
            + "LEFT JOIN b.subdivisao s \n"
            + "LEFT JOIN b.localTrabalho l \n"
            + "WHERE r.entidadeCodigo = :entidadeCodigo AND r.ano = :ano AND r.mesCodigo = :mes AND r.tipo = :tipoReferencia \n"
            + " AND \n"
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[trabalhadorNome],[t],[:trabalhadorNome]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} AND $P{[situacao],[t.situacao],[:situacao]} AND "
            + "$P{[cargoCodigo],[t.cargoAtual.cargoPK.codigo],[:cargoCodigo]} AND $P{[cargoNome],[b.cargo],[:cargoNome]} AND "
            + "$P{[divisaoCodigo],[t.divisao.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[b.divisao],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[t.subdivisao.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[b.subdivisao],[:subdivisaoNome]} AND "
            + "$P{[unidadeCodigo],[t.unidade.codigo],[:unidadeCodigo]} AND $P{[unidadeNome],[b.unidade],[:unidadeNome]} AND "
            + "$P{[localTrabalhoCodigo],[t.localTrabalho.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[localTrabalhoNome],[b.localTrabalho],[:localTrabalhoNome]} AND "
            + "$P{[vinculoCodigo],[t.vinculo.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[vinculoNome],[b.vinculo],[:vinculoNome]} AND "
            + "$P{[cestaBasica],[t.cestabasica],[:cestaBasica]} AND $P{[liquido],[b.liquido],[:liquido]} ";
    // Fields are filled only by the constructor and never change afterwards; each holds one
    // projected column from QUERY.
    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    // When built by QUERY this is 0.0 rather than null, because of the COALESCE in the projection.
    private final Double liquido;
    private final String divisaoCodigo;
    private final String divisaoNome;
    private final String subdivisaoCodigo;
    private final String subdivisaoNome;
    // Filled from u.departamentoDespesa of the base's unit, not from a code column, so it is null
    // when the base has no unit.
    private final String departamentoDespesa;
    private final String unidadeNome;
    private final String localTrabalhoCodigo;
    private final String localTrabalhoNome;

    // The argument order is fixed by the SELECT NEW list in QUERY: matricula, contrato, nome,
    // liquido, division code and name, subdivision code and name, departamentoDespesa, unit name,
    // then work place code and name. Reordering or retyping a parameter here without changing
    // QUERY makes the constructor expression fail to resolve. No argument is checked, so any
    // column left empty by a LEFT JOIN arrives as null.
    public RelacaoAssinaturasVo(Integer matricula, Short contrato, String nome, Double liquido, String divisaoCodigo,
                                String divisaoNome, String subdivisaoCodigo, String subdivisaoNome,
                                String departamentoDespesa, String unidadeNome, String localTrabalhoCodigo,
                                String localTrabalhoNome) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.liquido = liquido;
        this.divisaoCodigo = divisaoCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.subdivisaoNome = subdivisaoNome;
        this.departamentoDespesa = departamentoDespesa;
        this.unidadeNome = unidadeNome;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.localTrabalhoNome = localTrabalhoNome;
    }

    // Returns the net value as projected, which is zero instead of null for rows produced by
    // QUERY.
    public Double getLiquido() {
        return liquido;
    }

    // Comes from t.matricula and is null when the base row has no linked worker.
    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNome() {
        return nome;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getDivisaoNome() {
        return divisaoNome;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getSubdivisaoNome() {
        return subdivisaoNome;
    }

    // Read from the unit joined through the base, so it can differ from the unit on the worker's
    // own record.
    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getUnidadeNome() {
        return unidadeNome;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    // Read from the work place joined on the base row, the same association that the
    // localTrabalhoNome filter compares against.
    public String getLocalTrabalhoNome() {
        return localTrabalhoNome;
    }
}
