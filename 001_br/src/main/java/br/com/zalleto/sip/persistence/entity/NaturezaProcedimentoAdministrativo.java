/*
 * Maps a kind of administrative procedure owned by one entity code, with a name and a deadline in
 * days. It is exposed to the filter framework through Filterable. The two queries list an entity's
 * kinds, and the second also narrows them by name and sorts by it.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "NATUREZA_PROC_ADM")
@Audited
public class NaturezaProcedimentoAdministrativo implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    public static final String FIND_BY_ENTIDADE = "SELECT n FROM NaturezaProcedimentoAdministrativo n WHERE n.entidadeId = :entidadeId";
    /**
     * The nome parameter is used as a LIKE pattern with no wildcards added, so callers must
     * include them; binding %obra% matches the text anywhere in the name.
     */
    public static final String FIND_BY_FILTRO = "SELECT n FROM NaturezaProcedimentoAdministrativo n "
            + "WHERE n.entidadeId = :entidadeId AND n.nome LIKE :nome ORDER BY n.nome";

    /**
     * Primitive key with no generation strategy, so an instance whose key was never set carries 0.
     */
    @Id
    @Column(unique = true, nullable = false)
    private int codigo;

    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidadeId;

    @Column(nullable = false, length = 60)
    private String nome;

    @Column(name = "PRAZO_DIAS")
    private int prazoDias;

    /**
     * Inverse side owned by the natureza field of ProcedimentoAdministrativo, so changing this
     * list alone writes nothing.
     */
    @OneToMany(mappedBy = "natureza", fetch = FetchType.LAZY)
    private List<ProcedimentoAdministrativo> procedimentos;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(final int codigo) {
        this.codigo = codigo;
    }

    public String getEntidadeId() {
        return entidadeId;
    }

    public void setEntidadeId(final String empresa) {
        this.entidadeId = empresa;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(final String nome) {
        this.nome = nome;
    }

    public int getPrazoDias() {
        return prazoDias;
    }

    public void setPrazoDias(final int prazoDias) {
        this.prazoDias = prazoDias;
    }

    @Override
    public String getItemLabel() {
        return nome;
    }

    @Override
    public String getItemId() {
        return Integer.toString(codigo);
    }

}
