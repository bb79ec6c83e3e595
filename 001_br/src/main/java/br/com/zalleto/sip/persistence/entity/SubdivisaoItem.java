/*
 * JPA entity for one item of a subdivision, stored in SUBDIVISAO_ITEM. Items form a tree through
 * ID_PAI, and an item can have a responsible worker. Each relationship field is a read-only
 * mapping over the same columns as a plain code field. The setters for subdivisao and responsavel
 * copy key parts into those writable fields, so the stored row follows the object. The query
 * strings let callers load root items of a subdivision first, then each level of children by
 * parent id. Identity rests on id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@FilterConfigType(rootQueryType = SubdivisaoItem.class)
@Entity
@Table(name = "SUBDIVISAO_ITEM")
@Audited
public class SubdivisaoItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Returns only root items, those with idPai null, ordered by codigo. Their children come from
     * FIND_SUBDIVISAOITEM_BY_ID_PAI, so a tree is read one level at a time.
     */
    public static final String FIND_SUBDIVISAOITEM_BY_SUBDIVISAO = "SELECT s FROM SubdivisaoItem s WHERE s.subdivisaoCodigo = :subdivisaoCod " +
            "AND s.idPai IS NULL ORDER BY s.codigo";

    public static final String FIND_SUBDIVISAOITEM_BY_ID_PAI = "SELECT s FROM SubdivisaoItem s WHERE s.idPai = :idPai";

    public static final String FIND_SUBDIVISAOITEM_BY_ID = "SELECT s FROM SubdivisaoItem s WHERE s.id = :id";

    /**
     * :responsavelPK is compared with the worker's whole composite key, so callers bind a key
     * object rather than its parts.
     */
    public static final String FIND_BY_RESPONSAVEL
            = "SELECT s FROM SubdivisaoItem s WHERE s.responsavel.trabalhadorPK = :responsavelPK ORDER BY s.nome";

    public static final String GENERATOR = "GEN_SUBDIVISAOITEM";

    @NotNull
    @Basic(optional = false)
    @Id
    @Column(name = "ID")
    private Integer id;

    /**
     * EMPRESA is written only through this field. The subdivisao join reads the same column but
     * cannot insert or update it.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * Both join columns are read-only. The stored link comes from entidade together with
     * subdivisaoCodigo.
     */
    @JoinColumns(value = {
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA",
                insertable = false, updatable = false),
        @JoinColumn(name = "SUBDIVISAO", referencedColumnName = "CODIGO",
                insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Subdivisao subdivisao;

    @Size(min = 1, max = 6)
    @Column(name = "SUBDIVISAO")
    private String subdivisaoCodigo;

    /**
     * The parent relation is read-only, so ID_PAI is written only through idPai. Calling
     * setSubdivisaoItem alone does not change the stored parent.
     */
    @JoinColumn(name = "ID_PAI", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private SubdivisaoItem subdivisaoItem;

    @Column(name = "ID_PAI")
    private Integer idPai;

    @Column(name = "CODIGO")
    @Size(max = 60)
    @FilterConfig(label = "Código", order = 1)
    private String codigo;

    @FilterConfig(label = "Nome", order = 2)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    /**
     * The responsible worker is read-only here and is stored through responsavelEmpresa and
     * responsavelRegistro. EMPRESA_RESPONSAVEL is a separate column from EMPRESA, so it need not
     * equal entidade.
     */
    @JoinColumns(value = {
        @JoinColumn(name = "EMPRESA_RESPONSAVEL", referencedColumnName = "EMPRESA",
                insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO_RESPONSAVEL", referencedColumnName = "REGISTRO",
                insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador responsavel;

    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO_RESPONSAVEL")
    private String responsavelRegistro;

    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA_RESPONSAVEL")
    private String responsavelEmpresa;

    @Size(max = 18)
    @Column(name = "IDENTIFICADOR")
    private String identificador;

    @Size(max = 15)
    @Column(name = "SIGLA")
    private String sigla;

    @Embedded
    private Endereco endereco;

    @Embedded
    private DocumentoCriacaoLotacao documentoCriacao;

    @Embedded
    private DocumentoExtincaoLotacao documentoExtincao;

    public SubdivisaoItem() {
    }

    public SubdivisaoItem(String entidade) {
        this.entidade = entidade;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * When the field is null, an empty Subdivisao is created and kept, so callers never get null.
     * That placeholder does not pass through setSubdivisao, so subdivisaoCodigo stays as it was.
     */
    public Subdivisao getSubdivisao() {
        if (subdivisao == null) {
            subdivisao = new Subdivisao();
        }
        return subdivisao;
    }

    /**
     * Copies only the code part of the subdivision's key. The EMPRESA half of the link always
     * comes from entidade, which this setter leaves untouched. Passing null clears the stored
     * code.
     */
    public void setSubdivisao(Subdivisao subdivisao) {
        if (subdivisao != null) {
            this.setSubdivisaoCodigo(subdivisao.getSubdivisaoPK().getCodigo());
        } else {
            this.setSubdivisaoCodigo(null);
        }
        this.subdivisao = subdivisao;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Trabalhador getResponsavel() {
        return responsavel;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Integer getIdPai() {
        return idPai;
    }

    public void setIdPai(Integer idPai) {
        this.idPai = idPai;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * Copies both parts of the worker's key into the writable columns. For example, a worker with
     * key (001, 000123) sets responsavelEmpresa to 001 and responsavelRegistro to 000123. Passing
     * null clears both.
     */
    public void setResponsavel(Trabalhador responsavel) {
        if (responsavel != null) {
            this.setResponsavelRegistro(responsavel.getTrabalhadorPK().getRegistro());
            this.setResponsavelEmpresa(responsavel.getTrabalhadorPK().getEntidade());
        } else {
            this.setResponsavelRegistro(null);
            this.setResponsavelEmpresa(null);
        }
        this.responsavel = responsavel;
    }

    public String getResponsavelRegistro() {
        return responsavelRegistro;
    }

    public void setResponsavelRegistro(String responsavelRegistro) {
        this.responsavelRegistro = responsavelRegistro;
    }

    public String getResponsavelEmpresa() {
        return responsavelEmpresa;
    }

    public void setResponsavelEmpresa(String responsavelEmpresa) {
        this.responsavelEmpresa = responsavelEmpresa;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public void setSubdivisaoCodigo(String subdivisaoCodigo) {
        this.subdivisaoCodigo = subdivisaoCodigo;
    }

    /**
     * Hash uses id only, matching equals. With a null id the result is 31*1+0 = 31. With id 5 it
     * is 31+5 = 36.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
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
        // instanceof also accepts subclasses of SubdivisaoItem.
        if (!(obj instanceof SubdivisaoItem)) {
            return false;
        }
        SubdivisaoItem other = (SubdivisaoItem) obj;
        // Two items whose ids are both null compare equal, so unsaved items are not told apart by
        // equals.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only id, so calling it never touches the lazy relations.
        return "SubdivisaoItem [id=" + id + "]";
    }

    public SubdivisaoItem getSubdivisaoItem() {
        return subdivisaoItem;
    }

    public void setSubdivisaoItem(SubdivisaoItem subdivisaoItem) {
        this.subdivisaoItem = subdivisaoItem;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public String getSigla() {
        return sigla;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }

    /**
     * An embedded value can be null after loading. The getter then creates an empty one and keeps
     * it, so callers can set its properties directly.
     */
    public Endereco getEndereco() {
        if (endereco == null) {
            endereco = new Endereco();
        }
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    /**
     * Same create-on-first-read rule as getEndereco.
     */
    public DocumentoCriacaoLotacao getDocumentoCriacao() {
        if (documentoCriacao == null) {
            documentoCriacao = new DocumentoCriacaoLotacao();
        }
        return documentoCriacao;
    }

    public void setDocumentoCriacao(DocumentoCriacaoLotacao documentoCriacao) {
        this.documentoCriacao = documentoCriacao;
    }

    /**
     * Same create-on-first-read rule as getEndereco.
     */
    public DocumentoExtincaoLotacao getDocumentoExtincao() {
        if (documentoExtincao == null) {
            documentoExtincao = new DocumentoExtincaoLotacao();
        }
        return documentoExtincao;
    }

    public void setDocumentoExtincao(DocumentoExtincaoLotacao documentoExtincao) {
        this.documentoExtincao = documentoExtincao;
    }
}
