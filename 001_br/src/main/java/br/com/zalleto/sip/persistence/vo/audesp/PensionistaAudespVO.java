/*
 * Builds one pensioner record for an audit export together with the public agent the pension
 * derives from. The constructor strips accents from the name, picks a single identity document and
 * maps the kinship code to a pensioner qualification. It then creates a new agent object and
 * registers this pensioner with it. Equality uses only the unaccented name and the birth date.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Parentesco;
import br.com.zalleto.sip.persistence.entity.Pessoa;
import br.gov.sp.tce.persistence.entity.QualificacaoPensionistaAudesp;
import br.gov.sp.tce.persistence.entity.TipoDocumentoPessoalAudesp;

import java.util.Date;
import java.util.Objects;

public class PensionistaAudespVO{

    private final String nome;

    private final Date dataNascimento;

    private final Short tipoDocumento;

    private final String numero;

    private final Short qualificacaoPensionista;

    private final String outraQualificacao;

    /**
     * Every constructor call creates its own agent object; agents are not shared between
     * pensioners here.
     */
    private final AgentePublicoPensionistaAudespVO agentePublico;

    public PensionistaAudespVO( String nome,
                                Date dataNascimento,
                                String cpf,
                                String certidaoNascimento,
                                String rg,
                                String pis,
                                String parentescoCodigo,
                                Date dataConcessaoPensao,
                                String nomeAgente,
                                String cpfAgente,
                                String pisAgente,
                                String codigoCargo,
                                String nomeCargo,
                                Date dataLotacao,
                                Date dataExercicio,
                                Boolean aposentado,
                                Date dataObito,
                                String fundamentoLegal,
                                Pessoa responsavel,
                                String codigoMunicipio,
                                Integer codigoEntidade) {
        this.nome = SIPUtil.getSemAcento(nome);
        this.dataNascimento = dataNascimento;

        // Documents are tried in the order CPF, birth certificate, RG, PIS, and the first one not
        // blank after trimming is taken; a null document counts as blank.
        if(cpf != null && !cpf.trim().isEmpty()){
            this.tipoDocumento = TipoDocumentoPessoalAudesp.CPF.getCodigo();
            this.numero = cpf;
        }else if(certidaoNascimento != null && !certidaoNascimento.trim().isEmpty()){
            this.tipoDocumento = TipoDocumentoPessoalAudesp.CERTIDAO_NASCIMENTO.getCodigo();
            this.numero = certidaoNascimento;
        }else if(rg != null && !rg.trim().isEmpty()){
            this.tipoDocumento = TipoDocumentoPessoalAudesp.RG.getCodigo();
            this.numero = rg;
        }else if(pis != null && !pis.trim().isEmpty()){
            this.tipoDocumento = TipoDocumentoPessoalAudesp.PIS_PASEP.getCodigo();
            this.numero = pis;
        }else{
            // With no document at all, type code 0 and an empty number are stored.
            this.tipoDocumento = (short) 0;
            this.numero = "";
        }

        // The qualification code is looked up from the kinship and converted back to check for the
        // catch-all category. In that category, the kinship's abbreviated description fills
        // outraQualificacao; otherwise it stays null.
        final Parentesco parentesco = Parentesco.of(parentescoCodigo);
        this.qualificacaoPensionista = QualificacaoPensionistaAudesp.getBy(parentesco).getCodigo();
        if(QualificacaoPensionistaAudesp.getBy(this.qualificacaoPensionista).isOutros()){
            this.outraQualificacao = parentesco.getDescricaoAbreviada();
        }else{
            this.outraQualificacao = null;
        }

        // aposentado is unboxed, so it must be non-null; true passes an empty string and false
        // passes null. A missing responsavel passes an empty CPF and name.
        this.agentePublico = new AgentePublicoPensionistaAudespVO(
                nomeAgente,
                cpfAgente,
                pisAgente,
                codigoCargo,
                nomeCargo,
                dataLotacao,
                dataExercicio,
                aposentado ? "" : null,
                dataObito,
                dataConcessaoPensao,
                fundamentoLegal,
                responsavel != null ? responsavel.getCpf() : "",
                responsavel != null ? responsavel.getNome() : "",
                codigoMunicipio,
                codigoEntidade);

        // Runs last so that every final field is already assigned when the agent receives this
        // object.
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
     * Two pensioners with the same unaccented name and birth date are equal even if their
     * documents or agents differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PensionistaAudespVO that = (PensionistaAudespVO) o;
        return Objects.equals(nome, that.nome) &&
               Objects.equals(dataNascimento, that.dataNascimento);
    }

    @Override
    public int hashCode() {
        return Objects.hash(nome, dataNascimento);
    }
}
