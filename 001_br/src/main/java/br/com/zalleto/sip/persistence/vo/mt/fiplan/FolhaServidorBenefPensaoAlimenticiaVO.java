/*
 * Extends the Fiplan payroll row with one extra value, benefPensaoAlimenticiaCodigo, and passes
 * every other value to the parent constructor unchanged. The account type and send status are
 * therefore derived exactly as in FolhaServidorVO. The subclass keeps the parent's argument order
 * and appends the new code last.
 */
package br.com.zalleto.sip.persistence.vo.mt.fiplan;

import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

public class FolhaServidorBenefPensaoAlimenticiaVO extends FolhaServidorVO {

    private final Short benefPensaoAlimenticiaCodigo;

    public FolhaServidorBenefPensaoAlimenticiaVO(String entidadeCodigo, 
            Integer referenciaCodigo, 
            String ano, 
            String mes, 
            ReferenciaTipo tipoReferencia, 
            String departamentoDespesa, 
            Double liquido, String banco, String agencia, String dvagencia, String conta, String dvconta, String registro, String cpf, String nome, String logradouro, String numero, String bairro, String cidade, String cep, UF uf, Integer situacao, Date dataDoUltimoEnvio, Short benefPensaoAlimenticiaCodigo) {
        super(entidadeCodigo, referenciaCodigo, ano, mes, tipoReferencia, departamentoDespesa, liquido, banco, agencia, dvagencia, conta, dvconta, registro, cpf, nome, logradouro, numero, bairro, cidade, cep, uf, situacao, dataDoUltimoEnvio);
        // Stored exactly as given, null included; nothing else in the class reads it.
        this.benefPensaoAlimenticiaCodigo = benefPensaoAlimenticiaCodigo;
    }

    public Short getBenefPensaoAlimenticiaCodigo() {
        return benefPensaoAlimenticiaCodigo;
    }
}
