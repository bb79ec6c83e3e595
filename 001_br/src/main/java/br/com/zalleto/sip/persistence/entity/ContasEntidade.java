/*
 * Maps one bank record of an entity, keyed by an embedded entity-and-bank-code pair, with contact,
 * extension and file name columns. The Banco association is read-only and also serves the filter
 * screen as an auto-complete field. The pair in the key is the stored identity.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
@Audited
public class ContasEntidade implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Entity code and bank code together; ContasEntidadePK defines equality and hashing, so both
     * parts must be set before instances go into sets or the persistence context.
     */
    @EmbeddedId
    private ContasEntidadePK contasEntidadePK;

    @Column(name = "CONTATO")
    private String contato;

    @Column(name = "EXTENSAO")
    private String extensao;

    @Column(name = "NOMEARQ")
    private String nomeArquivo;

    /**
     * Insertable and updatable are false, so assigning a Banco here never changes what is saved;
     * the filter looks up banks by name prefix or by exact code.
     */
    @ManyToOne
    @JoinColumn(name = "BANCO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @FilterConfigSelect(query = "SELECT b FROM Banco b WHERE (b.nome LIKE :param||'%') OR (b.codigo = :param)")
    @FilterConfig(inputType = FilterInputType.AUTO_COMPLETE, label = "Banco")
    private Banco banco;

    public ContasEntidade() {
    }

    public ContasEntidadePK getContasEntidadePK() {
        return contasEntidadePK;
    }

    public void setContasEntidadePK(ContasEntidadePK id) {
        this.contasEntidadePK = id;
    }

    public String getContato() {
        return contato;
    }

    public void setContato(String contato) {
        this.contato = contato;
    }

    public String getExtensao() {
        return extensao;
    }

    public void setExtensao(String extensao) {
        this.extensao = extensao;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomearq) {
        this.nomeArquivo = nomearq;
    }

    public Banco getBanco() {
        return banco;
    }

    public void setBanco(Banco banco) {
        this.banco = banco;
    }

}
