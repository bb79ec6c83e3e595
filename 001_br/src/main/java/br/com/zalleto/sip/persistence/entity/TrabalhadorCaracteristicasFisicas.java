/*
 * Holds physical and health data as an embeddable value whose columns live in the table of the
 * entity that embeds it: race, sex, appearance, height and weight, blood type, serious illness,
 * and disability flags with a CID code. Most members are plain getters and setters. Race is stored
 * as a raw character and converted through Raca on every access, and the Boolean flags go through
 * the Hibernate type registered as BooleanTypeSip. Equality, hashing and toString each cover their
 * own subset of the fields, so a new field needs a decision about which of the three should
 * include it.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Embeddable
public class TrabalhadorCaracteristicasFisicas {

    /**
     * Kept as the raw character from the column; getRaca and setRaca convert between it and Raca,
     * so no Raca instance is ever held.
     */
    @Column(name = "RACA")
    private Character raca;

    /**
     * Stored as the constant's name, so renaming a Sexo constant stops it matching existing rows,
     * while reordering the constants has no effect.
     */
    @Column(name = "SEXO")
    @Enumerated(EnumType.STRING)
    private Sexo sexo;

    /**
     * This size limit, like those on the other text fields, is checked only when Bean Validation
     * runs, and null always passes it.
     */
    @Size(max = 20)
    @Column(name = "COROLHOS")
    private String corOlhos;
    @Size(max = 20)
    @Column(name = "CORCABELOS")
    private String corCabelos;
    @Size(max = 30)
    @Column(name = "CUTIS")
    private String cutis;
    @Size(max = 60)
    @Column(name = "DEFICIENCIAFISICA")
    private String deficienciaFisica;
    /**
     * With no EnumType given, this uses the JPA default ORDINAL, which stores the constant's
     * position. Inserting or reordering DeficienciaRais constants therefore changes what existing
     * rows mean.
     */
    @Enumerated
    @Column(name = "DEFICIENCIARAIS")
    private DeficienciaRais deficienciaRais;
    /**
     * Read and written through the Hibernate type registered as BooleanTypeSip, like every other
     * Boolean flag here, instead of the default boolean mapping.
     */
    @Column(name = "MOLESTIA_GRAVE")
    @Type(type = "BooleanTypeSip")
    private Boolean molestiaGrave;
    @Size(max = 6)
    @Column(name = "MESANO_MOLESTIA_GRAVE")
    private String mesAnoMolestiaGrave;
    @Size(max = 90)
    @Column(name = "ALERGIAMEDICAMENTOS")
    private String alergiaMedicamentos;
    /**
     * In equals this is compared with Double.equals, which treats 0.0 and -0.0 as different and
     * treats NaN as equal to itself; peso behaves the same way.
     */
    @Column(name = "ALTURA")
    private Double altura;
    @Column(name = "PESO")
    private Double peso;
    @Size(max = 3)
    @Column(name = "TIPOSANGUE")
    private String tipoSangue;
    @Column(name = "DOADOR")
    @Type(type = "BooleanTypeSip")
    private Boolean doador;
    @Size(max = 90)
    @Column(name = "SINAIS")
    private String sinais;
    /**
     * This flag and the four following disability flags, together with cidDeficiencia, are left
     * out of equals and hashCode. Two values that differ only in these fields therefore compare
     * equal and hash alike.
     */
    @Column(name = "DEF_FISICA")
    @Type(type = "BooleanTypeSip")
    private Boolean haDeficienciaFisica;
    @Column(name = "DEF_VISUAL")
    @Type(type = "BooleanTypeSip")
    private Boolean deficienciaVisual;
    @Column(name = "DEF_AUDITIVA")
    @Type(type = "BooleanTypeSip")
    private Boolean deficienciaAuditiva;
    @Column(name = "DEF_MENTAL")
    @Type(type = "BooleanTypeSip")
    private Boolean deficienciaMental;
    @Column(name = "DEF_INTELECTUAL")
    @Type(type = "BooleanTypeSip")
    private Boolean deficienciaIntelectual;
    @Size(max = 10)
    @Column(name = "DEFICIENCIA_CID")
    private String cidDeficiencia;
    
    /**
     * Appears in none of equals, hashCode or toString, so it never affects comparisons or log
     * output.
     */
    @Column(name = "READAPTADO")
    @Type(type = "BooleanTypeSip")
    private Boolean readaptado;

    /**
     * Conversion is handed to Raca.of on every call, including when the stored character is null.
     */
    public Raca getRaca() {
        return Raca.of(raca);
    }

    /**
     * Null clears the column.
     */
    public void setRaca(Raca raca) {
        this.raca = raca == null ? null : raca.getId();
    }

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(Sexo sexo) {
        this.sexo = sexo;
    }

    public String getCorOlhos() {
        return corOlhos;
    }

    public void setCorOlhos(String corOlhos) {
        this.corOlhos = corOlhos;
    }

    public String getCorCabelos() {
        return corCabelos;
    }

    public void setCorCabelos(String corCabelos) {
        this.corCabelos = corCabelos;
    }

    public String getCutis() {
        return cutis;
    }

    public void setCutis(String cutis) {
        this.cutis = cutis;
    }

    public String getDeficienciaFisica() {
        return deficienciaFisica;
    }

    public void setDeficienciaFisica(String deficienciaFisica) {
        this.deficienciaFisica = deficienciaFisica;
    }

    public Boolean getMolestiaGrave() {
        return molestiaGrave;
    }

    public void setMolestiaGrave(Boolean molestiaGrave) {
        this.molestiaGrave = molestiaGrave;
    }

    public String getMesAnoMolestiaGrave() {
        return mesAnoMolestiaGrave;
    }

    public void setMesAnoMolestiaGrave(String mesAnoMolestiaGrave) {
        this.mesAnoMolestiaGrave = mesAnoMolestiaGrave;
    }

    public Double getAltura() {
        return altura;
    }

    public void setAltura(Double altura) {
        this.altura = altura;
    }

    public Double getPeso() {
        return peso;
    }

    public void setPeso(Double peso) {
        this.peso = peso;
    }

    public String getTipoSangue() {
        return tipoSangue;
    }

    public void setTipoSangue(String tipoSangue) {
        this.tipoSangue = tipoSangue;
    }

    public String getSinais() {
        return sinais;
    }

    public void setSinais(String sinais) {
        this.sinais = sinais;
    }

    public String getAlergiaMedicamentos() {
        return alergiaMedicamentos;
    }

    public void setAlergiaMedicamentos(String alergiaMedicamentos) {
        this.alergiaMedicamentos = alergiaMedicamentos;
    }

    public Boolean getReadaptado() {
        return readaptado;
    }

    public void setReadaptado(Boolean readaptado) {
        this.readaptado = readaptado;
    }

    @Override
    public int hashCode() {
        // Combines values with a multiplier of 31 over the same fifteen fields that equals
        // compares, and a null field contributes 0. With every field null, the result is 31 raised
        // to the fifteenth power, wrapped by int overflow.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((alergiaMedicamentos == null) ? 0 : alergiaMedicamentos.hashCode());
        result = prime * result + ((altura == null) ? 0 : altura.hashCode());
        result = prime * result + ((corCabelos == null) ? 0 : corCabelos.hashCode());
        result = prime * result + ((corOlhos == null) ? 0 : corOlhos.hashCode());
        result = prime * result + ((cutis == null) ? 0 : cutis.hashCode());
        result = prime * result + ((deficienciaFisica == null) ? 0 : deficienciaFisica.hashCode());
        result = prime * result + ((deficienciaRais == null) ? 0 : deficienciaRais.hashCode());
        result = prime * result + ((doador == null) ? 0 : doador.hashCode());
        result = prime * result + ((mesAnoMolestiaGrave == null) ? 0 : mesAnoMolestiaGrave.hashCode());
        result = prime * result + ((molestiaGrave == null) ? 0 : molestiaGrave.hashCode());
        result = prime * result + ((peso == null) ? 0 : peso.hashCode());
        // Hashes the raw stored character rather than a Raca, so the result does not depend on the
        // Raca conversion.
        result = prime * result + ((raca == null) ? 0 : raca.hashCode());
        result = prime * result + ((sexo == null) ? 0 : sexo.hashCode());
        result = prime * result + ((sinais == null) ? 0 : sinais.hashCode());
        result = prime * result + ((tipoSangue == null) ? 0 : tipoSangue.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once, before any field is compared.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match rather than instanceof, so an instance of a subclass is
        // never equal to an instance of this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TrabalhadorCaracteristicasFisicas other = (TrabalhadorCaracteristicasFisicas) obj;
        // Each block below treats two nulls as equal and a null against a non-null as different,
        // and the method returns false at the first field that does not match.
        if (alergiaMedicamentos == null) {
            if (other.alergiaMedicamentos != null) {
                return false;
            }
        } else if (!alergiaMedicamentos.equals(other.alergiaMedicamentos)) {
            return false;
        }
        if (altura == null) {
            if (other.altura != null) {
                return false;
            }
        } else if (!altura.equals(other.altura)) {
            return false;
        }
        if (corCabelos == null) {
            if (other.corCabelos != null) {
                return false;
            }
        } else if (!corCabelos.equals(other.corCabelos)) {
            return false;
        }
        if (corOlhos == null) {
            if (other.corOlhos != null) {
                return false;
            }
        } else if (!corOlhos.equals(other.corOlhos)) {
            return false;
        }
        if (cutis == null) {
            if (other.cutis != null) {
                return false;
            }
        } else if (!cutis.equals(other.cutis)) {
            return false;
        }
        if (deficienciaFisica == null) {
            if (other.deficienciaFisica != null) {
                return false;
            }
        } else if (!deficienciaFisica.equals(other.deficienciaFisica)) {
            return false;
        }
        if (deficienciaRais == null) {
            if (other.deficienciaRais != null) {
                return false;
            }
        } else if (!deficienciaRais.equals(other.deficienciaRais)) {
            return false;
        }
        if (doador == null) {
            if (other.doador != null) {
                return false;
            }
        } else if (!doador.equals(other.doador)) {
            return false;
        }
        if (mesAnoMolestiaGrave == null) {
            if (other.mesAnoMolestiaGrave != null) {
                return false;
            }
        } else if (!mesAnoMolestiaGrave.equals(other.mesAnoMolestiaGrave)) {
            return false;
        }
        if (molestiaGrave == null) {
            if (other.molestiaGrave != null) {
                return false;
            }
        } else if (!molestiaGrave.equals(other.molestiaGrave)) {
            return false;
        }
        if (peso == null) {
            if (other.peso != null) {
                return false;
            }
        } else if (!peso.equals(other.peso)) {
            return false;
        }
        // Compares the raw characters, so two values holding the same race code are equal without
        // going through Raca.
        if (raca == null) {
            if (other.raca != null) {
                return false;
            }
        } else if (!raca.equals(other.raca)) {
            return false;
        }
        if (sexo == null) {
            if (other.sexo != null) {
                return false;
            }
        } else if (!sexo.equals(other.sexo)) {
            return false;
        }
        if (sinais == null) {
            if (other.sinais != null) {
                return false;
            }
        } else if (!sinais.equals(other.sinais)) {
            return false;
        }
        if (tipoSangue == null) {
            if (other.tipoSangue != null) {
                return false;
            }
        } else if (!tipoSangue.equals(other.tipoSangue)) {
            return false;
        }
        return true;
    }

    /**
     * @return the doador
     */
    public Boolean getDoador() {
        return doador;
    }

    /**
     * @param doador the doador to set
     */
    public void setDoador(Boolean doador) {
        this.doador = doador;
    }

    public DeficienciaRais getDeficienciaRais() {
        return deficienciaRais;
    }

    public void setDeficienciaRais(DeficienciaRais deficienciaRais) {
        this.deficienciaRais = deficienciaRais;
    }

    @Override
    public String toString() {
        // Prints every field except readaptado, including the disability flags that equals
        // ignores; raca appears as the raw stored character, not as a Raca.
        return "TrabalhadorCaracteristicasFisicas{" +
                "raca=" + raca +
                ", sexo=" + sexo +
                ", corOlhos='" + corOlhos + '\'' +
                ", corCabelos='" + corCabelos + '\'' +
                ", cutis='" + cutis + '\'' +
                ", deficienciaFisica='" + deficienciaFisica + '\'' +
                ", deficienciaRais=" + deficienciaRais +
                ", molestiaGrave=" + molestiaGrave +
                ", mesAnoMolestiaGrave='" + mesAnoMolestiaGrave + '\'' +
                ", alergiaMedicamentos='" + alergiaMedicamentos + '\'' +
                ", altura=" + altura +
                ", peso=" + peso +
                ", tipoSangue='" + tipoSangue + '\'' +
                ", doador=" + doador +
                ", sinais='" + sinais + '\'' +
                ", haDeficienciaFisica=" + haDeficienciaFisica +
                ", deficienciaVisual=" + deficienciaVisual +
                ", deficienciaAuditiva=" + deficienciaAuditiva +
                ", deficienciaMental=" + deficienciaMental +
                ", deficienciaIntelectual=" + deficienciaIntelectual +
                ", cidDeficiencia='" + cidDeficiencia + '\'' +
                '}';
    }

    public Boolean getHaDeficienciaFisica() {
        return haDeficienciaFisica;
    }

    public void setHaDeficienciaFisica(Boolean haDeficienciaFisica) {
        this.haDeficienciaFisica = haDeficienciaFisica;
    }

    public Boolean getDeficienciaVisual() {
        return deficienciaVisual;
    }

    public void setDeficienciaVisual(Boolean deficienciaVisual) {
        this.deficienciaVisual = deficienciaVisual;
    }

    public Boolean getDeficienciaAuditiva() {
        return deficienciaAuditiva;
    }

    public void setDeficienciaAuditiva(Boolean deficienciaAuditiva) {
        this.deficienciaAuditiva = deficienciaAuditiva;
    }

    public Boolean getDeficienciaMental() {
        return deficienciaMental;
    }

    public void setDeficienciaMental(Boolean deficienciaMental) {
        this.deficienciaMental = deficienciaMental;
    }

    public Boolean getDeficienciaIntelectual() {
        return deficienciaIntelectual;
    }

    public void setDeficienciaIntelectual(Boolean deficienciaIntelectual) {
        this.deficienciaIntelectual = deficienciaIntelectual;
    }

    public String getCidDeficiencia() {
        return cidDeficiencia;
    }

    public void setCidDeficiencia(String cidDeficiencia) {
        this.cidDeficiencia = cidDeficiencia;
    }

}
