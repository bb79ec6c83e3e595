/*
 * Lists the configuration parameters that can be read from the time clock, each pairing a short
 * display name with a longer Portuguese description. EvoClient passes a constant to
 * EvoRequest.buildCommand together with the RECEIVE_CONFIG command, and the request builder
 * decides how the constant is encoded. receiveClockNumber uses NR_REP this way to read the clock's
 * number.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.parameters.enums;

/**
 * Declaration order fixes each constant's ordinal, so inserting or moving constants changes
 * ordinal() and the order of values() for any code that depends on them.
 */
public enum EvoParamConfig {

    LOGIN("Login do administrador", "Nome do usuário que dá acesso ao administrador no sistema"),
    SENHA_MENU("Senha do menu admin", "Senha numérica que dá acesso ao administrador do sistema"),
    LEITOR_VER_DIG("Leitoras verificam digital", "Indica se os leitores de cartão devem ou não solicitar biometria do usuário."),
    TAM_BOB("Tamanho da bobina", "Configura o comprimento da bobina disponível no equipamento."),
    EVENTO_ON("Evento online", "Indica se o equipamento deve enviar eventos online."),
    EXP_NR_REP("Exporta numero do rep", "Indica se deve salvar o arquivo de coleta com numero do rep na descrição."),
    TECLADO_MANUT("Desativa teclado", "Indica se teclado sera desativado."),
    NR_REP("Número do REP", "Número do REP."),
    LEITOR_CARTAO("Leitora de cartão", "Tipo do leitor de cartão."),
    LEITOR_BIOMETRIA("Leitora de biometria", "Tipo do leitor de biometria."),
    MODELO("Modelo do equipamento", "Retorna o modelo configurado no equipamento"),
    ID_SOFTWARE("Identificador do software", "Retorna o identificador do software"),
    CHAVE_PUBLICA("Chave pública equipamento", "Retorna a chave pública"),
    VERSAO_PRODUTO("Versão do produto", "Retorna a versão do firmware do equipamento."),
    VERSAO_MEM("Versão da MRP", "Retorna a versão do firmware da MRP"),
    VERSAO_PROTOCOLO("Versão do protocolo", "Retorna a versão do protocolo do equipamento."),
    IP("IP", "Ip do equipamento."),
    MASC_SUBREDE("Máscara de subrede", "Máscara de subrede."),
    DNS("DNS", "DNS."),
    GATEWAY("Gateway", "Gateway."),
    MAC("MAC", "MAC do equipamento."),
    PORTA_TCP("Porta de comunicação Tcp/IP", "Porta de comunicação Tcp/IP."),
    VEL_SERIAL("Velocidade da serial", "Velocidade de comunicação Serial."),
    TIPO_COM("Tipo de comunicação", "Tipo de comunicação."),
    CON_SEGURA("Conexão Segura", "Indica se o rep deverá utilizar comunicação segura."),
    IP_CON_SEGURA("IP Conexão Segura", "IP que será utilizado na comunicação segura."),
    DHCP("DHCP", "Indica se equipamento deve ou não utilizar recurso de DHCP"),
    MODE("Modo de conexão", "Modo de conexão da comunicação TcpIP (cliente ou servidor)."),
    IP_SERVER("IP modo cliente", "IP em que o equipamento irá conectar quando estiver no modo cliente."),
    SERVER_PORT("Porta modo cliente", "Porta em que o equipamento irá conectar quando estiver no modo cliente."), 
    TIMEOUT_CLIENTE("Timeout para reconectar", "Timeout para reconectar quando em modo cliente"), 
    RECONEXAO_IMEDIATA("Reconexão imediata", "Indica se o rep fará reconexão imediata"), 
    USAR_DNS("Usar DNS", "Indica se será usado o DNS"),
    ADDR_SERVER("Endereço do servidor", "?");

    /**
     * Short human-readable label for the parameter; only the constructor sets it, although the
     * field is not final.
     */
    private String nome;
    /**
     * Longer text explaining what the parameter controls or reports on the device.
     */
    private String descricao;

    /**
     * Enum constructors are implicitly private; every constant above passes the label first and
     * the description second.
     */
    private EvoParamConfig(String nome, String descricao) {
        this.nome = nome;
        this.descricao = descricao;
    }

    public String getNome() {
        return nome;
    }

    public String getDescricao() {
        return descricao;
    }

}
