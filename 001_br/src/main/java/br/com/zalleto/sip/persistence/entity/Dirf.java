/*
 * Maps one row of the DIRF table to a JPA entity whose identity is the embedded composite key
 * DirfPK, which the four-argument constructor builds from four strings. The rest of the state is a
 * long run of nullable Double amount columns, arranged in groups suffixed JAN to DEZ plus 13SAL or
 * numbered 01 to 13, with many groups followed by a stored TOTAL_ column. There are also a few
 * length-limited text columns and two lazily loaded, read-only many-to-one links to Entidade and
 * RetencaoDIRF. No method computes or cross-checks any amount: accessors only move values in and
 * out, and equals, hashCode and toString depend solely on the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "DIRF")
@Audited
public class Dirf implements Serializable {

    /**
     * The class fixes the serial version instead of letting Java derive one from the class shape.
     * Adding or removing fields therefore keeps old serialized instances readable: fields missing
     * from an old stream come back null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Holds the whole primary key as one embedded object, so there is no separate id field. It is
     * protected, so subclasses and classes in this package can reach it without the accessor.
     * equals and hashCode read only this field, which makes it the single source of identity for
     * the entity.
     */
    @EmbeddedId
    protected DirfPK dirfPK;
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    @Size(max = 60)
    @Column(name = "MOLESTIA")
    private String molestia;
    /**
     * Begins the VAL_ group: columns suffixed JAN to DEZ, then VAL_13SAL. Every amount in this
     * class is a boxed Double, so an unset value is null in Java and NULL in the column, not 0.
     * Amounts are binary floating point: adding 0.1 and 0.2 gives 0.30000000000000004, so sums
     * built from these fields can differ from decimal totals in the last places.
     */
    @Column(name = "VAL_JAN")
    private Double valJan;
    @Column(name = "VAL_FEV")
    private Double valFev;
    @Column(name = "VAL_MAR")
    private Double valMar;
    @Column(name = "VAL_ABR")
    private Double valAbr;
    @Column(name = "VAL_MAI")
    private Double valMai;
    @Column(name = "VAL_JUN")
    private Double valJun;
    @Column(name = "VAL_JUL")
    private Double valJul;
    @Column(name = "VAL_AGO")
    private Double valAgo;
    @Column(name = "VAL_SET")
    private Double valSet;
    @Column(name = "VAL_OUT")
    private Double valOut;
    @Column(name = "VAL_NOV")
    private Double valNov;
    @Column(name = "VAL_DEZ")
    private Double valDez;
    /**
     * Kept apart from the twelve suffixed columns above. Nothing in this class adds it into any
     * total.
     */
    @Column(name = "VAL_13SAL")
    private Double val13sal;
    /**
     * Stored as its own column, not derived. If valJan is 1000.0 and every other VAL_ field is
     * null, this field stays whatever was last set, for example null, until a caller assigns it.
     */
    @Column(name = "TOTAL_RENDIMENTO")
    private Double totalRendimento;
    /**
     * Independent of val13sal. The class never relates the two, so any rule linking them must be
     * enforced where they are filled.
     */
    @Column(name = "VAL_13SAL_LIQUIDO")
    private Double val13salLiquido;
    /**
     * The DED_ group repeats the VAL_ layout, JAN to DEZ then 13SAL. Each column is written and
     * read separately, so a partially filled group is legal and simply persists NULLs for the
     * months left unset.
     */
    @Column(name = "DED_JAN")
    private Double dedJan;
    @Column(name = "DED_FEV")
    private Double dedFev;
    @Column(name = "DED_MAR")
    private Double dedMar;
    @Column(name = "DED_ABR")
    private Double dedAbr;
    @Column(name = "DED_MAI")
    private Double dedMai;
    @Column(name = "DED_JUN")
    private Double dedJun;
    @Column(name = "DED_JUL")
    private Double dedJul;
    @Column(name = "DED_AGO")
    private Double dedAgo;
    @Column(name = "DED_SET")
    private Double dedSet;
    @Column(name = "DED_OUT")
    private Double dedOut;
    @Column(name = "DED_NOV")
    private Double dedNov;
    @Column(name = "DED_DEZ")
    private Double dedDez;
    @Column(name = "DED_13SAL")
    private Double ded13sal;
    /**
     * The IRRF_ group has the same thirteen-column shape and closes with TOTAL_IRRF. As with every
     * group, the setters accept any Double, including negative values, NaN and infinities, and
     * nothing here rejects them.
     */
    @Column(name = "IRRF_JAN")
    private Double irrfJan;
    @Column(name = "IRRF_FEV")
    private Double irrfFev;
    @Column(name = "IRRF_MAR")
    private Double irrfMar;
    @Column(name = "IRRF_ABR")
    private Double irrfAbr;
    @Column(name = "IRRF_MAI")
    private Double irrfMai;
    @Column(name = "IRRF_JUN")
    private Double irrfJun;
    @Column(name = "IRRF_JUL")
    private Double irrfJul;
    @Column(name = "IRRF_AGO")
    private Double irrfAgo;
    @Column(name = "IRRF_SET")
    private Double irrfSet;
    @Column(name = "IRRF_OUT")
    private Double irrfOut;
    @Column(name = "IRRF_NOV")
    private Double irrfNov;
    @Column(name = "IRRF_DEZ")
    private Double irrfDez;
    @Column(name = "IRRF_13SAL")
    private Double irrf13sal;
    /**
     * Like the other totals, this is a plain stored column. Changing irrfJan through its setter
     * does not touch it, so it can disagree with the parts unless the caller recomputes it.
     */
    @Column(name = "TOTAL_IRRF")
    private Double totalIrrf;
    /**
     * The INSS_ group follows the same JAN to DEZ plus 13SAL pattern and ends with TOTAL_INSS.
     */
    @Column(name = "INSS_JAN")
    private Double inssJan;
    @Column(name = "INSS_FEV")
    private Double inssFev;
    @Column(name = "INSS_MAR")
    private Double inssMar;
    @Column(name = "INSS_ABR")
    private Double inssAbr;
    @Column(name = "INSS_MAI")
    private Double inssMai;
    @Column(name = "INSS_JUN")
    private Double inssJun;
    @Column(name = "INSS_JUL")
    private Double inssJul;
    @Column(name = "INSS_AGO")
    private Double inssAgo;
    @Column(name = "INSS_SET")
    private Double inssSet;
    @Column(name = "INSS_OUT")
    private Double inssOut;
    @Column(name = "INSS_NOV")
    private Double inssNov;
    @Column(name = "INSS_DEZ")
    private Double inssDez;
    @Column(name = "INSS_13SAL")
    private Double inss13sal;
    @Column(name = "TOTAL_INSS")
    private Double totalInss;
    /**
     * The DEP_ group ends at DEP_13SAL. Unlike the VAL_, IRRF_ and INSS_ groups, no TOTAL_ column
     * of its own follows it in this mapping.
     */
    @Column(name = "DEP_JAN")
    private Double depJan;
    @Column(name = "DEP_FEV")
    private Double depFev;
    @Column(name = "DEP_MAR")
    private Double depMar;
    @Column(name = "DEP_ABR")
    private Double depAbr;
    @Column(name = "DEP_MAI")
    private Double depMai;
    @Column(name = "DEP_JUN")
    private Double depJun;
    @Column(name = "DEP_JUL")
    private Double depJul;
    @Column(name = "DEP_AGO")
    private Double depAgo;
    @Column(name = "DEP_SET")
    private Double depSet;
    @Column(name = "DEP_OUT")
    private Double depOut;
    @Column(name = "DEP_NOV")
    private Double depNov;
    @Column(name = "DEP_DEZ")
    private Double depDez;
    @Column(name = "DEP_13SAL")
    private Double dep13sal;
    /**
     * The PEN_ group has the same layout and is followed by TOTAL_PENSAO.
     */
    @Column(name = "PEN_JAN")
    private Double penJan;
    @Column(name = "PEN_FEV")
    private Double penFev;
    @Column(name = "PEN_MAR")
    private Double penMar;
    @Column(name = "PEN_ABR")
    private Double penAbr;
    @Column(name = "PEN_MAI")
    private Double penMai;
    @Column(name = "PEN_JUN")
    private Double penJun;
    @Column(name = "PEN_JUL")
    private Double penJul;
    @Column(name = "PEN_AGO")
    private Double penAgo;
    @Column(name = "PEN_SET")
    private Double penSet;
    @Column(name = "PEN_OUT")
    private Double penOut;
    @Column(name = "PEN_NOV")
    private Double penNov;
    @Column(name = "PEN_DEZ")
    private Double penDez;
    @Column(name = "PEN_13SAL")
    private Double pen13sal;
    @Column(name = "TOTAL_PENSAO")
    private Double totalPensao;
    /**
     * This is a single stored amount. Which columns it relates to is not expressed anywhere in
     * this class, so whatever fills it defines its meaning.
     */
    @Column(name = "TOTAL_DEDUCAO")
    private Double totalDeducao;
    /**
     * The RIDAC_ group switches from month suffixes to numbered suffixes 01 to 13. The Java names
     * keep the two-digit form, so ridac01 maps to RIDAC_01 and ridac13 to RIDAC_13, followed by
     * TOTAL_RIDAC.
     */
    @Column(name = "RIDAC_01")
    private Double ridac01;
    @Column(name = "RIDAC_02")
    private Double ridac02;
    @Column(name = "RIDAC_03")
    private Double ridac03;
    @Column(name = "RIDAC_04")
    private Double ridac04;
    @Column(name = "RIDAC_05")
    private Double ridac05;
    @Column(name = "RIDAC_06")
    private Double ridac06;
    @Column(name = "RIDAC_07")
    private Double ridac07;
    @Column(name = "RIDAC_08")
    private Double ridac08;
    @Column(name = "RIDAC_09")
    private Double ridac09;
    @Column(name = "RIDAC_10")
    private Double ridac10;
    @Column(name = "RIDAC_11")
    private Double ridac11;
    @Column(name = "RIDAC_12")
    private Double ridac12;
    @Column(name = "RIDAC_13")
    private Double ridac13;
    @Column(name = "TOTAL_RIDAC")
    private Double totalRidac;
    /**
     * The RIIRP_ group is numbered 01 to 13 and is closed by TOTAL_RIIRP.
     */
    @Column(name = "RIIRP_01")
    private Double riirp01;
    @Column(name = "RIIRP_02")
    private Double riirp02;
    @Column(name = "RIIRP_03")
    private Double riirp03;
    @Column(name = "RIIRP_04")
    private Double riirp04;
    @Column(name = "RIIRP_05")
    private Double riirp05;
    @Column(name = "RIIRP_06")
    private Double riirp06;
    @Column(name = "RIIRP_07")
    private Double riirp07;
    @Column(name = "RIIRP_08")
    private Double riirp08;
    @Column(name = "RIIRP_09")
    private Double riirp09;
    @Column(name = "RIIRP_10")
    private Double riirp10;
    @Column(name = "RIIRP_11")
    private Double riirp11;
    @Column(name = "RIIRP_12")
    private Double riirp12;
    @Column(name = "RIIRP_13")
    private Double riirp13;
    @Column(name = "TOTAL_RIIRP")
    private Double totalRiirp;
    /**
     * The RIAP_ group is numbered 01 to 13. Its TOTAL_RIAP column is declared further down, after
     * the text fields; declaration order has no effect on the JPA mapping.
     */
    @Column(name = "RIAP_01")
    private Double riap01;
    @Column(name = "RIAP_02")
    private Double riap02;
    @Column(name = "RIAP_03")
    private Double riap03;
    @Column(name = "RIAP_04")
    private Double riap04;
    @Column(name = "RIAP_05")
    private Double riap05;
    @Column(name = "RIAP_06")
    private Double riap06;
    @Column(name = "RIAP_07")
    private Double riap07;
    @Column(name = "RIAP_08")
    private Double riap08;
    @Column(name = "RIAP_09")
    private Double riap09;
    @Column(name = "RIAP_10")
    private Double riap10;
    @Column(name = "RIAP_11")
    private Double riap11;
    @Column(name = "RIAP_12")
    private Double riap12;
    @Column(name = "RIAP_13")
    private Double riap13;
    /**
     * The RIMOG_ group is numbered 01 to 13 and ends with TOTAL_RIMOG.
     */
    @Column(name = "RIMOG_01")
    private Double rimog01;
    @Column(name = "RIMOG_02")
    private Double rimog02;
    @Column(name = "RIMOG_03")
    private Double rimog03;
    @Column(name = "RIMOG_04")
    private Double rimog04;
    @Column(name = "RIMOG_05")
    private Double rimog05;
    @Column(name = "RIMOG_06")
    private Double rimog06;
    @Column(name = "RIMOG_07")
    private Double rimog07;
    @Column(name = "RIMOG_08")
    private Double rimog08;
    @Column(name = "RIMOG_09")
    private Double rimog09;
    @Column(name = "RIMOG_10")
    private Double rimog10;
    @Column(name = "RIMOG_11")
    private Double rimog11;
    @Column(name = "RIMOG_12")
    private Double rimog12;
    @Column(name = "RIMOG_13")
    private Double rimog13;
    @Column(name = "TOTAL_RIMOG")
    private Double totalRimog;
    /**
     * The Java name drops the underscore, so RIP65_01 becomes rip6501 and RIP65_13 becomes
     * rip6513. Read it as group 65, entry 01, not as the number 6501. The group ends with
     * TOTAL_RIP65.
     */
    @Column(name = "RIP65_01")
    private Double rip6501;
    @Column(name = "RIP65_02")
    private Double rip6502;
    @Column(name = "RIP65_03")
    private Double rip6503;
    @Column(name = "RIP65_04")
    private Double rip6504;
    @Column(name = "RIP65_05")
    private Double rip6505;
    @Column(name = "RIP65_06")
    private Double rip6506;
    @Column(name = "RIP65_07")
    private Double rip6507;
    @Column(name = "RIP65_08")
    private Double rip6508;
    @Column(name = "RIP65_09")
    private Double rip6509;
    @Column(name = "RIP65_10")
    private Double rip6510;
    @Column(name = "RIP65_11")
    private Double rip6511;
    @Column(name = "RIP65_12")
    private Double rip6512;
    @Column(name = "RIP65_13")
    private Double rip6513;
    @Column(name = "TOTAL_RIP65")
    private Double totalRip65;
    /**
     * The RIO_ group is numbered 01 to 13 and is followed by TOTAL_RIO and two text columns.
     */
    @Column(name = "RIO_01")
    private Double rio01;
    @Column(name = "RIO_02")
    private Double rio02;
    @Column(name = "RIO_03")
    private Double rio03;
    @Column(name = "RIO_04")
    private Double rio04;
    @Column(name = "RIO_05")
    private Double rio05;
    @Column(name = "RIO_06")
    private Double rio06;
    @Column(name = "RIO_07")
    private Double rio07;
    @Column(name = "RIO_08")
    private Double rio08;
    @Column(name = "RIO_09")
    private Double rio09;
    @Column(name = "RIO_10")
    private Double rio10;
    @Column(name = "RIO_11")
    private Double rio11;
    @Column(name = "RIO_12")
    private Double rio12;
    @Column(name = "RIO_13")
    private Double rio13;
    /**
     * This is the stored total for the RIO_ group, and like the others it is never computed here.
     */
    @Column(name = "TOTAL_RIO")
    private Double totalRio;
    /**
     * rioTextoDirf and rioTextoSip are two independent 60-character texts. Setting one never fills
     * the other.
     */
    @Size(max = 60)
    @Column(name = "RIO_TEXTO_DIRF")
    private String rioTextoDirf;
    @Size(max = 60)
    @Column(name = "RIO_TEXTO_SIP")
    private String rioTextoSip;
    @Size(max = 2048)
    @Column(name = "INFCOMPL")
    private String infcompl;
    /**
     * The total for the RIAP_ columns, declared after the text fields but mapped exactly like the
     * other totals.
     */
    @Column(name = "TOTAL_RIAP")
    private Double totalRiap;
    /**
     * Both the EMPRESA join column here and CODRETDIRF below are insertable=false and
     * updatable=false, so the provider never writes those columns from these associations. The
     * link is loaded from whatever value the row already holds. optional=false declares that a
     * referenced Entidade row always exists, and LAZY lets the provider defer loading it until
     * first access.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade1;
    /**
     * This read-only link to RetencaoDIRF through CODRETDIRF behaves like entidade1: it is loaded
     * lazily, never written from this field, and declared non-optional.
     */
    @JoinColumn(name = "CODRETDIRF", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private RetencaoDIRF codretdirf1;

    /**
     * JPA requires a no-argument constructor so the provider can instantiate the entity when
     * loading rows. It leaves dirfPK null, so the key must be set before persisting.
     */
    public Dirf() {
    }

    /**
     * Stores the given key object itself rather than a copy, so later changes to that object
     * change this entity's identity.
     */
    public Dirf(DirfPK dirfPK) {
        this.dirfPK = dirfPK;
    }

    /**
     * Forwards the four strings to DirfPK in this exact order. All four parameters are String, so
     * swapping two arguments at a call site still compiles and silently produces a different key.
     */
    public Dirf(String entidade, String cpf, String exercicio, String codretdirf) {
        this.dirfPK = new DirfPK(entidade, cpf, exercicio, codretdirf);
    }

    /**
     * Returns the live key object, not a copy. Mutating it alters this entity's equals and
     * hashCode results.
     */
    public DirfPK getDirfPK() {
        return dirfPK;
    }

    /**
     * Under JPA the key of a managed entity must not change, so this is meant for new or detached
     * instances. Replacing the key also changes hashCode, which strands the entity in any
     * hash-based collection it already belongs to.
     */
    public void setDirfPK(DirfPK dirfPK) {
        this.dirfPK = dirfPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getMolestia() {
        return molestia;
    }

    public void setMolestia(String molestia) {
        this.molestia = molestia;
    }

    /**
     * Returns null when the column was NULL. Assigning the result to a primitive, as in double v =
     * getValJan(), throws NullPointerException in that case.
     */
    public Double getValJan() {
        return valJan;
    }

    /**
     * Only stores the value. totalRendimento and the other VAL_ fields are left as they were.
     */
    public void setValJan(Double valJan) {
        this.valJan = valJan;
    }

    public Double getValFev() {
        return valFev;
    }

    public void setValFev(Double valFev) {
        this.valFev = valFev;
    }

    public Double getValMar() {
        return valMar;
    }

    public void setValMar(Double valMar) {
        this.valMar = valMar;
    }

    public Double getValAbr() {
        return valAbr;
    }

    public void setValAbr(Double valAbr) {
        this.valAbr = valAbr;
    }

    public Double getValMai() {
        return valMai;
    }

    public void setValMai(Double valMai) {
        this.valMai = valMai;
    }

    public Double getValJun() {
        return valJun;
    }

    public void setValJun(Double valJun) {
        this.valJun = valJun;
    }

    public Double getValJul() {
        return valJul;
    }

    public void setValJul(Double valJul) {
        this.valJul = valJul;
    }

    public Double getValAgo() {
        return valAgo;
    }

    public void setValAgo(Double valAgo) {
        this.valAgo = valAgo;
    }

    public Double getValSet() {
        return valSet;
    }

    public void setValSet(Double valSet) {
        this.valSet = valSet;
    }

    public Double getValOut() {
        return valOut;
    }

    public void setValOut(Double valOut) {
        this.valOut = valOut;
    }

    public Double getValNov() {
        return valNov;
    }

    public void setValNov(Double valNov) {
        this.valNov = valNov;
    }

    public Double getValDez() {
        return valDez;
    }

    public void setValDez(Double valDez) {
        this.valDez = valDez;
    }

    public Double getVal13sal() {
        return val13sal;
    }

    public void setVal13sal(Double val13sal) {
        this.val13sal = val13sal;
    }

    public Double getTotalRendimento() {
        return totalRendimento;
    }

    public void setTotalRendimento(Double totalRendimento) {
        this.totalRendimento = totalRendimento;
    }

    public Double getVal13salLiquido() {
        return val13salLiquido;
    }

    public void setVal13salLiquido(Double val13salLiquido) {
        this.val13salLiquido = val13salLiquido;
    }

    /**
     * Same contract as the VAL_ getters: null means NULL in the database, not zero.
     */
    public Double getDedJan() {
        return dedJan;
    }

    public void setDedJan(Double dedJan) {
        this.dedJan = dedJan;
    }

    public Double getDedFev() {
        return dedFev;
    }

    public void setDedFev(Double dedFev) {
        this.dedFev = dedFev;
    }

    public Double getDedMar() {
        return dedMar;
    }

    public void setDedMar(Double dedMar) {
        this.dedMar = dedMar;
    }

    public Double getDedAbr() {
        return dedAbr;
    }

    public void setDedAbr(Double dedAbr) {
        this.dedAbr = dedAbr;
    }

    public Double getDedMai() {
        return dedMai;
    }

    public void setDedMai(Double dedMai) {
        this.dedMai = dedMai;
    }

    public Double getDedJun() {
        return dedJun;
    }

    public void setDedJun(Double dedJun) {
        this.dedJun = dedJun;
    }

    public Double getDedJul() {
        return dedJul;
    }

    public void setDedJul(Double dedJul) {
        this.dedJul = dedJul;
    }

    public Double getDedAgo() {
        return dedAgo;
    }

    public void setDedAgo(Double dedAgo) {
        this.dedAgo = dedAgo;
    }

    public Double getDedSet() {
        return dedSet;
    }

    public void setDedSet(Double dedSet) {
        this.dedSet = dedSet;
    }

    public Double getDedOut() {
        return dedOut;
    }

    public void setDedOut(Double dedOut) {
        this.dedOut = dedOut;
    }

    public Double getDedNov() {
        return dedNov;
    }

    public void setDedNov(Double dedNov) {
        this.dedNov = dedNov;
    }

    public Double getDedDez() {
        return dedDez;
    }

    public void setDedDez(Double dedDez) {
        this.dedDez = dedDez;
    }

    public Double getDed13sal() {
        return ded13sal;
    }

    public void setDed13sal(Double ded13sal) {
        this.ded13sal = ded13sal;
    }

    public Double getIrrfJan() {
        return irrfJan;
    }

    public void setIrrfJan(Double irrfJan) {
        this.irrfJan = irrfJan;
    }

    public Double getIrrfFev() {
        return irrfFev;
    }

    public void setIrrfFev(Double irrfFev) {
        this.irrfFev = irrfFev;
    }

    public Double getIrrfMar() {
        return irrfMar;
    }

    public void setIrrfMar(Double irrfMar) {
        this.irrfMar = irrfMar;
    }

    public Double getIrrfAbr() {
        return irrfAbr;
    }

    public void setIrrfAbr(Double irrfAbr) {
        this.irrfAbr = irrfAbr;
    }

    public Double getIrrfMai() {
        return irrfMai;
    }

    public void setIrrfMai(Double irrfMai) {
        this.irrfMai = irrfMai;
    }

    public Double getIrrfJun() {
        return irrfJun;
    }

    public void setIrrfJun(Double irrfJun) {
        this.irrfJun = irrfJun;
    }

    public Double getIrrfJul() {
        return irrfJul;
    }

    public void setIrrfJul(Double irrfJul) {
        this.irrfJul = irrfJul;
    }

    public Double getIrrfAgo() {
        return irrfAgo;
    }

    public void setIrrfAgo(Double irrfAgo) {
        this.irrfAgo = irrfAgo;
    }

    public Double getIrrfSet() {
        return irrfSet;
    }

    public void setIrrfSet(Double irrfSet) {
        this.irrfSet = irrfSet;
    }

    public Double getIrrfOut() {
        return irrfOut;
    }

    public void setIrrfOut(Double irrfOut) {
        this.irrfOut = irrfOut;
    }

    public Double getIrrfNov() {
        return irrfNov;
    }

    public void setIrrfNov(Double irrfNov) {
        this.irrfNov = irrfNov;
    }

    public Double getIrrfDez() {
        return irrfDez;
    }

    public void setIrrfDez(Double irrfDez) {
        this.irrfDez = irrfDez;
    }

    public Double getIrrf13sal() {
        return irrf13sal;
    }

    public void setIrrf13sal(Double irrf13sal) {
        this.irrf13sal = irrf13sal;
    }

    /**
     * Returns the stored total exactly as loaded or last set, with no summation of the IRRF_
     * fields.
     */
    public Double getTotalIrrf() {
        return totalIrrf;
    }

    public void setTotalIrrf(Double totalIrrf) {
        this.totalIrrf = totalIrrf;
    }

    public Double getInssJan() {
        return inssJan;
    }

    public void setInssJan(Double inssJan) {
        this.inssJan = inssJan;
    }

    public Double getInssFev() {
        return inssFev;
    }

    public void setInssFev(Double inssFev) {
        this.inssFev = inssFev;
    }

    public Double getInssMar() {
        return inssMar;
    }

    public void setInssMar(Double inssMar) {
        this.inssMar = inssMar;
    }

    public Double getInssAbr() {
        return inssAbr;
    }

    public void setInssAbr(Double inssAbr) {
        this.inssAbr = inssAbr;
    }

    public Double getInssMai() {
        return inssMai;
    }

    public void setInssMai(Double inssMai) {
        this.inssMai = inssMai;
    }

    public Double getInssJun() {
        return inssJun;
    }

    public void setInssJun(Double inssJun) {
        this.inssJun = inssJun;
    }

    public Double getInssJul() {
        return inssJul;
    }

    public void setInssJul(Double inssJul) {
        this.inssJul = inssJul;
    }

    public Double getInssAgo() {
        return inssAgo;
    }

    public void setInssAgo(Double inssAgo) {
        this.inssAgo = inssAgo;
    }

    public Double getInssSet() {
        return inssSet;
    }

    public void setInssSet(Double inssSet) {
        this.inssSet = inssSet;
    }

    public Double getInssOut() {
        return inssOut;
    }

    public void setInssOut(Double inssOut) {
        this.inssOut = inssOut;
    }

    public Double getInssNov() {
        return inssNov;
    }

    public void setInssNov(Double inssNov) {
        this.inssNov = inssNov;
    }

    public Double getInssDez() {
        return inssDez;
    }

    public void setInssDez(Double inssDez) {
        this.inssDez = inssDez;
    }

    public Double getInss13sal() {
        return inss13sal;
    }

    public void setInss13sal(Double inss13sal) {
        this.inss13sal = inss13sal;
    }

    public Double getTotalInss() {
        return totalInss;
    }

    /**
     * Accepts any value, including null. No consistency with the INSS_ month fields is checked.
     */
    public void setTotalInss(Double totalInss) {
        this.totalInss = totalInss;
    }

    public Double getDepJan() {
        return depJan;
    }

    public void setDepJan(Double depJan) {
        this.depJan = depJan;
    }

    public Double getDepFev() {
        return depFev;
    }

    public void setDepFev(Double depFev) {
        this.depFev = depFev;
    }

    public Double getDepMar() {
        return depMar;
    }

    public void setDepMar(Double depMar) {
        this.depMar = depMar;
    }

    public Double getDepAbr() {
        return depAbr;
    }

    public void setDepAbr(Double depAbr) {
        this.depAbr = depAbr;
    }

    public Double getDepMai() {
        return depMai;
    }

    public void setDepMai(Double depMai) {
        this.depMai = depMai;
    }

    public Double getDepJun() {
        return depJun;
    }

    public void setDepJun(Double depJun) {
        this.depJun = depJun;
    }

    public Double getDepJul() {
        return depJul;
    }

    public void setDepJul(Double depJul) {
        this.depJul = depJul;
    }

    public Double getDepAgo() {
        return depAgo;
    }

    public void setDepAgo(Double depAgo) {
        this.depAgo = depAgo;
    }

    public Double getDepSet() {
        return depSet;
    }

    public void setDepSet(Double depSet) {
        this.depSet = depSet;
    }

    public Double getDepOut() {
        return depOut;
    }

    public void setDepOut(Double depOut) {
        this.depOut = depOut;
    }

    public Double getDepNov() {
        return depNov;
    }

    public void setDepNov(Double depNov) {
        this.depNov = depNov;
    }

    public Double getDepDez() {
        return depDez;
    }

    public void setDepDez(Double depDez) {
        this.depDez = depDez;
    }

    public Double getDep13sal() {
        return dep13sal;
    }

    /**
     * Writes only DEP_13SAL. The group has no total field here for this to affect.
     */
    public void setDep13sal(Double dep13sal) {
        this.dep13sal = dep13sal;
    }

    public Double getPenJan() {
        return penJan;
    }

    public void setPenJan(Double penJan) {
        this.penJan = penJan;
    }

    public Double getPenFev() {
        return penFev;
    }

    public void setPenFev(Double penFev) {
        this.penFev = penFev;
    }

    public Double getPenMar() {
        return penMar;
    }

    public void setPenMar(Double penMar) {
        this.penMar = penMar;
    }

    public Double getPenAbr() {
        return penAbr;
    }

    public void setPenAbr(Double penAbr) {
        this.penAbr = penAbr;
    }

    public Double getPenMai() {
        return penMai;
    }

    public void setPenMai(Double penMai) {
        this.penMai = penMai;
    }

    public Double getPenJun() {
        return penJun;
    }

    public void setPenJun(Double penJun) {
        this.penJun = penJun;
    }

    public Double getPenJul() {
        return penJul;
    }

    public void setPenJul(Double penJul) {
        this.penJul = penJul;
    }

    public Double getPenAgo() {
        return penAgo;
    }

    public void setPenAgo(Double penAgo) {
        this.penAgo = penAgo;
    }

    public Double getPenSet() {
        return penSet;
    }

    public void setPenSet(Double penSet) {
        this.penSet = penSet;
    }

    public Double getPenOut() {
        return penOut;
    }

    public void setPenOut(Double penOut) {
        this.penOut = penOut;
    }

    public Double getPenNov() {
        return penNov;
    }

    public void setPenNov(Double penNov) {
        this.penNov = penNov;
    }

    public Double getPenDez() {
        return penDez;
    }

    public void setPenDez(Double penDez) {
        this.penDez = penDez;
    }

    public Double getPen13sal() {
        return pen13sal;
    }

    public void setPen13sal(Double pen13sal) {
        this.pen13sal = pen13sal;
    }

    public Double getTotalPensao() {
        return totalPensao;
    }

    public void setTotalPensao(Double totalPensao) {
        this.totalPensao = totalPensao;
    }

    public Double getTotalDeducao() {
        return totalDeducao;
    }

    /**
     * Overwrites the stored total with the given value, null included.
     */
    public void setTotalDeducao(Double totalDeducao) {
        this.totalDeducao = totalDeducao;
    }

    /**
     * Changing a numbered entry leaves totalRidac untouched; recompute it separately when the
     * parts change.
     */
    public Double getRidac01() {
        return ridac01;
    }

    public void setRidac01(Double ridac01) {
        this.ridac01 = ridac01;
    }

    public Double getRidac02() {
        return ridac02;
    }

    public void setRidac02(Double ridac02) {
        this.ridac02 = ridac02;
    }

    public Double getRidac03() {
        return ridac03;
    }

    public void setRidac03(Double ridac03) {
        this.ridac03 = ridac03;
    }

    public Double getRidac04() {
        return ridac04;
    }

    public void setRidac04(Double ridac04) {
        this.ridac04 = ridac04;
    }

    public Double getRidac05() {
        return ridac05;
    }

    public void setRidac05(Double ridac05) {
        this.ridac05 = ridac05;
    }

    public Double getRidac06() {
        return ridac06;
    }

    public void setRidac06(Double ridac06) {
        this.ridac06 = ridac06;
    }

    public Double getRidac07() {
        return ridac07;
    }

    public void setRidac07(Double ridac07) {
        this.ridac07 = ridac07;
    }

    public Double getRidac08() {
        return ridac08;
    }

    public void setRidac08(Double ridac08) {
        this.ridac08 = ridac08;
    }

    public Double getRidac09() {
        return ridac09;
    }

    public void setRidac09(Double ridac09) {
        this.ridac09 = ridac09;
    }

    public Double getRidac10() {
        return ridac10;
    }

    public void setRidac10(Double ridac10) {
        this.ridac10 = ridac10;
    }

    public Double getRidac11() {
        return ridac11;
    }

    public void setRidac11(Double ridac11) {
        this.ridac11 = ridac11;
    }

    public Double getRidac12() {
        return ridac12;
    }

    public void setRidac12(Double ridac12) {
        this.ridac12 = ridac12;
    }

    public Double getRidac13() {
        return ridac13;
    }

    public void setRidac13(Double ridac13) {
        this.ridac13 = ridac13;
    }

    public Double getTotalRidac() {
        return totalRidac;
    }

    public void setTotalRidac(Double totalRidac) {
        this.totalRidac = totalRidac;
    }

    public Double getRiirp01() {
        return riirp01;
    }

    public void setRiirp01(Double riirp01) {
        this.riirp01 = riirp01;
    }

    public Double getRiirp02() {
        return riirp02;
    }

    public void setRiirp02(Double riirp02) {
        this.riirp02 = riirp02;
    }

    public Double getRiirp03() {
        return riirp03;
    }

    public void setRiirp03(Double riirp03) {
        this.riirp03 = riirp03;
    }

    public Double getRiirp04() {
        return riirp04;
    }

    public void setRiirp04(Double riirp04) {
        this.riirp04 = riirp04;
    }

    public Double getRiirp05() {
        return riirp05;
    }

    public void setRiirp05(Double riirp05) {
        this.riirp05 = riirp05;
    }

    public Double getRiirp06() {
        return riirp06;
    }

    public void setRiirp06(Double riirp06) {
        this.riirp06 = riirp06;
    }

    public Double getRiirp07() {
        return riirp07;
    }

    public void setRiirp07(Double riirp07) {
        this.riirp07 = riirp07;
    }

    public Double getRiirp08() {
        return riirp08;
    }

    public void setRiirp08(Double riirp08) {
        this.riirp08 = riirp08;
    }

    public Double getRiirp09() {
        return riirp09;
    }

    public void setRiirp09(Double riirp09) {
        this.riirp09 = riirp09;
    }

    public Double getRiirp10() {
        return riirp10;
    }

    public void setRiirp10(Double riirp10) {
        this.riirp10 = riirp10;
    }

    public Double getRiirp11() {
        return riirp11;
    }

    public void setRiirp11(Double riirp11) {
        this.riirp11 = riirp11;
    }

    public Double getRiirp12() {
        return riirp12;
    }

    public void setRiirp12(Double riirp12) {
        this.riirp12 = riirp12;
    }

    public Double getRiirp13() {
        return riirp13;
    }

    public void setRiirp13(Double riirp13) {
        this.riirp13 = riirp13;
    }

    public Double getTotalRiirp() {
        return totalRiirp;
    }

    public void setTotalRiirp(Double totalRiirp) {
        this.totalRiirp = totalRiirp;
    }

    public Double getRiap01() {
        return riap01;
    }

    public void setRiap01(Double riap01) {
        this.riap01 = riap01;
    }

    public Double getRiap02() {
        return riap02;
    }

    public void setRiap02(Double riap02) {
        this.riap02 = riap02;
    }

    public Double getRiap03() {
        return riap03;
    }

    public void setRiap03(Double riap03) {
        this.riap03 = riap03;
    }

    public Double getRiap04() {
        return riap04;
    }

    public void setRiap04(Double riap04) {
        this.riap04 = riap04;
    }

    public Double getRiap05() {
        return riap05;
    }

    public void setRiap05(Double riap05) {
        this.riap05 = riap05;
    }

    public Double getRiap06() {
        return riap06;
    }

    public void setRiap06(Double riap06) {
        this.riap06 = riap06;
    }

    public Double getRiap07() {
        return riap07;
    }

    public void setRiap07(Double riap07) {
        this.riap07 = riap07;
    }

    public Double getRiap08() {
        return riap08;
    }

    public void setRiap08(Double riap08) {
        this.riap08 = riap08;
    }

    public Double getRiap09() {
        return riap09;
    }

    public void setRiap09(Double riap09) {
        this.riap09 = riap09;
    }

    public Double getRiap10() {
        return riap10;
    }

    public void setRiap10(Double riap10) {
        this.riap10 = riap10;
    }

    public Double getRiap11() {
        return riap11;
    }

    public void setRiap11(Double riap11) {
        this.riap11 = riap11;
    }

    public Double getRiap12() {
        return riap12;
    }

    public void setRiap12(Double riap12) {
        this.riap12 = riap12;
    }

    public Double getRiap13() {
        return riap13;
    }

    public void setRiap13(Double riap13) {
        this.riap13 = riap13;
    }

    public Double getRimog01() {
        return rimog01;
    }

    public void setRimog01(Double rimog01) {
        this.rimog01 = rimog01;
    }

    public Double getRimog02() {
        return rimog02;
    }

    public void setRimog02(Double rimog02) {
        this.rimog02 = rimog02;
    }

    public Double getRimog03() {
        return rimog03;
    }

    public void setRimog03(Double rimog03) {
        this.rimog03 = rimog03;
    }

    public Double getRimog04() {
        return rimog04;
    }

    public void setRimog04(Double rimog04) {
        this.rimog04 = rimog04;
    }

    public Double getRimog05() {
        return rimog05;
    }

    public void setRimog05(Double rimog05) {
        this.rimog05 = rimog05;
    }

    public Double getRimog06() {
        return rimog06;
    }

    public void setRimog06(Double rimog06) {
        this.rimog06 = rimog06;
    }

    public Double getRimog07() {
        return rimog07;
    }

    public void setRimog07(Double rimog07) {
        this.rimog07 = rimog07;
    }

    public Double getRimog08() {
        return rimog08;
    }

    public void setRimog08(Double rimog08) {
        this.rimog08 = rimog08;
    }

    public Double getRimog09() {
        return rimog09;
    }

    public void setRimog09(Double rimog09) {
        this.rimog09 = rimog09;
    }

    public Double getRimog10() {
        return rimog10;
    }

    public void setRimog10(Double rimog10) {
        this.rimog10 = rimog10;
    }

    public Double getRimog11() {
        return rimog11;
    }

    public void setRimog11(Double rimog11) {
        this.rimog11 = rimog11;
    }

    public Double getRimog12() {
        return rimog12;
    }

    public void setRimog12(Double rimog12) {
        this.rimog12 = rimog12;
    }

    public Double getRimog13() {
        return rimog13;
    }

    public void setRimog13(Double rimog13) {
        this.rimog13 = rimog13;
    }

    public Double getTotalRimog() {
        return totalRimog;
    }

    public void setTotalRimog(Double totalRimog) {
        this.totalRimog = totalRimog;
    }

    /**
     * Getter for column RIP65_01, following the underscore-free naming noted on the field.
     */
    public Double getRip6501() {
        return rip6501;
    }

    public void setRip6501(Double rip6501) {
        this.rip6501 = rip6501;
    }

    public Double getRip6502() {
        return rip6502;
    }

    public void setRip6502(Double rip6502) {
        this.rip6502 = rip6502;
    }

    public Double getRip6503() {
        return rip6503;
    }

    public void setRip6503(Double rip6503) {
        this.rip6503 = rip6503;
    }

    public Double getRip6504() {
        return rip6504;
    }

    public void setRip6504(Double rip6504) {
        this.rip6504 = rip6504;
    }

    public Double getRip6505() {
        return rip6505;
    }

    public void setRip6505(Double rip6505) {
        this.rip6505 = rip6505;
    }

    public Double getRip6506() {
        return rip6506;
    }

    public void setRip6506(Double rip6506) {
        this.rip6506 = rip6506;
    }

    public Double getRip6507() {
        return rip6507;
    }

    public void setRip6507(Double rip6507) {
        this.rip6507 = rip6507;
    }

    public Double getRip6508() {
        return rip6508;
    }

    public void setRip6508(Double rip6508) {
        this.rip6508 = rip6508;
    }

    public Double getRip6509() {
        return rip6509;
    }

    public void setRip6509(Double rip6509) {
        this.rip6509 = rip6509;
    }

    public Double getRip6510() {
        return rip6510;
    }

    public void setRip6510(Double rip6510) {
        this.rip6510 = rip6510;
    }

    public Double getRip6511() {
        return rip6511;
    }

    public void setRip6511(Double rip6511) {
        this.rip6511 = rip6511;
    }

    public Double getRip6512() {
        return rip6512;
    }

    public void setRip6512(Double rip6512) {
        this.rip6512 = rip6512;
    }

    public Double getRip6513() {
        return rip6513;
    }

    public void setRip6513(Double rip6513) {
        this.rip6513 = rip6513;
    }

    public Double getTotalRip65() {
        return totalRip65;
    }

    public void setTotalRip65(Double totalRip65) {
        this.totalRip65 = totalRip65;
    }

    public Double getRio01() {
        return rio01;
    }

    public void setRio01(Double rio01) {
        this.rio01 = rio01;
    }

    public Double getRio02() {
        return rio02;
    }

    public void setRio02(Double rio02) {
        this.rio02 = rio02;
    }

    public Double getRio03() {
        return rio03;
    }

    public void setRio03(Double rio03) {
        this.rio03 = rio03;
    }

    public Double getRio04() {
        return rio04;
    }

    public void setRio04(Double rio04) {
        this.rio04 = rio04;
    }

    public Double getRio05() {
        return rio05;
    }

    public void setRio05(Double rio05) {
        this.rio05 = rio05;
    }

    public Double getRio06() {
        return rio06;
    }

    public void setRio06(Double rio06) {
        this.rio06 = rio06;
    }

    public Double getRio07() {
        return rio07;
    }

    public void setRio07(Double rio07) {
        this.rio07 = rio07;
    }

    public Double getRio08() {
        return rio08;
    }

    public void setRio08(Double rio08) {
        this.rio08 = rio08;
    }

    public Double getRio09() {
        return rio09;
    }

    public void setRio09(Double rio09) {
        this.rio09 = rio09;
    }

    public Double getRio10() {
        return rio10;
    }

    public void setRio10(Double rio10) {
        this.rio10 = rio10;
    }

    public Double getRio11() {
        return rio11;
    }

    public void setRio11(Double rio11) {
        this.rio11 = rio11;
    }

    public Double getRio12() {
        return rio12;
    }

    public void setRio12(Double rio12) {
        this.rio12 = rio12;
    }

    public Double getRio13() {
        return rio13;
    }

    public void setRio13(Double rio13) {
        this.rio13 = rio13;
    }

    /**
     * Returns the stored RIO_ total, which may be null even when some RIO_ entries hold values.
     */
    public Double getTotalRio() {
        return totalRio;
    }

    public void setTotalRio(Double totalRio) {
        this.totalRio = totalRio;
    }

    /**
     * May return null, or a string longer than 60 characters if the entity has not yet been
     * validated.
     */
    public String getRioTextoDirf() {
        return rioTextoDirf;
    }

    public void setRioTextoDirf(String rioTextoDirf) {
        this.rioTextoDirf = rioTextoDirf;
    }

    public String getRioTextoSip() {
        return rioTextoSip;
    }

    public void setRioTextoSip(String rioTextoSip) {
        this.rioTextoSip = rioTextoSip;
    }

    public String getInfcompl() {
        return infcompl;
    }

    /**
     * No length check happens here. A value over 2048 characters is only reported when Bean
     * Validation checks the entity.
     */
    public void setInfcompl(String infcompl) {
        this.infcompl = infcompl;
    }

    /**
     * Returns the separately stored RIAP_ total, independent of riap01 to riap13.
     */
    public Double getTotalRiap() {
        return totalRiap;
    }

    public void setTotalRiap(Double totalRiap) {
        this.totalRiap = totalRiap;
    }

    /**
     * With LAZY fetching, the first access may trigger a database load and can return a provider
     * proxy instead of a plain Entidade. It may fail when the persistence context is already
     * closed.
     */
    public Entidade getEntidade1() {
        return entidade1;
    }

    /**
     * Because the join column is read-only, assigning a different Entidade here changes only the
     * in-memory object; EMPRESA in the row is not updated by this assignment.
     */
    public void setEntidade1(Entidade entidade1) {
        this.entidade1 = entidade1;
    }

    /**
     * Loaded lazily like entidade1, so it needs an open persistence context on first access.
     */
    public RetencaoDIRF getCodretdirf1() {
        return codretdirf1;
    }

    /**
     * The CODRETDIRF column is not written from this field, so this changes only what the
     * in-memory entity points to.
     */
    public void setCodretdirf1(RetencaoDIRF codretdirf1) {
        this.codretdirf1 = codretdirf1;
    }

    /**
     * The hash is derived from the key alone, so two instances with equal keys hash alike, as
     * equals requires. Any entity with a null key hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        // With dirfPK null this adds 0. Otherwise it adds the key's own hash to the starting value
        // of 0, so the result equals that hash.
        hash += (dirfPK != null ? dirfPK.hashCode() : 0);
        return hash;
    }

    /**
     * Equality rests only on dirfPK; every amount, text and association is ignored.
     */
    @Override
    public boolean equals(Object object) {

        // instanceof is false for null, so equals(null) returns false without a separate check. A
        // subclass instance, such as a provider proxy, passes this test.
        if (!(object instanceof Dirf)) {
            return false;
        }
        Dirf other = (Dirf) object;
        // Traced case by case: this null and other non-null gives false; this non-null compared
        // with an unequal or null other key gives false; both null falls through. So two new
        // Dirf() instances with no key compare equal.
        if ((this.dirfPK == null && other.dirfPK != null) || (this.dirfPK != null && !this.dirfPK.equals(other.dirfPK))) {
            return false;
        }
        // Reached only when both keys are null or the keys are equal.
        return true;
    }

    /**
     * Reads only dirfPK, so printing or logging an entity never triggers the lazy associations. A
     * keyless instance prints as entity.Dirf[ dirfPK=null ].
     */
    @Override
    public String toString() {
        return "entity.Dirf[ dirfPK=" + dirfPK + " ]";
    }

}
