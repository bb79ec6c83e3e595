/*
 * Composite primary key for DocumentoAdmissao, combining EMPRESA, REGISTRO and DOCDIGITAL, all
 * marked required by the Basic and NotNull annotations. equals and hashCode take all three fields
 * and treat two nulls as equal, so two keys match only when every field matches.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class DocumentoAdmissaoPK implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Stored in EMPRESA; the size rule allows one to three characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    
    /**
     * Stored in REGISTRO; the size rule allows one to six characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    
    /**
     * DocumentoAdmissao maps the same column read-only and writes its value here from
     * setDocumentoDigital.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "DOCDIGITAL")
    private Integer documentoDigitalId;

    public DocumentoAdmissaoPK() {
    }

    public DocumentoAdmissaoPK(String entidade, String registro, Integer documentoDigitalId) {
        this.entidade = entidade;
        this.registro = registro;
        this.documentoDigitalId = documentoDigitalId;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Integer getDocumentoDigitalId() {
        return documentoDigitalId;
    }

    public void setDocumentoDigitalId(Integer documentoDigitalId) {
        this.documentoDigitalId = documentoDigitalId;
    }

    /**
     * Folds the fields in the order documentoDigitalId, entidade, registro, each null counting 0;
     * with all three null the result is 31*(31*(31*1)) = 29791.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((documentoDigitalId == null) ? 0 : documentoDigitalId.hashCode());
        result = prime * result + ((entidade == null) ? 0 : entidade.hashCode());
        result = prime * result + ((registro == null) ? 0 : registro.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals a plain key even with
        // identical fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DocumentoAdmissaoPK other = (DocumentoAdmissaoPK) obj;
        if (documentoDigitalId == null) {
            if (other.documentoDigitalId != null) {
                return false;
            }
        } else if (!documentoDigitalId.equals(other.documentoDigitalId)) {
            return false;
        }
        if (entidade == null) {
            if (other.entidade != null) {
                return false;
            }
        } else if (!entidade.equals(other.entidade)) {
            return false;
        }
        if (registro == null) {
            if (other.registro != null) {
                return false;
            }
        } else if (!registro.equals(other.registro)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "DocumentoAdmissaoPK [entidade=" + entidade + ", registro=" + registro
                + ", documentoDigitalId=" + documentoDigitalId + "]";
    }
    
}
