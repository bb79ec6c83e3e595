/*
 * Stores a worker's request to change registration data: protocol, request date, form id,
 * situation, and three child lists for changed fields, presented documents and photos. Each list
 * is mapped by the child's solicitacao field, so the child side holds the foreign key, and the add
 * and remove helpers update both sides together. Only PERSIST cascades to the children. The JPQL
 * constants query a worker's requests by form (newest first) or by date range, optionally filtered
 * by situation.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Audited
@Table(name = "SOLICITACAO_ALT_CAD")
public class SolicitacaoAlteracaoCadastral implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String FIND_BY_TRABALHADOR_FORM
            = "SELECT s FROM SolicitacaoAlteracaoCadastral s "
            + "WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK AND s.formulario = :formulario "
            + "ORDER BY s.dataSolicitacao DESC";

    /**
     * BETWEEN includes both :dataInicial and :dataFinal; the tab characters are only whitespace in
     * the query.
     */
    public static final String FIND_BY_TRABALHADOR_PERIOD
            = "SELECT s FROM SolicitacaoAlteracaoCadastral s "
            + "WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "\tAND s.dataSolicitacao BETWEEN :dataInicial AND :dataFinal";

    public static final String FIND_BY_TRABALHADOR_SITUACAO_PERIOD
            = "SELECT s FROM SolicitacaoAlteracaoCadastral s "
            + "WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "\tAND s.situacao = :situacao "
            + "\tAND s.dataSolicitacao BETWEEN :dataInicial AND :dataFinal";

    /**
     * The id is a primitive with no generation annotation, so it is 0 until set, and equals and
     * hashCode rely on it alone.
     */
    @Id
    @Column(unique = true, nullable = false)
    private int id;

    @Column(nullable = false, length = 32)
    private String protocolo;

    @Column(name = "DATA_SOLICITACAO", nullable = false)
    private Date dataSolicitacao;

    /**
     * Holds the int id of a DadoAlteravelFormulario; getFormulario and setFormulario convert
     * between the two, and an unset value reads as 0.
     */
    @Column(name = "FORM_ID")
    private int formulario;

    /**
     * No EnumType is given, so JPA stores the ordinal. Reordering or inserting constants in
     * SipwebSolicitacaoSituacao changes the meaning of rows already stored.
     */
    @Enumerated
    private SipwebSolicitacaoSituacao situacao;

    /**
     * There is no REMOVE cascade or orphan removal, so taking a child out of any of these lists
     * does not delete its row by itself.
     */
    @OneToMany(mappedBy = "solicitacao", cascade = CascadeType.PERSIST)
    private List<SolicitacaoAlteracaoCadastralRegistro> registrosList;

    @OneToMany(mappedBy = "solicitacao", cascade = CascadeType.PERSIST)
    private List<SolicitacaoAlteracaoCadastralDoc> documentosApresentados;

    @OneToMany(mappedBy = "solicitacao", cascade = CascadeType.PERSIST)
    private List<SolicitacaoAlteracaoCadastralFoto> fotosApresentadas;

    /**
     * These join columns are writable, so the assigned Trabalhador supplies the ENTIDADE and
     * REGISTRO values saved with the request.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "ENTIDADE", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO")})
    private Trabalhador trabalhador;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDataSolicitacao() {
        return dataSolicitacao;
    }

    public void setDataSolicitacao(Date dataSolicitacao) {
        this.dataSolicitacao = dataSolicitacao;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public List<SolicitacaoAlteracaoCadastralRegistro> getRegistrosList() {
        return registrosList;
    }

    public void setRegistrosList(List<SolicitacaoAlteracaoCadastralRegistro> solicitacaoAltCadRegs) {
        this.registrosList = solicitacaoAltCadRegs;
    }

    /**
     * Calls add without a null check, so registrosList must already exist; addRegistro creates it
     * when it is absent. Returns its argument.
     */
    public SolicitacaoAlteracaoCadastralRegistro addSolicitacaoAltCadReg(SolicitacaoAlteracaoCadastralRegistro solicitacaoAltCadReg) {
        getRegistrosList().add(solicitacaoAltCadReg);
        solicitacaoAltCadReg.setSolicitacao(this);

        return solicitacaoAltCadReg;
    }

    /**
     * Removes the child by its equals and clears its back-reference; registrosList must be
     * non-null.
     */
    public SolicitacaoAlteracaoCadastralRegistro removeSolicitacaoAltCadReg(SolicitacaoAlteracaoCadastralRegistro solicitacaoAltCadReg) {
        getRegistrosList().remove(solicitacaoAltCadReg);
        solicitacaoAltCadReg.setSolicitacao(null);

        return solicitacaoAltCadReg;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Only id counts: id 5 gives 31*1+5 = 36. All requests whose id is still 0 share hash 31 and
     * are equal to each other.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        SolicitacaoAlteracaoCadastral other = (SolicitacaoAlteracaoCadastral) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    public SipwebSolicitacaoSituacao getSituacao() {
        return situacao;
    }

    public void setSituacao(SipwebSolicitacaoSituacao situacao) {
        this.situacao = situacao;
    }

    /**
     * Creates the list on first use, then sets the child's solicitacao to this request so the
     * foreign key is filled when the request is persisted.
     */
    public void addRegistro(SolicitacaoAlteracaoCadastralRegistro registro) {
        if (this.registrosList == null) {
            this.registrosList = new ArrayList<>();
        }
        this.registrosList.add(registro);
        registro.setSolicitacao(this);
    }

    /**
     * On a null or empty list nothing happens, and the child's back-reference is left unchanged.
     */
    public void removeRegistro(SolicitacaoAlteracaoCadastralRegistro registro) {
        if (this.registrosList != null && !this.registrosList.isEmpty()) {
            this.registrosList.remove(registro);
            registro.setSolicitacao(null);
        }
    }

    /**
     * Same two-sided linking as addRegistro, applied to documents; addFotoApresentada does the
     * same for photos.
     */
    public void addDocumentoApresentado(SolicitacaoAlteracaoCadastralDoc documento) {
        if (this.documentosApresentados == null) {
            this.documentosApresentados = new ArrayList<>();
        }
        this.documentosApresentados.add(documento);
        documento.setSolicitacao(this);
    }

    public void addFotoApresentada(SolicitacaoAlteracaoCadastralFoto foto) {
        if (this.fotosApresentadas == null) {
            this.fotosApresentadas = new ArrayList<>();
        }
        this.fotosApresentadas.add(foto);
        foto.setSolicitacao(this);
    }

    /**
     * Same guard as removeRegistro: a null or empty list leaves the document untouched, and
     * removeFotoApresentada follows the same rule for photos.
     */
    public void removeDocumentoApresentado(SolicitacaoAlteracaoCadastralDoc documento) {
        if (this.documentosApresentados != null && !this.documentosApresentados.isEmpty()) {
            this.documentosApresentados.remove(documento);
            documento.setSolicitacao(null);
        }
    }

    public void removeFotoApresentada(SolicitacaoAlteracaoCadastralFoto foto) {
        if (this.fotosApresentadas != null && !this.fotosApresentadas.isEmpty()) {
            this.fotosApresentadas.remove(foto);
            foto.setSolicitacao(null);
        }
    }

    /**
     * Converts the stored int through DadoAlteravelFormulario.getEntity on every call.
     */
    public DadoAlteravelFormulario getFormulario() {
        return DadoAlteravelFormulario.getEntity(formulario);
    }

    /**
     * Stores only the id; a null argument throws NullPointerException from getId().
     */
    public void setFormulario(DadoAlteravelFormulario formularioId) {
        this.formulario = formularioId.getId();
    }

    public List<SolicitacaoAlteracaoCadastralDoc> getDocumentosApresentados() {
        return documentosApresentados;
    }

    public void setDocumentosApresentados(List<SolicitacaoAlteracaoCadastralDoc> documentosApresentados) {
        this.documentosApresentados = documentosApresentados;
    }

    public List<SolicitacaoAlteracaoCadastralFoto> getFotosApresentadas() {
        return fotosApresentadas;
    }

    public void setFotosApresentadas(List<SolicitacaoAlteracaoCadastralFoto> fotosApresentadas) {
        this.fotosApresentadas = fotosApresentadas;
    }

}
