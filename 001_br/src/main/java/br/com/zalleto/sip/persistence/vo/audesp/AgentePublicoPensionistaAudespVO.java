/*
 * Holds a deceased public agent's data for an Audesp pension export, together with the pensioners
 * linked to that agent. Values are fixed in the constructor, which strips accents from both names.
 * Pensioners are then attached one at a time through addPensionista, which skips null and
 * duplicate entries. Equality uses only the CPF and the pension grant date, so instances can serve
 * as keys when grouping pensioners by agent and pension.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class AgentePublicoPensionistaAudespVO {

    private final String nome;
    private final String cpf;
    private final String pisPasep;
    private final String codigoCargo;
    private final String nomeCargo;
    private final Date dataLotacao;
    private final Date dataExercicio;
    private final String aposentado;
    private final Date dataObito;
    private final Date dataConcessaoPensao;
    private final String fundamentoLegal;
    private final String cpfResponsavelAto;
    private final String nomeResponsavelAto;
    private final String codigoMunicipio;
    private final Integer codigoEntidade;

    /**
     * The only mutable state. It starts empty and grows only through addPensionista, or through
     * the list that getPensionistas returns.
     */
    private List<PensionistaAudespVO> pensionistas = new ArrayList<>();

    public AgentePublicoPensionistaAudespVO(String nome,
                                            String cpf,
                                            String pisPasep,
                                            String codigoCargo,
                                            String nomeCargo,
                                            Date dataLotacao,
                                            Date dataExercicio,
                                            String aposentado,
                                            Date dataObito,
                                            Date dataConcessaoPensao,
                                            String fundamentoLegal,
                                            String cpfResponsavelAto,
                                            String nomeResponsavelAto,
                                            String codigoMunicipio,
                                            Integer codigoEntidade) {

        // Accents are removed here, at construction, so the getters already return export-ready
        // text. The same is done for nomeResponsavelAto.
        this.nome = SIPUtil.getSemAcento(nome);
        this.cpf = cpf;
        this.pisPasep = pisPasep;
        this.codigoCargo = codigoCargo;
        this.nomeCargo = nomeCargo;
        this.dataLotacao = dataLotacao;
        this.dataExercicio = dataExercicio;
        this.aposentado = aposentado;
        this.dataObito = dataObito;
        this.dataConcessaoPensao = dataConcessaoPensao;
        this.fundamentoLegal = fundamentoLegal;
        this.cpfResponsavelAto = cpfResponsavelAto;
        this.nomeResponsavelAto = SIPUtil.getSemAcento(nomeResponsavelAto);
        this.codigoMunicipio = codigoMunicipio;
        this.codigoEntidade = codigoEntidade;
    }

    public String getNome() {
        return nome;
    }

    public String getCpf() {
        return cpf;
    }

    public String getPisPasep() {
        return pisPasep;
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

    public String getAposentado() {
        return aposentado;
    }

    public Date getDataObito() {
        return dataObito;
    }

    public Date getDataConcessaoPensao() {
        return dataConcessaoPensao;
    }

    public String getFundamentoLegal() {
        return fundamentoLegal;
    }

    public String getCpfResponsavelAto() {
        return cpfResponsavelAto;
    }

    public String getNomeResponsavelAto() {
        return nomeResponsavelAto;
    }

    public String getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public Integer getCodigoEntidade() {
        return codigoEntidade;
    }

    /**
     * Returns the internal list itself. Adding to it directly skips the null and duplicate checks
     * in addPensionista.
     */
    public List<PensionistaAudespVO> getPensionistas() {
        return pensionistas;
    }

    /**
     * A null argument is ignored. An entry that PensionistaAudespVO.equals finds already in the
     * list is not added again. The contains check walks the whole list, so each add takes time
     * proportional to the list size.
     */
    public void addPensionista(PensionistaAudespVO pensionista) {
        if (pensionista == null) {
            return;
        }
        if (!this.pensionistas.contains(pensionista)) {
            this.pensionistas.add(pensionista);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AgentePublicoPensionistaAudespVO that =
            (AgentePublicoPensionistaAudespVO) o;
        // Only cpf and dataConcessaoPensao count. Two objects for the same CPF and grant date are
        // equal even when their names or pensioner lists differ, while the same CPF with another
        // grant date is a different key.
        return Objects.equals(cpf, that.cpf) &&
            Objects.equals(dataConcessaoPensao, that.dataConcessaoPensao);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects always hash alike.
        return Objects.hash(cpf, dataConcessaoPensao);
    }
}
