/*
 * Embeddable composite key for ContabilDesconto, built from four non-null string columns: company
 * (EMPRESA, up to 3 characters), expense department (DEPDESPESA, up to 6), year (ANO, up to 4) and
 * event (EVENTO, up to 4). The JPQL strings in ContabilDesconto reach these fields by name, as in
 * contabilDescontoPK.ano, so renames must be mirrored there. The EMPRESA and EVENTO columns also
 * feed that entity's read-only Evento join. equals and hashCode cover all four fields null-safely,
 * giving value semantics.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class ContabilDescontoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "DEPDESPESA")
    private String departamentoDespesa;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String evento;

    public ContabilDescontoPK() {
    }

    /**
     * The argument order must match entidade, department, year, event. All four are Strings, so a
     * swap compiles and silently builds another key.
     */
    public ContabilDescontoPK(String entidade, String depdespesa, String ano, String evento) {
        this.entidade = entidade;
        this.departamentoDespesa = depdespesa;
        this.ano = ano;
        this.evento = evento;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public void setDepartamentoDespesa(String depdespesa) {
        this.departamentoDespesa = depdespesa;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    @Override
    public int hashCode() {
        // Sums the four String hashes, with 0 for any null field. Since addition is
        // order-independent, keys with the same values spread across different fields collide, and
        // equals separates them.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (departamentoDespesa != null ? departamentoDespesa.hashCode() : 0);
        hash += (ano != null ? ano.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Rejects null and foreign types in one test. Subclass instances pass the instanceof
        // check.
        if (!(object instanceof ContabilDescontoPK)) {
            return false;
        }
        ContabilDescontoPK other = (ContabilDescontoPK) object;

        // Verificar 'entidade'
        if ((this.entidade == null && other.entidade != null)
            || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }

        // Verificar 'departamentoDespesa'
        if ((this.departamentoDespesa == null && other.departamentoDespesa != null)
            || (this.departamentoDespesa != null && !this.departamentoDespesa.equals(other.departamentoDespesa))) {
            return false;
        }

        // Verificar 'ano'
        if ((this.ano == null && other.ano != null)
            || (this.ano != null && !this.ano.equals(other.ano))) {
            return false;
        }

        // Verificar 'evento'
        if ((this.evento == null && other.evento != null)
            || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }

        // Se todos os campos forem iguais, retorne true
        return true;
    }

    @Override
    public String toString() {
        // Null fields render as 'null' inside the quotes. Output is for diagnostics only.
        return "ContabilDescontoPK{" +
                "entidade='" + entidade + '\'' +
                ", departamentoDespesa='" + departamentoDespesa + '\'' +
                ", ano='" + ano + '\'' +
                ", evento='" + evento + '\'' +
                '}';
    }

}
