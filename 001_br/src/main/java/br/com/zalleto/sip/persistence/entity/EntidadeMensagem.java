/*
 * Embeddable value that keeps six free-text messages in columns of the owning entity's table:
 * three generic lines, a birthday line and a basic-food-basket line, plus a footer for reports.
 * JPA maps each field by its @Column name. Bean Validation enforces the @Size limits. The getters
 * and setters do no checks of their own. equals and hashCode both use all six fields and treat
 * null as a normal value, so two instances with the same texts, nulls included, count as the same
 * key.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.Size;

@Embeddable
public class EntidadeMensagem implements Serializable {

    /**
     * Kept fixed so that instances serialized with the same field set read back without an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @Size(max = 40)
    @Column(name = "MSG1")    private String mensagemHoleriteLinha1;
    @Size(max = 40)
    @Column(name = "MSG2")    private String mensagemHoleriteLinha2;
    @Size(max = 40)
    @Column(name = "MSG3")    private String mensagemHoleriteLinha3;
    /**
     * The birthday message has the same 40-character limit as the generic lines.
     */
    @Size(max = 40)
    @Column(name = "MSGNIVER")    private String mensagemHoleriteAniversario;
    /**
     * The food-basket message is shorter than the others, at 30 characters.
     */
    @Size(max = 30)
    @Column(name = "MSGCESTABASICA")    private String mensagemHoleriteCestaBasica;
    /**
     * The report footer allows up to 132 characters, far more than the payslip lines.
     */
    @Size(max = 132)
    @Column(name = "MSGRODAPE")    private String mensagemRodapeRelatorios;

    /**
     * JPA needs this no-argument constructor to build the embeddable. Every field starts as null.
     */
    public EntidadeMensagem() {
    }

    public String getMensagemHoleriteLinha1() {
        return mensagemHoleriteLinha1;
    }

    public void setMensagemHoleriteLinha1(String mensagemHoleriteLinha1) {
        this.mensagemHoleriteLinha1 = mensagemHoleriteLinha1;
    }

    public String getMensagemHoleriteLinha2() {
        return mensagemHoleriteLinha2;
    }

    public void setMensagemHoleriteLinha2(String mensagemHoleriteLinha2) {
        this.mensagemHoleriteLinha2 = mensagemHoleriteLinha2;
    }

    public String getMensagemHoleriteLinha3() {
        return mensagemHoleriteLinha3;
    }

    public void setMensagemHoleriteLinha3(String mensagemHoleriteLinha3) {
        this.mensagemHoleriteLinha3 = mensagemHoleriteLinha3;
    }

    public String getMensagemHoleriteAniversario() {
        return mensagemHoleriteAniversario;
    }

    public void setMensagemHoleriteAniversario(String mensagemHoleriteAniversario) {
        this.mensagemHoleriteAniversario = mensagemHoleriteAniversario;
    }

    public String getMensagemHoleriteCestaBasica() {
        return mensagemHoleriteCestaBasica;
    }

    public void setMensagemHoleriteCestaBasica(String mensagemHoleriteCestaBasica) {
        this.mensagemHoleriteCestaBasica = mensagemHoleriteCestaBasica;
    }

    public String getMensagemRodapeRelatorios() {
        return mensagemRodapeRelatorios;
    }

    public void setMensagemRodapeRelatorios(String mensagemRodapeRelatorios) {
        this.mensagemRodapeRelatorios = mensagemRodapeRelatorios;
    }

    /**
     * Folds the six fields in a fixed order with multiplier 31, and a null field adds 0. With all
     * fields null, result goes 31, 961, and so on up to 31^6 = 887503681. That value still fits in
     * an int. Larger string hashes simply wrap on overflow, which is harmless. The fields used
     * must stay the same as in equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mensagemHoleriteAniversario == null) ? 0 : mensagemHoleriteAniversario.hashCode());
        result = prime * result + ((mensagemHoleriteCestaBasica == null) ? 0 : mensagemHoleriteCestaBasica.hashCode());
        result = prime * result + ((mensagemHoleriteLinha1 == null) ? 0 : mensagemHoleriteLinha1.hashCode());
        result = prime * result + ((mensagemHoleriteLinha2 == null) ? 0 : mensagemHoleriteLinha2.hashCode());
        result = prime * result + ((mensagemHoleriteLinha3 == null) ? 0 : mensagemHoleriteLinha3.hashCode());
        result = prime * result + ((mensagemRodapeRelatorios == null) ? 0 : mensagemRodapeRelatorios.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut that skips the six field comparisons.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The check uses getClass rather than instanceof, so an instance of a subclass is never
        // equal to a plain EntidadeMensagem.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EntidadeMensagem other = (EntidadeMensagem) obj;
        // Each field follows the same null-safe pattern: two nulls match, a null and a non-null do
        // not, and otherwise String.equals decides, which is case-sensitive.
        if (mensagemHoleriteAniversario == null) {
            if (other.mensagemHoleriteAniversario != null) {
                return false;
            }
        } else if (!mensagemHoleriteAniversario.equals(other.mensagemHoleriteAniversario)) {
            return false;
        }
        if (mensagemHoleriteCestaBasica == null) {
            if (other.mensagemHoleriteCestaBasica != null) {
                return false;
            }
        } else if (!mensagemHoleriteCestaBasica.equals(other.mensagemHoleriteCestaBasica)) {
            return false;
        }
        if (mensagemHoleriteLinha1 == null) {
            if (other.mensagemHoleriteLinha1 != null) {
                return false;
            }
        } else if (!mensagemHoleriteLinha1.equals(other.mensagemHoleriteLinha1)) {
            return false;
        }
        if (mensagemHoleriteLinha2 == null) {
            if (other.mensagemHoleriteLinha2 != null) {
                return false;
            }
        } else if (!mensagemHoleriteLinha2.equals(other.mensagemHoleriteLinha2)) {
            return false;
        }
        if (mensagemHoleriteLinha3 == null) {
            if (other.mensagemHoleriteLinha3 != null) {
                return false;
            }
        } else if (!mensagemHoleriteLinha3.equals(other.mensagemHoleriteLinha3)) {
            return false;
        }
        if (mensagemRodapeRelatorios == null) {
            if (other.mensagemRodapeRelatorios != null) {
                return false;
            }
        } else if (!mensagemRodapeRelatorios.equals(other.mensagemRodapeRelatorios)) {
            return false;
        }
        // The result is true only after all six fields have matched.
        return true;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, so it cannot be told apart from the
        // literal text "null".
        return "EntidadeMensagem{" +
                "mensagemHoleriteLinha1='" + mensagemHoleriteLinha1 + '\'' +
                ", mensagemHoleriteLinha2='" + mensagemHoleriteLinha2 + '\'' +
                ", mensagemHoleriteLinha3='" + mensagemHoleriteLinha3 + '\'' +
                ", mensagemHoleriteAniversario='" + mensagemHoleriteAniversario + '\'' +
                ", mensagemHoleriteCestaBasica='" + mensagemHoleriteCestaBasica + '\'' +
                ", mensagemRodapeRelatorios='" + mensagemRodapeRelatorios + '\'' +
                '}';
    }
}
