/*
 * Maps one account row of CONTASTRABALHADOR, keyed by the seven-column TrabalhadorContaPK. The
 * EMPRESA, REGISTRO and BANCO columns are written only through the embedded key, and the relations
 * to Trabalhador, Convenio, Agencia and both Banco fields read those same columns with insert and
 * update turned off. For that reason setTrabalhador and setConvenio copy parts of the related
 * entity's key into this key, and setOutroBanco copies the bank code into the writable OUTRO_BANCO
 * field. The JPQL constants provide lookups by worker, the default account and the next item
 * number.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

/**
 * The query text is the same as FILTER_QUERY, so a change to one must also be made to the other.
 * It inner-joins banco as ba, so accounts with no bank row are not returned.
 */
@FilterConfigType(
        query = "SELECT $R{[tc.entidadeCodigo], [tc]} FROM TrabalhadorConta tc JOIN FETCH tc.banco ba WHERE $P{[agenciaCodigo], [tc.agenciaCodigo], [:agenciaCodigo]} AND $P{[ba],[ba],[:ba]}"
)
@Entity
@Table(name = "CONTASTRABALHADOR")
@Audited
public class TrabalhadorConta implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Loads the worker's accounts whose PADRAO column holds the literal 'S' and fetches the bank
     * in the same query. The LEFT JOIN keeps accounts that have no bank.
     */
    public static final String FIND_CONTA_ATIVA = "SELECT c FROM TrabalhadorConta c LEFT JOIN FETCH c.banco WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK AND c.padrao = 'S'";
    /**
     * Finds the highest item for one worker within one convenio and adds one; coalesce makes the
     * result 1 when no row exists. For example, items 1, 2 and 4 give 5, and no rows give 0 + 1 =
     * 1.
     */
    public static final String GET_NEXT_ITEM = "select coalesce(max(c.trabalhadorContaPK.item), 0) + 1 from TrabalhadorConta c where c.convenio.convenioPK = :convenioPK and c.trabalhador.trabalhadorPK = :trabalhadorPK";
    /**
     * The inner fetch joins on convenio and trabalhador drop accounts that lack either one. The
     * LEFT JOINs keep accounts with no bank or no other bank.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT c FROM TrabalhadorConta c JOIN FETCH c.convenio co LEFT JOIN FETCH c.banco ct LEFT JOIN FETCH c.outroBanco JOIN FETCH c.trabalhador WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK";

    public static final String FILTER_QUERY = "SELECT $R{[tc.entidadeCodigo], [tc]} FROM TrabalhadorConta tc JOIN FETCH tc.banco ba WHERE $P{[agenciaCodigo], [tc.agenciaCodigo], [:agenciaCodigo]} AND $P{[ba],[ba],[:ba]}";

    /**
     * Its EMPRESA, REGISTRO and BANCO parts are the writable copies of columns that the relations
     * below map read-only.
     */
    @EmbeddedId
    protected TrabalhadorContaPK trabalhadorContaPK;
    @Size(max = 5)
    @Column(name = "TIPO")
    private String tipo;
    @FilterConfig(label = "Agência", condition = FilterCondition.COMECE)
    @Size(max = 6)
    @Column(name = "AGENCIA")
    private String agenciaCodigo;
    @Size(max = 2)
    @Column(name = "DVAGENCIA")
    private String agenciaDigitoVerificador;
    @Size(max = 12)
    @Column(name = "CONTA")
    private String contaCodigo;
    @Size(max = 2)
    @Column(name = "DVCONTA")
    private String contaDigitoVerificador;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PADRAO")
    private Boolean padrao;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PORTABILIDADE")
    private Boolean portabilidade;
    @Column(name = "FORMA_CREDITO")
    private String formaCredito;
    @Column(name = "EMPRESA", insertable = false, updatable = false)
    private String entidadeCodigo;
    @Column(name = "REGISTRO", insertable = false, updatable = false)
    private String registro;
    /**
     * This lazy relation over EMPRESA and REGISTRO changes no column when assigned, which is why
     * setTrabalhador copies the worker's key into trabalhadorContaPK.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * Five key columns join here, with the key's ITEMCONVENIO matched to the convenio's ITEM.
     * setConvenio keeps the key in line with this relation.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "BANCO", referencedColumnName = "BANCO", insertable = false, updatable = false),
        @JoinColumn(name = "ITEMAGENCIA", referencedColumnName = "ITEMAGENCIA", insertable = false, updatable = false),
        @JoinColumn(name = "ITEMCONTA", referencedColumnName = "ITEMCONTA", insertable = false, updatable = false),
        @JoinColumn(name = "ITEMCONVENIO", referencedColumnName = "ITEM", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Convenio convenio;
    /**
     * This is the read-only side of OUTRO_BANCO; the column is written from outroBancoCodigo.
     */
    @JoinColumn(name = "OUTRO_BANCO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Banco outroBanco;
    @Column(name = "OUTRO_BANCO")
    private String outroBancoCodigo;
    /**
     * The bank is loaded eagerly over the key's BANCO column. The filter offers it as an
     * autocomplete that matches a name prefix or an exact code.
     */
    @FilterConfig(
            label = "Banco",
            inputType = FilterInputType.AUTO_COMPLETE,
            blockCondition = true
    )
    @FilterConfigSelect(
            query = "SELECT b FROM Banco b WHERE (b.nome LIKE :param||'%') OR (b.codigo = :param)"
    )
    @JoinColumn(name = "BANCO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.EAGER)
    private Banco banco;
    @Column(name = "BANCO", insertable = false, updatable = false)
    private String bancoCodigo;
    /**
     * Shares EMPRESA, BANCO and ITEMAGENCIA with the key, the last one matched to the agency's
     * ITEM. No setter here keeps it in step with the key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "BANCO", referencedColumnName = "BANCO", insertable = false, updatable = false),
        @JoinColumn(name = "ITEMAGENCIA", referencedColumnName = "ITEM", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.EAGER)
    private Agencia agencia;

    public TrabalhadorConta() {
    }

    public TrabalhadorConta(TrabalhadorContaPK contastrabalhadorPK) {
        this.trabalhadorContaPK = contastrabalhadorPK;
    }

    public TrabalhadorConta(String entidade, String registro, String banco, short itemagencia, short itemconta, short itemconvenio, short item) {
        this.trabalhadorContaPK = new TrabalhadorContaPK(entidade, registro, banco, itemagencia, itemconta, itemconvenio, item);
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getContaCodigo() {
        return contaCodigo;
    }

    public void setContaCodigo(String conta) {
        this.contaCodigo = conta;
    }

    public String getContaDigitoVerificador() {
        return contaDigitoVerificador;
    }

    public void setContaDigitoVerificador(String dvconta) {
        this.contaDigitoVerificador = dvconta;
    }

    public Boolean getPadrao() {
        return padrao;
    }

    public void setPadrao(Boolean padrao) {
        this.padrao = padrao;
    }

    public String getAgenciaCodigo() {
        return agenciaCodigo;
    }

    public void setAgenciaCodigo(String agencia) {
        this.agenciaCodigo = agencia;
    }

    public String getAgenciaDigitoVerificador() {
        return agenciaDigitoVerificador;
    }

    public void setAgenciaDigitoVerificador(String dvagencia) {
        this.agenciaDigitoVerificador = dvagencia;
    }

    /**
     * Translates the stored code, so a null or unknown code comes back as SEM_CONTA and never as
     * null.
     */
    public TrabalhadorContaFormaCredito getFormaCredito() {
        return TrabalhadorContaFormaCredito.get(formaCredito);
    }

    /**
     * Requires a non-null argument, because getCodigo is called on it.
     */
    public void setFormaCredito(TrabalhadorContaFormaCredito formaCredito) {
        this.formaCredito = formaCredito.getCodigo();
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Keeps the key's EMPRESA and REGISTRO in line with the worker, because the relation columns
     * themselves are not insertable. The key is created through getTrabalhadorContaPK when it
     * is not set yet.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        getTrabalhadorContaPK();
        if (trabalhador != null) {
            // Both values come from the worker's own TrabalhadorPK, so the worker must carry one.
            this.trabalhadorContaPK.setEntidadeCodigo(this.trabalhador.getTrabalhadorPK().getEntidade());
            this.trabalhadorContaPK.setRegistro(getTrabalhador().getTrabalhadorPK().getRegistro());
        } else {
            // Clearing both parts leaves the key without its not-null EMPRESA and REGISTRO values
            // until another worker is set.
            this.trabalhadorContaPK.setEntidadeCodigo(null);
            this.trabalhadorContaPK.setRegistro(null);
        }
    }

    public Convenio getConvenio() {
        return convenio;
    }

    /**
     * Copies bank, agency item, account item and convenio item from the convenio into the key;
     * null clears all four. The key is created through getTrabalhadorContaPK when it is not set yet.
     */
    public void setConvenio(Convenio convenio) {
        this.convenio = convenio;
        getTrabalhadorContaPK();
        if (convenio != null) {
            this.trabalhadorContaPK.setBancoCodigo(this.convenio.getCodigoBanco());
            this.trabalhadorContaPK.setAgenciaItem(this.convenio.getConvenioPK().getItemAgencia());
            this.trabalhadorContaPK.setContaItem(this.convenio.getConvenioPK().getItemConta());
            this.trabalhadorContaPK.setConvenioItem(this.convenio.getConvenioPK().getItem());
        } else {
            this.trabalhadorContaPK.setBancoCodigo(null);
            this.trabalhadorContaPK.setAgenciaItem(null);
            this.trabalhadorContaPK.setContaItem(null);
            this.trabalhadorContaPK.setConvenioItem(null);
        }
    }

    public Banco getOutroBanco() {
        return outroBanco;
    }

    /**
     * Keeps the writable OUTRO_BANCO code in step with the read-only relation; passing null clears
     * the code.
     */
    public void setOutroBanco(Banco outroBanco) {
        this.outroBanco = outroBanco;
        if (outroBanco != null) {
            this.outroBancoCodigo = outroBanco.getCodigo();
        } else {
            this.outroBancoCodigo = null;
        }
    }

    /**
     * The hash depends only on the key. It therefore changes whenever setTrabalhador, setConvenio
     * or the key's setters alter the key, so an instance must not be re-keyed while it sits in a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (trabalhadorContaPK != null ? trabalhadorContaPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Also returns false for null. Two instances whose keys are both null compare equal, since
        // the field is read directly and the lazy creation in getTrabalhadorContaPK does not run.
        if (!(object instanceof TrabalhadorConta)) {
            return false;
        }
        TrabalhadorConta other = (TrabalhadorConta) object;
        if ((this.trabalhadorContaPK == null && other.trabalhadorContaPK != null) || (this.trabalhadorContaPK != null && !this.trabalhadorContaPK.equals(other.trabalhadorContaPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Contastrabalhador[ contastrabalhadorPK=" + trabalhadorContaPK + " ]";
    }

    /**
     * Creates an empty key on first access so the relation setters always have a key to fill. As a
     * result, this getter never returns null.
     */
    public TrabalhadorContaPK getTrabalhadorContaPK() {
        if (trabalhadorContaPK == null) {
            trabalhadorContaPK = new TrabalhadorContaPK();
        }
        return trabalhadorContaPK;
    }

    /**
     * Replaces the whole key without touching trabalhador or convenio, which may then no longer
     * match its values.
     */
    public void setTrabalhadorContaPK(TrabalhadorContaPK trabalhadorContaPK) {
        this.trabalhadorContaPK = trabalhadorContaPK;
    }

    /**
     * Never returns null: when no bank is loaded, it stores and returns a new empty Banco. That
     * Banco cannot change the BANCO column, because that join column is read-only.
     */
    public Banco getBanco() {
        if (this.banco == null) {
            this.banco = new Banco();
        }
        return banco;
    }

    public void setBanco(Banco banco) {
        this.banco = banco;
    }

    public Boolean getPortabilidade() {
        return portabilidade;
    }

    public void setPortabilidade(Boolean portabilidade) {
        this.portabilidade = portabilidade;
    }

    public String getOutroBancoCodigo() {
        return outroBancoCodigo;
    }

    public void setOutroBancoCodigo(String outroBancoCodigo) {
        this.outroBancoCodigo = outroBancoCodigo;
    }

    public Agencia getAgencia() {
        return agencia;
    }

    /**
     * Sets only the read-only relation; the key's bank and agency item stay as they were.
     */
    public void setAgencia(Agencia agencia) {
        this.agencia = agencia;
    }

}
