/*
 * JPA entity for one band of a vacation-length table, keyed by RAIS code and item number. Each
 * band holds a range of absence counts from de to ate and the number of vacation days granted for
 * it. The named queries allocate the next item number, find the band that contains a given absence
 * count, and list a RAIS code's bands in item order. The remover flag is not persisted and only
 * marks an instance in memory.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "DURACAO_FERIAS_FAIXAS")
@Audited
public class DuracaoFeriasFaixa implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Returns one more than the highest item already used for the RAIS code, or 1 when there is
     * none because COALESCE turns the empty MAX into 0. For example, items 1, 2 and 4 give 5.
     */
    public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(d.pk.item), 0) + 1 FROM DuracaoFeriasFaixa d WHERE d.pk.rais = :vinculoRais";

    /**
     * BETWEEN includes both ends, so with bands 0-5 and 6-10 a count of 5 matches only the first
     * band; overlapping bands would return several rows.
     */
    public static final String FIND_BY_VINCULO_AND_FALTAS = "SELECT d FROM DuracaoFeriasFaixa d "
            + "WHERE d.pk.rais = :vinculoRais and :faltas between d.de and d.ate";

    public static final String FIND_BY_VINCULO_RAIS = "SELECT d FROM DuracaoFeriasFaixa d "
            + "WHERE d.pk.rais = :vinculoRais ORDER BY d.pk.item";

    /**
     * Created up front so getPk never returns null on a new instance and its fields can be filled
     * directly.
     */
    @EmbeddedId
    private DuracaoFeriasFaixaPK pk = new DuracaoFeriasFaixaPK();

    private Short ate;
    private Short de;
    private Short dias;

    /**
     * Read-only over RAIS, so this association never writes that column.
     */
    @ManyToOne
    @JoinColumn(name = "RAIS", referencedColumnName = "RAIS", insertable = false, updatable = false)
    private DuracaoFeriasParamFaltas duracaoFeriasParamFaltas;

    @Transient
    private boolean remover;

    public DuracaoFeriasFaixa() {
    }

    public DuracaoFeriasFaixaPK getPk() {
        return pk;
    }

    public void setPk(DuracaoFeriasFaixaPK id) {
        this.pk = id;
    }

    public Short getAte() {
        return ate;
    }

    public void setAte(Short ate) {
        this.ate = ate;
    }

    public Short getDe() {
        return de;
    }

    public void setDe(Short de) {
        this.de = de;
    }

    public Short getDias() {
        return dias;
    }

    public void setDias(Short dias) {
        this.dias = dias;
    }

    public DuracaoFeriasParamFaltas getDuracaoFeriasParamFaltas() {
        return duracaoFeriasParamFaltas;
    }

    public void setDuracaoFeriasParamFaltas(DuracaoFeriasParamFaltas duracaoFeriasParamFaltas) {
        this.duracaoFeriasParamFaltas = duracaoFeriasParamFaltas;
    }

    public boolean isRemover() {
        return remover;
    }

    public void setRemover(boolean remover) {
        this.remover = remover;
    }

}
