/*
 * Stores the three IRRF age limits (male, female, university) embedded in the owner's table, and
 * getMaiorIdade picks the largest of them.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class VinculoIdadeIrrf {

    private static final long serialVersionUID = 1L;

    @Column(name = "IDADE_IRRF_MASC")
    private Short masculino;

    @Column(name = "IDADE_IRRF_FEMI")
    private Short feminino;

    @Column(name = "IDADE_IRRF_UNIVERSITARIO")
    private Short universitario;

    public VinculoIdadeIrrf() {
    }

    public VinculoIdadeIrrf(Short masculino, Short feminino, Short universitario) {
        this.masculino = masculino;
        this.feminino = feminino;
        this.universitario = universitario;
    }

    /**
     * Treats each null limit as 0 and returns the largest, or null when all three are 0 or null.
     * Example: f=18, m=24, u=24 has no strict maximum, so the last branch yields m=24 because m >
     * f. With f=24, m=18, u=24 it yields f=24.
     */
    public Short getMaiorIdade() {
        Short f = getFeminino();
        if (f == null) {
            f = 0;
        }
        Short m = getMasculino();
        if (m == null) {
            m = 0;
        }
        Short u = getUniversitario();
        if (u == null) {
            u = 0;
        }
        // Each of the first three branches fires only for a strict maximum, so ties fall through
        // to the zero check and then to the last branch.
        if (f > m && f > u) {
            return f;
        } else if (m > f && m > u) {
            return m;
        } else if (u > f && u > m) {
            return u;
        } else if (f == 0 && m == 0 && u == 0) {
            return null;
        } else {
            // the largest value is shared by two or three ages
            return m > f ? m : f;
        }
    }

    public Short getMasculino() {
        return masculino;
    }

    public void setMasculino(Short masculino) {
        this.masculino = masculino;
    }

    public Short getFeminino() {
        return feminino;
    }

    public void setFeminino(Short feminino) {
        this.feminino = feminino;
    }

    public Short getUniversitario() {
        return universitario;
    }

    public void setUniversitario(Short universitario) {
        this.universitario = universitario;
    }

    @Override
    public String toString() {
        return "VinculoIdadeIrrf [masculino=" + masculino + ", feminino=" + feminino + ", universitario=" + universitario + "]";
    }

}
