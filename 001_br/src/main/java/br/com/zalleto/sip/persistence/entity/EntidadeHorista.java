/*
 * Holds the hourly-worker settings embedded in a containing entity: four Boolean flags converted
 * by the custom Hibernate type BooleanTypeSip and one Evento reference. The Evento is reachable
 * both as the persisted EVENTO_HORA code string and as a lazy read-only association over that same
 * column. setEventoBaseHoras keeps the code in step with the reference. Equality and hashing use
 * the four flags plus the code, never the Evento object.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Embeddable
public class EntidadeHorista implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Type(type = "BooleanTypeSip")
    @Column(name = "INCORPORA_HORAEXTRA_HORISTA")
    private Boolean incorporarHoraExtraNoSalario;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "HORISTAS_MEDIA_FERIAS_13SAL")
    private Boolean calcularMediaFerias;
    
	@Type(type = "BooleanTypeSip")
    @Column(name = "MEDIA_HORISTA_VANTAGENS_FIXAS")
    private Boolean mediaVantagensFixas;
    
	@Type(type = "BooleanTypeSip")
    @Column(name = "HORISTA_HORASTRABALHADAS")
    private Boolean horasTrabalhadas;
    
    /**
     * At most three characters; Bean Validation rejects a longer code when validation runs. This
     * field is what writes EVENTO_HORA.
     */
    @Size(max = 3)
    @Column(name = "EVENTO_HORA")
    private String eventoBaseHorasCodigo;
    
    /**
     * Joins EVENTO_HORA to Evento's CODIGO and the owner's CODIGO column to Evento's EMPRESA.
     * Being insertable and updatable false, it leaves every write to eventoBaseHorasCodigo.
     */
    @JoinColumns(value = {
            @JoinColumn(name = "EVENTO_HORA", referencedColumnName = "CODIGO", insertable = false, updatable = false),
            @JoinColumn(name = "CODIGO", referencedColumnName = "EMPRESA", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Evento eventoBaseHoras;

   
	public Boolean getIncorporarHoraExtraNoSalario() {
		return incorporarHoraExtraNoSalario;
	}

	public void setIncorporarHoraExtraNoSalario(Boolean incorporarHoraExtraNoSalario) {
		this.incorporarHoraExtraNoSalario = incorporarHoraExtraNoSalario;
	}

	public Boolean getCalcularMediaFerias() {
		return calcularMediaFerias;
	}

	public void setCalcularMediaFerias(Boolean calcularMediaFerias) {
		this.calcularMediaFerias = calcularMediaFerias;
	}

	public Boolean getMediaVantagensFixas() {
		return mediaVantagensFixas;
	}

	public void setMediaVantagensFixas(Boolean mediaVantagensFixas) {
		this.mediaVantagensFixas = mediaVantagensFixas;
	}

	public Boolean getHorasTrabalhadas() {
		return horasTrabalhadas;
	}

	public void setHorasTrabalhadas(Boolean horasTrabalhadas) {
		this.horasTrabalhadas = horasTrabalhadas;
	}

	public String getEventoBaseHorasCodigo() {
		return eventoBaseHorasCodigo;
	}

	/**
	 * Changes only the code; an already loaded eventoBaseHoras is left as it was and may no longer
	 * match it.
	 */
	public void setEventoBaseHorasCodigo(String eventoBaseHoras) {
		this.eventoBaseHorasCodigo = eventoBaseHoras;
	}
	
	public Evento getEventoBaseHoras() {
		return eventoBaseHoras;
	}
	
	/**
	 * Takes the code from the Evento's EventoPK so the column is written even though the
	 * association itself is read-only. Null clears both, and a non-null Evento needs a non-null
	 * EventoPK.
	 */
	public void setEventoBaseHoras(Evento eventoBaseHoras) {        
        if (eventoBaseHoras != null) {
            this.eventoBaseHorasCodigo = eventoBaseHoras.getEventoPK().getCodigo();
        } else {
            this.eventoBaseHorasCodigo = null;
        }
        this.eventoBaseHoras = eventoBaseHoras;
	}

	/**
	 * Hashes five fields in alphabetical order with multiplier 31, null as 0. All null gives 31^5
	 * = 28629151, and a Boolean contributes 1231 for true or 1237 for false.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((calcularMediaFerias == null) ? 0 : calcularMediaFerias.hashCode());
		result = prime * result + ((eventoBaseHorasCodigo == null) ? 0 : eventoBaseHorasCodigo.hashCode());
		result = prime * result + ((horasTrabalhadas == null) ? 0 : horasTrabalhadas.hashCode());
		result = prime * result + ((incorporarHoraExtraNoSalario == null) ? 0 : incorporarHoraExtraNoSalario.hashCode());
		result = prime * result + ((mediaVantagensFixas == null) ? 0 : mediaVantagensFixas.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntidadeHorista other = (EntidadeHorista) obj;
		if (calcularMediaFerias == null) {
			if (other.calcularMediaFerias != null)
				return false;
		} else if (!calcularMediaFerias.equals(other.calcularMediaFerias))
			return false;
		if (eventoBaseHorasCodigo == null) {
			if (other.eventoBaseHorasCodigo != null)
				return false;
		} else if (!eventoBaseHorasCodigo.equals(other.eventoBaseHorasCodigo))
			return false;
		if (horasTrabalhadas == null) {
			if (other.horasTrabalhadas != null)
				return false;
		} else if (!horasTrabalhadas.equals(other.horasTrabalhadas))
			return false;
		if (incorporarHoraExtraNoSalario == null) {
			if (other.incorporarHoraExtraNoSalario != null)
				return false;
		} else if (!incorporarHoraExtraNoSalario.equals(other.incorporarHoraExtraNoSalario))
			return false;
		if (mediaVantagensFixas == null) {
			if (other.mediaVantagensFixas != null)
				return false;
		} else if (!mediaVantagensFixas.equals(other.mediaVantagensFixas))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "EntidadeHorista{" + "incorporarHoraExtraNoSalario=" + incorporarHoraExtraNoSalario
				+ ", calcularMediaFerias=" + calcularMediaFerias + ", mediaVantagensFixas=" + mediaVantagensFixas
				+ ", horasTrabalhadas=" + horasTrabalhadas + ", eventoBaseHorasCodigo='" + eventoBaseHorasCodigo
				+ '\'' + ", eventoBaseHoras=" + eventoBaseHoras + '}';
	}
	
}
