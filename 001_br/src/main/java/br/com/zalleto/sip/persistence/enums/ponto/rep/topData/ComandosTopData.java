/*
 * Pairs each constant with the command name that getComando returns. That name is a mixed-case
 * identifier that differs from the constant name: LER_NUMERO_SERIE_REP gives "LerNumSerieREP". So
 * name() cannot stand in for it.
 */
package br.com.zalleto.sip.persistence.enums.ponto.rep.topData;

public enum ComandosTopData {

    DEFINIR_PARAMETROS_COMUNICACAO("DefinirParametrosComunicacao"),
    SOLICITAR_REGISTRO_NSR("SolicitarRegistroNsr"),
    LER_STATUS_COLETA("LerStatusColeta"),
    LER_REGISTRO_LINHA("LerRegistroLinha"),
    FINALIZAR_LEITURA("FinalizarLeitura"),
    SOLICITAR_DADOS_EMPREGADOR("SolicitarDadosEmpregador"),
    LER_IDENTIFICADOR("LerIdentificador"),
    LER_CNPJ("LerCNPJ"),
    LER_CPF("LerCPF"),
    LER_CEI("LerCEI"),
    LER_RAZAO_SOCIAL("LerRazaoSocial"),
    LER_NUMERO_SERIE_REP("LerNumSerieREP"),
    LER_MENOR_DATA_ENTRE_REGISTRO_LIDOS("LerMenorDataEntreRegistroLidos"),
    LER_MAIOR_DATA_ENTRE_REGISTRO_LIDOS("LerMaiorDataEntreRegistroLidos"),
    LER_TRAILER_REGISTROS_COLETADOS("LerTrailerRegistrosColetados"),
    LER_CABECALHO_REGISTROS_COLETADOS("LerCabecalhoRegistrosColetados");
    
    /**
     * This enum only turns a constant into its command string; it offers no lookup from a string
     * back to a constant.
     */
    private final String comando;

    private ComandosTopData(String comando) {
        this.comando = comando;
    }

    public String getComando() {
        return comando;
    }
    
}
