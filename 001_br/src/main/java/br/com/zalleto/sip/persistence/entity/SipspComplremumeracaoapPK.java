/*
 * Four-part composite key of municipality code, entity number, exercise and CPF, embedded by
 * SipspComplremumeracaoap. Bean validation checks the length limits on the string parts, while
 * entidadeAudesp is a primitive that defaults to 0 when unset. hashCode and equals both cover all
 * four parts, so two keys that are equal always hash the same and can serve as map or cache keys.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SipspComplremumeracaoapPK implements Serializable {

    private static final long serialVersionUID = -5485163560693253722L;
    @Column(name = "MUNICIPIO_AUDESP")
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    private String municipioAudesp;

    /**
     * Being a primitive, this part is never null; a key built with the no-arg constructor holds 0
     * here until it is set.
     */
    @Column(name = "ENTIDADE_AUDESP")
    @Basic(optional = false)
    @NotNull
    private int entidadeAudesp;

    @Column(name = "EXERCICIO")
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    private String exercicio;

    @Column(name = "CPF")
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 11)
    private String cpf;

    public SipspComplremumeracaoapPK() {
    }

    /**
     * The owning entity's four-argument constructor passes its arguments straight through, so keep
     * the parameter order the same in both.
     */
    public SipspComplremumeracaoapPK(String municipioAudesp, int entidadeAudesp, String exercicio, String cpf) {
        this.municipioAudesp = municipioAudesp;
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.cpf = cpf;
    }

    public String getMunicipioAudesp() {
        return municipioAudesp;
    }

    public void setMunicipioAudesp(String municipioAudesp) {
        this.municipioAudesp = municipioAudesp;
    }

    public int getEntidadeAudesp() {
        return entidadeAudesp;
    }

    public void setEntidadeAudesp(int entidadeAudesp) {
        this.entidadeAudesp = entidadeAudesp;
    }

    public String getExercicio() {
        return exercicio;
    }

    public void setExercicio(String exercicio) {
        this.exercicio = exercicio;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    @Override
    public int hashCode() {
        // Adds the three string hashes, counting null as 0, and the int value itself. For example,
        // all strings null with entidadeAudesp 7 gives 7. Keys that differ only by swapping the
        // exercicio and cpf values also hash the same.
        int hash = 0;
        hash += (municipioAudesp != null ? municipioAudesp.hashCode() : 0);
        hash += entidadeAudesp;
        hash += (exercicio != null ? exercicio.hashCode() : 0);
        hash += (cpf != null ? cpf.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipspComplremumeracaoapPK)) {
            return false;
        }
        SipspComplremumeracaoapPK other = (SipspComplremumeracaoapPK) object;
        if ((this.municipioAudesp == null && other.municipioAudesp != null) || (this.municipioAudesp != null && !this.municipioAudesp.equals(other.municipioAudesp))) {
            return false;
        }
        // Compared with != because it is an int; the string parts use the null-safe check above
        // and below.
        if (this.entidadeAudesp != other.entidadeAudesp) {
            return false;
        }
        if ((this.exercicio == null && other.exercicio != null) || (this.exercicio != null && !this.exercicio.equals(other.exercicio))) {
            return false;
        }
        if ((this.cpf == null && other.cpf != null) || (this.cpf != null && !this.cpf.equals(other.cpf))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SipspComplremumeracaoapPK{" +
                "municipioAudesp='" + municipioAudesp + '\'' +
                ", entidadeAudesp=" + entidadeAudesp +
                ", exercicio='" + exercicio + '\'' +
                ", cpf='" + cpf + '\'' +
                '}';
    }

}
