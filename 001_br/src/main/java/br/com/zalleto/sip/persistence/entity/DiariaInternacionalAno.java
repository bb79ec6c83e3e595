/*
 * Maps a year of international per-diem tables for one entity code, with its currency and a list
 * of value rows that it owns. Rows are linked through addDiaria or addDiariaInternacional, which
 * also set each row's year and so its DIARIA_INTERNACIONAL_ANO_ID column. Cascade and orphan
 * removal then persist or delete rows as the list changes. withNextYear builds a copy for the
 * following year, and the query constants count or load years by ano and entity.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "DIARIA_INTERNACIONAL_ANO")
@Audited
public class DiariaInternacionalAno implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Counts year rows that match both the ano string and the entity code.
     */
    public static final String COUNT_BY_YEAR = "SELECT COALESCE(COUNT(dia.id), 0) FROM DiariaInternacionalAno dia "
            + "WHERE dia.ano = :ano "
            + "AND dia.entidade = :entidadeCodigo";

    /**
     * The inner JOIN FETCH loads the value rows in the same query, so a year with an empty list is
     * not returned.
     */
    public static final String FIND_BY_YEAR = "SELECT DISTINCT dia FROM DiariaInternacionalAno dia "
            + "JOIN FETCH dia.diariaInternacionalList "
            + "WHERE dia.ano = :ano "
            + "AND dia.entidade = :entidadeCodigo";

    @Id
    @Column(unique = true, nullable = false)
    private int id;

    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidade;

    @FilterConfig(label = "Ano", condition = FilterCondition.IGUAL, blockCondition = true, required = true, requiredMessage = "O campo Ano é obrigatório")
    @Column(nullable = false, length = 4)
    private String ano;

    @FilterConfig(label = "Descrição", condition = FilterCondition.COMECE)
    @Column(length = 150)
    private String descricao;

    @FilterConfig(label = "Moeda", condition = FilterCondition.IGUAL, inputType = FilterInputType.SELECT_ONE_MENU)
    @FilterConfigEnum(itemLabel = "descricao")
    @Enumerated
    @Column(name = "TIPO_MOEDA", nullable = false)
    private DiariaInternacionalMoeda tipoMoeda;

    /**
     * The child's diariaInternacionalAno field maps this relation, but because that field is
     * read-only, the child's Integer year id is what actually writes the link. Removing a row from
     * this list deletes it on flush.
     */
    @OneToMany(mappedBy = "diariaInternacionalAno", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<DiariaInternacional> diariaInternacionalList;

    public DiariaInternacionalAno() {
        this.diariaInternacionalList = new ArrayList<>();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String empresa) {
        this.entidade = empresa;
    }

    public DiariaInternacionalMoeda getTipoMoeda() {
        return tipoMoeda;
    }

    public void setTipoMoeda(DiariaInternacionalMoeda tipoMoeda) {
        this.tipoMoeda = tipoMoeda;
    }

    public List<DiariaInternacional> getDiariaInternacionalList() {
        return diariaInternacionalList;
    }

    public void setDiariaInternacionalList(List<DiariaInternacional> diariaInternacionals) {
        this.diariaInternacionalList = diariaInternacionals;
    }

    public DiariaInternacional addDiariaInternacional(DiariaInternacional diariaInternacional) {
        getDiariaInternacionalList().add(diariaInternacional);
        diariaInternacional.setDiariaInternacionalAno(this);
        return diariaInternacional;
    }

    /**
     * Removes this very instance, since unsaved rows all have id 0 and compare equal; clearing the
     * year also nulls the row's year id.
     */
    public DiariaInternacional removeDiariaInternacional(DiariaInternacional diariaInternacional) {
        getDiariaInternacionalList().removeIf(d -> d == diariaInternacional);
        diariaInternacional.setDiariaInternacionalAno(null);
        return diariaInternacional;
    }

    public DiariaInternacionalAno(int id, String entidade, String ano, String descricao, DiariaInternacionalMoeda tipoMoeda) {
        this.id = id;
        this.entidade = entidade;
        this.ano = ano;
        this.descricao = descricao;
        this.tipoMoeda = tipoMoeda;
        this.diariaInternacionalList = new ArrayList<>();
    }

    /**
     * Parses ano as an integer and adds one, so a non-numeric ano throws NumberFormatException and
     * leading zeros are lost: "0099" becomes "100". The copy keeps the same id, so it equals the
     * original, and it starts with an empty row list.
     */
    public DiariaInternacionalAno withNextYear() {
        String nextAno = String.valueOf(Integer.parseInt(ano) + 1);
        return new DiariaInternacionalAno(id, entidade, nextAno, descricao, tipoMoeda);
    }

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
        DiariaInternacionalAno other = (DiariaInternacionalAno) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    /**
     * Same effect as addDiariaInternacional, but links the row before adding it and returns
     * nothing.
     */
    public void addDiaria(DiariaInternacional di) {
        di.setDiariaInternacionalAno(this);
        this.diariaInternacionalList.add(di);
    }

}
