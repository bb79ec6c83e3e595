/*
 * Holds one worker row for a monthly comparison of payroll receipts, built by the JPQL constructor
 * expression in FIND_TRABALHADOR, while the class annotations declare the filter inputs that
 * narrow that query. The query walks from a Referencia through its movimentos and bases to the
 * worker and to his event, cargo and organisational units, and it always restricts the rows to one
 * entity, year and month. Seven fields are final and set only through the constructor.
 * comparativosDetalhes is the one mutable field, and since the query never fills it, it stays null
 * until setComparativosDetalhes is called.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.util.Date;
import java.util.List;

/**
 * Each FilterConfigParameter id must match the first name of a $P{...} placeholder in
 * FIND_TRABALHADOR, or that filter never reaches the query.
 */
@FilterConfigType(query = ComparativoMensalReciboVO.FIND_TRABALHADOR)
@FilterConfigParameters(value = {
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matricula", inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = Trabalhador.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.AUTO_COMPLETE, order = 5,
            query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Divisao.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = TrabalhadorSituacao.class, id = "situacao", label = "Situação", enumClass = TrabalhadorSituacao.class, enumId = "codigo", enumLabel = "descricao"),
    @FilterConfigParameter(fieldClass = TrabalhadorTipoSalario.class, id = "tipoSalario", label = "Tipo Ref. Sal. Atual", enumClass = TrabalhadorTipoSalario.class, enumId = "codigo", enumLabel = "descricao"),
    @FilterConfigParameter(fieldClass = Date.class, id = "datadesligamento", label = "Desligamento", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Admissão", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Unidade.class, id = "departamentoDespesa", label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"),
    @FilterConfigParameter(fieldClass = Vinculo.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = CategoriaFuncional.class, id = "categoriaFuncionalCodigo", label = "Categoria Funcional", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT c FROM CategoriaFuncional c where UPPER(c.nome) LIKE UPPER('%'||:param||'%') AND c.categoriaFuncionalPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(fieldClass = Salario.class, id = "salarioNome", label = "Nome Ref. Salarial", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT s FROM Salario s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo ORDER BY s.nome"),
    @FilterConfigParameter(fieldClass = Cargo.class, id = "cargoCodigo", label = "Cargo", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(fieldClass = Evento.class, id = "eventoCodigo", label = "Evento", order = 4, inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome"),
    @FilterConfigParameter(fieldClass = Double.class, id = "valorAtual", label = "Valor Atual", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Double.class, id = "valorAnterior", label = "Valor Anterior", inputType = FilterInputType.NUMBER)})
public class ComparativoMensalReciboVO {

    // Neither selected by FIND_TRABALHADOR nor set by the constructor, so every freshly built
    // instance has null here until the setter runs.
    private List<ComparativoMensalReciboDetalhesVO> comparativosDetalhes;
    // Taken from the worker's primary key (t.trabalhadorPK.registro) and kept as a String, unlike
    // the numeric matricula and contrato.
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    // Holds the worker's name text (t.nome); the nomeTrabalhador filter with the same id instead
    // matches the whole Trabalhador entity t, not this text.
    private final String nomeTrabalhador;
    // Admission date as stored on the worker; the dataAdmissao filter tests this same column,
    // t.dataAdmissao.
    private final Date dataAdmissao;
    // Comes from the bases row (b.cargoCodigo), not from the joined Cargo, so it can hold a code
    // while cargoNome is null when the LEFT JOIN to b.cargo finds no match.
    private final String cargoCodigo;
    private final String cargoNome;

    // Parameter order and types must match the SELECT NEW list in FIND_TRABALHADOR (registro,
    // matricula, contrato, nome, dataAdmissao, b.cargoCodigo, c.nome), because JPQL picks the
    // constructor by position and type. Reordering either side makes the query fail to resolve, or
    // silently swaps values of the same type, such as cargoCodigo and cargoNome.
    public ComparativoMensalReciboVO(String registro, Integer matricula, Short contrato, String nomeTrabalhador, Date dataAdmissao, String cargoCodigo, String cargoNome) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.dataAdmissao = dataAdmissao;
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
    }

    // Returns the stored reference itself, so a caller that adds to this list changes this
    // object's details; the result is null if no list was ever set.
    public List<ComparativoMensalReciboDetalhesVO> getComparativosDetalhes() {
        return comparativosDetalhes;
    }

    // Stores the given list without copying it; null is accepted and is later returned by the
    // getter.
    public void setComparativosDetalhes(List<ComparativoMensalReciboDetalhesVO> comparativosDetalhes) {
        this.comparativosDetalhes = comparativosDetalhes;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getCargoNome() {
        return cargoNome;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    // Returns the stored Date itself, and Date is mutable, so a caller that changes it alters this
    // row.
    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    // The conditions on :entidadeCodigo, :ano, :mes and r.tipo = '1' always apply. Each
    // $P{[id],[path],[:param]} placeholder names a filter id, the query path it tests and a named
    // parameter, and because the placeholders are joined by AND, whatever replaces them must be a
    // boolean expression. Entity filters such as divisaoCodigo point at a join alias (d, c, e) and
    // compare whole entities, while scalar filters point at a field. DISTINCT spans all seven
    // selected values, so a worker with three movimentos under one cargo gives one row, and a
    // worker under two cargos gives two.
    public static final String FIND_TRABALHADOR
            = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.ComparativoMensalReciboVO( \n"
            + " t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, t.dataAdmissao, b.cargoCodigo, c.nome) \n"
            + "FROM Referencia r \n"
            + "LEFT JOIN r.movimentoList m \n"
            + "LEFT JOIN m.bases b \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN m.evento e \n"
            + "LEFT JOIN b.divisao d \n"
            + "LEFT JOIN b.subdivisao s \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN b.vinculo v \n"
            + "LEFT JOIN b.localTrabalho l \n"
            + "LEFT JOIN b.categoriaFuncional f \n"
            + "LEFT JOIN b.salario rs \n"
            + "LEFT JOIN b.cargo c \n"
            + "WHERE r.entidadeCodigo = :entidadeCodigo AND r.ano = :ano AND r.mesCodigo = :mes \n"
            + "AND r.tipo = '1' AND \n"
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND "
            + "$P{[salarioNome],[rs],[:salarioNome]} AND "
            + "$P{[divisaoCodigo],[d],[:divisaoCodigo]} AND "
            + "$P{[situacao],[t.situacao],[:situacao]} AND "
            + "$P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND "
            + "$P{[datadesligamento],[t.dataDemissao],[:datadesligamento]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} AND "
            + "$P{[localTrabalhoCodigo],[l],[:localTrabalhoCodigo]} AND "
            + "$P{[vinculoCodigo],[v],[:vinculoCodigo]} AND "
            + "$P{[departamentoDespesa],[u],[:departamentoDespesa]} AND "
            + "$P{[categoriaFuncionalCodigo],[f],[:categoriaFuncionalCodigo]} AND "
            + "$P{[cargoCodigo],[c],[:cargoCodigo]} AND "
            + "$P{[eventoCodigo],[e],[:eventoCodigo]} AND "
            + "$P{[valorAtual],[m.valor],[:valorAtual]} AND "
            + "$P{[valorAnterior],[m.valor],[:valorAnterior]} ";
}
