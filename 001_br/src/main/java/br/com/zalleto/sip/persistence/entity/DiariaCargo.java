/*
 * Group of cargos that share daily-allowance values (DiariaNacional, DiariaInternacional), with
 * its cargo items. Ids come from GEN_DIARIAS, 0 marking a new row.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Class-level switch of the filter library. The FilterConfig annotations on the fields set each
 * filter's label, input type, condition and order.
 */
@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "DIARIA_CARGO")
@Audited
public class DiariaCargo implements Serializable {

    private static final long serialVersionUID = 1L;

    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER, order = 1)
    @Id
    @Column(name = "ID", unique = true, nullable = false)
    private int id;

    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidade;

    @FilterConfig(label = "Descrição", condition = FilterCondition.CONTENHA, order = 2)
    @Column(name = "DESCRICAO", length = 150)
    private String descricao;

    /**
     * Items own the DIARIA_CARGO_ID column; removing one from the list deletes it on flush.
     */
    @OneToMany(mappedBy = "diariaCargo", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<DiariaCargoItem> diariaCargoItemList;

    public DiariaCargo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public List<DiariaCargoItem> getDiariaCargoItemList() {
        return diariaCargoItemList;
    }

    public void setDiariaCargoItemList(List<DiariaCargoItem> diariaCargoItemList) {
        this.diariaCargoItemList = diariaCargoItemList;
    }

    /**
     * Adds the item unless an equal one (same key: entidade, group and cargo) is already listed,
     * in which case it returns null.
     */
    public DiariaCargoItem addDiariaCargoItem(DiariaCargoItem item) {
        // Creates the list on first add, for example on a new group whose list was never set or
        // loaded.
        if (diariaCargoItemList == null) {
            diariaCargoItemList = new ArrayList<>();
        }
        // Runs before the group id is copied into the item's key, so the comparison uses whatever
        // group id the item already carries.
        if (diariaCargoItemList.contains(item)) {
            return null;
        }
        // Writes this group's id into the item's key. If the group is still unsaved with id 0, the
        // item gets 0 too. The item must already have a non-null key, or this throws
        // NullPointerException.
        item.getDiariaCargoItemPK().setDiariaCargoId(id);
        // The item side owns the join column (mappedBy), so without this back-reference the link
        // would not be stored.
        item.setDiariaCargo(this);
        diariaCargoItemList.add(item);
        return item;
    }

    public DiariaCargoItem removeDiariaCargoItem(DiariaCargoItem item) {
        // Expects the list to exist. On a new group with no item ever added it is null and this
        // throws NullPointerException. The item is returned whether or not it was listed.
        diariaCargoItemList.remove(item);
        item.setDiariaCargo(null);
        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DiariaCargo)) {
            return false;
        }
        // Groups are equal when their ids match, so all unsaved groups with id 0 are equal to each
        // other.
        return Objects.equals(id, ((DiariaCargo) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "DiariaCargo[ id=" + id + " ]";
    }
}
