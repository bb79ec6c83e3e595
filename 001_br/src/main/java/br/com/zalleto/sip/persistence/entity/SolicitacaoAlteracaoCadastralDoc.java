/*
 * JPA entity holding one PDF tied to a required SolicitacaoAlteracaoCadastral, with its file name,
 * hash and the document kinds selected for it. The PDF is a lazily fetched large object. Lombok
 * generates the accessors, equals and hashCode.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import lombok.Data;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SOLICITACAO_ALT_CAD_DOC")
@Audited
@Data
public class SolicitacaoAlteracaoCadastralDoc implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(unique = true, nullable = false)
    private int id;

    @Column(name = "NOMEARQ")
    @Size(max = 60)
    private String nome;

    @Column(name = "HASHARQ")
    @Size(max = 32)
    private String hash;

    @Basic(fetch = FetchType.LAZY)
    @Lob
    @Column(name = "PDF")
    private byte[] pdf;

    @ManyToOne
    @JoinColumn(name = "SOLICITACAO_ID", nullable = false)
    private SolicitacaoAlteracaoCadastral solicitacao;

    /**
     * Stored in a single column through the custom Hibernate type DocumentosApresentados rather
     * than as a join table.
     */
    @Type(type = "DocumentosApresentados")
    @Column(name = "DOCUMENTOS_SELECIONADOS")
    private List<TrabalhadorDocumentoApresentado> documentosSelecionados;

    /**
     * Joins each item's label with ", " between items, and contador skips the separator after the
     * last one, so three items give "A, B, C". A null or empty list returns an empty string.
     */
    public String getLabelAllTipo() {
        if (this.documentosSelecionados != null && !this.documentosSelecionados.isEmpty()) {
            String label = "";
            int contador = 1;
            for (TrabalhadorDocumentoApresentado tipo : this.documentosSelecionados) {
                label += tipo.getLabel();
                if (contador < this.documentosSelecionados.size()) {
                    label += ", ";
                }
                contador++;
            }
            return label;
        }
        return "";
    }
}
