/*
 * Persists one workplace accident report (CAT) for a worker, keyed by company, worker registration
 * and a per-worker item number held in CatPK. Many coded columns are kept as raw strings and
 * turned into enums by the getters, while the setters store each enum's code back. The doctor,
 * CID, worker and company links are lazy, so GET_FETCHED exists to load the first three in one
 * query when a screen needs them outside a session. New reports get their item number from
 * GET_NEXT_ITEM before the key is built, and identity (equals/hashCode) rests only on that key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "CAT")
@Audited
public class Cat implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Gives the next free item for one worker: the highest existing item plus one, and 1 when the
     * worker has no report yet because COALESCE turns the empty MAX into 0. For example, items 1,
     * 2 and 5 yield 6. Two concurrent callers can read the same value, since nothing here reserves
     * it.
     */
    public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(c.catPK.item), 0) + 1 FROM Cat c WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK";
    /**
     * The LEFT JOINs keep a report whose doctor or CID is null. The fetches fill the lazy links so
     * callers can read them after the persistence context is closed.
     */
    public static final String GET_FETCHED = "SELECT c FROM Cat c LEFT JOIN FETCH c.medico LEFT JOIN FETCH c.cidMedico LEFT JOIN FETCH c.trabalhador WHERE c.catPK = :catPK";
    /**
     * Company, registration and item together form the key, so changing any of them after
     * persisting points the entity at a different row.
     */
    @EmbeddedId
    protected CatPK catPK;
    @FilterConfig(label = "Número CAT", order = 1)
    @Column(name = "NUMCAT")
    private Integer numeroCat;
    @Column(name = "DTREGIS")
    @Temporal(TemporalType.DATE)
    private Date dataRegistro;
    /**
     * Holds the code of a CatTipo, not the enum itself; getTipo and setTipo convert between them.
     */
    @Column(name = "TIPOCAT")
    private String tipo;
    @Column(name = "DTOBITO")
    @Temporal(TemporalType.DATE)
    private Date dataObito;
    /**
     * Holds a CatFiliacaoINSS code; an unknown or null value reads back as EMPREGADO.
     */
    @Column(name = "FILIACAOPREVSOCIAL")
    private String filiacaoINSS;
    @Column(name = "AREAACIDENTE")
    private String areaAcidente;
    @Column(name = "DTACIDENTE")
    @Temporal(TemporalType.DATE)
    private Date dataAcidente;
    @Size(max = 5)
    @Column(name = "HRACIDENTE")
    private String horaAcidente;
    @Size(max = 5)
    @Column(name = "APOSQTHORAS")
    private String aposQuantidadeHoras;
    @Type(type = "BooleanTypeSip")
    @Column(name = "AFASTAMENTO")
    private Boolean afastamento;
    @Column(name = "UDIATRAB")
    @Temporal(TemporalType.DATE)
    private Date ultimoDiaTrabalhador;
    /**
     * Holds the ordinal of a CatLocalAcidente as text, not its eSocial code, so inserting or
     * reordering constants in that enum changes the meaning of rows already saved.
     */
    @Column(name = "ACLOCAL")
    private String acidenteLocal;
    @Size(max = 18)
    @Column(name = "ACCNPJ")
    private String acidenteCnpj;
    @Size(max = 30)
    @Column(name = "ACCIDADE")
    private String acidenteCidade;
    @Enumerated(EnumType.STRING)
    @Column(name = "ACUF")
    private UF acidenteUF;
    @Size(max = 60)
    @Column(name = "ACESPECIFICA")
    private String acidenteEspecificacao;
    @Size(max = 80)
    @Column(name = "PARTECORPO")
    private String parteCorpo;
    @Size(max = 80)
    @Column(name = "AGENTECAUSADOR")
    private String agenteCausador;
    /**
     * The limit is Integer.MAX_VALUE, so in practice the length of this text column is not
     * bounded.
     */
    @Lob
    @Size(max = 2147483647)
    @Column(name = "ACDESCRICAO")
    private String acidenteDescricao;
    @Type(type = "BooleanTypeSip")
    @Column(name = "BO")
    private Boolean bo;
    @Type(type = "BooleanTypeSip")
    @Column(name = "MORTE")
    private Boolean morte;
    @Size(max = 60)
    @Column(name = "TES1NOME")
    private String testemunha1Nome;
    @Size(max = 11)
    @Column(name = "TES1TEL")
    private String testemunha1Telefone;
    @Embedded
    private CatTestemunha1Endereco enderecoTestemunha1;
    @Size(max = 60)
    @Column(name = "TES2NOME")
    private String testemunha2Nome;
    @Size(max = 11)
    @Column(name = "TES2TEL")
    private String testemunha2Telefone;
    @Embedded
    private CatTestemunha2Endereco enderecoTestemunha2;
    @Size(max = 30)
    @Column(name = "UNIDADEMEDICA")
    private String unidadeMedica;
    @Column(name = "ATESDATA")
    @Temporal(TemporalType.DATE)
    private Date dataAtestado;
    @Size(max = 5)
    @Column(name = "ATESHORA")
    private String horaAtestado;
    @Type(type = "BooleanTypeSip")
    @Column(name = "INTERNOU")
    private Boolean internou;
    @Column(name = "DURACAOTRATA")
    private Short duracaoTratamento;
    @Type(type = "BooleanTypeSip")
    @Column(name = "DEVEAFASTAR")
    private Boolean deveraAfastar;
    @Lob
    @Size(max = 2147483647)
    @Column(name = "DESCRICAOLESAO")
    private String descricaoLesao;
    @Lob
    @Size(max = 2147483647)
    @Column(name = "DIAGNOSTICO")
    private String diagnostico;
    @Lob
    @Size(max = 2147483647)
    @Column(name = "OBS")
    private String obs;
    /**
     * Filled and read through CatAreaAcidente, the same enum used for areaAcidente.
     */
    @Column(name = "TIPOACIDENTE")
    private String tipoAcidente;
    @JoinColumn(name = "MEDICO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Medico medico;
    /**
     * The filter searches active workers of the current company whose registration number,
     * registration or lowercased name contains the typed text.
     */
    @FilterConfig(label = "Trabalhador", inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @JoinColumns({
            // Both columns are read-only here because EMPRESA and REGISTRO are written through
            // catPK; setting a different worker does not change the stored key, so the key and
            // this link have to be kept in step by the caller.
            @JoinColumn(name = "EMPRESA",
                    referencedColumnName = "EMPRESA",
                    insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO",
                    referencedColumnName = "REGISTRO",
                    insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    @JoinColumn(name = "CIDMEDICO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Cid cidMedico;
    /**
     * Also read-only on EMPRESA, which is shared with the key and the worker link; it only loads
     * the company whose CODIGO equals the key's company.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Entidade entidade;

    public Cat() {
    }

    public Cat(CatPK catPK) {
        this.catPK = catPK;
    }

    /**
     * Builds the key directly; the item is normally the value returned by GET_NEXT_ITEM for this
     * worker.
     */
    public Cat(String entidade, String registro, short item) {
        this.catPK = new CatPK(entidade, registro, item);
    }

    public CatPK getCatPK() {
        return catPK;
    }

    public void setCatPK(CatPK catPK) {
        this.catPK = catPK;
    }

    public Integer getNumeroCat() {
        return numeroCat;
    }

    public void setNumeroCat(Integer numcat) {
        this.numeroCat = numcat;
    }

    public Date getDataRegistro() {
        return dataRegistro;
    }

    public void setDataRegistro(Date dtregis) {
        this.dataRegistro = dtregis;
    }

    /**
     * The conversion is delegated to CatTipo.get, so what a null or unknown code yields depends on
     * that method.
     */
    public CatTipo getTipo() {
        return CatTipo.get(tipo);
    }

    /**
     * Passing null throws a NullPointerException because getCodigo is called on the argument; the
     * same holds for the other enum setters in this class.
     */
    public void setTipo(CatTipo tipo) {
        this.tipo = tipo.getCodigo();
    }

    public Date getDataObito() {
        return dataObito;
    }

    public void setDataObito(Date dtobito) {
        this.dataObito = dtobito;
    }

    /**
     * Never returns null: CatFiliacaoINSS.get falls back to EMPREGADO, so a blank column looks the
     * same as an employee.
     */
    public CatFiliacaoINSS getFiliacaoINSS() {
        return CatFiliacaoINSS.get(filiacaoINSS);
    }

    public void setFiliacaoINSS(CatFiliacaoINSS filiacaoINSS) {
        this.filiacaoINSS = filiacaoINSS.getCodigo();
    }

    public CatAreaAcidente getAreaAcidente() {
        return CatAreaAcidente.get(areaAcidente);
    }

    public void setAreaAcidente(CatAreaAcidente areaAcidente) {
        this.areaAcidente = areaAcidente.getCodigo();
    }

    public Date getDataAcidente() {
        return dataAcidente;
    }

    public void setDataAcidente(Date dtacidente) {
        this.dataAcidente = dtacidente;
    }

    public String getHoraAcidente() {
        return horaAcidente;
    }

    public void setHoraAcidente(String hracidente) {
        this.horaAcidente = hracidente;
    }

    public String getAposQuantidadeHoras() {
        return aposQuantidadeHoras;
    }

    public void setAposQuantidadeHoras(String aposqthoras) {
        this.aposQuantidadeHoras = aposqthoras;
    }

    public Date getUltimoDiaTrabalhador() {
        return ultimoDiaTrabalhador;
    }

    public void setUltimoDiaTrabalhador(Date udiatrab) {
        this.ultimoDiaTrabalhador = udiatrab;
    }

    /**
     * Parses the stored ordinal and indexes values(); a null or empty column gives null, a
     * non-numeric one throws NumberFormatException, and a number past the last constant throws
     * ArrayIndexOutOfBoundsException. For example, "5" gives OUTROS even though its eSocial code
     * is 9.
     */
    public CatLocalAcidente getAcidenteLocal() {
        if (acidenteLocal == null || acidenteLocal.isEmpty()) {
            return null;
        }
        return CatLocalAcidente.values()[Integer.parseInt(acidenteLocal)];
    }

    public void setAcidenteLocal(CatLocalAcidente acidenteLocal) {
        // Stores the ordinal, e.g. VIA_PUBLICA becomes "2" rather than its eSocial code 3.
        this.acidenteLocal = String.valueOf(acidenteLocal.ordinal());
    }

    public String getAcidenteCnpj() {
        return acidenteCnpj;
    }

    public void setAcidenteCnpj(String accnpj) {
        this.acidenteCnpj = accnpj;
    }

    public String getAcidenteCidade() {
        return acidenteCidade;
    }

    public void setAcidenteCidade(String accidade) {
        this.acidenteCidade = accidade;
    }

    public UF getAcidenteUF() {
        return acidenteUF;
    }

    public void setAcidenteUF(UF acuf) {
        this.acidenteUF = acuf;
    }

    public String getAcidenteEspecificacao() {
        return acidenteEspecificacao;
    }

    public void setAcidenteEspecificacao(String acespecifica) {
        this.acidenteEspecificacao = acespecifica;
    }

    public String getParteCorpo() {
        return parteCorpo;
    }

    public void setParteCorpo(String partecorpo) {
        this.parteCorpo = partecorpo;
    }

    public String getAgenteCausador() {
        return agenteCausador;
    }

    public void setAgenteCausador(String agentecausador) {
        this.agenteCausador = agentecausador;
    }

    public String getAcidenteDescricao() {
        return acidenteDescricao;
    }

    public void setAcidenteDescricao(String acdescricao) {
        this.acidenteDescricao = acdescricao;
    }

    public String getTestemunha1Nome() {
        return testemunha1Nome;
    }

    public void setTestemunha1Nome(String tes1nome) {
        this.testemunha1Nome = tes1nome;
    }

    public CatTestemunha1Endereco getEnderecoTestemunha1() {
        return enderecoTestemunha1;
    }

    public void setEnderecoTestemunha1(CatTestemunha1Endereco enderecoTestemunha1) {
        this.enderecoTestemunha1 = enderecoTestemunha1;
    }

    public String getTestemunha1Telefone() {
        return testemunha1Telefone;
    }

    public void setTestemunha1Telefone(String tes1tel) {
        this.testemunha1Telefone = tes1tel;
    }

    public String getTestemunha2Nome() {
        return testemunha2Nome;
    }

    public void setTestemunha2Nome(String tes2nome) {
        this.testemunha2Nome = tes2nome;
    }

    public CatTestemunha2Endereco getEnderecoTestemunha2() {
        return enderecoTestemunha2;
    }

    public void setEnderecoTestemunha2(CatTestemunha2Endereco enderecoTestemunha2) {
        this.enderecoTestemunha2 = enderecoTestemunha2;
    }

    public String getTestemunha2Telefone() {
        return testemunha2Telefone;
    }

    public void setTestemunha2Telefone(String tes2tel) {
        this.testemunha2Telefone = tes2tel;
    }

    public String getUnidadeMedica() {
        return unidadeMedica;
    }

    public void setUnidadeMedica(String unidademedica) {
        this.unidadeMedica = unidademedica;
    }

    public Date getDataAtestado() {
        return dataAtestado;
    }

    public void setDataAtestado(Date atesdata) {
        this.dataAtestado = atesdata;
    }

    public String getHoraAtestado() {
        return horaAtestado;
    }

    public void setHoraAtestado(String ateshora) {
        this.horaAtestado = ateshora;
    }

    public Short getDuracaoTratamento() {
        return duracaoTratamento;
    }

    public void setDuracaoTratamento(Short duracaotrata) {
        this.duracaoTratamento = duracaotrata;
    }

    public String getDescricaoLesao() {
        return descricaoLesao;
    }

    public void setDescricaoLesao(String descricaolesao) {
        this.descricaoLesao = descricaolesao;
    }

    public String getDiagnostico() {
        return diagnostico;
    }

    public void setDiagnostico(String diagnostico) {
        this.diagnostico = diagnostico;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    /**
     * Reads the tipoAcidente column with the same code table as getAreaAcidente.
     */
    public CatAreaAcidente getTipoAcidente() {
        return CatAreaAcidente.get(tipoAcidente);
    }

    public void setTipoAcidente(CatAreaAcidente tipoAcidente) {
        this.tipoAcidente = tipoAcidente.getCodigo();
    }

    public Medico getMedico() {
        return medico;
    }

    public void setMedico(Medico medico) {
        this.medico = medico;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Cid getCidMedico() {
        return cidMedico;
    }

    public void setCidMedico(Cid cidmedico) {
        this.cidMedico = cidmedico;
    }

    public Boolean getAfastamento() {
        return afastamento;
    }

    public void setAfastamento(Boolean afastamento) {
        this.afastamento = afastamento;
    }

    public Boolean getBo() {
        return bo;
    }

    public void setBo(Boolean bo) {
        this.bo = bo;
    }

    public Boolean getMorte() {
        return morte;
    }

    public void setMorte(Boolean morte) {
        this.morte = morte;
    }

    public Boolean getInternou() {
        return internou;
    }

    public void setInternou(Boolean internou) {
        this.internou = internou;
    }

    public Boolean getDeveraAfastar() {
        return deveraAfastar;
    }

    public void setDeveraAfastar(Boolean deveafastar) {
        this.deveraAfastar = deveafastar;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (catPK != null ? catPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Cat)) {
            return false;
        }
        Cat other = (Cat) object;
        if ((this.catPK == null && other.catPK != null) || (this.catPK != null && !this.catPK.equals(other.catPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Cat[ catPK=" + catPK + " ]";
    }

}
