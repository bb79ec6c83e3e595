/*
 * Holds one LAYOUTBANDEPE row per entity code: a lotação code and name, a validity date range, and
 * two switches, apenasAdmitidos and informarLotacao. Entity access is shared through the
 * LayoutBancario interface. FIND_BY_ENTIDADE is the lookup query, and because entidade is the
 * primary key it matches at most one row.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.LayoutBancario;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "LAYOUTBANDEPE")
@Audited
public class LayoutBandepe implements Serializable, LayoutBancario {

    /**
     * JPQL rather than SQL, so it names the entity and its field; the caller must bind the named
     * parameter entidadeCodigo to the three-character code before running it.
     */
    public static final String FIND_BY_ENTIDADE = "SELECT lb FROM LayoutBandepe lb WHERE lb.entidade = :entidadeCodigo";

    @Id
    @Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
    private String entidade;
    
    /**
     * Converted by the BooleanTypeSip Hibernate type, as is informarLotacao below; the Boolean
     * wrapper allows null.
     */
    @Column(name = "APENASADMITIDOS")
	@Type(type = "BooleanTypeSip")
	private Boolean apenasAdmitidos;

    @Column(name = "CODLOTACAO", length = 12)
    private String codLotacao;
    
    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day on the Date given to the
     * setter is dropped when persisted; start and end are stored independently, with no ordering
     * enforced here.
     */
    @Column(name = "DTVALIDADEFIM")
    @Temporal(TemporalType.DATE)
    private Date dataValidadeFim;
    
    @Column(name = "DTVALIDADEINI")
    @Temporal(TemporalType.DATE)
    private Date dataValidadeInicio;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "INFORMARLOTACAO")
    private Boolean informarLotacao;
    
    /**
     * No column name is given, so the field name is used; the declared length is 40 characters.
     */
    @Column(length = 40)
    private String lotacao;
    private static final long serialVersionUID = 1L;

    public String getCodLotacao() {
        return codLotacao;
    }

    public void setCodLotacao(String codlotacao) {
        this.codLotacao = codlotacao;
    }

    public Date getDataValidadeFim() {
        return dataValidadeFim;
    }

    public void setDataValidadeFim(Date dtvalidadefim) {
        this.dataValidadeFim = dtvalidadefim;
    }

    public Date getDataValidadeInicio() {
        return dataValidadeInicio;
    }

    public void setDataValidadeInicio(Date dtvalidadeini) {
        this.dataValidadeInicio = dtvalidadeini;
    }

    public String getLotacao() {
        return lotacao;
    }

    public void setLotacao(String lotacao) {
        this.lotacao = lotacao;
    }

    @Override
    public String getEntidade() {
        return entidade;
    }

    @Override
    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

	public Boolean getApenasAdmitidos() {
		return apenasAdmitidos;
	}

	public void setApenasAdmitidos(Boolean apenasAdmitidos) {
		this.apenasAdmitidos = apenasAdmitidos;
	}

	public Boolean getInformarLotacao() {
		return informarLotacao;
	}

	public void setInformarLotacao(Boolean informarLotacao) {
		this.informarLotacao = informarLotacao;
	}
}
