/*
 * Maps DURACAO_LICENCA_PREMIO rows, each a band with de and ate bounds and a dias value. Rows are
 * keyed by company, rais code, absence type and item number through the embedded
 * DuracaoLicencaPremioPK. The query constants list the bands for a company and code, optionally
 * filtered by type and ordered by item, and compute the next free item for a new row. A transient
 * remover flag marks rows in memory without touching the table.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "DURACAO_LICENCA_PREMIO")
@Audited
public class DuracaoLicencaPremio implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String FIND_BY_ENTIDADE_RAIS = "SELECT d FROM DuracaoLicencaPremio d WHERE d.duracaoLicencaPremioPK.entidade = :entidadeId AND d.duracaoLicencaPremioPK.rais = :vinculoRais ORDER BY d.duracaoLicencaPremioPK.item";
    public static final String FIND_BY_RAIS_AND_TIPO = "SELECT d FROM DuracaoLicencaPremio d WHERE d.duracaoLicencaPremioPK.entidade = :entidadeCodigo AND d.duracaoLicencaPremioPK.rais = :vinculoRais AND d.duracaoLicencaPremioPK.tipoFalta = :tipo ORDER BY d.duracaoLicencaPremioPK.item";
    /**
     * Returns one more than the highest item for the company, code and type. With no rows MAX is
     * null and COALESCE turns it into 0, so the first row gets 1; items 1, 2 and 5 yield 6.
     */
    public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(d.duracaoLicencaPremioPK.item), 0) + 1 FROM DuracaoLicencaPremio d WHERE d.duracaoLicencaPremioPK.entidade = :entidadeCodigo AND d.duracaoLicencaPremioPK.rais = :vinculoRais AND d.duracaoLicencaPremioPK.tipoFalta = :tipoFalta";

    @EmbeddedId
    protected DuracaoLicencaPremioPK duracaoLicencaPremioPK;

    @Column(name = "DE")
    private Short de;

    @Column(name = "ATE")
    private Short ate;

    @Column(name = "DIAS")
    private Short dias;

    /**
     * Second mapping of the RAIS column already held in the key. Being neither insertable nor
     * updatable, it is read from the row, but setVinculoRais never changes what is stored.
     */
    @Column(name = "RAIS", insertable = false, updatable = false)
    private String vinculoRais;

    /**
     * Not persisted. Nothing in this class reads it besides isRemover, so it only carries a mark
     * that callers set and test.
     */
    @Transient
    private boolean remover;

    public DuracaoLicencaPremio() {
    }

    public DuracaoLicencaPremio(DuracaoLicencaPremioPK pDuracaoLicencaPremioPK) {
        this.duracaoLicencaPremioPK = pDuracaoLicencaPremioPK;
    }

    /**
     * Takes primitives, which are boxed into the key's Integer and Short fields, so the item is
     * never null on this path.
     */
    public DuracaoLicencaPremio(String pEmpresa, String pRais, int pTipoFalta, short pItem) {
        this.duracaoLicencaPremioPK = new DuracaoLicencaPremioPK(pEmpresa, pRais, pTipoFalta, pItem);
    }

    public DuracaoLicencaPremioPK getDuracaoLicencaPremioPK() {
        return duracaoLicencaPremioPK;
    }

    public void setDuracaoLicencaPremioPK(DuracaoLicencaPremioPK pDuracaoLicencaPremioPK) {
        this.duracaoLicencaPremioPK = pDuracaoLicencaPremioPK;
    }

    public Short getDe() {
        return de;
    }

    public void setDe(Short de) {
        this.de = de;
    }

    public Short getAte() {
        return ate;
    }

    public void setAte(Short ate) {
        this.ate = ate;
    }

    public Short getDias() {
        return dias;
    }

    public void setDias(Short dias) {
        this.dias = dias;
    }

    /**
     * Converts the stored code to a VinculoRais through VinculoRais.toEntity on every call;
     * nothing is cached.
     */
    public VinculoRais getVinculoRais() {
        return VinculoRais.toEntity(vinculoRais);
    }

    public void setVinculoRais(VinculoRais vinculoRais) {
        // Stores only the code, and a null argument throws NullPointerException here.
        this.vinculoRais = vinculoRais.getCodigo();
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes from the key alone, so rows told apart only by de, ate and dias share a
        // hash, which equals allows. A null key hashes to 0.
        hash += (duracaoLicencaPremioPK != null ? duracaoLicencaPremioPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also rejects null and, unlike the key's equals, admits subclasses.
        if (!(object instanceof DuracaoLicencaPremio)) {
            return false;
        }
        DuracaoLicencaPremio other = (DuracaoLicencaPremio) object;
        // Two rows whose keys are both null pass this test and end up equal.
        if ((this.duracaoLicencaPremioPK == null && other.duracaoLicencaPremioPK != null)
                || (this.duracaoLicencaPremioPK != null && !this.duracaoLicencaPremioPK.equals(other.duracaoLicencaPremioPK))) {
            return false;
        }
        // Without an item, entries with the same key are told apart by their values
        if (this.duracaoLicencaPremioPK != null && this.duracaoLicencaPremioPK.getItem() == null && other.duracaoLicencaPremioPK.getItem() == null) {
            if (!Objects.equals(this.de, other.de) || !Objects.equals(this.ate, other.ate) || !Objects.equals(this.dias, other.dias)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        // Shows only the key; de, ate, dias and remover are left out.
        return "entity.DuracaoLicencaPremio[ duracaoLicencaPremioPK=" + duracaoLicencaPremioPK + " ]";
    }

    public boolean isRemover() {
        return remover;
    }

    public void setRemover(boolean remover) {
        this.remover = remover;
    }

}
