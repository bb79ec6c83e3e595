/*
 * JPA entity holding one photo as a lazily fetched large object, tied to a
 * SolicitacaoAlteracaoCadastral through the required SOLICITACAO_ID column. Lombok adds accessors,
 * equals, hashCode, an empty constructor and an all-fields constructor that takes id, solicitacao
 * and foto in that order.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "SOLICITACAO_ALT_CAD_FOTO")
@Audited
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SolicitacaoAlteracaoCadastralFoto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * There is no generation strategy, so the caller assigns the id before persisting.
     */
    @Id
    @Column(unique = true, nullable = false)
    private int id;

    @ManyToOne
    @JoinColumn(name = "SOLICITACAO_ID", nullable = false)
    private SolicitacaoAlteracaoCadastral solicitacao;

    @Basic(fetch = FetchType.LAZY)
    @Lob
    @Column(name = "FOTO")
    private byte[] foto;
}
