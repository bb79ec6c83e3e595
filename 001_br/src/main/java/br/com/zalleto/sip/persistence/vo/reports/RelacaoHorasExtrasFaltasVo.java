/*
 * Holds one report row built straight from a filterable JPQL select over time-clock event records.
 * The annotations on the class give the filter framework both the base query (QUERY) and the
 * filters a user may apply. QUERY starts at PontoEvento, walks to its ponto, pontoMes and evento,
 * and from the monthly record to the worker and that month's assignments, then feeds 25 values in
 * select order into the 25-argument constructor. The instances are read-mostly: only the three
 * event fields have setters. Equality and hashing use nine identifying fields, so rows that differ
 * only in names, dates or the event entity compare equal.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The query attribute points at QUERY, so the filter definitions and the select they constrain sit
 * on the same class; each id below is meant to match the first bracket of a $P{} placeholder in
 * QUERY.
 */
@FilterConfigType(query = RelacaoHorasExtrasFaltasVo.QUERY)
@FilterConfigParameters({
    // Only registro (1), matricula (2), nome (3), situacao (4) and evento (5) set an order. The
    // auto-complete queries bind the typed text as :param and the current entity as
    // :entidadeCodigo. Most of them match case-insensitively on code concatenated with name, but
    // vinculo has no UPPER, so it is case-sensitive. Unidade only offers units whose ano is the
    // current year. Jornada treats input of up to 3 characters as an exact code, so "12" finds
    // only code 12. Longer input searches code plus name, or the apelido when the user types it
    // with a leading "#". Situacao and tipoSalario build menus from enum codigo/descricao.
    @FilterConfigParameter(id = "registro", label = "Registro", fieldClass = String.class, inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(id = "matricula", label = "Matrícula", fieldClass = Integer.class, inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(id = "contrato", label = "Contrato", fieldClass = Short.class, inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(id = "nome", label = "Nome", fieldClass = String.class, inputType = FilterInputType.TEXT, order = 3),
    @FilterConfigParameter(id = "dataAdmissao", label = "Dt. Admissão", fieldClass = Date.class, inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(id = "dataDemissao", label = "Dt. Desligamento", fieldClass = Date.class, inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(id = "cargoAtual", label = "Cargo Atual", fieldClass = Cargo.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(id = "unidade", label = "Unidade", fieldClass = Unidade.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"),
    @FilterConfigParameter(id = "vinculo", label = "Vínculo", fieldClass = Vinculo.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "jornada", label = "Jornada", fieldClass = Jornada.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo \tand ((\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))\t\tor ((length(cast(:param as text)) > 3) and \t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) \t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))\t\t))"),
    @FilterConfigParameter(id = "evento", label = "Evento", fieldClass = Evento.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome", order = 5),
    @FilterConfigParameter(id = "divisao", label = "Divisão", fieldClass = Divisao.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "subdivisao", label = "Subdivisão", fieldClass = Subdivisao.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "localTrabalho", label = "Local de Trabalho", fieldClass = LocalTrabalho.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "horasSemanal", label = "Horas Semanal", fieldClass = BigDecimal.class, inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(id = "horasMes", label = "Horas Mês", fieldClass = BigDecimal.class, inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(id = "situacao", order = 4, label = "Situação", fieldClass = TrabalhadorSituacao.class, inputType = FilterInputType.SELECT_ONE_MENU, enumClass = TrabalhadorSituacao.class, enumId = "codigo", enumLabel = "descricao"),
    @FilterConfigParameter(id = "tipoSalario", label = "Tipo Salário", fieldClass = TrabalhadorTipoSalario.class, inputType = FilterInputType.SELECT_ONE_MENU, enumClass = TrabalhadorTipoSalario.class, enumId = "codigo", enumLabel = "descricao"),})
public class RelacaoHorasExtrasFaltasVo {

    // The select items must stay in the same order and types as the 25-argument constructor's
    // parameters; inserting or moving one shifts values into the wrong fields or fails to resolve
    // a constructor. Although every join is LEFT, the WHERE tests on pt.data and ev.classificacao
    // reject rows whose ponto or evento is missing, because a null never satisfies BETWEEN or IN.
    // The worker and assignment joins stay optional, so those fields may come back null.
    // :classificacaoEvento and :statusEvento are bound as collections for IN. Assignment filters
    // compare against the pontoMes relations (pm.cargo, pm.unidade…), not the worker's own. Each
    // $P{} groups a filter id, the path it constrains and the named parameter. Because pe itself
    // is selected, DISTINCT can only merge rows repeated for the same event record.
    public static final String QUERY = "SELECT "
            + "DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasExtrasFaltasVo("
            + "tr.trabalhadorPK.registro, "
            + "tr.matricula, "
            + "tr.contrato, "
            + "tr.nome, "
            + "tr.dataAdmissao, "
            + "tr.dataDemissao, "
            + "ca.cargoPK.codigo, "
            + "ca.nome, "
            + "un.departamentoDespesa, "
            + "un.nome, "
            + "vi.vinculoPK.codigo, "
            + "vi.nome, "
            + "jo.jornadaPK.codigo, "
            + "jo.nome, "
            + "ev.eventoPK.codigo, "
            + "ev.nome, "
            + "di.divisaoPK.codigo, "
            + "di.nome, "
            + "su.subdivisaoPK.codigo, "
            + "su.nome, "
            + "lo.localTrabalhoPK.codigo, "
            + "lo.nome,"
            + "pt.data,"
            + "pe,"
            + "ev.classificacaoEvento) "
            + "FROM PontoEvento pe "
            + "LEFT JOIN pe.ponto pt "
            + "LEFT JOIN pe.pontoMes pm "
            + "LEFT JOIN pe.evento ev "
            + "LEFT JOIN pm.trabalhador tr "
            + "LEFT JOIN pm.jornada jo "
            + "LEFT JOIN pm.vinculo vi "
            + "LEFT JOIN pm.cargo ca "
            + "LEFT JOIN pm.unidade un "
            + "LEFT JOIN pm.divisao di "
            + "LEFT JOIN pm.subdivisao su "
            + "LEFT JOIN pm.localTrabalho lo "
            + "WHERE pe.entidadeCodigo = :entidadeCodigo and pt.data between :dataInicio and :dataFim "
            + "and ev.classificacao in (:classificacaoEvento) "
            + "and pe.status in (:statusEvento) "
            + "and $P{[registro],[tr.trabalhadorPK.registro],[:registro]} "
            + "and $P{[matricula],[tr.matricula],[:matricula]} "
            + "and $P{[contrato],[tr.contrato],[:contrato]} "
            + "and $P{[nome],[tr.nome],[:nome]} "
            + "and $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]} "
            + "and $P{[dataDemissao],[tr.dataDemissao],[:dataDemissao]} "
            + "and $P{[cargoAtual],[pm.cargo],[:cargoAtual]} "
            + "and $P{[unidade],[pm.unidade],[:unidade]} "
            + "and $P{[vinculo],[pm.vinculo],[:vinculo]} "
            + "and $P{[jornada],[pm.jornada],[:jornada]} "
            + "and $P{[divisao],[pm.divisao],[:divisao]} "
            + "and $P{[subdivisao],[pm.subdivisao],[:subdivisao]} "
            + "and $P{[localTrabalho],[pm.localTrabalho],[:localTrabalho]} "
            + "and $P{[quantidade],[pe.quantidade],[:quantidade]} "
            + "and $P{[evento],[ev],[:evento]} "
            + "and $P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]} "
            + "and $P{[horasMes],[tr.horasMes],[:horasMes]} "
            + "and $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} "
            + "and $P{[situacao],[tr.situacao],[:situacao]} ";

    // Worker identity and employment dates, taken from tr; all may be null when the monthly record
    // has no worker.
    private String registro;
    private Integer matricula;
    private Short contrato;
    private String nome;
    private Date dataAdmissao;
    private Date dataDemissao;

    // Code/name pairs come from the monthly record's assignments. For example, cargoCodigo and
    // cargo are ca.cargoPK.codigo and ca.nome.
    private String cargoCodigo;
    private String cargo;
    // Filled from un.departamentoDespesa, while unidade below holds un.nome; the unit's code is
    // not carried.
    private String departamentoDespesa;

    private String unidade;
    private String vinculoCodigo;
    private String vinculo;

    // Unlike the other codes, jornadaCodigo is a Short, matching jo.jornadaPK.codigo.
    private Short jornadaCodigo;
    private String jornada;

    // Event code and name of the PontoEvento's evento; it is part of equality, while the event
    // record itself is not.
    private String eventoCodigo;
    private String evento;

    private String divisaoCodigo;
    private String divisao;

    private String subdivisaoCodigo;
    private String subdivisao;
  
    private String localtrabalhoCodigo;
    private String localTrabalho;
    // These three are filled only by the 25-argument constructor or their setters; the 22-argument
    // constructor leaves them null.
    private Date dataEvento;
    private PontoEvento pontoEvento;
    private EventoClassificacao classificacao;

    // Assigns the 22 worker and assignment values and leaves dataEvento, pontoEvento and
    // classificacao null. QUERY passes 25 items, so it resolves to the other constructor, not this
    // one.
    public RelacaoHorasExtrasFaltasVo(String registro, Integer matricula, Short contrato, String nome, Date dataAdmissao, Date dataDemissao, String cargoCodigo, String cargo, String departamentoDespesa, String unidade, String vinculoCodigo, String vinculo, Short jornadaCodigo, String jornada, String eventoCodigo, String evento, String divisaoCodigo, String divisao, String subdivisaoCodigo, String subdivisao, String localtrabalhoCodigo, String localTrabalho) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.cargoCodigo = cargoCodigo;
        this.cargo = cargo;
        this.departamentoDespesa = departamentoDespesa;
        this.unidade = unidade;
        this.vinculoCodigo = vinculoCodigo;
        this.vinculo = vinculo;
        this.jornadaCodigo = jornadaCodigo;
        this.jornada = jornada;
        this.eventoCodigo = eventoCodigo;
        this.evento = evento;
        this.divisaoCodigo = divisaoCodigo;
        this.divisao = divisao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        
        this.subdivisao = subdivisao;
        this.localtrabalhoCodigo = localtrabalhoCodigo;
        this.localTrabalho = localTrabalho;        
    }

    // Parameter order mirrors QUERY's select list one to one, ending with pt.data, the PontoEvento
    // entity pe and ev.classificacaoEvento.
    public RelacaoHorasExtrasFaltasVo(String registro, Integer matricula, Short contrato, String nome, Date dataAdmissao, Date dataDemissao, String cargoCodigo, String cargo, String departamentoDespesa, String unidade, String vinculoCodigo, String vinculo, Short jornadaCodigo, String jornada, String eventoCodigo, String evento, String divisaoCodigo, String divisao, String subdivisaoCodigo, String subdivisao, String localtrabalhoCodigo, String localTrabalho, Date dataEvento, PontoEvento pontoEvento, EventoClassificacao classificacao) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.cargoCodigo = cargoCodigo;
        this.cargo = cargo;
        this.departamentoDespesa = departamentoDespesa;
        this.unidade = unidade;
        this.vinculoCodigo = vinculoCodigo;
        this.vinculo = vinculo;
        this.jornadaCodigo = jornadaCodigo;
        this.jornada = jornada;
        this.eventoCodigo = eventoCodigo;
        this.evento = evento;
        this.divisaoCodigo = divisaoCodigo;
        this.divisao = divisao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.subdivisao = subdivisao;
        this.localtrabalhoCodigo = localtrabalhoCodigo;
        this.localTrabalho = localTrabalho;
        this.dataEvento = dataEvento;
        this.pontoEvento = pontoEvento;
        this.classificacao = classificacao;        
    }

    // Plain getters; the fields they expose are set only in the constructors.
    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNome() {
        return nome;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public String getJornada() {
        return jornada;
    }

    public String getDivisao() {
        return divisao;
    }

    public String getSubdivisao() {
        return subdivisao;
    }

    public String getUnidade() {
        return unidade;
    }

    public String getLocalTrabalho() {
        return localTrabalho;
    }

    public String getVinculo() {
        return vinculo;
    }

    public String getCargo() {
        return cargo;
    }

    public String getEvento() {
        return evento;
    }

    public String getRegistro() {
        return registro;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getLocaltrabalhoCodigo() {
        return localtrabalhoCodigo;
    }

    public Date getDataEvento() {
        return dataEvento;
    }

    // The setters touch only fields outside equals and hashCode, so changing them on an instance
    // held in a hash-based collection does not move it.
    public void setDataEvento(Date dataEvento) {
        this.dataEvento = dataEvento;
    }

    // Returns the event entity selected as pe in QUERY, not a projection of it.
    public PontoEvento getPontoEvento() {
        return pontoEvento;
    }

    public void setPontoEvento(PontoEvento pontoEvento) {
        this.pontoEvento = pontoEvento;
    }

    public EventoClassificacao getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(EventoClassificacao classificacao) {
        this.classificacao = classificacao;
    }

    // Combines the same nine fields equals compares, in a fixed order. It starts at 1 and
    // multiplies by 31 before each one, with null adding 0. The int arithmetic wraps silently on
    // overflow, which only scrambles the value. Any field added to equals must be added here too,
    // or equal rows could hash differently.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cargoCodigo == null) ? 0 : cargoCodigo.hashCode());
        result = prime * result + ((departamentoDespesa == null) ? 0 : departamentoDespesa.hashCode());
        result = prime * result + ((divisaoCodigo == null) ? 0 : divisaoCodigo.hashCode());
        result = prime * result + ((eventoCodigo == null) ? 0 : eventoCodigo.hashCode());
        result = prime * result + ((jornadaCodigo == null) ? 0 : jornadaCodigo.hashCode());
        result = prime * result + ((localtrabalhoCodigo == null) ? 0 : localtrabalhoCodigo.hashCode());
        result = prime * result + ((registro == null) ? 0 : registro.hashCode());
        result = prime * result + ((subdivisaoCodigo == null) ? 0 : subdivisaoCodigo.hashCode());
        result = prime * result + ((vinculoCodigo == null) ? 0 : vinculoCodigo.hashCode());
        return result;
    }

    // Equal means the nine identifying fields match pairwise, with null matching only null. For
    // example, the same worker with the same assignment codes and event code on two different days
    // gives two equal rows, since dataEvento and pontoEvento are ignored. A HashSet of such rows
    // would keep just one of them.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class check rather than instanceof, so an instance of a subclass never equals
        // an instance of this class and symmetry holds.
        if (getClass() != obj.getClass()) {
            return false;
        }
        RelacaoHorasExtrasFaltasVo other = (RelacaoHorasExtrasFaltasVo) obj;
        // Each block uses the same null-safe pattern: if this side is null the other must be null,
        // otherwise String/Short equals decides. The first mismatch returns false at once.
        if (cargoCodigo == null) {
            if (other.cargoCodigo != null) {
                return false;
            }
        } else if (!cargoCodigo.equals(other.cargoCodigo)) {
            return false;
        }
        if (departamentoDespesa == null) {
            if (other.departamentoDespesa != null) {
                return false;
            }
        } else if (!departamentoDespesa.equals(other.departamentoDespesa)) {
            return false;
        }
        if (divisaoCodigo == null) {
            if (other.divisaoCodigo != null) {
                return false;
            }
        } else if (!divisaoCodigo.equals(other.divisaoCodigo)) {
            return false;
        }
        if (eventoCodigo == null) {
            if (other.eventoCodigo != null) {
                return false;
            }
        } else if (!eventoCodigo.equals(other.eventoCodigo)) {
            return false;
        }
        if (jornadaCodigo == null) {
            if (other.jornadaCodigo != null) {
                return false;
            }
        } else if (!jornadaCodigo.equals(other.jornadaCodigo)) {
            return false;
        }
        if (localtrabalhoCodigo == null) {
            if (other.localtrabalhoCodigo != null) {
                return false;
            }
        } else if (!localtrabalhoCodigo.equals(other.localtrabalhoCodigo)) {
            return false;
        }
        // registro is the only worker field in the comparison; matricula, contrato and nome may
        // differ between equal rows.
        if (registro == null) {
            if (other.registro != null) {
                return false;
            }
        } else if (!registro.equals(other.registro)) {
            return false;
        }
        if (subdivisaoCodigo == null) {
            if (other.subdivisaoCodigo != null) {
                return false;
            }
        } else if (!subdivisaoCodigo.equals(other.subdivisaoCodigo)) {
            return false;
        }
        if (vinculoCodigo == null) {
            if (other.vinculoCodigo != null) {
                return false;
            }
        } else if (!vinculoCodigo.equals(other.vinculoCodigo)) {
            return false;
        }
        // Reached only when all nine fields matched.
        return true;
    }

}
