/*
 * Holds one retiree's position, identity, retirement and service-time data, built in a single
 * constructor call from raw values and a responsible Pessoa. The constructor narrows the three
 * type codes from Integer to Short and flattens the responsible person into plain cpf and name
 * strings. As a result, readers never meet a null code or a null responsible name. Prior
 * employments are the only part that grows after construction, through addAllEmpregoAnterior.
 * Equality rests on cpf alone, so a set of these keeps one entry per person.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.Pessoa;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class AposentadoAudespVO {

    private final String codigoCargo;
    private final String nomeCargo;
    private final Date dataLotacao;
    private final Date dataExercicio;
    private final String cpf;
    private final String pis;
    private final String nome;
    private final Date dataAposentadoria;
    private final Short tipoAposentadoria;
    private final Short tipoRegimePrevidencia;
    private final Short tipoProventos;
    private final Date dataAdmissaoServicoPublico;

    private final String cpfResponsavel;
    private final String nomeResponsavel;
    private final String fundamentoLegal;
    /**
     * Starts empty and only grows by appending; no setter replaces it.
     */
    private List<EmpregoAnteriorVO> empregoAnteriorVOList = new ArrayList<>();
    private final Long contagemTempoAte16dez1998;
    private final Long contagemTempoAte31dez2003;
    private final Long contagemTempoServicoPublico;
    private final Long contagemTempoServicoPrivado;

    /**
     * Argument order differs from field order: the responsible Pessoa comes after fundamentoLegal,
     * and the four time counts close the list, so positional callers must follow this exact
     * sequence. The time counts are stored as given, null included.
     */
    public AposentadoAudespVO(String codigoCargo,
                              String nomeCargo,
                              Date dataLotacao,
                              Date dataExercicio,
                              String cpf,
                              String pis,
                              String nome,
                              Date dataAposentadoria,
                              Integer tipoAposentadoria,
                              Integer tipoRegimePrevidencia,
                              Integer tipoProventos,
                              Date dataAdmissaoServicoPublico,
                              String fundamentoLegal,
                              Pessoa responsavel, Long contagemTempoAte16dez1998, Long contagemTempoAte31dez2003, Long contagemTempoServicoPublico, Long contagemTempoServicoPrivado) {
        this.codigoCargo = codigoCargo;
        this.nomeCargo = nomeCargo;
        this.dataLotacao = dataLotacao;
        this.dataExercicio = dataExercicio;
        this.cpf = cpf;
        this.pis = pis;
        this.nome = nome;
        this.dataAposentadoria = dataAposentadoria;
        // A null code becomes 0, and any other code is cut to 16 bits by shortValue, which wraps
        // values outside the short range; for example, 70000 becomes 4464. The same rule applies
        // to the next two codes.
        this.tipoAposentadoria = tipoAposentadoria != null ? tipoAposentadoria.shortValue() : 0;
        this.tipoRegimePrevidencia = tipoRegimePrevidencia != null ? tipoRegimePrevidencia.shortValue() : 0;
        this.tipoProventos = tipoProventos != null ? tipoProventos.shortValue() : 0;
        this.dataAdmissaoServicoPublico = dataAdmissaoServicoPublico;

        // Copies only cpf and nome out of the Pessoa; with no responsible person, both become
        // empty strings rather than null.
        if (responsavel != null) {
            this.cpfResponsavel = responsavel.getCpf();
            this.nomeResponsavel = responsavel.getNome();
        } else {
            this.cpfResponsavel = "";
            this.nomeResponsavel = "";
        }

        this.fundamentoLegal = fundamentoLegal;
        this.contagemTempoAte16dez1998 = contagemTempoAte16dez1998;
        this.contagemTempoAte31dez2003 = contagemTempoAte31dez2003;
        this.contagemTempoServicoPublico = contagemTempoServicoPublico;
        this.contagemTempoServicoPrivado = contagemTempoServicoPrivado;
    }

    public String getCodigoCargo() {
        return codigoCargo;
    }

    public String getNomeCargo() {
        return nomeCargo;
    }

    public Date getDataLotacao() {
        return dataLotacao;
    }

    public Date getDataExercicio() {
        return dataExercicio;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public Date getDataAposentadoria() {
        return dataAposentadoria;
    }

    public String getPis() {
        return pis;
    }

    public Short getTipoAposentadoria() {
        return tipoAposentadoria;
    }

    public Short getTipoRegimePrevidencia() {
        return tipoRegimePrevidencia;
    }

    public Short getTipoProventos() {
        return tipoProventos;
    }

    public Date getDataAdmissaoServicoPublico() {
        return dataAdmissaoServicoPublico;
    }

    public String getCpfResponsavel() {
        return cpfResponsavel;
    }

    public String getNomeResponsavel() {
        return nomeResponsavel;
    }

    public String getFundamentoLegal() {
        return fundamentoLegal;
    }

    public Long getContagemTempoAte16dez1998() {
        return contagemTempoAte16dez1998;
    }

    public Long getContagemTempoAte31dez2003() {
        return contagemTempoAte31dez2003;
    }

    public Long getContagemTempoServicoPublico() {
        return contagemTempoServicoPublico;
    }

    public Long getContagemTempoServicoPrivado() {
        return contagemTempoServicoPrivado;
    }

    /**
     * Returns the live list, so callers can change it without going through addAllEmpregoAnterior.
     */
    public List<EmpregoAnteriorVO> getEmpregoAnteriorVOList() {
        return empregoAnteriorVOList;
    }

    /**
     * Appends every element in order with no duplicate check, so calling twice with the same list
     * doubles the entries. Passing null throws NullPointerException from ArrayList.addAll.
     */
    public void addAllEmpregoAnterior(List<EmpregoAnteriorVO> empregoAnteriorVOList) {
        this.empregoAnteriorVOList.addAll(empregoAnteriorVOList);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        AposentadoAudespVO that = (AposentadoAudespVO) o;
        // Compares only cpf, so two records for the same person with different retirement dates or
        // positions count as equal.
        return Objects.equals(cpf, that.cpf);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cpf);
    }
}
