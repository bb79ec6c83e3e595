/*
 * Holds the male and female family-allowance age limits as two nullable Short columns embedded in
 * the owning entity's table, with plain accessors and a toString that prints both.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class VinculoIdadeSalarioFamilia {

    private static final long serialVersionUID = 1L;

    @Column(name = "IDADESALFAMMASC")
    private Short idadeSalarioFamiliaMasculino;

    /**
     * The property is spelled Feminimo in the field and in its accessors, and callers must use
     * that spelling.
     */
    @Column(name = "IDADESALFAMFEM")
    private Short idadeSalarioFamiliaFeminimo;

    public Short getIdadeSalarioFamiliaMasculino() {
        return idadeSalarioFamiliaMasculino;
    }

    public void setIdadeSalarioFamiliaMasculino(Short idadeSalarioFamiliaMasculino) {
        this.idadeSalarioFamiliaMasculino = idadeSalarioFamiliaMasculino;
    }

    public Short getIdadeSalarioFamiliaFeminimo() {
        return idadeSalarioFamiliaFeminimo;
    }

    public void setIdadeSalarioFamiliaFeminimo(Short idadeSalarioFamiliaFeminimo) {
        this.idadeSalarioFamiliaFeminimo = idadeSalarioFamiliaFeminimo;
    }

    @Override
    public String toString() {
        return "VinculoIdadeSalarioFamilia [idadeSalarioFamiliaMasculino=" + idadeSalarioFamiliaMasculino + ", idadeSalarioFamiliaFeminimo=" + idadeSalarioFamiliaFeminimo
                + "]";
    }

}
