/*
 * Audited JPA entity for one row of BENEFPENSAOALIM, keyed by company, registro and item. It holds
 * a beneficiary's personal, bank and date data, plus lazy links to the worker, the event, the
 * agreement and an optional other bank. Most relationship join columns are read-only, and the rows
 * get their foreign-key values from plain fields. For that reason the relation setters also copy
 * the referenced keys into those fields. The two JPQL constants load a worker's beneficiaries with
 * their associations in one query and compute the next free item number for that worker.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "BENEFPENSAOALIM")
@Audited
public class BeneficiarioPensaoAlimenticia implements Serializable {

    /**
     * Fetches all beneficiaries of one worker in a single query, together with the worker, the
     * event, the agreement with its bank, and the other bank. The inner fetch joins drop any row
     * whose worker or event is not found. The agreement and the other bank may be absent.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT b FROM BeneficiarioPensaoAlimenticia b JOIN FETCH b.trabalhador JOIN FETCH b.evento LEFT JOIN FETCH b.outroBanco "
            + "LEFT JOIN FETCH b.convenios co LEFT JOIN FETCH co.banco " + "WHERE b.trabalhador.trabalhadorPK = :trabalhadorPK";
    /**
     * Returns the highest existing item for the worker plus one. If the worker has no rows,
     * coalesce turns the null max into 0, giving 1. With items 1, 2 and 5 the result is 6.
     */
    public static final String GET_NEXT_ITEM = "SELECT coalesce(max(b.beneficiarioPensaoAlimenticiaPK.item), 0) + 1 FROM "
            + "BeneficiarioPensaoAlimenticia b WHERE b.trabalhador.trabalhadorPK = :trabalhadorPK";

    private static final long serialVersionUID = 1L;
    /**
     * equals, hashCode and toString use only this key, and setTrabalhador writes into it. The key
     * must therefore be set before that setter is called.
     */
    @EmbeddedId
    protected BeneficiarioPensaoAlimenticiaPK beneficiarioPensaoAlimenticiaPK;
    @FilterConfig(label = "Nome do Beneficiário", condition = FilterCondition.COMECE)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    @Size(max = 2)
    @Column(name = "TIPO")
    private String tipo;
    @Size(max = 12)
    @Column(name = "CONTA")
    private String conta;
    @Column(name = "DVCONTA")
    private String dvconta;
    @Size(max = 6)
    @Column(name = "AGENCIA")
    private String agencia;
    @Column(name = "DVAGENCIA")
    private String dvagencia;
    @Size(max = 11)
    @Column(name = "CPF")
    private String cpf;
    @Size(max = 11)
    @Column(name = "CPF_RESPONSAVEL")
    private String cpfResponsavel;
    @Size(max = 60)
    @Column(name = "NOME_RESPONSAVEL")
    private String nomeResponsavel;
    @Size(max = 1)
    @Column(name = "FORMA_CREDITO")
    private String formaCredito;
    @Embedded
    private Endereco endereco;
    @Column(name = "ID_CADUNICO")
    private Double idCadunico;
    @Column(name = "DTINICIO")
    @Temporal(TemporalType.DATE)
    private Date dtinicio;
    @Column(name = "DTTERMINO")
    @Temporal(TemporalType.DATE)
    private Date dttermino;
    @Column(name = "DTNASCIMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataNascimento;
    @Column(name = "PARENTESCO")
    private String parentesco;
    /**
     * This is a read-only link, and EMPRESA and REGISTRO are written from the key instead. The
     * filter lookup matches workers of the current entity whose matricula, registro and lowercased
     * name, joined together, contain the typed text. Only workers with situacao '1' are matched.
     */
    @FilterConfig(label = "Trabalhador", inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * This field writes the EVENTO column. setEvento keeps it in step with the read-only event
     * association.
     */
    @Column(name = "EVENTO")
    private String eventoCodigo;
    /**
     * The event lookup for the filter does a case-insensitive search for the text inside code plus
     * name, within the current entity, and orders the results by name.
     */
    @FilterConfig(label = "Evento", inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo"
            + " ORDER BY e.nome")
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    /**
     * All five join columns of this agreement link are read-only. EMPRESA comes from the key, and
     * the other four come from bancoCodigo, agenciaItem, contaItem and convenioItem, which
     * setConvenios fills. ITEMCONVENIO maps to the agreement's ITEM column.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "BANCO", referencedColumnName = "BANCO", insertable = false, updatable = false),
            @JoinColumn(name = "ITEMAGENCIA", referencedColumnName = "ITEMAGENCIA", insertable = false, updatable = false),
            @JoinColumn(name = "ITEMCONTA", referencedColumnName = "ITEMCONTA", insertable = false, updatable = false),
            @JoinColumn(name = "ITEMCONVENIO", referencedColumnName = "ITEM", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Convenio convenios;
    @Basic(optional = false)
    @Size(min = 1, max = 3)
    @Column(name = "BANCO")
    private String bancoCodigo;
    @Basic(optional = false)
    @Column(name = "ITEMAGENCIA")
    private Short agenciaItem;
    @Basic(optional = false)
    @Column(name = "ITEMCONTA")
    private Short contaItem;
    @Basic(optional = false)
    @Column(name = "ITEMCONVENIO")
    private Short convenioItem;
    /**
     * Unlike the other links, OUTRO_BANCO is written by the outroBanco association and this field
     * is read-only. Calling setOutroBancoCodigo alone therefore leaves the stored column
     * unchanged.
     */
    @Column(name = "OUTRO_BANCO", insertable = false, updatable = false)
    private String outroBancoCodigo;
    @JoinColumn(name = "OUTRO_BANCO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Banco outroBanco;

    /**
     * The persistence provider uses this constructor. It leaves the key null, so a key must be set
     * before setTrabalhador can be used.
     */
    public BeneficiarioPensaoAlimenticia() {}

    public BeneficiarioPensaoAlimenticia(BeneficiarioPensaoAlimenticiaPK benefpensaoalimPK) {
        this.beneficiarioPensaoAlimenticiaPK = benefpensaoalimPK;
    }

    public BeneficiarioPensaoAlimenticia(String empresa, String registro, short item) {
        this.beneficiarioPensaoAlimenticiaPK = new BeneficiarioPensaoAlimenticiaPK(empresa, registro, item);
    }

    public BeneficiarioPensaoAlimenticiaPK getBeneficiarioPensaoAlimenticiaPK() {
        return beneficiarioPensaoAlimenticiaPK;
    }

    public void setBeneficiarioPensaoAlimenticiaPK(BeneficiarioPensaoAlimenticiaPK benefpensaoalimPK) {
        this.beneficiarioPensaoAlimenticiaPK = benefpensaoalimPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getDvconta() {
        return dvconta;
    }

    public void setDvconta(String dvconta) {
        this.dvconta = dvconta;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getDvagencia() {
        return dvagencia;
    }

    public void setDvagencia(String dvagencia) {
        this.dvagencia = dvagencia;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getFormaCredito() {
        return formaCredito;
    }

    public void setFormaCredito(String formaCredito) {
        this.formaCredito = formaCredito;
    }

    public Endereco getEndereco() {
        // On first read this creates and keeps an empty embedded address, so callers can set
        // address fields without a null check. The new object stays on the entity and is stored
        // with it.
        if (endereco == null) {
            endereco = new Endereco();
        }
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public Double getIdCadunico() {
        return idCadunico;
    }

    public void setIdCadunico(Double idCadunico) {
        this.idCadunico = idCadunico;
    }

    public Date getDtinicio() {
        return dtinicio;
    }

    public void setDtinicio(Date dtinicio) {
        this.dtinicio = dtinicio;
    }

    public Date getDttermino() {
        return dttermino;
    }

    public void setDttermino(Date dttermino) {
        this.dttermino = dttermino;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        // Copies the worker's company and registro into this key, because the association's join
        // columns are read-only and the key fields are what persist. Passing null clears both
        // fields, and item is left unchanged.
        if (trabalhador != null) {
            this.beneficiarioPensaoAlimenticiaPK.setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
            this.beneficiarioPensaoAlimenticiaPK.setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
        } else {
            this.beneficiarioPensaoAlimenticiaPK.setEntidade(null);
            this.beneficiarioPensaoAlimenticiaPK.setRegistro(null);
        }
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento eventos) {
        this.evento = eventos;
        // Mirrors the event's code into eventoCodigo, which is the field that writes EVENTO. A
        // null event clears it.
        if (evento != null) {
            eventoCodigo = evento.getEventoPK().getCodigo();
        } else {
            eventoCodigo = null;
        }
    }

    public Convenio getConvenios() {
        return convenios;
    }

    public void setConvenios(Convenio convenios) {
        this.convenios = convenios;
        // Copies the agreement's bank code and its three item numbers into the writable columns
        // behind the read-only join. A null agreement clears all four.
        if (convenios != null) {
            setBancoCodigo(convenios.getCodigoBanco());
            setAgenciaItem(convenios.getConvenioPK().getItemAgencia());
            setContaItem(convenios.getConvenioPK().getItemConta());
            setConvenioItem(convenios.getConvenioPK().getItem());
        } else {
            setBancoCodigo(null);
            setAgenciaItem(null);
            setContaItem(null);
            setConvenioItem(null);
        }
    }

    public Banco getOutroBanco() {
        return outroBanco;
    }

    public void setOutroBanco(Banco outroBanco) {
        this.outroBanco = outroBanco;
        // Keeps the read-only code field in step with the association, which is what writes
        // OUTRO_BANCO.
        if (outroBanco != null) {
            outroBancoCodigo = outroBanco.getCodigo();
        } else {
            outroBancoCodigo = null;
        }
    }

    @Override
    public int hashCode() {
        // The hash depends only on the key and is 0 when the key is null. It changes whenever a
        // key part changes, including through setTrabalhador.
        int hash = 0;
        hash += (beneficiarioPensaoAlimenticiaPK != null ? beneficiarioPensaoAlimenticiaPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BeneficiarioPensaoAlimenticia)) {
            return false;
        }
        BeneficiarioPensaoAlimenticia other = (BeneficiarioPensaoAlimenticia) object;
        // Identity is the key alone. Two instances are equal when their keys are equal, and also
        // when both keys are null.
        if ((this.beneficiarioPensaoAlimenticiaPK == null && other.beneficiarioPensaoAlimenticiaPK != null)
                || (this.beneficiarioPensaoAlimenticiaPK != null && !this.beneficiarioPensaoAlimenticiaPK.equals(other.beneficiarioPensaoAlimenticiaPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Benefpensaoalim[ benefpensaoalimPK=" + beneficiarioPensaoAlimenticiaPK + " ]";
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    /**
     * Setting the code directly does not update the loaded evento object, which keeps whatever it
     * held.
     */
    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public String getBancoCodigo() {
        return bancoCodigo;
    }

    public void setBancoCodigo(String bancoCodigo) {
        this.bancoCodigo = bancoCodigo;
    }

    public Short getAgenciaItem() {
        return agenciaItem;
    }

    public void setAgenciaItem(Short agenciaItem) {
        this.agenciaItem = agenciaItem;
    }

    public Short getContaItem() {
        return contaItem;
    }

    public void setContaItem(Short contaItem) {
        this.contaItem = contaItem;
    }

    public Short getConvenioItem() {
        return convenioItem;
    }

    public void setConvenioItem(Short convenioItem) {
        this.convenioItem = convenioItem;
    }

    public String getOutroBancoCodigo() {
        return outroBancoCodigo;
    }

    public void setOutroBancoCodigo(String outroBancoCodigo) {
        this.outroBancoCodigo = outroBancoCodigo;
    }

    public String getCpfResponsavel() {
        return cpfResponsavel;
    }

    public void setCpfResponsavel(String cpfResponsavel) {
        this.cpfResponsavel = cpfResponsavel;
    }

    public String getNomeResponsavel() {
        return nomeResponsavel;
    }

    public void setNomeResponsavel(String nomeResponsavel) {
        this.nomeResponsavel = nomeResponsavel;
    }

    /**
     * Each call converts the stored code back to a Parentesco through Parentesco.of.
     */
    public Parentesco getParentesco() {
        return Parentesco.of(parentesco);
    }

    /**
     * Only the code is stored. The argument must not be null, because getCodigo is called on it.
     */
    public void setParentesco(Parentesco parentesco) {
        this.parentesco = parentesco.getCodigo();
    }
}
