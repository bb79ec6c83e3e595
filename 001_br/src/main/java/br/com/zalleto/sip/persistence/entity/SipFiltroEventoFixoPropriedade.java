/*
 * Defines the fixed set of properties that a fixed-event filter can use, each pairing a display
 * label with a dotted attribute path. Each path starts with a short prefix, such as "ef" or "tr",
 * and whatever builds a query from an entry must define that prefix for the path to resolve.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SipFiltroEventoFixoPropriedade {
    /**
     * The first argument is the label shown to users, and the second is the path returned by
     * getAtributo. Both stay fixed for the life of the program.
     */
    EVENTO("Evento", "ef.codigo"),
    QTDE("Quantidade", "ef.qtde"),
    VALOR("Valor", "ef.valor"),
    PERC("Porcetagem", "ef.porcentagem"),
    REGISTRO("Registro", "tr.trabalhadorPK.registro"),
    MATRICULA("Matricula", "tr.matricula"),
    CONTRATO("Contrato","tr.contrato"),
    DEPDESPESA("Unidade", "un.departamentoDespesa"),
    DIVISAO("Divisao", "di.divisaoPK.codigo"),
    SUBDIVISAO("Subdivisao", "su.subdivisaoPK.codigo"),
    VINCULO("Vínculo", "vi.codigo"),
    CATFUNCIONAL("Cat. Funcional", "cf.categoriaFuncionalPK.codigo"),
    CARGOATUAL("Cargo Atual", "ca.cargoPK.codigo"),
    CARGOINICIAL("Cargo Inicial", "ci.cargoPK.codigo"),
    REFSALATUAL("Salário Atual", "sa.salarioPK.codigo"),
    VALOR_REFSAL_ATUAL("Valor Sal. Atual", "sa.valor"),
    REFSALINICIAL("Salário Inicial", "si.salarioPK.codigo"),
    VALOR_REFSAL_INICIAL("Valor Sal. Inicial", "si.valor"),
    LOCAL_TRABALHO("Local de Trabalho", "lt.localTrabalhoPK.codigo"),
    TIPOSAL("Tipo Salário", "tr.tipoSalario"),
    DTADMISSAO("Dt. Admissão", "tr.dataAdmissao"),
    DTNASCIMENTO("Dt. Nascimento", "tr.dtNascimento"),
    ESTADOCIVIL("Estado Civil", "tr.dadosPessoais.estadoCivil"),
    GRAU_INSTRUCAO("Grau Instrução", "in.codigo"),
    NACIONALIDADE("Nacionalidade", "tr.dadosPessoais.nacionalidade"),
    TIPOADMISSAO("Tipo Admissão", "tr.tipoAdmissao"),
    JORNADA("Jornada", "jo.jornadaPK.codigo"),
    TIPOPONTO("Tipo Ponto", "tr.ponto.tipo"),
    PROCESSO("Processo", "tr.processo"),
    SINDICATO("Sindicato", "tr.sindicato.codigo"),
    FGTSOPTANTE("FGTS Optante", "tr.fgtsOptante"),
    CATSEFIP("Cat. SEFIP", "cs.codigo"),
    SEFIPTPOCORR("Ocorrência SEFIP", "tr.sefipTipoOcorrencia"),
    NUMCONCURSO("Núm. Concurso", "co.numeroConcurso"),
    SEXO("Sexo", "tr.dadosPessoais.caracteristicasFisicas.sexo"),
    CESTABASICA("Cesta Básica", "tr.cestabasica"),
    /**
     * The trailing comma before the semicolon is legal Java, so a new constant can be added above
     * this line without touching the separator.
     */
    SITUACAO("Situacao", "tr.situacao"),;

    /**
     * The label is kept exactly as written, accents included, so any comparison against it must
     * match them.
     */
    private final String descricao;
    private final String atributo;

    private SipFiltroEventoFixoPropriedade(String descricao, String atributo) {
        this.descricao = descricao;
        this.atributo = atributo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns the dotted path unchanged. Its prefix is only meaningful inside a query that
     * declares it.
     */
    public String getAtributo() {
        return atributo;
    }

}
