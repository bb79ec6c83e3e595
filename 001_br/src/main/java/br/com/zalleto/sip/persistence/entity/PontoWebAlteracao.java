/*
 * Maps a change request on a web punch to PONTO_WEB_ALTERACAO: its reason, a one-character status,
 * the analysis time and the responsible registration. The request links to its PontoWeb through
 * that punch's NSR key. Lombok @Data generates the accessors and an equals and hashCode over every
 * field, and getStatusEnum decodes the status code.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.enums.PontoWebStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

@Entity
@Data
@Table(name = "PONTO_WEB_ALTERACAO")
@Audited
public class PontoWebAlteracao {
    
    public static final String GENERATOR = "GEN_PONTOWEB_ALTERACAO";
    
    @Id
    @Column(unique = true, nullable = false)
    private int id;
    
    @Column(name = "DATAHORA", nullable = false)
    private Date dataHora;
    
    @Column(name = "MOTIVO")
    @NotNull
    @Size(min = 1, max = 150)
    private String motivo;
    
    @Column(name = "STATUS")
    @NotNull
    @Size(min = 1, max = 1)
    private String status;
    
    @Column(name = "DATA_ANALISE", nullable = false)
    private Date dataAnalise;
    
    @Size(min = 0, max = 6)
    @Column(name = "REGISTRO_RESPONSAVEL")
    private String registroResponsavel;
    
    /**
     * ID_PONTO_WEB references PontoWeb's NSR primary key and is loaded lazily.
     */
    @JoinColumn(name = "ID_PONTO_WEB", referencedColumnName = "NSR")
    @ManyToOne(fetch = FetchType.LAZY)
    private PontoWeb pontoWeb;

    /**
     * A null status returns null instead of being passed to PontoWebStatus.getBy.
     */
    public PontoWebStatus getStatusEnum() {
        if (status != null) {
            return PontoWebStatus.getBy(status);
        }
        return null;
    }        
    
}
