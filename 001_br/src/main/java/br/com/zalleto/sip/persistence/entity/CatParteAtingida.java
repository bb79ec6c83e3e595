/*
 * Maps one row of CAT_PARTE_ATINGIDA: a body part recorded against a Cat, with its own CODIGO key.
 * The link to the parent Cat reuses the EMPRESA, REGISTRO and CAT_ITEM columns, which are also
 * mapped as plain fields. So the plain fields are what get written, and the Cat reference is only
 * read.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "CAT_PARTE_ATINGIDA")
@Audited
public class CatParteAtingida implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String GENERATOR = "GEN_CAT_PARTE_ATINGIDA";

    @Id
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Column(name = "REGISTRO")
    private String registro;

    /**
     * A primitive, so an instance built with the no-argument constructor carries item 0 until it
     * is set.
     */
    @Column(name = "CAT_ITEM")
    private short catItem;

    @Column(name = "PARTE_CORPO")
    private BigInteger parteCorpoCodigo;

    /**
     * No EnumType is given, so JPA stores the ordinal; reordering or inserting CatLateralidade
     * constants changes what existing rows mean.
     */
    @Column(name = "LATERALIDADE")
    @Enumerated
    private CatLateralidade lateralidade;

    /**
     * Read-only because entidadeCodigo, registro and catItem already write these same three
     * columns. To point this row at another Cat, change those fields; setCat alone leaves the
     * stored keys unchanged. CAT_ITEM here pairs with the parent's ITEM column.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
            @JoinColumn(name = "CAT_ITEM", referencedColumnName = "ITEM", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Cat cat;

    public CatParteAtingida() {

    }

    /**
     * Fills only the column fields, so cat stays null until it is loaded or set. The key has no
     * generation strategy declared, so codigo must be supplied here or by setter.
     */
    public CatParteAtingida(Integer codigo, String entidadeCodigo, String registro, short catItem, BigInteger parteCorpoCodigo, CatLateralidade lateralidade) {
        this.codigo = codigo;
        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
        this.catItem = catItem;
        this.parteCorpoCodigo = parteCorpoCodigo;
        this.lateralidade = lateralidade;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public short getCatItem() {
        return catItem;
    }

    public void setCatItem(short catItem) {
        this.catItem = catItem;
    }

    public BigInteger getParteCorpoCodigo() {
        return parteCorpoCodigo;
    }

    public void setParteCorpoCodigo(BigInteger parteCorpoCodigo) {
        this.parteCorpoCodigo = parteCorpoCodigo;
    }

    public CatLateralidade getLateralidade() {
        return lateralidade;
    }

    public void setLateralidade(CatLateralidade lateralidade) {
        this.lateralidade = lateralidade;
    }

    public Cat getCat() {
        return cat;
    }

    public void setCat(Cat cat) {
        this.cat = cat;
    }

}
