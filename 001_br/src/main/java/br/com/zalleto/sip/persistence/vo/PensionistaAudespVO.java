/*
 * Builds one pensioner's Audesp record from a flat row of pensioner, deceased-agent and guardian
 * data. The constructor picks one identity document and maps the kinship code to a pensioner
 * qualification. It keeps the kinship description only when that qualification is the catch-all
 * one. Finally it creates a new AgentePublicoPensionistaAudespVO and links it back to this
 * pensioner, so every pensioner owns its own agent object. Equality rests on name and birth date
 * only.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.Parentesco;
import br.com.zalleto.sip.persistence.entity.Pessoa;
import br.gov.sp.tce.persistence.entity.QualificacaoPensionistaAudesp;
import br.gov.sp.tce.persistence.entity.TipoDocumentoPessoalAudesp;

import java.util.Date;
import java.util.Objects;

public class PensionistaAudespVO {

    private final String nome;
    private final Date dataNascimento;
    private final Short tipoDocumento;
    private final String numero;
    private final Short qualificacaoPensionista;
    private final String outraQualificacao;
    private final AgentePublicoPensionistaAudespVO agentePublico;

    public PensionistaAudespVO(String nome, Date dataNascimento, String cpf, String certidaoNascimento, String rg,
            String pis, String parentescoCodigo, Date dataConcessaoPensao, String nomeAgente, String cpfAgente,
            String pisAgente, String codigoCargoAgente, String nomeCargo, Date dataLotacao, Date dataExercicio,
            Boolean aposentadoAgente, Date dataObito, String fundamentoLegal, Pessoa responsavel) {

        this.nome = nome;
        this.dataNascimento = dataNascimento;

        // first non-empty document, in order of preference
        if (cpf != null && !cpf.trim().isEmpty()) {
            this.tipoDocumento = TipoDocumentoPessoalAudesp.CPF.getCodigo();
            this.numero = cpf;
        } else if (certidaoNascimento != null && !certidaoNascimento.trim().isEmpty()) {
            this.tipoDocumento = TipoDocumentoPessoalAudesp.CERTIDAO_NASCIMENTO.getCodigo();
            this.numero = certidaoNascimento;
        } else if (rg != null && !rg.trim().isEmpty()) {
            this.tipoDocumento = TipoDocumentoPessoalAudesp.RG.getCodigo();
            this.numero = rg;
        } else if (pis != null && !pis.trim().isEmpty()) {
            this.tipoDocumento = TipoDocumentoPessoalAudesp.PIS_PASEP.getCodigo();
            this.numero = pis;
        } else {
            // With no usable document, the record is still built, with type code 0 and an empty
            // number, instead of failing.
            this.tipoDocumento = (short) 0;
            this.numero = "";
        }

        final Parentesco parentesco = Parentesco.of(parentescoCodigo);
        this.qualificacaoPensionista = QualificacaoPensionistaAudesp.getBy(parentesco).getCodigo();
        // The qualification is looked up again by its code to ask isOutros. Only for that case is
        // the free-text description taken from the kinship; otherwise it stays null.
        if (QualificacaoPensionistaAudesp.getBy(this.qualificacaoPensionista).isOutros()) {
            this.outraQualificacao = parentesco.getDescricao();
        } else {
            this.outraQualificacao = null;
        }
        // aposentadoAgente is unboxed here, so it must be non-null. True passes an empty string
        // and false passes null. A missing guardian yields an empty CPF and an empty name.
        agentePublico = new AgentePublicoPensionistaAudespVO(nomeAgente, cpfAgente, pisAgente, codigoCargoAgente, nomeCargo,
                dataLotacao, dataExercicio, aposentadoAgente ? "" : null, dataObito, dataConcessaoPensao, fundamentoLegal, responsavel != null ? responsavel.getCpf() : "", 
                responsavel != null ? responsavel.getNome() : "");
        // This is the last statement, so the agent receives this pensioner only after every final
        // field has been set.
        this.agentePublico.addPensionista(this);
    }

    public String getNome() {
        return nome;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public Short getTipoDocumento() {
        return tipoDocumento;
    }

    public String getNumero() {
        return numero;
    }

    public Short getQualificacaoPensionista() {
        return qualificacaoPensionista;
    }

    public String getOutraQualificacao() {
        return outraQualificacao;
    }

    public AgentePublicoPensionistaAudespVO getAgentePublico() {
        return agentePublico;
    }

    /**
     * Only nome and dataNascimento are compared. Document, qualification and agent are ignored, so
     * two pensioners with the same name and birth date are equal even under different agents.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PensionistaAudespVO that = (PensionistaAudespVO) o;
        return  Objects.equals(nome, that.nome) &&
                Objects.equals(dataNascimento, that.dataNascimento);
    }

    @Override
    public int hashCode() {
        return Objects.hash(nome, dataNascimento);
    }

}
