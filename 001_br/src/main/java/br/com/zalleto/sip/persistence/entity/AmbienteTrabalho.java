/*
 * JPA entity for AMBIENTE_TRABALHO rows of one entity, with name, identifier, activity text,
 * workers, risk factors and PericiaNova records. Two JPQL constants build web-service value
 * objects directly in the query. Each risk getter filters fatoresRisco by a GrupoFatorRisco, sorts
 * the factors' text and joins it into one string. When a group has no factors, the getter returns
 * the fixed text "Ausência de Risco". Equality and hashing use only pk.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sipweb.vo.ws.AmbienteTrabalhoMinWsVo;
import br.com.zalleto.sipweb.vo.ws.AmbienteTrabalhoWsVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;

@Entity
@Table(name = "AMBIENTE_TRABALHO")
public class AmbienteTrabalho implements Serializable {

    /**
     * Builds the constructor expression from the class's canonical name. It selects only code and
     * name for every row of :entidade, with no ordering.
     */
    public static final String QUERY_FIND_BY_ENTIDADE_TO_WS = "SELECT new " + AmbienteTrabalhoMinWsVo.class.getCanonicalName() + "(a.pk.codigo, a.nome) "
            + "FROM AmbienteTrabalho a "
            + "WHERE a.pk.entidade = :entidade";

    /**
     * Passes the whole entity to the AmbienteTrabalhoWsVo constructor and looks the row up by its
     * full key.
     */
    public static final String QUERY_FIND_BY_PK_TO_WS = "SELECT new " + AmbienteTrabalhoWsVo.class.getCanonicalName() + "(a) "
            + "FROM AmbienteTrabalho a "
            + "WHERE a.pk = :pk";

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private AmbienteTrabalhoPK pk;

    @Column(name = "NOME")
    @Size(max = 2048)
    private String nome;

    @Column(name = "IDENTIFICADOR")
    @Size(max = 18)
    private String identificador;

    /**
     * Mapped read-only over EMPRESA, so the entity column is written through pk, which the queries
     * filter as a.pk.entidade.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    /**
     * No cascade here: workers are stored through their own ambienteTrabalho side.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "ambienteTrabalho")
    private List<Trabalhador> trabalhadores;

    /**
     * Loaded eagerly with the environment, so the risk getters can read factors without another
     * fetch. CascadeType.ALL persists and removes factors together with the environment.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "ambienteTrabalho", cascade = CascadeType.ALL)
    private List<AmbienteTrabalhoFatorRisco> fatoresRisco;

    /**
     * Lazy with full cascade: saving or removing the environment also saves or removes its
     * PericiaNova records.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "ambienteTrabalho", cascade = CascadeType.ALL)
    private List<PericiaNova> pericias;

    @Column(name = "ATIVIDADE")
    @Size(max = 512)
    private String descricaoAtividade;

    public AmbienteTrabalhoPK getPk() {
        return pk;
    }

    public void setPk(AmbienteTrabalhoPK pk) {
        this.pk = pk;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public void setTrabalhadores(List<Trabalhador> trabalhadores) {
        this.trabalhadores = trabalhadores;
    }

    public List<AmbienteTrabalhoFatorRisco> getFatoresRisco() {
        return fatoresRisco;
    }

    public void setFatoresRisco(List<AmbienteTrabalhoFatorRisco> fatoresRiscos) {
        this.fatoresRisco = fatoresRiscos;
    }

    public List<PericiaNova> getPericias() {
        return pericias;
    }

    public void setPericias(List<PericiaNova> pericias) {
        this.pericias = pericias;
    }

    /**
     * A factor belongs to a group when the group accepts its fatorRisco code, and the factor's
     * toString text is what gets collected. A null list yields an empty result. Matches are sorted
     * in String order, so texts "Ruído" and "Calor" come out as ["Calor", "Ruído"].
     */
    private List<String> getRiscos(GrupoFatorRisco grupoFatorRisco) {
        List<String> riscos = new ArrayList<>();

        if (fatoresRisco != null) {
            for (AmbienteTrabalhoFatorRisco ambTrabfatorRisco : fatoresRisco) {
                if (grupoFatorRisco.isFromTheGroup(ambTrabfatorRisco.getFatorRisco().getCodigo())) {
                    riscos.add(ambTrabfatorRisco.getFatorRisco().toString());
                }
            }
        }

        Collections.sort(riscos);
        return riscos;
    }

    /**
     * An empty list gives the fixed text. Otherwise the items are joined with a comma and a space,
     * for example "Calor, Ruído".
     */
    private String riscosToString(List<String> riscos) {
        if (riscos.isEmpty()) {
            return "Ausência de Risco";
        }

        return StringUtils.join(riscos, ", ");
    }

    /**
     * This getter and the four after it each pass a different GrupoFatorRisco to the same
     * filter-and-join steps.
     */
    public String getRiscosBiologicos() {
        List<String> riscos = getRiscos(GrupoFatorRisco.BIOLOGICOS);
        return riscosToString(riscos);
    }

    public String getRiscosQuimicos() {
        List<String> riscos = getRiscos(GrupoFatorRisco.QUIMICOS);
        return riscosToString(riscos);
    }

    public String getRiscosFisicos() {
        List<String> riscos = getRiscos(GrupoFatorRisco.FISICOS);
        return riscosToString(riscos);
    }

    public String getRiscosErgonomicos() {
        List<String> riscos = getRiscos(GrupoFatorRisco.ERGONOMICOS);
        return riscosToString(riscos);
    }

    public String getRiscosAcidentes() {
        List<String> riscos = getRiscos(GrupoFatorRisco.ACIDENTES);
        return riscosToString(riscos);
    }

    public String getDescricaoAtividade() {
        return descricaoAtividade;
    }

    public void setDescricaoAtividade(String descricaoAtividade) {
        this.descricaoAtividade = descricaoAtividade;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AmbienteTrabalho that = (AmbienteTrabalho) o;
        // Compares only keys with Objects.equals, so two new instances without keys are equal.
        return Objects.equals(pk, that.pk);
    }

    @Override
    public int hashCode() {
        // Objects.hash with one argument gives 31 plus the key hash, or 31 when pk is null, which
        // is consistent with equals.
        return Objects.hash(pk);
    }
}
