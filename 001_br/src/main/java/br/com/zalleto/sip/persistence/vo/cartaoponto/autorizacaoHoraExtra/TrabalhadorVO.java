/*
 * Groups one worker's overtime events and documents under an entity and registration, and declares
 * the filters a search can apply to them. The @FilterConfigParameters ids match the $P markers in
 * FIND_TRABALHADORES_BY_PARAMS, which selects distinct workers with overtime events in a reference
 * and feeds the five-argument constructor. The event and document lists are filled afterwards
 * through setters, and the total methods sum durations over the event list. estado starts at WAIT
 * and can be switched to MAINTENANCE through its setter.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.GrupoPontoPK;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.PontoEventoTipo;
import br.com.zalleto.sip.persistence.entity.Subdivisao;

import java.util.List;
import java.util.Objects;

import org.joda.time.Duration;

/**
 * Each entry ties a filter id to an entity class and a label. Auto-complete entries also carry a
 * JPQL lookup that takes the typed text as :param and the entity as :entidadeCodigo. The two
 * profile entries are hidden and disabled and use the SEQUENCIA condition.
 */
@FilterConfigParameters({
        @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalho", label = "Local de Trabalho",
                inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
        @FilterConfigParameter(fieldClass = Divisao.class, id = "divisao", label = "Divisão",
                inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
        @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisao", label = "Subdivisão",
                inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
        @FilterConfigParameter(fieldClass = Jornada.class, id = "jornada", label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE,
                query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
                + "\tand ((" + "\t\t((length(cast(:param as text)) <= 3)) "
                + "and (cast(j.jornadaPK.codigo as text) = cast(:param as text))"
                + ")" + "\t\tor ((length(cast(:param as text)) > 3) and "
                + "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
                + "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%'))" + ")"
                + "\t\t))"),
        @FilterConfigParameter(fieldClass = DivisaoPK.class, id = "divisoesPerfil",
                label = "Divisões Perfil", condition = FilterCondition.SEQUENCIA, hide = true, disable = true),
        @FilterConfigParameter(fieldClass = GrupoPontoPK.class, id = "gruposPontoPerfil",
                label = "Grupos de Ponto Perfil", condition = FilterCondition.SEQUENCIA, hide = true, disable = true),
        @FilterConfigParameter(fieldClass = Evento.class, id = "evento",
                label = "Evento", inputType = FilterInputType.AUTO_COMPLETE,
                query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome")
})
public class TrabalhadorVO {

    private String entidade;
    private String registro;
    private Integer matricula;
    private Short contrato;
    private String nome;
    private List<PontoEventoVO> pontoEventoVoList;
    // Every instance starts at WAIT, including those built by the query.
    private State estado = State.WAIT;
    private List<DocumentoDigitalVO> documentoDigitalVoList;


    public TrabalhadorVO(String entidade, String registro, Integer matricula, Short contrato, String nome) {
        this.entidade = entidade;
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
    }

    // A null or empty list gives zero. Joda's plus treats a null duration as zero, so events built
    // without quantidade add nothing. For example, events of 01:30 and 00:45 total 2h15m.
    public Duration getQuantidadeHorasTotal() {
        Duration duration = Duration.ZERO;
        if(pontoEventoVoList != null && !pontoEventoVoList.isEmpty()) {
            for (PontoEventoVO pontoEventoVO : pontoEventoVoList) {
                duration = duration.plus(pontoEventoVO.getQuantidade());
            }
        }
        return duration;
    }

    // Sums horasAprovadas the same way, so only approved events count. With 01:30 approved and
    // 00:45 rejected, the total is 1h30m.
    public Duration getQuantidadeHorasAprovadasTotal() {
        Duration duration = Duration.ZERO;
        if(pontoEventoVoList != null && !pontoEventoVoList.isEmpty()) {
            for (PontoEventoVO pontoEventoVO : pontoEventoVoList) {
                duration = duration.plus(pontoEventoVO.getHorasAprovadas());
            }
        }
        return duration;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final TrabalhadorVO that = (TrabalhadorVO) o;
        // Identity is the entity plus the registration only. matricula, contrato, nome, the lists
        // and estado are ignored, so the same worker loaded twice compares equal.
        return Objects.equals(entidade, that.entidade) && Objects.equals(registro, that.registro);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entidade, registro);
    }

    public String getEntidade() {
        return entidade;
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

    public String getNome() {
        return nome;
    }

    public List<PontoEventoVO> getPontoEventoVoList() {
        return pontoEventoVoList;
    }

    public State getEstado() {
        return estado;
    }

    public List<DocumentoDigitalVO> getDocumentoDigitalVoList() {
        return documentoDigitalVoList;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public void setMatricula(Integer matricula) {
        this.matricula = matricula;
    }

    public void setContrato(Short contrato) {
        this.contrato = contrato;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setPontoEventoVoList(List<PontoEventoVO> pontoEventoVoList) {
        this.pontoEventoVoList = pontoEventoVoList;
    }

    public void setEstado(State estado) {
        this.estado = estado;
    }

    public void setDocumentoDigitalVoList(List<DocumentoDigitalVO> documentoDigitalVoList) {
        this.documentoDigitalVoList = documentoDigitalVoList;
    }

    public TrabalhadorVO() {
    }

    public static class TrabalhadorVoSql {
        /**
         * DISTINCT collapses a worker with several matching events into one row, and rows are
         * ordered by name. Each $P marker names a filter id from the class annotations, the entity
         * path it restricts and the parameter bound to it.
         */
        public static final String FIND_TRABALHADORES_BY_PARAMS =
                " SELECT DISTINCT new " + TrabalhadorVO.class.getName() + " (t.trabalhadorPK.entidade, t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome) " +
                        " FROM PontoEvento pe " +
                        " INNER JOIN pe.trabalhador t " +
                        " WHERE pe.entidadeCodigo = :entidadeCodigo " +
                        " AND pe.status in :status " +
                        " AND pe.referenciaCodigo = :referencia " +
                        " AND pe.tipo = '" + PontoEventoTipo.HORA_EXTRA.getId() + "' AND " +
                        " $P{[divisoesPerfil], [t.divisao.divisaoPK], [:divisoesPerfil]} AND " +
                        " $P{[localTrabalho],[t.localTrabalho],[:localTrabalho]} AND " +
                        " $P{[divisao],[t.divisao],[:divisao]} AND " +
                        " $P{[subdivisao],[t.subdivisao],[:subdivisao]} AND " +
                        " $P{[jornada],[t.jornada],[:jornada]} AND " +
                        " $P{[gruposPontoPerfil], [t.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} AND " +
                        " $P{[evento], [pe.evento], [:evento]} " +
                        " ORDER BY t.nome ";
    }

    // WAIT is the initial value for every TrabalhadorVO; the two methods only test which constant
    // this is.
    public enum State {
        WAIT,
        MAINTENANCE;

        public boolean isWait() {
            return this == WAIT;
        }

        public boolean isMaintenance() {
            return this == MAINTENANCE;
        }
    }
}
