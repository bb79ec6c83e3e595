/*
 * Read-only view of a person's identity and document fields, implemented by
 * AdmissaoPessoalAtivoVO, AdmissaoPessoalInativoVO and AdmissaoPessoalPensionistaVO so that those
 * fields can be read the same way from any of them.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

public interface AdmissaoPessoal {

    String getOrgao();

    String getSubdivisao();

    String getPis();

    String getTituloEleitor();

    String getRg();

    Date getDataNascimento();

    Sexo getSexo();

    String getNome();

    String getCpf();

    String getNumeroCnh();

    String getCategoriaCnh();

    String getTipoDocumentoProfissional();

    UF getUfDocumentoProfissional();

    String getNumeroDocumentoProfissional();

    String getCtps();

}
