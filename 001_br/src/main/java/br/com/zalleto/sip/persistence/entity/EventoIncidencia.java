/*
 * Groups the incidence settings of a payroll event in an embeddable mapped onto columns of the
 * owning table. The pension, vacation, premium leave, 13th salary and family allowance settings
 * are nested embeddables; the other incidences are direct BooleanTypeSip flags. Getters for the
 * nested groups create an empty instance when the field is null, so callers can read or set nested
 * flags without null checks. Setters store whatever they receive.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;

import org.hibernate.annotations.Type;

@Embeddable
@SuppressWarnings("PersistenceUnitPresent")
public class EventoIncidencia {

    private static final long serialVersionUID = 1L;
    /**
     * Nested embeddables flatten their columns into the same table. When all of a group's columns
     * are null, Hibernate loads the field as null, which is why the getters below rebuild it on
     * demand.
     */
    @Embedded
    private EventoIncidenciaPrevidencia previdencia;
    @Embedded
    private EventoFerias ferias;
    @Embedded
    private EventoLicencaPremio licencaPremio;
    @Embedded
    private Evento13Salario salario13;
    @Embedded
    private EventoSalarioFamilia salarioFamilia;
    /**
     * Each flag is a nullable Boolean; BooleanTypeSip decides how the stored column value maps to
     * true or false.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "FGTS")
    private Boolean fgts;
    @Type(type = "BooleanTypeSip")
    @Column(name = "DIRF")
    private Boolean dirf;
    @Type(type = "BooleanTypeSip")
    @Column(name = "IRRF")
    private Boolean irrf;
    @Type(type = "BooleanTypeSip")
    @Column(name = "RAIS")
    private Boolean rais;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ACIDENTETRABALHO")
    private Boolean acidenteTrabalho;
    /**
     * The ACUMULA_ columns are separate from the matching ACIDENTETRABALHO, DOENCA and MATERNIDADE
     * flags, so each pair is set independently.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ACUMULA_ACIDTRAB")
    private Boolean acumulaAcidenteTrabalho;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ACUMULA_DOENCA")
    private Boolean acumulaDoenca;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ACUMULA_MATERNIDADE")
    private Boolean acumulaMaternidade;
    @Type(type = "BooleanTypeSip")
    @Column(name = "DOENCA")
    private Boolean doenca;
    @Type(type = "BooleanTypeSip")
    @Column(name = "MATERNIDADE")
    private Boolean maternidade;
    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIAMATERNIDADE")
    private Boolean mediaMaternidade;

    /**
     * @return the fgts
     */
    public Boolean getFgts() {
        return fgts;
    }

    /**
     * @param fgts
     */
    public void setFgts(Boolean fgts) {
        this.fgts = fgts;
    }

    /**
     * @return the dirf
     */
    public Boolean getDirf() {
        return dirf;
    }

    /**
     * @return the irrf
     */
    public Boolean getIrrf() {
        return irrf;
    }

    /**
     * @return the rais
     */
    public Boolean getRais() {
        return rais;
    }

    /**
     * @param dirf the dirf to set
     */
    public void setDirf(Boolean dirf) {
        this.dirf = dirf;
    }

    /**
     * @param irrf the irrf to set
     */
    public void setIrrf(Boolean irrf) {
        this.irrf = irrf;
    }

    /**
     * @param rais the rais to set
     */
    public void setRais(Boolean rais) {
        this.rais = rais;
    }

    /**
     * @return the ferias
     */
    public EventoFerias getFerias() {
        // Creates and keeps a fresh EventoFerias on first access, so this getter never returns
        // null. The new instance has all its values unset until its own setters run.
        if (ferias == null) {
            ferias = new EventoFerias();
        }
        return ferias;
    }

    /**
     * @param ferias the ferias to set
     */
    public void setFerias(EventoFerias ferias) {
        // Accepts null; the next getFerias call then replaces it with a new empty instance.
        this.ferias = ferias;
    }

    /**
     * @return the salario13
     */
    public Evento13Salario getSalario13() {
        // Same lazy creation as getFerias, for the 13th salary group.
        if (salario13 == null) {
            salario13 = new Evento13Salario();
        }
        return salario13;
    }

    /**
     * @param salrio13 the salario13 to set
     */
    public void setSalario13(Evento13Salario salrio13) {
        this.salario13 = salrio13;
    }

    /**
     * @return the licencaPremio
     */
    public EventoLicencaPremio getLicencaPremio() {
        // Lazily creates the premium leave group, so chained calls such as
        // getLicencaPremio().setIncide(...) never hit null.
        if (licencaPremio == null) {
            licencaPremio = new EventoLicencaPremio();
        }
        return licencaPremio;
    }

    /**
     * @param licencaPremio
     */
    public void setLicencaPremio(EventoLicencaPremio licencaPremio) {
        this.licencaPremio = licencaPremio;
    }

    public Boolean getAcidenteTrabalho() {
        return acidenteTrabalho;
    }

    public Boolean getAcumulaAcidenteTrabalho() {
        return acumulaAcidenteTrabalho;
    }

    public Boolean getAcumulaDoenca() {
        return acumulaDoenca;
    }

    public Boolean getAcumulaMaternidade() {
        return acumulaMaternidade;
    }

    public Boolean getDoenca() {
        return doenca;
    }

    public Boolean getMaternidade() {
        return maternidade;
    }

    public Boolean getMediaMaternidade() {
        return mediaMaternidade;
    }

    public void setAcidenteTrabalho(Boolean acidenteTrabalho) {
        this.acidenteTrabalho = acidenteTrabalho;
    }

    public void setAcumulaAcidenteTrabalho(Boolean acumulaAcidenteTrabalho) {
        this.acumulaAcidenteTrabalho = acumulaAcidenteTrabalho;
    }

    public void setAcumulaDoenca(Boolean acumulaDoenca) {
        this.acumulaDoenca = acumulaDoenca;
    }

    public void setAcumulaMaternidade(Boolean acumulaMaternidade) {
        this.acumulaMaternidade = acumulaMaternidade;
    }

    public void setDoenca(Boolean doenca) {
        this.doenca = doenca;
    }

    public void setMaternidade(Boolean maternidade) {
        this.maternidade = maternidade;
    }

    public void setMediaMaternidade(Boolean mediamaternidade) {
        this.mediaMaternidade = mediamaternidade;
    }

    /**
     * @return the salarioFamilia
     */
    public EventoSalarioFamilia getSalarioFamilia() {
        // Created on demand like the other nested groups; later calls return the same instance.
        if (salarioFamilia == null) {
            salarioFamilia = new EventoSalarioFamilia();
        }
        return salarioFamilia;
    }

    /**
     * @param salarioFamilia the salarioFamilia to set
     */
    public void setSalarioFamilia(EventoSalarioFamilia salarioFamilia) {
        this.salarioFamilia = salarioFamilia;
    }

    /**
     * @return the previdencia
     */
    public EventoIncidenciaPrevidencia getPrevidencia() {
        // Lazy creation for the pension group, so getPrevidencia().setRgps(true) works on a
        // freshly built entity whose embeddable was never set.
        if (previdencia == null) {
            previdencia = new EventoIncidenciaPrevidencia();
        }
        return previdencia;
    }

    /**
     * @param previdencia the previdencia to set
     */
    public void setPrevidencia(EventoIncidenciaPrevidencia previdencia) {
        this.previdencia = previdencia;
    }

}
