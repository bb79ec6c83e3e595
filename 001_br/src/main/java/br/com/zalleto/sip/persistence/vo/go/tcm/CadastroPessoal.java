/*
 * A read-only view of identity and document data implemented by CadastroPessoaInativoVO and
 * CadastroPessoaPensionistaVO. One code path can read orgao, subdivisao, CPF, names, documents and
 * InstrucaoRais without knowing which record type it holds.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.entity.Sexo;

import java.util.Date;

public interface CadastroPessoal {

    String getOrgao();

    String getSubdivisao();

    String getCpf();

    String getNome();

    Sexo getSexo();

    Date getDataNascimento();

    String getNomePai();

    String getNomeMae();

    String getRg();

    String getTituloEleitor();

    String getNumeroCnh();

    String getCategoriaCnh();

    String getRegistroProfissional();

    String getPis();

    String getCtps();

    InstrucaoRais getInstrucaoRais();
}
